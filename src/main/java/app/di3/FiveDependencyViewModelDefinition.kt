/*
 * Builds an InformationFieldViewModel from five scope lookups and ignores passed parameters. Each
 * lookup happens at creation, so a missing registration makes creation fail.
 */
package app.di3

import analytics2.SendAnalyticsEvent
import app.fields.InformationFieldViewModel
import app.messaging3.UpdateNicknameInteractor
import app.signup3.UpdateAdultAccount
import app.signup3.UpdateChildAccount
import domain.auth.interactor.GetCurrentAccountInteractor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FiveDependencyViewModelDefinition :
    Function2<@ParameterName(name = "\$this\$viewModel") Scope, @ParameterName(name = "it") ParametersHolder, InformationFieldViewModel> {
    /**
     * Argument names do not match their types: accountRepository receives
     * UpdateNicknameInteractor, and informationRepository receives GetCurrentAccountInteractor.
     */
    override fun invoke(
        originalViewModel: Scope,
        defs: ParametersHolder,
    ): InformationFieldViewModel = InformationFieldViewModel(
        informationRepository = originalViewModel.get<GetCurrentAccountInteractor>(),
        accountRepository = originalViewModel.get<UpdateNicknameInteractor>(),
        childAccountRepository = originalViewModel.get<UpdateChildAccount>(),
        adultAccountRepository = originalViewModel.get<UpdateAdultAccount>(),
        analyticsTracker = originalViewModel.get<SendAnalyticsEvent>(),
    )
}
