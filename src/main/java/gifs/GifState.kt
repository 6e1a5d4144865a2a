/*
 * Either Idle, or Success with the loaded GIF categories.
 */
package gifs

import com.telvero.android.domain.gifs.model.GifCategory

sealed class GifState {
    object Idle : GifState()
    data class Success(val data: List<GifCategory>) : GifState()
}
