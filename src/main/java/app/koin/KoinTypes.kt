package app.koin

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** The Koin scope a definition resolves its dependencies from. */
typealias KoinScope = Scope

/** The parameters handed to a Koin definition. */
typealias DefinitionParameters = ParametersHolder
