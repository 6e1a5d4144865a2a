/*
 * Binds a wallet action row: a ConstraintLayout root with an arrow icon, a send icon and a label.
 * inflate inflates it against the parent, adds it when asked and calls bind. bind finds the arrow,
 * the send icon and the label in that order, throws when one is absent, and casts the root, so
 * getRoot returns a ConstraintLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;

import views.ViewLookup;

/**
 * Binding of item_wallet_send.xml, the wallet row that opens sending coins to a kid.
 */
public final class WalletSendItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout rootView;
    /**
     * arrowIcon is bound by the id ic_arrow, sendIcon by ic_send and sendLabel by label_send; keep
     * these pairings when renaming.
     */
    @NonNull public final ImageView arrowIcon;
    @NonNull public final ImageView sendIcon;
    @NonNull public final TextView sendLabel;

    public WalletSendItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIcon, @NonNull ImageView sendIcon, @NonNull TextView sendLabel) {
        this.rootView = rootView;
        this.arrowIcon = arrowIcon;
        this.sendIcon = sendIcon;
        this.sendLabel = sendLabel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WalletSendItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_wallet_send, parent, false);
        // A null parent with attachToParent true fails at this addView call.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /** Throws NullPointerException naming the first required view the layout lacks. */
    @NonNull
    public static WalletSendItemBinding bind(@NonNull View view) {
        // Each lookup casts before its null check, so a view of the wrong type throws
        // ClassCastException, not the missing-view exception.
        ImageView arrowIcon = (ImageView) ViewLookup.findChildViewById(R.id.ic_arrow, view);
        if (arrowIcon == null) throw missing(view, R.id.ic_arrow);
        ImageView sendIcon = (ImageView) ViewLookup.findChildViewById(R.id.ic_send, view);
        if (sendIcon == null) throw missing(view, R.id.ic_send);
        TextView sendLabel = (TextView) ViewLookup.findChildViewById(R.id.label_send, view);
        if (sendLabel == null) throw missing(view, R.id.label_send);
        // Throws ClassCastException when the row's root is not a ConstraintLayout, after all three
        // children were found.
        return new WalletSendItemBinding((ConstraintLayout) view, arrowIcon, sendIcon, sendLabel);
    }

    private static NullPointerException missing(View view, int id) {
        // The message ends with the full resource name of the missing id, as getResourceName
        // returns it.
        return new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
