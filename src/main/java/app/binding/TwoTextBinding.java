/*
 * Holds two TextViews with a caller-chosen variant, where the primary text doubles as the root
 * view. getPrimaryText returns the same field for every variant and getRoot returns it, so the
 * binding's root is a TextView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telvero.android.R;

import views.RootViewProvider;

public final class TwoTextBinding implements RootViewProvider {
    // Selects which of the layouts sharing this class is bound
    public final int variant;
    public final TextView primaryText;
    public final TextView secondaryText;

    public TwoTextBinding(TextView textView, TextView textView2, int variant) {
        this.variant = variant;
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    /**
     * The requests list's headline (item_request_headline), whose root is its one TextView: both
     * fields hold it.
     */
    public static TwoTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The cast requires the layout's top element to be a TextView. Inflating unattached and
        // adding afterwards keeps the returned view that element rather than the parent.
        TextView root = (TextView) inflater.inflate(R.layout.item_request_headline, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Uses variant 0 here, though any variant yields the same root.
        return new TwoTextBinding(root, root, 0);
    }

    public TextView getPrimaryText() {
        switch (this.variant) {
            case 0:
                return this.primaryText;
            case 1:
                return this.primaryText;
            case 2:
                return this.primaryText;
            default:
                return this.primaryText;
        }
    }

    @Override
    public View getRoot() {
        switch (this.variant) {
            case 0:
                return getPrimaryText();
            case 1:
                return getPrimaryText();
            case 2:
                return getPrimaryText();
            default:
                return getPrimaryText();
        }
    }
}
