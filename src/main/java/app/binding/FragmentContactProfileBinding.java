/*
 * Ties the contact profile screen's toolbar, loader and list to fields. inflate builds
 * fragment_contact_profile, and the private constructor looks up each view under the LinearLayout
 * root. There is no bind method, so inflate is the only way to get an instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.telvero.android.R;
import com.telvero.android.ui_components.caltalin.CaltaLinLayout;

/**
 * View binding of fragment_contact_profile: the toolbar, and the loader around the profile's list.
 */
public final class FragmentContactProfileBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final MaterialToolbar toolbar;
    @NonNull public final CaltaLinLayout loader;
    @NonNull public final RecyclerView list;

    /**
     * Each view comes from findViewById on the root and is stored as returned; no lookup depends
     * on another, so their order does not matter.
     */
    private FragmentContactProfileBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.loader = rootView.findViewById(R.id.loader);
        this.list = rootView.findViewById(R.id.list);
    }

    @NonNull
    public static FragmentContactProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies layout params without attaching; the view is added only on request,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_contact_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new FragmentContactProfileBinding((LinearLayout) root);
    }

    /**
     * Returns the LinearLayout root typed as a plain View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
