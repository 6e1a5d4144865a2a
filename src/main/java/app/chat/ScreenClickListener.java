/*
 * Routes a click to one of thirty screen actions, chosen by an integer type and applied to a
 * target object given at construction. Each branch casts the target to the one class it expects
 * and checks it is not null. It then dismisses a sheet, navigates back, forwards an event to a
 * callback, or launches a coroutine in the target's view model scope. The listener holds no state
 * beyond its two final fields, so one instance can stay attached to a view and handle every click.
 * A type paired with a target of the wrong class is not caught at construction; it fails on the
 * cast when the view is clicked.
 */
package app.chat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.activity.ComponentActivity;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import app.chat2.ChatDetailAction;
import app.chat2.ChatDetailFragment;
import app.companion3.CompanionActionsSheet;
import app.coroutine.CoroutineUtils;
import app.email.update.ChangeEmailViewModel;
import app.email.update.UpdateEmailFieldViewModel;
import app.email.update.UpdateEmailVerifyEmail;
import app.groupchat.UpdateGroupNameViewModel;
import app.groupchat.UpdateGroupNameFragmentArgs;
import app.groupchat.UpdateGroupNameJobKt;
import app.invitation.code.CheckCodeContinuationKt;
import app.invitation.code.CreateInvitationCoroutine;
import app.invitation.code.EnterInviteCodeViewModel;
import app.invitation.code.KidSendInvitationViewModel;
import app.invitation.code.SelectFamilyMembersViewModel;
import com.telvero.android.R;
import com.telvero.android.conversations.chat.detail.UpdateGroupNameFragment;
import com.telvero.android.conversations.companions.SharePublicationFragment;
import com.telvero.android.conversations.contact.UpdateContactDetailsFragment;
import com.telvero.android.conversations.veldelix.InviteVeldelixFragment;
import com.telvero.android.conversations.veldelix.PLGWarningFragment;
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationNicknameFragment;
import com.telvero.android.conversations.creategroup.CreateGroupFragment;
import com.telvero.android.conversations.dummy.DummyHomeFragment;
import com.telvero.android.conversations.dummy.UnlockProfileGrownUpFragment;
import com.telvero.android.conversations.dummy.UnlockProfileSelectEmailFragment;
import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment;
import com.telvero.android.conversations.invitation.InviteChannel;
import com.telvero.android.conversations.invitation.withcode.EnterInviteCodeFragment;
import com.telvero.android.conversations.invitation.withcode.KidEnterInviteCodeFragment;
import com.telvero.android.conversations.invitation.withcode.KidSendInvitationFragment;
import com.telvero.android.conversations.invitation.withcode.SelectFamilyMembersFragment;
import com.telvero.android.conversations.telveroActivities.playerSelection.PlayerSelectionFragment;
import com.telvero.android.conversations.media_capture.brush.BrushFragment;
import com.telvero.android.conversations.profile.MergeDummyFragment;
import com.telvero.android.conversations.profile.delete.ProfileDeleteFragment;
import com.telvero.android.conversations.profile.pin_confirmation.ProfileLanleBexActivity;
import com.telvero.android.conversations.profile.update.BirthdateFieldUpdateFragment;
import com.telvero.android.conversations.profile.update.InformationFieldUpdateFragment;
import com.telvero.android.conversations.profile.update.QRCodeFragment;
import com.telvero.android.conversations.profile.update.email.ChangeEmailActivity;
import com.telvero.android.conversations.profile.update.email.UpdateEmailFieldFragment;
import com.telvero.android.navigation.ProfileDelete;
import com.telvero.android.ui_components.drawing.DrawingView;
import com.telvero.android.ui_components.widgets.LoadingButton;
import conversations.dummy.CommonUnlockProfileViewModel2;
import conversations.dummy.DummyBannerClickAction;
import conversations.dummy.DummyHomeAdapter;
import conversations.dummy.DummyHomeViewModel;
import conversations.dummy.OtherDeviceAnalyticsAction;
import conversations.dummy.SendGrownUpClickAnalyticsCoroutineKt;
import conversations.menu.MainMenuAdapter;
import veldelix.accept.AcceptVeldeLixInvitationViewModel;
import veldelix.accept.ApproveRequestCoroutineKt;
import invitation.FamilyMemberPickerFragmentArgs;
import invitation.FamilyMemberPickerViewModel;
import invitation.ShareInviteCoroutine;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import navargs.NavigationExtensionsKt;
import androidx.navigation.fragment.NavHostFragment;
import lanlebex.DeleteAccountCoroutineKt;
import lanlebex.LogDeleteAccountAnalyticsCoroutineKt;
import lanlebex.ProfileLanleBexViewModel;
import io.ProfileDeleteViewModel;
import app.util.ActivityUtils;

