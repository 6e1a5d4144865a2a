package contactprofile

import app.callbacks2.ViewTypeMapper

// Maps each of ViewTypeMapper's six values to its 1-based case index
object SizeTable {
    /**
     * Writing indices 0 to 5 assumes values(6) returns at least six entries.
     */
    val sizes = IntArray(ViewTypeMapper.values(6).size).apply {
        this[0] = 1
        this[1] = 2
        this[2] = 3
        this[3] = 4
        this[4] = 5
        this[5] = 6
    }
}
