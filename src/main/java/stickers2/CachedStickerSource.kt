package stickers2

import api.TelveroApi
import usercontext.UserContextApi

/**
 * The backend's sticker calls for the signed-in user, the source [StickerRepositoryImpl] reads.
 */
class CachedStickerSource(
    private val api: TelveroApi,
    private val userContextApi: UserContextApi
)
