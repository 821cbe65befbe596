/*
 * Routes one button click to a screen or dialog chosen at construction. Each constructor overload
 * stores its target together with a matching kind, and onClick casts the target back according to
 * that kind. Kinds 0 and 4 close an activity, 1 calls goBack, and 2 dismisses a prompt. Kind 3
 * dismisses a rating dialog and then opens a store page.
 */
package app.vpn;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lorravik.parrottalkvpn.vpn.AboutActivity;
import com.lorravik.parrottalkvpn.vpn.ChangeNodeActivity;
import com.lorravik.parrottalkvpn.vpn.VIPActivity;

public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // kind and target are paired only by the constructors below, and each cast relies on that
        // pairing.
        switch (kind) {
            case 0: {
                ((AboutActivity) target).finish();
                break;
            }
            case 1: {
                ((ChangeNodeActivity) target).goBack();
                break;
            }
            case 2: {
                ((PromptDialog) target).dismiss();
                break;
            }
            case 3: {
                RatingDialog dialog = (RatingDialog) target;
                // The dialog is dismissed first, and its context is still used on the next lines
                // to launch the viewer.
                dialog.dismiss();
                Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.vpnapp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                dialog.getContext().startActivity(intent);
                break;
            }
            // Reached only for kind 4, which only the VIPActivity constructor sets.
            default: {
                ((VIPActivity) target).finish();
                break;
            }
        }
    }

    public ActionClickListener(VIPActivity vIPActivity) {
        kind = 4;
        target = vIPActivity;
    }

    public ActionClickListener(ChangeNodeActivity changeNodeActivity) {
        kind = 1;
        target = changeNodeActivity;
    }

    public ActionClickListener(AboutActivity aboutActivity) {
        kind = 0;
        target = aboutActivity;
    }

    public ActionClickListener(PromptDialog promptDialog) {
        kind = 2;
        target = promptDialog;
    }

    public ActionClickListener(RatingDialog ratingDialog) {
        kind = 3;
        target = ratingDialog;
    }
}
