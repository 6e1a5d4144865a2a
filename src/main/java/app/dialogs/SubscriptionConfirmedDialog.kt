/*
 * A dialog fragment confirming a subscription inflates its layout, pads its container for system
 * insets, and on non-phone screens switches to a rounded background with content-height sizing.
 * Both the close and the confirm buttons only dismiss it. Each dismissal then passes the
 * externally assigned containerView, possibly null, to onDismissListener.
 */
package app.dialogs

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import com.telvero.android.R
import databinding.DialogSubscriptionConfirmedBinding
import insets.applyInsetsPadding

class SubscriptionConfirmedDialog : DialogFragment() {

    var onDismissListener: ((View?) -> Unit)? = null
    var containerView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before the framework builds the dialog in onCreateDialog, or
        // it has no effect.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DefaultBottomDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.dialog_subscription_confirmed, container, false)
        val binding = DialogSubscriptionConfirmedBinding.bind(v)
        return binding.root
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        // The binding is rebuilt from the view instead of being kept in a field, so no view
        // reference outlives the view.
        val binding = DialogSubscriptionConfirmedBinding.bind(v)
        val dialog = this

        dialog.applyInsetsPadding(binding.container)

        // On larger screens the dialog gets rounded corners and wraps its content.
        if (!resources.getBoolean(R.bool.isPhone)) {
            binding.container.background = ContextCompat.getDrawable(
                dialog.requireContext(), R.drawable.bg_dialog_white_r24
            )
            // WRAP_CONTENT keeps the dialog as tall as its content instead of the layout's height.
            binding.container.updateLayoutParams {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }

        with(binding) {
            closeButton.setOnClickListener {
                dialog.dismiss()
            }
            confirmButton.setOnClickListener {
                dialog.dismiss()
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the listener sees a dialog that is already dismissed. containerView
        // is whatever the caller assigned, or null.
        onDismissListener?.invoke(containerView)
    }
}
