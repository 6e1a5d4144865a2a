/*
 * Ties the contact-us screen's toolbar and list to fields. inflate builds fragment_contact_us, and
 * the private constructor looks both views up under the LinearLayout root, so inflate is the only
 * entry point.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.telvero.android.R;

/**
 * View binding of fragment_contact_us: the toolbar and the list of contact rows.
 */
public final class FragmentContactUsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final RecyclerView contactUsRv;

    private FragmentContactUsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.contactUsRv = rootView.findViewById(R.id.contact_us_rv);
    }

    public static FragmentContactUsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params; the view is added only when attachToParent is true, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout.
        return new FragmentContactUsBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
