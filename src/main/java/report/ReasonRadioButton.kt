/*
 * A vertical LinearLayout that inflates its own layout and forwards two properties to the one
 * TextView in it: text sets the label, and checked swaps the leading icon between a filled check
 * and a blank one.
 */
package report

import android.content.Context
import android.widget.LinearLayout
import com.telvero.android.R
import android.widget.TextView

class ReasonRadioButton : LinearLayout {
    constructor(context: Context) : super(context)

    init {
        orientation = VERTICAL
        // Runs after the super constructor and attaches the inflated views to this layout, so the
        // TextView exists before either setter looks it up.
        inflate(context, R.layout.view_reason_radio_button, this)
    }

    var text: String? = null
        set(text) {
            field = text
            findViewById<TextView>(R.id.reason_radio_button_txt).text = text
        }

    var checked: Boolean = false
        set(checked) {
            field = checked
            // A drawable at the start position follows layout direction, so in right-to-left
            // layouts the icon sits on the right.
            if (checked) {
                findViewById<TextView>(R.id.reason_radio_button_txt).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_check_purple_24dp, 0, 0, 0
                )
            } else {
                findViewById<TextView>(R.id.reason_radio_button_txt).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_check_blank_24dp, 0, 0, 0
                )
            }

        }

}
