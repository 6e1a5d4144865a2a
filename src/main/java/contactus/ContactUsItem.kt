package contactus


/**
 * Rows of the contact list; the adapter maps Header to view type 0 and Action to 1.
 */
sealed class ContactUsItem {
    data class Header(
        val type: Int
    ) : ContactUsItem() {
        override fun toString(): String = "Header(type=$type)"

        /**
         * Equality and the hash both come from type.
         */
        override fun hashCode(): Int = type
    }

    data class Action(
        val action: ContactUsAction,
        val showArrow: Boolean
    ) : ContactUsItem() {
        override fun toString(): String = "Action(type=$action, showArrow=$showArrow)"
    }
}
