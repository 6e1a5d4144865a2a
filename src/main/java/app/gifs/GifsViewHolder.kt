/*
 * Empty recycler holder that only wraps the given item view.
 */
package app.gifs

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GifsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
}
