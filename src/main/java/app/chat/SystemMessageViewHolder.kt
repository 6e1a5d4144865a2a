/*
 * Builds the view holder for system messages and applies the wallpaper theme's text, border and
 * fill colours once, when the holder is created.
 */
package app.chat

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.NewMessagesItemBinding
import app.util2.toColorInt
import wallpaper3.WallpaperTheme

class SystemMessageViewHolder(view: View, theme: WallpaperTheme) : RecyclerView.ViewHolder(view) {
    val binding = NewMessagesItemBinding.bind(view)

    init {
        with(binding) {
            chatItemTxtSystemText.setTextColor(theme.systemTextColor.toColorInt())
            chatItemTxtSystemText.background.let {
                // Only a GradientDrawable background gets the border and fill; any other drawable
                // type keeps its own look. The stroke width of 4 is in pixels.
                if (it is GradientDrawable) {
                    it.setStroke(4, theme.systemBorderColor.toColorInt())
                    it.setColor(theme.systemFillColor.toColorInt())
                }
            }
        }
    }
}
