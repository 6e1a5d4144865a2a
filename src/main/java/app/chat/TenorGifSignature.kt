/*
 * Glide cache key whose identity is a TTL read once from preferences at construction. Signatures
 * with equal TTLs are equal and produce the same disk cache key, so new instances stop matching
 * entries keyed with an older value.
 */
package app.chat

import app.storage.prefs.SharedValue
import app.storage.prefs.SharedValueType
import storage2.SharedPrefsInteractor
import java.nio.ByteBuffer
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking

class TenorGifSignature(private val sharedValues: SharedPrefsInteractor) : com.bumptech.glide.load.Key {
    /**
     * Set from the preference read below before construction completes.
     */
    private var ttlSeconds:Int = 0

    init {
        // runBlocking holds the constructing thread until the preference read finishes.
        runBlocking {
            this@TenorGifSignature.ttlSeconds = (sharedValues.getValueFromPrefs(SharedValueType.TYPE_INTEGER, "tenor_gif_ttl") as SharedValue.SharedIntValue).value
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // putInt fills only the first four of 32 bytes; the zeroed rest are still digested.
        val allocate = ByteBuffer.allocate(32)
        messageDigest.update(allocate.putInt(this.ttlSeconds).array())
    }
    override fun equals(other: Any?): Boolean {
        return other is TenorGifSignature && this.ttlSeconds == other.ttlSeconds
    }
    override fun hashCode(): Int {
        return this.ttlSeconds
    }
}
