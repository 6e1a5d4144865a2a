package injection2

import app.content.ContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds the ContentRepository over the CDN's MarkupApi resolved from scope.
 */
val ContentRepositoryDefinition: Scope.(ParametersHolder) -> ContentRepository = { ContentRepository(get()) }
