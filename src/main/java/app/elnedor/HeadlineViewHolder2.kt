package app.elnedor

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextBinding

class HeadlineViewHolder2(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * The binding is resolved once per holder, not on every bind.
     */
    val binding: TwoTextBinding = TwoTextBinding.bind(view)
}
