/*
 * Builds ExoPlayer progressive media sources for remote URLs, local files and arbitrary URIs.
 * Remote downloads first set or clear the Authorization header on the injected header manager, so
 * that header state stays on its factory after the call. URI sources read through an
 * AuthDataSourceFactory given this loader.
 */
package auth.session

import android.app.Application
import android.content.Context
import android.net.Uri
import app.helpers.AppHelpers
import authstore.AuthTokenStore
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.FileDataSource
import sticker.source.StickerFileLoader
import sticker.source.StickerPackSource
import java.io.File

class ExoMediaSourceFactory(
    application: Application,
    private val headerManager: StickerPackSource,
    private val authTokenStore: AuthTokenStore,

    ) : StickerFileLoader {

    val context: Context = application

    override fun download(url: String, includeAuthHeader: Boolean): MediaSource {

        // The header must be set or cleared before building the source, because the factory from
        // getPackSource carries whatever Authorization value is current.
        if (includeAuthHeader) {
            val token = authTokenStore.getToken()
            headerManager.setPackId(AppHelpers.authorizationValue(token?.token))
        } else {
            // Removing it keeps a header set by an earlier authenticated download off this
            // request.
            headerManager.reload()
        }

        val uri = Uri.parse(url)
        return ProgressiveMediaSource.Factory(headerManager.getPackSource())
            .createMediaSource(
                MediaItem.Builder()
                    .setMediaId(uri.toString())
                    .setUri(uri)
                    .build()
            )
    }

    /**
     * Local files are read through FileDataSource.Factory() with no auth header involved.
     */
    override fun fromFile(file: File): MediaSource {

        val uri = Uri.fromFile(file)
        return ProgressiveMediaSource.Factory(FileDataSource.Factory())
            .createMediaSource(
                MediaItem.Builder()
                    .setMediaId(uri.toString())
                    .setUri(uri)
                    .build()
            )
    }

    override fun fromUri(uri: Uri): MediaSource {
        // Unlike download, header handling here is left to AuthDataSourceFactory, which receives
        // this loader.
        return ProgressiveMediaSource.Factory(AuthDataSourceFactory(this))
            .createMediaSource(
                MediaItem.Builder()
                    .setMediaId(uri.toString())
                    .setUri(uri)
                    .build()
            )
    }
}
