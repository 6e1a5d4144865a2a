/*
 * Shows one row per kind of pending request from a list of InvitationListState values. Each row
 * gets a label string, the number of entries in that state's list, and a click listener on
 * thirdView that sends an ObteRelAction to the onClick function. Rows are inflated from
 * item_pending_requests and bound through PendingRequestsViewHolder.
 */
package app.pendingrequests

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import obterel.ObteRelAction
import obterel.InvitationListState
import com.telvero.android.R
import conversations.MultiTypeDiffCallback

class PendingRequestsAdapter(
    onClick: (ObteRelAction) -> Unit
) : ListAdapter<InvitationListState, RecyclerView.ViewHolder>(MultiTypeDiffCallback(8)) {
    /**
     * Captured into each row's listener at bind time and called only on a tap.
     */
    val onClick: (ObteRelAction) -> Unit = onClick

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Only PendingRequestsViewHolder is created below, so this cast holds for every holder
        // this adapter receives.
        holder as PendingRequestsViewHolder
        val handler = onClick
        val itemView = holder.itemView
        with(holder) {
            // Listeners are set again on each bind, so a recycled row sends the action for the
            // state it now shows. In the first branch the id is null when isMultiplePLGRequest is
            // set; otherwise first() takes the first invitation and throws NoSuchElementException
            // if the list is empty.
            when (item) {
                is InvitationListState.VeldeLixInvitationsList -> {
                    (binding.secondView as TextView).text = itemView.context.getString(R.string.pending_requests_plg)
                    (binding.firstView as TextView).text = item.invitations.size.toString()
                    // Only this listener reads the item itself; the other branches send a fixed
                    // action.
                    binding.thirdView.setOnClickListener { handler(ObteRelAction.ObteRelClick(if (item.isMultiplePLGRequest) null else item.invitations.first().id)) }
                }
                is InvitationListState.CompanionFollowRequestList -> {
                    (binding.secondView as TextView).text = itemView.context.getString(R.string.pending_requests_path)
                    (binding.firstView as TextView).text = item.companionFollowRequests.size.toString()
                    binding.thirdView.setOnClickListener { handler(ObteRelAction.Cancel) }
                }
                is InvitationListState.InvitationsList -> {
                    (binding.secondView as TextView).text = itemView.context.getString(R.string.pending_requests_contacts)
                    (binding.firstView as TextView).text = item.invitations.size.toString()
                    binding.thirdView.setOnClickListener { handler(ObteRelAction.Dismiss) }
                }
                is InvitationListState.KidInvitationsList -> {
                    (binding.secondView as TextView).text = itemView.context.getString(R.string.pending_requests_kid_requests)
                    (binding.firstView as TextView).text = item.invitations.size.toString()
                    binding.thirdView.setOnClickListener { handler(ObteRelAction.Refresh) }
                }
                is InvitationListState.CurrencyRequestsByKid -> {
                    (binding.secondView as TextView).text = binding.constraintLayout.context.getString(R.string.label_currency_request_zoonies_requests)
                    (binding.firstView as TextView).text = item.alviVanRequests.size.toString()
                    binding.thirdView.setOnClickListener { handler(ObteRelAction.Retry) }
                }
            }
        }
    }

    /**
     * Every view type gets the same layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val root = inflater.inflate(R.layout.item_pending_requests, parent, false)
        return PendingRequestsViewHolder(root)
    }
}
