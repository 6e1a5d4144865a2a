/*
 * One click listener is reused across many screens. The kind field picks a branch, and that branch
 * casts receiver and argument to the types it expects, then hands the click to a callback, a view
 * model or a component. Both fields are fixed at construction, so a kind whose types don't match
 * the objects passed throws ClassCastException only when the view is clicked. No case exists for
 * kind 2, so kind 2 and any kind above 14 run the default subscription branch. Branches that start
 * work launch a coroutine through androidx.emoji2.text.i_2.E and return at once.
 */
package contactus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.avito.android.krop.KropView;
import com.telvero.android.R;
import com.telvero.android.conversations.settings.contactus.SendFeedbackFragment;
import com.telvero.android.domain.auth.repository.model.FeedbackType;
import com.telvero.android.domain.games.ppi.model.ShareContact;
import com.telvero.android.domain.stickers.model.StickerPackSticker;
import com.telvero.android.domain.wallet.model.SubscriptionPlatform;
import com.telvero.android.domain.wallet.model.UserSubscriptionInfo;
import com.telvero.android.navigation.RatingArgs;
import com.telvero.android.ui_components.activities.CropPhotoActivity;
import com.telvero.android.ui_components.model.AvatarView;
import com.telvero.android.ui_components.widgets.LoadingButtonSmall;
import com.telvero.android.video_calls.ui.CallingFragment;
import com.telvero.android.video_calls.ui.RatingViewActivity;
import com.telvero.android.wallet.subscription.cancellation.confirmation.ConfirmSubscriptionCancellationFragment;

import app.binding.AudioPlayerBinding;
import app.binding.CallControlsBinding;
import app.binding.FragmentSendFeedbackBinding;
import app.binding.RatingPanelBinding;
import app.binding.SettingsActionBinding;

import app.videocall.CallingCameraSwitchListener;
import app.videocall.RatingViewModel;
import app.videocall.SubmitRatingContinuation;

import app.ui.recycler.AvatarViewHolder;
import base.SaveImageAsync;
import app.camera.listeners.CropLoadingCallback;
import chat.games.ChatGamesAdapter;
import app.content.model.ContentItem;
import obterel.ObteRelAction;
import obterel.InvitationListState;
import app.ui.helpers.PurchasableCurrencyItem;
import app.dialog.welcome.PurchaseConfirmDialog;
import app.games.GameSessionCompletedDialog;
import app.household2.HouseholdEvent;
import app.household2.ListItem;
import app.pendingrequests.PendingRequestsViewHolder;
import purchase2.PurchaseCurrencyAdapter;
import share.ShareContactAdapter;
import stickers.StickerViewHolder2;
import wallet.HouseholdMemberViewHolder;

import java.util.Objects;

