package app.marketplace.garrano;

import android.view.View;

import lifecycle.ViewModels;

/**
 * type 0 only calls g0 on the sheet. Any other value first launches the store-open log and then
 * calls g0.
 */
public final class SheetClickListener implements View.OnClickListener {
    public final int type;
    public final GarraNoPurchasedSheet sheet;

    public SheetClickListener(GarraNoPurchasedSheet garraNoPurchasedSheet, int i) {
        this.type = i;
        this.sheet = garraNoPurchasedSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                GarraNoPurchasedSheet garraNoPurchasedSheet = this.sheet;
                garraNoPurchasedSheet.g0();
                return;
            default:
                GarraNoPurchasedSheet garraNoPurchasedSheet2 = this.sheet;
                GarraNoPurchasedViewModel garraNoPurchasedViewModel = (GarraNoPurchasedViewModel) garraNoPurchasedSheet2.viewModel.getValue();
                // Starts the coroutine in the view model's scope
                androidx.emoji2.text.i_2.E(ViewModels.getViewModelScope(garraNoPurchasedViewModel), null, 0, new GarraNoPurchasedViewModel$logStoreOpenClickEvent$1(garraNoPurchasedViewModel, null), 3);
                // The log coroutine is launched before g0 is called here; keep that order.
                garraNoPurchasedSheet2.g0();
                return;
        }
    }
}
