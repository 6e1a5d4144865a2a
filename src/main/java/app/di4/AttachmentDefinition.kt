/*
 * Koin module that creates a new KidSendInvitationPermission on each injection, with its
 * dependency resolved by type.
 */
package app.di4

import invite.interactor.KidSendInvitationPermission
import org.koin.dsl.module

val AttachmentDefinition = module {
    factory { KidSendInvitationPermission(get()) }
}