import org.webrtc.CameraVideoCapturer;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick; each value from 0 to 14 except 2 has its own case.
     */
    public final int kind;
    /**
     * Usually the callback or owning component; its type depends on kind, and some branches accept
     * it as null.
     */
    public final Object receiver;
    /**
     * The item, binding or component the click concerns; its expected type also depends on kind.
     */
    public final Object argument;

    /**
     * The arguments come in this order: receiver first, then kind, then argument.
     */
    public ClickDispatcher(Object obj, int kind, Object target) {
        this.kind = kind;
        this.receiver = obj;
        this.argument = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Stays null unless case 3 finds a single invitation; only case 3 reads it.
        String uid = null;
        switch (this.kind) {
            case 0:
                t20.l_2 onClick = (t20.l_2) this.receiver;
                ContactUsAction type = (ContactUsAction) this.argument;
                u20.i_2.f(onClick, "$onClick");
                u20.i_2.f(type, "$type");
                // Passes the action type straight to the callback with no other state.
                onClick.invoke(type);
                return;
            case 1:
                SendFeedbackFragment this$0 = (SendFeedbackFragment) this.receiver;
                FeedbackType feedbackType = (FeedbackType) this.argument;
                int zero = SendFeedbackFragment.ZERO;
                u20.i_2.f(this$0, "this$0");
                u20.i_2.f(feedbackType, "$feedbackType");
                // The body is read from the input at click time, so it is whatever is typed when
                // the button is pressed.
                String message = ((FragmentSendFeedbackBinding) this$0.getBinding()).bodyInput.getText().toString();
                SendFeedbackViewModel sendFeedbackViewModel = (SendFeedbackViewModel) this$0.getViewModel();
                // Throws NullPointerException before anything launches if the fragment returns no
                // view model.
                Objects.requireNonNull(sendFeedbackViewModel);
                u20.i_2.f(message, "body");
                // Starts SendClickedCoroutine with the feedback type and body on the scope
                // a5.e_2.Q gives for the view model; the click returns without waiting.
                androidx.emoji2.text.i_2.E(a5.e_2.Q(sendFeedbackViewModel), null, 0, new SendClickedCoroutine(sendFeedbackViewModel, feedbackType, message, null), 3);
                return;
            case 3:
                t20.l_2 onClick2 = (t20.l_2) this.receiver;
                InvitationListState item2 = (InvitationListState) this.argument;
                int pendingViewType = PendingRequestsViewHolder.viewType;
                u20.i_2.f(onClick2, "$onClick");
                u20.i_2.f(item2, "$item");
                // The item must be a VeldeLixInvitationsList or the cast throws. For a multiple
                // request, the click carries a null id.
                boolean z = !((InvitationListState.VeldeLixInvitationsList) item2).isMultiplePlgRequest;
                if (z) {
                    // The id comes from the element that j20.y_2.S0 picks from the invitations
                    // list.
                    uid = j20.y_2.S0(((InvitationListState.VeldeLixInvitationsList) item2).invitations).getId();
                }
                // Example: a single request with id x sends ObteRelClick(x); a multiple request
                // sends ObteRelClick(null).
                onClick2.invoke(new ObteRelAction.ObteRelClick(uid));
                return;
            case 4:
                ChatGamesAdapter this$03 = (ChatGamesAdapter) this.receiver;
                ContentItem.GameItem item3 = (ContentItem.GameItem) this.argument;
                int gameViewType = ChatGamesAdapter.GameViewHolder.GAME_VIEW_TYPE;
                u20.i_2.f(this$03, "this$0");
                u20.i_2.f(item3, "$item");
                t20.l_2<ContentItem.GameItem, i20.o_2> function1 = this$03.onItemClick;
                // The adapter's callback is optional; when none is set the click does nothing.
                if (function1 != null) {
                    function1.invoke(item3);
                    return;
                }
                return;
            case 5:
                t20.l_2 onClick3 = (t20.l_2) this.receiver;
                StickerPackSticker item4 = (StickerPackSticker) this.argument;
                int stickerUnset = StickerViewHolder2.UNSET;
                u20.i_2.f(item4, "$item");
                // Only the item is null-checked; a null callback makes the click a no-op.
                if (onClick3 != null) {
                    onClick3.invoke(item4);
                    return;
                }
                return;
            case 6:
                GameSessionCompletedDialog this$04 = (GameSessionCompletedDialog) this.receiver;
                AudioPlayerBinding binding = (AudioPlayerBinding) this.argument;
                int dialogState = GameSessionCompletedDialog.DEFAULT_STATE;
                u20.i_2.f(this$04, "this$0");
                u20.i_2.f(binding, "$binding");
                // The exit action runs first. The clicked view is then disabled, so it gets no
                // further clicks, and the loading state is shown on the secondView button.
                this$04.onExitAction.invoke();
                view.setEnabled(false);
                ((LoadingButtonSmall) binding.secondView).setLoading(true);
                return;
            case 7:
                SettingsActionBinding this_with2 = (SettingsActionBinding) this.receiver;
                PurchaseConfirmDialog this$05 = (PurchaseConfirmDialog) this.argument;
                int confirmDialogValue = PurchaseConfirmDialog.DEFAULT_VALUE3;
                u20.i_2.f(this_with2, "$this_with");
                u20.i_2.f(this$05, "this$0");
                // Shows the loader (0 is View.VISIBLE) and hides the label and price (8 is
                // View.GONE) before the confirm callback runs.
                View view2 = (LottieAnimationView) ((CallControlsBinding) this_with2.dialogBtnAction).buttonLoader;
                u20.i_2.e(view2, "dialogBtnAction.buttonLoader");
                view2.setVisibility(0);
                View view3 = (TextView) ((CallControlsBinding) this_with2.dialogBtnAction).purchaseBtnLabel;
                u20.i_2.e(view3, "dialogBtnAction.purchaseBtnLabel");
                view3.setVisibility(8);
                View view4 = (TextView) ((CallControlsBinding) this_with2.dialogBtnAction).purchaseBtnPrice;
                u20.i_2.e(view4, "dialogBtnAction.purchaseBtnPrice");
                view4.setVisibility(8);
                t20.a_2<i20.o_2> function0 = this$05.onConfirmClick;
                // g0 runs only after the callback. If onConfirmClick was never set, u20.i_2.m is
                // called and throw null raises NullPointerException while the loader is already
                // showing.
                if (function0 != null) {
                    function0.invoke();
                    this$05.g0();
                    return;
                }
                u20.i_2.m("onConfirmClick");
                throw null;
            case 8:
                t20.l_2 onClick4 = (t20.l_2) this.receiver;
                ShareContact.OneUserContact payload = (ShareContact.OneUserContact) this.argument;
                int typeCode = ShareContactAdapter.OneUserViewHolder.typeCode;
                u20.i_2.f(payload, "$payload");
                // A null callback is allowed here, and the click is then ignored.
                if (onClick4 != null) {
                    onClick4.invoke(payload);
                    return;
                }
                return;
            case 9:
                CropPhotoActivity this$06 = (CropPhotoActivity) this.receiver;
                Uri newPhotoUri = (Uri) this.argument;
                int initialResult = CropPhotoActivity.INITIAL_RESULT;
                u20.i_2.f(this$06, "this$0");
                u20.i_2.f(newPhotoUri, "$newPhotoUri");
                KropView kropView = (KropView) this$06.findCachedView(R.id.crop_photo_view);
                u20.i_2.e(kropView, "crop_photo_view");
                // The callback is given the activity so the save task can report back to it.
                CropLoadingCallback listener = new CropLoadingCallback(this$06);
                l50.t0_2 scope = l50.t0_2.x;
                r50.c_2 dispatcher = l50.j0_2.a;
                // SaveImageAsync saves the image from the crop view to newPhotoUri; it is started
                // on l50.t0_2.x with context q50.l_2.a, and the click does not wait for it.
                androidx.emoji2.text.i_2.E(scope, q50.l_2.a, 0, new SaveImageAsync(listener, kropView, newPhotoUri, null), 2);
                return;
            case 10:
                t20.l_2 onClick5 = (t20.l_2) this.receiver;
                AvatarView avatarView = (AvatarView) this.argument;
                int avatarViewType = AvatarViewHolder.VIEW_TYPE_AVATAR;
                u20.i_2.f(avatarView, "$avatarView");
                // Same rule as the other adapters: with no callback set, nothing happens.
                if (onClick5 != null) {
                    onClick5.invoke(avatarView);
                    return;
                }
                return;
            case 11:
                CameraVideoCapturer capturer = (CameraVideoCapturer) this.receiver;
                CallingFragment this$07 = (CallingFragment) this.argument;
                int defaultIndex = CallingFragment.DEFAULT_INDEX;
                u20.i_2.f(this$07, "this$0");
                // switchCamera returns at once; the listener, which holds the fragment, is told of
                // success or failure later.
                capturer.switchCamera(new CallingCameraSwitchListener(this$07));
                return;
            case 12:
                RatingPanelBinding binding2 = (RatingPanelBinding) this.receiver;
                RatingViewActivity this$08 = (RatingViewActivity) this.argument;
                int ratingState = RatingViewActivity.INITIAL_STATE;
                u20.i_2.f(binding2, "$binding");
                u20.i_2.f(this$08, "this$0");
                // The rating bar value is a float, and the cast truncates toward zero, so 3.5
                // stars sends 3.
                int rating = (int) ((RatingBar) binding2.contentHolder).getRating();
                RatingViewModel viewModel = this$08.getViewModel();
                // Unboxing throws NullPointerException if the stored Boolean is null.
                boolean booleanValue = ((Boolean) this$08.booleanArg.getValue()).booleanValue();
                RatingArgs args = (RatingArgs) this$08.ratingArgs.getValue();
                Objects.requireNonNull(viewModel);
                u20.i_2.f(args, "args");
                // Submits the rating, args and flag through SubmitRatingContinuation on the scope
                // a5.e_2.Q gives for the view model.
                androidx.emoji2.text.i_2.E(a5.e_2.Q(viewModel), null, 0, new SubmitRatingContinuation(viewModel, rating, args, booleanValue, null), 3);
                return;
            case 13:
                t20.l_2 onItemClick = (t20.l_2) this.receiver;
                ListItem.MemberItem item5 = (ListItem.MemberItem) this.argument;
                int memberViewType = HouseholdMemberViewHolder.viewType;
                u20.i_2.f(onItemClick, "$onItemClick");
                u20.i_2.f(item5, "$item");
                // The member is wrapped in a ViewMemberEvent, so the receiver gets an event rather
                // than the raw item.
                onItemClick.invoke(new HouseholdEvent.ViewMemberEvent(item5));
                return;
            case 14:
                PurchaseCurrencyAdapter this$09 = (PurchaseCurrencyAdapter) this.receiver;
                PurchasableCurrencyItem item6 = (PurchasableCurrencyItem) this.argument;
                int currencyViewType = PurchaseCurrencyAdapter.PurchaseCurrencyViewHolder.DEFAULT_VIEW_TYPE;
                u20.i_2.f(this$09, "this$0");
                u20.i_2.f(item6, "$item");
                // The item goes to the adapter's purchase callback, which is called with no null
                // check.
                this$09.onPurchaseClick.invoke(item6);
                return;
            default:
                // Also runs for kind 2 and for any kind above 14.
                ConfirmSubscriptionCancellationFragment this$010 = (ConfirmSubscriptionCancellationFragment) this.receiver;
                UserSubscriptionInfo userSubscriptionInfo = (UserSubscriptionInfo) this.argument;
                int cancellationValue = ConfirmSubscriptionCancellationFragment.defaultValue;
                u20.i_2.f(this$010, "this$0");
                u20.i_2.f(userSubscriptionInfo, "$userSubscriptionInfo");
                SubscriptionPlatform platform = userSubscriptionInfo.getPlatform();
                String subscriptionSku = userSubscriptionInfo.getSubscriptionSku();
                // A null platform maps to -1. That value, and any platform whose switch-map entry
                // is not 1, falls through and returns without doing anything.
                if ((platform == null ? -1 : ConfirmSubscriptionCancellationFragment.PlatformSwitchMap.$SwitchMap$com$telvero$android$domain$wallet$model$SubscriptionPlatform[platform.ordinal()]) == 1) {
                    Context context = this$010.Z();
                    // A null SKU becomes an empty string, so the query still ends with an sku
                    // parameter: package p with no SKU gives package=p&sku=.
                    String sku = subscriptionSku == null ? "" : subscriptionSku;
                    // Builds a view intent for the subscriptions page from the app's package name,
                    // read from the context Z returns, and passes it to e0.
                    this$010.e0(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions?package=" + context.getPackageName() + "&sku=" + sku)));
                    return;
                }
                return;
        }
    }
}
