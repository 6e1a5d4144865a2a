/*
 * Shows one photo full screen, using parcelable arguments from the launching intent and loading
 * the image with Glide. onCreate applies a theme taken from the arguments' extra bundle and logs a
 * screen analytics event through the view model. It also wires a close button and an optional More
 * button that opens a save-and-report sheet. When the extra bundle is not empty, an overlay is
 * filled with a word, a score, a tinted background and an icon. The result defaults to cancelled,
 * request code 100 forwards its result, and request code 200 saves once storage permission is
 * held.
 */
package com.telvero.android.service.media.ui

import app.helpers.AppHelpers
import analytics2.ChatAnalyticsInteractor
import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.telvero.android.R
import com.telvero.android.databinding.ActivityPhotoViewerBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import app.file.media.MediaToDeviceSaver
import app.media.actions.MoreMediaActionsSheet
import app.media.actions.PhotoReportHandler
import app.media.actions.PhotoSaveAction
import app.media.actions.SheetActionHandler
import navargs.PhotoViewerArgs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.ui.PermissionChecker
import video.player.LogChatScreenAnalyticsJob
import video.player.VideoPlayerViewModel
import java.util.Locale
import kotlin.coroutines.CoroutineContext

class PhotoViewerActivity : AppCompatActivity(), PermissionChecker, CoroutineScope {
    companion object {
        const val RESULT_CANCELED = Activity.RESULT_CANCELED
    }

    /**
     * API 29 and later need no extra permission here; older versions need write access to external
     * storage before saving.
     */
    override var permissions: Array<String> = if (Build.VERSION.SDK_INT >= 29) {
        emptyArray()
    } else {
        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Read once on first use; a missing extra throws IllegalStateException, so onCreate fails for
     * any intent without it.
     */
    private val argsLazy = lazy {
        intent.getParcelableExtra<PhotoViewerArgs>("extra-photo-viewer-args")
            ?: throw IllegalStateException("Photo viewer args is required")
    }

    val mediaSaver: MediaToDeviceSaver by inject()
    val chatAnalytics: ChatAnalyticsInteractor by inject()

    private val job = Job()

    private val viewModel: VideoPlayerViewModel by viewModel()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    fun getArgs(): PhotoViewerArgs = argsLazy.value

    override fun hasPermissions(context: Context): Boolean = PermissionChecker.hasPermissions(this, context)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 100 is forwarded, so its result becomes this activity's result.
        if (requestCode == 100) {
            setResult(resultCode, data)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // applies the theme passed in the extra view bundle
        setTheme(getArgs().extraViewSource.getInt("custom_theme_key"))

        // setTheme runs before super.onCreate and before the layout is inflated, so the views pick
        // up that theme.
        super.onCreate(savedInstanceState)

        val screenName = resources.getString(R.string.conversation_full_photo_preview)
        // Launched in the view model's scope, not in this activity's job.
        viewModel.viewModelScope.launch { LogChatScreenAnalyticsJob(viewModel, screenName).run() }

        AppHelpers.stopPodcastPlayer(this)
        // Cancelled is the default result until something replaces it, such as the request-100
        // forward.
        setResult(RESULT_CANCELED)
        val binder = ActivityPhotoViewerBinding.inflate(layoutInflater)
        setContentView(binder.root)
        with(binder) {
            photoViewBtnMore.isVisible = getArgs().isMoreButtonVisible
            with(photoViewBtnClose) {
                setOnClickListener { finish() }
            }
            with(photoViewBtnMore) {
                setOnClickListener {
                    val reportArgs = getArgs().reportArgs
                    // A new sheet is built on each click, with save and report handlers bound to
                    // this activity.
                    MoreMediaActionsSheet(reportArgs).apply {
                        result = SheetActionHandler(PhotoSaveAction(this@PhotoViewerActivity), reportArgs, PhotoReportHandler(this@PhotoViewerActivity))
                    }.show(supportFragmentManager, null)
                }
            }
            Glide.with(this@PhotoViewerActivity)
                .load(getArgs().source)
                .into(photoView)

            with(getArgs().extraViewSource) {
                // The theme key lives in this same bundle, so a bundle that holds only a theme
                // still enters this block and sets the container to GONE because it has no word.
                if (!isEmpty()) {
                    // Missing keys read as 0 or null, so a bundle without a score key shows a
                    // score of 0.
                    val score = getInt("score_key")
                    val scoreBackground = getInt("score_background_key")
                    var word = getString("word_key")
                    val icon = getString("icon_key")
                    val containerVisibility = if (word != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    binder.extraViewComponentContainer.visibility = containerVisibility
                    if (containerVisibility == View.VISIBLE) {
                        binder.extraViewComponentContainer.startAnimation(
                            AnimationUtils.loadAnimation(this@PhotoViewerActivity, android.R.anim.fade_in)
                        )
                    }
                    if (word != null) {
                        // Example: the word apple becomes the word label, a colon and Apple.
                        word = this@PhotoViewerActivity.getString(R.string.photoviewer_game_word) + ": " +
                                word.replaceFirstChar { it.uppercase(Locale.ROOT) }
                        binder.extraViewComponent1.text = word
                    }

                    var scoreText = this@PhotoViewerActivity.getString(R.string.photoviewer_game_score)
                    scoreText += ": "
                    scoreText += score
                    binder.extraViewComponent2.text = scoreText

                    // scoreBackground is a color resource id; 0 means none, so the container keeps
                    // its own background.
                    if (scoreBackground != 0) {
                        val background = ContextCompat.getColor(this@PhotoViewerActivity, scoreBackground)
                        (binder.extraViewComponentContainer.background)?.colorFilter =
                            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                background,
                                BlendModeCompat.SRC_ATOP
                            )
                    }

                    // The logo is made visible only when an icon is given; otherwise it keeps the
                    // visibility set in its layout.
                    if (icon != null) {
                        binder.extraViewLogo.visibility = View.VISIBLE
                        Glide.with(this@PhotoViewerActivity)
                            .load(icon)
                            .into(binder.extraViewLogo)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Permissions are checked again instead of reading grantResults, and saving happens only
        // if they are now held.
        if (requestCode == 200 && PermissionChecker.hasPermissions(this, this)) {
            PhotoSaveAction(this).save()
        }
    }
}
