/*
 * Handles two clicks on GamePurchasedSheet. Action code 0 only calls the sheet's g0, and any other
 * code first starts the LogMarketplaceStoreOpenClick coroutine through the sheet's
 * GameDetailsViewModel and then calls g0.
 */
package app.marketplace.details;

import android.view.View;

import u20.i_2;

public final class SheetActionClickListener implements View.OnClickListener {
    public final int action;
    public final GamePurchasedSheet sheet;

    public SheetActionClickListener(GamePurchasedSheet gamePurchasedSheet, int action) {
        this.action = action;
        this.sheet = gamePurchasedSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                com.google.android.material.bottomsheet.c_2 bottomSheet = this.sheet;
                i_2.f(bottomSheet, "this$0");
                bottomSheet.g0();
                return;
            // Every code other than 0 takes this branch, so both branches end in g0 and differ
            // only by the store-open logging.
            default:
                GamePurchasedSheet gamePurchasedSheet = this.sheet;
                i_2.f(gamePurchasedSheet, "this$0");
                GameDetailsViewModel gameDetailsViewModel = (GameDetailsViewModel) gamePurchasedSheet.viewModel.getValue();
                gameDetailsViewModel.getClass();
                androidx.emoji2.text.i_2.E(a5.e_2.Q(gameDetailsViewModel), null, 0, new LogMarketplaceStoreOpenClick(gameDetailsViewModel, null), 3);
                gamePurchasedSheet.g0();
                return;
        }
    }
}
