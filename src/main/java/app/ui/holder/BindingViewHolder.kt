package app.ui.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsActionBinding

/**
 * Holds a SettingsActionBinding bound to the item view once, when the holder is created.
 */
class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = SettingsActionBinding.bind(view)
}
