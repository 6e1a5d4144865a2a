/*
 * Shows a bottom sheet after a purchase, built from two arguments: a thumbnail URL string and the
 * purchased item's pricing Command. The Command reaches GarraNoPurchasedViewModel through the Koin
 * viewModel delegate. onCreateView inflates the layout and builds the binding. onViewCreated wires
 * the buttons, loads the thumbnail, subscribes BalanceStateRenderer to the view model's events,
 * and then posts one event derived from the pricing type. Tapping outside the sheet does not
 * dismiss it, and on non-phone layouts onResume fixes its width.
 */
package app.marketplace.garrano

import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding3.VariantLayoutBinding
import app.marketplace.item.Command
import app.media.review.BottomSheetShowListener
import app.ui.event.PaidItemEvent
import base.observeInFragment
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import androidx.viewbinding.ViewBindings

class GarraNoPurchasedSheet : BottomSheetDialogFragment() {
    lateinit var binding: VariantLayoutBinding

    // The pricing type of the purchased item is handed to the view model as a parameter.
    val viewModel: GarraNoPurchasedViewModel by viewModel {
        val value = arguments
        // Null arguments give a null pricing type. API 33 and later use the typed getParcelable,
        // while earlier versions use the deprecated untyped call with a safe cast, so a stored
        // value of another type also yields null.
        val str = if (value == null) {
            null
        } else if (Build.VERSION.SDK_INT >= 33) {
            value.getParcelable("purchasedItemPricingTypeExtra", Command::class.java)
        } else {
            @Suppress("DEPRECATION")
            value.getParcelable<Parcelable>("purchasedItemPricingTypeExtra") as? Command
        }
        parametersOf(str)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // setStyle only takes effect before the dialog is created, which is why it runs in
        // onCreate.
        setStyle(1, R.style.MarketplaceBottomSheetDialogTheme)
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        bundle: Bundle?
    ): View {
        // The view is inflated with attachToRoot false, because the fragment attaches the returned
        // view itself.
        val root = layoutInflater.inflate(R.layout.fragment_face_filters_purchased, container, false)
        // Each lookup below throws a NullPointerException naming the resource of the missing ID,
        // so every listed ID must exist in the layout for the sheet to open.
        val balanceViewId = R.id.balance_view
        val balanceView = ViewBindings.findChildViewById<android.view.View>(root, balanceViewId) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(balanceViewId))
        val balanceViewRootId = R.id.balance_view_root
        val balanceViewRoot = ViewBindings.findChildViewById<android.view.View>(root, balanceViewRootId) as LinearLayoutCompat?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(balanceViewRootId))
        val btnBackToMarketplaceId = R.id.btn_back_to_marketplace
        val btnBackToMarketplace = ViewBindings.findChildViewById<android.view.View>(root, btnBackToMarketplaceId) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(btnBackToMarketplaceId))
        val btnCloseId = R.id.btn_close
        val btnClose = ViewBindings.findChildViewById<android.view.View>(root, btnCloseId) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(btnCloseId))
        val btnGoToHomescreenId = R.id.btn_go_to_homescreen
        val btnGoToHomescreen = ViewBindings.findChildViewById<android.view.View>(root, btnGoToHomescreenId) as Button?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(btnGoToHomescreenId))
        val clubLabelId = R.id.club_label
        ViewBindings.findChildViewById<android.view.View>(root, clubLabelId) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(clubLabelId))
        val faceFilterThumbId = R.id.face_filter_thumb
        val faceFilterThumb = ViewBindings.findChildViewById<android.view.View>(root, faceFilterThumbId) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(faceFilterThumbId))
        val icBubblesId = R.id.ic_bubbles
        ViewBindings.findChildViewById<android.view.View>(root, icBubblesId) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(icBubblesId))
        val icCompanionsId = R.id.ic_companions
        ViewBindings.findChildViewById<android.view.View>(root, icCompanionsId) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(icCompanionsId))
        val telveroClubViewId = R.id.telvero_club_view
        val telveroClubView = ViewBindings.findChildViewById<android.view.View>(root, telveroClubViewId) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(telveroClubViewId))
        val subtitleId = R.id.subtitle
        ViewBindings.findChildViewById<android.view.View>(root, subtitleId) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(subtitleId))
        val titleId = R.id.title
        ViewBindings.findChildViewById<android.view.View>(root, titleId) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(titleId))
        val txtNewBalanceId = R.id.txt_new_balance
        val txtNewBalance = ViewBindings.findChildViewById<android.view.View>(root, txtNewBalanceId) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(txtNewBalanceId))
        val txtNewBalanceLabelId = R.id.txt_new_balance_label
        ViewBindings.findChildViewById<android.view.View>(root, txtNewBalanceLabelId) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(txtNewBalanceLabelId))
        // The root must be a ConstraintLayout or the cast throws; the binding then takes eight of
        // the found views in this fixed order.
        binding = VariantLayoutBinding(
            root as ConstraintLayout,
            balanceView,
            balanceViewRoot,
            btnBackToMarketplace,
            btnClose,
            btnGoToHomescreen,
            faceFilterThumb,
            telveroClubView,
            txtNewBalance
        )
        return binding.layout
    }

    override fun onResume() {
        super.onResume()
        // On non-phone layouts the window width is set from width_bottom_sheet_dialog, and the
        // float dimension is truncated to whole pixels. This runs on every resume and does nothing
        // when the dialog or its window is null.
        if (!resources.getBoolean(R.bool.isPhone)) {
            val dialog = dialog
            val window = dialog?.window
            if (window != null) {
                val dimensionPixelSize = resources.getDimension(R.dimen.width_bottom_sheet_dialog).toInt()
                window.setLayout(dimensionPixelSize, -1)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        binding.barLeftIcon.visibility = if (!resources.getBoolean(R.bool.isPhone)) View.VISIBLE else View.GONE
        binding.barLeftIcon.setOnClickListener(SheetClickListener(this, 0))
        // This click finishes the whole host activity, not just the sheet.
        binding.barRight.setOnClickListener { requireActivity().finish() }
        binding.barLeft.setOnClickListener(SheetClickListener(this, 1))
        // The thumbnail is loaded only when the garraNoThumb argument is present, and it is
        // center-cropped into barRightIcon.
        val string = arguments?.getString("garraNoThumb")
        if (string != null) {
            val context = requireContext()
            Glide.with(context).load(string).centerCrop().into(binding.barRightIcon)
        }
        // The observer is registered before the event below is posted, so BalanceStateRenderer
        // receives that event.
        observeInFragment(viewModel.events, this, BalanceStateRenderer(this))
        val pricingType = viewModel.pricingType
        // A null pricing type posts no event. The when has no else branch, so it must cover every
        // Command case: Play gives OnConfirmed, Pause gives OnDismissed, and Seek gives
        // ShowOnItIsPaidItem with its position as text, so position 3 becomes "3".
        if (pricingType != null) {
            val liveData = viewModel.events
            val event = when (pricingType) {
                Command.Play -> PaidItemEvent.OnConfirmed
                Command.Pause -> PaidItemEvent.OnDismissed
                is Command.Seek -> PaidItemEvent.ShowOnItIsPaidItem(pricingType.position.toString())
            }
            // setValue must run on the main thread, which holds inside onViewCreated.
            liveData.setValue(event)
        }
    }

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(bundle) as BottomSheetDialog
        // BottomSheetShowListener is attached to run when the dialog shows, and outside touches no
        // longer cancel the sheet.
        bottomSheetDialog.setOnShowListener(BottomSheetShowListener(2, this))
        bottomSheetDialog.setCanceledOnTouchOutside(false)
        return bottomSheetDialog
    }
}
