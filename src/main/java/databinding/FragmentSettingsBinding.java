/*
 * Keeps the settings layout's toolbar, list and footer text reachable as fields. inflate creates
 * the tree and delegates to bind, which casts the root to LinearLayout and lets the private
 * constructor find the three children by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.appbar.MaterialToolbar;
import com.telvero.android.R;

/**
 * The settings screen (fragment_settings): toolbar, list of settings rows and version footer.
 */
public final class FragmentSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final RecyclerView settingsRv;

    @NonNull
    public final TextView versionFooterText;

    private FragmentSettingsBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.settingsRv = rootView.findViewById(R.id.settings_rv);
        this.versionFooterText = rootView.findViewById(R.id.version_footer_text);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params, and false keeps the returned view the layout's own
        // root so bind can cast it.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        // Unlike some sibling bindings, a true flag with a null parent is ignored here: the root
        // is returned unattached instead of throwing.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull View rootView) {
        // Throws ClassCastException if rootView is not a LinearLayout.
        return new FragmentSettingsBinding((LinearLayout) rootView);
    }
}
