/*
 * Dispatches taps on the main screen by the kind given at construction. 0 opens settings, 1
 * toggles the VPN connection based on connectState, 2 opens node selection expecting a result, and
 * any other value opens the VIP screen.
 */
package app.vpn;

import android.content.Intent;
import android.view.View;

import com.lorravik.parrottalkvpn.vpn.ChangeNodeActivity;
import com.lorravik.parrottalkvpn.vpn.MainActivity;
import com.lorravik.parrottalkvpn.vpn.SettingActivity;
import com.lorravik.parrottalkvpn.vpn.VIPActivity;

public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                this.activity.startActivity(new Intent(this.activity, SettingActivity.class));
                break;
            }
            case 1: {
                // Connects unless the state is 2 or 3, otherwise disconnects.
                int state = this.activity.connectState;
                // Example: state 1 (after a failure) or state 4 (after exiting) starts the VPN,
                // while state 3 (connected) disconnects.
                if (state != 2 && state != 3) {
                    this.activity.startVpn();
                } else {
                    this.activity.disconnectVpn();
                }
                break;
            }
            case 2: {
                // Request code 22 identifies this launch when its result comes back to the
                // activity.
                this.activity.startActivityForResult(new Intent(this.activity, ChangeNodeActivity.class), 22);
                break;
            }
            default: {
                this.activity.startActivity(new Intent(this.activity, VIPActivity.class));
                break;
            }
        }
    }

    public MainClickListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }
}
