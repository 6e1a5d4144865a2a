/*
 * For each banner state, shows the tooltip with its title, body and close action, or hides it. It
 * then builds a new carousel adapter that gets the banner's icon, or null when hidden. Finally it
 * sets up the recycler at the fragment's selected index and submits the filter list again.
 */
package app.facefilter

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import app.carousel.CarouselAdapter
import app.chat.BannerState
import com.telvero.android.R

class CarouselStateHandler(
    private val fragment: AbstractFaceFilterFragment<*>,
    private val filters: List<String>
) : (BannerState) -> Unit {
    override operator fun invoke(state: BannerState) {
        val iconRes = when (state) {
            is BannerState.Visible -> {
                // binding is force-unwrapped throughout, so this must run while the fragment's
                // view exists.
                fragment.binding!!.tooltip.root.visibility = View.VISIBLE
                fragment.binding!!.tooltip.root.findViewById<TextView>(R.id.txtTitle).text =
                    fragment.getString(state.titleRes)
                fragment.binding!!.tooltip.root.findViewById<TextView>(R.id.txtBody).text =
                    fragment.getString(
                        state.bodyRes
                    )
                // The close button passes the same state back to toggleSubscriptionTutorial.
                fragment.binding!!.tooltip.root.findViewById<ImageButton>(R.id.btnClose)
                    .setOnClickListener { fragment.toggleSubscriptionTutorial(state) }
                state.iconRes
            }
            else -> {
                fragment.binding!!.tooltip.root.visibility = View.GONE
                null
            }
        }
        // A fresh adapter is created on every state change, so the list is resubmitted each time.
        val carouselAdapter =
            CarouselAdapter(
                FaceFilterClickHandler(fragment),
                MarketplaceButtonHandler(fragment),
                JalriZoButtonHandler(fragment),
                iconRes
            )
        fragment.binding!!.recyclerView.setUp(
            initialPosition = fragment.selectedIndex,
            onItemSnapped = SelectedIndexHandler(fragment),
            recyclerAdapter = carouselAdapter
        )
        carouselAdapter.submitList(filters)
    }
}
