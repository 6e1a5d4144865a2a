package app.di3

import app.content.model.TelveroActivitiesViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each of the five arguments is fetched from the scope on every invoke, typed by its constructor
 * parameter, and is not kept by this object.
 */
object ActivitiesViewModelFactory : Function2<Scope, ParametersHolder, TelveroActivitiesViewModel> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): TelveroActivitiesViewModel {
        return TelveroActivitiesViewModel(scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
    }
}
