/*
 * Sends the child birthday event, or its link variant when isLink is set, with the age value and a
 * month-and-year text as parameters.
 */
package analytics2

import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsParam
import org.threeten.bp.DateTimeException
import org.threeten.bp.Month
import org.threeten.bp.format.TextStyle
import java.util.Locale

internal suspend fun RegistrationAnalyticsInteractor.ChildBirthdateContinuation(birthMonth: Int?, birthYear: Int?, age: Int,isLink:Boolean) {
    // A month outside 1 to 12 throws DateTimeException and, like a null month, leaves monthName
    // null.
    val monthName = birthMonth?.let {
        try {
            Month.of(it).getDisplayName(TextStyle.FULL_STANDALONE, Locale.US)
        } catch (e: DateTimeException) {
            null
        }
    }

    // Month 3 and year 2015 give "March 2015"; a null part prints as "null".
    val birthday = "$monthName $birthYear"
    val params = mutableListOf<Pair<AnalyticsParam, Any>>()
    val ageValue = age.toAgeValue()
    params.add(Pair(AnalyticsParam.BIRTHDAY, ageValue))
    params.add(Pair(AnalyticsParam.DATE, birthday))


    val event: AnalyticsEvent = if(isLink){
         AnalyticsEvent.CHILD_BIRTHDAY_LINK
    }else{
        AnalyticsEvent.CHILD_BIRTHDAY
    }
    analyticsRepository.sendEventWithParams(
        event,
        params
    )
}
