package contactprofile

/**
 * What a tap on a profile row asks the profile screen for: a name or nickname to edit, the email
 * change, the PIN change, the QR code of the magic code, or the birthdate to edit.
 */
enum class ProfileEventType {
    INFORMATION_FIELD_UPDATE_EVENT,
    TEXT_EVENT,
    CONTACT_PROFILE_EVENT,
    PRIVACY_EVENT,
    HINTED_CONTACT_EVENT,
    BIRTHDAY_FIELD_UPDATE
}
