/*
 * Declares an empty class that has no members, no state and a no-argument constructor.
 */
package app.signup3

class SignUpPlaceholder
