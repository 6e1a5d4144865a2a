/*
 * Turns the list of InformationFieldItem rows into a RecyclerView. Each row is a title, one hinted
 * value, or a first and last name pair. getItemViewType maps each item subtype to a ViewTypes
 * ordinal, and onCreateViewHolder turns that ordinal back into a layout and holder.
 * onBindViewHolder then fills the views of the row. Each EditText keeps its current TextWatcher in
 * its tag, so a recycled view drops the previous item's watcher before it gets new text. Only the
 * name row's watchers get the disableSaveButton callback.
 */
package app.fields

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvero.android.R
import android.widget.EditText
import android.text.TextWatcher

/**
 * Applies the views differently depending on what type
 * of input is needed.
 *
 */
class InformationFieldAdapter(
    private val disableSaveButton: (Boolean) -> Unit
) : RecyclerView.Adapter<FieldViewHolder>() {
    /**
     * The field has no custom setter, so assigning a new list does not notify the adapter. The
     * caller must trigger the redraw.
     */
    var items = emptyList<InformationFieldItem>()

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // This when is an expression over a sealed class. A new InformationFieldItem subclass will
        // not compile until it is given a view type here.
        return when (item) {
            is InformationFieldItem.Title -> ViewTypes.TITLE
            is InformationFieldItem.Nickname -> ViewTypes.HINT
            is InformationFieldItem.Name -> ViewTypes.EDIT
        }.ordinal
    }

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) {
        when (holder) {
            is FieldViewHolder.TitleViewHolder -> {
                // The holder was built from getItemViewType for this same position, so this cast
                // holds as long as items is not swapped between the two calls.
                val item = items[position] as InformationFieldItem.Title
                holder.itemView.findViewById<TextView>(R.id.information_update_title).text = item.title
            }
            // hint means we have only one text edit
            is FieldViewHolder.HintViewHolder -> {
                val item = items[position] as InformationFieldItem.Nickname
                // The views inside apply are looked up on this holder's itemView.
                holder.itemView.apply {
                    // The old watcher is removed first. Otherwise setText would fire the watcher
                    // of whatever item this recycled view showed before and write this item's text
                    // into it.
                    val information_update_value = findViewById<EditText>(R.id.information_update_value)
                    (information_update_value.tag as? TextWatcher)?.let { information_update_value.removeTextChangedListener(it) }
                    // set text before adding watcher
                    information_update_value.setText(item.nickname.value, TextView.BufferType.EDITABLE)
                    val hintWatcher = HintFieldWatcher(item)
                    information_update_value.addTextChangedListener(hintWatcher)
                    // The watcher is stored in the tag so the next bind of this view can find it
                    // and remove it.
                    information_update_value.tag = hintWatcher

                    information_update_value.hint = item.nickname.hint
                }
            }
            // no hint means we have two edit texts
            is FieldViewHolder.EditViewHolder -> {
                val item = items[position] as InformationFieldItem.Name
                holder.itemView.apply {
                    val information_update_first_value = findViewById<EditText>(R.id.information_update_first_value)
                    val information_update_last_value = findViewById<EditText>(R.id.information_update_last_value)
                    (information_update_first_value.tag as? TextWatcher)?.let { information_update_first_value.removeTextChangedListener(it) }
                    (information_update_last_value.tag as? TextWatcher)?.let { information_update_last_value.removeTextChangedListener(it) }
                    // The first_value field is paired with name.lastValue and LastValueWatcher.
                    // The last_value field below is paired with name.firstValue and
                    // FirstValueWatcher.
                    information_update_first_value.setText(item.name.lastValue, TextView.BufferType.EDITABLE)
                    val lastWatcher = LastValueWatcher(item, disableSaveButton, holder.itemView)
                    information_update_first_value.addTextChangedListener(lastWatcher)
                    information_update_first_value.tag = lastWatcher

                    information_update_last_value.setText(item.name.firstValue, TextView.BufferType.EDITABLE)
                    val firstWatcher = FirstValueWatcher(item, disableSaveButton, holder.itemView)
                    information_update_last_value.addTextChangedListener(firstWatcher)
                    // Both name watchers get the whole itemView, so each can reach its sibling
                    // field.
                    information_update_last_value.tag = firstWatcher
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FieldViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType must be an ordinal returned by getItemViewType. Any other number is out of
        // range for values() and throws.
        return when (ViewTypes.values()[viewType]) {
            ViewTypes.TITLE -> FieldViewHolder.TitleViewHolder(
                inflater.inflate(R.layout.item_information_update_title, parent, false)
            )
            ViewTypes.HINT -> FieldViewHolder.HintViewHolder(
                inflater.inflate(R.layout.item_information_update_value, parent, false)
            )
            ViewTypes.EDIT -> FieldViewHolder.EditViewHolder(
                inflater.inflate(R.layout.item_information_update_name_value, parent, false)
            )
        }
    }

    /** The row layouts: the field's title, one hinted value (a nickname), or first and last name. */
    private enum class ViewTypes { TITLE, HINT, EDIT }
}
