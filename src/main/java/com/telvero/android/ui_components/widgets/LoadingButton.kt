/*
 * Button that swaps its label for a Lottie loader animation while busy. Styled attributes supply
 * the label, a tint choice and the loader animation. setLoading toggles between the label and the
 * playing loader, and setEnabled always leaves loading first. buttonText keeps the label so it can
 * be restored after loading clears the button text.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.core.content.res.getResourceIdOrThrow
import com.airbnb.lottie.LottieAnimationView
import com.telvero.android.R
import androidx.core.content.ContextCompat

class LoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {
    
    private val viewCache = LinkedHashMap<Int, View>()
    
    var buttonText : CharSequence = ""
        /**
         * The setter is renamed on the JVM because otherwise it would share the signature
         * setButtonText(CharSequence) with the function below, which does not compile.
         */
        @JvmName("putButtonText") set(value) {
            field = value
            findCachedView<Button>(R.id.lbButton).text = buttonText
        }

    /** Sets [buttonText]; callers that set it in a call. */
    fun setButtonText(text: CharSequence) {
        buttonText = text
    }
    
    init {
        inflate(context, R.layout.telvero_loading_button, this)
    
        context.obtainStyledAttributes(attrs, R.styleable.LoadingButton)
            .apply {
                // Styleable index 2 is read as the label, 0 as the tint choice for
                // setBackgroundTint, and 1 as the loader animation resource.
                buttonText = getText(2)
    
                setBackgroundTint(getInt(0, 0))
    
                if (!isInEditMode) {
                    var loaderRes = R.raw.loader_simple_white
        
                    try {
                        // getResourceIdOrThrow throws IllegalArgumentException when the attribute
                        // is absent, which keeps the white loader.
                        loaderRes = getResourceIdOrThrow(1)
                    } catch (ex: IllegalArgumentException) {
                        // No loader set, the default one is kept.
                    }
        
                    findCachedView<LottieAnimationView>(R.id.lbLottieAnimationView).setAnimation(loaderRes)
                }
    
                // The TypedArray is handed back once all attributes are read and must not be used
                // after this.
                recycle()
            }
        
        this.clipChildren = false
    }
    
    /**
     * 0, 1 and 2 pick purple, coral and red; any other value, such as 7, falls back to purple.
     */
    fun setBackgroundTint(sDrawableIndex : Int) {
        findCachedView<Button>(R.id.lbButton).backgroundTintList =
            when(sDrawableIndex) {
                0    -> ContextCompat.getColorStateList(context, R.color.btn_color_purple)
                1    -> ContextCompat.getColorStateList(context, R.color.btn_color_coral)
                2    -> ContextCompat.getColorStateList(context, R.color.btn_color_red)
                else -> ContextCompat.getColorStateList(context, R.color.btn_color_purple)
            }
    }
    
    fun setLoading(isLoading: Boolean) {
    
        if (isLoading) {
    
            findCachedView<Button>(R.id.lbButton).text = null
            findCachedView<LottieAnimationView>(R.id.lbLottieAnimationView).playAnimation()
    
        } else {
    
            findCachedView<Button>(R.id.lbButton).text = buttonText
            findCachedView<LottieAnimationView>(R.id.lbLottieAnimationView).apply {
                cancelAnimation()
            }
            
        }
        
        // A disabled button delivers no clicks while loading. Leaving loading always re-enables
        // it, whatever state it had before.
        findCachedView<Button>(R.id.lbButton).isEnabled = !isLoading
        
        findCachedView<LottieAnimationView>(R.id.lbLottieAnimationView).visibility = when(isLoading) {
            true -> VISIBLE
            false -> GONE
        }
    
    }
    
    override fun setEnabled(enabled: Boolean) {
        
        // setLoading(false) re-enables the button, so the requested state must be applied after
        // it. super.setEnabled is not called, so this FrameLayout's own enabled flag is unchanged.
        setLoading(false)
        
        findCachedView<Button>(R.id.lbButton).isEnabled = enabled
    
    
    }
    
    override fun setOnClickListener(onClickListener: OnClickListener?) {
        findCachedView<Button>(R.id.lbButton).setOnClickListener(onClickListener)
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
