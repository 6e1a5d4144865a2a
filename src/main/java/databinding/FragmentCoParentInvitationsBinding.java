/*
 * Builds the co-parent invitations screen's binding. The only entry point is inflate, which
 * inflates the layout, may attach it, and passes the root to the private constructor. The
 * constructor looks up the back button, the loader, the list and the caught-up view by id once.
 * There is no bind method, so this class cannot wrap a view inflated elsewhere.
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
 * View binding of fragment_co_parent_invitations: back button, and the loader around the list of
 * co-parent invitations with its caught-up view.
 */
public final class FragmentCoParentInvitationsBinding implements ViewBinding {
    /**
     * Public, and the same object that getRoot returns as a plain View.
     */
    public final LinearLayout rootView;
    public final ImageView veldeLixInvitationsBtnBack;
    public final CaltaLinLayout veldeLixInvitationsLoaderLayout;
    public final RecyclerView veldeLixInvitationsRv;
    public final ViewGenericWithDots viewGenericDots;

    /**
     * The lookups make no null checks, unlike the bindings that throw when a view is missing.
     */
    private FragmentCoParentInvitationsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.veldeLixInvitationsBtnBack = rootView.findViewById(R.id.velde_lix_invitations_btn_back);
        this.veldeLixInvitationsLoaderLayout = rootView.findViewById(R.id.velde_lix_invitations_loader_layout);
        this.veldeLixInvitationsRv = rootView.findViewById(R.id.velde_lix_invitations_rv);
        this.viewGenericDots = rootView.findViewById(R.id.viewGenericDots);
    }

    public static FragmentCoParentInvitationsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_co_parent_invitations, parent, false);
        // When attachToParent is true, parent must be non-null, because it is dereferenced here.
        if (attachToParent) {
            parent.addView(root);
        }
        // The layout's root must be a LinearLayout; any other type makes this cast throw
        // ClassCastException.
        return new FragmentCoParentInvitationsBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
