/*
 * Saves one activity's count and feeling into the stored completed list, then calls
 * persistActivities. It reads and mutates the view model's completedActivities, so that list
 * should be loaded first. The save analytics are launched separately and go ahead even if the save
 * stops early.
 */
package app.scorecard2

import androidx.lifecycle.viewModelScope
import app.scorecard.SetCompletedActivitiesContinuation
import com.telvero.android.domain.scorecard.model.ScorecardUserActivityPayload
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SetCompletedActivities(
  private val viewModel: ScorecardActivitiesViewModel,
  private val selectedItem: ScorecardState.Activity2
) {
    suspend operator fun invoke() {
        // Analytics are sent only for items that have a name. They are launched before the count
        // and feeling checks, so an incomplete item still logs.
        selectedItem.name?.let { name ->
            viewModel.viewModelScope.launch { SendSaveAnalytics(viewModel, name).invoke() }
        }

        // Nothing is stored unless the item has both a count and a feeling.
        val count = selectedItem.count ?: return
        val feeling = selectedItem.feeling ?: return
        val newItem =
            ScorecardUserActivityPayload(
                activityId = selectedItem.id,
                count = count,
                feeling = feeling
            )

        val updatedList = mutableListOf<ScorecardUserActivityPayload>()
        // Stored entries with the same id get the new values in place; a new payload is added only
        // when none match or the list is null. For example, stored [A] with a save for B gives [B,
        // A], while a save for A gives [A] with A updated.
        viewModel.completedActivities
            ?.filter { it.activityId == selectedItem.id }
            ?.map { previousItem ->
                previousItem.count = count
                previousItem.feeling = feeling
            }
            ?.takeIf { it.isNotEmpty() }
            ?: updatedList.add(newItem)

        // The existing entries, including any just updated, follow the new item.
        viewModel.completedActivities?.let { updatedList.addAll(it) }

        val context = viewModel.scorecardUseCases.scorecardContext
        // Writes the merged list on the IO dispatcher before persistActivities is called.
        withContext(Dispatchers.IO) { SetCompletedActivitiesContinuation(context, updatedList)() }
        viewModel.persistActivities()
    }
}
