/*
 * A selectable titled entry whose equality and hash both depend on the title and the current
 * selection flag.
 */
package picker

class PickerItem(var title: String) {
    var isSelected = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PickerItem) return false
        if (isSelected != other.isSelected) return false
        return title == other.title
    }

    /**
     * Both fields are mutable and feed the hash, so change them only while the item sits outside
     * hashed collections.
     */
    override fun hashCode(): Int = (if (isSelected) 1 else 0) * 31 + title.hashCode()

    override fun toString(): String = "PickerItem(isSelected=$isSelected, title=$title)"
}
