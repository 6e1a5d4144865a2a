/*
 * Shows a dialog where the user steps an integer amount up or down by one, then reports the final
 * value to amountListener when the dialog closes. RenveBexViewModel, supplied by Koin, holds the
 * amount as LiveData and derives whether each step button is enabled. The fragment observes those
 * values and writes new amounts back. Tapping the root, close or confirm all dismiss the dialog,
 * so each path ends in onDismiss.
 */
package renvebex

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.DialogFragment
import base.observeInFragment
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import insets.applyInsets
import app.binding.BottomSheetAmountSelectorBinding

class RenveBexSheet : DialogFragment() {
    private val cache = LinkedHashMap<Int, View>()
    /**
     * The view model is built from the parcelable stored under "renveBexArgs". API 33 and up uses
     * the typed getParcelable overload, and older versions use the deprecated one. If there is no
     * bundle, null is passed as the parameter.
     */
    private val viewModel: RenveBexViewModel by viewModel {
        val args = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= 33) {
                bundle.getParcelable("renveBexArgs", Parcelable::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getParcelable<Parcelable>("renveBexArgs")
            }
        }
        parametersOf(args)
    }
    /**
     * Defaults to a no-op so onDismiss can always invoke it, even if the caller never sets a
     * listener.
     */
    var amountListener: (Int) -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DefaultBottomDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.bottom_sheet_amount_selector, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        cache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = BottomSheetAmountSelectorBinding.bind(view)
        applyInsets(binding.container)
        binding.root.setOnClickListener { dismiss() }
        viewModel.amount.observeInFragment(this) { binding.txtAmount.text = it.toString() }
        viewModel.canDecrease.observeInFragment(this) {
            binding.btnDecreaseAmount.isEnabled = it; binding.btnDecreaseAmountBackground.tintButton(it)
        }
        viewModel.canIncrease.observeInFragment(this) {
            binding.btnIncreaseAmount.isEnabled = it; binding.btnIncreaseAmountBackground.tintButton(it)
        }
        // Steps are not clamped here. Instead, the canDecrease/canIncrease observers disable the
        // button at the bound: with maxAmount 5 and amount 5, increase is disabled.
        binding.btnDecreaseAmount.setOnClickListener {
            viewModel.amount.value?.let { viewModel.amount.value = it - 1 }
        }
        binding.btnIncreaseAmount.setOnClickListener {
            viewModel.amount.value?.let { viewModel.amount.value = it + 1 }
        }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.btnConfirm.setOnClickListener { dismiss() }
        binding.title.text = viewModel.args.title
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Falls back to args.currentAmount while amount holds no value.
        amountListener.invoke(viewModel.amount.value ?: viewModel.args.currentAmount)
        super.onDismiss(dialog)
    }

    private fun View.tintButton(enabled: Boolean) {
        val backgroundTintResId = if (enabled) R.color.purple else R.color.gray_c9
        // mutate gives this view its own drawable state, so the tint does not spread to other
        // views sharing the same background.
        val wrappedDrawable = background.mutate()
        DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(requireContext(), backgroundTintResId))
        background = wrappedDrawable
    }

    companion object {
        const val STYLE_NORMAL = 0
    }
}
