/*
 * Runs the contact-code invitation use cases against a BackendStub with two adult users created
 * directly in its state. Each use case works through a ContactInvitationRepositoryImpl signed in
 * as one of them. The main test goes from the invitee's new code to the inviter's lookup and
 * invitation, then to the invitee's approval, and ends by checking the stub's contacts.
 */
package com.telvero.android.home

import android.app.Application
import api.TelveroApi
import app.api
import com.telvero.android.domain.Resource
import invite.ContactInvitationRepositoryImpl
import invite.interactor.ApproveContactInvitationDeps
import invite.interactor.CreateContactCodes
import invite.interactor.CreateContactInvitation
import invite.interactor.GetContactCodes
import invite.interactor.GetContactInvitations
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendStub

/** Inviting a family by its contact code and approving the invitation, through the invite use cases against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactInvitationByCodeTest {
    /**
     * Each test instance gets a new stub. Both adults are made without a family.
     */
    private val stub = BackendStub.start()
    private val inviter = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }
    private val invitee = synchronized(stub.state.lock) { stub.state.newUser("adult", null) }

    @After
    fun tearDown() = stub.stop()

    private fun repositoryOf(userId: Int): ContactInvitationRepositoryImpl {
        // Each call opens a new session on the stub for userId.
        val token = synchronized(stub.state.lock) { stub.state.newToken(userId) }
        return ContactInvitationRepositoryImpl(
            stub.api(token)
        )
    }

    @Test
    fun codeInvitationIsApprovedByTheInvitedFamily() = runBlocking {
        val inviteeRepository = repositoryOf(invitee.id)
        val inviterRepository = repositoryOf(inviter.id)
        // The invitee makes a code that lists only itself.
        val code = (CreateContactCodes(inviteeRepository).execute(listOf(invitee.id)) as Resource.Success).value.id

        val pending = (GetContactCodes(inviterRepository).execute(code) as Resource.Success).value
        assertEquals(listOf(invitee.id), pending.map { it.id })
        // The invitation goes from the inviter to whoever the code lists.
        assertTrue(CreateContactInvitation(inviterRepository).createInvitation(listOf(inviter.id), code) is Resource.Success)

        val invitation = (GetContactInvitations(inviteeRepository).execute() as Resource.Success).value.single()
        assertEquals(listOf(inviter.id), invitation.from.map { it.id })
        assertTrue(ApproveContactInvitationDeps(inviteeRepository).execute(invitation.id) is Resource.Success)
        // After the approval, the inviter must be one of the invitee's contacts.
        assertTrue(synchronized(stub.state.lock) { inviter.id in stub.state.contactsOf(invitee.id) })
    }

    @Test
    fun unknownCodeFindsNoFamily() = runBlocking {
        // No code named nope was ever created on this stub.
        val result = GetContactCodes(repositoryOf(inviter.id)).execute("nope")
        assertFalse(result is Resource.Success)
    }
}
