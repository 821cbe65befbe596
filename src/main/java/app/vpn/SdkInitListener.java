package app.vpn;

import com.ironsource.mediationsdk.sdk.InitializationListener;

public final class SdkInitListener implements InitializationListener {
    /**
     * Stateless listener, so one shared instance serves every registration.
     */
    public static final SdkInitListener INSTANCE = new SdkInitListener();

    @Override
    public final void onInitializationComplete() {
        // Nothing is done once the SDK reports it is ready.
    }
}
