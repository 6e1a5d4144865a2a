/*
 * Avatar picker that shows either a chosen image with a pencil badge or a text prompt with a plus
 * badge. setImage and setText each clear the other mode's content before showing their own.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.telvero.android.R

class AddAvatar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.telvero_add_avatar, this)
    }

    fun setImage(imagePath: Uri) {
        (findCachedView(R.id.add_avatar_txt) as TextView).text = null
        Glide.with(this)
            .load(imagePath)
            .dontAnimate()
            .into(findCachedView(R.id.add_avatar_img) as ImageView)
        (findCachedView(R.id.add_avatar_minibtn) as ImageView).setImageResource(R.drawable.ic_pencil_white_18dp)
    }

    /**
     * Clicks are registered on the inner image view rather than on this layout, so taps outside
     * the image do not reach the listener.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        (findCachedView(R.id.add_avatar_img) as ImageView).setOnClickListener(listener)
    }

    fun setText(text: String) {
        (findCachedView(R.id.add_avatar_txt) as TextView).text = text
        (findCachedView(R.id.add_avatar_img) as ImageView).setImageDrawable(null)
        (findCachedView(R.id.add_avatar_minibtn) as ImageView).setImageResource(R.drawable.ic_plus_white_24dp)
    }

    private val viewCache = LinkedHashMap<Int, View>()

    /**
     * A view is cached by id on its first successful lookup; a null result is not stored, so a
     * missing id is looked up again on each call.
     */
    fun findCachedView(key: Int): View? = viewCache[key]
        ?: findViewById<View?>(key)?.also { viewCache[key] = it }
}
