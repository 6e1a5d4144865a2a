/*
 * Returns a new ProductMapper with no dependencies; nothing is read from the scope or from the
 * parameters passed in.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope
import app.storeproduct.mapper.ProductMapper

internal object ProductMapperDefinition : Lambda<ProductMapper>(2),Function2<Scope,ParametersHolder,ProductMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ProductMapper {
        return ProductMapper()
    }
}
