/*
 * Hosts an HTML game stored on the device in a DSBridge web view and exposes native functions to
 * its JavaScript. onCreate sets up the view, loads www/index.html from the game path in the
 * intent's argument bundle, and watches the view model's state to set a result or close the
 * screen. Calls from the page arrive on JsBridge, which unpacks the JSON arguments and passes them
 * to the view model. The view model also receives the completion handler that carries each reply
 * back to the page. The same bundle supplies the game path, the launch parameter and the global
 * context.
 */
package com.telvero.android.ppi.game

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import com.telvero.android.R
import app.game.viewmodel.GameResult
import app.game.viewmodel.PpiGameViewModel
import java.io.File
import base.observeInActivity
import app.camera.listeners.InAppMessagingActivity
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

class PPIDSBridgeGameActivity : InAppMessagingActivity() {

    /**
     * Read once on first use; null when the intent carries no bundle under this key, and every
     * later lookup on it then yields null.
     */
    private val gameArguments: Bundle? by lazy {
        intent.getBundleExtra("extra-game-argument-key")
    }

    /**
     * Resolved through Koin. JsBridge forwards its calls here, and the uiState observed in
     * onCreate decides when this screen sets a result or finishes.
     */
    private val viewModel: PpiGameViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent; the layout's root must be a DWebView, or the cast below throws.
        val createdView = layoutInflater.inflate(R.layout.activity_legacy_games, null, false)
            ?: throw NullPointerException("rootView")
        with(createdView as DWebView) {
            setContentView(this)
            UIUtils.configureSystemUI(this@PPIDSBridgeGameActivity)
            // The isPhone resource picks portrait on phones and landscape otherwise.
            requestedOrientation = if (this@PPIDSBridgeGameActivity.resources.getBoolean(R.bool.isPhone)) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            // If the bundle or key is missing, the parent is null and java.io.File resolves only
            // the relative child "www/index.html".
            val gameUrl =
                Uri.fromFile(File(gameArguments?.getString("extra-game-path-key"), "www/index.html"))
            // The page is loaded from a file URL, so file access is enabled for it to read sibling
            // files under the game folder.
            settings.apply {
                allowFileAccess = true
                allowContentAccess = true
                allowFileAccessFromFileURLs = true
                allowUniversalAccessFromFileURLs = true
            }
            // Exposes JsBridge to page scripts under the "Telvero" namespace.
            addJavascriptObject(JsBridge(), "Telvero")
            webViewClient = object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // Runs after every page load, not just the first, so each page sees a cordova
                    // global.
                    evaluateJavascript("window.cordova = 1")
                }
            }
            loadUrl(gameUrl.toString())
        }

        // Empty finishes the activity. Selected records RESULT_OK with the player id but leaves
        // the screen open. Other states are ignored.
        viewModel.uiState.observeInActivity(this) {
            when (it) {
                is GameResult.Empty -> {
                    finish()
                }

                is GameResult.Selected -> {
                    setResult(
                        Activity.RESULT_OK,
                        Intent().putExtra("extra-selected-user-id-for-chat", it.selectedPlayerId)
                    )
                }

                else -> {

                }
            }
        }
    }

    /**
     * Inner class so it can reach viewModel, gameArguments and supportFragmentManager. Methods
     * taking a CompletionHandler answer only when the view model completes it. Args must be a
     * JSONObject, and a missing key makes JSONObject.get throw.
     */
    inner class JsBridge {
        @JavascriptInterface
        fun exit(args: Any) {
            viewModel.exitGame()
        }

        @JavascriptInterface
        fun getSafeAreaInsets(args: Any, handler: CompletionHandler<String>) {
            // Answers at once with fixed JSON whose value is the string "{0,0,0,0}".
            val callBack = """{"value": "{0,0,0,0}", "error": null}"""
            handler.complete(callBack)
        }

        @JavascriptInterface
        fun getCurrentUserID(args: Any, handler: CompletionHandler<String>) {
            viewModel.getCurrentUserId(handler)
        }

        @JavascriptInterface
        fun getUserByID(args: Any, handler: CompletionHandler<String>) {
            val obj = args as JSONObject
            // toString accepts a number or a string, so an id of 42 becomes "42".
            val id = obj.get("id").toString()
            viewModel.getUserById(id, handler)
        }

        @JavascriptInterface
        fun getCurrentInvitationContext(args: Any, handler: CompletionHandler<String>) {
            viewModel.getCurrentInvitationContext(handler)
        }

        @JavascriptInterface
        fun getLaunchParameter(args: Any, handler: CompletionHandler<String>) {
            // May be null and is passed on as is.
            val launchParameter = gameArguments?.getString("extra-launch-parameter-key")
            viewModel.getLaunchParameter(launchParameter, handler)
        }

        @JavascriptInterface
        fun selectContact(args: Any, handler: CompletionHandler<String>) {
            viewModel.selectContact(handler)
        }

        @JavascriptInterface
        fun selectConversations(args: Any, handler: CompletionHandler<String>) {
            val obj = args as JSONObject
            // Both values must be JSON strings, or the cast throws.
            val title = obj["title"] as String
            val image = obj["image"] as String
            viewModel.selectConversations(
                title,
                image,
                supportFragmentManager,
                handler
            )
        }

        @JavascriptInterface
        fun sendResultBackToNative(args: Any, handler: CompletionHandler<String>) {
            val obj = args as JSONObject
            val chatData = obj["chatData"] as JSONObject?
            viewModel.sendResultBackToNative(chatData, handler)

        }

        @JavascriptInterface
        fun createNewInvitationContext(args: Any, handler: CompletionHandler<String>) {
            // Falls back to an empty string when no context was supplied.
            val bundle = gameArguments?.getString("extra-ppi-global-context-key") ?: ""
            viewModel.createNewInvitationContext(bundle, handler)
        }

        /**
         * Shares an image from the game with the user with the given id.
         */
        @JavascriptInterface
        fun share(args: Any, handler: CompletionHandler<String>) {
            val obj = args as JSONObject
            // toString accepts a numeric or string id.
            val userId = obj["userID"].toString()
            val image = obj["image"] as String
            viewModel.shareImage(image, userId, handler)
        }

        @JavascriptInterface
        fun getUserContext(args: Any, handler: CompletionHandler<String>) {
            val obj = args as JSONObject
            val activityId = obj["activityID"] as String
            val key = obj["key"] as String
            viewModel.getUserContext(activityId, key, handler)
        }

        @JavascriptInterface
        fun getUserContexts(args: Any, handler: CompletionHandler<String>) {
            val obj = args as JSONObject
            val activityId = obj["activityID"] as String
            // toString passes any JSON value as text; an array ["a","b"] becomes ["a","b"] in its
            // JSON form.
            val keys = obj["keys"].toString()
            viewModel.getUserContexts(activityId, keys, handler)
        }

        @JavascriptInterface
        fun putUserContext(args: Any, handler: CompletionHandler<String>) {
            val obj = args as JSONObject
            val activityId = obj["activityID"] as String
            val key = obj["key"] as String
            // The value may be any JSON type and is forwarded in its serialized form.
            val value = obj["value"].toString()
            viewModel.putUserContext(activityId, key, value, handler)
        }

        @JavascriptInterface
        fun uploadUserContextImage(args: Any, handler: CompletionHandler<String>) {
            val obj = args as JSONObject
            val activityId = obj["activityID"] as String
            val key = obj["key"] as String
            val base64 = obj["base64"] as String
            val jsonObject = obj["jsonObject"].toString()

            // The serialized object is passed before the base64 text, reversing the order they
            // were read.
            viewModel.uploadUserContextImage(
                activityId, key, jsonObject, base64, handler
            )
        }

        @JavascriptInterface
        fun sendAnalytics(args: Any) {
            val obj = args as JSONObject
            val activityId = obj["activityID"] as String
            val key = obj["key"] as String
            viewModel.sendAnalytics(
                activityId,
                key,
                if (obj.has("values")) obj["values"] as JSONObject else ""
            )
        }
    }
}
