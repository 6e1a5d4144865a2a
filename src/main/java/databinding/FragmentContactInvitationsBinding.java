/*
 * Wraps the contact invitations layout so a screen reaches its back button, loader layout, list
 * and ViewGenericWithDots view through fields instead of lookups. inflate builds the tree and the
 * private constructor resolves the four children by id once.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.ViewGenericWithDots;
import com.telvero.android.ui_components.caltalin.CaltaLinLayout;

/**
 * View binding of fragment_contact_invitations: back button, and the loader around the list of
 * contact invitations with its caught-up view.
 */
public final class FragmentContactInvitationsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView elneDorBtnBack;
    public final CaltaLinLayout elneDorLoaderLayout;
    public final RecyclerView elneDorRv;
    public final ViewGenericWithDots viewGenericDots;

    /**
     * No null checks here: an id absent from the layout leaves its field null, and callers find
     * out only on first use.
     */
    private FragmentContactInvitationsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.elneDorBtnBack = rootView.findViewById(R.id.elne_dor_btn_back);
        this.elneDorLoaderLayout = rootView.findViewById(R.id.elne_dor_loader_layout);
        this.elneDorRv = rootView.findViewById(R.id.elne_dor_rv);
        this.viewGenericDots = rootView.findViewById(R.id.view_generic_dots);
    }

    public static FragmentContactInvitationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the layout's own root, which the constructor needs as a
        // LinearLayout; the parent still supplies the layout params.
        View root = inflater.inflate(R.layout.fragment_contact_invitations, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return new FragmentContactInvitationsBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
