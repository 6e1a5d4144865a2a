/*
 * Drives a RecyclerView chat list whose rows are either chat items or publication items, all held
 * as ChatMessage. Items go from the submitted list to getItemViewType, which turns the item's
 * class and direction into a Type ordinal. onCreateViewHolder turns that ordinal back into a Type
 * and picks a layout and holder class. onBindViewHolder then picks a branch by holder class, casts
 * the item to the matching class, and hands it the adapter's callback fields. The owner sets those
 * fields and displayConfig. displayConfig and onLoadMoreClick are captured when holders are
 * created, so they must be set before rows first appear; the other fields are read on each bind.
 */
package app.chat

import app.helpers.AppHelpers

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import chat.ChatItemViewAttributes
import app.binding.NewMessagesItemBinding
import app.binding.PublicationItemBinding2
import app.binding.PublicationItemBinding
import app.binding.PublicationTextBinding
import com.telvero.android.R
import com.telvero.android.conversations.companions.CompanionMediaArgs
import com.telvero.android.domain.companions.model.PublicationItem
import com.telvero.android.domain.messaging.model.ChatItem
import com.telvero.android.domain.messaging.model.ChatMessage
import com.telvero.android.domain.messaging.model.RemovedType
import com.telvero.android.navigation.GameArgs
import chat.holders.AudioMessageViewHolder
import chat.holders.BaseEmojiViewHolder
import chat.holders.BaseGameSessionHolder
import chat.holders.BaseGifHolder
import chat.holders.BaseStickerViewHolder
import chat.holders.BaseVideoViewHolder
import chat.holders.ChatTextViewHolder
import chat.holders.InvitationViewHolder
import chat.holders.PhotoItemViewHolder
import chat.holders.StickerAssetViewHolder
import chat.holders.StickerViewHolder
import chat.holders.ThemedViewHolder
import chat.holders.AvatarVideoViewHolder
import chat.holders.PlainVideoViewHolder
import chat.holders.AvatarStickerViewHolder
import chat.holders.PlainStickerViewHolder
import chat.holders.AvatarEmojiViewHolder
import chat.holders.PlainEmojiViewHolder
import app.util2.toColorInt
import chat.holders.VideoCallMessageFormatter
import holders.VideoCallStatus
import chat.holders.VideoCallViewHolder
import app.publication.listeners.AudioViewHolder
import app.publication.listeners.GifViewHolder
import app.publication.listeners.PublicationImageViewHolder
import app.publication.listeners.StickerViewHolder as PublicationStickerViewHolder
import app.companions4.PublicationAdapter.LoadMoreViewHolder
import android.widget.TextView
import com.telvero.android.ui_components.widgets.GroupAvatar
import app.publication.listeners.PublicationTextViewHolder
import app.publication.listeners.PublicationVideoViewHolder
import viewtypes.Type
import viewtypes.Type.*
import wallpaper3.WallpaperTheme

/**
 * Adapter for mixed chat and publication rows. onMediaClick goes to the publication image and
 * video holders on each bind. onPublicationAudioClick is mutable and is read on each bind of a
 * publication audio row.
 */
