package contactus

import androidx.appcompat.widget.e_2
import app.callbacks2.ViewTypeMapper

/**
 * Rows of the contact list; the adapter maps Header to view type 0 and Action2 to 1.
 */
sealed class ContactUsItem {
    data class Header(
        val type: Int
    ) : ContactUsItem() {
        override fun toString(): String = "Header(type=" + e_2.p(type) + ")"

        /**
         * Equality still compares type itself; only the hash goes through ViewTypeMapper.
         */
        override fun hashCode(): Int = ViewTypeMapper.indexOf(type)
    }

    data class Action2(
        val action: ContactUsAction,
        val showArrow: Boolean
    ) : ContactUsItem() {
        override fun toString(): String = "Action(type=$action, showArrow=$showArrow)"
    }
}
