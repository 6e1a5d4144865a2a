/*
 * Keeps the path row binding so the adapter can set preview, name, buttons and status images.
 */
package conversations.purchase.requests

import androidx.recyclerview.widget.RecyclerView

import app.binding.PublicationItemBinding

class RequestPathViewHolder(
    val binding: PublicationItemBinding
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        const val ZERO = 0
    }
}
