/*
 * Builds picker items for months from a string array and for the last 100 years, and finds a
 * year's index.
 */
package base

import android.content.Context
import com.telvero.android.R
import org.threeten.bp.LocalDate
import picker.PickerItem

fun getMonthItems(context: Context): List<PickerItem> {
     return context.resources.getStringArray(R.array.months)
        .map{ PickerItem(it) }
        .toList()
}

fun getYearItems(): List<PickerItem> {
    // Newest first: index 0 is the current year, index 99 the year 99 years earlier.
    val current = generateSequence(LocalDate.now()) { it.minusYears(1) }
        .take(100)
        .map { PickerItem(it.year.toString()) }
        .toList()
        return current
}

fun indexOfYear(year : Int, years: List<PickerItem>): Int {
    val item = years.firstOrNull { it.title == year.toString() }
    // A year not in the list makes firstOrNull give null, and indexOf then returns -1.
    return years.indexOf(item)
}
