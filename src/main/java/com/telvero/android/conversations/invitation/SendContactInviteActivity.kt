/*
 * Loads a contact invitation for the code passed in the intent. When the ViewModel emits a send
 * result, it sets the send-invitation navigation graph, passing the invite code and contacts as
 * start arguments. The loader's state view drives a loading layout found through a small view
 * cache. Both observers are attached before loadInvitation runs.
 */
package com.telvero.android.conversations.invitation

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import base.observeInActivity
import com.telvero.android.R
import com.telvero.android.ui_components.caltalin.CaltaLinLayout
import app.camera.listeners.InAppMessagingActivity

class SendContactInviteActivity : InAppMessagingActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * First read in onCreate, so a missing extra throws there and nothing is loaded.
     */
    private val contactCode by lazy {
        intent.getStringExtra("extra-contact-sending-invitation-request") ?: throw IllegalStateException("Contact code must be provided")
    }

    /**
     * NONE skips locking; the delegate is only read from main-thread lifecycle code.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE, SendContactViewModelProvider(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_send_invitation)

        viewModel.loader.stateView.observeInActivity(this) {
            val loadingLayout = findViewCached(R.id.send_contact_invitation_loading_layout) as CaltaLinLayout
            loadingLayout.setState(it)
        }

        viewModel.sendResult.observeInActivity(this) {
            val bundle = Bundle().apply {
                putString("inviteCode", it.inviteCode)
                putParcelableArray("contacts", it.contacts.toTypedArray())
            }

            val navController =
                supportFragmentManager.findFragmentById(R.id.send_contact_invitation_frag_container)!!.findNavController()
            // Each emitted result replaces the graph, so navigation restarts at its start
            // destination with the new bundle.
            navController.setGraph(R.navigation.nav_send_invitation, bundle)
        }

        viewModel.loadInvitation(contactCode)
    }

    /**
     * A miss is not cached, so a later call tries findViewById again.
     */
    private fun findViewCached(id: Int): View? {
        viewCache[id]?.let { return it }
        val foundView = findViewById<View>(id) ?: return null
        viewCache[id] = foundView
        return foundView
    }
}
