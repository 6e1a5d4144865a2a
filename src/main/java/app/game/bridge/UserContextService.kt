package app.game.bridge

import app.messaging.MessagingService

/**
 * The user context service: store reads entries by key, requester writes them, and gameRequester
 * writes the per-companion unread marks.
 */
class UserContextService(
    val store: MessagingService,
    val requester: GameRequester,
    d: MessagingService,
    val gameRequester: GameRequester,
)
