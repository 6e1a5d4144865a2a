/*
 * Handles two clicks of the co-parent invitation flow, picked by kind. Kind 0 counts the kids
 * among the inviter's other family members and builds a message from them, or from the inviter's
 * name when there are none. It then shows a MaterialDialog with a custom layout whose confirm
 * button gets a kind 1 listener and whose cancel button gets a CancelClickListener. Kind 1
 * launches VeldeLixConfirmClickCoroutine in the MainViewModel's scope and closes the dialog.
 */
package app.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import app.helpers.AppHelpers;
import com.afollestad.materialdialogs.MaterialDialog;
import com.telvero.android.MainActivity;
import com.telvero.android.R;
import com.telvero.android.domain.signup.model.FamilyMember;
import dialog.MarginDialogBehavior;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The main screen's co-parent invitation clicks: kind 0 (sign up) shows the guardian confirmation
 * dialog for the invitation in {@code second}; kind 1 (that dialog's confirm button) accepts it and
 * closes the dialog in {@code second}.
 */
public final class GuardianDialogClickListener implements View.OnClickListener {
    /**
     * Only 0 takes the dialog branch; every other value falls to the confirm branch.
     */
    public final int kind;
    /**
     * Cast to MainActivity in both branches.
     */
    public final Object first;
    /**
     * The invitation for kind 0, the MaterialDialog for any other kind; a wrong type fails with a
     * ClassCastException at the cast.
     */
    public final Object second;

    public GuardianDialogClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    MainActivity activity = (MainActivity) first;
                    MainState.VeldeLixInvitation invitation = (MainState.VeldeLixInvitation) second;
                    float margin = activity.getResources().getDimension(R.dimen.margin_standard);
                    List<FamilyMember> members = invitation.getInviterOtherFamilyMembers();
                    int kidCount;
                    // An empty member list gives 0 without iterating.
                    if (members instanceof Collection && members.isEmpty()) {
                        kidCount = 0;
                    } else {
                        Iterator<FamilyMember> iterator = members.iterator();
                        kidCount = 0;
                        while (iterator.hasNext()) {
                            // Only the KID role is counted, so for an adult and two kids kidCount
                            // is 2; the check throws if the count wraps below zero.
                            if (iterator.next().getRole() == FamilyMember.Role.KID && ++kidCount < 0) {
                                throw new ArithmeticException("Count overflow has happened.");
                            }
                        }
                    }
                    String message;
                    if (kidCount > 0) {
                        // The separator gets a leading space; joinNames puts it straight before
                        // the last name and ", " between the others, and a single name comes back
                        // alone.
                        String lastSeparator = new StringBuilder().append(' ')
                                .append(activity.getString(R.string.plg_warning_title_last_separator))
                                .toString();
                        List<FamilyMember> kids = new ArrayList<>();
                        for (FamilyMember member : invitation.getInviterOtherFamilyMembers()) {
                            if (member.getRole() == FamilyMember.Role.KID) {
                                kids.add(member);
                            }
                        }
                        ArrayList<String> kidNames = new ArrayList<>(kids.size());
                        for (FamilyMember kid : kids) {
                            kidNames.add(kid.getFirstName());
                        }
                        message = activity.getString(R.string.guardian_dialog_txt_message_kid,
                                AppHelpers.joinNames(kidNames, lastSeparator));
                    } else {
                        // With no kids, the message names the inviter instead.
                        message = activity.getString(R.string.guardian_dialog_txt_message_no_kid, invitation.getInviterName());
                    }
                    MaterialDialog dialog = new MaterialDialog(activity, new MarginDialogBehavior(margin));
                    Integer layoutRes = R.layout.dialog_guardian_confirmation;
                    if (layoutRes == null) {
                        throw new IllegalArgumentException("customView: You must specify a resource ID or literal value");
                    }
                    // Turns off the custom view's no-vertical-padding option before the layout is
                    // added.
                    dialog.getConfig().put("md.custom_view_no_vertical_padding", Boolean.FALSE);
                    // The layout must be added before getCustomView below can return it.
                    dialog.getView().getContentLayout().addCustomView(layoutRes, null, false, false, false);
                    View customView = dialog.getView().getContentLayout().getCustomView();
                    if (customView == null) {
                        throw new IllegalStateException("You have not setup this dialog as a customView dialog.");
                    }
                    ((TextView) customView.findViewById(R.id.guardian_txt_message)).setText(message);
                    ((Button) customView.findViewById(R.id.guardian_btn_confirm))
                            .setOnClickListener(new GuardianDialogClickListener(activity, 1, dialog));
                    ((Button) customView.findViewById(R.id.guardian_btn_cancel))
                            .setOnClickListener(new CancelClickListener(activity, 0, dialog));
                    // Both buttons are wired before the dialog appears, so neither can be tapped
                    // without a listener.
                    dialog.show();
                    return;
                }
            default:
                {
                    MainActivity activity = (MainActivity) first;
                    MaterialDialog dialog = (MaterialDialog) second;
                    MainViewModel viewModel = activity.getViewModel();
                    // Runs in the view model's scope, so the work is not tied to the dialog and
                    // stops only when the view model is cleared.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel),
                            kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT,
                            new VeldeLixConfirmClickCoroutine(viewModel));
                    // Closes the dialog at once, without waiting for the coroutine to finish.
                    dialog.dismiss();
                    return;
                }
        }
    }
}
