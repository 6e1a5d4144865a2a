/*
 * Exposes three bundled font resources as separate Compose font families, each holding exactly one
 * font file.
 */
package font

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import com.telvero.android.R

object MuseoSansFonts {

    val medium = FontFamily(Font(R.font.museosans500))
    val bold = FontFamily(Font(R.font.museosans700))
    val black = FontFamily(Font(R.font.museosans900))
}
