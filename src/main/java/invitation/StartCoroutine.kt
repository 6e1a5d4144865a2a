/*
 * Exposes performInitialLoading as a suspend function value that returns its Resource unchanged.
 */
package invitation

import com.telvero.android.domain.Resource

internal class StartCoroutine(private val viewModel: IntroViewModel) : suspend () -> Resource<*> {

    override suspend fun invoke(): Resource<*> = viewModel.performInitialLoading()
}
