/*
 * Posts whether video calls are available: true only if not blocked, not muted, audio is
 * permitted, globally enabled, and the global context succeeded with payload "true".
 */
package app.chat

import com.telvero.android.domain.Resource

internal fun setupVideoCallCoroutine(viewModel:ChatViewModel, globalVideoEnabled:Boolean, amBlocked:Boolean, amMuted:Boolean, audioPermission:Boolean) {
    val mutableLiveData = viewModel.videoCallEnabled
    val globalContext = viewModel.appInfoHolder.observeGlobalContext() as? Resource.Success
    val resource = globalContext
    val globalEnabled = resource?.value?.payload == "true" && globalVideoEnabled
    mutableLiveData.postValue(!amBlocked && !amMuted && audioPermission && globalEnabled)
}
