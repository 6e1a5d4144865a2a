package contactprofile

/**
 * Fluent builder for profile items. Setters return the builder so calls can chain; a null name
 * clears it.
 */
interface ContactProfileBuilder {

    fun setName(name: String?): ContactProfileBuilder
    fun setEnabled(enabled: Boolean): ContactProfileBuilder
    fun build(): List<ContactProfileItem>
}
