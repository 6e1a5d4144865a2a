/*
 * Shows the purchase requests awaiting approval as a vertical list, and lets the user approve one
 * by its list position or open a pack's preview. The fragment-scoped RequestPurchaseViewModel
 * holds the list, the selected pack and error results. The activity-scoped RequestsViewModel
 * pushes request lists and refresh signals into it, so data flows from the shared model into this
 * screen's model and then to the adapter. All observers are registered before loadRequests starts
 * the first load.
 */
package com.telvero.android.conversations.settings.purchase

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.android.core.helpers.extensions.navigateTo
import app.common.android.core.helpers.extensions.toErrorMessage
import app.common.android.feature.settings.requests.RequestPurchaseAdapter
import app.common.android.feature.settings.requests.RequestPurchaseViewModel
import app.common.android.feature.settings.requests.StickerPreviewDirections
import app.common.android.feature.stickers.RequestsViewModel
import app.common.android.ui.showDialog
import app.common.android.util.extensions.bindViews
import app.common.android.util.extensions.observeChanges
import com.telvero.android.R
import com.telvero.android.domain.billing.model.RequestedStickerPack
import com.telvero.android.ui_components.ViewGenericWithDots
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class RequestPurchaseFragment : Fragment(R.layout.fragment_purchase_requests) {

    private val viewModel: RequestPurchaseViewModel by viewModel()
    /**
     * Scoped to the hosting activity, so this instance is the same one other fragments in that
     * activity get.
     */
    private val requestsViewModel: RequestsViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        bindViews(requireView().findViewById<RecyclerView>(R.id.purchase_requests_rv))

        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener {
            requireActivity().onBackPressed()
        }

        // The adapter reports a row as its list position, not as the request itself, so approve
        // resolves the position against the view model's current list.
        val onPageSelected = { position: Int ->
            viewModel.approve(position)
        }
        val onPackSelected = { pack: RequestedStickerPack ->
            viewModel.requestPack(pack)
        }
        val adapter = RequestPurchaseAdapter(onPageSelected, onPackSelected)
        requireView().findViewById<RecyclerView>(R.id.purchase_requests_rv).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            this.adapter = adapter
        }
        // The adapter's differ gets every emission, including null. A null or empty list shows the
        // caught-up title and message in the dots view; any other list hides that view, so the two
        // never show together.
        viewModel.requests.observeChanges(this) {
            adapter.differ.submitList(it)
            if (it == null || it.isEmpty()) {
                requireView().findViewById<ViewGenericWithDots>(R.id.viewGenericDots).title =
                    getString(R.string.sticker_pack_request_purchase_caught_up_title)
                requireView().findViewById<ViewGenericWithDots>(R.id.viewGenericDots).message =
                    getString(R.string.sticker_pack_request_purchase_caught_up_message)
                requireView().findViewById<ViewGenericWithDots>(R.id.viewGenericDots).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ViewGenericWithDots>(R.id.viewGenericDots).visibility =
                    View.GONE
            }
        }
        // Each emitted pack triggers a separate navigation to the sticker preview, carrying that
        // pack as the argument.
        viewModel.selectedPack.observeChanges(this) {
            findNavController().navigateTo(
                R.id.action_requestPurchase_to_stickerPreview,
                StickerPreviewDirections(it)
            )
        }
        // Each emission becomes a title and message pair and is shown as a dialog.
        viewModel.resource.observeChanges(this) {
            val (title, message) = it.toErrorMessage()
            showDialog(title, message)
        }
        // Copies every request list from the shared model into this screen's model, which then
        // emits it through requests above.
        requestsViewModel.requests.observeChanges(this) { list ->
            viewModel.updateRequests(list)
        }
        requestsViewModel.onRefresh.observeChanges(this) {
            viewModel.reload()
        }
        // Called last so the observers above already receive its first results.
        viewModel.loadRequests()
    }
}
