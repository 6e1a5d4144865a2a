/*
 * Wraps a settings row view and binds SettingsActionBinding once, so SettingsAdapter can reach its
 * child views on every bind.
 */
package app.settings2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.SettingsActionBinding

class ActionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding = SettingsActionBinding.bind(view)

    companion object {
        const val VIEW_TYPE_ACTION = 0
    }
}
