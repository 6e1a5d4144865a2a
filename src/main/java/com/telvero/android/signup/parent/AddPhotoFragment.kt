/*
 * Runs the profile photo step of signup. A photo is picked or taken, sent to an in-app crop
 * screen, and the cropped result is shown on the avatar before the next button appears.
 * AddPhotoViewModel holds the photo state: its photoUri starts the crop screen, and its croppedUri
 * drives the avatar, title and next button. The shared SignupViewModel supplies the draft,
 * logging, loading, error and navigation events. Activity results come back through launchers
 * registered as properties, which pass the returned uris to AddPhotoUriHandler or
 * PhotoCropLauncher.
 */
package com.telvero.android.signup.parent

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import app.dialogs.showExclamationDialogDefault
import app.fields.ClickDispatcher
import app.dravetro.AddPhotoUriHandler
import app.dravetro.AddPhotoViewModel
import app.dravetro.PhotoCropLauncher
import app.signup.SignupClickListener
import app.signup.SignupViewModel
import app.signup2.VeldelixSignupDraft
import app.signup2.ParentSignupDraft
import app.signup2.SignupDraft
import app.ui.LiveEventUtils
import app.ui.MediaPicker
import app.ui.MediaPicker.MediaPickerHelper
import app.ui.MediaPicker.MediaType
import app.ui.PermissionChecker
import app.util2.AppUtils
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.signup.databinding.FragmentAddPhotoBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Each MediaPicker override below delegates to MediaPickerHelper or PermissionChecker.
 */
class AddPhotoFragment : BaseFragment<FragmentAddPhotoBinding, SignupViewModel>(true), MediaPicker {

    /**
     * cameraPermissionLauncher reads the first entry of this array once, at construction. It must
     * stay declared above that property, and reassigning the array later does not change the
     * permission that launcher asks for.
     */
    override var permissions = arrayOf(Manifest.permission.CAMERA)


    override fun inflateBinding(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAddPhotoBinding =
        FragmentAddPhotoBinding::inflate

    /**
     * Holds the photo state for this screen, separate from the shared SignupViewModel used for the
     * draft and the events.
     */
    val photoViewModel: AddPhotoViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.logSignUpScreen(resources.getString(R.string.onboarding_profile_picture))
        // When the upload-done event fires, the camera screen is opened; launchCamera routes
        // through the permission launcher when needed.
        observeInFragment(photoViewModel.photoUploadDone, this) {
            viewModel.logSignUpScreen(resources.getString(R.string.onboarding_camera_picture))
            launchCamera()
        }
        // A failed upload reopens the photo picker, and its result comes back through
        // takePhotoLauncher.
        observeInFragment(photoViewModel.photoUploadFailed, this@AddPhotoFragment) {
            MediaPickerHelper.launchPicker(
                this@AddPhotoFragment,
                takePhotoLauncher,
                requireContext(),
                MediaType.PHOTO
            )
        }

        updateTitle()
        binding.addPhotoAvatar.setOnClickListener(SignupClickListener(6, this))

        // A null uri is ignored. Any other uri is passed to the crop screen, found by action and
        // package, and the crop result arrives in cropPhotoLauncher.
        observeInFragment(photoViewModel.photoUri, this) photo@{ uri ->
            if (uri == null) {
                return@photo
            }
            viewModel.logSignUpScreen(resources.getString(R.string.onboarding_choose_picture))
            cropPhotoLauncher.launch(
                Intent("com.telvero.android.cropphoto.open").setPackage(requireContext().packageName)
                    .putExtra("extra-photo-uri", uri)
            )
        }
        // A null uri or a blank path resets the step to its empty state; any other uri is shown on
        // the avatar. showDummyEvent gets true when the step is empty and false when a photo is
        // shown.
        observeInFragment(photoViewModel.croppedUri, this) { uri ->
            val path = uri?.getPath()
            if (path == null || path.isBlank()) {
                binding.addPhotoAvatar.setText(getString(R.string.sheet_add_photo_choose_a_photo))
                // Restores the title and message that the success branch below overwrites.
                updateTitle()
                binding.addPhotoBtnNext.setVisibility(View.GONE)
                LiveEventUtils.postEvent(viewModel.showDummyEvent, true)
            } else {
                // The !! cannot throw here, because a non-null path only comes from a non-null
                // uri.
                binding.addPhotoAvatar.setImage(uri!!)
                binding.addPhotoTxtTitle.setText(R.string.signup_add_photo_txt_title_success)
                binding.addPhotoTxtMessage.setText(null)
                binding.addPhotoBtnNext.setVisibility(View.VISIBLE)
                LiveEventUtils.postEvent(viewModel.showDummyEvent, false)
            }
        }
        binding.addPhotoBtnNext.setOnClickListener(ClickDispatcher(29, this))
        observeInFragment(viewModel.navigateEvent, this) { event ->
            viewModel.logSignUpScreen(resources.getString(R.string.onboarding_notification_permission))
            // This is started from the activity, not the fragment, so the result goes to the host
            // activity's onActivityResult under request code 100 and never to this fragment.
            requireActivity().startActivityForResult(
                Intent("com.telvero.android.permissions.open").setPackage(
                    requireContext().packageName
                ), 100
            )
        }
        observeInFragment(viewModel.loadingEvent, this) { loading ->
            binding.addPhotoBtnNext.setLoading(loading)
        }
        observeInFragment(viewModel.errorEvent, this) { error ->
            val response = AppUtils.createLocalizedError("createAccountProfilePhotoErrorContext")
            // The same profile photo error dialog is shown whatever error value arrives.
            showExclamationDialogDefault(this, response.titleResId, response.bodyResId)
        }
    }

