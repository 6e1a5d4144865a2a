/*
 * Sealed ViewHolder family with three row kinds, title, hint and edit, each only wrapping its
 * inflated view.
 */
package app.fields

import android.view.View
import androidx.recyclerview.widget.RecyclerView

sealed class FieldViewHolder(view: View) : RecyclerView.ViewHolder(view) {
	class TitleViewHolder(view: View) : FieldViewHolder(view)
	class HintViewHolder(view: View) : FieldViewHolder(view)
	class EditViewHolder(view: View) : FieldViewHolder(view)
}
