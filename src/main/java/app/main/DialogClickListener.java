/*
 * Routes a tap to one of many row, dialog and button actions, chosen by an integer kind fixed at
 * construction. The constructor stores kind and two untyped objects. onClick switches on kind,
 * casts the two objects to a handler and the item it belongs to, and passes the item, or values
 * drawn from it, to a Kotlin function, adapter, fragment or view model. The fields never change
 * after construction, so one instance always runs the same action, and the tapped View is never
 * read.
 */
package app.main;

import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.helpers.AppHelpers;

import app.coroutine.CoroutineUtils;

import approvals.DeclineItem;
import approvals.ReviewItem;

import chat.ChatAction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telvero.android.MainActivity;
import com.telvero.android.R;
import com.telvero.android.conversations.media_capture.VideoReviewerFragment;
import com.telvero.android.conversations.report.ReportDetailsFragment;
import com.telvero.android.conversations.widgets.ReactionableLayout;
import com.telvero.android.domain.companions.model.AttachmentMetadata;
import com.telvero.android.domain.companions.model.PublicationItem;
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem;
import com.telvero.android.domain.messaging.model.ChatItem;
import com.telvero.android.domain.messaging.model.ChatMessage;
import com.telvero.android.domain.reaction.model.ReactionOption;
import com.telvero.android.domain.signup.model.FamilyMember;
import com.telvero.android.domain.stickers.model.CustomSticker;
import com.telvero.android.navigation.ContactProfile;
import com.telvero.android.navigation.GameArgs;

import contacts.ContactEvent;
import app.contact.details.ContactItem;

import conversations.ConversationListItem;

import dialog.MarginDialogBehavior;

import enums.EnumOrdinals;

import invitation.FamilyMemberItem;

import home.HomeItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import menu.MenuAdapter;

import messages.ChatMessageAdapter;

import options.OptionItem;
import options.OptionViewHolder;

import picker.PickerType;

import report.ReportDetailsViewModel;
import report.ReportReason;

import requests.RequestItem;

import store.StoreItem;


/**
 * Click listener shared by many views; {@code kind} selects the action and the
 * types of {@code first} and {@code second}.
 */
public final class DialogClickListener implements View.OnClickListener {
    /**
     * Any int is accepted here; a value with no case of its own gets the default branch's
     * CustomSticker.Sticker handling, so a wrong kind only shows up when the view is tapped.
     */
    public final int kind;
    /**
     * Usually the handler (a Kotlin function, adapter, fragment, layout or view holder), but for
     * kinds 7, 11 and 25 it is the item and second is the handler.
     */
    public final Object first;
    /**
     * The item, or for kinds 7, 11 and 25 the handler, that goes with first.
     */
    public final Object second;

