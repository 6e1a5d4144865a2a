/*
 * The actions a contact row can offer, one title and body per value.
 */
package contactus

enum class ContactUsAction {
    SUPPORT, PHONE, SUGGESTION, LOVE, LIKE, BE_BETTER
}
