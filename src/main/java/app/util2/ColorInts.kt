package app.util2

import android.graphics.Color
import wallpaper3.Color2

/** The color as an ARGB int, parsed from its "#RRGGBB" or "#AARRGGBB" hex. */
fun Color2.toColorInt(): Int = Color.parseColor(hex)
