/*
 * Shows the history list as two row kinds: month headers and transaction records. getItemViewType
 * turns each item's subtype into a number. onCreateViewHolder inflates the matching layout for
 * that number, and onBindViewHolder fills the holder it built. Header rows get the item's label,
 * and record rows get the label and amount.
 */
package wallet.household.history

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.chat.ChatItemDiffCallback

import com.telvero.android.R
import com.telvero.android.wallet.household.model.HistoryItem

class HistoryAdapter : ListAdapter<HistoryItem, RecyclerView.ViewHolder>(ChatItemDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        // The numbers are used as indexes into ViewType.values() in onCreateViewHolder, so 0 must
        // stay DATE_TYPE and 1 must stay HISTORY_RECORD_TYPE.
        return when (getItem(position)) {
            is HistoryItem.Date -> 0
            is HistoryItem.HistoryRecord -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (holder is HeaderViewHolder) {
            val binding = holder.binding
            // The cast holds because viewType 0 comes only from Date items and produces
            // HeaderViewHolder.
            item as HistoryItem.Date
            binding.root.text = item.label
        } else if (holder is RecordViewHolder) {
            val binding = holder.binding
            item as HistoryItem.HistoryRecord
            (binding.lensButton as TextView).text = item.label
            (binding.audioButton as TextView).text = item.amount
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Picks the enum constant by ordinal, so the mapping depends on the constant order in
        // ViewType.
        return when (ViewType.values()[viewType]) {
            ViewType.DATE_TYPE -> {
                val view = layoutInflater.inflate(R.layout.item_wallet_header, parent, false)
                HeaderViewHolder(view)
            }
            ViewType.HISTORY_RECORD_TYPE -> {
                val view = layoutInflater.inflate(R.layout.item_history, parent, false)
                RecordViewHolder(view)
            }
        }
    }
}
