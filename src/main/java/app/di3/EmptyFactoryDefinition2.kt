/*
 * Makes a LoginRequestBuilder through its no-argument constructor, without resolving anything from
 * the scope.
 */
package app.di3

import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.settings2.LoginRequestBuilder

val EmptyFactoryDefinition2: KoinScope.(DefinitionParameters) -> LoginRequestBuilder = { LoginRequestBuilder() }
