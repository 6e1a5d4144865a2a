/*
 * Builds PendingRequestsDependencies from five dependencies: three invitation lookups,
 * PermissionDependencies and CurrencyRequestsInteractor.
 */
package app.di3

import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.wallet.CurrencyRequestsInteractor
import app.signup3.GetVeldeLixInvitations
import pendingrequests.PendingRequestsDependencies
import invite.interactor.GetAllKidsContactInvitations
import invite.interactor.GetContactInvitations
import app.settings.permissions.PermissionDependencies

/**
 * GetVeldeLixInvitations comes first and CurrencyRequestsInteractor last, following the
 * constructor's parameter order.
 */
val PlaybackFactoryDefinition: KoinScope.(DefinitionParameters) -> PendingRequestsDependencies = { PendingRequestsDependencies(get<GetVeldeLixInvitations>(), get<GetContactInvitations>(), get<GetAllKidsContactInvitations>(), get<PermissionDependencies>(), get<CurrencyRequestsInteractor>()) }
