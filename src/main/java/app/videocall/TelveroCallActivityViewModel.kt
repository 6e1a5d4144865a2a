package app.videocall

import android.content.Context
import android.net.Uri
import com.telvero.android.navigation.VideoCallArgs
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import app.messaging3.ChatFlowHolder
import app.network.NetworkStateReceiver
import kotlinx.coroutines.launch
import signaling3.InteractorDisconnectAction
import app.ui.SingleLiveEvent
import app.util2.AppUtils
import domain.auth.interactor.GetCurrentAccountInteractor
import signaling3.SignalingServerInteractor
import videocall.RingTonePlayer

class TelveroCallActivityViewModel(
    val context: Context,
    val signalingServerInteractor: SignalingServerInteractor,
    val getCurrentAccountInteractor: GetCurrentAccountInteractor,
    val ringTonePlayer: RingTonePlayer,
    val chatFlowHolder: ChatFlowHolder
) : ViewModel() {

    /**
     * This is -1 until CallStartJob stores the current account id after a successful account
     * lookup.
     */
    var accountId: Int = -1

    // Expose navigation events
    val navigationEvents = SingleLiveEvent<NavDirections>()

    // Expose ringtone URI events
    val ringtoneUriEvents = SingleLiveEvent<Uri>()

    val savedState = signalingServerInteractor.messagesView

    /**
     * It is given viewModelScope, whose coroutines are cancelled when this view model is cleared.
     */
    private val networkStateReceiver by lazy {
        NetworkStateReceiver(context, viewModelScope)
    }

    /**
     * The call screen is going away: the ringtone stops and the signaling socket is left. It runs
     * in the interactor's own scope, as viewModelScope is already cancelled by then; a call the
     * other side ended only clears the collector (notifyOnly).
     */
    fun handleDestroy(isRemotelyTerminated: Boolean) {
        signalingServerInteractor.launch {
            StopCallJob(this@TelveroCallActivityViewModel).run()
            InteractorDisconnectAction(signalingServerInteractor, isRemotelyTerminated).run()
        }
    }

    /**
     * Starts the call the screen was opened for: [ringing] is true when the callee already
     * accepted it from the notification, [ringtoneUri] the sound an outgoing call rings with.
     */
    fun call(args: VideoCallArgs, ringing: Boolean, ringtoneUri: Uri?) {
        viewModelScope.launch { CallStartJob(this@TelveroCallActivityViewModel, args, ringing, ringtoneUri).execute() }
    }

    /** Stops the ringtone, for a call that can't go on (e.g. a permission was refused). */
    fun stopCall() {
        viewModelScope.launch { StopCallJob(this@TelveroCallActivityViewModel).run() }
    }
}
