/*
 * Runs a Cordova web game stored on the device's file system. onCreate reads the game directory
 * from the launch intent's bundle, parses that directory's config.xml through the injected
 * PluginHost, and installs the resulting plugin entries. It then loads www/index.html from the
 * same directory as a file URI. The companion's extension functions let plugin code reach the
 * private view model, the selected player and a prebuilt error context. Coroutines started on this
 * activity run on the main dispatcher and are cancelled in onDestroy.
 */
package com.telvero.android.ppi.game

import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.net.Uri
import android.os.Bundle
import androidx.annotation.StringRes
import app.base.core.cordova.config.PluginHost
import app.base.core.presentation.games.ppi.viewmodel.GameViewModel
import com.telvero.android.R
import com.telvero.android.domain.games.ppi.model.SelectedPlayerItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import org.apache.cordova.CordovaActivity
import org.koin.android.ext.android.inject
import java.io.File
import kotlin.coroutines.CoroutineContext

class PPICordovaGameActivity : CordovaActivity(), CoroutineScope {
    /**
     * Read lazily from the launch intent. It is null when the intent carries no bundle under this
     * key, and the !! in onCreate then throws.
     */
    private val args: Bundle? by lazy {
        intent.getBundleExtra("extra-game-argument-key")
    }
    private val pluginHost: PluginHost by inject()
    private val gameViewModel: GameViewModel by inject()
    internal val selectedPlayerItem: SelectedPlayerItem by inject()
    private val job = Job()
    private val scope = CoroutineScope(Dispatchers.Main + job)
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = when (resources.getBoolean(R.bool.isPhone)) {
            true -> SCREEN_ORIENTATION_PORTRAIT
            else -> SCREEN_ORIENTATION_LANDSCAPE
        }
        val gameEntryPoint = args!!.getString("extra-game-path-key")
        val configFile = File("$gameEntryPoint/config.xml")
        pluginHost.parse(configFile)
        // Replaces the plugin entries that super.onCreate loaded, so this must happen before
        // loadUrl builds the web view from pluginEntries.
        pluginEntries = pluginHost.pluginEntries()
        val entryPointIndex = File(gameEntryPoint, "www/index.html")
        val uri = Uri.fromFile(entryPointIndex)

        loadUrl(uri.toString())
    }

    override fun onDestroy() {
        // Cordova's references are dropped and the web view is destroyed before this activity's
        // coroutines are cancelled and super.onDestroy runs.
        cordovaInterface = null
        appView.handleDestroy()
        appView = null
        scope.coroutineContext.cancel()
        super.onDestroy()
    }

    internal companion object {
        fun PPICordovaGameActivity.gameViewModelOf() = gameViewModel
        fun PPICordovaGameActivity.selectedPlayerItemOf() = selectedPlayerItem

        /**
         * Builds an error context with the generic oops title, body and invalid-action code unless
         * the caller passes other string resources.
         */
        fun PPICordovaGameActivity.errorContext(
            @StringRes titleResId: Int = R.string.error_txt_oops,
            @StringRes bodyResId: Int = R.string.error_txt_something_went_wrong,
            @StringRes errorCode: Int = R.string.internal_invalid_action
        ) = gameViewModel
            .createErrorContext(
                title = getString(titleResId),
                description = getString(bodyResId),
                errorCode = getString(errorCode)
            )
    }
}
