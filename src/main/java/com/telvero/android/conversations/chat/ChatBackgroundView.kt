/*
 * Draws the chat wallpaper as the background of a full-screen frame. The wallpaper whose id is
 * "-1" gives plain white. Any other wallpaper loads an image with Glide into a
 * BackgroundDrawableTarget wrapping this view.
 */
package com.telvero.android.conversations.chat

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.chat.BackgroundDrawableTarget
import com.bumptech.glide.Glide
import com.telvero.android.R
import app.util2.AppUtils
import wallpaper3.Wallpaper

class ChatBackgroundView : FrameLayout {

    /**
     * Only the layout-inflation constructor exists, so the view is built from XML with an
     * attribute set.
     */
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    fun setBackground(wallpaper: Wallpaper) {
        if (wallpaper.id == "-1") {
            setBackgroundColor(context.getColor(R.color.white))
        } else {
            // centerCrop scales the image to cover the view and crops whatever overflows.
            Glide.with(context)
                .load(
                    AppUtils.toCdnUrl(
                        if (resources.getBoolean(R.bool.isPhone)) wallpaper.phoneImageURL
                        else wallpaper.tabletImageURL
                    )
                )
                .centerCrop()
                .into(BackgroundDrawableTarget(this))
        }
    }

    // Always fills the whole screen, whatever the parent asks for.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        with(context) {
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(resources.displayMetrics.widthPixels, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(resources.displayMetrics.heightPixels, MeasureSpec.EXACTLY)
            )
        }
    }

}
