package chat.holders

import android.view.View

interface TouchTarget {

    val touchView: View?

    /** Lets the touch view take no touches while the item is not interactive. */
    fun disableTouch() = TouchTargetHelper.disableTouch(this)

    /*
         Sets the shared touch listener on the holder's touch view, if there is one
      */
    object TouchTargetHelper {

        fun disableTouch(target: TouchTarget) {
            // A null touchView is skipped. Each call attaches a new ViewTouchListener.
            target.touchView?.setOnTouchListener(ViewTouchListener(0))
        }
    }
}
