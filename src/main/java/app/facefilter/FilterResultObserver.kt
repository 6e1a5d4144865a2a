/*
 * Turns a filter-list result into the fragment's filter list and carousel, or into an error
 * dialog. On success it also stores the resolved file paths of the real filters and then asks the
 * view model to check for an empty carousel.
 */
package app.facefilter

import app.dialogs.showExclamationDialogDefault
import app.editor.events.ResultState
import base.observeInFragment
import com.telvero.android.domain.file.model.FaceFilter

class FilterResultObserver(private val fragment: AbstractFaceFilterFragment<Any>) :
    (ResultState<FaceFilter>) -> Unit {
    override fun invoke(result: ResultState<FaceFilter>) {


        when (result) {
            is ResultState.Success -> {
                // The two nulls are the filterless carousel slots, so fetched filter n lands at
                // position n + 2.
                fragment.filters.clear()
                fragment.filters.add(null)
                fragment.filters.add(null)
                fragment.filters.addAll(result.data)


                val mapped = mutableListOf<String>()
                // Matching empty thumbnails keep this list aligned with filters by index.
                mapped.add("")
                mapped.add("")
                mapped.addAll(result.data.map { it.thumbnailUrl })
                fragment.getViewModel().apply {
                    fragment.filters.filterNotNull().map {
                        resolveFilePath(it.url)
                    }.also {
                        // Only the real filters' resolved paths are written under "filters".
                        pathResolver.writeLines("filters", it)
                    }
                }
                observeInFragment(fragment.getViewModel().captureModeState, fragment,
                    CarouselStateHandler(fragment, mapped))

                fragment.getViewModel().checkEmptyCarousel()

            }
            is ResultState.Error -> {
                showExclamationDialogDefault(fragment,
                    result.error.titleResId,
                    result.error.bodyResId)
            }
        }
    }
}
