/*
 * Runnable that performs one deferred step chosen by its constructor. Kind 0 marks a MainActivity
 * connection as failed and opens the result screen, and kind 1 leaves the splash screen for the
 * main one. Kind 2 conditionally calls k() on its owner.
 */
package app.vpn;

import android.content.Intent;

import com.lorravik.parrottalkvpn.vpn.ConnectActivity;
import com.lorravik.parrottalkvpn.vpn.MainActivity;
import com.lorravik.parrottalkvpn.vpn.SplashActivity;

public final class ActivityTask implements Runnable {
    public final Object target;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                MainActivity activity = (MainActivity) target;
                // State 1 is outside the 2 and 3 that the main button treats as active, so a later
                // tap starts a new connection.
                activity.connectState = 1;
                activity.showFailure();
                // Only the launch of ConnectActivity with mType 18 is skipped while the activity
                // finishes; the state and failure UI above are still applied.
                if (!activity.isFinishing()) {
                    Intent intent = new Intent(activity, ConnectActivity.class).putExtra("mType", 18);
                    activity.startActivity(intent);
                }
                break;
            }
            case 1: {
                SplashActivity activity = (SplashActivity) target;
                activity.startActivity(new Intent(activity, MainActivity.class));
                // Finishing the splash removes it from the back stack, so Back from the main
                // screen does not return to it.
                activity.finish();
                break;
            }
            default: {
                de.blinkt.openvpn.core.e_2 owner = (de.blinkt.openvpn.core.e_2) target;
                de.blinkt.openvpn.core.d_2.a_2 listener = owner.l;
                // A null listener skips the call; otherwise k() runs only when d() returns true.
                if (listener == null ? false : ((de.blinkt.openvpn.core.b_2) listener).d()) {
                    owner.k();
                }
                break;
            }
        }
    }

    public ActivityTask(MainActivity mainActivity) {
        this.kind = 0;
        this.target = mainActivity;
    }

    public ActivityTask(SplashActivity splashActivity) {
        this.kind = 1;
        this.target = splashActivity;
    }

    public ActivityTask(de.blinkt.openvpn.core.e_2 owner) {
        this.kind = 2;
        this.target = owner;
    }
}
