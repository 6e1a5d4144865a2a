/*
 * Builds AcceptVeldeLixInvitationViewModel from six dependencies, with each untyped get inferring
 * its type from the matching constructor parameter.
 */
package app.di3

import app.koin.DefinitionParameters
import app.koin.KoinScope
import veldelix.accept.AcceptVeldeLixInvitationViewModel

val ComposedViewModelDefinition: KoinScope.(DefinitionParameters) -> AcceptVeldeLixInvitationViewModel = { AcceptVeldeLixInvitationViewModel(get(), get(), get(), get(), get(), get()) }
