/*
 * Holds a try-again row. It binds the row's view and, once at creation, tints the button's stroke
 * and text with the wallpaper theme's system text color.
 */
package app.chat

import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.TryAgainItemBinding
import app.util2.toColorInt
import wallpaper3.WallpaperTheme

class TryAgainViewHolder(
    view: View,
    val onRetryClick: (messageId: Int) -> Unit,
    theme: WallpaperTheme
) : RecyclerView.ViewHolder(view) {
    companion object{
        const val DEFAULT_VALUE = 0
    }
    /**
     * The view must be bindable by TryAgainItemBinding and contain chatItemBtnTryAgain.
     */
    val binding: app.binding.TryAgainItemBinding = TryAgainItemBinding.bind(view)
    init {
        // Converted once and reused for both the stroke and the text.
        val defaultTextColor = theme.systemTextColor.toColorInt()
        with(binding) {
            with(chatItemBtnTryAgain) {
                // The stroke takes a ColorStateList, so the single color is wrapped to apply in
                // every state.
                strokeColor = ColorStateList.valueOf(defaultTextColor)
                setTextColor(defaultTextColor)
            }
        }
    }
}
