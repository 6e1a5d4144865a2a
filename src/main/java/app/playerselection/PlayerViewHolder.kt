/*
 * Holds one player row; viewType matches RecyclerView's default type 0.
 */
package app.playerselection

import android.view.View
import androidx.recyclerview.widget.RecyclerView

public class PlayerViewHolder(playerView: View) : RecyclerView.ViewHolder(playerView) {
    companion object {
        const val viewType = 0
    }
}
