package utils

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.telvero.android.conversations.dummy.ScheduledPublicationWorker
import com.telvero.android.domain.companions.model.ScheduledPublication
import java.util.concurrent.TimeUnit

/**
 * Queues [ScheduledPublicationWorker] to announce [publication] once its interval (in seconds) has
 * passed. The work is unique per publication id, so a publication the server lists again is not
 * announced twice.
 */
fun schedulePublication(publication: ScheduledPublication, context: Context) {
    val request = OneTimeWorkRequestBuilder<ScheduledPublicationWorker>()
        .setInitialDelay(publication.interval.toLong(), TimeUnit.SECONDS)
        .setInputData(
            workDataOf(
                "bannerMessage" to publication.bannerMessage,
                "companionID" to publication.companionID,
                "companionName" to publication.companionName,
                "companionThumbnailURL" to publication.companionThumbnailURL,
            )
        )
        .build()
    WorkManager.getInstance(context)
        .enqueueUniqueWork(publication.publicationID, ExistingWorkPolicy.KEEP, request)
}
