package auth.session

import sticker.source.StickerPackSource
import ub.b_2

/**
 * Holds one header set; setPackId writes Authorization, and reload removes it.
 */
class AuthHeaderManager(private val headers: b_2) : StickerPackSource {

    override fun getPackSource(): b_2 = headers


    override fun reload() {
        headers.a.remove("Authorization")
    }

    override fun setPackId(headerValue: String) {
        headers.a.set("Authorization", headerValue)
    }
}
