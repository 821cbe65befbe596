/*
 * Click handler for ConnectActivity that calls goBack. The kind passed to the constructor is
 * stored, but both branches make the same call, so any value behaves alike.
 */
package app.vpn;

import android.view.View;

import com.lorravik.parrottalkvpn.vpn.ConnectActivity;

public final class ConnectClickListener implements View.OnClickListener {
    public final ConnectActivity activity;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                this.activity.goBack();
                break;
            }
            default: {
                this.activity.goBack();
                break;
            }
        }
    }

    public ConnectClickListener(ConnectActivity connectActivity, int i) {
        this.kind = i;
        this.activity = connectActivity;
    }
}
