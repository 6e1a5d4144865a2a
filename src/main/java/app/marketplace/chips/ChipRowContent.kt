/*
 * Builds the category chip row. For each index it reads one ChipCategory, derives edge padding and
 * a 40 size value, and uses the category colour for the chip at selectedIndex and grey for the
 * others. It wires a click lambda that passes the index to onCategoryClick. Icon and title are
 * separate lambdas reading the same category.
 */
package app.marketplace.chips

import b1.i2_2
import b1.k0_2
import b1.l0
import b1.w4_2
import com.telvero.android.R
import f1.j_2
import of.w0_2
import t0.m0_2
import t0.t0_2
import font.MuseoSansFonts
import u0.n0_2

// LazyRow content for the category chip row
class ChipRowContent(
    val selectedIndex: Int,
    val changedFlags: Int,
    val categories: List<ChipCategory>,
    val onCategoryClick: (Int) -> Unit
) : Function1<n0_2, Unit> {

    // renders a chip item for each category
    override fun invoke(lazyRow: n0_2) {
        lazyRow.a(
            categories.size,
            { index: Int ->
                categories[index]
                null
            },
            m1.b_2.c(-1091073711, { item: u0.f_2, index: Int, composer: j_2, changed: Int ->
                val category = categories[index]
                // start padding: wider for the first item
                val padding = when (index) {
                    // Example with three categories: index 0 gets start 20 and end 0, index 1 gets
                    // 12 and 0, and index 2 gets 12 and 20. With one category, index 0 matches
                    // first, giving 20 on both sides.
                    0 -> 20f
                    categories.size - 1 -> 12f
                    else -> 12f
                }
                // sets end padding for the last item
                val endPadding = if (index == categories.size - 1) 20f else 0f
                val modifier = w0_2.p0(q1.f_2.a_2.x, padding, 0f, endPadding, 0f, 10)
                    .let { t0_2.e(it, 40f) }
                // the selected chip takes its category colour, the others grey
                val iconColor = if (selectedIndex == index) category.colorResId else R.color.gray_9c
                // iconColor reaches only chipColors, while icon and title below always pass
                // R.color.white. A selectedIndex matching no index leaves every chip grey.
                val resolvedColor = m2.b_2.a(iconColor, composer)
                // creates the chip color scheme
                val chipColors = k0_2.a(resolvedColor, composer, 62)
                // click callback cached per (callback, index)
                composer.e(511388516)
                // Kotlin's Boolean `or` does not short-circuit, so both G calls run on every pass.
                val keysChanged = composer.G(onCategoryClick) or composer.G(index)
                var onClick = composer.f()
                // The lambda is rebuilt only when keysChanged is true or the value from f() equals
                // j_2.a_2.a. Otherwise the earlier value is passed on unchanged.
                if (keysChanged || onClick == j_2.a_2.a) {
                    // The lambda captures index, so the third chip calls onCategoryClick(2).
                    onClick = { onCategoryClick.invoke(index) }
                    composer.C(onClick)
                }
                composer.E()
                @Suppress("UNCHECKED_CAST")
                l0.a(
                    onClick as () -> Unit, modifier, false, null, null, null, chipColors,
                    m1.b_2.b(composer, -1098746285, { composer2: j_2, _: Int ->
                        // chip icon
                        val iconModifier = t0_2.e(
                            t0_2.g(w0_2.p0(q1.f_2.a_2.x, 10f, 10f, 0f, 10f, 4), 16f), 16f
                        )
                        i2_2.a(
                            m2.d_2.a(category.iconResId, composer2), "chip icon", iconModifier,
                            m2.b_2.a(R.color.white, composer2), composer2, 440, 0
                        )
                    }),
                    m1.b_2.b(composer, 285891708, { rowScope: m0_2, composer2: j_2, _: Int ->
                        // chip title
                        val textModifier = w0_2.p0(t0_2.d(q1.f_2.a_2.x), 0f, 4f, 6f, 4f, 1)
                        w4_2.b(
                            eg.a_2.j0(category.titleResId, composer2), textModifier,
                            m2.b_2.a(R.color.white, composer2),
                            a2.b_2.M(14),
                            null, null, MuseoSansFonts.fontFamily, 0L, null, a3.g(3),
                            0L, 0, false, 0, 0, null, null, composer2, 1575936, 0, 130480
                        )
                    }),
                    composer, 113246208, 60
                )
            }, true)
        )
    }
}
