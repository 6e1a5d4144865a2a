package app.di.definitions

import renvebex.RenveBexViewModel
import com.telvero.android.wallet.renvebex.model.RenveBexArgs
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object RenveBexViewModelDef : Function2<Scope, DefinitionParameters, RenveBexViewModel> {
    override fun invoke(p1: Scope, p2: DefinitionParameters): RenveBexViewModel {
        // The caller must pass RenveBexArgs as the first definition parameter. Without it,
        // resolution fails.
        val (args: RenveBexArgs) = p2
        return RenveBexViewModel(args)
    }
}
