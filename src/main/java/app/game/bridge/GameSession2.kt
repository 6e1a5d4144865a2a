package app.game.bridge

import appsupport.TaggedDelegate
import n7.d_2

/**
 * Two GameRequester parameters are taken, but only requester is kept as a property.
 */
class GameSession2(
    val store: TaggedDelegate,
    val requester: GameRequester,
    d: d_2,
    gameRequester: GameRequester,
)
