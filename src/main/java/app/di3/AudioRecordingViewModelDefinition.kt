/*
 * Constructs an AudioRecordingViewModel from two scope-resolved dependencies, each looked up by
 * the type the constructor expects at that position.
 */
package app.di3

import audiorecording.AudioRecordingViewModel
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object AudioRecordingViewModelDefinition : Function2<Scope, DefinitionParameters, AudioRecordingViewModel> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): AudioRecordingViewModel = AudioRecordingViewModel(
        scope.get(), scope.get()
    )

}
