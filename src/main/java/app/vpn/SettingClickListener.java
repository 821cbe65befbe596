/*
 * Handles taps on the settings screen by the kind given at construction: 0 closes the screen, 1
 * opens About, and any other value shows a rating dialog.
 */
package app.vpn;

import android.content.Intent;
import android.view.View;

import com.lorravik.parrottalkvpn.vpn.AboutActivity;
import com.lorravik.parrottalkvpn.vpn.SettingActivity;

public final class SettingClickListener implements View.OnClickListener {
    public final SettingActivity activity;
    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                this.activity.finish();
                break;
            }
            case 1: {
                this.activity.startActivity(new Intent(this.activity, AboutActivity.class));
                break;
            }
            default: {
                // A new RatingDialog is created on each tap, with this activity as its context.
                new RatingDialog(this.activity).show();
                break;
            }
        }
    }

    public SettingClickListener(SettingActivity settingActivity, int i) {
        this.kind = i;
        this.activity = settingActivity;
    }
}
