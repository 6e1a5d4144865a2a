/*
 * Holds a transaction row, finding its four child views and wrapping them with the root in
 * CallControlsBinding. The lookups run in a fixed order, and the first view that cannot be found
 * stops construction with an exception naming that view's id.
 */
package wallet.household.history

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.binding.CallControlsBinding

import com.telvero.android.R

import androidx.viewbinding.ViewBindings

class RecordViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: CallControlsBinding = bindViews(view)

    // Looks up the row's child views and reports the id of the first one that is missing
    private fun bindViews(view: View): CallControlsBinding {
        // missingId is updated before each lookup, so when a lookup fails it holds the id that was
        // not found. For example, if txt_date is absent, the error names txt_date.
        var missingId = R.id.amount
        val amount = ViewBindings.findChildViewById<android.view.View>(view, R.id.amount) as TextView?
        if (amount != null) {
            missingId = R.id.ic_request
            val icRequest = ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_request) as ImageView?
            if (icRequest != null) {
                missingId = R.id.txt_date
                val txtDate = ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_date) as TextView?
                if (txtDate != null) {
                    missingId = R.id.txt_label
                    val txtLabel = ViewBindings.findChildViewById<android.view.View>(view, R.id.txt_label) as TextView?
                    if (txtLabel != null) {
                        // The root must be a ConstraintLayout, or the cast throws even when all
                        // four children exist.
                        return CallControlsBinding(
                            view as ConstraintLayout,
                            amount,
                            icRequest,
                            txtDate,
                            txtLabel
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        // Fails at holder creation, so a row layout without these children never reaches
        // onBindViewHolder.
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
