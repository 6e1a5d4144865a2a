/*
 * Hosts a two-option media selector inflated from a layout into this frame. Callers check the
 * video or photo radio button with selectMediaType, and setSelectedAsMain records a flag while
 * showing or hiding the whole view. Child views are looked up by id once and then reused from a
 * small cache.
 */
package com.telvero.android.service.media.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioGroup
import com.telvero.android.R

class VideoPhotoSelectorView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val viewCache = LinkedHashMap<Int, View>()

    init {
        LayoutInflater.from(context).inflate(R.layout.view_video_photo_selector, this, /* attachToRoot = */ true)
    }

    fun selectMediaType(type: MediaSelector) {
        val buttonId = when (type) {
            MediaSelector.VIDEO -> R.id.video_selector_button
            MediaSelector.PHOTO -> R.id.photo_selector_button
        }
        findCachedView<RadioGroup>(R.id.media_selector_group).check(buttonId)
    }

    var mainSelected: Boolean = false
        private set
    fun setSelectedAsMain(value: Boolean) {
        mainSelected = value
        // GONE rather than INVISIBLE, so a hidden selector takes no layout space.
        visibility = if (value) View.VISIBLE else View.GONE
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : View?> findCachedView(layoutId: Int): T {
        // Ids that are not found are not stored, so each later call for them searches the
        // hierarchy again.
        var view: View? = viewCache[layoutId]
        if (view == null) {
            view = findViewById<View>(layoutId)
            if (view != null) {
                viewCache[layoutId] = view
            }
        }
        return view as T
    }

}
