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
        MainActivity activity = (MainActivity) owner;
        ActivityResult result = (ActivityResult) obj;
        // Only a result code of -1 connects; any other code is ignored.
        if (result.getResultCode() == -1) {
            activity.startVpn();
        }
    }

    public MainResultCallback(NodeAdapter nodeAdapter) {
        owner = nodeAdapter;
    }

    public MainResultCallback(MainActivity mainActivity) {
        owner = mainActivity;
    }
}
