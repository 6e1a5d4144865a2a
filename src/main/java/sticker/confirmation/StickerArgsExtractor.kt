/*
 * Reads the sticker confirmation arguments that the fragment factory stores under
 * "sticker_pack_data_extras", using the Bundle call that suits the running Android version.
 */
package sticker.confirmation

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import com.telvero.android.conversations.billing.stickers.StickerConfirmationArgs

class StickerArgsExtractor {
    companion object {
        fun getArgs(arguments: Bundle?): StickerConfirmationArgs? {
            if (arguments == null) return null
            // API 33 and later use the typed getParcelable. Older versions read an untyped
            // Parcelable, and the safe cast gives null for another type, just as a missing key
            // does.
            val data: StickerConfirmationArgs? =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    arguments.getParcelable(
                        "sticker_pack_data_extras",
                        StickerConfirmationArgs::class.java
                    )
                } else {
                    arguments.getParcelable<Parcelable>("sticker_pack_data_extras") as? StickerConfirmationArgs
                }
            return data
        }
    }
}
