/*
 * Emoji holder with no avatar; it adds nothing to the base binding.
 */
package chat.holders

import android.view.View
import wallpaper3.WallpaperTheme

class PlainEmojiViewHolder(view: View, theme: WallpaperTheme) : BaseEmojiViewHolder(view, theme)
