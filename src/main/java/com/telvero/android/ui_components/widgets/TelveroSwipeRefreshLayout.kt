/*
 * Pull-to-refresh layout that differs from SwipeRefreshLayout only by colouring its progress
 * spinner with the app's purple at construction.
 */
package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import com.telvero.android.R
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class TelveroSwipeRefreshLayout(context: Context, attributeSet: AttributeSet?) : SwipeRefreshLayout(context, attributeSet) {


    init {
        setColorSchemeColors(ContextCompat.getColor(context, R.color.purple))
    }
}
