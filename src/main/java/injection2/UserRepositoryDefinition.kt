/*
 * Builds a NotificationPager from one dependency whose type Koin infers from the constructor
 * parameter; resolution fails if the scope cannot supply it.
 */
package injection2

import org.koin.core.parameter.ParametersHolder
import app.notification.NotificationPager
import kotlin.jvm.internal.Lambda
import org.koin.core.scope.Scope

internal object UserRepositoryDefinition : Lambda<NotificationPager>(2),Function2<Scope,ParametersHolder,NotificationPager> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): NotificationPager {
        return NotificationPager(scope.get())
    }
}
