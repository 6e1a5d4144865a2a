/*
 * Video holder with no avatar; it uses the base binding unchanged.
 */
package chat.holders

import android.view.View
import wallpaper3.WallpaperTheme

class PlainVideoViewHolder(view: View, theme: WallpaperTheme) : BaseVideoViewHolder(view, theme)
