/*
 * Routes overlay touches to the fragment's scale detector and touch helper, using fragment.isReady
 * to mark that a second finger went down. Moves are forwarded only while that flag is set, and
 * ACTION_UP always clears it. A one-finger tap on an EditText reopens it for editing.
 */
package app.media.review

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.telvero.android.conversations.media_capture.VideoReviewerFragment
import app.editor.events.EditEvent

class ReviewerTouchListener(private val fragment: VideoReviewerFragment) : View.OnTouchListener {

    override fun onTouch(
        view: View?,
        motionEvent: MotionEvent
    ): Boolean {
        when (motionEvent.actionMasked) {
            // A second pointer starts the gesture and records the touched view as
            // fragment.rootView.
            MotionEvent.ACTION_POINTER_DOWN -> {
                fragment.scaleDetector.onTouchEvent(motionEvent)
                fragment.touchHelper.handleTouch(motionEvent)
                fragment.rootView = view
                fragment.isReady = true
            }

            MotionEvent.ACTION_MOVE -> {
                if (fragment.isReady) {
                    fragment.scaleDetector.onTouchEvent(motionEvent)
                    fragment.touchHelper.handleTouch(motionEvent)
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // Lifting one of several fingers drops focus and hides the keyboard; view is
                // asserted non-null.
                view!!.clearFocus()
                val inputMethodManager =
                    fragment.context
                        ?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }

            MotionEvent.ACTION_UP -> {
                // Editing opens only when no multi-finger gesture ran and no text edit is already
                // active.
                if (!fragment.isReady && fragment.viewModel.carouselLiveData.value !is EditEvent.EditTextEdit && view is EditText) {
                    // A single tap on a text overlay opens it for editing
                    fragment.binding.root.removeView(view)
                    fragment.setEditTextVisible(false)
                    fragment.viewModel.showOnlyMatchingField(view)
                    fragment.viewModel.carouselLiveData.value = EditEvent.EditTextEdit(view)
                }
                fragment.isReady = false
            }
        }
        // Returning false leaves the event unconsumed, so the view's own handlers still receive
        // it.
        return false
    }
}
