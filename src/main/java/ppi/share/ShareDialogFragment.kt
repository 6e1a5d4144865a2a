/*
 * Shows a dialog that loads share contacts off the main thread and lists them in a two-column grid
 * under a doodle or fact header. The user toggles contacts, and the action button stores the
 * selection in conversation before dismissing. Callers set sharingType, conversationName and
 * onShareFinished before showing the dialog. onDismiss cancels any running load and passes
 * conversation to onShareFinished; it stays null unless a selection was confirmed or a caller set
 * it.
 */
package ppi.share

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.telvero.android.R
import com.telvero.android.domain.Resource
import com.telvero.android.domain.games.ppi.model.Conversation
import com.telvero.android.domain.games.ppi.model.ShareContact
import com.telvero.android.domain.games.ppi.model.SharingType
import com.telvero.android.domain.games.ppi.model.getSelectedContacts
import com.telvero.android.domain.games.ppi.model.toPluginSharingType
import app.binding.ListItemBinding
import app.game.viewmodel.PpiGameViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ppi.interactor.ShareContactDependencies
import ppi.interactor.ShareContactExecute
import androidx.recyclerview.widget.RecyclerView

class ShareDialogFragment : DialogFragment() {

    var conversation: Conversation? = null
    var conversationName: String? = null
    var sharingType: String? = null
    private var contactAdapter: ShareContactAdapter? = null
    var onShareFinished: ((conversation: Conversation?) -> Unit)? = null
    private val pendingSelections = mutableMapOf<String, ShareContact>()

    /**
     * The scope has its own Job. onDismiss cancels only that job's children, so the scope can
     * still launch work if the view is created again.
     */
    private val job = Job()
    private val scope = CoroutineScope(job + Dispatchers.Main)

    private var binding: ListItemBinding? = null

    private val assetsViewModel: PpiGameViewModel by viewModel()
    private val shareViewModel: ShareContactDependencies by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_share_dialog, container, false)
    }

    /**
     * With onShareFinished cleared, a later dismiss reports nothing. With contactAdapter nulled, a
     * load that finishes late submits nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        onShareFinished = null
        contactAdapter = null
        pendingSelections.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = ListItemBinding.bind(view)

        assetsViewModel.logChatScreenAnalyticsCoroutine(getString(R.string.conversation_share_assets))

        binding?.apply {
            // Null, or any value other than the fact type, falls back to the doodle title.
            footerText.text =
                if (sharingType == SharingType.TYPE_DOODLE.toPluginSharingType())
                    getString(R.string.share_doodle_title)
                else if (sharingType == SharingType.TYPE_FACT.toPluginSharingType())
                    getString(R.string.share_fact_title)
                else getString(R.string.share_doodle_title)

            // Setup RecyclerView
            val adapter = ShareContactAdapter()
            // Kept in a field so the load coroutine submits through it, and so onDestroyView can
            // drop it.
            contactAdapter = adapter
            (listView as RecyclerView).adapter = adapter
            (listView as RecyclerView).layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)

            // Add click listener for each contact item to toggle user selected
            adapter.onContactClick = { contact ->
                val updatedList = adapter.currentList.map { item ->
                    if (item.conversationId == contact.conversationId) item.toggleUser() else item
                }
                val enabled = !updatedList.isNullOrEmpty() && updatedList.any { it.isSelected }
                binding?.actionButton?.let { button ->
                    button.isEnabled = enabled
                    // The button is enabled only while some item in the toggled list is selected.
                    // It is dimmed to half opacity otherwise. Items are matched by conversationId,
                    // so every item sharing the clicked id flips together.
                    button.alpha = if (enabled) 1.0f else 0.5f
                }
                adapter.submitList(updatedList)
            }

            actionButton.setOnClickListener {
                // The share is logged before the selection is checked, only when a sharing type is set.
                sharingType?.let { assetsViewModel.logShareGameAnalytics(it) }
                // Taps with no contact selected are ignored; otherwise the selection is what
                // onDismiss reports.
                val selected = adapter.currentList.getSelectedContacts()
                if (selected.isNotEmpty()) {
                    conversation = Conversation(selected)
                    dismiss()
                }
            }

            // These taps dismiss without touching conversation, so onDismiss reports whatever
            // value it already held.
            imageView.setOnClickListener { dismiss() }
            secondaryButton.setOnClickListener { dismiss() }

            scope.launch {
                // Hidden while loading and shown again only by the failure branch, where it gives
                // the user a way to close.
                secondaryButton.visibility = View.GONE
                // The interactor runs on the IO dispatcher, and the result returns to Main for the
                // view updates. Any result that is not Success takes the else branch.
                when (val data = withContext(Dispatchers.IO) { ShareContactExecute(shareViewModel).execute() }) {
                    is Resource.Success -> {

                        // An empty result shows the title and subtitle texts, hides the action
                        // button and progress bar, and returns before any list is submitted, so
                        // the grid stays empty.
                        subtitleText.visibility =
                            if (data.value.isEmpty()) View.VISIBLE else View.GONE
                        titleText.visibility =
                            if (data.value.isEmpty()) View.VISIBLE else View.GONE

                        if (data.value.isEmpty()) {
                            actionButton.visibility = View.GONE
                            progressBar.visibility = View.GONE
                            return@launch
                        }

                        progressBar.visibility = View.GONE

                        // A header goes in at index 0 only when sharingType is non-null. For
                        // example, the fact type with three contacts gives four items: FactHeader,
                        // then the three contacts. A null type gives just the three.
                        val contactList = mutableListOf<ShareContact>()
                        sharingType?.let {

                            if (it == SharingType.TYPE_DOODLE.toPluginSharingType())
                                contactList.add(0, ShareContact.DoodleHeader(conversationName))
                            else if (it == SharingType.TYPE_FACT.toPluginSharingType())
                                contactList.add(0, ShareContact.FactHeader(conversationName))
                            else
                                contactList.add(0, ShareContact.DoodleHeader(conversationName))
                        }
                        contactList.addAll(data.value)

                        // This is a no-op once onDestroyView has nulled the adapter.
                        contactAdapter?.submitList(contactList)
                    }

                    else -> {
                        // On failure no list is submitted, and the action button keeps its current
                        // state.
                        progressBar.visibility = View.GONE
                        secondaryButton.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Stops a contact load that is still in flight, so it cannot update views after the dialog
        // closes.
        job.children.forEach { it.cancel() }
        onShareFinished?.invoke(conversation)
    }
}
