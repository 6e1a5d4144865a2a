/*
 * Runs one of 26 screen actions when a view is clicked, chosen by the caseId fixed at construction
 * and applied to the target object. Each case casts target to the single type that case expects,
 * so a constructor pair whose target does not match its id fails with a ClassCastException only at
 * click time. The cases cover signup steps, dialogs, video calls, feedback, wallet subscription
 * and transfer screens, and a user list row. Many cases hand a freshly built job object and a view
 * model scope to i_2.E and return right away. Any id outside 0 to 24 reaches the default branch.
 */
package app.dravetro;

import app.helpers.AppHelpers;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.analytics2.AnalyticsValue;
import app.binding.PublicationTextBinding;
import app.binding2.SubmitFormBinding;
import app.dialogs.BlockerDialogFragment;
import app.dialogs.BottomDialogFragment;
import app.dialogs.CurrencyReceivedDialog;
import app.dialogs.InfoDialogFragment;
import app.dialogs.NotificationDialogFragment;
import app.dialogs.RequestPlgDialog;
import app.dialogs.RequestPlgDialog$sendRequest$1;
import app.dialogs.SubscriptionConfirmedDialog;
import app.dialogs.TutorialDialog;
import welvorix.WelvoRixBottomSheet;
import app.signup.CheckDummyMagicCodeCoroutine;
import app.signup.ObserveDummyFragment;
import app.signup.OnboardingVideoStartedAction;
import app.signup.SignupViewModel;
import app.ui.LiveEventUtils;
import app.userselector.UserSelectorDialog;
import app.videocall.CallDeclinedCoroutine;
import app.videocall.FeedbackViewModel;
import app.videocall.MissedCallFragmentViewModel;
import app.videocall.MissedLeaveMessageLogJob;
import app.videocall.SubmitAppFeedbackContinuation;
import app.videocall.VideoCallDeclinedLogJob;
import app.videocall.VideoCallMessageViewModel;

import base.BaseFragment;
import base.LiveDataExtKt;

import com.telvero.android.R;
import com.telvero.android.domain.wallet.model.SubscriptionDuration;
import com.telvero.android.navigation.MarketplaceExtra;
import com.telvero.android.navigation.RatingArgs;
import com.telvero.android.navigation.VideoCallArgs;
import com.telvero.android.signup.parent.ChoosePinFragment;
import com.telvero.android.signup.parent.EmailFragment;
import com.telvero.android.signup.parent.DraveTroFragment;
import com.telvero.android.signup.parent.RepeatPinFragment;
import com.telvero.android.signup.parent.VideoFragmentOld;
import com.telvero.android.video_calls.ui.CallingFragment;
import com.telvero.android.video_calls.ui.FeedbackActivity;
import com.telvero.android.video_calls.ui.MissedCallFragment;
import com.telvero.android.video_calls.ui.RatingViewActivity;
import com.telvero.android.video_calls.ui.ReceivingFragment;
import com.telvero.android.wallet.purchase.confirmation.PurchaseConfirmationFragment;
import com.telvero.android.wallet.subscription.SubscriptionFragment;
import com.telvero.android.wallet.subscription.cancellation.SubscriptionCancellationFragment;
import com.telvero.android.wallet.transfer.TransferConfirmationFragment;
import com.telvero.android.wallet.transfer.TransferCurrencyFragment;

import java.util.Objects;

import lifecycle.ViewModels;

import navargs.MediaCategory;
import navargs.NavigationExtensionsKt;
import navargs.VideoPlayerArgs;

import androidx.navigation.fragment.NavHostFragment;
import navigation.NavControllerKt;

import subscription.PurchaseSubscriptionCoroutine;
import subscription.SubscriptionViewModel;

import wallet.userrow.UserTrailAdapter;

