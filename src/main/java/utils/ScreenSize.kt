package utils

import android.graphics.Point
import android.view.WindowManager

/**
 * The size in pixels of the display the window manager shows windows on.
 */
@Suppress("DEPRECATION")
fun screenSize(windowManager: WindowManager): Point = Point().also { windowManager.defaultDisplay.getSize(it) }
