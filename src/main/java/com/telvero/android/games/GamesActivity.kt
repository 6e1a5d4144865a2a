/*
 * Hosts a game: it reads GameArgs from the "game-extra" intent extra, stops the podcast player,
 * locks the screen orientation, and starts the nav_games graph with the args under "gameArgs".
 * Pressing back asks for confirmation through a quit dialog before leaving.
 */
package com.telvero.android.games

import app.helpers.AppHelpers
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.NavHostFragment
import com.telvero.android.R
import com.telvero.android.databinding.ActivityGamesBinding
import com.telvero.android.domain.games.model.Orientation
import com.telvero.android.navigation.GameArgs
import app.dialogs.showExclamationDialog
import app.games.GameQuitDialogFragment
import app.camera.listeners.InAppMessagingActivity

internal class GamesActivity : InAppMessagingActivity() {

    /**
     * Parsed once, on first access, and null when extras are missing or the parcelable is not a
     * GameArgs.
     */
    val gameArgs: GameArgs? by lazy {
        intent.extras?.let {
            // On API 33 and later, the typed getParcelable is used; older versions use the untyped
            // call with a safe cast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("game-extra", GameArgs::class.java)
            } else {
                it.getParcelable<Parcelable>("game-extra") as? GameArgs
            }
        }
    }

    override fun onBackPressed() {
        val dialog = GameQuitDialogFragment()
        dialog.show(supportFragmentManager, GameQuitDialogFragment::class.java.simpleName)
        // Default back handling runs only through this listener, so the activity stays open until
        // the user confirms quitting.
        dialog.onQuitListener = {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ActivityGamesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        AppHelpers.stopPodcastPlayer(this)

        // Make sure we got the game arguments needed
        if (gameArgs == null) {
            // onCreate does not return here, so the navigation graph below is still set while the
            // dialog is shown; finish only runs from the dialog callback.
            showExclamationDialog(
                R.string.error_txt_oops,
                R.string.error_txt_something_went_wrong,
            ) {
                finish()
            }
        }

        // Set device orientation using the orientation property of the game.
        gameArgs?.let {
            it.orientation?.let { orientation ->
                requestedOrientation = when {
                    orientation == Orientation.PORTRAIT.name -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    orientation == Orientation.LANDSCAPE.name -> ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    else -> ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
        }

        val args = Bundle().apply {
            putParcelable("gameArgs", gameArgs)
        }

        // This cast throws if nav_host_fragment is not a NavHostFragment.
        val navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        with(navHost.navController) {
            setGraph(R.navigation.nav_games, args)
        }
    }
}
