/*
 * Builds a MediaReviewerViewModel from eight dependencies, each resolved from the scope by the
 * type the constructor declares at that position, so the lookups follow the constructor's own
 * argument order.
 */
package app.di3

import app.media.review.MediaReviewerViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EightServiceViewModelDefinition : Function2<Scope, DefinitionParameters, MediaReviewerViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): MediaReviewerViewModel = MediaReviewerViewModel(
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get(),
        scope.get()
    )

}
