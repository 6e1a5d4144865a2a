/*
 * Collects the repository's emoji resource flow and turns each emission into an EmojiState set on
 * the view model. flowOn moves only the upstream work onto the tracker's default dispatcher.
 * Collection stays on the launching coroutine's dispatcher, so setValue runs there. A flow that
 * emits several times updates the state each time.
 */
package evnetro

import com.telvero.android.domain.Resource
import com.telvero.android.domain.file.model.Emojis
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import errors.getErrorMessage

class GetEmojisCoroutine(private val viewModel: EvneTroFragmentViewModel) {

    suspend operator fun invoke() {
        (viewModel.emojiRepository.service.companionsFlow() as Flow<Resource<Emojis>>).flowOn(viewModel.analyticsTracker.defaultDispatcher)
            .collect(GetEmojisCollector(viewModel))
    }

    private class GetEmojisCollector(private val viewModel: EvneTroFragmentViewModel)
        : FlowCollector<Resource<Emojis>> {
        /**
         * Any non-success resource becomes an Error state.
         */
        override suspend fun emit(value: Resource<Emojis>) {
            viewModel.emojisState.setValue(
                when(value) {
                    is Resource.Success -> EmojiState.Success(value.value.emojis)
                    else -> EmojiState.Error(getErrorMessage(value))
                }
            )
        }

    }
}
