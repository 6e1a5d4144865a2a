/*
 * Hosts a Compose navigation graph with the routes "home" and "confirmation", both drawing from
 * one view model that the activity resolves through Koin. The activity tints the status bar, sets
 * the Compose content, then starts the view model's item fetch and screen-open logging.
 */
package com.telvero.android.conversations.jalrizo

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.telvero.android.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.jalrizo.JalriZoScreen
import app.jalrizo.JalriZoViewModel
import app.jalrizo.jalriZoScreen

class JalriZoActivity : AppCompatActivity() {

    /**
     * Koin's viewModel() delegate resolves lazily on first access, so the composables and the two
     * calls after setContent all share one instance.
     */
    private val viewModel: JalriZoViewModel by viewModel()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, R.color.purple)
        setContent {
            val screenNavController = rememberNavController()

            // Only the "home" route is given the nav controller; the "confirmation" route gets
            // just the view model.
            NavHost(navController = screenNavController,
                startDestination = "home") {

                composable("home"){
                    JalriZoScreen(viewModel, screenNavController)
                }
                composable("confirmation"){
                    jalriZoScreen(viewModel)
                }

            }

        }

        // Both calls launch their work in the view model's scope
        viewModel.fetchItems()

        // Runs on every onCreate, so when a configuration change recreates the activity, the fetch
        // and the open log repeat.
        viewModel.logScreenOpen()

    }
}
