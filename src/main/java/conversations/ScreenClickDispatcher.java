/*
 * One click listener reused by many screens. The constructor stores a type code and a target, and
 * onClick casts the target to the class that code expects and runs that screen's action. The
 * actions fall into a few kinds: pass a result to a sheet's callback and dismiss it, go back or
 * navigate, or launch work in the target view model's coroutine scope and return without waiting
 * for it. Type and target must match; a mismatch shows up only as a ClassCastException when
 * clicked. The found local serves only the search in case 22.
 */
package conversations;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentManager;

import app.util.ActivityUtils;
import base.LiveDataExtKt;
import app.chat2.ChatDetailAction;
import app.chat2.ChatDetailFragment;
import app.companion3.CompanionActionsSheet;
import app.companions4.SharePublicationAnalyticsJobKt;
import app.companions4.SharePublicationByIdJobKt;
import app.companions4.SharePublicationViewModel;
import contactprofile.DummyMergeViewModel;
import contactprofile.MergeDummyAccountCoroutine;
import contactprofile.MergeDummyFragmentArgs;
import contactprofile.MergeDummyResultHandler;
import contactprofile.SendLinkEnterKeyAnalyticsCoroutine;
import app.veldelix.InviteObteRelCoroutineKt;
import app.veldelix.InviteVeldelixViewModel;
import app.coroutine.CoroutineUtils;
import kotlinx.coroutines.BuildersKt;
import conversations.dummy.ActionUnlockOtherToDummyHome;
import conversations.dummy.CommonUnlockProfileViewModel2;
import conversations.dummy.DummyHomeViewModel;
import conversations.dummy.DummyProfileKeyDialog;
import conversations.dummy.PathStoreViewAnalyticsAction;
import conversations.dummy.RemoveSameDeviceUnlockCoroutineKt;
import app.callbacks2.ViewTypeMapper;
import app.editor.events.EditEvent;
import app.fields.BirthdateFieldUpdateViewModel;
import app.conversations.groupname.CreateGroupNameViewModel;
import app.conversations.groupname.CreateGroupViewModel;
import app.conversations.groupname.DoneClickedJob;
import app.conversations.groupname.NextClickedCoroutine;
import app.invitation.code.CheckCodeContinuationKt;
import app.invitation.code.EnterInviteCodeViewModel;
import navargs.MediaCategory;
import navargs.MessagingTab;
import navargs.NavigationExtensionsKt;
import androidx.navigation.fragment.FragmentKt;
import app.playerselection.PlayerSelectionViewModel;
import app.media.review.MediaReviewerViewModel;
import app.media.review.ReviewResultHandler;
import app.media.tray.MediaTrayFragment;
import app.ui.LiveEventUtils;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.internal.Intrinsics;

import com.telvero.android.R;
import com.telvero.android.conversations.chat.groupdetail.GroupChatDetailFragment;
import com.telvero.android.conversations.companions.SharePublicationFragment;
import com.telvero.android.conversations.contact.ContactDetailsFragment;
import com.telvero.android.conversations.veldelix.InviteVeldelixFragment;
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationIntroFragment;
import com.telvero.android.conversations.veldelix.accept.AcceptVeldeLixInvitationNicknameFragment;
import com.telvero.android.conversations.creategroup.CreateGroupFragment;
import com.telvero.android.conversations.creategroup.CreateGroupNameFragment;
import com.telvero.android.conversations.dummy.DummyHomeFragment;
import com.telvero.android.conversations.dummy.UnlockOnOtherDeviceFragment;
import com.telvero.android.conversations.dummy.UnlockProfileGrownUpFragment;
import com.telvero.android.conversations.invitation.FamilyMemberPickerFragment;
import com.telvero.android.conversations.invitation.withcode.EnterInviteCodeFragment;
import com.telvero.android.conversations.invitation.withcode.KidEnterInviteCodeFragment;
import com.telvero.android.conversations.invitation.withcode.KidSendInvitationFragment;
import com.telvero.android.conversations.invitation.withcode.SelectFamilyMembersFragment;
import com.telvero.android.conversations.invitation.withcode.WaitingForApprovalFragment;
import com.telvero.android.conversations.telveroActivities.playerSelection.PlayerSelectionFragment;
import com.telvero.android.conversations.media_capture.VideoReviewerFragment;
import com.telvero.android.conversations.media_capture.frames.FramesFragment;
import com.telvero.android.conversations.media_capture.textFormat.AddTextFragment;
import com.telvero.android.conversations.profile.MergeDummyFragment;
import com.telvero.android.conversations.profile.delete.ProfileDeleteFragment;
import com.telvero.android.conversations.profile.pin_confirmation.ProfileLanleBexActivity;
import com.telvero.android.conversations.profile.update.BirthdateFieldUpdateFragment;
import com.telvero.android.domain.file.model.Frame;
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem;
import com.telvero.android.navigation.MarketplaceExtra;

