/*
 * Holds a date-header row, casting its root view to TextView and wrapping it in
 * ItemWalletHeaderBinding.
 */
package wallet.household.history

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telvero.android.wallet.databinding.ItemWalletHeaderBinding

class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ItemWalletHeaderBinding = ItemWalletHeaderBinding((view as TextView))
}