public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick: 0 to 24 map to their own cases, and any other value,
     * negatives included, takes the default branch that expects a UserSelectorDialog.
     */
    public final int caseId;
    /**
     * Object the chosen case acts on; its runtime type must match the cast in the branch picked by
     * caseId.
     */
    public final Object target;

    public DispatchingClickListener(int i, Object obj) {
        this.caseId = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // Only case 14 uses this: it stays null when the feedback field returns no Editable, so
        // submitFeedback then receives null as the text.
        String nullText = null;
        // androidx.emoji2.text.i_2.E starts a coroutine in the given scope
        switch (this.caseId) {
            case 0:
                ChoosePinFragment choosePinFragment = (ChoosePinFragment) this.target;
                ListSelectionViewModel pinViewModel = choosePinFragment.getPinViewModel();
                // The error flag is reset to false before pinChosenEvent is posted. The PIN itself
                // is not read here; only the event is raised.
                pinViewModel.errorVisible.setValue(Boolean.FALSE);
                LiveEventUtils.post(pinViewModel.pinChosenEvent);
                return;
            case 1:
                EmailFragment emailFragment = (EmailFragment) this.target;
                EmailFragmentViewModel emailFragmentViewModel = (EmailFragmentViewModel) emailFragment.emailViewModel.getValue();
                // The address is read from the cached view at click time and copied into a String
                // before it is passed to the verify job along with the view model.
                String editable = ((EditText) emailFragment.findCachedView(R.id.email_edt_email)).getText().toString();
                androidx.emoji2.text.i_2.E(ViewModels.getViewModelScope(emailFragmentViewModel), null, 0, new EmailFragmentViewModel$verifyEmail$1(emailFragmentViewModel, editable, null), 3);
                return;
            case 2:
                DraveTroFragment draveTroFragment = (DraveTroFragment) this.target;
                ((SubmitFormBinding) draveTroFragment.getBinding()).loadingButton.setLoading(true);
                String obj = ((SubmitFormBinding) draveTroFragment.getBinding()).inputField.getText().toString();
                SignupViewModel signupViewModel = (SignupViewModel) draveTroFragment.signupViewModel.getValue();
                // The typed code is stored in signUpInfo before the check runs, so it is saved
                // whatever the check returns.
                signupViewModel.signUpInfo.setCode(obj);
                ObserveDummyFragment viewModel = draveTroFragment.getViewModel();
                // The check coroutine is wrapped in LiveData that runs on the view model scope's
                // context and is observed with the fragment as lifecycle owner. The observer also
                // gets the typed code obj.
                LiveDataExtKt.observe(ViewModels.createLiveData(ViewModels.getViewModelScope(viewModel).getCoroutineContext(), new CheckDummyMagicCodeCoroutine(viewModel, obj, null)), draveTroFragment, new MagicCodeResultObserver(draveTroFragment, obj));
                return;
            case 3:
                BaseFragment baseFragment = (RepeatPinFragment) this.target;
                ListSelectionViewModel listSelectionViewModel = (ListSelectionViewModel) baseFragment.getViewModel();
                // Objects.equals is null-safe, so two null PINs count as a match and post
                // pinConfirmedEvent. For example, "1234" against "1243" sets mismatchEvent to TRUE
                // instead.
                if (Objects.equals(listSelectionViewModel.pin, listSelectionViewModel.repeatPin)) {
                    LiveEventUtils.post(listSelectionViewModel.pinConfirmedEvent);
                    return;
                } else {
                    listSelectionViewModel.mismatchEvent.setValue(Boolean.TRUE);
                    return;
                }
            case 4:
                VideoFragmentOld videoFragmentOld = (VideoFragmentOld) this.target;
                SignupViewModel signupViewModel2 = (SignupViewModel) videoFragmentOld.viewModel.getValue();
                // The onboarding-started action is handed off first, and the player activity is
                // opened right after it in the same click.
                androidx.emoji2.text.i_2.E(ViewModels.getViewModelScope(signupViewModel2), null, 0, new OnboardingVideoStartedAction(signupViewModel2, null), 3);
                Context requireContext = videoFragmentOld.requireContext();
                // setPackage limits intent resolution to this app's own package, so only an
                // activity in this app can handle the action.
                Intent intent = new Intent("com.telvero.android.videoplayer.open").setPackage(requireContext.getPackageName());
                // The player args are attached under "extra-video-player-args". The receiving
                // activity must read exactly that key.
                Intent putExtra = intent.putExtra("extra-video-player-args", new VideoPlayerArgs("https://cdn.example/onboarding.mp4", true, null, false, false, 24));
                videoFragmentOld.startActivity(putExtra);
                return;
            case 5:
                CurrencyReceivedDialog currencyReceivedDialog = (CurrencyReceivedDialog) this.target;
                currencyReceivedDialog.h0(false, false);
                Context requireContext2 = currencyReceivedDialog.requireContext();
                MediaCategory mediaCategory = MediaCategory.PATHS;
                Intent intent2 = new Intent("com.telvero.android.marketplace.open").setPackage(requireContext2.getPackageName());
                // Marketplace extras use underscore keys, unlike the hyphenated key in case 4, so
                // the receiver must match these exact strings. The category is fixed to PATHS and
                // the view flag to false.
                Intent putExtra2 = intent2.putExtra("extra_marketplace_args", new MarketplaceExtra(mediaCategory, null, 2, null)).putExtra("extra_marketplace_view_dummy", false);
                currencyReceivedDialog.startActivity(putExtra2);
                return;
            case 6:
                BlockerDialogFragment blockerDialogFragment = (BlockerDialogFragment) this.target;
                // The caller's button callback runs before h0, so it executes while the dialog is
                // still shown.
                blockerDialogFragment.onButtonClick.invoke();
                blockerDialogFragment.h0(false, false);
                return;
            case 7:
                BottomDialogFragment bottomDialogFragment = (BottomDialogFragment) this.target;
                bottomDialogFragment.onShow.invoke();
                // autoDismiss is read through getValue on each click. g0 runs only when it yields
                // true; otherwise the click only invokes onShow.
                if (((Boolean) bottomDialogFragment.autoDismiss.getValue()).booleanValue()) {
                    bottomDialogFragment.g0();
                    return;
                }
                return;
            case 8:
                InfoDialogFragment infoDialogFragment = (InfoDialogFragment) this.target;
                infoDialogFragment.h0(false, false);
                return;
            case 9:
                NotificationDialogFragment notificationDialogFragment = (NotificationDialogFragment) this.target;
                // The cancel callback runs before g0 is called.
                notificationDialogFragment.onCancelClickCallback.invoke();
                notificationDialogFragment.g0();
                return;
            case 10:
                TutorialDialog tutorialDialog = (TutorialDialog) this.target;
                tutorialDialog.h0(false, false);
                return;
            case 11:
                RequestPlgDialog requestPlgDialog = (RequestPlgDialog) this.target;
                // This request runs in the dialog's own coroutineScope, not in a view model scope
                // like the other cases.
                androidx.emoji2.text.i_2.E(requestPlgDialog.coroutineScope, null, 0, new RequestPlgDialog$sendRequest$1(requestPlgDialog, null), 3);
                return;
            case 12:
                SubscriptionConfirmedDialog subscriptionConfirmedDialog = (SubscriptionConfirmedDialog) this.target;
                subscriptionConfirmedDialog.startActivity(AppHelpers.homeIntent(subscriptionConfirmedDialog.requireContext(), null, null, "marketplace"));
                // The home intent with the "marketplace" argument starts first. clickedView is
                // then recorded before h0 is called.
                subscriptionConfirmedDialog.clickedView = view;
                subscriptionConfirmedDialog.h0(false, false);
                return;
            case 13:
                CallingFragment callingFragment = (CallingFragment) this.target;
                callingFragment.getCallViewModel().endCall();
                return;
            case 14:
                FeedbackActivity feedbackActivity = (FeedbackActivity) this.target;
                // There are two paths. When the review flag is false, a blip response with the
                // literal "true" and the star count is sent, followed by the rating feedback. When
                // the flag is true, only the app-feedback job runs.
                if (!((Boolean) feedbackActivity.isGoogleReview.getValue()).booleanValue()) {
                    ((VideoCallMessageViewModel) feedbackActivity.activityViewModel.getValue()).sendBlipResponse(feedbackActivity.isLimited(), "true", ((RatingArgs) feedbackActivity.ratingArgs.getValue()).getStars());
                    FeedbackViewModel viewModel2 = feedbackActivity.getViewModel();
                    boolean isLimited = feedbackActivity.isLimited();
                    RatingArgs ratingArgs = (RatingArgs) feedbackActivity.ratingArgs.getValue();
                    PublicationTextBinding publicationTextBinding = feedbackActivity.binding;
                    // getText may return null. In that case nullText stays null and that null is
                    // what gets submitted.
                    Editable text = ((EditText) publicationTextBinding.primaryView).getText();
                    if (text != null) {
                        nullText = text.toString();
                    }
                    viewModel2.submitFeedback(isLimited, ratingArgs, nullText);
                    return;
                }
                FeedbackViewModel viewModel3 = feedbackActivity.getViewModel();
                PublicationTextBinding publicationTextBinding2 = feedbackActivity.binding;
                Editable text2 = ((EditText) publicationTextBinding2.primaryView).getText();
                // This is the same null handling as the other branch: a missing Editable sends
                // null to the app-feedback job.
                String obj2 = text2 != null ? text2.toString() : null;
                androidx.emoji2.text.i_2.E(ViewModels.getViewModelScope(viewModel3), null, 0, new SubmitAppFeedbackContinuation(obj2, viewModel3, null), 3);
                return;
            case 15:
                MissedCallFragment missedCallFragment = (MissedCallFragment) this.target;
                VideoCallMessageViewModel videoCallMessageViewModel = (VideoCallMessageViewModel) missedCallFragment.viewModel.getValue();
                AnalyticsValue analyticsValue = AnalyticsValue.VIDEO_CALL_MISSED_MESSAGE_VIDEO;
                // The missed-call message click is logged through the message view model.
                // Navigation is then requested on the fragment's own MissedCallFragmentViewModel.
                androidx.emoji2.text.i_2.E(ViewModels.getViewModelScope(videoCallMessageViewModel), null, 0, new MissedLeaveMessageLogJob(videoCallMessageViewModel, analyticsValue, null), 3);
                LiveEventUtils.post(((MissedCallFragmentViewModel) missedCallFragment.getViewModel()).navigateEvents);
                return;
            case 16:
                RatingViewActivity ratingViewActivity = (RatingViewActivity) this.target;
                ratingViewActivity.close();
                return;
            case 17:
                ReceivingFragment receivingFragment = (ReceivingFragment) this.target;
                VideoCallMessageViewModel viewModel4 = receivingFragment.getViewModel();
                VideoCallArgs videoCallArgs = receivingFragment.getNavArgs().args;
                // Two separate jobs are started, the decline and its log entry. Each reads the
                // view model and the nav args anew, and both are handed off in that order.
                androidx.emoji2.text.i_2.E(ViewModels.getViewModelScope(viewModel4), null, 0, new CallDeclinedCoroutine(viewModel4, videoCallArgs, null), 3);
                VideoCallMessageViewModel viewModel5 = receivingFragment.getViewModel();
                VideoCallArgs videoCallArgs2 = receivingFragment.getNavArgs().args;
                androidx.emoji2.text.i_2.E(ViewModels.getViewModelScope(viewModel5), null, 0, new VideoCallDeclinedLogJob(viewModel5, videoCallArgs2, null), 3);
                return;
            case 18:
                WelvoRixBottomSheet welvoRixBottomSheet = (WelvoRixBottomSheet) this.target;
                welvoRixBottomSheet.g0();
                return;
            case 19:
                PurchaseConfirmationFragment purchaseConfirmationFragment = (PurchaseConfirmationFragment) this.target;
                // The primary-button action taken from the confirmation args is passed to
                // handleAction. Compare case 22, which uses a secondary action.
                purchaseConfirmationFragment.handleAction(purchaseConfirmationFragment.getArgs().getPurchaseConfirmationArgs().getOnPrimaryButtonClick());
                return;
            case 20:
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) this.target;
                SubscriptionViewModel viewModel6 = subscriptionFragment.getViewModel();
                // requireActivity is called before the id check, so a detached fragment throws
                // IllegalStateException even when no purchase would follow.
                FragmentActivity requireActivity = subscriptionFragment.requireActivity();
                String str = viewModel6.subscriptionId;
                // A null subscriptionId makes the click do nothing. Otherwise a purchase is handed
                // off with duration fixed to YEAR, the activity and the id.
                if (str != null) {
                    SubscriptionDuration duration = SubscriptionDuration.YEAR;
                    androidx.emoji2.text.i_2.E(ViewModels.getViewModelScope(viewModel6), null, 0, new PurchaseSubscriptionCoroutine(viewModel6, duration, requireActivity, str, null), 3);
                    return;
                }
                return;
            case 21:
                SubscriptionCancellationFragment subscriptionCancellationFragment = (SubscriptionCancellationFragment) this.target;
                NavigationExtensionsKt.navigateToDestination(NavControllerKt.findNavController(subscriptionCancellationFragment), R.id.action_cancellation_to_confirmation);
                return;
            case 22:
                TransferConfirmationFragment transferConfirmationFragment = (TransferConfirmationFragment) this.target;
                // The secondary-button action from the transfer args is passed to
                // handleNavigation.
                transferConfirmationFragment.handleNavigation(transferConfirmationFragment.getArgs().getTransferConfirmationArgs().getOnSecondaryButtonClick());
                return;
            case 23:
                TransferCurrencyFragment transferCurrencyFragment = (TransferCurrencyFragment) this.target;
                // navigateUp returns false when the back stack has nothing to pop. If the transfer
                // screen is the start destination, for example, the host activity is finished
                // instead.
                if (!NavHostFragment.findNavController(transferCurrencyFragment).navigateUp()) {
                    transferCurrencyFragment.requireActivity().finish();
                    return;
                }
                return;
            case 24:
                UserTrailAdapter userTrailAdapter = (UserTrailAdapter) this.target;
                // The clicked view is ignored; the adapter's stored callback is invoked with no
                // arguments.
                userTrailAdapter.clickListener.invoke();
                return;
            default:
                // Reached for every caseId not listed above, including negative values.
                UserSelectorDialog userSelectorDialog = (UserSelectorDialog) this.target;
                userSelectorDialog.h0(false, false);
                return;
        }
    }
}
