/*
 * Holds the SignupRepository that FamilyAttributesCoroutine reads family members from.
 */
package app.signup3

import signup.SignupRepository

class GetFamilyAttributes(val repository: SignupRepository)
