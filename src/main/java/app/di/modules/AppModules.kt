/*
 * Registers one Koin module with the app's view model definitions and a signup navigation factory.
 * Most constructor arguments come from get(), which resolves each argument by the parameter type
 * it must fill. A few helpers are built inline, so each view model gets its own new instances of
 * them. The module must be loaded into a Koin application started with an Android context, because
 * one definition reads a string resource through androidContext().
 */
package app.di.modules

import app.collections.CollectionViewModel
import app.dravetro.AddPhotoViewModel
import app.dravetro.CodeFragmentViewModel
import app.dravetro.EmailFragmentViewModel
import app.dravetro.ListSelectionViewModel
import app.dravetro.WeightedSumViewModel
import app.signup.DummySignUpViewModel
import app.signup.SignupChildViewModel
import app.signup.SignupViewModel
import app.signup.birthdate.BirthdateViewModel
import com.telvero.android.R
import com.telvero.android.signup.SignupChildActivity
import com.telvero.android.signup.navigation.SignupChildNavigation
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import storage2.SharedPrefsInteractor
import app.signup3.CheckDummyMagicCode
import app.signup3.DraveTroAccount

object AppModules {
    val appModule: Module = module {
            viewModel {
                // DraveTroAccount and SharedPrefsInteractor are built here rather than resolved,
                // so each SignupViewModel gets new instances whose own arguments still come from
                // get().
                SignupViewModel(
                    get(), get(), get(), get(), get(), get(), get(),
                    DraveTroAccount(get(), get(), get(), get(), get()),
                    SharedPrefsInteractor(get()),
                    get(), get(), get(),
                )
            }
            viewModel { WeightedSumViewModel(get(), get()) }
            viewModel { EmailFragmentViewModel(get(), get()) }
            viewModel { CodeFragmentViewModel(get(), get()) }
            viewModel { ListSelectionViewModel() }
            viewModel { AddPhotoViewModel() }
            viewModel { BirthdateViewModel(get(), get()) }
            viewModel {
                // The fifth argument is the resource string with one space in front of it, read
                // each time this view model is created.
                SignupChildViewModel(
                    get(), get(), get(), get(),
                    " " + androidContext().getString(R.string.plg_warning_title_last_separator),
                    CheckDummyMagicCode(get()),
                    SharedPrefsInteractor(get()),
                    get(),
                )
            }
            viewModel { CollectionViewModel() }
            viewModel { DummySignUpViewModel(get(), get()) }
            // Callers must pass the SignupChildActivity as a Koin parameter, and each request
            // yields a new SignupChildNavigation tied to that activity.
            factory { (activity: SignupChildActivity) -> SignupChildNavigation(activity, get()) }
        }
}
