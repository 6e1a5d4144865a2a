package app.di.modules

import app.collections.CollectionViewModel
import app.dravetro.AddPhotoViewModel
import app.dravetro.CodeFragmentViewModel
import app.dravetro.EmailFragmentViewModel
import app.dravetro.ListSelectionViewModel
import app.dravetro.WeightedSumViewModel
import app.signup.DummySignUpViewModel
import app.signup.SignupViewModel
import app.signup.birthdate.BirthdateViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import storage2.SharedPrefsInteractor
import app.signup3.DraveTroAccount

object AppModules {
    val appModule: Module = module {
            viewModel {
                // The use cases are built inline, so each SignupViewModel gets fresh instances
                // instead of resolving them through get().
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
            viewModel { CollectionViewModel() }
            viewModel { DummySignUpViewModel(get(), get()) }
        }
}
