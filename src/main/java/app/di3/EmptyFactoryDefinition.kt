package app.di3

import audiomessage.GalleryCache
import org.koin.core.parameter.ParametersHolder as DefinitionParameters
import org.koin.core.scope.Scope

object EmptyFactoryDefinition : Function2<Scope, DefinitionParameters, GalleryCache> {
    /**
     * GalleryCache needs no dependencies; each invoke returns a fresh instance.
     */
    override fun invoke(scope: Scope, parameters: DefinitionParameters): GalleryCache = GalleryCache()
}
