/*
 * Shows the outcome of one connect attempt, read from the mType extra, and lets either button
 * close the screen. Each button gets its own ConnectClickListener, told apart by 0 or 1, and
 * ConnectTest sees both the back and the ok click finish it.
 */
package com.lorravik.parrottalkvpn.vpn;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.ConnectClickListener;

/**
 * The result of a connect attempt: mType 17 connected, 18 failed.
 */
public final class ConnectActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        // Defaults to 18, so an intent without mType shows the failure text.
        boolean connected = getIntent().getIntExtra("mType", 18) == 17;
        ((TextView) findViewById(R.id.resultTv)).setText(connected ? R.string.succeeded : R.string.failed);
        ((ImageView) findViewById(R.id.resultIv)).setImageResource(connected ? R.mipmap.ic_close : R.mipmap.ic_failed);
        findViewById(R.id.backBtn).setOnClickListener(new ConnectClickListener(this, 0));
        findViewById(R.id.okBtn).setOnClickListener(new ConnectClickListener(this, 1));
    }

    public final void goBack() {
        finish();
    }
}
