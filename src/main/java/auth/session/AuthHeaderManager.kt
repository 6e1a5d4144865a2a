/*
 * Adapts a StickerPackContent into a StickerPackSource: the content object itself serves as the
 * HTTP data source factory, and its Authorization request property is set or removed on demand.
 */
package auth.session

import com.google.android.exoplayer2.upstream.HttpDataSource
import sticker.StickerPackContent
import sticker.source.StickerPackSource

class AuthHeaderManager(private val stickerPackContent: StickerPackContent) : StickerPackSource {

    override fun getPackSource(): HttpDataSource.Factory = stickerPackContent


    override fun reload() {
        stickerPackContent.requestProperties.remove("Authorization")
    }

    override fun setPackId(headerValue: String) {
        stickerPackContent.requestProperties.set("Authorization", headerValue)
    }
}
