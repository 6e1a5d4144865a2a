/*
 * Sizes and places a dialog window and styles its surface. When `theme` is anything but 0,
 * including null, `b` stretches the window to the screen width minus a margin on each side,
 * anchors it bottom-left and caps its height; the margin is `cornerRadius` converted from dp. `a`
 * tries the button returned for index 2 and falls back to index 1. `applyBackground` gives the
 * dialog a solid rounded background, and `createContentView` inflates the base layout.
 */
package app.dialogs

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.afollestad.materialdialogs.internal.main.DialogLayout
import com.telvero.android.MainActivity
import com.telvero.android.R
import a50.o_2
import a7.a_2
import a7.e_2
import a7.f_2
import a7.g
import util.dpToPx

class DialogStyler(
    val cornerRadius: Float,
) : a_2 {

    /**
     * Fixed at false, so `b` always caps the height and sets the vertical offset.
     */
    val wrapHeight: Boolean = false

    // Gives focus to the first visible action button
    override fun a(dialog: e_2) {
        // Index 1 is checked only when the check on index 2 fails, so at most one runnable is
        // posted.
        val button = o_2.A0(dialog, 2)
        if (o_2.H0(button)) {
            // Posting queues the work on the UI thread after pending layout instead of running it
            // inside this callback.
            button.post(f_2(button))
        } else {
            val button2 = o_2.A0(dialog, 1)
            if (o_2.H0(button2)) {
                button2.post(g(button2))
            }
        }
    }

    override fun b(context: Context,
                   window: Window,
                   view: DialogLayout, theme: Int?) {
        // A null theme is not equal to 0, so it takes the styling branch.
        when (theme == 0) {
            true -> {}
            false -> {
                window.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )
                // The soft-input mode is already set when a missing window manager stops the rest.
                val wm = window.windowManager ?: return
                val size = Point()
                wm.defaultDisplay.getSize(size)
                // The corner radius also serves as the margin. For example, a screen 1080 px wide
                // with a 32 px margin gives width 1016 and x 32.
                val margin = dpToPx(cornerRadius)
                if (!wrapHeight) view.maxHeight = size.y - margin * 2
                val lp = WindowManager.LayoutParams().apply {
                    copyFrom(window.attributes)
                    width = size.x - margin * 2
                    // With bottom-start gravity, x and y are offsets from the left and bottom
                    // edges.
                    gravity = Gravity.BOTTOM or Gravity.START
                    x = margin
                    if (!wrapHeight) y = margin
                }
                window.attributes = lp
            }
        }
    }

    override fun onDismiss() {
    }


    fun createContentView(
        context: MainActivity,
        window: Window?,
        layoutInflater: LayoutInflater,
        dialog: e_2
    ): ViewGroup {
        // Passing a null root with attachToRoot false returns the inflated view unattached. The
        // context, window and dialog arguments go unused.
        return layoutInflater.inflate(R.layout.md_dialog_base, null, false) as ViewGroup
    }

    /**
     * The `cornerRadius` parameter shadows the property, so callers pick the radius here.
     */
    fun applyBackground(dialogView: DialogLayout, color: Int, cornerRadius: Float) {
        // The first four values carry the radius and the last four are zero.
        val corners = floatArrayOf(
            cornerRadius, cornerRadius,
            cornerRadius, cornerRadius,
            0f, 0f, 0f, 0f
        )
        dialogView.setCornerRadii(corners)
        val background = GradientDrawable()
        // The drawable rounds all four corners evenly, whatever the corner array above holds.
        background.cornerRadius = cornerRadius
        background.setColor(color)
        dialogView.background = background
    }

    override fun c(dialog: e_2) {
    }

    fun getThemeStyle(isDarkMode: Boolean): Int {
        return if (isDarkMode) R.style.MD_Dark else R.style.MD_Light
    }
}
