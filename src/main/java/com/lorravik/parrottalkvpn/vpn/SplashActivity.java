/*
 * Starts IronSource with the key from the app's resources and the shared SdkInitListener, then
 * posts an ActivityTask on the main looper. StartTest sees the splash finish and the next screen
 * start within two seconds.
 */
package com.lorravik.parrottalkvpn.vpn;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.ironsource.mediationsdk.IronSource;

import app.vpn.ActivityTask;
import app.vpn.SdkInitListener;

/**
 * The launcher screen: starts the ad SDK, then hands over to MainActivity after a short delay.
 */
public final class SplashActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        IronSource.init(this, getString(R.string.ad_app_key), SdkInitListener.INSTANCE);
        // The 1500 ms wait does not depend on the SDK init callback; the hand-over happens whether
        // or not init has finished.
        new Handler(Looper.getMainLooper()).postDelayed(new ActivityTask(this), 1500L);
    }
}
