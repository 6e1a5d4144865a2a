/*
 * Decides whether the scorecard button is active. It decodes the JSON payload from the current
 * scorecard context, then checks the payload's date window and companion id.
 */
package app.scorecard

import com.telvero.android.domain.Resource
import com.telvero.android.domain.scorecard.model.ScorecardButtonPayload
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

class ScorecardButtonActiveCheck(
    private val dependencies: ScorecardButtonDependencies,
    private val companionId: String
) {

    operator fun invoke(): Boolean {
        val resource = dependencies.contextSource.getContext()
        // Any resource other than Success yields false before any parsing.
        if (resource !is Resource.Success) {
            return false
        }
        val scorecardButton: ScorecardButtonPayload? =
            dependencies.payloadReader.payloadAdapter.fromJson(resource.data.payload)

        // Active only between the payload's start and end dates and for the matching companion
        val now = ZonedDateTime.now()
        // A null payload or a missing date returns false early. Both strings must be ISO zoned
        // date-time text, or parse throws.
        val startDate = ZonedDateTime.parse(
            scorecardButton?.startDate ?: return false,
            DateTimeFormatter.ISO_ZONED_DATE_TIME
        )
        val endDate = ZonedDateTime.parse(
            scorecardButton?.endDate ?: return false,
            DateTimeFormatter.ISO_ZONED_DATE_TIME
        )
        // Both bounds are exclusive, so a now equal to startDate or endDate counts as inactive.
        return now.isAfter(startDate) &&
                now.isBefore(endDate) &&
                companionId == scorecardButton?.companionId
    }
}
