/*
 * Keeps the avatar row binding for the requester's avatar and title.
 */
package conversations.purchase.requests

import androidx.recyclerview.widget.RecyclerView

import app.binding.AvatarRowBinding2

class RequesterViewHolder(
    val binding: AvatarRowBinding2
) : RecyclerView.ViewHolder(binding.root)
