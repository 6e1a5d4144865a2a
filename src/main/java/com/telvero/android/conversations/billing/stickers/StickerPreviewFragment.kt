package com.telvero.android.conversations.billing.stickers

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import com.telvero.android.R
import com.telvero.android.domain.stickers.model.PackPurchaseRequest
import com.telvero.android.domain.stickers.model.PackStatus
import core.app.main.common.toast
import core.app.main.events.bus.EventBus
import core.app.main.ui.stickers.PurchaseViewModel
import core.app.main.ui.stickers.store.PackArgs
import core.app.main.ui.stickers.store.PackCartViewModel
import core.app.main.ui.stickers.store.PackPurchaseDialog
import core.app.main.ui.stickers.store.StickerPreviewAdapter
import core.app.main.ui.stickers.store.StickerViewModel
import core.app.main.ui.toUiModel
import core.app.main.utils.extensions.applyWindowInsets
import core.app.main.utils.extensions.observeWith
import kotlinx.android.synthetic.main.fragment_sticker_pack_preview.*
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.util.Locale

class StickerPreviewFragment: Fragment(R.layout.fragment_sticker_pack_preview) {
    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Koin's viewModel is scoped to this fragment, while the two sharedViewModel delegates below
     * come from the host activity, so cart and purchase state outlive this screen.
     */
    private val viewModel by viewModel<StickerViewModel>()
    private val packCartViewModel by sharedViewModel<PackCartViewModel>()
    private val purchaseViewModel by sharedViewModel<PurchaseViewModel>()
    private val packArgs by navArgs<PackArgs>()
    /**
     * Set by a tap on the add button and consumed by the next onResume, which re-enables the
     * button once the fragment comes back to the foreground.
     */
    private var addButtonPending = false
    /**
     * The latest purchase request from the view model; refreshPurchaseButton reads it to decide
     * whether the add button stays usable.
     */
    private var purchaseRequest: PackPurchaseRequest? = null
    /**
     * Full weekday names in Locale.CANADA, such as "Thursday", filled by the purchaseRequest
     * observer; only the name is compared, not the date.
     */
    private var currentDay = ""
    private var expirationDay = ""
    private var expirationTime = ""

