/*
 * Shows a bottom sheet after a game purchase, built from two fragment arguments: a parcelable
 * Command and a thumbnail URL. onCreateDialog stops outside touches from closing the sheet, and
 * onResume gives it a fixed width on non-phone screens. onViewCreated wires the buttons and loads
 * the thumbnail. The Command subtype decides the balance section: Seek shows its position as the
 * new balance, Pause shows the club view, and anything else, including a missing argument, hides
 * the section.
 */
package app.marketplace.details

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.helpers.AppHelpers
import app.companion2.BottomSheetShowListener
import app.marketplace.item.Command
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.databinding.FragmentGamePurchasedBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** A [BottomSheetDialogFragment] that's shown after a user buys a game.
 *
 *  Depending on the purchased item's pricing type, we show a different screen.
 */
class GamePurchasedSheet : BottomSheetDialogFragment() {

    private val viewModel by viewModel<GameDetailsViewModel>()
    /**
     * Resolved on first access; null when there are no arguments or the stored value is not a
     * Command.
     */
    private val purchasedItem by lazy {
        arguments ?: return@lazy null
        // API 33 added the typed getParcelable overload; older versions use the deprecated untyped
        // call with a safe cast, so a value of another type becomes null.
        if (Build.VERSION.SDK_INT >= 33) {
            arguments?.getParcelable(
                PURCHASED_ITEM_PRICING_TYPE_EXTRA,
                Command::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getParcelable<android.os.Parcelable>(PURCHASED_ITEM_PRICING_TYPE_EXTRA) as? Command
        }
    }

    private val gameThumbnailUrl by lazy {
        // Defaults to an empty string when the argument is absent.
        arguments?.getString(GAME_THUMBNAIL_EXTRA) ?: ""
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NO_TITLE,
            R.style.MarketplaceBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ) =
        // Inflate the layout for this fragment
        inflater.inflate(R.layout.fragment_game_purchased, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume; on non-phone screens it sets the window to the dimension's width
        // and the full height.
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.apply {
                window?.setLayout(
                    resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(FragmentGamePurchasedBinding.bind(view)) {
            // Show or hide the close button.
            btnClose.visibility = if (resources.getBoolean(R.bool.isPhone)) View.GONE else View.VISIBLE

            // Close button
            btnClose.setOnClickListener {
                dismiss()
            }

            btnGoToHomescreen.setOnClickListener {
                // Starts the home intent without dismissing the sheet.
                startActivity(AppHelpers.homeIntent(requireContext()))
            }

            btnBackToMarketplace.setOnClickListener {
                // The event is logged before dismissing, while the fragment is still attached.
                viewModel.logMarketplaceStoreOpenClickEvent()
                dismiss()
            }

            // Update thumbnail
            Glide.with(requireContext()).load(gameThumbnailUrl).centerCrop().into(gameThumb)

            // Display the purchased item details.
            when (val purchasedItem = purchasedItem) {
                is Command.Seek -> {
                    // Seek shows its position as text, so position 150 displays "150"; the club
                    // view is hidden.
                    balanceViewRoot.visibility = View.VISIBLE
                    balanceView.visibility = View.VISIBLE

                    txtNewBalance.text = purchasedItem.position.toString()

                    telveroClubView.visibility = View.GONE
                }

                is Command.Pause -> {
                    // Pause keeps the balance root visible for the club view but hides the balance
                    // figure.
                    balanceViewRoot.visibility = View.VISIBLE
                    telveroClubView.visibility = View.VISIBLE

                    balanceView.visibility = View.GONE
                }

                else -> {
                    // No known pricing type: hide the balance section.
                    balanceViewRoot.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener(this, 2))
        // Only outside touches are blocked; the close and back-to-marketplace buttons still
        // dismiss the sheet.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    companion object {
        private const val PURCHASED_ITEM_PRICING_TYPE_EXTRA =
            "purchasedItemPricingTypeExtra"
        private const val GAME_THUMBNAIL_EXTRA = "gameThumbnailExtra"
        const val DEFAULT_REQUEST = 0
    }

}
