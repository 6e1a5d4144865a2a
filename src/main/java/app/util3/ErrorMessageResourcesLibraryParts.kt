package app.util3

import android.os.Looper
import app.barcode.CodewordEncoder
import app.barcode.EncodingState
import app.codec.StringCodec
import app.dispatch.DispatchingContinuation
import app.encoding.HighLevelEncoding
import com.telvero.android.R
import app.lifecycle.LifecycleHub
import app.lifecycle.LifecycleListener
import kotlin.coroutines.Continuation

/**
 * Combines three roles: a string codec that passes strings through unchanged, a lifecycle hub that
 * starts listeners at once, and a codeword writer that adds a length field and scrambles each
 * codeword by its position; coroutine debug labels. Library internals the shrinker had merged
 * into ErrorMessageResources, kept apart and out of the build as the app calls none of them.
 */
class ErrorMessageResourcesLibraryParts() : StringCodec, LifecycleHub, CodewordEncoder {
    /**
     * The variant argument is ignored, so both constructors build the same object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(variant: Int) : this()

    // Listeners are started as soon as they are added; removal needs no work.
    override fun addListener(listener: LifecycleListener) {
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {}

    /**
     * Consumes characters until the look-ahead leaves this mode or the message ends. It then
     * writes a length field and the data, each codeword randomized. At least one codeword is
     * always written, even when no character is consumed.
     */
    override fun writeCodewords(state: EncodingState) {
        // The first char reserves room for the length field.
        val buffer = StringBuilder().append('\u0000')
        while (state.hasMoreCharacters()) {
            buffer.append(state.currentChar)
            // The position moves past the appended char first, so the look-ahead judges the rest
            // of the message, not the char just taken.
            val position = ++state.position
            // The look-ahead is asked with current mode 5. Any other answer sets newEncoding to 0
            // and ends this run, leaving the remaining characters for that encoding.
            if (HighLevelEncoding.lookAheadTest(state.message, position, 5) != 5) {
                state.newEncoding = 0
                break
            }
        }
        // Counts data chars only; the placeholder at index 0 is excluded.
        val dataCount = buffer.length - 1
        // The extra 1 counts the one-char length field. For example, 10 codewords already written
        // plus 20 data chars gives 31.
        val currentSize = state.codewordCount + dataCount + 1
        state.updateSymbolInfo(currentSize)
        // True when the chosen symbol still has room after this run, e.g. capacity 36 with
        // currentSize 31.
        val mustPad = state.symbolInfo.dataCapacity - currentSize > 0
        // The length is filled in only when more data or padding follows; otherwise the zero
        // placeholder is written as is.
        if (state.hasMoreCharacters() || mustPad) {
            // Up to 249 the count fits in the single reserved char.
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                // Counts above 1555 are rejected. At 1555 the two chars are 255 and 55.
                if (dataCount > 1555) {
                    throw IllegalStateException("Message length not in valid ranges: $dataCount")
                }
                // Two-char form: 300 becomes 250 (300 / 250 + 249) then 50 (300 % 250). The second
                // char is inserted after the first, so the data shifts by one.
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }
        // Each codeword is randomized by its position before it is written.
        for (index in 0 until buffer.length) {
            // The offset (codewordCount + 1) * 149 % 255 + 1 is always in 1..255. With
            // codewordCount 0 it is 150, so a char of 200 gives 350 and then 94. The length chars
            // are set before this loop, so they are randomized too.
            var value = (state.codewordCount + 1) * 149 % 255 + 1 + buffer[index].code
            // For chars up to 255 the sum is at most 510, so one subtraction of 256 brings it back
            // into 0..255.
            if (value > 255) {
                value -= 256
            }
            // codewordCount is reread for every char, so each offset comes from the count at the
            // moment that char is written.
            state.writeCodeword(value.toChar())
        }
    }

    /**
     * Returns the string unchanged; no parsing happens.
     */
    override fun decode(value: String): Any = value

    /**
     * Throws ClassCastException for anything that is not a String.
     */
    override fun encode(value: Any): String = value as String

    companion object {
        /**
         * Uses the identity hash, so an overridden hashCode does not change it. The result is
         * lowercase hex without leading zeros, e.g. 255 becomes "ff".
         */
        @JvmStatic
        fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))

        /**
         * Builds a debug label for a continuation without letting a failing toString escape.
         */
        @JvmStatic
        fun debugString(continuation: Continuation<*>): String =
            if (continuation is DispatchingContinuation<*>) {
                // This type's own toString is used unchanged.
                continuation.toString()
            } else {
                // If the continuation's toString throws, its class name is used instead, so a
                // label is still produced.
                runCatching { "$continuation@${hexAddress(continuation)}" }
                    .getOrElse { "${continuation.javaClass.name}@${hexAddress(continuation)}" }
            }

        /**
         * False on any thread whose looper is not the main one. That includes threads with no
         * looper, where myLooper returns null.
         */
        @JvmStatic
        fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()
    }
}
