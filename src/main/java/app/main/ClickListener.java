/*
 * Routes a view click to one of many actions, chosen by an integer type fixed at construction. One
 * OnClickListener class therefore serves approval rows, contact and profile rows, chat media
 * items, menus, banners, report and sticker dialogs and a sign-up dialog. Each instance holds an
 * owner (a callback, fragment, adapter, view holder or activity) and a payload (usually the bound
 * item, state or arguments). onClick casts both to the types its case expects, then either invokes
 * the callback with fields of the item or launches a coroutine in a view model's scope. Whoever
 * builds the listener must pair each type with matching owner and payload types, or the casts fail
 * with ClassCastException when the view is clicked.
 */
package app.main;

import account.UserProfile;

import android.os.BaseBundle;
import android.view.View;
import android.widget.EditText;

import androidx.emoji2.text.CoroutineBuilders;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FaceFilterBinding;
import app.carousel.CarouselAdapter;
import app.chat.BannerState;
import app.chat.TryAgainViewHolder;
import app.contact.details.ConnectionViewHolder;
import app.contact.details.ContactListItem;
import app.contact.details.ContactViewHolder;
import app.contact.details.UpdateContactViewModel;
import app.contact.details.UpdateNicknameAction;
import app.conversations.groupname.AddableContactViewHolder;
import app.conversations.groupname.ContactItem;
import app.dialogs.DialogExtensionsKt;
import app.facefilter.AbstractFaceFilterFragment;
import app.media.review.MediaCaptureViewModel;
import app.media.review.SaveFaceFilterStateJob;
import app.publication.listeners.AudioViewHolder;
import approvals.ApprovalItem;
import approvals.ApprovalViewHolder;
import audiorecording.AudioFxViewHolder;
import chat.holders.AudioMessageViewHolder;
import chat.holders.BaseEmojiViewHolder;
import chat.holders.BaseGifHolder;
import chat.holders.BaseStickerViewHolder;
import chat.holders.BaseVideoViewHolder;
import chat.holders.PhotoItemViewHolder;
import chat.holders.StickerAssetViewHolder;
import contactprofile.ContactProfileItem;
import contactprofile.ContactProfileViewHolder;
import conversations.ConversationListItem;
import conversations.ThreePlusUserViewHolder;
import conversations.menu.MainMenuAdapter;
import conversations.menu.MainMenuState;
import core.Unit;
import dialogs.BaseDialog;
import functions.Function1;
import functions.Function3;
import functions.Function5;
import invitation.FamilyMemberItem;
import invitation.FamilyMemberViewHolder;
import app.playerselection.PlayerViewHolder;
import runtime.Intrinsics;
import runtime.ObjectRef;
import sticker.confirmation.LogCompanionStickerUnlockEvent;
import sticker.confirmation.LogIapBuyConfirmation;
import sticker.confirmation.StickerConfirmationFragment;
import sticker.confirmation.StickerConfirmationViewModel;
import strings.StringsExtensions;
import app.util.ActivityUtils;
import app.coroutine.CoroutineUtils;

import com.telvero.android.MainActivity;
import com.telvero.android.R;
import com.telvero.android.conversations.billing.stickers.StickerConfirmationArgs;
import com.telvero.android.conversations.chat.ChatFragment;
import com.telvero.android.conversations.contact.UpdateContactDetailsArg;
import com.telvero.android.conversations.contact.UpdateContactDetailsFragment;
import com.telvero.android.conversations.profile.update.email.ConfirmUpdateEmailFragment;
import com.telvero.android.conversations.report.ReportDetailsFragment;
import com.telvero.android.conversations.report.ReportDialogPrimaryAction;
import com.telvero.android.conversations.report.ReportDialogSecondaryAction;
import com.telvero.android.domain.companions.model.PublicationItem;
import com.telvero.android.domain.ffmpeg.model.AudioFX;
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem;
import com.telvero.android.domain.messaging.model.ChatItem;

import java.util.Locale;

/**
 * All three fields are final, so an instance's action and captured data cannot change after
 * creation; a rebound row with a different item needs a new instance.
 */
public final class ClickListener implements View.OnClickListener {
    /**
     * Receiver of the action, cast per type to a function, fragment, adapter, view holder or
     * activity. Only cases 5 to 12 tolerate null here, in which case the click is ignored.
     */
    public final Object owner;
    /**
     * Data captured when the listener is built, such as the bound list item, a banner state,
     * sticker arguments or a dialog. It is read only at click time.
     */
    public final Object payload;
    // Selects which click action this listener performs.
    public final int type;

