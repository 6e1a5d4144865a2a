/*
 * Keeps one PrefetchController across recompositions and recreates it when the prefetch state,
 * subcompose layout state or host view changes.
 */
package lazy.list

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.platform.LocalView

@Composable
internal fun prefetch(
    prefetchState: PrefetchState,
    itemContentFactory: ItemFactory,
    subcomposeLayoutState: SubcomposeLayoutState
) {
    val view = LocalView.current
    // itemContentFactory is not a key, so a new factory alone keeps the old controller.
    remember(subcomposeLayoutState, prefetchState, view) {
        PrefetchController(prefetchState, subcomposeLayoutState, itemContentFactory, view)
    }
}
