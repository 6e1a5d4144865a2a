/*
 * Handles two clicks in GameDetailsFragment: action code 0 dismisses it, and any other code opens
 * the subscription screen through an implicit intent.
 */
package app.marketplace.details;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class SheetClickListener implements View.OnClickListener {
    public final int action;
    public final GameDetailsFragment fragment;

    public SheetClickListener(GameDetailsFragment gameDetailsFragment, int action) {
        this.action = action;
        this.fragment = gameDetailsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                GameDetailsFragment sheet = this.fragment;
                sheet.dismiss();
                return;
            default:
                GameDetailsFragment hostFragment = this.fragment;
                Context context = hostFragment.requireContext();
                // setPackage limits the intent to components in this app's own package; if none of
                // them handles the action, startActivity throws ActivityNotFoundException.
                Intent intent = new Intent("com.telvero.subscription.open").setPackage(context.getPackageName());
                hostFragment.startActivity(intent);
                return;
        }
    }
}
