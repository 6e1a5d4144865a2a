package app.scorecard2

import com.telvero.android.domain.Resource
import com.telvero.android.domain.scorecard.model.ScorecardActivitiesPayload

/**
 * When the activity fetch is not a Success, the form LiveData is left unchanged.
 */
internal suspend fun ScorecardActivitiesViewModel.getScorecardItems() {

    selectedChoices = loadCompletedActivities()

    val allActivities =
        app.scorecard.ScorecardActivitiesContinuation(scorecardUseCases.buttonSource)()

    if (allActivities is Resource.Success) {

        val adapter = userUseCases.payloadAdapter
        val payload = (allActivities.value).payload

        // If parsing yields null, the list holds only the completed choices.
        val activities = adapter
            .fromJson(payload) as List<ScorecardActivitiesPayload>?

        val activeActivities = activities?.map { ScorecardState.Activity2(
            id = it.id,
            name = it.name
        ) }

        formItemsLiveData.value =
            buildList<ScorecardState> {
                    // Catalogue rows come first, so on a shared id the catalogue entry is kept. It
                    // takes the choice's count and feeling, and its name only when its own is null.
                    activeActivities.orEmpty()
                    .plus(selectedChoices)
                    // Entries sharing an id collapse into the first one, borrowing a missing name from later ones
                    .groupingBy { it.id }
                    .reduce { _, merged, item -> merged.copy(name = merged.name ?: item.name, count = merged.count ?: item.count, feeling = merged.feeling ?: item.feeling) }
                    .values
                    .toList()
                    .sortedWith(ActivityIdComparator())
                .let { activities ->
                    add(
                        ScorecardState.Heading(
                            selectedChoices.size,
                            activities.size
                        )
                    )
                    addAll(activities)
                }
                }

    }

}
