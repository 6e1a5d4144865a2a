package injection2

import app.preferences.PreferencesHolder
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the one PreferencesHolder (the chat preferences store) over the app's context.
 */
val PreferencesRepositoryDefinition: Scope.(ParametersHolder) -> PreferencesHolder = { PreferencesHolder(androidContext()) }
