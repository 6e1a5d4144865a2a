package app.video

import android.content.Context
import app.util2.AppUtils
import cd.n_2
import ob.i_2
import ob.p0_2
import sticker.source.StickerFileLoader

class PlayerProvider(context: Context, val playerSource: StickerFileLoader) : VideoInformationProvider {

    init {
        AppUtils.newLazy {
            val builder = p0_2.a_2(context)
            val trackSelector = n_2()
            val extractorProvider = i_2(trackSelector, false)
            // The builder may only be configured and built once
            dd.a_2.g(!builder.o)
            builder.f = extractorProvider
            dd.a_2.g(!builder.o)
            // The flag is set only after f is assigned, so both checks above see it still false on
            // this build.
            builder.o = true
            p0_2(builder)
        }
    }
}
