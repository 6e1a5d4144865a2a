/*
 * Fragment whose view is inflated from R.layout.fragment_video, holding a private MutableLiveData.
 */
package com.telvero.android.ui_components.widgets

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.telvero.android.R

class VideoFragment : Fragment(
    R.layout.fragment_video) {

    private val liveData = MutableLiveData<Any>()
}
