/*
 * Shows a web game in a WebView and reacts to session states from the view model. The page reports
 * events through the postEvent JavaScript bridge, which passes raw strings to the view model for
 * decoding, and the view model's uiState then drives this fragment. Each completed session adds
 * its score to a local list, lowers the remaining attempts and opens a result dialog. That dialog
 * gets retry, challenge and exit actions; an Error state dismisses it.
 */
package com.telvero.android.games

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebStorage
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import base.BaseFragment
import base.observeInFragment
import com.telvero.android.R
import com.telvero.android.games.databinding.LayoutFragmentGameBinding
import app.dialogs.showDismissableDialog
import app.games.GameFragmentArgs
import app.games.GameSessionCompletedDialog
import app.games.GameViewModel
import app.session.SessionState

/**
 * Both suppressions are needed because the fragment enables JavaScript and exposes itself to the
 * page as a JavaScript interface.
 */
@SuppressLint("SetJavaScriptEnabled, AddJavascriptInterface")
internal class GameFragment : BaseFragment<LayoutFragmentGameBinding, GameViewModel>(false) {
    internal val args: GameFragmentArgs by navArgs()
    /**
     * Kept so that an Error state can dismiss the result dialog currently on screen.
     */
    private var sessionCompletedDialog: GameSessionCompletedDialog? = null

    override fun inflateBinding(): (LayoutInflater, ViewGroup, Boolean) -> LayoutFragmentGameBinding = LayoutFragmentGameBinding::inflate

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = getViewModel()
        viewModel.logGameScreenAnalytics(getString(R.string.game_view))
        // Clears all web storage and this view's cache, including disk files, so each load starts
        // without data from earlier games.
        WebStorage.getInstance().deleteAllData()
        binding.gameView.clearCache(true)
        val webSettings = binding.gameView.settings
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        // Registered before loadUrl so that the loaded page can see the KNZAndroid object and call
        // postEvent.
        binding.gameView.addJavascriptInterface(this, "KNZAndroid")
        binding.gameView.loadUrl(args.gameArgs.contentUrl)

        // These locals are captured by the observer and reset whenever the view is recreated, so
        // scores and attempts cover only this view's lifetime.
        val sessionScores = mutableListOf<Int>()
        var attemptsCount: Int = args.gameArgs.maxAttempts

        observeInFragment(viewModel.uiState, this) { state ->
            when (state) {
                is SessionState.Loading -> {
                    binding.loader.isVisible = false
                }

                is SessionState.Idle -> {
                    // The Idle, Started and Empty states all close the host activity.
                    requireActivity().finish()
                }

                is SessionState.Error -> {
                    // Any open result dialog is dismissed first so that the error dialog does not
                    // appear alongside stale results.
                    sessionCompletedDialog?.dismiss()
                    sessionCompletedDialog = null
                    showDismissableDialog(
                        titleId = state.errorMessage.titleResId,
                        vb = state.errorMessage.bodyResId
                    )
                }

                is SessionState.Started -> {
                    requireActivity().finish()
                }

                is SessionState.Empty -> {
                    requireActivity().finish()
                }

                is SessionState.Paused,
                is SessionState.Cancelled -> {
                    // no-op when game session is paused or cancelled
                }

                is SessionState.SessionCompleted -> {
                    // With maxAttempts 2 and sessions scoring 40 and then 25, attemptsCount goes
                    // 2, 1, 0 and bestScore stays 40; further sessions leave the count at zero.
                    sessionScores.add(state.value)
                    if (attemptsCount > 0) {
                        attemptsCount--
                    }
                    val dialog = GameSessionCompletedDialog.getInstance(
                        currentSessionScore = state.value,
                        bestScore = sessionScores.maxOrNull() ?: 0,
                        attemptsCount = attemptsCount,
                        isGroupGame = args.gameArgs.isGroupGame,
                        isStartedByCurrentUser = args.gameArgs.isStartedByCurrentUser,
                        challengerName = args.gameArgs.challengerName.orEmpty()
                    )
                    dialog.show(
                        childFragmentManager,
                        GameSessionCompletedDialog::class.java.simpleName
                    )
                    dialog.onRetryAction = GameRestartAction(this@GameFragment)
                    dialog.onChallengeAction = GameSelectionAction(
                        sessionScores,
                        this@GameFragment
                    )
                    dialog.onExitAction = FinishFragmentAction(dialog)
                    // Stored so that a later Error state can dismiss this dialog.
                    sessionCompletedDialog = dialog
                }
            }
        }
    }

    /**
     * WebView calls this from a background thread rather than the main thread; the raw string goes
     * to the view model unparsed.
     */
    @JavascriptInterface
    fun postEvent(message: String) {
        getViewModel().decodeMessage(message)
    }
}
