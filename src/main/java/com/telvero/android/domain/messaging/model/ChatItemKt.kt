/*
 * Converts messaging-domain MessageItem values into ChatItem display models, with one extension
 * function per chat item kind. Every mapper shifts createdAt into the device's default time zone
 * and stores it as rawTime; most also format it as a 12-hour "hh:mm a" label. Most also mark the
 * item incoming whenever the sender's id differs from currentUserId, and they build the avatar URL
 * through AppUtils.getThumbnailUrl. Mappers that accept a previousPendingChatItem copy local-only
 * fields, such as file paths or a gif URL, from an item shown before the server's copy arrived. A
 * missing body or metadata becomes an empty string, and a missing file size becomes zero.
 */
@file:JvmName("ChatItemKt")

package com.telvero.android.domain.messaging.model

import app.util2.AppUtils
import com.telvero.android.domain.file.model.FileModel
import com.telvero.android.domain.games.ppi.model.PPIInvitation
import com.telvero.android.domain.video_call.model.VideoCallMessage
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * A message whose user is null gets a null id, which never equals currentUserId, so it is treated
 * as incoming here and in every other mapper that sets isIncoming. The audio item always starts
 * paused at position 0.0, and each entry in the file's levels is converted with toInt for the
 * waveform.
 */
fun MessageItem.Message.toAudioChatItem(currentUserId: Int): ChatItem.Audio {
    val localFormattedDateTime = createdAt
        .withZoneSameInstant(ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("hh:mm a"))
    // The zone shift is done again here, separately from the label, so rawTime keeps the full
    // zoned value while time holds only the formatted clock string, for example "09:05 PM".
    val localDateTime = createdAt.withZoneSameInstant(ZoneId.systemDefault())
    // The file property is read once, so duration, levels and file all come from the same
    // snapshot; with no file, duration is 0 and levels is an empty list.
    val currentFile = file

    return ChatItem.Audio(
        id = id,
        rawTime = localDateTime,
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        isIncoming = user?.id != currentUserId,
        reactions = reactions,
        time = localFormattedDateTime,
        duration = currentFile?.duration ?: 0,
        levels = currentFile?.levels.orEmpty().map { it.toInt() },
        file = currentFile,
        audioDurationPosition = 0.0,
        audioPlayingState = PlayerState.PAUSED,
        metadata = metadata ?: ""
    )
}

/**
 * Custom emoji items never carry a local file path because no pending item is passed in.
 */
fun MessageItem.Message.toCustomEmojiChatItem(currentUserId: Int): ChatItem.CustomEmoji {
    return ChatItem.CustomEmoji(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        localFilePath = null,
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        isIncoming = user?.id != currentUserId,
        reactions = reactions,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        metadata = metadata ?: ""
    )
}

/**
 * This mirrors the custom emoji mapper field for field and differs only in the ChatItem type it
 * builds.
 */
fun MessageItem.Message.toCustomStickerChatItem(currentUserId: Int): ChatItem.CustomSticker {
    return ChatItem.CustomSticker(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        localFilePath = null,
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        isIncoming = user?.id != currentUserId,
        reactions = reactions,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        metadata = metadata ?: ""
    )
}

/**
 * The invitation is supplied by the caller rather than read from the message, and this item has no
 * metadata field.
 */
fun MessageItem.Message.toGameInvitationChatItem(
    currentUserId: Int,
    invitation: PPIInvitation
): ChatItem.Activity.GameInvitation {
    return ChatItem.Activity.GameInvitation(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        localFilePath = null,
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        isIncoming = user?.id != currentUserId,
        reactions = reactions,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        invitation = invitation
    )
}

/**
 * showScoreboard is true only with at least two scores: two entries give true, one gives false.
 * alreadyPlayed is true if any score has the current user's userID. enabled is true only when the
 * current user is in users with hasLeft false; if the user is absent, the lookup yields null,
 * which is not equal to false.
 */
fun MessageItem.GameSessionMessage.toGameSessionChatItem(
    currentUserId: Int,
    users: List<ConversationParticipant>
): ChatItem.GameSession {
    return ChatItem.GameSession(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        isIncoming = user?.id != currentUserId,
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        inChatImageURL = AppUtils.toCdnUrl(attachment.game.inChatImageURL),
        contentUrl = AppUtils.toCdnUrl(attachment.game.contentURL),
        analyticsId = attachment.game.analyticsId,
        count = attachment.count,
        maxPlayers = attachment.game.maxPlayers,
        minPlayers = attachment.game.minPlayers,
        scores = attachment.gamescores,
        players = users,
        currentUserId = currentUserId,
        gameID = attachment.gameID,
        conversationID = conversationID,
        maxAttempts = attachment.game.maxAttempts,
        forceOrientation = attachment.game.forceOrientation?.name,
        attachmentId = attachment.id,
        showScoreboard = attachment.gamescores.size > 1,
        alreadyPlayed = attachment.gamescores.find { it.userID == currentUserId } != null,
        enabled = users.find { it.id == currentUserId }?.hasLeft == false
    )

}

/**
 * gifUrl comes only from the pending item, so without one the Gif item has a null gifUrl.
 */
fun MessageItem.Message.toGifChatItem(
    currentUserId: Int,
    previousPendingChatItem: ChatItem.Gif? = null
): ChatItem.Gif {
    return ChatItem.Gif(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        localFilePath = null,
        user = user,
        gifUrl = previousPendingChatItem?.gifUrl,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        isIncoming = user?.id != currentUserId,
        reactions = reactions,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        metadata = metadata ?: ""
    )
}

