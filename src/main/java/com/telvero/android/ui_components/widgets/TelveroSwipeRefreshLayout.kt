package com.telvero.android.ui_components.widgets

import android.content.Context
import android.util.AttributeSet
import com.telvero.android.R
import compat.ContextColors
import refresh.RefreshLayout

class TelveroSwipeRefreshLayout(context: Context, attributeSet: AttributeSet?) : RefreshLayout(context, attributeSet) {


    init {
        // The refresh indicator takes the purple color resource, resolved against this view's
        // context.
        setColorSchemeColors(ContextColors.Colors.getColor(context, R.color.purple))
    }
}
