package touch

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Lets the user drag a markup view over the reviewer and drop it on [trash] to remove it. The
 * trash shows while a view is dragged ([setTrashHidden] false) and hides when it is let go (true);
 * a drop on the trash goes to [onDropOnTrash]; a tap without a move goes to [onTap] (which reopens
 * a text field for editing).
 */
class TrashTouchListener(
    private val onTap: (View) -> Unit,
    private val setTrashHidden: (View, Boolean) -> Unit,
    private val onDropOnTrash: (View) -> Unit,
    private val trash: View
) : View.OnTouchListener {

    private var downX = 0f
    private var downY = 0f
    private var dragged = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX - view.x
                downY = event.rawY - view.y
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val slop = ViewConfiguration.get(view.context).scaledTouchSlop
                if (dragged || abs(event.rawX - downX - view.x) > slop || abs(event.rawY - downY - view.y) > slop) {
                    dragged = true
                    view.x = event.rawX - downX
                    view.y = event.rawY - downY
                    setTrashHidden(trash, false)
                }
            }
            MotionEvent.ACTION_UP -> {
                when {
                    dragged && overlapsTrash(view) -> onDropOnTrash(view)
                    !dragged -> onTap(view)
                }
                setTrashHidden(trash, true)
            }
        }
        return true
    }

    private fun overlapsTrash(view: View): Boolean {
        return Rect.intersects(screenRect(view), screenRect(trash))
    }

    private fun screenRect(view: View): Rect {
        val location = IntArray(2).also { view.getLocationOnScreen(it) }
        return Rect(location[0], location[1], location[0] + view.width, location[1] + view.height)
    }
}
