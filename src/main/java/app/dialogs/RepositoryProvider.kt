/*
 * Looks up a GetPLGList instance in the Koin scope of the given component on each invocation, with
 * no qualifier or parameters.
 */
package app.dialogs

import android.content.ComponentCallbacks
import plg.interactor.GetPLGList
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi

class RepositoryProvider(private val callbacks: ComponentCallbacks) : () -> GetPLGList {
    @OptIn(KoinInternalApi::class)
    override fun invoke(): GetPLGList = callbacks.getKoinScope().get(GetPLGList::class, null, null)
}