import java.util.Iterator;
import java.util.List;

public final class ScreenClickDispatcher implements View.OnClickListener {
    // Selects which screen's click handler runs for the target
    public final int type;

    /**
     * Typed as Object because each type code needs a different class. The cast happens inside each
     * case, so nothing checks the pairing when the listener is built.
     */
    public final Object target;

    /**
     * Takes both values without validation; a target of the wrong class for the type fails only on
     * click.
     */
    public ScreenClickDispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays null unless case 22 finds a selected item; no other case reads it.
        Object found = null;
        switch (this.type) {
            case 0:
                final ManageConnectionSheet manageConnectionSheet = (ManageConnectionSheet) this.target;
                Intrinsics.checkNotNullParameter(manageConnectionSheet, "this$0");
                // The callback is optional, and the sheet is dismissed whether or not
                // REMOVE_CONTACT was reported.
                Function1 connectionResult = manageConnectionSheet.getResult();
                if (connectionResult != null) {
                    connectionResult.invoke(ManageConnectionSheet.ManageConnectionAction.REMOVE_CONTACT);
                }
                manageConnectionSheet.dismiss();
                return;
            case 1:
                final MessageRetrySheet messageRetrySheet = (MessageRetrySheet) this.target;
                Intrinsics.checkNotNullParameter(messageRetrySheet, "this$0");
                // Same order as case 0, report first and then dismiss, but carrying DELETE.
                Function1 retryResult = messageRetrySheet.getResult();
                if (retryResult != null) {
                    retryResult.invoke(MessageRetrySheet.RetryAction.DELETE);
                }
                messageRetrySheet.dismiss();
                return;
            case 2:
                final ChatDetailFragment chatDetailFragment = (ChatDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(chatDetailFragment, "this$0");
                // Reports SetWallpaper through the fragment's own result callback, then dismisses
                // the fragment.
                Function1 detailResult = chatDetailFragment.getResult();
                if (detailResult != null) {
                    detailResult.invoke(ChatDetailAction.SetWallpaper.INSTANCE);
                }
                chatDetailFragment.dismiss();
                return;
            case 3:
                final GroupChatDetailFragment groupChatDetailFragment = (GroupChatDetailFragment) this.target;
                Intrinsics.checkNotNullParameter(groupChatDetailFragment, "this$0");
                // Goes back through the host activity's onBackPressed rather than the navigation
                // controller.
                groupChatDetailFragment.requireActivity().onBackPressed();
                return;
            case 4:
                final SharePublicationFragment sharePublicationFragment = (SharePublicationFragment) this.target;
                Intrinsics.checkNotNullParameter(sharePublicationFragment, "this$0");
                SharePublicationViewModel viewModel = sharePublicationFragment.getViewModel();
                // The publication id comes from the nested item args, while the companion id and
                // name come from the top-level args. All are read at click time.
                int id = sharePublicationFragment.getArgs().getSharePublicationItemArgs().getId();
                String companionId = sharePublicationFragment.getArgs().getCompanionId();
                String companionName = sharePublicationFragment.getArgs().getCompanionName();
                Intrinsics.checkNotNullParameter(companionId, "companionId");
                Intrinsics.checkNotNullParameter(companionName, "companionName");
                // Launched in the view model's scope, so it does not hold up the click, and
                // onClick returns at once.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SharePublicationByIdJobKt.sharePublicationItemByIdJob(viewModel, id, companionId, companionName, continuation));
                // The analytics job is launched separately and does not wait for the share job to
                // finish; the two run side by side in the same scope.
                SharePublicationViewModel analyticsViewModel = sharePublicationFragment.getViewModel();
                String sharedCompanionName = sharePublicationFragment.getArgs().getCompanionName();
                String publicationType = sharePublicationFragment.getArgs().getSharePublicationItemArgs().getType();
                Intrinsics.checkNotNullParameter(sharedCompanionName, "companionName");
                Intrinsics.checkNotNullParameter(publicationType, "publicationType");
                BuildersKt.launch(CoroutineUtils.getViewModelScope(analyticsViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SharePublicationAnalyticsJobKt.sendPathSharePublicationAnalyticsJob(analyticsViewModel, sharedCompanionName, publicationType, continuation));
                return;
            case 5:
                CompanionActionsSheet companionActionsSheet = (CompanionActionsSheet) this.target;
                Intrinsics.checkNotNullParameter(companionActionsSheet, "this$0");
                // Sends the inverse of the current mute state.
                companionActionsSheet.onMuteChanged.invoke(Boolean.valueOf(!companionActionsSheet.isMuted()));
                // The sheet closes only after onMuteChanged has run.
                companionActionsSheet.dismiss();
                return;
            case 6:
                final ContactDetailsFragment contactDetailsFragment = (ContactDetailsFragment) this.target;
                Intrinsics.checkNotNullParameter(contactDetailsFragment, "this$0");
                // Same activity-level back as case 3.
                contactDetailsFragment.requireActivity().onBackPressed();
                return;
            case 7:
                final InviteVeldelixFragment inviteVeldelixFragment = (InviteVeldelixFragment) this.target;
                Intrinsics.checkNotNullParameter(inviteVeldelixFragment, "this$0");
                InviteVeldelixViewModel veldelixViewModel = inviteVeldelixFragment.getVeldelixViewModel();
                // Both fields are read from the fragment's view at click time, and requireView
                // throws IllegalStateException if there is no view. Empty text passes the null
                // checks unchanged.
                String firstName = ((EditText) inviteVeldelixFragment.requireView().findViewById(R.id.invite_veldelix_edt_first)).getText().toString();
                String email = ((EditText) inviteVeldelixFragment.requireView().findViewById(R.id.invite_veldelix_edt_email)).getText().toString();
                Intrinsics.checkNotNullParameter(firstName, "firstName");
                Intrinsics.checkNotNullParameter(email, "email");
                // inviteVeldelix takes email before firstName, the reverse of the order in which
                // they were read.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(veldelixViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> InviteObteRelCoroutineKt.inviteVeldelix(veldelixViewModel, email, firstName, continuation));
                return;
            case 8:
                final AcceptVeldeLixInvitationIntroFragment acceptVeldeLixInvitationIntroFragment = (AcceptVeldeLixInvitationIntroFragment) this.target;
                Intrinsics.checkNotNullParameter(acceptVeldeLixInvitationIntroFragment, "this$0");
                // Moves forward from the intro screen along the intro-to-nickname navigation
                // action.
                FragmentKt.findNavController(acceptVeldeLixInvitationIntroFragment).navigate(R.id.action_intro_to_nickname);
                return;
            case 9:
                final AcceptVeldeLixInvitationNicknameFragment acceptVeldeLixInvitationNicknameFragment = (AcceptVeldeLixInvitationNicknameFragment) this.target;
                Intrinsics.checkNotNullParameter(acceptVeldeLixInvitationNicknameFragment, "this$0");
                // Leaves the nickname screen through navigateUp rather than a named action.
                FragmentKt.findNavController(acceptVeldeLixInvitationNicknameFragment).navigateUp();
                return;
            case 10:
                final CreateGroupFragment createGroupFragment = (CreateGroupFragment) this.target;
                Intrinsics.checkNotNullParameter(createGroupFragment, "this$0");
                CreateGroupViewModel createGroupViewModel = createGroupFragment.getViewModel();
                // The coroutine runs NextClickedCoroutine and then completes with Unit; the click
                // does not wait for it.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(createGroupViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> { new NextClickedCoroutine(createGroupViewModel).invoke(); return kotlin.Unit.INSTANCE; });
                return;
            case 11:
                CreateGroupNameFragment createGroupNameFragment = (CreateGroupNameFragment) this.target;
                Intrinsics.checkNotNullParameter(createGroupNameFragment, "this$0");
                // Hides the keyboard first; the name is then read from the field as it currently
                // stands.
                ActivityUtils.hideKeyboard(createGroupNameFragment.requireActivity());
                final String groupName = ((EditText) createGroupNameFragment.requireView().findViewById(R.id.enter_groupname)).getText().toString();
                // An unchanged name is passed to DoneClickedJob as null, and a changed one as
                // typed. The comparison is exact string equality, so "Team" against "Team" gives
                // null, while "Team " or "team" is sent as a new name.
                if (Intrinsics.areEqual(groupName, createGroupNameFragment.getNavArgs().getConversation().getGroupName())) {
                    CreateGroupNameViewModel groupNameViewModel = createGroupNameFragment.getViewModel();
                    // Both branches submit the conversation's user ids from the nav args as the
                    // contact ids; only the name argument differs.
                    List<Integer> userIds = createGroupNameFragment.getNavArgs().getConversation().getUserIds();
                    Intrinsics.checkNotNullParameter(userIds, "contactIds");
                    BuildersKt.launch(CoroutineUtils.getViewModelScope(groupNameViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DoneClickedJob(groupNameViewModel, userIds, null).execute(continuation));
                    return;
                }
                CreateGroupNameViewModel groupNameViewModel = createGroupNameFragment.getViewModel();
                List<Integer> userIds = createGroupNameFragment.getNavArgs().getConversation().getUserIds();
                Intrinsics.checkNotNullParameter(userIds, "contactIds");
                BuildersKt.launch(CoroutineUtils.getViewModelScope(groupNameViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new DoneClickedJob(groupNameViewModel, userIds, groupName).execute(continuation));
                return;
            case 12:
                final DummyHomeFragment dummyHomeFragment = (DummyHomeFragment) this.target;
                Intrinsics.checkNotNullParameter(dummyHomeFragment, "this$0");
                Context context = dummyHomeFragment.requireContext();
                MarketplaceExtra extra = new MarketplaceExtra(MediaCategory.PATHS, MessagingTab.CONVERSATIONS);
                // setPackage limits the implicit intent to this app's own package, so only its
                // components can receive the marketplace action.
                Intent intent = new Intent("com.telvero.android.marketplace.open").setPackage(context.getPackageName());
                Intrinsics.checkNotNullExpressionValue(intent, "Intent(action).setPackage(context.packageName)");
                // Opens the marketplace on the PATHS category and CONVERSATIONS tab, with the
                // dummy-view flag set to true.
                Intent marketplaceIntent = intent.putExtra("extra_marketplace_args", extra).putExtra("extra_marketplace_view_dummy", true);
                Intrinsics.checkNotNullExpressionValue(marketplaceIntent, "internalIntent(context, \u2026LACE_VIEW_DUMMY, isDummy)");
                // startActivity returns at once, so the analytics job below starts right after the
                // launch, not after the marketplace closes.
                dummyHomeFragment.startActivity(marketplaceIntent);
                DummyHomeViewModel dummyHomeViewModel = dummyHomeFragment.getViewModel();
                BuildersKt.launch(CoroutineUtils.getViewModelScope(dummyHomeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new PathStoreViewAnalyticsAction(dummyHomeViewModel).execute(continuation));
                return;
            // Only dismisses the dialog. This case skips the null check, so a null target fails on
            // the dismiss call itself.
            case 13:
                ((DummyProfileKeyDialog) this.target).dismiss();
                return;
            case 14:
                final UnlockOnOtherDeviceFragment unlockOnOtherDeviceFragment = (UnlockOnOtherDeviceFragment) this.target;
                Intrinsics.checkNotNullParameter(unlockOnOtherDeviceFragment, "this$0");
                CommonUnlockProfileViewModel2 unlockViewModel = unlockOnOtherDeviceFragment.getViewModel();
                // The unlock removal runs in the background, and navigation to the dummy home
                // happens at once without waiting for it.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(unlockViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> RemoveSameDeviceUnlockCoroutineKt.removeSameDeviceUnlockCoroutine(unlockViewModel, continuation));
                ActionUnlockOtherToDummyHome actionUnlockOtherToDummyHome = new ActionUnlockOtherToDummyHome();
                // Navigates with both the action id and a directions object built just above.
                NavigationExtensionsKt.navigateToDirections(FragmentKt.findNavController(unlockOnOtherDeviceFragment), R.id.action_unlock_other_to_dummy_home, actionUnlockOtherToDummyHome);
                return;
            case 15:
                final UnlockProfileGrownUpFragment unlockProfileGrownUpFragment = (UnlockProfileGrownUpFragment) this.target;
                Intrinsics.checkNotNullParameter(unlockProfileGrownUpFragment, "this$0");
                unlockProfileGrownUpFragment.requireActivity().onBackPressed();
                return;
            case 16:
                FamilyMemberPickerFragment familyMemberPickerFragment = (FamilyMemberPickerFragment) this.target;
                Intrinsics.checkNotNullParameter(familyMemberPickerFragment, "this$0");
                // Cases 16, 17 and 19 each just navigate up from their own screen.
                FragmentKt.findNavController(familyMemberPickerFragment).navigateUp();
                return;
            case 17:
                EnterInviteCodeFragment enterInviteCodeFragment = (EnterInviteCodeFragment) this.target;
                Intrinsics.checkNotNullParameter(enterInviteCodeFragment, "this$0");
                FragmentKt.findNavController(enterInviteCodeFragment).navigateUp();
                return;
            case 18:
                // Casts the target and fetches its view model in one step, with no null check.
                // checkCode runs inside the launched coroutine, and the click does not wait for
                // its result.
                EnterInviteCodeViewModel inviteCodeViewModel = ((KidEnterInviteCodeFragment) this.target).getViewModel();
                BuildersKt.launch(CoroutineUtils.getViewModelScope(inviteCodeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> { CheckCodeContinuationKt.checkCode(inviteCodeViewModel); return kotlin.Unit.INSTANCE; });
                return;
            case 19:
                KidSendInvitationFragment kidSendInvitationFragment = (KidSendInvitationFragment) this.target;
                Intrinsics.checkNotNullParameter(kidSendInvitationFragment, "this$0");
                FragmentKt.findNavController(kidSendInvitationFragment).navigateUp();
                return;
            case 20:
                final SelectFamilyMembersFragment selectFamilyMembersFragment = (SelectFamilyMembersFragment) this.target;
                Intrinsics.checkNotNullParameter(selectFamilyMembersFragment, "this$0");
                // navigateUp returns false when there is no screen above this one to return to; in
                // that case the whole activity is finished instead.
                if (!FragmentKt.findNavController(selectFamilyMembersFragment).navigateUp()) {
                    selectFamilyMembersFragment.requireActivity().finish();
                    return;
                }
                return;
            case 21:
                final WaitingForApprovalFragment waitingForApprovalFragment = (WaitingForApprovalFragment) this.target;
                Intrinsics.checkNotNullParameter(waitingForApprovalFragment, "this$0");
                // Finishes the host activity outright instead of navigating back.
                waitingForApprovalFragment.requireActivity().finish();
                return;
            case 22:
                PlayerSelectionFragment playerSelectionFragment = (PlayerSelectionFragment) this.target;
                Intrinsics.checkNotNullParameter(playerSelectionFragment, "this$0");
                PlayerSelectionViewModel playerSelectionViewModel = playerSelectionFragment.getViewModel();
                // A linear scan that stops at the first selected item. For items a (not selected),
                // b (selected) and c (selected), the result is b.
                Iterator<PlayerSelectionItem> it = playerSelectionViewModel.getAllItems().iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    if (((PlayerSelectionItem) next).isSelected()) {
                        found = next;
                        break;
                    }
                }
                PlayerSelectionItem playerSelectionItem = (PlayerSelectionItem) found;
                // With nothing selected, false is posted to the toggle events and no selection is
                // set.
                if (playerSelectionItem == null) {
                    playerSelectionViewModel.getToggleEvents().setValue(Boolean.FALSE);
                    return;
                } else {
                    playerSelectionViewModel.getSelectedItem().setValue(playerSelectionItem);
                    return;
                }
            case 23:
                final VideoReviewerFragment videoReviewerFragment = (VideoReviewerFragment) this.target;
                Intrinsics.checkNotNullParameter(videoReviewerFragment, "this$0");
                FragmentManager childFragmentManager = videoReviewerFragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                // The tray reports through a handler built around the reviewer fragment.
                ReviewResultHandler resultHandler = new ReviewResultHandler(videoReviewerFragment);
                final MediaTrayFragment mediaTrayFragment = new MediaTrayFragment();
                mediaTrayFragment.setResult(resultHandler);
                // Shown through the reviewer's child fragment manager and tagged with the tray's
                // simple class name.
                mediaTrayFragment.show(childFragmentManager, MediaTrayFragment.class.getSimpleName());
                return;
            case 24:
                final FramesFragment framesFragment = (FramesFragment) this.target;
                Intrinsics.checkNotNullParameter(framesFragment, "this$0");
                // The reviewer view model and the nav args are both resolved here through their
                // getValue accessors.
                MediaReviewerViewModel mediaReviewerViewModel = framesFragment.reviewerViewModel.getValue();
                Frame frame = framesFragment.frame;
                int index = framesFragment.index;
                Bitmap bitmap = framesFragment.navArgs.getValue().getPhoto();
                // pendingJobs is set to the frame index even when no frame is chosen.
                mediaReviewerViewModel.pendingJobs = index;
                // A null frame adds nothing to the carousel, but the screen still pops back.
                if (frame != null) {
                    mediaReviewerViewModel.carouselLiveData.setValue(new EditEvent.FrameAdded(frame, bitmap));
                }
                FragmentKt.findNavController(framesFragment).popBackStack();
                return;
            case 25:
                AddTextFragment addTextFragment = (AddTextFragment) this.target;
                Intrinsics.checkNotNullParameter(addTextFragment, "this$0");
                // The button tint is refreshed from tintEnabled before the text and background
                // follow the same flag.
                addTextFragment.updateButtonTint(addTextFragment.tintEnabled);
                if (addTextFragment.tintEnabled) {
                    // With tint on, the text turns black when no colour is chosen (-1) or the
                    // chosen colour is white, and white otherwise.
                    if (addTextFragment.textState.selectedIndex == -1 || Intrinsics.areEqual(addTextFragment.colorHexes.get(addTextFragment.textState.selectedIndex), "#FFFFFF")) {
                        addTextFragment.applyTextColor("#000000");
                    } else {
                        addTextFragment.applyTextColor("#FFFFFF");
                    }
                    // With tint on, the background depends on the choice: no colour gives a white
                    // fill, index 0 gives the rainbow drawable, and any other index fills with
                    // that colour. For example, index 2 holding "#FF0000" gives white text on that
                    // fill.
                    if (addTextFragment.textState.selectedIndex == -1) {
                        addTextFragment.applyBackground(addTextFragment.editText, R.drawable.bg_rounded_corner_transparent, Color.parseColor("#FFFFFF"));
                        return;
                    } else if (addTextFragment.textState.selectedIndex == 0) {
                        addTextFragment.applyBackground(addTextFragment.editText, R.drawable.bg_rounded_corner_rainbow, null);
                        return;
                    } else {
                        addTextFragment.applyBackground(addTextFragment.editText, R.drawable.bg_rounded_corner_transparent, Color.parseColor(addTextFragment.colorHexes.get(addTextFragment.textState.selectedIndex)));
                        return;
                    }
                } else {
                    // With tint off, the background fill is cleared, and the chosen colour, if
                    // any, is applied to the text instead.
                    addTextFragment.applyBackground(addTextFragment.editText, R.drawable.bg_rounded_corner_transparent, null);
                    if (addTextFragment.textState.selectedIndex != -1) {
                        addTextFragment.applyTextColor(addTextFragment.colorHexes.get(addTextFragment.textState.selectedIndex));
                        return;
                    }
                    return;
                }
            case 26:
                final MergeDummyFragment mergeDummyFragment = (MergeDummyFragment) this.target;
                Intrinsics.checkNotNullParameter(mergeDummyFragment, "this$0");
                DummyMergeViewModel analyticsMergeViewModel = mergeDummyFragment.getViewModel();
                // The analytics coroutine is launched first, and the merge starts without waiting
                // for it.
                BuildersKt.launch(CoroutineUtils.getViewModelScope(analyticsMergeViewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SendLinkEnterKeyAnalyticsCoroutine(analyticsMergeViewModel).invoke(continuation));
                DummyMergeViewModel mergeViewModel = mergeDummyFragment.getViewModel();
                // The code is taken exactly as typed, and the child id from the args is passed as
                // the dummy id.
                String dummyMagicCode = mergeDummyFragment.getBinding().edtDummyMagicCode.getText().toString();
                int dummyId = mergeDummyFragment.getArgs().getChildId();
                Intrinsics.checkNotNullParameter(dummyMagicCode, "dummyMagicCode");
                // The merge runs inside a liveData block using the view model scope's context. Its
                // result is observed with the fragment as the owner and handed to
                // MergeDummyResultHandler.
                LiveDataExtKt.observeInFragment(CoroutineUtils.<com.telvero.android.domain.Resource<com.telvero.android.domain.signup.model.ChildAccount>>liveData(CoroutineUtils.getViewModelScope(mergeViewModel).getCoroutineContext(), (liveDataScope, continuation) -> new MergeDummyAccountCoroutine(mergeViewModel, dummyMagicCode, dummyId).invoke(liveDataScope, continuation)), mergeDummyFragment, new MergeDummyResultHandler(mergeDummyFragment));
                return;
            case 27:
                final ProfileDeleteFragment profileDeleteFragment = (ProfileDeleteFragment) this.target;
                Intrinsics.checkNotNullParameter(profileDeleteFragment, "this$0");
                profileDeleteFragment.requireActivity().onBackPressed();
                return;
            // Here the target is itself an activity, so its own onBackPressed is called directly,
            // with no null check.
            case 28:
                ((ProfileLanleBexActivity) this.target).onBackPressed();
                return;
            // Any type not listed above, whether above 28 or negative, comes here and treats the
            // target as the birthdate screen.
            default:
                final BirthdateFieldUpdateFragment birthdateFieldUpdateFragment = (BirthdateFieldUpdateFragment) this.target;
                Intrinsics.checkNotNullParameter(birthdateFieldUpdateFragment, "this$0");
                BirthdateFieldUpdateViewModel birthdateViewModel = birthdateFieldUpdateFragment.getViewModel();
                Integer birthYear = birthdateViewModel.getBirthYear().getValue();
                // A missing year or month counts as 0.
                int yearValue = birthYear != null ? birthYear.intValue() : 0;
                Integer birthMonth = birthdateViewModel.getBirthMonth().getValue();
                int monthValue = birthMonth != null ? birthMonth.intValue() : 0;
                // The month is passed plus one, so a stored month of 4 is sent as 5 and a missing
                // month as 1.
                int ageBracket = birthdateViewModel.getUserRepository().calculateAgeBracket(yearValue, monthValue + 1);
                // Age bracket 1 (under 18) fires saveEvent and skips the error events; 2 (18 or
                // more) and 3 (a future month) fire the error events below.
                switch (ageBracket) {
                    case 1:
                        LiveEventUtils.fire(birthdateViewModel.getSaveEvent());
                        return;
                    default:
                        // Other brackets go through ViewTypeMapper.map: a mapped 0 throws
                        // IllegalStateException, 1 fires the date-picker event, 2 fires the error
                        // event, and any other value does nothing.
                        switch (ViewTypeMapper.map(ageBracket)) {
                            case 0:
                                throw new IllegalStateException("Error can't be mapped to SUCCESS type");
                            case 1:
                                LiveEventUtils.fire(birthdateViewModel.getShowDatePickerEvent());
                                return;
                            case 2:
                                LiveEventUtils.fire(birthdateViewModel.getShowErrorEvent());
                                return;
                            default:
                                return;
                        }
                }
        }
    }
}
