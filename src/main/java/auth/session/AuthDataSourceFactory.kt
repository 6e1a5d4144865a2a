package auth.session

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource

/**
 * Reads the URIs that are neither a download nor a plain file (content, asset and raw resource
 * URIs) through ExoPlayer's DefaultDataSource, with the loader's application context.
 */
class AuthDataSourceFactory(private val loader: ExoMediaSourceFactory) : DataSource.Factory {

    override fun createDataSource(): DataSource = DefaultDataSource.Factory(loader.context).createDataSource()
}
