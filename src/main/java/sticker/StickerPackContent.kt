package sticker

import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.HttpDataSource
import okhttp3.Call

/**
 * The HTTP source that sticker and media downloads read through: requests go out with
 * [userAgent], carrying the headers currently held in [requestProperties] (the Authorization
 * header that AuthHeaderManager sets or removes before each download). They are made by
 * ExoPlayer's DefaultHttpDataSource: ExoPlayer's OkHttp extension is served by no registry this
 * build reads, so [callFactory] (the plain OkHttp client the registration passes) stays unused.
 */
class StickerPackContent(
    private val callFactory: Call.Factory,
    private val userAgent: String
) : HttpDataSource.Factory {

    /** Headers sent with every source created after they are set. */
    val requestProperties = HttpDataSource.RequestProperties()

    override fun createDataSource(): HttpDataSource =
        DefaultHttpDataSource.Factory()
            .setUserAgent(userAgent)
            .setDefaultRequestProperties(requestProperties.snapshot)
            .createDataSource()

    override fun setDefaultRequestProperties(defaultRequestProperties: Map<String, String>): HttpDataSource.Factory {
        requestProperties.clearAndSet(defaultRequestProperties)
        return this
    }
}
