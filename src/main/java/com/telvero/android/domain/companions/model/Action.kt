/*
 * Sealed set of actions; each case hands its base the string of one Code constant, and only
 * ShowStickerPack carries data, a StickerPack.
 */
package com.telvero.android.domain.companions.model

sealed class Action(val code: String) {
    /**
     * The other cases hold just a defaulted id, distinct for each case.
     */
    data class ShowStickerPack(val data: StickerPack) : Action(Code.SHOW_STICKER_PACK.code)
    data class OpenStickerStore(val id: Int = 1) : Action(Code.OPEN_STICKER_STORE.code)
    data class OpenStickerMaker(val id: Int = 2) : Action(Code.OPEN_STICKER_MAKER.code)
    data class Unknown(val id: Int = 3) : Action(Code.UNKNOWN.code)
    data class LimitContentForDummies(val id: Int = 4) : Action(Code.LIMIT_CONTENT_FOR_DUMMIES.code)
}
