/*
 * Inflates activity_main and resolves its nine views once, so MainActivity and the tests reach
 * them as fields. getRoot gives the tree to setContentView. The tests show the roles: mBackBtn
 * opens settings, vipBtn the VIP screen, changeServerBtn the node picker, and connectBtn connects
 * or disconnects. An id missing from the layout leaves that field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorravik.parrottalkvpn.vpn.R;

/**
 * The views of activity_main that MainActivity uses.
 */
public final class ActivityMainBinding {
    private final View rootView;
    public final View mBackBtn;
    public final View vipBtn;
    public final View changeServerBtn;
    public final View connectBtn;
    public final View progressView;
    public final ImageView connectStatusIv;
    public final TextView statusTv;
    public final ImageView conIv;
    public final TextView locationTv;

    private ActivityMainBinding(View rootView) {
        this.rootView = rootView;
        // Despite its name, a click on it opens SettingActivity in SettingsTest, not a back
        // action.
        mBackBtn = rootView.findViewById(R.id.mBackBtn);
        vipBtn = rootView.findViewById(R.id.vipBtn);
        // The tests see this start ChangeNodeActivity for a result with request code 22.
        changeServerBtn = rootView.findViewById(R.id.changeServerBtn);
        connectBtn = rootView.findViewById(R.id.connectBtn);
        progressView = rootView.findViewById(R.id.progressView);
        connectStatusIv = rootView.findViewById(R.id.connectStatusIv);
        // Invisible while idle, and shows the connecting, succeeded or failed text during an
        // attempt.
        statusTv = rootView.findViewById(R.id.statusTv);
        conIv = rootView.findViewById(R.id.conIv);
        locationTv = rootView.findViewById(R.id.locationTv);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // Passing false with a null parent leaves attaching to setContentView.
        return new ActivityMainBinding(inflater.inflate(R.layout.activity_main, null, false));
    }

    public View getRoot() {
        return rootView;
    }
}
