package app.game.bridge

import app.messaging.MessagingService
import appsupport.TaggedDelegate

/**
 * Two GameRequester parameters are taken: requester writes the user context the store reads, and
 * gameRequester writes the per-companion unread marks.
 */
class GameSession2(
    val store: TaggedDelegate,
    val requester: GameRequester,
    d: MessagingService,
    val gameRequester: GameRequester,
)
