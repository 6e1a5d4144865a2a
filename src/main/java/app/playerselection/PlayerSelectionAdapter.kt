/*
 * Shows PlayerSelectionItem rows in a RecyclerView. onCreateViewHolder inflates a row, and
 * onBindViewHolder fills it from items and sends taps to the constructor callback. items has no
 * custom setter, so whoever replaces it also notifies the adapter.
 */
package app.playerselection

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import com.telvero.android.domain.games.ppi.model.PlayerSelectionItem
import com.telvero.android.ui_components.widgets.Avatar
import com.telvero.android.ui_components.widgets.CheckableButtonSmall

class PlayerSelectionAdapter(
    private val onClickCallback: (PlayerSelectionItem) -> Unit
) :
    RecyclerView.Adapter<PlayerViewHolder>() {

    var items: List<PlayerSelectionItem> = listOf()
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Only the last row gets the bottom_buffer_player_selection margin, and every other row is set
     * to 0. Recycled views would otherwise keep the margin from their earlier position.
     */
    override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
        holder.itemView.apply {
            val player = items[position]
            // Unselectable rows still forward clicks but are drawn at 30% opacity.
            alpha = if (player.isSelectable) 1f else 0.3f
            findViewById<CheckableButtonSmall>(R.id.player_add_btn).checked = player.isSelected
            // The row and its button both call the same callback with the same item.
            setOnClickListener { onClickCallback(player) }
            findViewById<CheckableButtonSmall>(R.id.player_add_btn).setOnClickListener {
                onClickCallback(player)
            }
            findViewById<TextView>(R.id.player_name).text = player.name
            findViewById<Avatar>(R.id.player_portrait).setImageUrl(player.userImage)
            (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin =
                if (items.lastIndex == position) context.resources.getDimensionPixelOffset(R.dimen.bottom_buffer_player_selection) else 0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
        // The parent is passed so the XML layout params apply, but attachToRoot is false because
        // RecyclerView adds the view itself.
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_player_selection, parent, false)
        return PlayerViewHolder(itemView)
    }
}
