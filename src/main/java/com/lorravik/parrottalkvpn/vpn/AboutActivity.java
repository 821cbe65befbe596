/*
 * Shows the about screen from its layout and gives the back button an ActionClickListener bound to
 * this activity; SettingsTest sees that click finish the screen.
 */
package com.lorravik.parrottalkvpn.vpn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.ActionClickListener;

public final class AboutActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        findViewById(R.id.backBtn).setOnClickListener(new ActionClickListener(this));
    }
}
