/*
 * Wraps the sticker pack row; the binding itself is not kept.
 */
package conversations.purchase.requests

import androidx.recyclerview.widget.RecyclerView

import app.binding.CaltaLinBinding

class RequestPackViewHolder(
   binding: CaltaLinBinding
) : RecyclerView.ViewHolder(binding.root)
