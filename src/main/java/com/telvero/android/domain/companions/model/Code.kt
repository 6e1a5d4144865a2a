/*
 * Lists the string identifiers that the Action subclasses pass to their base as code, one constant
 * per subclass.
 */
package com.telvero.android.domain.companions.model

enum class Code(val code: String) {
    SHOW_STICKER_PACK("show_LFTG_sticker_pack_animation"),
    OPEN_STICKER_MAKER("open_sticker_maker"),
    OPEN_STICKER_STORE("open_sticker_store"),
    LIMIT_CONTENT_FOR_DUMMIES("limit_content_for_dummies"),
    UNKNOWN(""),
}
