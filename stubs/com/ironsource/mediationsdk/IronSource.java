// Stand-in for the ironSource ad SDK, which is not served: no ads and no network.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.InitializationListener;

public final class IronSource {
    private IronSource() {
    }

    /** Nothing to set up without a network, so the listener hears at once that init is complete. */
    public static void init(Activity activity, String appKey, InitializationListener listener) {
        // Calls back before init returns, unlike the real SDK, which calls back later.
        listener.onInitializationComplete();
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}
