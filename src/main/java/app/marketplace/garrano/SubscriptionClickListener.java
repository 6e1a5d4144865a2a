/*
 * Handles two clicks on GarraNoDetailsFragment, switching on the type fixed at construction.
 */
package app.marketplace.garrano;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * type 0 dismisses the fragment. Any other value opens the subscription screen.
 */
public final class SubscriptionClickListener implements View.OnClickListener {
    /**
     * Only 0 dismisses; any other int, including negatives, reaches the default branch.
     */
    public final int type;
    public final GarraNoDetailsFragment fragment;

    public SubscriptionClickListener(GarraNoDetailsFragment garraNoDetailsFragment, int i) {
        this.type = i;
        this.fragment = garraNoDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GarraNoDetailsFragment garraNoDetailsFragment = this.fragment;
                garraNoDetailsFragment.dismiss();
                return;
            default:
                GarraNoDetailsFragment garraNoDetailsFragment2 = this.fragment;
                Context context = garraNoDetailsFragment2.requireContext();
                // The intent carries only its action and is restricted to this app's package, so
                // no extras reach the opened screen.
                Intent intent = new Intent("com.telvero.subscription.open").setPackage(context.getPackageName());
                garraNoDetailsFragment2.startActivity(intent);
                return;
        }
    }
}
