package app.pendingrequests

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.holder.HolderClickListener
import obterel.ObteRelAction
import obterel.InvitationListState
import com.telvero.android.R
import com.telvero.android.conversations.settings.requests.RequestActionHandler
import conversations.MultiTypeDiffCallback
import listeners.GlgClickListener

class PendingRequestsAdapter(
    onClick: RequestActionHandler
) : ListAdapter<InvitationListState, RecyclerView.ViewHolder>(MultiTypeDiffCallback(8)) {
    val onClick: (ObteRelAction) -> Unit = onClick

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because onCreateViewHolder only creates a PendingRequestsViewHolder.
        holder as PendingRequestsViewHolder
        val handler = onClick
        val itemView = holder.itemView
        // The counter shows the list size, so three pending invitations display "3".
        with(holder) {
            // A subtype with no branch here would leave a recycled row showing the previous label,
            // count and listener.
            when (item) {
                is InvitationListState.VeldeLixInvitationsList -> {
                    (binding.secondView as TextView).text = itemView.context.getString(R.string.pending_requests_plg)
                    (binding.firstView as TextView).text = item.invitations.size.toString()
                    // Only this listener receives the item itself; the other branches pass just an
                    // int and the handler.
                    binding.thirdView.setOnClickListener(GlgClickListener(handler, 3, item))
                }
                is InvitationListState.CompanionFollowRequestList -> {
                    (binding.secondView as TextView).text = itemView.context.getString(R.string.pending_requests_path)
                    (binding.firstView as TextView).text = item.companionFollowRequests.size.toString()
                    binding.thirdView.setOnClickListener(HolderClickListener(2, handler))
                }
                is InvitationListState.InvitationsList -> {
                    (binding.secondView as TextView).text = itemView.context.getString(R.string.pending_requests_contacts)
                    (binding.firstView as TextView).text = item.invitations.size.toString()
                    binding.thirdView.setOnClickListener(ChatInteractor(0, handler))
                }
                is InvitationListState.KidInvitationsList -> {
                    (binding.secondView as TextView).text = itemView.context.getString(R.string.pending_requests_kid_requests)
                    (binding.firstView as TextView).text = item.invitations.size.toString()
                    binding.thirdView.setOnClickListener(HolderClickListener(3, handler))
                }
                is InvitationListState.CurrencyRequestsByKid -> {
                    (binding.secondView as TextView).text = binding.constraintLayout.context.getString(R.string.label_currency_request_zoonies_requests)
                    (binding.firstView as TextView).text = item.alviVanRequests.size.toString()
                    // The context comes from constraintLayout here rather than itemView; both
                    // belong to the same row.
                    binding.thirdView.setOnClickListener(ChatInteractor(1, handler))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.item_pending_requests, parent, false)
        return PendingRequestsViewHolder(root)
    }
}
