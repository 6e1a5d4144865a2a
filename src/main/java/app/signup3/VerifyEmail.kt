/*
 * Holds the sign-up repository that the email verification continuation sends magic links through.
 */
package app.signup3

import signup.SignupRepository

class VerifyEmail(val accountApi: SignupRepository)
