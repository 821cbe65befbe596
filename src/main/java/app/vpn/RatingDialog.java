/*
 * Borderless dialog whose single rate button, through ActionClickListener kind 3, dismisses the
 * dialog and opens a fixed store page.
 */
package app.vpn;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorravik.parrottalkvpn.vpn.R;

public final class RatingDialog extends AlertDialog {
    public static final int DEFAULT_VALUE = 0;

    public RatingDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View inflate = getLayoutInflater().inflate(R.layout.dialog_rating, null, false);
        TextView textView = inflate.findViewById(R.id.mRateUsBtn);
        // The button is required; without it, onCreate throws with the view's resource name
        // instead of failing later on a null.
        if (textView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.mRateUsBtn)));
        }
        setContentView((LinearLayout) inflate);
        textView.setOnClickListener(new ActionClickListener(this));
    }
}