/**
 * Photo size falls back to 0 by 0 when the message has no file.
 */
fun MessageItem.Message.toPhotoChatItem(
    currentUserId: Int,
    previousPendingChatItem: ChatItem.Photo? = null
): ChatItem.Photo {
    val currentFile = file
    // photoUrl asks AppUtils.buildFileUrl for the "/600x600" variant, while fullPhotoUrl passes
    // null for the full-size file; both use the same file id.
    return ChatItem.Photo(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        user = user,
        isIncoming = user?.id != currentUserId,
        localFilePath = previousPendingChatItem?.localFilePath,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        reactions = reactions,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        width = currentFile?.width ?: 0,
        height = currentFile?.height ?: 0,
        photoUrl = AppUtils.buildFileUrl("/600x600", currentFile?.id),
        fullPhotoUrl = AppUtils.buildFileUrl(null, currentFile?.id),
        metadata = metadata ?: ""
    )
}

/**
 * This works on any MessageItem, not just Message, and carries no reactions or metadata; the
 * caller chooses the RemovedType.
 */
fun MessageItem.toRemovedChatItem(currentUserId: Int, type: RemovedType): ChatItem.Removed {
    return ChatItem.Removed(
        id = id,
        user = user,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        isIncoming = user?.id != currentUserId,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        removedType = type
    )
}

/**
 * The sticker is passed through unchanged, and no metadata is set.
 */
fun MessageItem.Message.toStickerAssetChatItem(currentUserId: Int): ChatItem.StickerAsset {
    return ChatItem.StickerAsset(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        localFilePath = null,
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        isIncoming = user?.id != currentUserId,
        reactions = reactions,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        sticker = sticker
    )
}

/**
 * The sticker's url is taken from the message body, so an empty body yields an empty url string.
 */
fun MessageItem.Message.toStickerChatItem(
    currentUserId: Int,
    previousPendingChatItem: ChatItem.Sticker? = null
): ChatItem.Sticker {
    return ChatItem.Sticker(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        isIncoming = user?.id != currentUserId,
        reactions = reactions,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        localFilePath = previousPendingChatItem?.localFilePath,
        url = body ?: "",
        metadata = metadata ?: ""
    )
}

/**
 * System items carry no user, incoming flag or time label, only rawTime for ordering and the body
 * text.
 */
fun MessageItem.Message.toSystemChatItem(): ChatItem.System {
    return ChatItem.System(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        text = body ?: ""
    )
}

/**
 * Links are enabled in the text item only when the caller passes isAdult as true.
 */
fun MessageItem.Message.toTextChatItem(currentUserId: Int, isAdult: Boolean): ChatItem.Text {
    return ChatItem.Text(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        isIncoming = user?.id != currentUserId,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        reactions = reactions,
        text = body ?: "",
        metadata = metadata ?: "",
        enableLinks = isAdult
    )
}

/**
 * The message's own unsupportedMessage takes precedence; the parameter of the same name, reached
 * without this, is used only when that property is null.
 */
fun MessageItem.toUnsupportedChatItem(unsupportedMessage: String): ChatItem.System {
    return ChatItem.System(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        text = this.unsupportedMessage ?: unsupportedMessage,
    )
}

/**
 * The decoded VideoCallMessage payload becomes the item's metadata, and recipientName may be null.
 */
fun MessageItem.Message.toVideoCallChatItem(
    currentUserId: Int,
    recipientName: String?,
    payload: VideoCallMessage
): ChatItem.VideoCall {
    return ChatItem.VideoCall(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        isIncoming = user?.id != currentUserId,
        user = user,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        metadata = payload,
        recipientName = recipientName,
    )
}

/**
 * Both localFilePath and localPreviewFilePath are carried over from the pending item, so the local
 * copies stay in use after the server version replaces it.
 */
fun MessageItem.Message.toVideoChatItem(
    currentUserId: Int,
    previousPendingChatItem: ChatItem.Video? = null
): ChatItem.Video {
    val currentFile = file
    val currentPosterFrameFile = posterFrameFile
    return ChatItem.Video(
        id = id,
        rawTime = createdAt.withZoneSameInstant(ZoneId.systemDefault()),
        user = user,
        isIncoming = user?.id != currentUserId,
        localFilePath = previousPendingChatItem?.localFilePath,
        userImageUrl = AppUtils.getThumbnailUrl(user?.profilePicture?.id),
        reactions = reactions,
        time = createdAt
            .withZoneSameInstant(ZoneId.systemDefault())
            .format(DateTimeFormatter.ofPattern("hh:mm a")),
        width = currentFile?.width ?: 0,
        height = currentFile?.height ?: 0,
        duration = currentFile?.duration ?: 0,
        file = currentFile,
        localPreviewFilePath = previousPendingChatItem?.localPreviewFilePath,
        // Only photo poster frames can be shown as a preview image
        previewImageUrl = if (currentPosterFrameFile?.type == FileModel.Type.PHOTO) {
            // The equality check with PHOTO can only pass for a non-null file, which lets the
            // local val be smart-cast so its id can be read without a null check.
            AppUtils.getThumbnailUrl(currentPosterFrameFile.id)
        } else {
            // A poster frame of any other type, or no poster frame at all, leaves previewImageUrl
            // null.
            null
        },
    )
}
