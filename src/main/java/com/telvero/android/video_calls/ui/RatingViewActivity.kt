/*
 * Hosts the post-call rating panel. It builds the panel binding by hand from an inflated layout,
 * connects view model events to handler objects, and sends the chosen rating to RatingViewModel on
 * submit. Call arguments come from the intent extra under VIDEO_CALL_RATING_KEY, with a fixed
 * fallback when that extra is absent. Both closing and a successful result for REQUEST_CODE go
 * through returnToCaller.
 */
package com.telvero.android.video_calls.ui

import app.helpers.AppHelpers
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.RatingBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import base.observeInActivity
import app.binding.RatingPanelBinding
import com.telvero.android.R
import com.telvero.android.navigation.RatingArgs
import com.telvero.android.ui_components.widgets.LoadingButton
import app.camera.listeners.InAppMessagingActivity
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.google.android.play.core.review.ReviewManager
import app.videocall.RatingBarChangeListener
import app.videocall.RatingFeedbackLauncher
import app.videocall.RatingResourceHandler
import app.videocall.RatingSubmitHandler
import app.videocall.RatingSubmitLoadingHandler
import app.videocall.RatingSubmitVisibilityHandler
import app.videocall.RatingViewModel
import app.videocall.ReviewRequestStateHandler
import app.videocall.VideoCallMessageViewModel
import viewutils.ViewFinder

private const val VIDEO_CALL_RATING_KEY = "video-call-rating-args"
private const val REQUEST_CODE = 6000

class RatingViewActivity : InAppMessagingActivity() {
    /**
     * Kept as a Lazy and read through getRatingViewModel, so the view model is created on the
     * first call rather than when the activity is constructed.
     */
    private val ratingViewModelLazy = viewModel<RatingViewModel>()
    val callViewModel by viewModel<VideoCallMessageViewModel>()
    val reviewClient = inject<ReviewManager>()
    /**
     * Read from the intent on first use. A missing extra yields the fixed default, so
     * ratingArgs.value is never null.
     */
    val ratingArgs = lazy {
        intent.getParcelableExtra<RatingArgs>(VIDEO_CALL_RATING_KEY)
            ?: RatingArgs(-1, 0, "infinite", 0)
    }

    /**
     * Reads the extra again rather than using ratingArgs. A missing extra makes the comparison
     * null == "limited", which is false.
     */
    val isLimitedCall by lazy { intent.getParcelableExtra<RatingArgs>(
        VIDEO_CALL_RATING_KEY)?.callType == "limited" }

    /**
     * If other activities sit below this one, finishing is enough to show them. If this is the
     * task root, finishing alone would close the task, so the home intent is started with
     * CLEAR_TASK and NEW_TASK to replace it.
     */
    fun returnToCaller() {
        if (isTaskRoot.not()) {
            finish()
        } else {
            finish()
            val intent =
                AppHelpers.homeIntent(this).addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK,
                )
            startActivity(intent)
        }
    }

    fun getRatingViewModel() = ratingViewModelLazy.value

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results for REQUEST_CODE are handled. A non-OK result keeps the panel open and sets
        // loading back to false instead of leaving.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                returnToCaller()
            } else {
                getRatingViewModel().loading.value = false
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent. Its root must be a ConstraintLayout, or the cast further down
        // throws ClassCastException.
        val view: View = layoutInflater.inflate(R.layout.activity_rating, null, false)
        // Each required child is looked up in turn; missingId names the one that was not found
        var missingId = R.id.call_rating_bar_view
        val callRatingBarView = ViewFinder.findChildById(R.id.call_rating_bar_view, view) as RatingBar?
        if (callRatingBarView != null) {
            missingId = R.id.call_rating_close_btn
            val callRatingCloseBtn = ViewFinder.findChildById(R.id.call_rating_close_btn, view) as ImageButton?
            if (callRatingCloseBtn != null) {
                missingId = R.id.call_rating_title_view
                val callRatingTitleView = ViewFinder.findChildById(R.id.call_rating_title_view, view) as TextView?
                if (callRatingTitleView != null) {
                    missingId = R.id.rating_submit_btn
                    val ratingSubmitBtn = ViewFinder.findChildById(R.id.rating_submit_btn, view) as LoadingButton?
                    if (ratingSubmitBtn != null) {
                        val layout = view as ConstraintLayout
                        val rootView = RatingPanelBinding(
                            layout,
                            callRatingBarView,
                            callRatingCloseBtn,
                            callRatingTitleView,
                            ratingSubmitBtn,
                            layout,
                        )
                        setContentView(rootView.root)
                        callViewModel.handleCallMetadata(resources.getString(R.string.conversation_video_call_rate))
                        (rootView.titleView as TextView).text = getString(if (isLimitedCall) R.string.blip_rating_title else R.string.call_rating_title)
                        // Handlers built with rootView receive the panel binding, and the others
                        // receive only this activity.
                        getRatingViewModel().ratingResultEvent.observeInActivity(this, RatingFeedbackLauncher(this))
                        getRatingViewModel().errorEvent.observeInActivity(this, RatingSubmitHandler(rootView, this))
                        getRatingViewModel().submitEvent.observeInActivity(this, RatingSubmitVisibilityHandler(rootView))
                        getRatingViewModel().loadingEvent.observeInActivity(this, RatingSubmitLoadingHandler(rootView))
                        getRatingViewModel().failureEvent.observeInActivity(this, RatingResourceHandler(this))
                        getRatingViewModel().reviewRequest.observeInActivity(this, ReviewRequestStateHandler(rootView, this))
                        with(rootView) {
                            callRatingCloseBtn.setOnClickListener { returnToCaller() }

                            callRatingBarView.setOnRatingBarChangeListener(RatingBarChangeListener(rootView, this@RatingViewActivity))

                            // rating.toInt() truncates, so a bar showing 3.5 stars submits 3.
                            // ratingArgs.value forces the lazy read, falling back to the default
                            // args.
                            ratingSubmitBtn.setOnClickListener { getRatingViewModel().submitRating(callRatingBarView.rating.toInt(), ratingArgs.value, isLimitedCall) }
                        }
                        // Returning here skips the throw below, so the throw is reached only when
                        // some lookup in the chain returned null.
                        return
                    }
                }
            }
        }
        // For example, if the bar and close button are found but the title is not, missingId is
        // call_rating_title_view when the chain falls through, and that resource name goes into
        // the exception message.
        val resourceName: String = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}
