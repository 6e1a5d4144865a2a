/*
 * Copies each edit into holder.name.lastValue and tells onChanged after every change whether an
 * input is empty.
 */
package app.fields

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import com.telvero.android.R

class LastValueWatcher(
	private val holder: InformationFieldItem.Name,
	private val onChanged: (Boolean) -> Unit,
	private val rootView: View
) : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		//no-op
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		//no-op
	}

	override fun afterTextChanged(s: Editable?) {
		holder.name.lastValue = s?.toString()
		// True if this text is null or empty, or if the information_update_last_value field under
		// rootView is empty.
		onChanged(s.isNullOrEmpty() || rootView.findViewById<EditText>(R.id.information_update_last_value).text.isNullOrEmpty())
	}

}
