/*
 * Borderless dialog showing an optional message with an OK button that dismisses it. text must be
 * set before onCreate runs, because it is read only there.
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

public final class PromptDialog extends AlertDialog {
    public static final int INITIAL_VALUE = 0;
    public String text = "";

    public PromptDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        View inflate = getLayoutInflater().inflate(R.layout.dialog_prompt, null, false);
        // missingId tracks the view being checked, so the exception below names the first one
        // absent; for example, a found OK button but no message view reports mTextTv.
        int missingId = R.id.mOkBtn;
        TextView okButton = inflate.findViewById(R.id.mOkBtn);
        if (okButton != null) {
            missingId = R.id.mTextTv;
            TextView messageView = inflate.findViewById(R.id.mTextTv);
            if (messageView != null) {
                // The inflated root is cast directly, so the layout's root must be a LinearLayout.
                LinearLayout linearLayout = (LinearLayout) inflate;
                setContentView(linearLayout);
                // An empty text keeps whatever message the layout defines.
                if (this.text.length() > 0) {
                    messageView.setText(this.text);
                }
                okButton.setOnClickListener(new ActionClickListener(this));
                return;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
