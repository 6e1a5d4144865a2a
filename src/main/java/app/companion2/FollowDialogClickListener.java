package app.companion2;

import android.view.View;

import androidx.emoji2.text.i_2;

import app.coroutine.CoroutineUtils;

/**
 * Click listener for CompanionPurchasedSheet; both branches end by calling g0, and any index other
 * than 0 first logs a store-open event.
 */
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
                int rootId = CompanionPurchasedSheet.ROOT_ID;
                this.sheet.g0();
                return;
            }
            default: {
                int rootId = CompanionPurchasedSheet.ROOT_ID;
                CompanionPurchasedSheet companionPurchasedSheet = this.sheet;
                CompanionDetailsViewModel companionPurchasedSheetViewModel = (CompanionDetailsViewModel) companionPurchasedSheet.viewModel.getValue();
                // The logging coroutine is started in the view model's scope before g0 runs.
                i_2.E(CoroutineUtils.getViewModelScope(companionPurchasedSheetViewModel), null, 0, new LogStoreOpenClickCoroutine(companionPurchasedSheetViewModel, null), 3);
                this.sheet.g0();
                return;
            }
        }
    }
}
