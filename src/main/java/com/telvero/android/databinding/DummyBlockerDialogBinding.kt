package com.telvero.android.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/**
 * The views of dummy_blocker_dialog that BlockerDialogFragment looks up: the top panel with its
 * key and close button, title, subtitle, central image and the unlock button with its icon and
 * label.
 */
class DummyBlockerDialogBinding(
    val container: ConstraintLayout,
    val imageView: ImageView,
    val button: LinearLayout,
    val closeButton: ImageButton,
    val dialogRoot: ConstraintLayout,
    val panelView: ConstraintLayout,
    val frameView: ImageView,
    val subtitleView: TextView,
    val titleView: TextView,
    val loaderView: ConstraintLayout,
    val footerView: ImageView,
    val headerView: TextView,
) : ViewBinding {

    override fun getRoot(): View = container
}
