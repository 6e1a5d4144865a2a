/*
 * Base view holder for removed-message rows. It colours the message and time text, and the message
 * background, from a WallpaperTheme when it is constructed. Theming happens in the base init,
 * before a subclass's binding property is set up. Both nested subclasses bind the same
 * RemovedMessageItemBinding to the item view.
 */
package app.chat

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import app.util2.toColorInt
import app.helpers.AppHelpers
import androidx.recyclerview.widget.RecyclerView
import app.binding.RemovedMessageItemBinding
import wallpaper3.WallpaperTheme
import com.telvero.android.R

abstract class RemovedMessageHolder(itemView: View, theme: WallpaperTheme) : RecyclerView.ViewHolder(itemView) {

    /**
     * Lazy lookups resolve on first access in init. findViewById returns null if the layout lacks
     * the id, so each use below is null-checked.
     */
    private val removedMessage = lazy { itemView.findViewById<TextView>(R.id.chat_item_removed_message) }
    private val removedTime = lazy { itemView.findViewById<TextView>(R.id.chat_item_removed_time) }

    init {
        removedMessage.value?.let { AppHelpers.tintText(it, theme.systemTextColor.toColorInt()) }
        removedTime.value?.let { AppHelpers.tintText(it, theme.timestampColor.toColorInt()) }

        removedMessage.value?.also { view ->
            // mutate() so the shared background drawable is not changed for other views
            view.background?.mutate()?.also { drawable ->
                if (drawable is GradientDrawable) {
                    drawable.setColor(theme.systemFillColor.toColorInt())
                    // The stroke width of 4 is in pixels, because GradientDrawable.setStroke takes
                    // a pixel width.
                    drawable.setStroke(4, theme.systemBorderColor.toColorInt())
                }
                removedMessage.value?.background = drawable
            }
        }
    }

    class RemovedMessageTextViewHolder(itemView: View, theme: WallpaperTheme) : RemovedMessageHolder(itemView, theme) {
        val binding = RemovedMessageItemBinding.bind(itemView)
    }

    class RemovedMessageAvatarViewHolder(itemView: View, theme: WallpaperTheme) :
        RemovedMessageHolder(itemView, theme) {
        val binding = RemovedMessageItemBinding.bind(itemView)
    }
}
