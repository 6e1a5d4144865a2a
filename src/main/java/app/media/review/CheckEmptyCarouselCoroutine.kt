/*
 * Decides whether the media-capture screen shows an empty-carousel banner, and which one. `invoke`
 * builds three flows, each moved onto the analytics repository's IO dispatcher with `flowOn`: the
 * account, the view model's `garraNoState` as a flow, and two stored user-context flags. It then
 * combines them. `combine` emits only after all three have emitted once, and then again on every
 * later emission from any of them. Each combined value goes through `EmptyCarouselStateCombiner`
 * to a `BannerState`, which `EmptyCarouselStateCollector` posts into `captureModeState`.
 */
package app.media.review

import androidx.lifecycle.asFlow
import app.chat.BannerState
import app.editor.events.ResultState
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.auth.repository.model.Account
import com.telvero.android.domain.userContext.model.UserContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn

class CheckEmptyCarouselCoroutine(private val viewModel: MediaCaptureViewModel) {

    suspend operator fun invoke() {
        // Get the flow of the account state
        val hasClaimedWelcome = viewModel.subscriptionRepository.executeWithFlow(false).flowOn(viewModel.analyticsRepository.ioDispatcher)

        // Get the flow for checking if facefilter is empty
        val isFilterEmpty = viewModel.garraNoState.asFlow().flowOn(viewModel.analyticsRepository.ioDispatcher)

        // Get the flow of the contexts
        val hasSeenEmptyStates = viewModel.userRepository.store.sendBatch(listOf("has-seen-facefilter-gift-empty-state", "has-seen-facefilter-marketplace-empty-state")).flowOn(viewModel.analyticsRepository.ioDispatcher)

        // Combine the account, face filter and context flows into the banner state
        combine(hasClaimedWelcome, isFilterEmpty, hasSeenEmptyStates) { claimedWelcome, filters, seenEmptyStates ->
            EmptyCarouselStateCombiner()(claimedWelcome, filters, seenEmptyStates)
        }.collect(EmptyCarouselStateCollector(viewModel))
    }

    /**
     * Pure mapping from the three latest inputs to a banner. It keeps no state, so a new instance
     * per emission gives the same result.
     */
    class EmptyCarouselStateCombiner() {
        operator fun invoke(claimedWelcome: Resource<*>, filters: ResultState<*>, hasSeenEmptyStates: Resource<*>): BannerState {

            return when {

                // A banner can show only when all three inputs are successes. Any loading or error
                // state among them yields `BannerState.Empty`.
                claimedWelcome is Resource.Success && filters is ResultState.Success && hasSeenEmptyStates is Resource.Success -> {
                    when {
                        // Gift banner when there are no filters, the account's `hasClaimedJalriZo`
                        // is exactly false, and the first flag is missing or has payload "false".
                        // A null `hasClaimedJalriZo` matches neither branch.
                        filters.data.isEmpty() && (claimedWelcome.value as Account).hasClaimedJalriZo == false && ((hasSeenEmptyStates.value as List<UserContext>).isEmpty() || (hasSeenEmptyStates.value as List<UserContext>)[0].payload == "false") ->
                            BannerState.Visible(
                                R.string.txt_empty_tray_filters_title,
                                R.string.txt_empty_tray_filters_body,
                                R.drawable.ic_welcome_gift,
                                R.string.txt_see_gifts
                            )
                        // Marketplace banner for accounts where `hasClaimedJalriZo` is true. It
                        // needs fewer than two flags, or a second flag with payload "false". For
                        // example, empty filters, true, and a one-element list give this banner
                        // whatever that element holds.
                        filters.data.isEmpty() && (claimedWelcome.value as Account).hasClaimedJalriZo == true && ((hasSeenEmptyStates.value as List<UserContext>).size < 2 || (hasSeenEmptyStates.value as List<UserContext>)[1].payload == "false") ->
                            BannerState.Visible(
                                R.string.txt_empty_tray_filters_browse_title,
                                R.string.txt_empty_tray_filters_browse_body,
                                R.drawable.ic_marketplace_icon,
                                R.string.text_face_filters_category
                            )
                        else -> BannerState.Empty
                    }
                }

                else -> BannerState.Empty
            }
        }
    }

    /**
     * `emit` casts each value to `BannerState`, so the combined flow must emit only those.
     * `postValue` lets it post from any dispatcher.
     */
    class EmptyCarouselStateCollector(private val viewModel: MediaCaptureViewModel) : FlowCollector<Any> {
        override suspend fun emit(value: Any) {
            viewModel.captureModeState.postValue(value as BannerState)
        }
    }
}
