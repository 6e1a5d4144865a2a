/*
 * Runs a crop screen: it reads a photo URI from the intent, passes it through the view model's
 * imageUri event into the KropView, and writes the crop to a fresh file when Done is tapped. The
 * view model's failure, retry and success events decide the outcome: failure closes with result
 * code -2, retry enables Done, and success returns the file URI as an OK result.
 */
package com.telvero.android.ui_components.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import base.saveImageAsync
import base.setImageAsync
import base.observeInActivity
import com.avito.android.krop.KropView
import com.telvero.android.R
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.ui.LiveEventUtils
import com.telvero.android.ui_components.UiUtils
import app.camera.listeners.CropLoadingCallback
import app.camera.listeners.CropPhotoViewModel
import app.camera.listeners.InAppMessagingActivity
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File

/**
 * The opt-in is required because GlobalScope is marked as a delicate API.
 */
@OptIn(DelicateCoroutinesApi::class)
class CropPhotoActivity : InAppMessagingActivity() {

    private val viewCache = LinkedHashMap<Int, View>()

    // Resolved from the activity's view model store and scope on first access
    val viewModel: CropPhotoViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_crop_image)
        val photoUri : Uri? = intent.getParcelableExtra<Uri>("extra-photo-uri")
        val preview: Uri? = photoUri
        val photo: File = UiUtils.newPhotoFile(this)
        // A new file is created on each onCreate, and its URI is both the save target and the URI
        // returned on success.
        val outputUri: Uri = Uri.fromFile(photo)

        (findCachedView(R.id.crop_photo_btn_done) as Button).isEnabled = false

        // Done writes the crop to outputUri off the main thread; CropLoadingCallback reports the result.
        (findCachedView(R.id.crop_photo_btn_done) as Button).setOnClickListener {
            val cropView = findCachedView(R.id.crop_photo_view) as KropView
            // GlobalScope jobs are not tied to this activity's lifecycle, and Dispatchers.Main
            // starts them on the UI thread.
            GlobalScope.launch(Dispatchers.Main) { saveImageAsync(CropLoadingCallback(this@CropPhotoActivity), cropView, outputUri) }
        }

        (findCachedView(R.id.crop_photo_btn_cancel) as Button).setOnClickListener {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        observeInActivity(viewModel.imageUri, this) { uri : Uri? ->
            val cropView = findCachedView(R.id.crop_photo_view) as KropView
            GlobalScope.launch(Dispatchers.Main) {
                // This throws if imageUri delivers null, because of the non-null assertion.
                setImageAsync(
                    CropPhotoStateListener(this@CropPhotoActivity),
                    cropView,
                    uri!!
                )
            }
        }

        observeInActivity(viewModel.failureEvent, this) {
            // -2 differs from RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can tell a
            // failure from a cancel.
            setResult(-2)
            finish()
        }

        observeInActivity(viewModel.retryEvent, this) {
            (findCachedView(R.id.crop_photo_btn_done) as Button).isEnabled = true
        }

        observeInActivity(viewModel.successEvent, this) {
            val data = Intent()
            data.setData(outputUri)
            setResult(Activity.RESULT_OK, data)
            finish()
        }

        viewModel.let {
            // The emission happens after every observer above is registered, and a missing extra
            // becomes a failure event, which closes the screen with -2.
            if (preview != null) {
                LiveEventUtils.emit(it.imageUri, preview)
            } else {
                LiveEventUtils.emitEmpty(it.failureEvent)
            }
        }
    }

    fun findCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View?>(resId)?.also {
            viewCache[resId] = it
        }
    }
}