    /**
     * With enabled true, the add button gets the active look and the cancel button the grey one;
     * with false the styles swap. The add label becomes the ask-parent text in both cases.
     */
    private fun updatePurchaseState(enabled: Boolean, loader: Boolean) {
        sticker_add_btn.isEnabled = enabled
        // The paid body is shown only in the disabled state, where it carries either the
        // expiration text or the list of request recipients.
        sticker_paid_body.visibility = if (!enabled) View.VISIBLE else View.GONE
        sticker_add_btn_icon.visibility = View.GONE
        sticker_add_btn_text.text = getString(R.string.sticker_pack_request_ask_parent_button)
        sticker_cancel_btn_text.text = getString(R.string.sticker_pack_back_btn_child)
        if (enabled) {
            sticker_add_btn_text.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            sticker_add_btn.setBackgroundResource(R.drawable.bg_button_buy)
            sticker_add_btn_icon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            sticker_cancel_btn_text.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_9c
                )
            )
            sticker_cancel_btn.setBackgroundResource(R.drawable.bg_button_disabled)
        } else {
            // loader true keeps whatever text is already in the paid body, which is how the
            // event-2 observer's recipient list survives this call.
            if (!loader) {
                // If the expiration falls on another weekday, the day is shown: expiring Friday
                // while today is Thursday passes "Friday". If both are "Thursday", the time, such
                // as "03:30 PM", goes to the expires-at string.
                sticker_paid_body.text = if (currentDay != expirationDay) {
                    getString(
                        R.string.sticker_pack_request_purchase_label_expires_on,
                        expirationDay.capitalize(Locale.CANADA)
                    )

                } else {
                    getString(R.string.sticker_pack_request_purchase_label_expires_at, expirationTime)
                }
            }
            sticker_add_btn_text.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_9c
                )
            )

            sticker_add_btn.setBackgroundResource(R.drawable.bg_button_disabled)
            sticker_add_btn_icon.setColorFilter(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.gray_9c
                )
            )
            sticker_cancel_btn.setBackgroundResource(R.drawable.bg_button_buy)
            sticker_cancel_btn_text.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
    }

    /**
     * The flag acts inverted from its name: false shows button_loader, disables the add button and
     * hides its text, while true hides the loader and restores the button, icon and text.
     */
    private fun setLoading(loading: Boolean) {
        button_loader.visibility = if (!loading) View.VISIBLE else View.GONE
        sticker_add_btn.isEnabled = loading
        // The cart icon is only toggled for packs still to be bought; the FREE branch in
        // onViewCreated hides it for good.
        if (packArgs.packData.stickerPack.status == PackStatus.TO_BE_PURCHASED) {
            sticker_add_btn_icon.visibility = if (loading) View.VISIBLE else View.GONE
        }
        sticker_add_btn_text.visibility = if (!loading) View.GONE else View.VISIBLE
    }

    override fun onDestroyView() {
        // Calls remove with the same id 2 that onViewCreated passes to EventBus.observe, before
        // the view is torn down.
        EventBus.observers.remove(2)
        super.onDestroyView()
    }

    override fun onResume() {
        if (addButtonPending) {
            sticker_add_btn.isEnabled = true
        }
        addButtonPending = false
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list and both bottom buttons get window-inset padding so that they are not drawn
        // under system bars.
        applyWindowInsets(sticker_pack_sticker_list, sticker_add_btn, sticker_cancel_btn)

        // Close and cancel report to the view model first, then navigate up, so the view model
        // sees the action even though the screen leaves.
        preview_btn_close.setOnClickListener {
            viewModel.onPreviewBack()
            findNavController().navigateUp()
        }
        sticker_cancel_btn.setOnClickListener {
            viewModel.onRemovePack()
            findNavController().navigateUp()
        }
        val adapter = StickerPreviewAdapter()
        val layoutManager =
                GridLayoutManager(requireContext(), resources.getInteger(R.integer.sticker_preview_stickers_span))
        with(sticker_pack_sticker_list) {
            setHasFixedSize(true)
            this.layoutManager = layoutManager
            this.adapter = adapter
        }

        val pack = packArgs.packData.stickerPack
        sticker_preview_title.text = pack.name
        sticker_preview_subtitle.text = getString(R.string.sticker_pack_subtitle, pack.total, pack.author)
        sticker_pack_copyright.text = packArgs.packData.stickerPack.copyright
        // The status comes from the navigation args and is fixed for this fragment; later status
        // emissions do not feed back into this branch.
        when (pack.status) {
            // Owned packs, or packs with a request already sent, hide the add button and show the
            // added label, leaving only the back button styled as primary.
            PackStatus.OWNED, PackStatus.REQUEST_SENT -> {
                sticker_add_btn.visibility = View.GONE
                sticker_paid_body.visibility = View.GONE
                sticker_added.visibility = View.VISIBLE
                sticker_added_text.text = getString(R.string.sticker_pack_added)
                sticker_cancel_btn_text.text = getString(R.string.sticker_pack_back_btn_child)
                sticker_cancel_btn.setBackgroundResource(R.drawable.bg_button_buy)
                sticker_cancel_btn_text.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.white
                    )
                )
            }
            PackStatus.FREE -> {
                sticker_add_btn_text.text = getString(R.string.sticker_pack_free_btn)
                sticker_add_btn_icon.visibility = View.GONE
            }
            PackStatus.TO_BE_PURCHASED -> {
                sticker_paid_body.visibility = View.VISIBLE
                sticker_add_btn_text.text = getString(R.string.sticker_pack_paid_btn, pack.price)
            }
        }
        // Starts in the disabled state with the loader shown, whatever the status; the purchases
        // observer calls setLoading(true) to release the button.
        setLoading(false)
        sticker_add_btn.setOnClickListener {
            addButtonPending = true
            viewModel.onDownloadPack(packArgs.packData.stickerPack, requireActivity())
            // Packs reached through the request-purchase path also report that a request was sent,
            // right after the download call.
            if (packArgs.packData.isRequestPurchase) {
                viewModel.onPurchaseRequestSent()
            }
        }
        // When the view model asks for a purchase, the pack id and sku go to a PackPurchaseDialog
        // shown in the child fragment manager, tagged with its class name.
        viewModel.purchaseStickerPack.observeWith(this) {
            viewModel.onStartPurchase()
            val dialog = PackPurchaseDialog()
            dialog.packId = packArgs.packData.stickerPack.id
            dialog.sku = packArgs.packData.stickerPack.sku
            dialog.show(childFragmentManager, PackPurchaseDialog::class.java.simpleName)
        }
        viewModel.stickers.observeWith(this) {
            animated_loader.visibility = View.GONE
            adapter.submitList(it)
        }
        viewModel.purchaseRequest.observeWith(this) {
            purchaseRequest = it
            it?.let {
                // The expiry instant is moved to the device zone before formatting, so both the
                // weekday and the 12-hour "hh:mm a" time are local.
                val expiration = it.expiresAt.withZoneSameInstant(ZoneId.systemDefault())
                expirationDay = expiration
                    .format(DateTimeFormatter.ofPattern("EEEE", Locale.CANADA))
                currentDay = ZonedDateTime.now()
                    .withZoneSameInstant(ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("EEEE", Locale.CANADA))
                expirationTime = expiration.format(
                    DateTimeFormatter.ofPattern("hh:mm a")
                )
            }
        }
        // The emitted logo value is not read; it only resets the paid body text for packs still to
        // be bought.
        viewModel.logoUrl.observeWith(this@StickerPreviewFragment) {
            if (packArgs.packData.stickerPack.status == PackStatus.TO_BE_PURCHASED) {
                sticker_paid_body.text = getString(R.string.sticker_pack_paid_body)
            }
        }
        // The purchaseStatus observer and the status observer below both ignore their value and
        // reapply refreshPurchaseButton with the args status.
        viewModel.purchaseStatus.observeWith(this@StickerPreviewFragment) {
            refreshPurchaseButton(this, packArgs.packData.stickerPack.status)
        }
        // A completed purchase goes to the shared cart view model, then the button is re-enabled
        // and this screen pops off the stack.
        viewModel.purchase.observeWith(this@StickerPreviewFragment) {
            with(packCartViewModel) {
                onPackDownloaded(it)
            }
            sticker_add_btn.isEnabled = true
            findNavController().popBackStack()

        }
        viewModel.noStickers.observeWith(this) {
            sticker_add_btn.isEnabled = false
        }
        // A failed purchase re-enables the add button so the user can retry, and the emitted value
        // is passed to the oops toast.
        viewModel.purchaseFailed.observeWith(this@StickerPreviewFragment) {
            sticker_add_btn.isEnabled = true
            toast(R.string.error_txt_oops, it)
        }
        viewModel.status.observeWith(this@StickerPreviewFragment) {
            refreshPurchaseButton(this, packArgs.packData.stickerPack.status)
        }
        // Each status from the shared purchase view model is sent straight back to it to run the
        // purchase; the purchases that follow release the loading state and go to
        // StickerViewModel.
        purchaseViewModel.purchaseStatus.observeWith(this@StickerPreviewFragment) {
            purchaseViewModel.purchaseStickerPack(it)
        }
        purchaseViewModel.purchases.observeWith(this@StickerPreviewFragment) {
            setLoading(true)
            viewModel.handlePurchases(it)
        }
        purchaseViewModel.purchase.observeWith(this@StickerPreviewFragment) {
            with(packCartViewModel) {
                onPackDownloaded(it.toUiModel())
            }
            sticker_add_btn.isEnabled = true
            findNavController().popBackStack()
        }
        // Event 2 delivers the names the purchase request went to
        EventBus.observe(
            2,
            viewLifecycleOwner,
            Observer { iaps ->
                val names = iaps as List<String>
                // The names are joined with the separator resource, and updatePurchaseState(false,
                // true) then greys the button without replacing this text.
                sticker_paid_body.text = getString(
                    R.string.sticker_pack_request_purchase_label_plg_list,
                    names.joinToString(getString(R.string.request_purchase_names_separator))
                )
                sticker_add_btn.isEnabled = false
                updatePurchaseState(false, true)
            }
        )
        // Runs last, after every observer above is registered, so the state it triggers reaches
        // them.
        viewModel.refreshPackState(packArgs.packData.stickerPack)
    }

    /**
     * Acts only on TO_BE_PURCHASED. Elvis binds tighter than ==, so the button is enabled only
     * when purchaseRequest and the pack logo are both null. A pending request or a non-null logo
     * yields false, which disables it and shows the expiration text.
     */
    private fun refreshPurchaseButton(
        fragment: StickerPreviewFragment,
        newStatus: PackStatus
    ) {
        if (newStatus == PackStatus.TO_BE_PURCHASED) {
            fragment.updatePurchaseState(
                fragment.purchaseRequest ?: fragment.packArgs.packData.stickerPack.logo == null,
                false)
        }
    }
}
