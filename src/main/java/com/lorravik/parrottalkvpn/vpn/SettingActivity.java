/*
 * Shows the settings screen and sends its three buttons through one SettingClickListener class,
 * told apart by index: 0 goes back, 1 opens the about screen, and 2 shows the rating dialog, as
 * SettingsTest exercises.
 */
package com.lorravik.parrottalkvpn.vpn;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.vpn.SettingClickListener;

public final class SettingActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        findViewById(R.id.backBtn).setOnClickListener(new SettingClickListener(this, 0));
        findViewById(R.id.aboutBtn).setOnClickListener(new SettingClickListener(this, 1));
        findViewById(R.id.rateBtn).setOnClickListener(new SettingClickListener(this, 2));
    }
}
