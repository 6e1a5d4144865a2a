/*
 * Wraps the kid wallet sheet's inflated root layout. bind casts the given view to
 * ConstraintLayout, and the constructor looks up each child by id once, keeping them in final
 * fields that callers read directly. getRoot hands back that same root.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

/**
 * Binding of fragment_kid_wallet.xml, the kid's wallet sheet: balance, loading animation, the
 * request-coins button with the overlay that stands in its place, its subtitle and close.
 */
public final class FragmentKidWalletBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    @NonNull public final View closeButton;
    @NonNull public final View animationView;
    @NonNull public final TextView actionView;
    @NonNull public final View requestZooniesButton;
    @NonNull public final View overlayView;
    @NonNull public final TextView subtitleText;

    private FragmentKidWalletBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        closeButton = rootView.findViewById(R.id.kid_wallet_close);
        animationView = rootView.findViewById(R.id.kid_wallet_loading);
        // actionView is the balance text: it is found by the balance id, not by an action id.
        actionView = rootView.findViewById(R.id.kid_wallet_balance);
        requestZooniesButton = rootView.findViewById(R.id.kid_wallet_request);
        overlayView = rootView.findViewById(R.id.kid_wallet_request_overlay);
        subtitleText = rootView.findViewById(R.id.kid_wallet_subtitle);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // This is the view passed to bind, not a copy or a new inflation.
        return rootView;
    }

    @NonNull
    public static FragmentKidWalletBinding bind(@NonNull View rootView) {
        // A root view that is not a ConstraintLayout fails here with a ClassCastException, before
        // any lookup runs.
        return new FragmentKidWalletBinding((ConstraintLayout) rootView);
    }
}
