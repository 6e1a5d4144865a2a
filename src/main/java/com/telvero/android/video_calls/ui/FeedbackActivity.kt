/*
 * Shows the post-call feedback screen. It reads rating arguments from the launching intent to
 * choose the body text, then hands button clicks, text edits and view-model updates to separate
 * handler classes that each receive this activity. The injected view model exposes five streams
 * (visibility, loading, result, completion, close), each observed for the activity's lifetime. The
 * text watcher is attached in onCreate and detached in onDestroy.
 */
package com.telvero.android.video_calls.ui

import android.os.Bundle
import app.binding.ActivityFeedbackBinding
import app.camera.listeners.InAppMessagingActivity
import app.videocall.FeedbackClickHandler
import app.videocall.FeedbackCloseAction
import app.videocall.FeedbackLoadingHandler
import app.videocall.FeedbackResourceHandler
import app.videocall.FeedbackSentDialogAction
import app.videocall.FeedbackSubmitEnabledHandler
import app.videocall.FeedbackTextWatcher
import app.videocall.FeedbackViewModel
import app.videocall.VideoCallMessageViewModel
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.navigation.RatingArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class FeedbackActivity : InAppMessagingActivity() {

    val viewModel: FeedbackViewModel by inject()
    val activityViewModel: VideoCallMessageViewModel by viewModel()

    private var textWatcher: FeedbackTextWatcher? = null

    val ratingArgs by lazy {
        // A missing extra falls back to a default RatingArgs, so ratingArgs is never null.
        intent.getParcelableExtra<RatingArgs>("video-call-rating-args") ?: RatingArgs(-1, 0, "infinite", 0)
    }
    private val isLimitedCall by lazy {
        // A missing extra gives false, so the screen then uses the non-limited texts.
        intent.getParcelableExtra<RatingArgs>("video-call-rating-args")?.callType == "limited"
    }

    val isGoogleReview by lazy {
        // Comparing with true turns a missing extra into false.
        intent.getParcelableExtra<RatingArgs>("video-call-rating-args")?.isGoogleReview == true
    }

    lateinit var binding: ActivityFeedbackBinding

    val isLimited: Boolean
        get() = isLimitedCall

    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val inflater = this.layoutInflater
            val contentViceView = ActivityFeedbackBinding.inflate(inflater, null, false)
            binding = contentViceView
            setContentView(contentViceView.root)
            // A result is set before any user action, so one is in place even if no handler sets
            // another before finishing.
            setResult(DEFAULT_RESULT_CODE)
            // The limited check comes first, so a limited call that is also a Google review still
            // shows feedback_blip_body.
            val titleRes =
                if (isLimited) {
                    R.string.feedback_blip_body
                } else {
                    if (isGoogleReview)
                        R.string.app_review_feedback_adult_title
                    else R.string.feedback_video_call_body
                }
            binding.feedbackBodyView.setText(getString(titleRes))

            // The same handler class serves the close and send buttons; only the second argument
            // (0 here, 1 below) tells them apart.
            binding.feedbackCloseBtn.setOnClickListener(FeedbackClickHandler(this, 0))

            observeInActivity(viewModel.feedbackVisible, this, FeedbackSubmitEnabledHandler(this))
            observeInActivity(viewModel.isLoading, this, FeedbackLoadingHandler(this))
            observeInActivity(viewModel.result, this, FeedbackResourceHandler(this))
            observeInActivity(viewModel.feedbackDone, this, FeedbackSentDialogAction(this))
            observeInActivity(viewModel.closeEvent, this, FeedbackCloseAction(this))

            binding.sendFeedbackBtn.setOnClickListener(
                FeedbackClickHandler(this, 1))
            // The watcher is kept in a field so onDestroy can remove the same instance.
            textWatcher = FeedbackTextWatcher(this)
            binding.enterFeedbackView.addTextChangedListener(textWatcher)
            // initial visibility is the inverse of whether feedback content is required
            val feedbackVisible = viewModel.feedbackContentRequired
            viewModel.mutableFeedbackVisible.value = !feedbackVisible
    }

    companion object {
        private const val DEFAULT_RESULT_CODE = 0
    }

    override fun onDestroy() {
        super.onDestroy()

        binding.enterFeedbackView.removeTextChangedListener(textWatcher)
    }
}