class ChatAdapter(
    val onMediaClick: (CompanionMediaArgs) -> Unit,
    var onPublicationAudioClick: ((PublicationItem.Audio) -> Unit)?
) : ListAdapter<ChatMessage, RecyclerView.ViewHolder>(ChatItemDiffCallback(0)) {
    /**
     * With stable ids, RecyclerView matches rows across list updates by getItemId, so each item in
     * a submitted list needs a distinct id.
     */
    init { setHasStableIds(true) }
    /**
     * Defaults to a no-op. It is read on every bind, so a newly assigned lambda reaches a row only
     * when that row is bound again.
     */
    var onItemClick: (ChatItem) -> Unit = {}
    var onAudioClick: ((ChatItem.Audio) -> Unit)? = null
    /**
     * Called from onViewRecycled, and only for chat audio holders, with the holder's adapter
     * position.
     */
    var onAudioRecycled: ((Int) -> Unit)? = null
    /**
     * Passed to most chat message holders together with the item and view attributes. The default
     * returns false for every call.
     */
    var onMessageAction: (ChatItem, ChatItemViewAttributes, Boolean) -> Boolean = { _, _, _ -> false }
    /**
     * The publication counterpart of onMessageAction, handed to each publication holder on bind.
     * The default also returns false.
     */
    var onPublicationAction: (PublicationItem, ChatItemViewAttributes) -> Boolean = { _, _ -> false }
    /**
     * Read when LOAD_MORE and TRY_AGAIN holders are created, not when they are bound. A holder
     * created while this is null keeps null for LOAD_MORE, or a no-op for TRY_AGAIN, even if the
     * field is assigned later.
     */
    var onLoadMoreClick: ((Int) -> Unit)? = null
    var onGameInvitationClick: (GameInvitationAction) -> Unit = {}
    var onGameSessionClick: (GameArgs) -> Unit = {}
    /**
     * gifSignature and currentUserName are read on every chat GIF bind, so a change shows on GIF
     * rows as they are next bound.
     */
    var gifSignature: TenorGifSignature? = null
    /**
     * Passed into holders when they are created. Reassigning it later does not replace the theme
     * reference that existing holders already hold; only holders created afterwards get the new
     * value.
     */
    var displayConfig: WallpaperTheme = WallpaperTheme.DEFAULT
    var currentUserName: String? = null

    /**
     * Converts the item's id into the Long that stable ids need. Positions are read through
     * getItem, so they index the list most recently applied by ListAdapter.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id.toLong()
    }

    // The view type is the ordinal of the matching Type entry.
    override fun getItemViewType(position: Int): Int {
        // The result encodes both the item class and the direction: incoming items map to the
        // _LEFT entries and outgoing items to the _RIGHT entries. For example, an outgoing
        // ChatItem.Photo gives CHAT_PHOTO_RIGHT.ordinal, which onCreateViewHolder turns back into
        // the right-hand photo layout. Publication items and single-sided items have one type
        // each. Any class not listed falls into SYSTEM, so onBindViewHolder will cast it as
        // ChatItem.System.
        return when (val item = getItem(position)) {
            is ChatItem.Header -> Type.CHAT_HEADER.ordinal
            is ChatItem.Text -> if (item.isIncoming) Type.CHAT_TEXT_LEFT.ordinal else Type.CHAT_TEXT_RIGHT.ordinal
            is ChatItem.Sticker -> if (item.isIncoming) Type.CHAT_STICKER_LEFT.ordinal else Type.CHAT_STICKER_RIGHT.ordinal
            is ChatItem.Audio -> if (item.isIncoming) Type.CHAT_AUDIO_LEFT.ordinal else Type.CHAT_AUDIO_RIGHT.ordinal
            is ChatItem.Video -> if (item.isIncoming) Type.CHAT_VIDEO_LEFT.ordinal else Type.CHAT_VIDEO_RIGHT.ordinal
            is ChatItem.Photo -> if (item.isIncoming) Type.CHAT_PHOTO_LEFT.ordinal else Type.CHAT_PHOTO_RIGHT.ordinal
            is ChatItem.System -> Type.SYSTEM.ordinal
            is ChatItem.Date -> Type.DATE.ordinal
            is ChatItem.Removed -> if (item.isIncoming) Type.REMOVED_LEFT.ordinal else Type.REMOVED_RIGHT.ordinal
            is ChatItem.LoadMore -> Type.LOAD_MORE.ordinal
            is ChatItem.TryAgain -> Type.TRY_AGAIN.ordinal
            is PublicationItem.Text -> Type.CHAT_PUBLICATION_TEXT.ordinal
            is PublicationItem.Image -> Type.CHAT_PUBLICATION_IMAGE.ordinal
            is PublicationItem.Gif -> Type.CHAT_PUBLICATION_GIF.ordinal
            is PublicationItem.Sticker -> Type.CHAT_PUBLICATION_STICKER.ordinal
            is PublicationItem.Audio -> Type.CHAT_PUBLICATION_AUDIO.ordinal
            is PublicationItem.Video -> Type.CHAT_PUBLICATION_VIDEO.ordinal
            is ChatItem.Activity.GameInvitation ->
                if (item.isIncoming) Type.GAME_INVITATION_LEFT.ordinal else Type.GAME_INVITATION_RIGHT.ordinal
            is ChatItem.Gif -> if (item.isIncoming) Type.GIF_LEFT.ordinal else Type.GIF_RIGHT.ordinal
            is ChatItem.CustomSticker -> if (item.isIncoming) Type.CUSTOM_STICKER_LEFT.ordinal else Type.CUSTOM_STICKER_RIGHT.ordinal
            is ChatItem.NewMessageHeader -> Type.NEW_MESSAGE_HEADER.ordinal
            is ChatItem.VideoCall -> Type.VIDEO_CALL.ordinal
            is ChatItem.StickerAsset -> if (item.isIncoming) Type.STICKER_ASSET_LEFT.ordinal else Type.STICKER_ASSET_RIGHT.ordinal
            is ChatItem.CustomEmoji -> if (item.isIncoming) Type.CUSTOM_EMOJI_LEFT.ordinal else Type.CUSTOM_EMOJI_RIGHT.ordinal
            is ChatItem.GameSession -> if (item.isIncoming) Type.GAME_SESSION_LEFT.ordinal else Type.GAME_SESSION_RIGHT.ordinal
            else -> Type.SYSTEM.ordinal
        }
    }

    /**
     * Type.values()[viewType] reverses the ordinal from getItemViewType, so a view type outside
     * the enum's range throws. The when has no else branch and is used as the return value, so it
     * must cover every Type entry: a new entry needs a branch here or the code will not compile.
     * Left-hand types build the avatar variants of each holder, and right-hand types build the
     * plain variants.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return when (Type.values()[viewType]) {
            CHAT_TEXT_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_text_left, parent, false)
                // Each holder receives the current displayConfig as its theme at this point, once
                // per holder and not per bind.
                ChatTextViewHolder.AvatarTextViewHolder(view, displayConfig)
            }
            CHAT_TEXT_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_text_right, parent, false)
                ChatTextViewHolder.PlainTextViewHolder(view, displayConfig)
            }
            CHAT_STICKER_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_sticker_left, parent, false)
                StickerViewHolder.AvatarStickerViewHolder(view, displayConfig)
            }
            CHAT_STICKER_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_sticker_right, parent, false)
                StickerViewHolder.PlainStickerViewHolder(view, displayConfig)
            }
            CHAT_AUDIO_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_detail_audio_left, parent, false)
                AudioMessageViewHolder.AvatarAudioViewHolder(view, displayConfig)
            }
            CHAT_AUDIO_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_detail_audio_right, parent, false)
                AudioMessageViewHolder.PlainAudioViewHolder(view, displayConfig)
            }
            CHAT_VIDEO_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_video_left, parent, false)
                AvatarVideoViewHolder(view, displayConfig)
            }
            CHAT_VIDEO_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_video_right, parent, false)
                PlainVideoViewHolder(view, displayConfig)
            }
            CHAT_PHOTO_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_photo_left, parent, false)
                PhotoItemViewHolder.AvatarPhotoViewHolder(view, displayConfig)
            }
            CHAT_PHOTO_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_photo_right, parent, false)
                PhotoItemViewHolder.PlainPhotoViewHolder(view, displayConfig)
            }
            CHAT_HEADER -> {
                val view = layoutInflater.inflate(R.layout.item_chat_header, parent, false)
                // HeaderViewHolder is built without a theme, unlike most holders here.
                HeaderViewHolder(view)
            }
            SYSTEM -> {
                val view = layoutInflater.inflate(R.layout.item_chat_system, parent, false)
                SystemMessageViewHolder(view, displayConfig)
            }
            LOAD_MORE -> {
                val view = layoutInflater.inflate(R.layout.item_chat_load_more, parent, false)
                // Receives onLoadMoreClick as it is right now, possibly null. Onbind later reads
                // the holder's copy, not the adapter field.
                LoadMoreViewHolder(view, onLoadMoreClick)
            }
            TRY_AGAIN -> {
                val view = layoutInflater.inflate(R.layout.item_chat_try_again, parent, false)
                // A null onLoadMoreClick is replaced with a no-op here, so the retry button always
                // has a callback to call.
                TryAgainViewHolder(view, onLoadMoreClick ?: {}, displayConfig)
            }
            DATE -> {
                val view = layoutInflater.inflate(R.layout.item_chat_date, parent, false)
                DateLineViewHolder(view, displayConfig)
            }
            REMOVED_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_removed_left, parent, false)
                RemovedMessageHolder.RemovedMessageAvatarViewHolder(view, displayConfig)
            }
            REMOVED_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_removed_right, parent, false)
                RemovedMessageHolder.RemovedMessageTextViewHolder(view, displayConfig)
            }
            CHAT_PUBLICATION_TEXT -> {
                // The binding-based branches cast parent to RecyclerView, which holds because
                // RecyclerView passes itself as the parent when it asks for a holder. These
                // publication holders also receive the adapter itself as an argument.
                val binding = PublicationTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent as RecyclerView
                )
                PublicationTextViewHolder(binding, this, displayConfig)
            }
            CHAT_PUBLICATION_IMAGE -> {
                val binding = PublicationItemBinding2.bindImageItem(
                    LayoutInflater.from(parent.context),
                    parent as RecyclerView
                )
                PublicationImageViewHolder(binding, this, displayConfig)
            }
            CHAT_PUBLICATION_STICKER -> {
                val binding = PublicationItemBinding2.bindStickerItem(
                    LayoutInflater.from(parent.context),
                    parent as RecyclerView
                )
                PublicationStickerViewHolder(binding, this, displayConfig)
            }
            CHAT_PUBLICATION_GIF -> {
                val binding = PublicationItemBinding.inflateGif(
                    LayoutInflater.from(parent.context),
                    parent as RecyclerView
                )
                // Unlike the other publication holders, the GIF publication holder is built
                // without a theme.
                GifViewHolder(binding, this)
            }
            CHAT_PUBLICATION_AUDIO -> {
                val binding = PublicationItemBinding.inflateAudio(
                    LayoutInflater.from(parent.context),
                    parent as RecyclerView
                )
                AudioViewHolder(binding, this, displayConfig)
            }
            CHAT_PUBLICATION_VIDEO -> {
                val binding = PublicationItemBinding.inflateVideo(
                    LayoutInflater.from(parent.context),
                    parent as RecyclerView
                )
                PublicationVideoViewHolder(binding, this, displayConfig)
            }
            GAME_INVITATION_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_game_invitation_left, parent, false)
                InvitationViewHolder.OtherInvitationViewHolder(view, displayConfig)
            }
            GAME_INVITATION_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_game_invitation_right, parent, false)
                InvitationViewHolder.MyInvitationViewHolder(view, displayConfig)
            }
            GIF_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_gif_left, parent, false)
                BaseGifHolder.AvatarGifHolder(view, displayConfig)
            }
            GIF_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_gif_right, parent, false)
                BaseGifHolder.PlainGifHolder(view, displayConfig)
            }
            CUSTOM_STICKER_LEFT -> {
                // The sticker, custom sticker, sticker asset and custom emoji types all inflate
                // the same two sticker layouts. They differ only in the holder class, which
                // decides which bind branch runs later.
                val view = layoutInflater.inflate(R.layout.item_chat_sticker_left, parent, false)
                AvatarStickerViewHolder(view, displayConfig)
            }
            CUSTOM_STICKER_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_sticker_right, parent, false)
                PlainStickerViewHolder(view, displayConfig)
            }
            NEW_MESSAGE_HEADER -> {
                val binding = NewMessagesItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent as RecyclerView)
                // The new-messages divider is the only type that uses ThemedViewHolder directly.
                // Its bind branch reads the theme back from the holder.
                ThemedViewHolder(binding, displayConfig)
            }
            VIDEO_CALL -> {
                val view = layoutInflater.inflate(R.layout.item_chat_video_call, parent, false)
                VideoCallViewHolder(view, displayConfig)
            }
            STICKER_ASSET_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_sticker_left, parent, false)
                StickerAssetViewHolder.AvatarStickerAssetViewHolder(view, displayConfig)
            }
            STICKER_ASSET_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_sticker_right, parent, false)
                StickerAssetViewHolder.PlainStickerAssetViewHolder(view, displayConfig)
            }
            CUSTOM_EMOJI_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_sticker_left, parent, false)
                AvatarEmojiViewHolder(view, displayConfig)
            }
            CUSTOM_EMOJI_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_sticker_right, parent, false)
                PlainEmojiViewHolder(view, displayConfig)
            }
            GAME_SESSION_LEFT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_game_session_left, parent, false)
                BaseGameSessionHolder.AvatarGameSessionHolder(view, displayConfig)
            }
            GAME_SESSION_RIGHT -> {
                val view = layoutInflater.inflate(R.layout.item_chat_game_session_right, parent, false)
                BaseGameSessionHolder.PlainGameSessionHolder(view, displayConfig)
            }
        }
    }

    /**
     * The branch is chosen by holder class, and the first matching `is` check wins. If one holder
     * class extends another, the narrower check has to stay above the wider one. Each cast relies
     * on getItemViewType and onCreateViewHolder pairing an item class with a holder class; a
     * mismatched item throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        when (holder) {
            is HeaderViewHolder -> {
                item as ChatItem.Header
                with (holder.binding) {
                    // The group avatar is filled from the header item's avatars and group name
                    // each time the row is bound.
                    GroupAvatar.bindItems(thirdView as GroupAvatar, item.groupAvatars, null, groupName = item.groupName)
                    (secondView as TextView).text = holder.itemView.context.getString(R.string.chat_item_txt_header)
                    // The header text is hidden when the item has content and shown when it has
                    // none.
                    secondView.isGone = item.hasContent
                }
            }
            is ChatTextViewHolder -> {
                holder.bind(item as ChatItem.Text, onMessageAction)
            }
            is PublicationTextViewHolder -> {
                holder.bind(item as PublicationItem.Text, onPublicationAction)
            }
            is SystemMessageViewHolder -> {
                item as ChatItem.System
                holder.binding.chatItemTxtSystemText.text = item.text
            }
            is LoadMoreViewHolder -> {
                item as ChatItem.LoadMore
                // The load request fires from bind, not from a click. It runs each time this row
                // is bound, for example when it scrolls back into view, and passes the item's
                // lastMessageId. If the holder was created while onLoadMoreClick was null, nothing
                // happens.
                holder.loadMoreCallback?.invoke(item.lastMessageId)
            }
            is TryAgainViewHolder -> {
                item as ChatItem.TryAgain
                // The listener is replaced on every bind so that a recycled holder retries with
                // the current item's lastMessageId rather than one captured from an earlier item.
                holder.binding.chatItemBtnTryAgain.setOnClickListener { holder.onRetryClick(item.lastMessageId) }
            }
            is AudioMessageViewHolder -> {
                holder.bind(item as ChatItem.Audio, onAudioClick, onItemClick, onMessageAction)
            }
            is AudioViewHolder -> {
                // A null onPublicationAudioClick is swapped for a no-op at bind time, so the
                // holder always receives a non-null callback.
                holder.bind(item as PublicationItem.Audio, onPublicationAudioClick ?: {}, onPublicationAction)
            }
            is BaseVideoViewHolder -> {
                // Chat video rows are matched through their common base class, which covers both
                // the avatar and plain video holders.
                holder.bindVideo(item as ChatItem.Video, onItemClick, onMessageAction)
            }
            is PublicationVideoViewHolder -> {
                holder.bind(item as PublicationItem.Video, onMediaClick, onPublicationAction)
            }
            is PhotoItemViewHolder -> {
                holder.bindPhoto(item as ChatItem.Photo, onItemClick, onMessageAction)
            }
            is PublicationImageViewHolder -> {
                holder.bind(item as PublicationItem.Image, onMediaClick, onPublicationAction)
            }
            is DateLineViewHolder -> {
                item as ChatItem.Date
                (holder.binding.firstView as TextView).text = item.text
            }
            is RemovedMessageHolder.RemovedMessageAvatarViewHolder -> {
                item as ChatItem.Removed
                with (holder.binding) {
                    // The when covers both RemovedType cases and has no else, so a new case would
                    // need its own string here. Both removed-message branches repeat the same
                    // choice.
                    txtMessage.text = when (item.removedType) {
                        RemovedType.DELETED -> root.context.getString(R.string.chat_item_deleted_message)
                        RemovedType.REPORTED -> root.context.getString(R.string.chat_item_reported_message)
                    }
                    txtTime.text = item.time
                    // The avatar view is reached by a safe call, so a layout without it is
                    // skipped. A null user leaves the initials null.
                    avatar?.initials = item.user?.getInitials()
                    avatar?.imageUrl = item.userImageUrl
                }
            }
            is RemovedMessageHolder.RemovedMessageTextViewHolder -> {
                item as ChatItem.Removed
                with (holder.binding) {
                    txtMessage.text = when (item.removedType) {
                        RemovedType.DELETED -> root.context.getString(R.string.chat_item_deleted_message)
                        RemovedType.REPORTED -> root.context.getString(R.string.chat_item_reported_message)
                    }
                    txtTime.text = item.time
                }
            }
            is StickerViewHolder -> {
                holder.bindSticker(item as ChatItem.Sticker, onItemClick, onMessageAction)
            }
            is PublicationStickerViewHolder -> {
                holder.bind(item as PublicationItem.Sticker, onPublicationAction)
            }
            is InvitationViewHolder -> {
                holder.bind(item as ChatItem.Activity.GameInvitation, onGameInvitationClick, onMessageAction)
            }
            is BaseGifHolder -> {
                // Passes gifSignature, which may be null, together with currentUserName. A null
                // name is turned into an empty string before it reaches the holder.
                holder.bind(item as ChatItem.Gif, onItemClick, gifSignature, currentUserName.orEmpty(), onMessageAction)
            }
            is GifViewHolder -> {
                holder.bind(item as PublicationItem.Gif, onPublicationAction)
            }
            is BaseStickerViewHolder -> {
                holder.bindSticker(item as ChatItem.CustomSticker, onItemClick, onMessageAction)
            }
            is VideoCallViewHolder -> {
                item as ChatItem.VideoCall
                val binding = holder.binding
                binding.timeStamp.text = item.time
                val context = holder.itemView.context
                val metadata = item.metadata
                // With no metadata there is no status, so the when below falls to else and the
                // text becomes null, which a TextView shows as empty.
                val status = if (metadata != null) VideoCallMessageFormatter.getCallStatus(metadata) else null
                // Missed and no-answer statuses share strings. For example, VIDEO_CALL_NO_ANSWER
                // gives the same text as VIDEO_CALL_MISSED, and BLIP_NO_ANSWER the same as
                // BLIP_MISSED. Canceled calls pass no recipient name, and ended calls use one
                // string whatever the direction. Each formatted case hands the formatter the
                // direction and two string ids, and the formatter picks between them.
                binding.chatItemTxtVideoCallText.text = when (status) {
                    VideoCallStatus.BLIP_MISSED -> VideoCallMessageFormatter.formatMessage(
                        item.isIncoming, context, R.string.blip_missed_recipient, R.string.blip_missed_caller,
                        item.recipientName
                    )
                    VideoCallStatus.VIDEO_CALL_MISSED -> VideoCallMessageFormatter.formatMessage(
                        item.isIncoming, context, R.string.video_call_missed_recipient,
                        R.string.video_call_missed_caller, item.recipientName
                    )
                    VideoCallStatus.BLIP_NO_ANSWER -> VideoCallMessageFormatter.formatMessage(
                        item.isIncoming, context, R.string.blip_missed_recipient, R.string.blip_missed_caller,
                        item.recipientName
                    )
                    VideoCallStatus.VIDEO_CALL_NO_ANSWER -> VideoCallMessageFormatter.formatMessage(
                        item.isIncoming, context, R.string.video_call_missed_recipient,
                        R.string.video_call_missed_caller, item.recipientName
                    )
                    VideoCallStatus.BLIP_DECLINED -> VideoCallMessageFormatter.formatMessage(
                        item.isIncoming, context, R.string.blip_declined_caller,
                        R.string.blip_declined_recipient, item.recipientName
                    )
                    VideoCallStatus.VIDEO_CALL_DECLINED -> VideoCallMessageFormatter.formatMessage(
                        item.isIncoming, context, R.string.video_call_declined_caller,
                        R.string.video_call_declined_recipient, item.recipientName
                    )
                    VideoCallStatus.VIDEO_CALL_CANCELED -> VideoCallMessageFormatter.formatMessage(
                        item.isIncoming, context, R.string.video_call_canceled_recipient,
                        R.string.video_call_canceled_caller, null
                    )
                    VideoCallStatus.BLIP_CANCELED -> VideoCallMessageFormatter.formatMessage(
                        item.isIncoming, context, R.string.blip_canceled_recipient,
                        R.string.blip_canceled_caller, null
                    )
                    VideoCallStatus.BLIP_ENDED -> context.getString(R.string.blip_ended_call)
                    VideoCallStatus.VIDEO_CALL_ENDED -> context.getString(R.string.video_call_ended_call)
                    else -> null
                }
                // The theme is the one the holder received at creation, so a displayConfig change
                // made later does not reach this row's colours.
                val theme = holder.theme
                // Both the timestamp and the call text are tinted with the same system text
                // colour, and this is redone on every bind.
                AppHelpers.tintText(holder.binding.timeStamp, theme.systemTextColor.toColorInt())
                AppHelpers.tintText(holder.binding.chatItemTxtVideoCallText, theme.systemTextColor.toColorInt())
            }
            is StickerAssetViewHolder -> {
                holder.bindStickerAsset(item as ChatItem.StickerAsset, onItemClick, onMessageAction)
            }
            is BaseEmojiViewHolder -> {
                holder.bindEmoji(item as ChatItem.CustomEmoji, onItemClick, onMessageAction)
            }
            is BaseGameSessionHolder -> {
                holder.bind(item as ChatItem.GameSession, onMessageAction, onGameSessionClick)
            }
            is ThemedViewHolder -> {
                item as ChatItem.NewMessageHeader
                with (holder.binding) {
                    // The divider text is tinted with the theme's unread colour on every bind.
                    AppHelpers.tintText(newMessagesText, holder.theme.unreadTextColor.toColorInt())
                    val newMessageCount = item.newMessageCount
                    // The count is passed twice: the first picks the plural form and the second
                    // fills the number placeholder. For example, a count of 3 selects the form the
                    // locale uses for 3 and inserts 3 into it.
                    newMessagesText.text = holder.binding.root.resources
                        .getQuantityString(R.plurals.publications_new_messages, newMessageCount, newMessageCount)
                }
            }
        }
    }

    /**
     * Only chat audio holders are reported. Publication audio holders and all other holders are
     * recycled without any callback from this adapter.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (holder) {
            is AudioMessageViewHolder -> {
                // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) when the item is no
                // longer in the adapter, so the receiver can get -1 as well as a real position.
                onAudioRecycled?.invoke(holder.bindingAdapterPosition)
            }
        }
    }
}
