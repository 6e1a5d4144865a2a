/*
 * Looks up the invitation sheet's views by id once, when the binding is built, and then serves
 * them as fields. The inflate method inflates the layout and can attach it to a parent. The bind
 * method wraps a view that is already inflated. Both paths end in the private constructor, so
 * lookups happen only there.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.telvero.android.R;

/**
 * Views of bottom_sheet_invitation: the add-kid, create-group, co-parent and family-friend rows, their dividers and cancel.
 */
public final class BottomSheetInvitationBinding implements ViewBinding {
    @NonNull private final View rootView;
    /**
     * Typed as View rather than a widget class, so callers can set visibility and clicks but not
     * text; of the rows, only sheetInvitationAddOther is a TextView.
     */
    @NonNull public final View sheetInvitationAddKid;
    @NonNull public final View sheetInvitationAddKidDivider;
    @NonNull public final View sheetInvitationCreateGroup;
    @NonNull public final View sheetInvitationAddVeldeLix;
    @NonNull public final View sheetInvitationAddVeldeLixDivider;
    @NonNull public final TextView sheetInvitationAddOther;
    @NonNull public final View sheetInvitationCancel;

    private BottomSheetInvitationBinding(@NonNull View rootView) {
        this.rootView = rootView;
        this.sheetInvitationAddKid = rootView.findViewById(R.id.sheet_invitation_add_kid);
        this.sheetInvitationAddKidDivider = rootView.findViewById(R.id.sheet_invitation_add_kid_divider);
        this.sheetInvitationCreateGroup = rootView.findViewById(R.id.sheet_invitation_create_group);
        this.sheetInvitationAddVeldeLix = rootView.findViewById(R.id.sheet_invitation_add_velde_lix);
        this.sheetInvitationAddVeldeLixDivider = rootView.findViewById(R.id.sheet_invitation_add_velde_lix_divider);
        this.sheetInvitationAddOther = rootView.findViewById(R.id.sheet_invitation_add_other);
        this.sheetInvitationCancel = rootView.findViewById(R.id.sheet_invitation_cancel);
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BottomSheetInvitationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false still lets the parent supply layout params; attaching
        // is then done by hand, so the root is added at most once.
        View root = inflater.inflate(R.layout.bottom_sheet_invitation, parent, false);
        // A null parent skips attaching even when attachToParent is true, and the root is then
        // inflated without parent layout params.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // bind runs the id lookups on the new root, the same as for a view inflated elsewhere.
        return bind(root);
    }

    @NonNull
    public static BottomSheetInvitationBinding bind(@NonNull View rootView) {
        // No cast is done here, so any root view is accepted.
        return new BottomSheetInvitationBinding(rootView);
    }
}
