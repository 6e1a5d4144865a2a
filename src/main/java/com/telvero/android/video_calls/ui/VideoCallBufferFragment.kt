/*
 * Gates the start of a video call. When the view is created, an active phone call stops the
 * ringtone player and shows a dialog that closes the activity. Otherwise missing permissions are
 * requested, and once all are granted the fragment observes the view model's events and starts the
 * call from the intent extras. A denial stops the call and shows a permission dialog. The
 * permission launcher is registered in onCreate, so it exists before onViewCreated can launch it.
 */
package com.telvero.android.video_calls.ui

import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.getSystemService
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import app.dialogs.showDismissableDialog
import app.dialogs.showExclamationDialogDefault
import androidx.activity.result.ActivityResultLauncher
import app.ui.PermissionChecker
import app.util2.AppUtils
import app.videocall.TelveroCallActivityViewModel
import base.BaseFragment
import base.PermissionHelper
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.navigation.VideoCallArgs
import com.telvero.android.video_calls.databinding.FragmentVideoCallBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import telephony.CallStateTracker
import videocall.RingTonePlayer

class VideoCallBufferFragment :
    BaseFragment<FragmentVideoCallBinding, TelveroCallActivityViewModel>(false) {

    override val inflateBinding: (LayoutInflater, ViewGroup?, Boolean) -> FragmentVideoCallBinding
        get() = FragmentVideoCallBinding::inflate

    /**
     * Used only for its context, to look up the AudioManager.
     */
    private val contextProvider: CallStateTracker by inject()

    /**
     * Koin resolves this on first access, in onCreate, where requireActivity succeeds because the
     * fragment is already attached.
     */
    private val dialogManager: PermissionHelper by inject {
        parametersOf(requireActivity())
    }

    /**
     * Must be registered in onCreate, since activity result launchers have to be registered before
     * the fragment is started.
     */
    private lateinit var requestPermissions: ActivityResultLauncher<Array<String>>

    /**
     * The class loader is set so the parcelable VideoCallArgs can be unmarshalled; null when there
     * is no activity, no extras or no such entry.
     */
    private val callArgs: VideoCallArgs? by lazy {
        activity?.intent?.extras?.also {
            it.classLoader = VideoCallArgs::class.java.classLoader
        }?.getParcelable("extra-video-call-args")
    }

    /**
     * False when the extra is missing; null only when there is no activity.
     */
    private val callAccepted: Boolean? by lazy {
        activity?.intent?.getBooleanExtra("extra-video-call-accepted-key", false)
    }

    private val soundUri: Uri? by lazy {
        activity?.intent?.getParcelableExtra<Uri>("sound_uri_key")
    }

    val playbackController: RingTonePlayer by inject()

    private val navigator: NavController by lazy {
        findNavController()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The result maps each permission to whether it was granted, and all() is true on an empty
        // map; so {camera=true, mic=false} counts as denied, while an empty result counts as
        // granted.
        requestPermissions = dialogManager.requestPermissions(this) { result ->
            val permissionIsGranted = result.values.all { it }
            // On denial the call is stopped before the dialog; its settings button opens the app's
            // settings and closes the activity.
            if (permissionIsGranted) observeViewModel() else viewModel.run {
                stopCall()
                dialogManager.showPermissionDeniedDialog(
                    R.string.error_body_denied_permissions
                ) {
                    VideoCallBufferFragmentBackAction(this@VideoCallBufferFragment)()
                    activity?.finish()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // check if user in phone (normal) call and return with error dialog so not to interfere with normal call
        val audioManager = contextProvider.context.getSystemService<AudioManager>()

        // A null AudioManager fails this check, and the permission branch runs.
        if (audioManager?.mode == AudioManager.MODE_IN_CALL) {

            lifecycleScope.launch { playbackController.stop() }

            showDismissableDialog(
                R.string.error_txt_oops,
                R.string.error_video_call_during_phone_call
            ) { activity?.finish() }

        } else {

            // ask for the permissions unless they are already granted
            if (!PermissionChecker.hasPermissions(requireContext(), dialogManager.permissions))
                // The answer arrives in the callback registered in onCreate, which then either
                // observes or stops the call.
                requestPermissions.launch(dialogManager.permissions)
            else
                observeViewModel()

        }

    }

    private fun observeViewModel() {

        viewModel.navigationEvents.observeInFragment(this) { action ->

            navigator.navigate(action)

        }

        viewModel.savedState.observeInFragment(this) {

            // A null resource means there is nothing to show, so no dialog opens.
            val stringRes = it.toErrorResourceIfNotObserved() ?: return@observeInFragment
            val displayableError = AppUtils.getErrorMessage(stringRes)

            showExclamationDialogDefault(
                titleResId = displayableError.titleResId,
                bodyResId = displayableError.bodyResId
            )

        }

        viewModel.ringtoneUriEvents.observeInFragment(this) {

            lifecycleScope.launch { VideoCallProceedCoroutine(this@VideoCallBufferFragment, it) }
        }

        // The call starts only when both the args and the accepted flag are present; soundUri may
        // be null. The observers above are registered first, so they can receive events that
        // call() emits.
        callArgs?.also { args ->
            callAccepted?.also { accepted ->
                viewModel.call(args, accepted, soundUri)
            }
        }

    }

}
