/*
 * Bottom sheet shown after a sticker pack is bought. It shows the pack thumbnail and how the pack
 * was paid for, and offers buttons to go back to the marketplace or leave the activity. It reads
 * the thumbnail URL and the pricing Command from its fragment arguments, which newInstance sets.
 * It reads the marketplace navigation args from the host activity's intent. onCreate sets the
 * theme, and onViewCreated sets up the views. onCreateDialog and onResume adjust the dialog's
 * height and width.
 */
package sticker.details

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.marketplace.item.Command
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.databinding.FragmentStickerPurchasedBinding
import com.telvero.android.navigation.MarketplaceExtra
import navargs.MediaCategory
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class StickerPurchasedDialog : BottomSheetDialogFragment() {
    /**
     * Injected through Koin. Here it is used only to log that the store was opened.
     */
    private val viewModel: StickerPackDetailsViewModel by viewModel()

    /**
     * Read lazily from the host activity's intent. It is null when the intent carries no such
     * extra.
     */
    private val marketplaceArgs by lazy {
        requireActivity().intent.getParcelableExtra<MarketplaceExtra>(
            "extra_marketplace_args"
        )
    }

    /**
     * On API 33 and above the typed getParcelable is used. Older versions read an untyped
     * Parcelable and cast it with as?, so a value of another type gives null. The result is also
     * null when no arguments were set.
     */
    private val purchasedPricing by lazy {
        arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable(
                    "purchasedItemPricingTypeExtra",
                    Command::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable<Parcelable>("purchasedItemPricingTypeExtra") as? Command
            }
        }
    }

    private val packThumbnail by lazy {
        arguments?.getString("packThumbnailExtra") ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.MarketplaceBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_sticker_purchased, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // On layouts that are not phones, the window gets a fixed width from
        // width_bottom_sheet_dialog and full height. Phones keep the default bottom sheet size.
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.window?.setLayout(
                resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentStickerPurchasedBinding.bind(view)
        val backToMarketplace = binding.backToMarketplace
        val backToPreviousScreen = binding.backToPreviousScreen
        val balanceView = binding.balanceView
        val balanceViewRoot = binding.balanceViewRoot
        val btnClose = binding.btnClose
        val telveroClubView = binding.telveroClubView
        val packThumb = binding.packThumb
        val txtNewBalance = binding.txtNewBalance


        val isPhone = resources.getBoolean(R.bool.isPhone)
        // The close button shows only on layouts that are not phones.
        btnClose.isVisible = !isPhone
        btnClose.setOnClickListener {
            dismiss()
        }

        // A STICKERS start destination labels the button "back to chat", and any other destination
        // labels it "go to homescreen". With no marketplace args, the button keeps its text from
        // the layout.
        marketplaceArgs?.let { marketplaceNavArgs ->
            backToPreviousScreen.setText(when(marketplaceNavArgs.startDestination) {
                MediaCategory.STICKERS -> {
                    R.string.label_back_to_chat
                }
                else -> {
                    R.string.label_go_to_homescreen
                }
            })
        }

        // Both outcomes end the whole host activity, not only this sheet.
        backToPreviousScreen.setOnClickListener {
            dismissAllowingStateLoss()
            requireActivity().finish()
        }

        backToMarketplace.setOnClickListener {
            // The store's opening is logged in the activity's scope, which outlives this sheet.
            requireActivity().lifecycleScope.launch { LogStoreOpenJob(viewModel).run() }
            dismissAllowingStateLoss()
        }

        // set thumbnail
        val context = requireContext()
        Glide.with(context).load(packThumbnail)
            .centerCrop()
            .into(packThumb)

        // Seek shows the balance view with its position as the new balance. Pause shows the club
        // icon instead of the balance. Any other Command, or no pricing at all, hides the whole
        // balance area.
        when(val paymentType = purchasedPricing) {

            //set new balance
            is Command.Seek -> {
                balanceViewRoot.isVisible = true
                balanceView.isVisible = true
                txtNewBalance.text = paymentType.position.toString()
                telveroClubView.isVisible = false
            }
            //show club icon
            is Command.Pause -> {

                balanceViewRoot.isVisible = true
                telveroClubView.isVisible = true
                balanceView.isVisible = false
            }
            // nothing to show
            else -> {
                balanceViewRoot.isVisible = false
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Dialog
    ///////////////////////////////////////////////////////////////////////////

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // BottomSheetDialogFragment creates a BottomSheetDialog, so this cast holds.
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // The height fix runs on show, once the sheet's views are attached to the window.
            MarketplaceDialogUtils.fixBottomSheetDialogHeight(dialog)
        }

        // Tapping outside the sheet does not dismiss it.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        const val DIALOG_STYLE = DialogFragment.STYLE_NORMAL

        /**
         * Shows the sheet for a pack just bought: its thumbnail and how it was paid.
         */
        fun newInstance(fragmentManager: FragmentManager, thumbnailUrl: String?, pricingType: Command) {
            // The thumbnail URL and the pricing go into the arguments, where the lazy properties
            // read them. The fragment tag is the class's simple name.
            StickerPurchasedDialog().apply {
                arguments = bundleOf("packThumbnailExtra" to thumbnailUrl, "purchasedItemPricingTypeExtra" to pricingType)
            }.show(fragmentManager, StickerPurchasedDialog::class.java.simpleName)
        }
    }
}
