/*
 * One click listener class serves two buttons of CompanionPurchasedSheet, told apart by the index
 * fixed at construction; both close the sheet, and any index other than 0 also logs a store-open
 * event first.
 */
package app.companion2;

import android.view.View;

public final class FollowDialogClickListener implements View.OnClickListener {
    public final int index;
    public final CompanionPurchasedSheet sheet;

    public FollowDialogClickListener(CompanionPurchasedSheet companionPurchasedSheet, int index) {
        this.index = index;
        this.sheet = companionPurchasedSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                this.sheet.dismiss();
                return;
            }
            default: {
                CompanionPurchasedSheet companionPurchasedSheet = this.sheet;
                CompanionDetailsViewModel companionPurchasedSheetViewModel = companionPurchasedSheet.getViewModel();
                // Logging runs before dismiss, so the event is recorded even though the sheet
                // closes right after.
                companionPurchasedSheetViewModel.logMarketplaceStoreOpenClickEvent();
                this.sheet.dismiss();
                return;
            }
        }
    }
}
