/*
 * Applies companion styling to views: a background image chosen by device type and loaded with
 * Glide onto a RecyclerView, a background colour shared with the window status bar, and a refresh
 * of the list's item decorations.
 */
package app.companions4

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.telvero.android.R
import com.telvero.android.navigation.CompanionArgs

object CompanionStyles {

    fun applyBackgroundImage(
        recyclerView: RecyclerView,
        context: Context,
        args: CompanionArgs,
    ) {
        // With no URL pair in the arguments, nothing is loaded and the current background stays.
        val backgroundImageUrl = args.backgroundImageUrl ?: return
        val phoneImageUrl = backgroundImageUrl.first
        val tabletImageUrl = backgroundImageUrl.second

        // Both URLs must be non-empty. If either is blank, no image is loaded, even on the device
        // type whose URL is set.
        if (phoneImageUrl.isNotEmpty() && tabletImageUrl.isNotEmpty()) {
            val imageUrl = when {
                context.resources.getBoolean(R.bool.isPhone) -> phoneImageUrl
                else -> tabletImageUrl
            }
            // The load is asynchronous and tied to the given context: the background is replaced
            // only when the drawable arrives.
            Glide.with(context)
                .asDrawable()
                .load(AppUtils.toCdnUrl(imageUrl))
                .into(object : CustomTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                    ) {
                        recyclerView.background = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

    fun applyBackgroundColor(
        view: View,
        styleColor: String?,
        activity: FragmentActivity,
        defaultColor: Int,
    ) {
        val backgroundColor = when {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse. For
            // example, "#FF0000" gives opaque red, which is applied to both the view and the
            // status bar.
            styleColor != null && styleColor.isNotEmpty() -> Color.parseColor(styleColor)
            else -> null
        }

        if (backgroundColor != null) {
            view.setBackgroundColor(backgroundColor)
            activity.window.statusBarColor = backgroundColor
        } else {
            // A null or empty style colour falls back to defaultColor for both the status bar and
            // the view.
            activity.window.statusBarColor = defaultColor
            view.setBackgroundColor(defaultColor)
        }
    }

    /**
     * Runs once a submitted page of publications is committed, before the list is shown: the
     * rows' decorations are measured again for the new items.
     */
    @JvmStatic
    fun setupRecyclerView(recyclerView: RecyclerView) {
        recyclerView.invalidateItemDecorations()
    }
}