    override fun hasCameraPermission(context: Context): Boolean {
        return PermissionChecker.hasPermission(context, Manifest.permission.CAMERA)
    }

    override fun hasPermissions(context: Context): Boolean {
        return PermissionChecker.hasPermissions(context, permissions)
    }

    override fun canHandle(context: Context, intent: Intent): Boolean {
        return MediaPickerHelper.canResolve(context, intent)
    }

    override fun buildIntent(input: MediaType): Intent {
        return MediaPickerHelper.createGetContentIntent(input)
    }

    public override fun buildIntentFor(context: Context, type: MediaType): Intent? {
        return MediaPickerHelper.buildPickerIntent(this@AddPhotoFragment, context, type)
    }

    /**
     * Runs at view creation and again whenever the cropped photo is cleared, so startAvatarStep
     * can be called more than once for parent and veldelix drafts.
     */
    fun updateTitle() {
        val parentInfo: SignupDraft? = viewModel.signUpInfo
        // Only parent and veldelix drafts start the avatar step and use the generic title. Any
        // other info, including null, gets the child title with the first name.
        if (parentInfo is ParentSignupDraft || parentInfo is VeldelixSignupDraft) {
            viewModel.startAvatarStep()
            binding.addPhotoTxtTitle.setText(getString(R.string.signup_add_photo_txt_title))
            binding.addPhotoTxtMessage.setText(getString(R.string.signup_add_photo_txt_message))
            return
        }
        // The child title is formatted with the first name from the view model, and the message is
        // left empty.
        binding.addPhotoTxtTitle.setText(getString(R.string.signup_child_add_photo_txt_title, viewModel.getFirstName()))
        binding.addPhotoTxtMessage.setText(null)
    }

    // Opens the in-app camera screen, asking for the camera permission first when needed.
    private fun launchCamera() {
        val context = requireContext()
        val intent = Intent("com.telvero.android.takephoto.open").setPackage(requireContext().packageName)
        MediaPickerHelper.openCamera(this, context, intent, takePhotoLauncher, cameraPermissionLauncher)
    }

    /**
     * Launchers are created as property initializers so they are registered before the fragment
     * starts, as the Activity Result API requires. A cancelled or failed result is ignored.
     */
    private val takePhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            // A result without a photo uri is dropped, so the photo state is never set to
            // null from here.
            val uri = intent?.data
            if (uri != null) {
                AddPhotoUriHandler(this)(uri, 0)
            }
        }
    }

    /**
     * Only an OK result that carries a data uri goes on to PhotoCropLauncher; any other result
     * leaves the photo state as it was.
     */
    private val cropPhotoLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val uri: Uri? = data?.data
            if (uri != null) {
                PhotoCropLauncher(this)(uri)
            }
        }
    }

    /**
     * Built from the first entry of permissions, so it depends on that array being initialized
     * above it. A grant runs launchCamera again. A denial shows a toast only while the fragment is
     * attached, because getContext returns null once it is detached.
     */
    private val cameraPermissionLauncher = MediaPickerHelper.requestCameraPermission(this, permissions.get(0)
    ) { isGranted ->
        if (isGranted) {
            launchCamera()
        } else {
            val requireContext = getContext()
            if (requireContext != null) {
                Toast.makeText(
                    requireContext,
                    R.string.permission_camera_required,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

}
