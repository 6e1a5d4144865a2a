package security

import app.di4.AuthDependenciesFactory
import app.di4.DeleteAdultAccountFactory
import app.di4.GetChildInteractorFactory
import app.di4.GetFamilyAttributesFactory
import app.di4.SaveDummyAuthTokenFactory
import app.di4.VerifyAndChangeEmailFactory
import app.di4.UpdateChildAccountFactory
import app.videocall2.SharedCallState
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Account and credential operations: auth dependencies, the dummy account token, email change,
 * account deletion and the child and family account interactors.
 */
val securityModule: Module = module {
    factory(definition = AuthDependenciesFactory)
    single(definition = SaveDummyAuthTokenFactory)
    factory(definition = VerifyAndChangeEmailFactory)
    factory(definition = DeleteAdultAccountFactory)
    factory(definition = GetChildInteractorFactory)
    factory(definition = GetFamilyAttributesFactory)
    factory(definition = UpdateChildAccountFactory)
    // One shared restart state: the account-control interceptor sets it, the start screen reads it.
    single { SharedCallState() }
}
