/*
 * Launches the app from the launch intent the package manager gives for it, without naming the
 * splash class, and waits out the splash delay. It then builds MainActivity from the intent the
 * splash started and checks that it is idle. describe walks the visible views depth first: it
 * appends each TextView's text, and for each other leaf its id with its image resource name. The
 * test prints that text.
 */
package com.lorravik.parrottalkvpn.vpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does; the README's start command runs this and shows its print. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherHandsOverToMainScreenShowingIdle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        // Two seconds covers the splash's 1500 ms delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(splash.isFinishing());

        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals(1, main.connectState);
        assertEquals(View.INVISIBLE, main.binding.statusTv.getVisibility());
        assertEquals(R.drawable.bg_vpn_none, shadowOf(main.binding.connectBtn.getBackground()).getCreatedFromResId());
        StringBuilder screen = new StringBuilder(main.getClass().getSimpleName() + " shows:");
        describe(main.binding.getRoot(), screen);
        System.out.println(screen);
    }

    private static void describe(View view, StringBuilder screen) {
        // A view that is not visible, with its whole subtree, is left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Checked before ViewGroup, so any view that extends TextView is listed by its text.
        if (view instanceof TextView) {
            screen.append("\n  \"").append(((TextView) view).getText()).append('"');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), screen);
            }
        } else {
            // An ImageView is described by its image, any other leaf by its background.
            Drawable image = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
            int imageId = image == null ? 0 : shadowOf(image).getCreatedFromResId();
            // getResourceEntryName throws for a view without an id, so every visible non-text leaf
            // needs one.
            screen.append("\n  ").append(view.getResources().getResourceEntryName(view.getId())).append(": ")
                    .append(imageId == 0 ? "no image" : view.getResources().getResourceEntryName(imageId));
        }
    }
}
