/*
 * Hosts the video call screen and makes it usable over the lock screen. onCreate stops podcast
 * playback, keeps the screen on, sends a review_call broadcast to
 * TelveroCallServiceBroadcastReceiver and asks the keyguard to dismiss. A receiver registered
 * between onResume and onPause finishes the activity on dismiss_receiving_call and records that,
 * so onDestroy can tell the view model whether the call ended remotely.
 */
package com.telvero.android.video_calls.ui

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import app.helpers.AppHelpers
import app.livedata.LiveDataRegistry
import app.videocall.TelveroCallActivityViewModel
import com.telvero.android.R
import com.telvero.android.video_calls.service.TelveroCallServiceBroadcastReceiver
import org.koin.androidx.viewmodel.ext.android.viewModel
import utils.releaseWakeLock

/**
 * Main video call screen.
 */

class TelveroCallActivity : AppCompatActivity() {


    private val viewModel: TelveroCallActivityViewModel by viewModel()

    /**
     * Set only by dismissReceiver; onDestroy passes it as isRemotelyTerminated.
     */
    private var finishedByReceiver = false

    private val dismissReceiver = object: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            finishedByReceiver = true
            finish()
        }
    }

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.activity_video_call)

        AppHelpers.stopPodcastPlayer(this)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val serviceIntent = Intent(this, TelveroCallServiceBroadcastReceiver::class.java)
        serviceIntent.action = "review_call"
        sendBroadcast(serviceIntent)
        // From O_MR1 the activity methods are used; older releases add the matching window flags
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE)
        val km =
            if (keyguardManager is KeyguardManager) keyguardManager else null
        // If the system service is not a KeyguardManager, the safe cast gives null and the request
        // is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && km != null) {
            km.requestDismissKeyguard(this, null)
        }
    }

    override fun onDestroy() {
        // Undoes the lock-screen settings from onCreate, using the same version split.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false)
            setTurnScreenOn(false)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        }

        // The flag is false when the activity closed for any reason other than the dismiss
        // broadcast.
        viewModel.handleDestroy(isRemotelyTerminated = finishedByReceiver)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        // Only the fs_action_end_call value triggers the dispatch; any other intent just reaches
        // super.
        if (intent.getStringExtra("fs_action") == "fs_action_end_call") {
            LiveDataRegistry.dispatch(0, true)
        }

        super.onNewIntent(intent)
    }

    override fun onPause() {
        releaseWakeLock()
        // This pairs with the registration in onResume; unregistering a receiver that was never
        // registered throws, so the two calls must stay in matching callbacks.
        unregisterReceiver(dismissReceiver)
        super.onPause()
    }

    override fun onResume() {
        registerReceiver(dismissReceiver, IntentFilter("dismiss_receiving_call"))
        super.onResume()
    }
}
