/*
 * Holds the FamilyMemberLoader used by GetFamilyMemberCoroutine.
 */
package app.signup3

class GetFamilyMember(val loader: FamilyMemberLoader)
