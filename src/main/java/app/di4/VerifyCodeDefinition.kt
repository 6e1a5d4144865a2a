/*
 * Koin module that shares one VerifyCode instance per container, built with one resolved
 * dependency.
 */
package app.di4

import com.telvero.android.domain.interactor.VerifyCode
import org.koin.dsl.module

val VerifyCodeDefinition = module {
    single { VerifyCode(get()) }
}
