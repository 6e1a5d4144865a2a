/*
 * Inflates a sticker promotion layout into this FrameLayout and, when accountType is assigned,
 * reveals one of two promo trays with a grow-down animation, loading four drawables into it with
 * Glide. The init block shows either the two phone arrows or the tablet arrow, based on the
 * isPhone boolean resource. Child views are found through a per-instance cache, so repeated
 * lookups of the same id skip findViewById.
 */
package com.telvero.android.conversations

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.anim.growDown
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.domain.auth.repository.model.AuthToken

class StickerPromoTray(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    /**
     * Maps view ids to views already found; an entry is added only when findViewById returns a
     * view.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    init {
        val isPhone = resources.getBoolean(R.bool.isPhone)
        // Must run before the lookups below so the arrow views exist; when isPhone is true, both
        // phone arrows are shown and the tablet arrow is hidden.
        inflate(context, R.layout.layout_stickers_tray_promo, this)
        (findCachedView(R.id.arrow_adult) as ImageView).isVisible = isPhone
        (findCachedView(R.id.arrow_kid) as ImageView).isVisible = isPhone
        (findCachedView(R.id.arrow_tablet) as ImageView).isVisible = !isPhone
    }

    var accountType: AuthToken.Type? = null
        set(value) {
            field = value
            // ADULT and FAMILY both show the adult tray, CHILD shows the kid tray, and null or any
            // other type changes nothing; assigning a value again repeats the animation and the
            // image loads.
            when (value) {
                AuthToken.Type.ADULT -> {
                    showAdultTray()
                }
                AuthToken.Type.CHILD -> {
                    growDown(this, findCachedView(R.id.promo_tray_kid) as RelativeLayout)
                    (findCachedView(R.id.promo_tray_kid) as RelativeLayout).isVisible = true
                    Glide.with(this).load(R.drawable.power_puff_girl).into(findCachedView(R.id.kid_ppg) as ImageView)
                    Glide.with(this).load(R.drawable.bare_bears).into(findCachedView(R.id.kid_bare_bears) as ImageView)
                    Glide.with(this).load(R.drawable.distance_hug).into(findCachedView(R.id.kid_distance) as ImageView)
                    Glide.with(this).load(R.drawable.panda_head_smile).into(findCachedView(R.id.kid_panda_head) as ImageView)
                }
                AuthToken.Type.FAMILY -> {
                    showAdultTray()
                }
                else -> {
                }
            }
        }

    fun showAdultTray() {
        growDown(this, findCachedView(R.id.promo_tray_adult) as RelativeLayout)
        (findCachedView(R.id.promo_tray_adult) as RelativeLayout).isVisible = true
        Glide.with(this).load(R.drawable.power_puff_girl).into(findCachedView(R.id.adult_ppg) as ImageView)
        Glide.with(this).load(R.drawable.bare_bears).into(findCachedView(R.id.adult_bare_bears) as ImageView)
        Glide.with(this).load(R.drawable.distance_hug).into(findCachedView(R.id.adult_distance) as ImageView)
        Glide.with(this).load(R.drawable.panda_head_smile).into(findCachedView(R.id.adult_panda_head) as ImageView)
    }

    /**
     * Toggles only the inner promo layout, not this FrameLayout itself; it is an overload that
     * takes a Boolean and is separate from View.setVisibility(Int).
     */
    fun setVisibility(visible: Boolean) {
        (findCachedView(R.id.stickers_tray_promo_layout) as ConstraintLayout).isVisible = visible
    }

    private fun findCachedView(@IdRes id: Int): View? {
        // On a miss the result of findViewById is returned as is, so a null result is not cached
        // and the search runs again on the next call.
        return viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }
    }
}
