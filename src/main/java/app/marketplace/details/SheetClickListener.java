package app.marketplace.details;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import u20.i_2;

/**
 * One class serves two buttons. Action 0 dismisses the sheet, and any other value sends the
 * subscription intent.
 */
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
                com.google.android.material.bottomsheet.c_2 sheet = this.fragment;
                i_2.f(sheet, "this$0");
                sheet.g0();
                return;
            default:
                androidx.fragment.app.q_2 hostFragment = this.fragment;
                i_2.f(hostFragment, "this$0");
                Context context = hostFragment.Z();
                // setPackage limits the intent to this app's own package, so no other app receives
                // it.
                Intent intent = new Intent("com.telvero.subscription.open").setPackage(context.getPackageName());
                i_2.e(intent, "Intent(action).setPackage(context.packageName)");
                hostFragment.e0(intent);
                return;
        }
    }
}
