/*
 * Shows a reminder screen, passes a string resource to the sign-up view model on creation and
 * closes when its button is tapped.
 */
package com.telvero.android.signup

import android.app.Activity
import android.os.Bundle
import app.camera.listeners.InAppMessagingActivity
import app.signup.SignupChildViewModel
import com.telvero.android.R
import com.telvero.android.signup.databinding.ActivityAppDownloadReminderBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

class AppDownloadReminderActivity : InAppMessagingActivity() {

    private val viewModel: SignupChildViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setContentView runs inside also, so the layout is on screen before the listener is set.
        val binding = ActivityAppDownloadReminderBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        val input = resources.getString(R.string.add_kid_more_device)
        viewModel.processInput(input)
        // Set before any tap, so leaving by back press also returns RESULT_OK to the caller.
        setResult(Activity.RESULT_OK)

        binding.appReminderBtn.setOnClickListener {
            finish()
        }
    }
}
