package com.telvero.android.ui_components.widgets

import androidx.fragment.app.q_2
import androidx.lifecycle.i0_2
import com.telvero.android.R

class VideoFragment : q_2(
    R.layout.fragment_video) {

    /**
     * Typed as Any, so this field places no type restriction on its values.
     */
    private val liveData = i0_2<Any>()
}
