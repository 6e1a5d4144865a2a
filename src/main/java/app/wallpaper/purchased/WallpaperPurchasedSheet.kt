package app.wallpaper.purchased

import android.app.Activity
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DialogButtonsBinding
import app.companion2.BottomSheetShowListener
import app.marketplace.item.Command
import base.observeInFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.navigation.MarketplaceExtra
import navargs.MarketplaceOrigin
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.util.dpToPx
import wallet.event.PaidItemEvent

class WallpaperPurchasedSheet : BottomSheetDialogFragment() {

    /**
     * Read lazily from the host activity's intent, not from the fragment arguments. It is null
     * when there is no activity or the extra is absent or of another type, so the second button
     * falls back to the default label.
     */
    private val marketplaceExtra: MarketplaceExtra? by lazy {
        activity?.intent?.let { intent ->
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra("extra_marketplace_args", MarketplaceExtra::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("extra_marketplace_args") as? MarketplaceExtra
            }
        }
    }

    lateinit var binding: DialogButtonsBinding
    /**
     * The Command from the arguments may be null if the key is missing; it is passed to the
     * ViewModel as is.
     */
    private val balanceViewModel: WallpaperPurchasedViewModel by viewModel {
        parametersOf(
            arguments?.let { args ->
                if (Build.VERSION.SDK_INT >= 33) {
                    args.getParcelable("purchasedItemPricingTypeExtra", Command::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getParcelable<Parcelable>("purchasedItemPricingTypeExtra") as? Command
                }
            },
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.MarketplaceBottomSheetDialogTheme,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = DialogButtonsBinding.inflate(
            inflater,
            container,
            false,
        )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // On tablets the sheet gets a fixed width instead of spanning the screen
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.window?.setLayout(
                resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The close button appears only when isPhone is false, the same case that gets a fixed
        // width in onResume.
        binding.btnClose.visibility =
            if (resources.getBoolean(R.bool.isPhone)) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.secondButton.text =
            when (marketplaceExtra?.from) {
                MarketplaceOrigin.MESSAGING_TAB -> getString(R.string.label_back_to_chat)
                else -> getString(R.string.marketplace_wallpaper_added_free_purchased_btn)
            }
        binding.btnClose.setOnClickListener { dismiss() }
        binding.secondButton.setOnClickListener {
            dismiss()
        }
        binding.firstButton.setOnClickListener {
            // Unlike the other two buttons, this one closes the whole host activity and reports
            // RESULT_OK, not just the sheet.
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }

        val wallpaperThumb: String? = arguments?.getString("wallpaperThumb")
        // Without a thumbnail argument, iconView keeps its layout content.
        if (wallpaperThumb != null) {
            Glide.with(requireContext())
                .load(wallpaperThumb)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCorners(
                            12f.dpToPx().toInt(),
                        ),
                    ),
                )
                .centerCrop()
                .into(binding.iconView)
        }

        balanceViewModel.uiState.observeInFragment(this) {
            showPayWallpaperScreen(it)
        }
        balanceViewModel.getPayWallpaperUiState()
    }

    private fun showPayWallpaperScreen(state: PaidItemEvent) {
        // The Club and Balance views are shown one at a time within balanceViewRoot. Hidden only
        // hides the root and leaves the children as they were.
        when (state) {
            is PaidItemEvent.PaidItemDefault -> {
                binding.balanceViewRoot.visibility = View.GONE
            }
            is PaidItemEvent.PaidItemNone -> {
                binding.balanceViewRoot.visibility = View.VISIBLE
                binding.telveroClubView.visibility = View.VISIBLE
                binding.balanceView.visibility = View.GONE
            }
            is PaidItemEvent.ShowOnItIsPaidItem -> {
                binding.balanceViewRoot.visibility = View.VISIBLE
                binding.balanceView.visibility = View.VISIBLE
                binding.txtNewBalance.text = state.balance
                binding.telveroClubView.visibility = View.GONE
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 5))
        // Touches outside the sheet do not close it, so a button is needed to leave.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
