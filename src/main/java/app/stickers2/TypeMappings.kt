/*
 * Lookup table sized by ViewTypeMapper.values(5), mapping indices 0,1,2,3,4 to 1,3,2,4,5.
 */
package app.stickers2

import app.callbacks2.ViewTypeMapper

object TypeMappings {
    val mapping = IntArray(ViewTypeMapper.values(5).size)
    init {
        mapping[0] = 1
        mapping[2] = 2
        mapping[1] = 3
        mapping[3] = 4
        mapping[4] = 5
    }
}
