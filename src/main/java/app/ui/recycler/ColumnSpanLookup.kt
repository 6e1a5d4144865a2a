package app.ui.recycler

import androidx.recyclerview.widget.GridLayoutManager

abstract class ColumnSpanLookup(val spanCount: Int) : GridLayoutManager.SpanSizeLookup() {
    /**
     * Both counts default to 0 and must be set before layout; with totalItems at 0 every item
     * follows the fewer-than-columns path.
     */
    var totalItems = 0
    var trailingItems = 0

    class FillRowSpanLookup(spanCount: Int) : ColumnSpanLookup(spanCount) {
        /**
         * Gives 1 for an even spanCount and 2 for an odd one: 4*1/4 = 1, 3*2/3 = 2. A spanCount of
         * 0 throws ArithmeticException.
         */
        val partialSpan = spanCount * (if(spanCount % 2 == 0) 1 else 2) / spanCount

        override fun getSpanSize(position: Int): Int {
            // While fewer items than columns are shown, the trailing items share the whole row.
            if (totalItems < spanCount) {
                // Example: spanCount 3, trailingItems 2, partialSpan 2 gives 3/2*2 = 3.0, so span
                // 3. The float result is truncated by toInt().
                val rawCount = spanCount.toFloat() / trailingItems * partialSpan
                return rawCount.toInt()
            }
            return partialSpan
        }
    }

    class TailSpanLookup(spanCount: Int) : ColumnSpanLookup(spanCount) {
        override fun getSpanSize(position: Int): Int {
            // Full span while fewer items than columns are shown.
            if (totalItems < spanCount) {
                return spanCount
            }

            // Trailing items take the full span, all others a single column.
            if (trailingItems != 0 && position > totalItems - 1 - trailingItems) {
                return spanCount
            }

            return 1
        }
    }
}
