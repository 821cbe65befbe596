package app.vpn;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.lorravik.parrottalkvpn.vpn.MainActivity;

/**
 * Turns an activity result into a connect call on MainActivity.
 */
public final class MainResultCallback implements ActivityResultCallback<ActivityResult> {
    public final Object owner;

    @Override
    public void onActivityResult(ActivityResult result) {
        // Only RESULT_OK connects, and only when a MainActivity owns the callback; any
        // other code or owner is ignored.
        if (owner instanceof MainActivity && result.getResultCode() == Activity.RESULT_OK) {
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
