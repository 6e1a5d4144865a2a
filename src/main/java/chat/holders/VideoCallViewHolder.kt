/*
 * Holds a video call row, with its view binding created once from the item view.
 */
package chat.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.VideoCallItemBinding
import wallpaper3.WallpaperTheme

class VideoCallViewHolder(itemView: View, val theme: WallpaperTheme) : RecyclerView.ViewHolder(itemView) {
    val binding = VideoCallItemBinding.bind(itemView)
}
