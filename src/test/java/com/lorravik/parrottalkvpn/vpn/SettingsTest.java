/*
 * Follows the buttons that lead from MainActivity to the settings, about, rating and VIP screens.
 * Each test builds a fresh main screen and clicks a button; open then starts the activity that the
 * click queued, and fails if it is another class. Each back button is expected to finish its own
 * screen, and the rating dialog's button is expected to close the dialog and send a view intent to
 * the store's host.
 */
package com.lorravik.parrottalkvpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /** Starts the screen that {@code from} asked for, checking that it is the expected one. */
    private static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Throws a NullPointerException below if the click started nothing.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Builds the screen from the very intent it was asked with, so any extras reach it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static MainActivity mainScreen() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void settingsOpensAboutAndBothGoBack() {
        MainActivity main = mainScreen();
        // This button opens settings, as the next line checks.
        main.binding.mBackBtn.performClick();
        SettingActivity settings = open(main, SettingActivity.class);
        settings.findViewById(R.id.aboutBtn).performClick();
        AboutActivity about = open(settings, AboutActivity.class);
        about.findViewById(R.id.backBtn).performClick();
        assertTrue(about.isFinishing());
        settings.findViewById(R.id.backBtn).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void rateDialogButtonDismissesItAndOpensStorePage() {
        MainActivity main = mainScreen();
        main.binding.mBackBtn.performClick();
        SettingActivity settings = open(main, SettingActivity.class);
        settings.findViewById(R.id.rateBtn).performClick();
        // The dialog that the rate button has just shown.
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());

        rating.findViewById(R.id.mRateUsBtn).performClick();
        assertFalse(rating.isShowing());
        Intent store = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Only the host is checked, not the rest of the store address.
        assertEquals("play.google.com", store.getData().getHost());
    }

    @Test
    public void vipScreenGoesBack() {
        MainActivity main = mainScreen();
        main.binding.vipBtn.performClick();
        VIPActivity vip = open(main, VIPActivity.class);
        vip.findViewById(R.id.backBtn).performClick();
        assertTrue(vip.isFinishing());
    }
}
