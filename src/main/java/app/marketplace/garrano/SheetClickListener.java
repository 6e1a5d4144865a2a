package app.marketplace.garrano;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * type 0 only dismisses the sheet. Any other value first launches the store-open log and then
 * dismisses it.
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
                garraNoPurchasedSheet.dismiss();
                return;
            default:
                GarraNoPurchasedSheet garraNoPurchasedSheet2 = this.sheet;
                GarraNoPurchasedViewModel garraNoPurchasedViewModel = garraNoPurchasedSheet2.getViewModel();
                // Starts the coroutine in the view model's scope
                BuildersKt.launch(ViewModelKt.getViewModelScope(garraNoPurchasedViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                        (scope, continuation) -> LogStoreOpenClickEventJobKt.logStoreOpenClickEvent(garraNoPurchasedViewModel, continuation));
                // The log coroutine is launched before the sheet is dismissed here; keep that order.
                garraNoPurchasedSheet2.dismiss();
                return;
        }
    }
}
