/*
 * Wraps the kid contact requests layout so a screen reaches its back button, body text, loader
 * layout and list through fields. inflate builds the tree and the private constructor resolves the
 * four children by id, once per binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.telvero.android.R;
import com.telvero.android.ui_components.caltalin.CaltaLinLayout;

/**
 * View binding of fragment_kid_contact_requests: back button, body text with its link, and the
 * loader around the list of a kid's contact requests.
 */
public final class FragmentKidContactRequestsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView kidElneDorBtnBack;
    public final TextView kidRequestTxtBody;
    public final CaltaLinLayout kidInvitationsLoaderLayout;
    public final RecyclerView kidInvitationsRv;

    /**
     * Lookups are not checked: an id missing from the layout leaves that field null rather than
     * failing here.
     */
    private FragmentKidContactRequestsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.kidElneDorBtnBack = rootView.findViewById(R.id.kid_elne_dor_btn_back);
        this.kidRequestTxtBody = rootView.findViewById(R.id.kid_request_txt_body);
        this.kidInvitationsLoaderLayout = rootView.findViewById(R.id.kid_invitations_loader_layout);
        this.kidInvitationsRv = rootView.findViewById(R.id.kid_invitations_rv);
    }

    public static FragmentKidContactRequestsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false gives the root layout params for that parent yet returns
        // the root itself, which the constructor casts to LinearLayout.
        View root = inflater.inflate(R.layout.fragment_kid_contact_requests, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; a null one throws
            // NullPointerException.
            parent.addView(root);
        }
        return new FragmentKidContactRequestsBinding((LinearLayout) root);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
