/*
 * Drag shadow the size of the dragged view and drawn by it, with the touch point at its centre,
 * e.g. (50, 30) for a 100×60 view.
 */
package sticker.drag

import android.graphics.Canvas
import android.graphics.Point
import android.view.View

class StickerDragShadowBuilder(shadow: View) : View.DragShadowBuilder(shadow) {
  private val shadowView = shadow

  override fun onProvideShadowMetrics(size: Point, touch: Point) {
    val width: Int = view.width
    val height: Int = view.height
    size.set(width, height)
    touch.set(width / 2, height / 2)
  }

  override fun onDrawShadow(canvas: Canvas) {
    shadowView.draw(canvas)
  }
}
