/*
 * Click listener for a RenveBexSheet with three modes. Mode 0 calls dismiss on the sheet's G0 when
 * it is non-null. Mode 1 reads the view model's amount through d, adds 100 and passes the sum to k
 * only while it stays within the maximum. Any other mode calls h0(false, false) on the sheet.
 */
package renvebex;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AmountIncrementListener implements View.OnClickListener {
    public final RenveBexSheet owner;
    public final int mode;

    public AmountIncrementListener(RenveBexSheet renveBexSheet, int i) {
        mode = i;
        owner = renveBexSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                RenveBexSheet renveBexSheet = this.owner;
                int companion = RenveBexSheet.Companion;
                Intrinsics.f(renveBexSheet, "this$0");
                Dialog dialog = renveBexSheet.G0;
                // When G0 is null, this click does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                RenveBexSheet renveBexSheet2 = this.owner;
                int companion2 = RenveBexSheet.Companion;
                Intrinsics.f(renveBexSheet2, "this$0");
                RenveBexViewModel viewModel = renveBexSheet2.getViewModel();
                // Step up by 100, starting from the current amount when nothing is selected yet
                Integer selected = (Integer) viewModel.amount.d();
                int increased = (selected == null ? viewModel.amountConfig.getCurrentAmount() : selected.intValue()) + 100;
                // Example: with amount 900 and maximum 1000, the sum 1000 is passed on. At 950 the
                // sum 1050 exceeds the maximum and nothing is passed, so the amount is never moved
                // to the cap by a partial step.
                if (increased <= viewModel.amountConfig.getMaxAmount()) {
                    viewModel.amount.k(increased);
                }
                break;
            default:
                RenveBexSheet renveBexSheet3 = this.owner;
                int companion3 = RenveBexSheet.Companion;
                Intrinsics.f(renveBexSheet3, "this$0");
                // Mode 2 and any other value other than 0 and 1 end here.
                renveBexSheet3.h0(false, false);
                break;
        }
    }
}
