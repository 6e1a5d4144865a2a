/*
 * Shows a captured photo from the navigation argument with Glide, in a zoomable PhotoView. Cancel
 * asks for confirmation and deletes the file only for file-scheme URIs, then calls j on the nav
 * controller. Send hands the URI to the shared PhotoCaptureViewModel. The model's isPacking state
 * disables the send button and shows its loading state until packing finishes.
 */
package com.telvero.android.service.media.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.core.dialogs.showConfirmDialog
import app.base.core.media.capture.args.PhotoReviewerArgs
import app.base.core.media.capture.viewmodel.PhotoCaptureViewModel
import app.base.core.util.livedata.observeState
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import com.telvero.android.R
import com.telvero.android.ui_components.widgets.LoadingButton
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class PhotoReviewerFragment : Fragment(R.layout.fragment_photo_reviewer) {
    private val args: PhotoReviewerArgs by navArgs()
    private val photoViewModel: PhotoCaptureViewModel by sharedViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without a URI the view stays empty and neither button gets a listener.
        val targetUri = args.uri ?: return
        Glide.with(this)
            .load(targetUri)
            .into(requireView().findViewById<PhotoView>(R.id.photo_reviewer_view))

        requireView().findViewById<Button>(R.id.photo_capture_result_cancel_button)
            .setOnClickListener {
                // Only local files get the delete dialog. Any other scheme, such as content, skips
                // both the dialog and the deletion.
                when (targetUri.scheme == "file") {
                    true -> showConfirmDialog(
                        iconResId = R.drawable.ic_exclamation_mark,
                        background = R.drawable.bg_oval_red,
                        title = R.string.photo_delete_title,
                        message = R.string.photo_delete_body,
                        primaryButtonText = R.string.photo_delete_button_text,
                        primaryAction = {
                            try {
                                // A failed delete is swallowed, and the finally block still calls
                                // j so the user is not left on this screen.
                                val photoFile = targetUri.toFile()
                                if (photoFile.exists()) {
                                    photoFile.delete()
                                }
                            } catch (e: Exception) {
                                // Ignored.
                            } finally {
                                findNavController().j()
                            }
                        }
                    )
                    else -> findNavController().j()
                }
            }
        requireView().findViewById<LoadingButton>(R.id.photo_capture_result_send_button)
            .setOnClickListener {
                photoViewModel.sendPhoto(targetUri)
            }

        // Tied to the view's lifecycle, so updates stop once the view is destroyed, and a disabled
        // button blocks repeated sends while packing.
        photoViewModel.isPacking.observeState(viewLifecycleOwner) {
            requireView().findViewById<LoadingButton>(R.id.photo_capture_result_send_button).apply {
                isEnabled = it.not()
                isPacking = it
            }
        }
    }
}
