/*
 * Compact button that shows a label or, while busy, a Lottie loader in its place. Construction
 * reads a style index, a label and a text size from attributes. The style then picks the
 * background tint, text colour and loader animation. Construction ends with setLoading(false), so
 * the button starts idle: label shown, loader hidden, button enabled. buttonText keeps the label
 * so leaving loading can restore it.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import com.telvero.android.R
import androidx.core.content.ContextCompat

class LoadingButtonSmall @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?

) : FrameLayout(context, attrs) {
    
    private val viewCache = LinkedHashMap<Int, View>()
    
    /**
     * Each assignment is pushed to the inner button at once; setLoading(false) reads it back after
     * loading has cleared the text.
     */
    var buttonText : CharSequence? = null
        set(value) {
            field = value
            findCachedView<Button>(R.id.lbsButton).text = value
        }
    
    init {
        
        clipChildren = false
        inflate(context, R.layout.view_loading_button_small, this)
    
        context.obtainStyledAttributes(attrs, R.styleable.LoadingButtonSmall)
            .apply {
                
                // try/finally makes sure the TypedArray is recycled even if a lookup throws.
                try {
                    
                    buttonText = getText(1)
                    
                    // Without the attribute the style defaults to 0, the purple tint.
                    val style = getInt(0, 0)
                    
                    findCachedView<Button>(R.id.lbsButton).backgroundTintList =
                        when(style) {
                            0    -> ContextCompat.getColorStateList(context, R.color.btn_color_purple)
                            1    -> ContextCompat.getColorStateList(context, R.color.btn_color_coral)
                            2    -> ContextCompat.getColorStateList(context, R.color.btn_color_red)
                            3    -> ContextCompat.getColorStateList(context, R.color.btn_color_purple_dark)
                            4    -> {
                                // The white style uses a drawable background instead of a tint.
                                findCachedView<Button>(R.id.lbsButton).background = ContextCompat.getDrawable(context, R.drawable.btn_color_white)
                                // Returning null clears the tint list, so the white drawable just
                                // set is drawn in its own colours.
                                null
                            }
                            5    -> ContextCompat.getColorStateList(context, R.color.blue)
                            else -> ContextCompat.getColorStateList(context, R.color.btn_color_purple)
                        }
    
                    // Only style 4 gets gray text; every other value, unknown ones included, gets
                    // white.
                    val textColor = when (style) {
                        4 -> R.color.gray_9c
                        else -> R.color.white
                    }
    
                    findCachedView<Button>(R.id.lbsButton).setTextColor(ContextCompat.getColor(context, textColor))
                    
                    // Style 3 gets the purple loader; all others use the white one.
                    val loaderRaw = when (style) {
                        3 -> R.raw.loader_simple_purple
                        else -> R.raw.loader_simple_white
                    }
                    
                    findCachedView<SquareLottieAnimationView>(R.id.lbsLottieAnimationView).setAnimation(loaderRaw)
    
                    // getDimension already returns pixels, so the pixel unit below keeps the size
                    // from being scaled a second time. Without the attribute the default dimension
                    // resource is used.
                    val textSize = getDimension(2, context.resources.getDimension(R.dimen.loading_btn_small_default_text))
                    
                    findCachedView<Button>(R.id.lbsButton).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    
                } finally {
                    recycle()
                }
            }
        
        
        setLoading(false)
    }
    
    fun setLoading(isLoading: Boolean) {
    
        if (isLoading) {
    
            findCachedView<Button>(R.id.lbsButton).text = null
            findCachedView<SquareLottieAnimationView>(R.id.lbsLottieAnimationView).playAnimation()
    
        } else {
    
            findCachedView<Button>(R.id.lbsButton).text = buttonText
            findCachedView<SquareLottieAnimationView>(R.id.lbsLottieAnimationView).apply {
                cancelAnimation()
            }
    
        }
    
        // Setting false also re-enables a button that was disabled before loading.
        findCachedView<Button>(R.id.lbsButton).isEnabled = !isLoading
        
        findCachedView<SquareLottieAnimationView>(R.id.lbsLottieAnimationView).visibility = when(isLoading) {
            true -> VISIBLE
            false -> GONE
        }
    
    }
    
    override fun setEnabled(enabled: Boolean) {
        
        // This does not leave loading first, so enabling mid-load gives an enabled button still
        // showing the loader. super.setEnabled is not called.
        findCachedView<Button>(R.id.lbsButton).isEnabled = enabled
    
    }
    
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        findCachedView<Button>(R.id.lbsButton).setOnClickListener(onClickListener)
    }
    
    // Looks a child view up by id once and keeps it for later calls.
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
