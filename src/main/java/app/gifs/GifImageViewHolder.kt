/*
 * Recycler holder for a gif thumbnail cell; its view binding is built once, when the holder is
 * created, and then reused.
 */
package app.gifs

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.GifThumbBinding

class GifImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = GifThumbBinding.bind(itemView)

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

}
