/*
 * Click listener for a RenveBexSheet. In mode 0 it reads the view model's amount through d,
 * subtracts 100 and passes the result to k only while it stays at or above the minimum. Any other
 * mode calls h0(false, false) on the sheet.
 */
package renvebex;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class AmountDecrementListener implements View.OnClickListener {
    public final RenveBexSheet owner;
    public final int mode;

    public AmountDecrementListener(RenveBexSheet renveBexSheet, int i) {
        mode = i;
        owner = renveBexSheet;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                RenveBexSheet renveBexSheet = this.owner;
                Object companion = RenveBexSheet.Companion;
                Intrinsics.f(renveBexSheet, "this$0");
                RenveBexViewModel viewModel = renveBexSheet.getViewModel();
                // Step down by 100, starting from the current amount when nothing is selected yet
                Integer selected = (Integer) viewModel.amount.d();
                int decreased = (selected == null ? viewModel.amountConfig.getCurrentAmount() : selected.intValue()) - 100;
                // Example: with amount 500 and minimum 400, the result 400 is passed on. With
                // amount 450, the result 350 is below 400, so nothing is passed. The amount is not
                // clamped to the minimum.
                if (decreased >= viewModel.amountConfig.getMinAmount()) {
                    viewModel.amount.k(decreased);
                }
                break;
            default:
                RenveBexSheet renveBexSheet2 = this.owner;
                Object companion2 = RenveBexSheet.Companion;
                Intrinsics.f(renveBexSheet2, "this$0");
                renveBexSheet2.h0(false, false);
                break;
        }

    }
}
