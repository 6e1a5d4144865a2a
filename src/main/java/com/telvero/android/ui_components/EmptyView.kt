/*
 * Builds an empty-state panel: the constructor inflates a fixed layout, finds an image and two
 * text views in it, fails at once if any is absent, and stores them in a binding that the setters
 * later write through.
 */
package com.telvero.android.ui_components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.MultiLayoutBinding
import com.telvero.android.R
import androidx.core.content.res.ResourcesCompat
import views.ViewLookup

class EmptyView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    var binding: MultiLayoutBinding? = null

    init {
        // The layout is inflated without being attached and then added by hand, so the returned
        // root can be cast to ConstraintLayout for the binding.
        val view = LayoutInflater.from(context).inflate(R.layout.empty_view, this, false)
        addView(view)
        val image = ViewLookup.findChildView(R.id.image, view) as ImageView?
        val body = if (image != null) ViewLookup.findChildView(R.id.txtBody, view) as TextView? else null
        val title = if (body != null) ViewLookup.findChildView(R.id.txtTitle, view) as TextView? else null
        if (image == null || body == null || title == null) {
            // Report the first child that could not be found
            val missingId = when {
                image == null -> R.id.image
                body == null -> R.id.txtBody
                else -> R.id.txtTitle
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        binding = MultiLayoutBinding(view as ConstraintLayout, image, body, title, 9)
    }

    /**
     * Like the other two setters, this does nothing when binding is null.
     */
    fun setTitle(text: String) {
        (binding?.thirdView as TextView?)?.text = text
    }

    fun setMessage(text: String) {
        (binding?.secondView as TextView?)?.text = text
    }

    fun setImage(imageId: Int) {
        (binding?.firstView as ImageView?)?.setImageDrawable(ResourcesCompat.getDrawable(resources, imageId, null))
    }

}
