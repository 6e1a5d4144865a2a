/*
 * Restyles the reason field on every text change. The text colour and placeholder visibility
 * switch on empty input, and a counter shows the length against a maximum read from resources,
 * turning red near that limit. Only onTextChanged does any work; the other two callbacks are
 * empty.
 */
package wallet.request

import android.text.Editable
import android.text.TextWatcher
import androidx.core.view.isVisible
import com.telvero.android.R
import com.telvero.android.wallet.request.RequestCurrencyFragment
import com.telvero.android.wallet.databinding.FragmentRequestCurrencyBinding
import androidx.core.content.ContextCompat

class ReasonTextWatcher(
    private val binding: FragmentRequestCurrencyBinding,
    private val fragment: RequestCurrencyFragment
) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) = Unit

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        // A null text is treated as empty, with length 0.
        val length = text?.length ?: 0
        binding.reasonText.setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                if (length == 0) R.color.black_15 else R.color.gray_9c
            )
        )
        binding.etReasonPlaceholder.isVisible = length == 0

        // The maximum is read again on every keystroke, so a resource change takes effect without
        // any other code.
        val max = fragment.resources.getInteger(R.integer.request_zoonies_max_message)
        binding.reasonCounter.text = fragment.getString(
            R.string.label_request_zoonies_message_counter,
            length,
            max
        )
        // The counter turns red from 80% of the maximum. With a max of 100, 80 characters are red
        // and 79 stay black. Dividing as Double keeps integer division from rounding the ratio
        // down to 0.
        binding.reasonCounter.setTextColor(
            ContextCompat.getColor(
                fragment.requireContext(),
                if (length / max.toDouble() >= 0.8) R.color.red else R.color.black_15
            )
        )
    }
}
