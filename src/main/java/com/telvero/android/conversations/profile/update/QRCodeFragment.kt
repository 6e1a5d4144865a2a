/*
 * Shows a QR code for a magic code passed in navigation arguments, choosing household or profile
 * wording from those arguments and letting the user copy the code. On view creation it may raise
 * the window brightness, registers an observer on the view model's QR result, then asks the view
 * model for the code. A successful bitmap gets the app logo stamped in its centre and is shown
 * with rounded corners, while an error hides the loader and shows a dialog. The window brightness
 * recorded at start is restored in onDestroyView.
 */
package com.telvero.android.conversations.profile.update

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import audiomessage.AudioResult
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import app.binding.FragmentQrCodeBinding
import app.dialogs.showDismissableDialog
import app.fields.QRCodeFragmentArgs
import app.fields.QRCodeViewModel
import extensions.copyToClipboard
import extensions.showToast

class QRCodeFragment : BaseFragment<FragmentQrCodeBinding, QRCodeViewModel>(false) {
    private val navArgsLazy: Lazy<QRCodeFragmentArgs> = navArgs()
    /**
     * Holds the window brightness override read in onViewCreated so onDestroyView can put it back;
     * the 0.5 default is used only if no activity was attached at start.
     */
    private var savedBrightness = 0.5f

    override fun bindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentQrCodeBinding =
        FragmentQrCodeBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var currentBrightness = 0.5f

        // Check current screen brightness and if it is less than 50% raise it to 50%
        activity?.let {
            val layoutParams = it.window.attributes
            // Read before any change, so the value saved is the window's own override rather than
            // the raised one.
            currentBrightness = layoutParams.screenBrightness
            // The system setting is an integer from 0 to 255; for example, 100 / 255 ≈ 0.39 is
            // below 0.5 and triggers the raise, while 200 ≈ 0.78 leaves the window alone.
            if (android.provider.Settings.System.getInt(
                    it.contentResolver,
                    Settings.System.SCREEN_BRIGHTNESS
                ) / 255.0f < 0.5F
            ) {
                layoutParams.screenBrightness = 0.5F
                // Window attributes must be assigned back for the changed brightness to take
                // effect.
                it.window.attributes = layoutParams
            }
        }

        savedBrightness = currentBrightness
        val title = resources.getString(R.string.settings_qr_code_view)
        viewModel.logSettingsScreenAnalytics(title)


        binding.btnBack.setOnClickListener {
            // Navigate back to the previous screen
            findNavController().popBackStack()
        }

        // The household flag decides the wording; only the profile title is formatted with the
        // first name from the arguments.
        if (navArgsLazy.value.isHouseHoldCode) {
            binding.qrCodeTitle.text = getString(R.string.qr_code_household_title)
            binding.qrCodeDescription.text = getString(R.string.qr_code_household_description)
        } else {
            binding.qrCodeTitle.text =
                getString(R.string.qr_code_profile_title, navArgsLazy.value.firstName)
            binding.qrCodeDescription.text = getString(R.string.qr_code_profile_description)
        }

        binding.magicCodeTextRoot.setOnClickListener {
            copyMagicCodeToClipboard()
        }

        binding.hintTapToCopy.setOnClickListener {
            copyMagicCodeToClipboard()
        }

        binding.magicCodeText.text = navArgsLazy.value.magicCode

        // The observer is registered before getQRCode is called at the end of this method. Results
        // other than Success or Error leave the loader visible.
        observeInFragment(viewModel.qrCodeResult, this) { qrCode ->
            if (qrCode is AudioResult.Success) {
                val loader = binding.animatedQrCodeLoader
                loader.visibility = View.GONE

                val telveroLogo = ContextCompat.getDrawable(requireContext(), R.drawable.ic_telvero_logo) as Drawable
                val overlay = telveroLogo.let {
                    // Rasterizes the logo drawable at its intrinsic size into an ARGB bitmap so it
                    // can be drawn onto the QR bitmap.
                    val bitmap = Bitmap.createBitmap(
                        it.intrinsicWidth,
                        it.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    it.setBounds(0, 0, canvas.width, canvas.height)
                    it.draw(canvas)
                    bitmap
                }

                // Draw the logo centered on top of the QR code
                val img = qrCode.bitmap
                // Centres the logo; for a 600×600 code and a 120×120 logo, start and top are both
                // 300 − 60 = 240.
                val start = img.width * 0.5 - overlay.width * 0.5
                val top = img.height * 0.5 - overlay.height * 0.5
                // Drawing in place needs the QR bitmap to be mutable, since Canvas rejects
                // immutable bitmaps.
                val canvas = android.graphics.Canvas(img)
                canvas.drawBitmap(img, android.graphics.Matrix(), null)
                canvas.drawBitmap(
                    overlay,
                    start.toFloat(),
                    top.toFloat(),
                    null
                )

                img.let {
                    val res: Resources = getResources()
                    val dr = RoundedBitmapDrawableFactory.create(res, it)
                    // Corner radius is in pixels, so it is not scaled with screen density.
                    dr.cornerRadius = 12f
                    binding.imgQrCode.setImageDrawable(dr)
                }
            } else if (qrCode is AudioResult.Error) {
                binding.animatedQrCodeLoader.visibility = View.GONE
                // The loader is hidden before the dialog, so a failed request does not leave the
                // spinner running.
                showDismissableDialog(R.string.error_txt_oops, R.string.error_txt_something_went_wrong)
            }
        }

        viewModel.getQRCode(navArgsLazy.value.magicCode)

    }

    override fun onDestroyView() {
        activity?.let {
            val layoutParams = it.window.attributes
            // Restores the brightness saved at start, so the raise only lasts while this view
            // exists.
            layoutParams.screenBrightness = savedBrightness
            it.window.attributes = layoutParams
        }
        super.onDestroyView()
    }

    fun copyMagicCodeToClipboard() {
        // Copies the view model's QR content rather than the magic code argument, and does nothing
        // when that content is still null.
        val toastMagicCode = viewModel.qrCodeContent ?: return
        val magicCodeCopySuccess = requireContext().copyToClipboard(toastMagicCode)
        // The success or failure string is formatted with the localized name of the magic code, so
        // one toast covers both outcomes.
        requireContext().showToast(
            message = getString(
                if (magicCodeCopySuccess) {
                    R.string.success_copied_to_clipboard
                } else {
                    R.string.failed_copied_to_clipboard
                },
                getString(R.string.name_magic_code)
            )
        )
    }
}
