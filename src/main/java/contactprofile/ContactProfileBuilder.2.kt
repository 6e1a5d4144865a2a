package contactprofile

/**
 * Fluent builder for profile items, where each setter returns a builder for chaining.
 */
interface ContactProfileBuilder {
    fun setEnabled(enabled: Boolean): ContactProfileBuilder
    fun setName(name: String?): ContactProfileBuilder
    fun build(): ArrayList<ContactProfileItem>
}
