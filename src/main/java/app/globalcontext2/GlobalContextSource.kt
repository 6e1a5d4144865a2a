/*
 * Declares four ways to obtain a GlobalContext wrapped in a Resource; each call returns its result
 * directly rather than through a stream.
 */
package app.globalcontext2

import com.telvero.android.domain.Resource
import com.telvero.android.domain.global.model.GlobalContext

interface GlobalContextSource {
    fun loadGlobalContext(): Resource<GlobalContext>

    fun refreshGlobalContext(): Resource<GlobalContext>

    fun observeGlobalContext(): Resource<GlobalContext>
    fun globalContextState(): Resource<GlobalContext>
}
