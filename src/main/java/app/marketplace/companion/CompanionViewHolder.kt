/*
 * Binds one companion entry of the marketplace grid. Construction looks up every child view once,
 * and each bind call fills in the name, the status and price text, the avatar border, the follow
 * markers and the avatar image. It also attaches a click that passes a companion argument object
 * to the caller's callback. Items of any other kind are skipped.
 */
package app.marketplace.companion

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.ui.ClickBinder
import app.ui.WindowUtils
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.marketplace.model.MarketplaceArgs
import de.hdodenhof.circleimageview.CircleImageView
import marketplace.ui.BorderStatus
import marketplace.ui.MarketplaceViewHolder
import marketplace.ui.TextStatus

class CompanionViewHolder(view: View) : MarketplaceViewHolder(view) {

    /**
     * The binding is built eagerly when the holder is constructed. If any required id is absent
     * from the inflated layout, missingView throws a NullPointerException naming that resource, so
     * a broken layout fails at creation rather than at first bind.
     */
    private val binding: app.binding.ItemMarketplaceCompanionBinding = run {
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }

        val companionAvatar = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.companion_avatar) as CircleImageView?
            ?: missingView(R.id.companion_avatar)
        val companionName = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.companion_name) as TextView?
            ?: missingView(R.id.companion_name)
        val companionPrice = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.companion_price) as TextView?
            ?: missingView(R.id.companion_price)
        val companionStatus = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.companion_status) as TextView?
            ?: missingView(R.id.companion_status)
        val icCheck = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_check) as ImageView?
            ?: missingView(R.id.ic_check)
        val icFollowBg = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_follow_bg)
            ?: missingView(R.id.ic_follow_bg)
        val icFollowBorder = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.ic_follow_border)
            ?: missingView(R.id.ic_follow_border)
        // The item layout's root must be a ConstraintLayout, or this cast throws
        // ClassCastException. The same root object fills both the first and the last constructor
        // argument.
        val root = view as ConstraintLayout
        app.binding.ItemMarketplaceCompanionBinding(
            root,
            companionAvatar,
            companionName,
            companionPrice,
            companionStatus,
            icCheck,
            icFollowBg,
            icFollowBorder,
            root
        )
    }

    override fun bind(
        item: app.marketplace.item.MarketplaceItem,
        borderStatus: BorderStatus,
        textStatus: TextStatus,
        binder: (MarketplaceArgs) -> Unit
    ) {
        // For a non-companion item nothing is written, so a recycled holder keeps whatever a
        // previous bind left in its views.
        if (item !is app.marketplace.item.MarketplaceItem.CompanionItem) return
        with(binding) {
            companionName.text = item.name
            applyTextStatus(textStatus, companionStatus, companionPrice)

            // BorderNone yields width 0 and no color. Shown yields 2dp converted to pixels (for
            // example, 6px on a density-3 screen) plus the status's color resource id.
            val border = when (borderStatus) {
                is BorderStatus.BorderNone -> Pair(0, null)
                is BorderStatus.Shown -> Pair(WindowUtils.dpToPx(2f).toInt(), borderStatus.color)
            }
            companionAvatar.borderWidth = border.first
            // The color is only set when one is given. A BorderNone bind therefore leaves the
            // earlier color in place but hides it with width 0, and a given value is a resource id
            // resolved through ContextCompat.
            if (border.second != null) {
                companionAvatar.borderColor = ContextCompat.getColor(itemView.context, border.second as Int)
            }

            // All three follow views share one visibility; GONE also removes them from layout
            // measurement.
            icFollowBg.visibility = if (item.isFollowing) View.VISIBLE else View.GONE
            icFollowBorder.visibility = if (item.isFollowing) View.VISIBLE else View.GONE
            icCheck.visibility = if (item.isFollowing) View.VISIBLE else View.GONE

            // dontAnimate skips Glide's transition. Loading into the same ImageView replaces any
            // earlier request on it, which matters when holders are recycled.
            Glide.with(itemView).load(item.thumbnailURL).dontAnimate().into(companionAvatar)

            // The click is rebound on every bind so the callback sends the current item's fields
            // as they were at bind time.
            ClickBinder.bind(itemCompanion) {
                binder(
                    MarketplaceArgs.MarketplaceCompanionArgs(
                        item.id,
                        item.name,
                        item.thumbnailURL,
                        item.isFollowing,
                        item.pricing,
                        item.finalPrice,
                        item.itemState
                    )
                )
            }
        }
    }
}
