/*
 * Models the rows of the invitations list. Each subclass passes a key up to the base class, and
 * the adapter's three view types match these three subclasses. Headline and KidHeadline define
 * equality over their own fields, while InvitationItem uses the generated data class equality over
 * every field, so flipping any status flag makes it a different item.
 */
package app.elnedor

import com.telvero.android.domain.invite.model.PendingContact

/**
 * The key is fixed at construction from subclass fields; see each subclass for how it is formed.
 */
abstract class ElneDorItem(val key: String) {

    /**
     * The key is the enum constant's name, a space, then the names, e.g. a constant FOO with names
     * "Ann" gives "FOO Ann".
     */
    data class Headline(val type: HeadlineType, val names: String) :
        ElneDorItem(type.name + " " + names) {

        override fun toString(): String {
            return "Headline" + "(type=" +
                    type +
                    ", names=" +
                    names +
                    ")"
        }

        /**
         * Uses the same two fields as equals, so equal headlines always hash equally.
         */
        override fun hashCode(): Int {
            return names.hashCode() + (type.ordinal * 31)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Headline) {
                return false
            }
            if (type != other.type) {
                return false
            }
            return names == other.names
        }
    }

    /**
     * The key is the names alone, so two kid headlines with the same names share a key even if
     * their image or initials differ.
     */
    data class KidHeadline(val names: String, val imageUrl: String?, val initials: String) :
        ElneDorItem(names) {

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("KidHeadline(names=")
            sb.append(names)
            sb.append(", imageUrl=")
            sb.append(imageUrl)
            sb.append(", initials=")
            sb.append(initials)
            sb.append(")")
            return sb.toString()
        }

        override fun hashCode(): Int {
            // A null imageUrl adds 0, matching equals, which treats two null images as equal.
            return ((names.hashCode()) * 31 + (imageUrl?.hashCode() ?: 0)) * 31 + initials.hashCode()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is KidHeadline) {
                return false
            }
            if (names != other.names) {
                return false
            }
            if (imageUrl != other.imageUrl) {
                return false
            }
            return initials == other.initials
        }
    }

    /**
     * The key is the invitation id, while equality also covers the four status flags, so the same
     * invitation with a changed flag keeps its key but no longer compares equal.
     */
    data class InvitationItem(
        val invitationId: String,
        val firstContact: PendingContact,
        val moreCount: Int,
        val from: List<PendingContact>,
        val declining: Boolean,
        val declined: Boolean,
        val approving: Boolean,
        val approved: Boolean
    ) : ElneDorItem(invitationId)
}
