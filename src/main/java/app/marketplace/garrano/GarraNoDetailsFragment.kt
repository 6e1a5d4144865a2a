/*
 * Shows one face filter in a bottom sheet, with a view model built from the face-filter args found
 * in the fragment's arguments. onViewCreated wires the click listeners and subscribes handlers to
 * the view model's four LiveData streams, then starts the face-filter load. The public methods are
 * entry points for those helpers: they launch the view model's suspend functions in its scope,
 * post wallet events, or forward purchase events to onActionListener. binding is only usable from
 * onCreateView onward.
 */
package app.marketplace.garrano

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
import app.ui.event.PurchaseEvent
import app.ui.event.WalletEvent
import base.observeInFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.AuthToken
import com.telvero.android.marketplace.model.MarketplaceArgs
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Details sheet of one face filter: its preview and prices, the wallet balance, and the buy
 * (or, for a kid, request) button.
 */
class GarraNoDetailsFragment : BottomSheetDialogFragment() {

    /**
     * Told of every purchase event before the sheet reacts to it.
     */
    var onActionListener: ((PurchaseEvent) -> Unit)? = null

    /**
     * Args come from the "garraNoArgsExtras" entry.
     */
    val viewModel: GarraNoDetailsViewModel by viewModel {
        // args is null when there are no arguments or when the entry is missing or of another
        // type; that null is still passed on.
        val args = arguments?.let { bundle ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // API 33 and later use the typed getParcelable overload. Older levels use the
                // untyped one with a safe cast, so a wrong type gives null instead of a
                // ClassCastException.
                bundle.getParcelable("garraNoArgsExtras", MarketplaceArgs.MarketplaceFaceFilterArgs::class.java)
            } else {
                bundle.getParcelable<Parcelable>("garraNoArgsExtras") as? MarketplaceArgs.MarketplaceFaceFilterArgs
            }
        }
        // Koin passes args to the view model definition, which is built lazily on the first read
        // of viewModel.
        parametersOf(args)
    }

    /**
     * Reading binding before onCreateView has run throws UninitializedPropertyAccessException.
     */
    lateinit var binding: WallpaperDetailsBinding

    /**
     * Does nothing while no listener is set.
     */
    fun itemActionCallback(event: PurchaseEvent) {
        onActionListener?.invoke(event)
    }

    /**
     * Opens the wallet; a kid's wallet differs from a grown-up's.
     */
    fun openWalletBalance() {
        // The child flag is true only when a token exists and its type is CHILD, so a missing
        // token opens the grown-up wallet. The posted event reaches ActionEventHandler.
        viewModel.viewModelScope.launch {
            viewModel.eventState.value =
                WalletEvent.OpenWallet(viewModel.authRepository.getToken()?.type == AuthToken.Type.CHILD)
        }
    }

    /**
     * Buys the face filter, asking for confirmation first unless [suppressConfirm].
     */
    fun purchaseFaceFilter(suppressConfirm: Boolean) {
        // Runs in the view model's scope, so the purchase keeps going until the view model is
        // cleared, not just while this view lives.
        viewModel.viewModelScope.launch { viewModel.PurchaseFaceFilterLambda(suppressConfirm) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than in onCreateDialog.
        setStyle(STYLE_NO_TITLE, R.style.MarketplaceBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_wallpaper_details, container, false)
        binding = WallpaperDetailsBinding.bind(view)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (binding.actionPanel.image as ImageView).setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_video_camera_white_24dp)
        )
        // The listener classes are shared, and the second argument picks which of their actions a
        // view triggers.
        binding.icon.setOnClickListener(SubscriptionClickListener(this, 0))
        binding.clubBinding.telveroClubLearnMore.setOnClickListener(SubscriptionClickListener(this, 1))
        binding.clubBinding.priceView.setOnClickListener(SheetActionClickListener(this, 0))
        binding.actionButton.setOnClickListener(SheetActionClickListener(this, 1))
        // Phones get a back arrow and larger screens a close icon.
        binding.icon.setImageResource(
            if (resources.getBoolean(R.bool.isPhone)) R.drawable.ic_left_purple_24dp
            else R.drawable.ic_close_purple_24dp
        )

        // Each LiveData has its own handler, and every handler is given this fragment. They are
        // attached before the load below starts.
        viewModel.purchaseState.observeInFragment(this, UiStateRenderer(this))
        viewModel.zoonyBalance.observeInFragment(this, BalanceTextUpdater(this))
        viewModel.eventState.observeInFragment(this, ActionEventHandler(this))
        viewModel.navigationState.observeInFragment(this, ItemActionHandler(this))

        viewModel.viewModelScope.launch { viewModel.StartFaceFilterLambda() }
    }

    override fun onResume() {
        super.onResume()
        // Only on non-phones is the sheet narrowed to a fixed width at full height. This is done
        // in onResume, when the dialog window exists.
        if (!resources.getBoolean(R.bool.isPhone)) {
            dialog?.window?.setLayout(
                resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt(),
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).setOnShowListener(BottomSheetShowListener(4, this@GarraNoDetailsFragment))
            // Tapping outside the sheet does not dismiss it.
            setCanceledOnTouchOutside(false)
        }
    }
}