    /**
     * Takes first before kind, unlike the field order, so call sites pass first, kind, second.
     */
    public DialogClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Every case returns after its own work, so no case falls through into the next.
     */
    @Override
    public final void onClick(View view) {
        // Kind fixes the types of first and second, and a mismatch throws ClassCastException. Kinds
        // 0 and 1 (the main screen's guardian dialog) are GuardianDialogClickListener's. Kind 26
        // has no case of its own and falls to the default.
        switch (kind) {
            // Kinds 2 and 3 call the same three-argument function with the row's id and data; the
            // third argument is TRUE for a primary row and FALSE for a secondary one.
            case 2:
                {
                    Function3 onClick = (Function3) first;
                    ConversationListItem.Primary item = (ConversationListItem.Primary) second;
                    onClick.invoke(item.getId(), item.data, Boolean.TRUE);
                    return;
                }
            case 3:
                {
                    Function3 onClick = (Function3) first;
                    ConversationListItem.Secondary item = (ConversationListItem.Secondary) second;
                    onClick.invoke(item.getId(), item.data, Boolean.FALSE);
                    return;
                }
            // Kinds 4, 5, 8, 9, 21 and 28 and the default hand their item, or part of it, to a
            // callback that may be null; a null callback makes the tap do nothing, though the cast
            // of second still runs first.
            case 4:
                {
                    Function1 callback = (Function1) first;
                    ChatItem.CustomEmoji emoji = (ChatItem.CustomEmoji) second;
                    if (callback != null) {
                        callback.invoke(emoji);
                    }
                    return;
                }
            case 5:
                {
                    Function1 callback = (Function1) first;
                    ChatItem.CustomSticker sticker = (ChatItem.CustomSticker) second;
                    if (callback != null) {
                        callback.invoke(sticker);
                    }
                    return;
                }
            // Wraps the invitation in ChatAction.OpenGameInvitation, so the callback receives an
            // action rather than the bare item.
            case 6:
                {
                    Function1 callback = (Function1) first;
                    ChatItem.Activity.GameInvitation invitation = (ChatItem.Activity.GameInvitation) second;
                    if (callback != null) {
                        callback.invoke(new ChatAction.OpenGameInvitation(invitation));
                    }
                    return;
                }
            // Here first is the session and second the callback. A session that was already played
            // or is not enabled ignores the tap before any GameArgs is built.
            case 7:
                {
                    ChatItem.GameSession session = (ChatItem.GameSession) first;
                    Function1 callback = (Function1) second;
                    if (!session.getAlreadyPlayed() && session.getEnabled()) {
                        String gameId = session.getGameId();
                        int conversationId = session.getConversationId();
                        String contentUrl = session.getContentUrl();
                        int maxAttempts = session.getMaxAttempts();
                        String orientation = session.getOrientation();
                        int gameSessionId = session.getGameSessionId();
                        // A game counts as group play only with more than two players: three
                        // players give true, two give false.
                        boolean isGroupGame = session.getPlayers().size() > 2;
                        String analyticsId = session.getAnalyticsId();
                        // The analytics id goes fifth and the orientation sixth, between
                        // maxAttempts and gameSessionId; the remaining arguments are fixed values.
                        GameArgs args = new GameArgs(gameId, conversationId, contentUrl, maxAttempts, analyticsId,
                                orientation, gameSessionId, null, false, isGroupGame, 128, null);
                        if (callback != null) {
                            callback.invoke(args);
                        }
                    }
                    return;
                }
            case 8:
                {
                    Function1 callback = (Function1) first;
                    ChatItem.Photo photo = (ChatItem.Photo) second;
                    if (callback != null) {
                        callback.invoke(photo);
                    }
                    return;
                }
            case 9:
                {
                    Function1 callback = (Function1) first;
                    ChatItem.StickerAsset asset = (ChatItem.StickerAsset) second;
                    if (callback != null) {
                        callback.invoke(asset);
                    }
                    return;
                }
            case 10:
                {
                    // Reads the adapter's onItemClick at tap time, so replacing that field on the
                    // adapter changes what later taps on rows bound earlier will call.
                    ChatMessageAdapter adapter = (ChatMessageAdapter) first;
                    ChatMessage message = (ChatMessage) second;
                    Function1 onItemClick = adapter.onItemClick;
                    onItemClick.invoke(message);
                    return;
                }
            case 11:
                {
                    // Here the podcast is first and the two-argument callback second. A podcast
                    // without attachment metadata ignores the tap; otherwise the callback gets the
                    // attachment, then the podcast id.
                    PublicationItem.Podcast podcast = (PublicationItem.Podcast) first;
                    Function2 onClick = (Function2) second;
                    AttachmentMetadata attachment = podcast.getAttachment();
                    if (attachment != null) {
                        onClick.invoke(attachment, podcast.getId());
                    }
                    return;
                }
            case 12:
                {
                    // Passes the adult's id, a display name built by AppHelpers.displayName from
                    // first and last name, the nickname and the ADULT member type to first.
                    t20.r_2 editNickOnClick = (t20.r_2) first;
                    FamilyMemberItem.Adult item = (FamilyMemberItem.Adult) second;
                    editNickOnClick.M(item.id, AppHelpers.displayName(null, item.firstName, item.lastName), item.nickname,
                            FamilyMemberItem.MemberType.ADULT);
                    return;
                }
            case 13:
                {
                    // Gives the remove handler the id and only the first name, not the combined
                    // display name used by kind 12.
                    Function2 removeOnClick = (Function2) first;
                    FamilyMemberItem.Adult item = (FamilyMemberItem.Adult) second;
                    removeOnClick.invoke(item.id, item.firstName);
                    return;
                }
            case 14:
                {
                    // Reports only the option's value through the holder's onClick, not the whole
                    // OptionItem.
                    OptionViewHolder holder = (OptionViewHolder) first;
                    OptionItem item = (OptionItem) second;
                    holder.onClick.invoke(item.value);
                    return;
                }
            case 15:
                {
                    Function1 onClickCallback = (Function1) first;
                    PlayerSelectionItem item = (PlayerSelectionItem) second;
                    onClickCallback.invoke(item);
                    return;
                }
            case 16:
                {
                    // Submits the saved video file through the fragment that showed it; second
                    // must be that file's Uri.
                    VideoReviewerFragment fragment = (VideoReviewerFragment) first;
                    Uri savedFileUri = (Uri) second;
                    fragment.submitVideo(savedFileUri);
                    return;
                }
            case 17:
                {
                    // onClick receives true when the holder has no icon or its icon is
                    // R.drawable.ic_marketplace_icon, and false for any other icon.
                    Function1 onClick = (Function1) first;
                    MenuAdapter.ItemViewHolder holder = (MenuAdapter.ItemViewHolder) second;
                    Integer iconRes = holder.iconRes;
                    onClick.invoke(iconRes == null || iconRes.intValue() == R.drawable.ic_marketplace_icon);
                    return;
                }
            case 18:
                {
                    Function1 onClick = (Function1) first;
                    // Forwards only the item's value field.
                    HomeItem.MergeDummy mergeDummyField = (HomeItem.MergeDummy) second;
                    onClick.invoke(mergeDummyField.value);
                    return;
                }
            case 19:
                {
                    // Forwards only the shortcut's message, not the shortcut item.
                    Function1 onClickMessageShortCuts = (Function1) first;
                    HomeItem.Shortcut shortcutItem = (HomeItem.Shortcut) second;
                    onClickMessageShortCuts.invoke(shortcutItem.message);
                    return;
                }
            case 20:
                {
                    ReportDetailsFragment fragment = (ReportDetailsFragment) first;
                    ReportReason reason = (ReportReason) second;
                    ReportDetailsViewModel viewModel = fragment.getViewModel();
                    // Tapping the already selected reason clears the selection.
                    ReportReason selected = null;
                    // The current selection is the second half of the reasons pair; with no pair
                    // set yet, any tapped reason becomes selected.
                    Pair current = viewModel.reasons.getValue();
                    if (!Intrinsics.areEqual(reason, current != null ? (ReportReason) current.getSecond() : null)) {
                        selected = reason;
                    }
                    // Submit is enabled exactly when a reason stays selected: tapping B while A is
                    // selected enables it with B, tapping A again disables it. This flag is
                    // written before the reasons pair changes.
                    viewModel.isSubmitEnabled.setValue(selected != null);
                    // Reads the pair again and keeps its reason list, falling back to an empty
                    // list when no pair or no list is set, so a selection can still be stored.
                    Pair latest = viewModel.reasons.getValue();
                    List reasons;
                    if (latest == null || (reasons = (List) latest.getFirst()) == null) {
                        reasons = EmptyList.INSTANCE;
                    }
                    // Writes the list and the new selection as one pair, so observers see both
                    // change in a single update.
                    viewModel.reasons.setValue(new Pair<>(reasons, selected));
                    return;
                }
            case 21:
                {
                    Function1 callback = (Function1) first;
                    RequestItem.Entry item = (RequestItem.Entry) second;
                    if (callback != null) {
                        callback.invoke(item);
                    }
                    return;
                }
            case 22:
                {
                    Function1 onClick = (Function1) first;
                    PickerType type = (PickerType) second;
                    onClick.invoke(type);
                    return;
                }
            case 23:
                {
                    // Kinds 23 and 24 both pass the entry's request object, not the entry, to the
                    // review or decline handler.
                    Function1 reviewOnClick = (Function1) first;
                    ReviewItem.Entry item = (ReviewItem.Entry) second;
                    reviewOnClick.invoke(item.request);
                    return;
                }
            case 24:
                {
                    Function1 declineOnClick = (Function1) first;
                    DeclineItem.Entry item = (DeclineItem.Entry) second;
                    declineOnClick.invoke(item.request);
                    return;
                }
            case 25:
                {
                    // Here the member is first and the handler second. The handler gets an
                    // OpenProfile event wrapping a ContactProfile of type, id, name, nickname and
                    // avatar URL, not the member itself.
                    ContactItem.Member member = (ContactItem.Member) first;
                    Function1 onClick = (Function1) second;
                    int id = member.id;
                    // Ordinal 0 maps to KID, 1 to VELDELIX and anything else to ADULT, so
                    // reordering the role enum changes this mapping.
                    int roleOrdinal = EnumOrdinals.ordinal(member.role);
                    ContactProfile.Type type = roleOrdinal != 0
                            ? roleOrdinal != 1 ? ContactProfile.Type.ADULT : ContactProfile.Type.VELDELIX
                            : ContactProfile.Type.KID;
                    String name = member.name;
                    String nickname = member.nickname;
                    String avatarUrl = member.avatarUrl;
                    ContactProfile profile = new ContactProfile(type, id, name, nickname, avatarUrl);
                    onClick.invoke(new ContactEvent.OpenProfile(profile));
                    return;
                }
            case 27:
                {
                    // Reads the layout's onReactionClick at tap time; when it is null the tap is
                    // ignored.
                    ReactionableLayout layout = (ReactionableLayout) first;
                    ReactionOption reaction = (ReactionOption) second;
                    Function1 onReactionClick = layout.onReactionClick;
                    if (onReactionClick != null) {
                        onReactionClick.invoke(reaction);
                    }
                    return;
                }
            case 28:
                {
                    // Passes the product held inside the store item rather than the item.
                    Function1 callback = (Function1) first;
                    StoreItem.Product item = (StoreItem.Product) second;
                    if (callback != null) {
                        callback.invoke(item.product);
                    }
                    return;
                }
            default:
                {
                    // Every kind without its own case ends here and passes the sticker's metadata,
                    // not the sticker, to the callback that may be null.
                    Function1 callback = (Function1) first;
                    CustomSticker.Sticker sticker = (CustomSticker.Sticker) second;
                    if (callback != null) {
                        callback.invoke(sticker.getMetadata());
                    }
                    return;
                }
        }
    }
}
