/*
 * Builds ContactProfileViewModel from thirteen dependencies: a profile data loader, image upload
 * and image sizing, adult and child account updates, an invitation permission, four permission
 * toggles, a connectivity status publisher and two analytics types.
 */
package app.di3

import analytics2.RegistrationAnalyticsInteractor
import analytics2.SendAnalyticsEvent
import app.file.media.GetImageSizeKt
import app.file.media.UploadImageFile
import app.koin.DefinitionParameters
import app.koin.KoinScope
import app.settings.permissions.ToggleChildFollowPathPermission
import app.settings.permissions.ToggleChildVideoCallPermission
import app.settings.permissions.TogglePresenceIndicatorPermission
import app.settings.permissions.ToggleTypingIndicatorPermission
import app.signup3.UpdateAdultAccount
import app.signup3.UpdateChildAccount
import app.socket.subscribe.ConnectivityStatusPublisher
import contactprofile.ContactProfileViewModel
import contactprofile.ProfileDataLoader
import invite.interactor.KidSendInvitationPermission

/**
 * The four Toggle permission types fill positions seven to ten, after KidSendInvitationPermission,
 * and the two analytics types come last. Any reordering must follow the constructor's parameter
 * list.
 */
val MultiDependencyViewModelDefinition: KoinScope.(DefinitionParameters) -> ContactProfileViewModel = { ContactProfileViewModel(get<ProfileDataLoader>(), get<UploadImageFile>(), get<GetImageSizeKt>(), get<UpdateAdultAccount>(), get<UpdateChildAccount>(), get<KidSendInvitationPermission>(), get<ToggleChildVideoCallPermission>(), get<ToggleChildFollowPathPermission>(), get<TogglePresenceIndicatorPermission>(), get<ToggleTypingIndicatorPermission>(), get<ConnectivityStatusPublisher>(), get<SendAnalyticsEvent>(), get<RegistrationAnalyticsInteractor>()) }
