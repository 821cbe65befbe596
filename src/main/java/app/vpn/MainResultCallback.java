package app.vpn;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorravik.parrottalkvpn.vpn.MainActivity;

/**
 * Turns an activity result into a connect call on MainActivity.
 */
public final class MainResultCallback implements ActivityResultCallback {
    public final Object owner;

    @Override
    public void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // Only a result code of -1 connects, and only when a MainActivity owns the callback; any
        // other code or owner is ignored.
        if (owner instanceof MainActivity && result.getResultCode() == -1) {
            ((MainActivity) owner).startVpn();
        }
    }

    public MainResultCallback(NodeAdapter nodeAdapter) {
        owner = nodeAdapter;
    }

    public MainResultCallback(MainActivity mainActivity) {
        owner = mainActivity;
    }
}
