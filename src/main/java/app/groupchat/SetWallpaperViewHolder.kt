/*
 * Holder for the set-wallpaper row, created by the adapter for viewType 5.
 */
package app.groupchat

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SetWallpaperViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val TYPE_SET_WALLPAPER = 0
    }
}
