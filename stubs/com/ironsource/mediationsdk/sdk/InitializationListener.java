// Stand-in for the ironSource ad SDK's init callback (the SDK is not served).
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
