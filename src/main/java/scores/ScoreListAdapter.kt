/*
 * Each Score becomes one of two row layouts chosen by its subtype, so getItemViewType,
 * onCreateViewHolder and onBindViewHolder must keep the same pairing of subtype, view type and
 * layout.
 */
package scores

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.scores.ui.PlayerScoreViewHolder
import app.scores.ui.ScoreViewHolder
import com.telvero.android.R

/**
 * The score list of a game session row: one plain score when a single player has played, else
 * one ranked row a player (place, name, score), each but the last with a divider below.
 */
class ScoreListAdapter : ListAdapter<Score, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Score>() {
    /**
     * Rows with the same id count as the same row, so an update changes that row in place instead
     * of removing and inserting it.
     */
    override fun areItemsTheSame(oldItem: Score, newItem: Score) = oldItem.id == newItem.id
    /**
     * Contents compare with Score's own equality; when it reports a difference, the row is bound
     * again.
     */
    override fun areContentsTheSame(oldItem: Score, newItem: Score) = oldItem == newItem
}) {

    // 0 for SingleScore and 1 for every other subtype; onCreateViewHolder reads these same
    // numbers.
    override fun getItemViewType(position: Int): Int = if (getItem(position) is Score.SingleScore) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) {
            ScoreViewHolder(inflater.inflate(R.layout.item_game_score, parent, false))
        } else {
            PlayerScoreViewHolder(inflater.inflate(R.layout.item_game_player_score, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Views are found by id on the row itself, so each branch relies on the layout that
        // getItemViewType paired with its subtype.
        when (val score = getItem(position)) {
            is Score.SingleScore -> view.findViewById<TextView>(R.id.score_txt).text = score.score.toString()
            is Score.MultipleScore -> {
                view.findViewById<TextView>(R.id.score_icon).text = score.place.toString()
                view.findViewById<TextView>(R.id.player_name_txt).text = score.firstName
                view.findViewById<TextView>(R.id.player_score_txt).text = score.score.toString()
                // GONE also removes the divider's space, so a row without one takes no room for
                // it.
                view.findViewById<View>(R.id.divider).visibility = if (score.showDivider) View.VISIBLE else View.GONE
            }
        }
    }
}
