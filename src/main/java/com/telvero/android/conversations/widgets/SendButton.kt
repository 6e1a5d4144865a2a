/*
 * A send control that stacks an image button and a progress spinner inside a framed background,
 * swapping between them as the enabled state changes and caching child lookups by id.
 */
package com.telvero.android.conversations.widgets

import app.helpers.AppHelpers

class SendButton(context: android.content.Context, attrs: android.util.AttributeSet?) : android.widget.FrameLayout(context, attrs) {
    private val viewCache: java.util.LinkedHashMap<kotlin.Int, android.view.View> = java.util.LinkedHashMap<kotlin.Int, android.view.View>()

    init {
        android.view.View.inflate(getContext(), com.telvero.android.R.layout.custom_view_send_button, this)
        setBackgroundResource(com.telvero.android.R.drawable.bg_button_send)
    }

    public override fun setEnabled(value: kotlin.Boolean) {
        super.setEnabled(value)
        // The spinner and the button get opposite flags, so the enabled and disabled states show
        // different children.
        val loader: android.widget.ProgressBar = findViewCached(com.telvero.android.R.id.custom_view_send_progress) as android.widget.ProgressBar
        AppHelpers.setGone(loader, value)
        val button: android.widget.ImageButton = findViewCached(com.telvero.android.R.id.custom_view_send_button) as android.widget.ImageButton
        AppHelpers.setGone(button, !value)
    }

    /**
     * Listeners go to the inner ImageButton, not to this frame, so taps outside the button's area
     * aren't delivered.
     */
    public override fun setOnClickListener(listener: android.view.View.OnClickListener?) {
        val button: android.widget.ImageButton = findViewCached(com.telvero.android.R.id.custom_view_send_button) as android.widget.ImageButton
        button.setOnClickListener(listener)
    }

    public fun findViewCached(id: kotlin.Int): android.view.View? {
        var view: android.view.View? = viewCache[id]
        // Only found views are cached; an id that isn't found is searched for again on every call.
        if (view == null) {
            view = findViewById<android.view.View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
