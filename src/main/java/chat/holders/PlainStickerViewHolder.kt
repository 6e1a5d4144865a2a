/*
 * Sticker holder with no avatar; it uses the base binding unchanged.
 */
package chat.holders

import android.view.View
import wallpaper3.WallpaperTheme

class PlainStickerViewHolder(view: View, theme: WallpaperTheme) :
    BaseStickerViewHolder(view, theme)
