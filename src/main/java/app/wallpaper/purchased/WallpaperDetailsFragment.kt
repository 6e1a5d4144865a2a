/*
 * A bottom sheet that shows a marketplace wallpaper and lets the user buy it or open the wallet.
 * The view model is built from the MarketplaceWallpaperArgs parcel in the arguments bundle. Button
 * taps launch the purchase or wallet coroutines in viewModelScope, and those coroutines report
 * back through walletBalance, dialogEvents and navigationEvents. onViewCreated sets up these three
 * observers before calling viewModel.start(), and the sheet closes itself on the OpenWallet and
 * OnAdded events.
 */
package app.wallpaper.purchased

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import app.binding3.WallpaperDetailsBinding
import app.media.review.BottomSheetShowListener
import base.observeInFragment
import extensions.showToast
import kotlinx.coroutines.launch
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.marketplace.model.MarketplaceArgs
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import wallet.event.OpenWalletEvent
import wallet.event.WallpaperEvent

class WallpaperDetailsFragment : BottomSheetDialogFragment() {

    companion object {
        const val REQUEST_NONE = 0

        /** The sheet for the wallpaper in [args] ("wallpaperArgsExtras"). */
        fun instance(args: Bundle) = WallpaperDetailsFragment().apply { arguments = args }
    }

    /**
     * Callback function who is called if state of the fragment has changed
     */
    var onStateChanged: ((WallpaperEvent) -> Unit)? = null

    /**
     * The args are read lazily, on the first access to viewModel. API 33 and later use the typed
     * getParcelable, while older versions cast the untyped parcel. A missing key, a wrong type or
     * null arguments all pass null to parametersOf.
     */
    val viewModel: WallpaperDetailsViewModel by viewModel {
        val args = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable("wallpaperArgsExtras", MarketplaceArgs.MarketplaceWallpaperArgs::class.java)
            } else {
                bundle.getParcelable<Parcelable>("wallpaperArgsExtras") as? MarketplaceArgs.MarketplaceWallpaperArgs
            }
        }
        parametersOf(args)
    }

    /**
     * Set in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WallpaperDetailsBinding

    /** Hands each navigation event to [onStateChanged] before the sheet acts on it. */
    fun itemActionCallback(event: WallpaperEvent) {
        // With no callback set, the event goes nowhere from here.
        onStateChanged?.invoke(event)
    }

    /** Closes this sheet once the purchased sheet has been put up in its place. */
    fun onSheetShown() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set here, before onCreateDialog builds the dialog, for the theme to
        // apply.
        setStyle(STYLE_NO_TITLE, R.style.MarketplaceBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_wallpaper_details, container, false)
        binding = WallpaperDetailsBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.actionPanel.image as ImageView).setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_wallpapers
            )
        )

        binding.icon.setOnClickListener { dismiss() }
        // Tapping the subtitle asks the view model to fetch the balance again.
        binding.subtitle.setOnClickListener { viewModel.refreshWalletBalance() }
        // A new coroutine object wraps the shared view model on each tap. Since viewModelScope is
        // used, the work is tied to the view model's lifetime and not to the view.
        binding.clubBinding.priceView.setOnClickListener { viewModel.viewModelScope.launch { OpenWalletBalanceCoroutine(viewModel).onOpenWalletBalance() } }
        // The purchase result comes back through navigationEvents, or through checkIsChildAccount
        // when there are not enough coins.
        binding.actionButton.setOnClickListener { viewModel.viewModelScope.launch { CompletePurchaseCoroutine(viewModel).completePurchase() } }

        // The icon dismisses on every device. Phones show a back arrow and other devices show a
        // close cross.
        binding.icon.setImageResource(
            if (resources.getBoolean(R.bool.isPhone)) R.drawable.ic_left_purple_24dp
            else R.drawable.ic_close_purple_24dp
        )

        viewModel.run {
            // Each balance value is formatted into the total_coins string.
            walletBalance.observeInFragment(this@WallpaperDetailsFragment) { walletBalance ->
                binding.walletBalance.text = String.format(getString(R.string.total_coins), walletBalance)
            }

            dialogEvents.observeInFragment(this@WallpaperDetailsFragment) { event ->
                StateEventHandler(this@WallpaperDetailsFragment)(event)
                if (event is OpenWalletEvent.OpenWallet) dismiss()
            }

            navigationEvents.observeInFragment(this@WallpaperDetailsFragment) { event ->
                ItemActionHandler(this@WallpaperDetailsFragment)(event)
                when (event) {
                    is WallpaperEvent.OnError -> {
                        // The toast shows only the title resource of the error message.
                        requireContext().showToast(getString(event.errorMessage.titleResId))
                    }
                    is WallpaperEvent.OnAdded -> {
                        // The sheet is dismissed before the confirmation toast is shown.
                        dismiss()
                        requireContext().showToast(getString(R.string.wallpaper_added_to_your_list))
                    }
                    else -> Unit
                }
            }
        }

        // Called only after all three observers are attached.
        viewModel.start()
    }

    override fun onResume() {
        super.onResume()
        // On non-phone layouts the sheet gets a fixed width from resources and the full height.
        // The dialog window exists by onResume.
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.window?.setLayout(
                resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).setOnShowListener(BottomSheetShowListener(4, this@WallpaperDetailsFragment))
            // Touches outside the sheet don't close it, so only the close icon, the back button or
            // the events above dismiss it.
            setCanceledOnTouchOutside(false)
        }
    }
}
