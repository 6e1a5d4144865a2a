/*
 * Runs one of two GarraNoDetailsFragment actions on click, selected by the type passed to the
 * constructor. Type 0 opens the wallet balance, and any other value starts a face-filter purchase
 * with false as its argument.
 */
package app.marketplace.garrano;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

public final class SheetActionClickListener implements View.OnClickListener {
    /**
     * 0 selects openWalletBalance; every other value, negatives included, falls to the purchase
     * branch.
     */
    public final int type;
    public final GarraNoDetailsFragment fragment;

    public SheetActionClickListener(GarraNoDetailsFragment garraNoDetailsFragment, int i) {
        this.type = i;
        this.fragment = garraNoDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GarraNoDetailsFragment garraNoDetailsFragment = this.fragment;
                GarraNoDetailsViewModel viewModel = garraNoDetailsFragment.getViewModel();
                // Starts the coroutine in the view model's scope
                garraNoDetailsFragment.openWalletBalance();
                return;
            default:
                GarraNoDetailsFragment garraNoDetailsFragment2 = this.fragment;
                GarraNoDetailsViewModel viewModel2 = garraNoDetailsFragment2.getViewModel();
                garraNoDetailsFragment2.purchaseFaceFilter(false);
                return;
        }
    }
}
