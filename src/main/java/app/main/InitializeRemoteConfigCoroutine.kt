package app.main

import kotlinx.coroutines.CoroutineScope

class InitializeRemoteConfigCoroutine(private val viewModel: MainViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only fetches and activates the remote config, suspending until it returns.
        viewModel.remoteConfigManager.isEnabled()
    }
}
