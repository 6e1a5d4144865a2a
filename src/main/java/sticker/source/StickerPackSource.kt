/*
 * Contract that supplies an HTTP data source factory, with reload and pack-id setters.
 */
package sticker.source

import com.google.android.exoplayer2.upstream.HttpDataSource

interface StickerPackSource {
  fun getPackSource(): HttpDataSource.Factory

  fun reload()

  fun setPackId(name: String)
}