    /**
     * Dispatches on type. Every branch first checks its captured values and then hands work on
     * either synchronously through a callback or asynchronously through a launched coroutine. No
     * branch returns a result or consumes the event beyond that.
     */
    @Override
    public final void onClick(View view) {
        // Every listed case returns on its own. Only type 0 leaves the switch, through its empty
        // label, and reaches the sign-up code after it. default is written first but still handles
        // every value not listed, including negatives and anything above 28.
        switch (this.type) {
            default: {
                // Approval rows: the owner is the approve callback and receives only the request
                // id of the item, not the whole item.
                Function1 approveOnClick = (Function1)this.owner;
                ApprovalItem.Request item = (ApprovalItem.Request)this.payload;
                int viewType = ApprovalViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(approveOnClick, "$approveOnClick");
                Intrinsics.checkNotNullParameter(item, "$item");
                approveOnClick.invoke(item.requestId);
                return;
            }
            case 28: {
                UserProfile userProfile = (UserProfile)this.owner;
                ReportDetailsFragment fragment = (ReportDetailsFragment)this.payload;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog body depends on the profile: adults get report_dialog_body, everyone
                // else report_dialog_body_child. Both the primary and secondary dialog actions are
                // built around this same fragment.
                DialogExtensionsKt.showDialog(fragment, R.drawable.ic_exclamation_mark, R.drawable.bg_oval_red,
                        R.string.report_dialog_title, null, R.string.report_send, null,
                        userProfile.isAdult() ? R.string.report_dialog_body : R.string.report_dialog_body_child, 1,
                        new ReportDialogPrimaryAction(fragment),
                        new ReportDialogSecondaryAction(fragment), 1576);
                return;
            }
            case 27: {
                ConfirmUpdateEmailFragment fragment = (ConfirmUpdateEmailFragment)this.owner;
                // A shared mutable reference rather than a plain string, so the value can change
                // after the listener is created.
                ObjectRef emailAddress = (ObjectRef)this.payload;
                int defaultValue = ConfirmUpdateEmailFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(emailAddress, "$emailAddress");
                // element is read at click time, so the address submitted is whatever the
                // reference holds at that moment, not what it held when the listener was built.
                // The cast expects a String or null there.
                fragment.submitEmail((String)emailAddress.element);
                return;
            }
            case 26: {
                // Cases 26 and 25 behave identically and differ only in the item class cast; both
                // pass the item's label to the copy callback.
                Function1 onCopy = (Function1)this.owner;
                ContactProfileItem.TypedProfileItem item = (ContactProfileItem.DetailItem)this.payload;
                Intrinsics.checkNotNullParameter(onCopy, "$onCopy");
                Intrinsics.checkNotNullParameter(item, "$this_bindOnClickListeners");
                onCopy.invoke(item.label);
                return;
            }
            case 25: {
                Function1 onCopy = (Function1)this.owner;
                ContactProfileItem.TypedProfileItem item = (ContactProfileItem.LabelItem)this.payload;
                Intrinsics.checkNotNullParameter(onCopy, "$onCopy");
                Intrinsics.checkNotNullParameter(item, "$this_bindOnClickListeners");
                onCopy.invoke(item.label);
                return;
            }
            case 24: {
                Function1 onClick = (Function1)this.owner;
                ContactProfileItem.ProfileInfoItem contactPhoto = (ContactProfileItem.ProfileInfoItem)this.payload;
                int viewType = ContactProfileViewHolder.AddPhotoViewHolder.viewType;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                Intrinsics.checkNotNullParameter(contactPhoto, "$contactPhoto");
                // Passes true when the profile item has a title and false when title is null, so
                // the callback learns whether a photo entry already exists without receiving the
                // item.
                onClick.invoke(contactPhoto.title != null);
                return;
            }
            case 23: {
                Function1 onClick = (Function1)this.owner;
                ContactProfileItem.DeleteAccountItem actionField = (ContactProfileItem.DeleteAccountItem)this.payload;
                int viewType = ContactProfileViewHolder.ActionViewHolder.viewType;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                Intrinsics.checkNotNullParameter(actionField, "$actionField");
                // Forwards only the action stored on the item; the callback decides what that
                // action means.
                onClick.invoke(actionField.action);
                return;
            }
            case 22: {
                MainMenuAdapter adapter = (MainMenuAdapter)this.owner;
                MainMenuState.Entry item = (MainMenuState.Entry)this.payload;
                int viewType = MainMenuAdapter.ItemViewHolder.ITEM_VIEW_TYPE;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The entry's type is wrapped in an ItemSelected event and sent through the
                // adapter's own onItemClick callback, so menu clicks reach a single handler.
                adapter.onItemClick.invoke(new MainMenuAdapter.MainMenuEvent.ItemSelected(item.type));
                return;
            }
            case 21: {
                final AbstractFaceFilterFragment abstractFaceFilterFragment = (AbstractFaceFilterFragment)this.owner;
                BannerState state = (BannerState)this.payload;
                Intrinsics.checkNotNullParameter(abstractFaceFilterFragment, "this$0");
                Intrinsics.checkNotNullParameter(state, "$state");
                final MediaCaptureViewModel viewModel = abstractFaceFilterFragment.getViewModel();
                // The gift flag comes from the banner icon. For example, a Visible banner showing
                // ic_menu_gift gives true, while any other icon gives false. The cast assumes the
                // banner is in its Visible state.
                boolean isGift = ((BannerState.Visible)state).iconRes == R.drawable.ic_menu_gift;
                viewModel.getClass();
                // Saving runs asynchronously in the view model's scope. The tooltip below is
                // therefore hidden at once, before the save completes.
                CoroutineBuilders.launch(CoroutineUtils.getViewModelScope(viewModel), null, 0, new SaveFaceFilterStateJob(viewModel, isGift, null), 3);
                FaceFilterBinding binding = abstractFaceFilterFragment.binding;
                // The fragment's binding must still be set when the click arrives; the check
                // rejects a null binding before the tooltip is touched.
                Intrinsics.checkNotNull(binding);
                View tooltipRoot = binding.tooltip.getRoot();
                Intrinsics.checkNotNullExpressionValue(tooltipRoot, "binding.tooltip.root");
                // 8 is View.GONE, which hides the tooltip and also releases its layout space.
                tooltipRoot.setVisibility(8);
                return;
            }
            case 20: {
                Function1 onFaceFilterClick = (Function1)this.owner;
                RecyclerView.ViewHolder holder = (CarouselAdapter.ImageViewHolder)this.payload;
                int viewType = CarouselAdapter.ImageViewHolder.VIEW_TYPE_IMAGE;
                Intrinsics.checkNotNullParameter(onFaceFilterClick, "$onFaceFilterClick");
                Intrinsics.checkNotNullParameter(holder, "this$0");
                // The position is read when the click happens, not when the holder was bound, so
                // it follows later moves in the list. It can be RecyclerView.NO_POSITION (-1) if
                // the holder is no longer tied to an adapter position.
                onFaceFilterClick.invoke(holder.getAdapterPosition());
                return;
            }
            case 19: {
                Function1 onClickCallback = (Function1)this.owner;
                PlayerSelectionItem item = (PlayerSelectionItem)this.payload;
                int viewType = PlayerViewHolder.viewType;
                Intrinsics.checkNotNullParameter(onClickCallback, "$onClickCallback");
                Intrinsics.checkNotNullParameter(item, "$item");
                onClickCallback.invoke(item);
                return;
            }
            case 18: {
                FamilyMemberViewHolder holder = (FamilyMemberViewHolder)this.owner;
                FamilyMemberItem item = (FamilyMemberItem)this.payload;
                int viewType = FamilyMemberViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The member callback lives on the view holder itself, and only the contact id
                // leaves this listener.
                holder.onMemberClick.invoke(item.contactId);
                return;
            }
            case 17: {
                Function1 contactAddClicked = (Function1)this.owner;
                ContactItem.AddableContact item = (ContactItem.AddableContact)this.payload;
                int viewType = AddableContactViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(contactAddClicked, "$contactAddClicked");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Only the contact id is passed, so the callback cannot see other fields of the
                // addable contact.
                contactAddClicked.invoke(item.contactId);
                return;
            }
            case 16: {
                UpdateContactDetailsFragment fragment = (UpdateContactDetailsFragment)this.owner;
                UpdateContactDetailsArg contact = (UpdateContactDetailsArg)this.payload;
                int defaultValue = UpdateContactDetailsFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                // The keyboard is hidden before the field is read and the update is launched, so
                // it closes even though the save continues in the background.
                ActivityUtils.hideKeyboard(fragment.getRootView());
                CharSequence text = ((EditText)fragment.findCachedView(R.id.enter_nickname)).getText();
                // A null or empty field becomes null rather than an empty string. For example, a
                // cleared field sends null while "abc" sends "abc". The view is looked up a second
                // time to read the text that gets converted.
                String nickname = text == null || text.length() == 0 ? null
                        : ((EditText)fragment.findCachedView(R.id.enter_nickname)).getText().toString();
                UpdateContactViewModel viewModel = fragment.getViewModel();
                viewModel.getClass();
                // The nickname update runs asynchronously in the view model's scope with the
                // contact captured when the listener was created.
                CoroutineBuilders.launch(CoroutineUtils.getViewModelScope(viewModel), null, 0, new UpdateNicknameAction(viewModel, contact, nickname, null), 3);
                return;
            }
            case 15: {
                Function1 messageOnClick = (Function1)this.owner;
                ContactListItem.ContactItem item = (ContactListItem.ContactItem)this.payload;
                int viewType = ContactViewHolder.viewType;
                Intrinsics.checkNotNullParameter(messageOnClick, "$messageOnClick");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Sends only the contact id to the message callback.
                messageOnClick.invoke(item.id);
                return;
            }
            case 14: {
                Function5 manageOnClick = (Function5)this.owner;
                ContactListItem.ConnectionItem item = (ContactListItem.ConnectionItem)this.payload;
                int viewType = ConnectionViewHolder.viewType;
                Intrinsics.checkNotNullParameter(manageOnClick, "$manageOnClick");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Collapses the connection's type to a flag that is true only when it equals 1;
                // every other type value gives false.
                boolean isTypeOne = item.type == 1;
                // Argument order must match the five-parameter callback: flag, id, first name,
                // nickname, role.
                manageOnClick.invoke(isTypeOne, item.id, item.firstName, item.contactNickname, item.role);
                return;
            }
            case 13: {
                Function1 onClick = (Function1)this.owner;
                PublicationItem.Audio item = (PublicationItem.Audio)this.payload;
                int viewType = AudioViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                Intrinsics.checkNotNullParameter(item, "$item");
                // The whole audio publication item is forwarded, not just its id.
                onClick.invoke(item);
                return;
            }
            case 12: {
                Function1 onClick = (Function1)this.owner;
                ChatItem.Video item = (ChatItem.Video)this.payload;
                int viewType = BaseVideoViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(item, "$item");
                // Cases 5 to 12 share this pattern. The item must be non-null, but a null callback
                // is allowed and the click then does nothing.
                if (onClick == null) return;
                onClick.invoke(item);
                return;
            }
            case 11: {
                Function1 onClick = (Function1)this.owner;
                ChatItem.StickerAsset item = (ChatItem.StickerAsset)this.payload;
                int viewType = StickerAssetViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (onClick == null) return;
                onClick.invoke(item);
                return;
            }
            case 10: {
                Function1 onClick = (Function1)this.owner;
                ChatItem.Photo item = (ChatItem.Photo)this.payload;
                int viewType = PhotoItemViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (onClick == null) return;
                onClick.invoke(item);
                return;
            }
            case 9: {
                Function1 onClick = (Function1)this.owner;
                ChatItem.Gif item = (ChatItem.Gif)this.payload;
                int viewType = BaseGifHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (onClick == null) return;
                onClick.invoke(item);
                return;
            }
            case 8: {
                Function1 onClick = (Function1)this.owner;
                ChatItem.CustomSticker item = (ChatItem.CustomSticker)this.payload;
                int viewType = BaseStickerViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (onClick == null) return;
                onClick.invoke(item);
                return;
            }
            case 7: {
                Function1 onClick = (Function1)this.owner;
                ChatItem.CustomEmoji item = (ChatItem.CustomEmoji)this.payload;
                int viewType = BaseEmojiViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (onClick == null) return;
                onClick.invoke(item);
                return;
            }
            case 6: {
                Function1 onClick = (Function1)this.owner;
                ChatItem.Audio item = (ChatItem.Audio)this.payload;
                int viewType = AudioMessageViewHolder.VIEW_TYPE_AUDIO;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (onClick == null) return;
                onClick.invoke(item);
                return;
            }
            case 5: {
                Function1 onClick = (Function1)this.owner;
                AudioFX item = (AudioFX)this.payload;
                int viewType = AudioFxViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(item, "$item");
                if (onClick == null) return;
                onClick.invoke(item);
                return;
            }
            case 4: {
                TryAgainViewHolder holder = (TryAgainViewHolder)this.owner;
                ChatItem.TryAgain item = (ChatItem.TryAgain)this.payload;
                int viewType = TryAgainViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                Function1<Integer, Unit> onRetryClick = holder.onRetryClick;
                if (onRetryClick == null) return;
                // Retries from the last message id in the try-again item. The callback is read
                // from the holder at click time, so one set after binding is still used, and no
                // callback means no retry.
                onRetryClick.invoke(item.getLastMessageId());
                return;
            }
            case 3: {
                Function1 onClick = (Function1)this.owner;
                BannerState state = (BannerState)this.payload;
                int requestCode = ChatFragment.NO_REQUEST_CODE;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                Intrinsics.checkNotNullParameter(state, "$state");
                // Same gift test as case 21: the callback gets true only when the visible banner's
                // icon is ic_menu_gift.
                onClick.invoke(((BannerState.Visible)state).iconRes == R.drawable.ic_menu_gift);
                return;
            }
            case 2: {
                StickerConfirmationFragment fragment = (StickerConfirmationFragment)this.owner;
                StickerConfirmationArgs args = (StickerConfirmationArgs)this.payload;
                int defaultIndex = StickerConfirmationFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Arguments decide which analytics event is logged. A missing bundle or a missing
                // parent_view both fall through to the purchase-confirmation path at the end.
                BaseBundle bundle = fragment.getArguments();
                if (bundle != null) {
                    String parentView = bundle.getString("parent_view");
                    if (parentView != null) {
                        // Lowercasing with Locale.ROOT keeps the comparison independent of the
                        // device language. For example, "CompanionShop" becomes "companionshop",
                        // which contains "companion".
                        String lowerCase = parentView.toLowerCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                        if (StringsExtensions.contains(lowerCase, "companion")) {
                            StickerConfirmationViewModel viewModel = (StickerConfirmationViewModel)fragment.viewModel.getValue();
                            String name;
                            // The sticker name falls back to "unknown" when the args are null or
                            // carry no name, so the companion event always has a name.
                            if (args == null || (name = args.getName()) == null) {
                                name = "unknown";
                            }
                            viewModel.getClass();
                            CoroutineBuilders.launch(CoroutineUtils.getViewModelScope(viewModel), null, 0, new LogCompanionStickerUnlockEvent(viewModel, name, null), 3);
                            return;
                        }
                        // parent_view exists but does not mention companion, so this is treated as
                        // a purchase confirmation, the same as when no parent_view is given.
                        StickerConfirmationViewModel viewModel = (StickerConfirmationViewModel)fragment.viewModel.getValue();
                        viewModel.getClass();
                        CoroutineBuilders.launch(CoroutineUtils.getViewModelScope(viewModel), null, 0, new LogIapBuyConfirmation(viewModel, null), 3);
                        return;
                    }
                }
                StickerConfirmationViewModel viewModel = (StickerConfirmationViewModel)fragment.viewModel.getValue();
                viewModel.getClass();
                CoroutineBuilders.launch(CoroutineUtils.getViewModelScope(viewModel), null, 0, new LogIapBuyConfirmation(viewModel, null), 3);
                return;
            }
            case 1: {
                Function3 onClick = (Function3)this.owner;
                ConversationListItem.ThreePlusUserConversation item = (ConversationListItem.ThreePlusUserConversation)this.payload;
                int viewType = ThreePlusUserViewHolder.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(onClick, "$onClick");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Passes the conversation id and its unread value, plus a constant false as the
                // third argument for this group conversation row.
                onClick.invoke(item.getConversationId(), item.unread, Boolean.FALSE);
                return;
            }
            case 0:
        }
        // Reached only by type 0: the owner is the activity and the payload is the dialog that was
        // shown.
        MainActivity activity = (MainActivity)this.owner;
        BaseDialog dialog = (BaseDialog)this.payload;
        int requestCode = MainActivity.DEFAULT_REQUEST_CODE2;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$this_show");
        MainViewModel viewModel = activity.getViewModel();
        viewModel.getClass();
        // The sign-up task is launched in the view model's scope and the dialog is dismissed
        // immediately afterwards, without waiting for the task to finish.
        CoroutineBuilders.launch(CoroutineUtils.getViewModelScope(viewModel), null, 0, new SignUpClickTask(viewModel, null), 3);
        dialog.dismiss();
    }

    /**
     * Parameter order is owner, type, payload, unlike the field order. The type passed in must
     * match the owner and payload classes that its case casts to.
     */
    public ClickListener(Object owner, int type, Object payload) {
        this.type = type;
        this.owner = owner;
        this.payload = payload;
    }
}
