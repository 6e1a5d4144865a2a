package conversations

/**
 * The view types of the companion publication list, one a row kind; PublicationAdapter uses each
 * constant's ordinal as the item view type.
 */
enum class EnumNames {
    TEXT,
    TEXT_WITH_OPTIONS,
    IMAGE,
    STICKER,
    GIF,
    HTML_WITH_OPTIONS,
    HTML,
    SYSTEM,
    VIDEO,
    LOAD_MORE,
    DATE,
    AUDIO,
    PODCAST,
    TYPING_INDICATOR,
    NEW_MESSAGES_HEADER
}
