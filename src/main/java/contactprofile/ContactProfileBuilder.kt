package contactprofile

import java.util.ArrayList

/**
 * Setters return the builder so calls can chain. build returns a list of unspecified element type.
 */
interface ContactProfileBuilder {

    fun setName(name: String): ContactProfileBuilder
    fun setEnabled(enabled: Boolean): ContactProfileBuilder
    fun build(): ArrayList<*>
}
