/*
 * Runnable for UI work posted after an event, chosen by its constructor. Kind 0 stops the
 * node-list loading animation and hides its loading view. Kind 1 applies a connection status
 * string to MainActivity: it updates connectState, then refreshes the main screen and, on success,
 * opens ConnectActivity.
 */
package app.vpn;

import android.content.Intent;
import android.view.View;
import android.view.animation.RotateAnimation;

import com.lorravik.parrottalkvpn.vpn.ChangeNodeActivity;
import com.lorravik.parrottalkvpn.vpn.ConnectActivity;
import com.lorravik.parrottalkvpn.vpn.MainActivity;

public final class ConnectionStateTask implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                RotateAnimation animation = (RotateAnimation) first;
                ChangeNodeActivity activity = (ChangeNodeActivity) second;
                animation.cancel();
                // GONE hides the view and frees its layout space.
                activity.binding.loadingView.setVisibility(View.GONE);
                break;
            }
            default: {
                String status = (String) first;
                MainActivity activity = (MainActivity) second;
                // A null status leaves state and screen untouched, and so does any status other
                // than the two matched below.
                if (status != null) {
                    try {
                        if ("CONNECTED".equals(status)) {
                            // State 3 is one of the two states that make the main button
                            // disconnect on its next tap.
                            activity.connectState = 3;
                            if (!activity.isFinishing()) {
                                activity.showSuccess();
                                Intent intent = new Intent(activity, ConnectActivity.class).putExtra("mType", 17);
                                activity.startActivity(intent);
                            }
                        } else if ("EXITING".equals(status)) {
                            // State 4 lets the next tap start a connection again; the state
                            // changes even while the activity is finishing, and only the UI call
                            // is skipped.
                            activity.connectState = 4;
                            if (!activity.isFinishing()) {
                                activity.showIdle();
                            }
                        }
                    } catch (Exception e) {
                        // Errors from the UI calls are printed and caught here, so they do not
                        // propagate out of run().
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    }

    public ConnectionStateTask(String str, MainActivity mainActivity) {
        this.kind = 1;
        this.first = str;
        this.second = mainActivity;
    }

    public ConnectionStateTask(RotateAnimation rotateAnimation, ChangeNodeActivity changeNodeActivity) {
        this.kind = 0;
        this.first = rotateAnimation;
        this.second = changeNodeActivity;
    }
}
