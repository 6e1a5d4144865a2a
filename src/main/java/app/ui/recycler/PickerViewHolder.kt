/*
 * Resolves the picker's four text colours once, when the holder is created: a light
 * selected/unselected pair and a dark pair. Binding then only reads fields.
 */
package app.ui.recycler

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R

class PickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val selectedLightColor = ContextCompat.getColor(view.context, R.color.white)
    val unselectedLightColor = ContextCompat.getColor(view.context, R.color.white_50p)
    val selectedDarkColor = ContextCompat.getColor(view.context, R.color.black_15)
    val unselectedDarkColor = ContextCompat.getColor(view.context, R.color.black_15_50p)
}
