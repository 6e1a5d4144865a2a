package app.util

import app.ui.WindowUtils

/** This many density-independent pixels in screen pixels, as [WindowUtils.dpToPx]. */
fun Float.dpToPx(): Float = WindowUtils.dpToPx(this)
