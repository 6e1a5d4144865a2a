package di

import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gives classes built outside Koin's constructor injection the app's shared Moshi, resolved from
 * Koin on first use (e.g. to parse a notification's JSON payload).
 */
class KoinHolder : KoinComponent {
    val service: Lazy<Moshi> = inject()
}
