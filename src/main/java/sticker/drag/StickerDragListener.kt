/*
 * Handles drag events on a drop target. When animated, the target grows to 2x on enter and shrinks
 * back on exit over 300 ms. On drop, the dragged view is centred on the drop point, shown, and
 * passed to onDrop.
 */
package sticker.drag

import android.view.DragEvent
import android.view.View

class StickerDragListener(
  private val onDrop: (View) -> Unit,
  private val animated: Boolean,
) :
  View.OnDragListener {
  override fun onDrag(v: View?, event: DragEvent?): Boolean {
    when (event?.action) {
      DragEvent.ACTION_DRAG_ENTERED -> {
        if (animated) {
          v?.animate()?.scaleX(2f)?.scaleY(2f)?.setDuration(300)?.start();
        }
      }

      DragEvent.ACTION_DRAG_EXITED -> {
        if (animated) {
          v?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(300)?.start()
        }
      }

      DragEvent.ACTION_DROP -> {
        // localState must be the dragged View, or this cast throws.
        val stickerView = event.localState as View
        // A 100 px wide sticker dropped at x=250 gets x=200.
        stickerView.x = event.x - (stickerView.width / 2)
        stickerView.y = event.y - (stickerView.height / 2)
        stickerView.visibility = View.VISIBLE
        if (animated) {
          v?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(0)?.start()
          v?.visibility = View.GONE
        }
        v?.invalidate()
        onDrop(stickerView)
      }
    }
    // Returning true for every event keeps this view receiving the rest of the drag.
    return true
  }
}
