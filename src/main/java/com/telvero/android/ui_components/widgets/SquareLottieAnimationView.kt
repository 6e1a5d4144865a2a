/*
 * Lottie view measured as a square whose side is the height spec's size, ignoring the width spec
 * and the animation's own size.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.airbnb.lottie.LottieAnimationView

class SquareLottieAnimationView(context: Context, attrs: AttributeSet?) : LottieAnimationView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Square, sized by the height
        val size = View.MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(size, size)
    }
}
