/*
 * Mirrors each edit into holder.nickname.value, while the before and during callbacks do nothing.
 */
package app.fields

import android.text.Editable
import android.text.TextWatcher

class HintFieldWatcher(private val holder: InformationFieldItem.Nickname) : TextWatcher {
	override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
		//no-op
	}

	override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
		//no-op
	}

	override fun afterTextChanged(s: Editable?) {
		// A null Editable stores null rather than an empty string.
		holder.nickname.value = s?.toString()
	}

}
