package com.telvero.android.commerce

import androidx.test.core.app.ApplicationProvider
import app.itemrequest.ItemRequestValidator
import com.jakewharton.threetenabp.AndroidThreeTen
import com.telvero.android.data.common.model.ItemRequestEntity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

/** A kid may ask for coins for an item again only once the earlier request has expired. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ItemRequestValidatorTest {
    @Before
    fun setUp() = AndroidThreeTen.init(ApplicationProvider.getApplicationContext<android.app.Application>())

    private fun request(expiresAt: ZonedDateTime) = ItemRequestEntity(
        ZonedDateTime.now().format(DateTimeFormatter.ISO_ZONED_DATE_TIME),
        expiresAt.format(DateTimeFormatter.ISO_ZONED_DATE_TIME),
    ).toModel()

    @Test
    fun pendingRequestBlocksAnother() {
        assertFalse(ItemRequestValidator.isValid(request(ZonedDateTime.now().plusHours(2))))
    }

    @Test
    fun expiredRequestAllowsAnother() {
        assertTrue(ItemRequestValidator.isExpired(request(ZonedDateTime.now().minusMinutes(1))))
    }
}
