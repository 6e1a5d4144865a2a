package app.content.model

import com.telvero.android.domain.games.ppi.model.PPIGame

/**
 * The partner games and activities as the trays and pickers list them: one ActivityItem a game,
 * its id the game id (e.g. "custom_stickers", which packTypeKey names).
 */
fun List<PPIGame>.toContentItems(): List<ContentItem> = map {
    ContentItem.ActivityItem(
        id = it.gameId,
        title = it.gameTitle,
        contentURL = it.gameContentUrl,
        thumbnailURL = it.gameImage,
        description = it.gameDescription,
        version = it.version,
        minAppVersion = it.showAboveVersion,
        minPlayers = it.minPlayers,
        maxPlayers = it.maxPlayers,
        isSelectionRequired = it.showPlayerSelection,
        showInConversation = it.showInConversation
    )
}
