/*
 * Exposes the dummy account repository that the avatar continuation fetches avatars from.
 */
package app.signup3

import signup.DummyAccountRepository

class GetDummyAvatars(val avatarApi: DummyAccountRepository)
