package lanlebex

/**
 * Kind of profile whose account was deleted.
 */
enum class ProfileType {
    /**
     * Posted through profileTypeResult after a successful delete of either kind.
     */
    ADULT,
    KID
}