/**
 * Shared click listener for many screens: {@code type} selects the branch and
 * {@code target} is the screen, sheet or adapter that branch acts on.
 */
public final class ScreenClickListener implements View.OnClickListener {
    /**
     * Branch selector read by onClick: values 0 to 28 pick their own case, and every other value,
     * including negatives, falls to the default email-update branch.
     */
    public final int type;
    /**
     * Receiver of the action; its runtime class must match the cast in the branch chosen by type,
     * or onClick throws ClassCastException.
     */
    public final Object target;

    /**
     * Stores both values unchecked, so a null target or mismatched type only shows up on the first
     * click.
     */
    public ScreenClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Runs on the main thread for each click and returns after exactly one branch. Each branch
     * casts target first and then null-checks it with the Kotlin intrinsic, so a null target
     * throws before any UI or view model work starts.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Flag used only by case 2, where it ends as 1 for a blank group name and 0 for a usable
        // one; other branches ignore it.
        int i = 1;
        // Every case ends in return, so no branch falls through into the next one.
        switch (this.type) {
            case 0:
                MessageActionsSheet messageActionsSheet = (MessageActionsSheet) this.target;
                // The cast of a null target succeeds, so this check is what turns a null target
                // into an exception.
                Intrinsics.checkNotNullParameter(messageActionsSheet, "this$0");
                Function1 onResult = messageActionsSheet.getResult();
                // The callback is optional; without it the report choice is dropped, but the sheet
                // is still dismissed on the next line.
                if (onResult != null) {
                    onResult.invoke(MessageActionsSheet.MessageAction.REPORT_MESSAGE);
                }
                messageActionsSheet.dismiss();
                return;
            case 1:
                ChatDetailFragment chatDetailFragment = (ChatDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(chatDetailFragment, "this$0");
                Function1 chatResult = chatDetailFragment.getResult();
                if (chatResult != null) {
                    // As with the message sheet, the selection reaches the caller only if a result
                    // callback was set, and the sheet closes either way.
                    // This is the set-wallpaper button: OpenChatDetails opens the wallpaper screen on
                    // Cancel, while the cancel button (ScreenClickDispatcher) sends the no-op SetWallpaper.
                    chatResult.invoke(ChatDetailAction.Cancel.INSTANCE);
                }
                // Dismissal runs whether or not a callback was registered, so the sheet never
                // stays open after this button.
                chatDetailFragment.dismiss();
                return;
            case 2:
                UpdateGroupNameFragment updateGroupNameFragment = (UpdateGroupNameFragment) this.target;
                Intrinsics.checkNotNullParameter(updateGroupNameFragment, "this$0");
                // The keyboard is hidden before the text is read so it closes even when the update
                // is started with an empty name.
                ActivityUtils.hideKeyboard(updateGroupNameFragment.requireActivity());
                Editable text = ((EditText) updateGroupNameFragment.requireView().findViewById(R.id.enter_groupname)).getText();
                // Null or whitespace-only text counts as blank: for "  " the flag stays 1, while
                // for "Team" it drops to 0.
                if (!(text == null || StringsKt.isBlank(text))) {
                    i = 0;
                }
                // A blank field sends null rather than an empty string, so "  " yields null and
                // "Team" yields "Team". The text is read a second time from the view, so the name
                // passed on is whatever the field holds at this moment.
                String string = i != 0 ? null : ((EditText) updateGroupNameFragment.requireView().findViewById(R.id.enter_groupname)).getText().toString();
                UpdateGroupNameViewModel groupChatDetailViewModel = updateGroupNameFragment.getViewModel();
                // The chat id comes from the fragment's navigation arguments, so this branch needs
                // a fragment opened with those arguments, otherwise requireArguments throws.
                int chatId = UpdateGroupNameFragmentArgs.fromBundle(updateGroupNameFragment.requireArguments()).getChatId();
                Objects.requireNonNull(groupChatDetailViewModel);
                // launch returns at once with the default start mode, so the click handler does
                // not wait for the rename; the job lives in the view model's scope rather than the
                // fragment's.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(groupChatDetailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> UpdateGroupNameJobKt.updateGroupName(groupChatDetailViewModel, chatId, string, continuation));
                return;
            case 3:
                SharePublicationFragment sharePublicationFragment = (SharePublicationFragment) this.target;
                Intrinsics.checkNotNullParameter(sharePublicationFragment, "this$0");
                // getActivity is null when the fragment is detached, and in that case the click
                // does nothing.
                ComponentActivity activity = sharePublicationFragment.getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                    return;
                }
                return;
            case 4:
                CompanionActionsSheet companionActionsSheet = (CompanionActionsSheet) this.target;
                Intrinsics.checkNotNullParameter(companionActionsSheet, "this$0");
                // The dismiss callback is required here and runs before the sheet closes, so the
                // owner is notified while the sheet is still attached.
                companionActionsSheet.getOnDismiss().invoke();
                companionActionsSheet.dismiss();
                return;
            case 5:
                UpdateContactDetailsFragment updateContactDetailsFragment = (UpdateContactDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(updateContactDetailsFragment, "this$0");
                // Hiding the keyboard first, while the fragment still has its activity, keeps the
                // keyboard from staying open on the screen it returns to.
                ActivityUtils.hideKeyboard(updateContactDetailsFragment.requireActivity());
                NavHostFragment.findNavController(updateContactDetailsFragment).navigateUp();
                return;
            case 6:
                InviteVeldelixFragment inviteVeldelixFragment = (InviteVeldelixFragment) this.target;
                Intrinsics.checkNotNullParameter(inviteVeldelixFragment, "this$0");
                // popBackStack removes this destination from the navigation stack; it does not
                // finish the activity.
                NavHostFragment.findNavController(inviteVeldelixFragment).popBackStack();
                return;
            case 7:
                PLGWarningFragment plgWarningFragment = (PLGWarningFragment) this.target;
                Intrinsics.checkNotNullParameter(plgWarningFragment, "this$0");
                NavHostFragment.findNavController(plgWarningFragment).popBackStack();
                return;
            case 8:
                AcceptVeldeLixInvitationNicknameFragment acceptVeldeLixInvitationNicknameFragment = (AcceptVeldeLixInvitationNicknameFragment) this.target;
                Intrinsics.checkNotNullParameter(acceptVeldeLixInvitationNicknameFragment, "this$0");
                AcceptVeldeLixInvitationViewModel viewModel = acceptVeldeLixInvitationNicknameFragment.getViewModel();
                Objects.requireNonNull(viewModel);
                // Approval runs asynchronously in the view model scope, so the screen stays in
                // place until the view model reacts to the result.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ApproveRequestCoroutineKt.approveRequest(viewModel, continuation));
                return;
            case 9:
                CreateGroupFragment createGroupFragment = (CreateGroupFragment) this.target;
                Intrinsics.checkNotNullParameter(createGroupFragment, "this$0");
                // Uses the activity's back handling instead of the navigation controller, so any
                // back callbacks the activity registered also run.
                createGroupFragment.requireActivity().onBackPressed();
                return;
            case 10:
                DummyHomeAdapter dummyHomeAdapter = (DummyHomeAdapter) this.target;
                Intrinsics.checkNotNullParameter(dummyHomeAdapter, "this$0");
                Function1 onItemClick = dummyHomeAdapter.getOnItemClick();
                // The add entry is a singleton, so every click passes the same object to the item
                // callback.
                DummyHomeAdapter.HomeItem.AddItem addItem = DummyHomeAdapter.HomeItem.AddItem.INSTANCE;
                onItemClick.invoke(addItem);
                return;
            case 11:
                DummyHomeFragment dummyHomeFragment = (DummyHomeFragment) this.target;
                Intrinsics.checkNotNullParameter(dummyHomeFragment, "this$0");
                DummyHomeViewModel dummyHomeViewModel = (DummyHomeViewModel) dummyHomeFragment.getViewModel();
                Objects.requireNonNull(dummyHomeViewModel);
                // Only the banner action is started here; any navigation it causes has to come
                // from the view model once the coroutine runs.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(dummyHomeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DummyBannerClickAction(dummyHomeViewModel).execute(continuation));
                return;
            case 12:
                UnlockProfileGrownUpFragment unlockProfileGrownUpFragment = (UnlockProfileGrownUpFragment) this.target;
                Intrinsics.checkNotNullParameter(unlockProfileGrownUpFragment, "this$0");
                CommonUnlockProfileViewModel2 grownUpViewModel = (CommonUnlockProfileViewModel2) unlockProfileGrownUpFragment.getViewModel();
                Objects.requireNonNull(grownUpViewModel);
                // The analytics coroutine is launched and not awaited, so navigation on the next
                // line happens right away and the event may be sent after the screen has changed.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(grownUpViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SendGrownUpClickAnalyticsCoroutineKt.sendGrownUpClickAnalyticsCoroutine(grownUpViewModel, continuation));
                // Navigation follows the analytics launch in the same click, so both happen for
                // every tap even if sending the event later fails.
                NavigationExtensionsKt.navigateToDestination(NavHostFragment.findNavController(unlockProfileGrownUpFragment), R.id.action_unlock_main_to_email_option);
                return;
            case 13:
                UnlockProfileSelectEmailFragment unlockProfileSelectEmailFragment = (UnlockProfileSelectEmailFragment) this.target;
                Intrinsics.checkNotNullParameter(unlockProfileSelectEmailFragment, "this$0");
                CommonUnlockProfileViewModel2 selectEmailViewModel = (CommonUnlockProfileViewModel2) unlockProfileSelectEmailFragment.getViewModel();
                Objects.requireNonNull(selectEmailViewModel);
                // Like case 12, the analytics action runs in the background while the following
                // line switches to the other-device screen at once.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(selectEmailViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new OtherDeviceAnalyticsAction(selectEmailViewModel).execute(continuation));
                NavigationExtensionsKt.navigateToDestination(NavHostFragment.findNavController(unlockProfileSelectEmailFragment), R.id.unlock_on_other_device);
                return;
            case 14:
                FamilyMemberPickerFragment familyMemberPickerFragment = (FamilyMemberPickerFragment) this.target;
                Intrinsics.checkNotNullParameter(familyMemberPickerFragment, "this$0");
                FamilyMemberPickerViewModel pickerViewModel = familyMemberPickerFragment.getViewModel();
                // The invite channel is taken from the fragment's navigation arguments and must be
                // non-null, or the check below throws before the share starts.
                InviteChannel inviteChannel = FamilyMemberPickerFragmentArgs.fromBundle(familyMemberPickerFragment.requireArguments()).getInviteChannel();
                Objects.requireNonNull(pickerViewModel);
                Intrinsics.checkNotNullParameter(inviteChannel, "inviteMethod");
                // The share coroutine receives the launch scope as well as the continuation, so it
                // runs as a child of the view model scope.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(pickerViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new ShareInviteCoroutine(pickerViewModel, inviteChannel).invoke(scope, continuation));
                return;
            case 15:
                EnterInviteCodeFragment enterInviteCodeFragment = (EnterInviteCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(enterInviteCodeFragment, "this$0");
                EnterInviteCodeViewModel enterCodeViewModel = enterInviteCodeFragment.getViewModel();
                Objects.requireNonNull(enterCodeViewModel);
                // Unlike the branches around it, this hands control to a helper that takes only
                // the view model, with no coroutine launched here.
                CheckCodeContinuationKt.checkCode(enterCodeViewModel);
                return;
            case 16:
                KidEnterInviteCodeFragment kidEnterInviteCodeFragment = (KidEnterInviteCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(kidEnterInviteCodeFragment, "this$0");
                // Finishes the whole hosting activity instead of popping one screen, closing the
                // flow that contains this fragment.
                kidEnterInviteCodeFragment.requireActivity().finish();
                return;
            case 17:
                KidSendInvitationFragment kidSendInvitationFragment = (KidSendInvitationFragment) this.target;
                Intrinsics.checkNotNullParameter(kidSendInvitationFragment, "this$0");
                ((LoadingButton) kidSendInvitationFragment.requireView().findViewById(R.id.invitation_kid_send_invitation_btn_next)).setEnabled(false);
                KidSendInvitationViewModel kidSendViewModel = kidSendInvitationFragment.getViewModel();
                Objects.requireNonNull(kidSendViewModel);
                kidSendViewModel.onNext();
                return;
            case 18:
                SelectFamilyMembersFragment selectFamilyMembersFragment = (SelectFamilyMembersFragment) this.target;
                Intrinsics.checkNotNullParameter(selectFamilyMembersFragment, "this$0");
                SelectFamilyMembersViewModel selectMembersViewModel = selectFamilyMembersFragment.getViewModel();
                Objects.requireNonNull(selectMembersViewModel);
                // Invitation creation runs asynchronously; the button stays enabled, so repeated
                // taps each launch a separate job.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(selectMembersViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new CreateInvitationCoroutine(selectMembersViewModel).run(continuation));
                return;
            case 19:
                PlayerSelectionFragment playerSelectionFragment = (PlayerSelectionFragment) this.target;
                Intrinsics.checkNotNullParameter(playerSelectionFragment, "this$0");
                NavHostFragment.findNavController(playerSelectionFragment).popBackStack();
                return;
            case 20:
                BrushFragment brushFragment = (BrushFragment) this.target;
                Intrinsics.checkNotNullParameter(brushFragment, "this$0");
                // The drawing view may not be created yet or may already be released, which is why
                // it is checked for null before use.
                DrawingView drawingView = brushFragment.drawingView;
                // At least two history entries are needed, since undo drops the newest and shows
                // the one before it; with 0 or 1 entries nothing happens.
                if (drawingView == null || drawingView.getBitmapHistory().isEmpty() || drawingView.getBitmapHistory().size() <= 1) {
                    return;
                }
                // With history [A, B, C], removing the last leaves [A, B], and B becomes the image
                // shown.
                CollectionsKt.removeLast(drawingView.getBitmapHistory());
                Bitmap lastBitmap = CollectionsKt.last(drawingView.getBitmapHistory());
                // A mutable copy is drawn on, so later strokes change only the copy and never the
                // bitmap kept in history; undoing again still gets the unchanged B.
                Bitmap bitmapCopy = lastBitmap.copy(lastBitmap.getConfig(), true);
                drawingView.bitmap = bitmapCopy;
                // Bitmap.copy can return null when the copy fails, and in that case the old canvas
                // is kept rather than wrapping a null bitmap.
                if (bitmapCopy != null) {
                    drawingView.canvas = new Canvas(bitmapCopy);
                }
                // invalidate asks the view to redraw with the restored bitmap on the next frame.
                drawingView.invalidate();
                return;
            case 21:
                MainMenuAdapter mainMenuAdapter = (MainMenuAdapter) this.target;
                Intrinsics.checkNotNullParameter(mainMenuAdapter, "this$0");
                // Sends the singleton club event through the adapter's item callback, so the menu
                // screen, not the adapter, decides what happens.
                mainMenuAdapter.getOnItemClick().invoke(MainMenuAdapter.MainMenuEvent.ClubSelected.INSTANCE);
                return;
            case 22:
                MergeDummyFragment mergeDummyFragment = (MergeDummyFragment) this.target;
                int mergeInitial = MergeDummyFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(mergeDummyFragment, "this$0");
                // Back is handled through the activity first, then the keyboard is hidden using
                // the same activity.
                mergeDummyFragment.requireActivity().onBackPressed();
                ActivityUtils.hideKeyboard(mergeDummyFragment.requireActivity());
                return;
            case 23:
                ProfileDeleteFragment profileDeleteFragment = (ProfileDeleteFragment) this.target;
                int profileDeleteInitial = ProfileDeleteFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(profileDeleteFragment, "this$0");
                ProfileDeleteViewModel profileDeleteViewModel = (ProfileDeleteViewModel) profileDeleteFragment.getViewModel();
                // The completion value is set to the view model's current active flag, so
                // observers of deleteCompleted get true or false as isActive reports.
                profileDeleteViewModel.getDeleteCompleted().setValue(profileDeleteViewModel.isActive());
                return;
            case 24:
                ProfileLanleBexActivity profileLanleBexActivity = (ProfileLanleBexActivity) this.target;
                int pinDefaultIndex = ProfileLanleBexActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(profileLanleBexActivity, "this$0");
                ProfileLanleBexViewModel deleteViewModel = profileLanleBexActivity.getViewModel();
                // The profile type and clear-data flag are read from the activity; unboxing the
                // flag throws if it is null.
                ProfileDelete profileDelete = (ProfileDelete) profileLanleBexActivity.getProfileDelete();
                boolean clearData = ((Boolean) profileLanleBexActivity.getClearDataFlag()).booleanValue();
                Objects.requireNonNull(deleteViewModel);
                Intrinsics.checkNotNullParameter(profileDelete, "profileType");
                // Deletion and its analytics log are two separate launches in the same scope, so
                // they run concurrently and the log has no guarantee of running after the delete
                // finishes.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(deleteViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> DeleteAccountCoroutineKt.DeleteAccountCoroutine(profileDelete, deleteViewModel, clearData, continuation));
                // The view model, profile type and flag are read again for the log launch, giving
                // it its own captured copies of the values passed to the delete.
                ProfileLanleBexViewModel logViewModel = profileLanleBexActivity.getViewModel();
                ProfileDelete logProfileDelete = (ProfileDelete) profileLanleBexActivity.getProfileDelete();
                boolean logClearData = ((Boolean) profileLanleBexActivity.getClearDataFlag()).booleanValue();
                Objects.requireNonNull(logViewModel);
                Intrinsics.checkNotNullParameter(logProfileDelete, "profileType");
                // The log job gets the same profile type and clear-data flag as the delete, so the
                // analytics match what was requested.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(logViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> LogDeleteAccountAnalyticsCoroutineKt.LogDeleteAccountAnalyticsCoroutine(logProfileDelete, logClearData, logViewModel, continuation));
                return;
            case 25:
                BirthdateFieldUpdateFragment birthdateFieldUpdateFragment = (BirthdateFieldUpdateFragment) this.target;
                Intrinsics.checkNotNullParameter(birthdateFieldUpdateFragment, "this$0");
                // navigateUp goes to the parent destination, leaving the birthdate change to
                // whatever the screen already saved.
                NavHostFragment.findNavController(birthdateFieldUpdateFragment).navigateUp();
                return;
            case 26:
                InformationFieldUpdateFragment informationFieldUpdateFragment = (InformationFieldUpdateFragment) this.target;
                Intrinsics.checkNotNullParameter(informationFieldUpdateFragment, "this$0");
                NavHostFragment.findNavController(informationFieldUpdateFragment).navigateUp();
                // The keyboard is hidden through a view in this fragment's layout after navigating
                // up, so the view must still be found; a missing view throws at the check below.
                RecyclerView recyclerView = (RecyclerView) informationFieldUpdateFragment.requireView().findViewById(R.id.information_update_view);
                Intrinsics.checkNotNullExpressionValue(recyclerView, "information_update_view");
                ActivityUtils.hideKeyboardFromView(recyclerView);
                return;
            case 27:
                QRCodeFragment qrCodeFragment = (QRCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(qrCodeFragment, "this$0");
                // Copying is left to the fragment; this branch only forwards the click.
                qrCodeFragment.copyMagicCodeToClipboard();
                return;
            case 28:
                ChangeEmailActivity changeEmailActivity = (ChangeEmailActivity) this.target;
                Intrinsics.checkNotNullParameter(changeEmailActivity, "this$0");
                // The activity's own back handling closes or steps back through the change-email
                // flow.
                changeEmailActivity.onBackPressed();
                return;
            default:
                // Default branch: any type not matched above arrives here, so a wrong type paired
                // with another target class throws ClassCastException on this cast.
                UpdateEmailFieldFragment updateEmailFieldFragment = (UpdateEmailFieldFragment) this.target;
                Intrinsics.checkNotNullParameter(updateEmailFieldFragment, "this$0");
                ActivityUtils.hideKeyboard(updateEmailFieldFragment.requireActivity());
                UpdateEmailFieldViewModel updateEmailFieldViewModel = updateEmailFieldFragment.getViewModel();
                // The email is read as typed, with no trimming or blank check, so an empty field
                // passes "" to verification.
                String email = ((EditText) updateEmailFieldFragment.requireView().findViewById(R.id.enter_email_edt_email)).getText().toString();
                Objects.requireNonNull(updateEmailFieldViewModel);
                Intrinsics.checkNotNullParameter(email, "email");
                // Verification runs asynchronously, while the shared email value below is set at
                // once, so observers can see the new email before verification finishes.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(updateEmailFieldViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new UpdateEmailVerifyEmail(updateEmailFieldViewModel, email).run(continuation));
                ChangeEmailViewModel changeEmailViewModel = updateEmailFieldFragment.getUpdateViewModel();
                // The field is read a second time for the shared change-email view model, which
                // gets the same text as the verification call.
                String linkedEmail = ((EditText) updateEmailFieldFragment.requireView().findViewById(R.id.enter_email_edt_email)).getText().toString();
                Objects.requireNonNull(changeEmailViewModel);
                Intrinsics.checkNotNullParameter(linkedEmail, "email");
                // setValue delivers the email to observers of the link-email data synchronously,
                // which requires the main thread that onClick runs on.
                changeEmailViewModel.getLinkEmailData().setValue(linkedEmail);
                return;
        }
    }
}
