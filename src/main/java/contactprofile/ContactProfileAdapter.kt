/*
 * Turns a list of ContactProfileItem values into RecyclerView rows and forwards taps and toggles
 * to the callbacks given at construction. getItemViewType maps each item's class to a ViewType and
 * returns its ordinal. onCreateViewHolder turns that ordinal back into a ViewType and inflates the
 * matching layout and holder. onBindViewHolder then casts the holder, and the item at that
 * position, to the matching types and fills the views. The adapter keeps no state beyond items.
 * Holders are reused across positions, so each bind must set or reset every view property and
 * listener that another row type may have changed.
 */
package contactprofile

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telvero.android.R

/**
 * The adapter never calls these callbacks itself. Each one runs only from a listener installed in
 * onBindViewHolder, with values taken from the item or the views at click time.
 */
class ContactProfileAdapter(
    private val onPhotoClick: (Boolean) -> Unit,
    private val onCopy: (String) -> Unit,
    private val onFieldClick: (String, ContactProfileItem.TypedProfileItem) -> Unit,
    private val onActionClick: (ContactProfileItem.ContactProfileAction) -> Unit,
    private val onShortcutClick: (Int) -> Unit,
    private val onLearnMoreClick: () -> Unit,
    private val onPermissionSwitch: (ContactProfileItem.ChildActionType, Boolean) -> Unit,
    private val onMergeDummyClick: (ContactProfileItem.MergeDummyType) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView. The caller must also call a notify
     * method, or the rows keep showing the old data.
     */
    var items = listOf<ContactProfileItem>()

    override fun getItemCount() = items.size

    /**
     * Returning the ordinal ties this method to onCreateViewHolder, which indexes
     * ViewType.values() with it. Several item classes can share one row type. A ChildNameItem, for
     * example, gets INFORMATION and is later bound through a cast to TypedProfileItem, so that
     * cast only succeeds for TypedProfileItem subtypes. Any item class not listed here throws
     * IllegalArgumentException with the item in the message.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is ContactProfileItem.ProfileInfoItem -> ContactProfileItem.ViewType.PHOTO
        is ContactProfileItem.TypedProfileItem -> ContactProfileItem.ViewType.INFORMATION
        is ContactProfileItem.DeleteAccountItem -> ContactProfileItem.ViewType.ACTION
        is ContactProfileItem.ChildProfileItem, is ContactProfileItem.ChildNameItem -> ContactProfileItem.ViewType.INFORMATION
        is ContactProfileItem.ChildActionItem -> ContactProfileItem.ViewType.PERMISSION
        is ContactProfileItem.ChildAccountItem -> ContactProfileItem.ViewType.ACTION
        is ContactProfileItem.MergeDummyItem -> ContactProfileItem.ViewType.DUMMY_ACTION
        is ContactProfileItem.SpacerItem -> ContactProfileItem.ViewType.SHORTCUTS
        else -> throw IllegalArgumentException("No profile row for ${items[position]}")
    }.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, which only creates ContactProfileViewHolder
        // subtypes, so this cast holds. The when below then picks the branch by holder subtype.
        val viewHolder = holder as ContactProfileViewHolder

        when (viewHolder) {
            is ContactProfileViewHolder.AddPhotoViewHolder -> {
                // The holder type was chosen from this item's class through getItemViewType, so
                // the item at this position is the ProfileInfoItem that PHOTO stands for.
                val item = items[position] as ContactProfileItem.ProfileInfoItem
                with(viewHolder.binding) {
                    arrowView.bindAvatar(item.dummyName, item.placeholder)
                    // The click tells onPhotoClick whether a photo can be removed. No listener is
                    // set while a photo change runs.
                    if (!item.inProgress) arrowView.setOnClickListener { onPhotoClick(item.hasImage) }
                    // INVISIBLE keeps arrowView's space in the layout while extraView is shown.
                    // When no change runs, extraView is GONE and takes no space.
                    if (item.inProgress) {
                        arrowView.visibility = View.INVISIBLE
                        extraView.visibility = View.VISIBLE
                    } else {
                        arrowView.visibility = View.VISIBLE
                        extraView.visibility = View.GONE
                    }
                    // The edit button is shown exactly when no photo change runs.
                    arrowView.setEditButtonVisible(!item.inProgress)
                    addPhotoSubtitle.text = item.title
                    // Hidden when title is null, so no empty line remains.
                    addPhotoSubtitle.visibility = if (item.title != null) View.VISIBLE else View.GONE
                    // Wrapped in quotes. A null url would render as null in quotes, but the view
                    // is then GONE.
                    nickname.text = "\"${item.url}\""
                    nickname.visibility = if (item.url != null) View.VISIBLE else View.GONE
                }
            }
            is ContactProfileViewHolder.InformationViewHolder -> {
                val item = items[position] as ContactProfileItem.TypedProfileItem

                // Binding the information.
                with(viewHolder.binding) {
                    // Each optional icon follows one flag: the chevron follows isEnabled, the
                    // magic code icon and its learn-more link follow isEditable, and the QR icon
                    // follows isClickable. Setting visibility both ways clears icons left by an
                    // earlier item on a recycled holder.
                    informationChevron.visibility = if (item.isEnabled) View.VISIBLE else View.GONE
                    magicCodeIcon.visibility = if (item.isEditable) View.VISIBLE else View.GONE
                    learnMoreMagicCode.visibility = if (item.isEditable) View.VISIBLE else View.GONE
                    qrCodeIcon.visibility = if (item.isClickable) View.VISIBLE else View.GONE

                    // Child rows use strings formatted with childFirstName. A type with no title
                    // string on its side, such as EMAIL on a child row or BIRTHDAY on an adult
                    // row, sets the title to null.
                    titleText.text = if (item is ContactProfileItem.ChildProfileItem) {
                        when (item.type) {
                            ContactProfileItem.TypedType.NAME -> viewHolder.itemView.context.getString(R.string.contact_profile_name_title)
                            ContactProfileItem.TypedType.NICKNAME -> viewHolder.itemView.context.getString(R.string.contact_profile_nickname_from_child, item.childFirstName)
                            ContactProfileItem.TypedType.PIN -> viewHolder.itemView.context.getString(R.string.contact_profile_pin_title_child, item.childFirstName)
                            ContactProfileItem.TypedType.MAGICCODE -> viewHolder.itemView.context.getString(R.string.contact_profile_magic_code_title_child, item.childFirstName)
                            ContactProfileItem.TypedType.BIRTHDAY -> viewHolder.itemView.context.getString(R.string.contact_profile_birthday, item.childFirstName)
                            else -> null
                        }
                    } else {
                        when (item.type) {
                            ContactProfileItem.TypedType.NAME -> viewHolder.itemView.context.getString(R.string.contact_profile_name_title)
                            ContactProfileItem.TypedType.EMAIL -> viewHolder.itemView.context.getString(R.string.contact_profile_email_title)
                            ContactProfileItem.TypedType.PIN -> viewHolder.itemView.context.getString(R.string.contact_profile_pin_title)
                            ContactProfileItem.TypedType.MAGICCODE -> viewHolder.itemView.context.getString(R.string.contact_profile_magic_code_title)
                            ContactProfileItem.TypedType.NICKNAME -> viewHolder.itemView.context.getString(R.string.contact_profile_nickname_title)
                            else -> null
                        }
                    }

                    // PIN rows ignore label and always show fixed body text. NICKNAME falls back
                    // from label to nickname on child rows, and to a default body string on adult
                    // rows. Every other type shows label, or an empty string. Example: an adult
                    // NICKNAME row with a null label shows the contact_profile_nickname_body text.
                    subtitleText.text = if (item is ContactProfileItem.ChildProfileItem) {
                        when (item.type) {
                            ContactProfileItem.TypedType.PIN -> viewHolder.itemView.context.getString(R.string.contact_profile_pin_body_child, item.childFirstName)
                            ContactProfileItem.TypedType.NICKNAME -> item.label ?: item.nickname
                            else -> item.label ?: ""
                        }
                    } else {
                        when (item.type) {
                            ContactProfileItem.TypedType.PIN -> viewHolder.itemView.context.getString(R.string.contact_profile_pin_body)
                            ContactProfileItem.TypedType.NICKNAME -> item.label ?: viewHolder.itemView.context.getString(R.string.contact_profile_nickname_body)
                            else -> item.label ?: ""
                        }
                    }
                }

                // Click handling is split by type: magic code rows respond only on their
                // sub-views, while every other type responds on the whole row.
                when (item.type) {
                    ContactProfileItem.TypedType.MAGICCODE -> {
                        with(viewHolder.binding) {
                            valueContainer.apply {
                                // Resolving the theme's selectableItemBackground gives
                                // valueContainer the touch feedback drawable of the current theme.
                                // The other branch removes it again when the holder is reused for
                                // a different type.
                                val outValue = TypedValue()
                                context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
                                setBackgroundResource(outValue.resourceId)
                            }
                            // Tapping the value copies label, or an empty string when label is
                            // null.
                            valueContainer.setOnClickListener { onCopy(item.label ?: "") }
                            learnMoreMagicCode.setOnClickListener { onLearnMoreClick() }
                            // Clearing the row listener means taps outside valueContainer,
                            // learnMoreMagicCode and qrCodeIcon do nothing. It also drops a row
                            // listener left from an earlier bind.
                            viewHolder.itemView.setOnClickListener(null)
                            // The callback receives the text shown in subtitleText, read when the
                            // tap happens, not item.label.
                            qrCodeIcon.setOnClickListener { onFieldClick(subtitleText.text.toString(), item) }
                        }
                    }
                    else -> {
                        with(viewHolder.binding) {
                            // These three resets undo the magic code setup on a recycled holder.
                            // isClickable is cleared after the null listener because
                            // View.setOnClickListener marks the view clickable even when the
                            // listener is null.
                            valueContainer.background = null
                            valueContainer.setOnClickListener(null)
                            valueContainer.isClickable = false
                        }
                        viewHolder.itemView.apply {
                            if (item is ContactProfileItem.ChildProfileItem) {
                                // showDivider picks the row action. When true, the row copies
                                // label (or an empty string). When false, it sends the displayed
                                // subtitle and the item to onFieldClick, so a PIN row sends its
                                // fixed body text rather than label. The branches for the other
                                // item kinds below follow the same rule.
                                if (item.showDivider) setOnClickListener { onCopy(item.label ?: "") }
                                else setOnClickListener { onFieldClick(viewHolder.binding.subtitleText.text.toString(), item) }
                            } else if (item is ContactProfileItem.ChildNameItem) {
                                if (item.showDivider) setOnClickListener { onCopy(item.label ?: "") }
                                else setOnClickListener { onFieldClick(viewHolder.binding.subtitleText.text.toString(), item) }
                            } else {
                                if (item.showDivider) setOnClickListener { onCopy(item.label ?: "") }
                                else setOnClickListener { onFieldClick(viewHolder.binding.subtitleText.text.toString(), item) }
                            }
                        }
                    }
                }
            }
            is ContactProfileViewHolder.PermissionViewHolder -> {
                // PERMISSION is only produced for ChildActionItem, so this cast matches the
                // holder.
                val item = items[position] as ContactProfileItem.ChildActionItem
                with(viewHolder.binding) {
                    // The heading is shown only on the SEND_INVITATION row and hidden on every
                    // other permission row.
                    permissionHeadingTxt.visibility = if (item.childActionType == ContactProfileItem.ChildActionType.SEND_INVITATION) View.VISIBLE else View.GONE
                    // Reset to GONE first, so a holder reused from a PRESENCE_INDICATOR row loses
                    // its subtitle. Only that branch below turns it on again.
                    permissionSubtitle.visibility = View.GONE

                    // The when is exhaustive over ChildActionType, so adding a constant will not
                    // compile until a label is added here. The typing and presence labels use the
                    // child form only when childFirstName is non-empty; with an empty name they
                    // use the plain string.
                    val label = when (item.childActionType) {
                        ContactProfileItem.ChildActionType.SEND_INVITATION -> viewHolder.itemView.context.getString(R.string.contact_profile_permission_invite, item.childFirstName)
                        ContactProfileItem.ChildActionType.MAKE_VIDEO_CALL -> viewHolder.itemView.context.getString(R.string.contact_profile_permission_video_call, item.childFirstName)
                        ContactProfileItem.ChildActionType.FOLLOW_PATH -> viewHolder.itemView.context.getString(R.string.contact_profile_permission_follow_paths, item.childFirstName)
                        ContactProfileItem.ChildActionType.TYPING_INDICATOR -> {
                            if (item.childFirstName.isNotEmpty())
                                viewHolder.itemView.context.getString(R.string.contact_child_profile_permission_typing_indicator, item.childFirstName)
                            else viewHolder.itemView.context.getString(R.string.contact_profile_permission_typing_indicator)
                        }
                        ContactProfileItem.ChildActionType.PRESENCE_INDICATOR -> {
                            permissionSubtitle.visibility = View.VISIBLE
                            if (item.childFirstName.isNotEmpty())
                                viewHolder.itemView.context.getString(R.string.contact_child_profile_permission_presence_indicator, item.childFirstName)
                            else viewHolder.itemView.context.getString(R.string.contact_profile_permission_presence_indicator)
                        }
                    }
                    permissionFieldValue.text = label
                    // The old listener is removed before isChecked is set. Restoring the state
                    // from item.isEnabled then cannot call onPermissionSwitch, and the new
                    // listener reports only later changes.
                    permissionFieldValue.setOnCheckedChangeListener(null)
                    permissionFieldValue.isChecked = item.isEnabled
                    permissionFieldValue.setOnCheckedChangeListener { _, isChecked -> onPermissionSwitch(item.childActionType, isChecked) }
                }
            }
            is ContactProfileViewHolder.ActionViewHolder -> {
                // ACTION rows are bound through a cast to DeleteAccountItem.
                val item = items[position] as ContactProfileItem.DeleteAccountItem
                with(viewHolder.binding) {
                    // The pair destructures into the title and body string resources. With one
                    // action constant the when has one branch, but it stays exhaustive, so a new
                    // action forces a new pair here.
                    val (titleRes, bodyRes) = when (item.action) {
                        ContactProfileItem.ContactProfileAction.DELETE_ACCOUNT ->
                            R.string.contact_profile_delete_account_action_title to R.string.contact_profile_delete_account_action_body
                    }
                    secondView.setText(titleRes)
                    thirdView.setText(bodyRes)
                    // A tap on firstView passes the item's action to onActionClick.
                    firstView.setOnClickListener { onActionClick(item.action) }
                }
            }
            is ContactProfileViewHolder.ProfileMessageViewHolder -> {
                // SHORTCUTS is the row type for SpacerItem, so the cast matches this holder.
                val item = items[position] as ContactProfileItem.SpacerItem
                with(viewHolder.binding) {
                    // The callback receives the item's count, captured at bind time.
                    shortcutIcon.setOnClickListener { onShortcutClick(item.count) }
                }
            }
            is ContactProfileViewHolder.MergeDummyViewHolder -> {
                val item = items[position] as ContactProfileItem.MergeDummyItem
                with(viewHolder.binding) {
                    // The whole row view is set GONE on every bind, so the text and listener below
                    // are prepared while the row stays hidden.
                    viewHolder.itemView.visibility = View.GONE
                    val text = when (item.mergeType) {
                        ContactProfileItem.MergeDummyType.MERGE_DUMMY ->
                            viewHolder.itemView.context.getString(R.string.contact_profile_merge_dummy, item.childFirstName)
                    }
                    mergeText.text = text
                    mergeText.setOnClickListener { onMergeDummyClick(item.mergeType) }
                }
            }
        }
    }

    /**
     * viewType is the ordinal from getItemViewType, so values()[viewType] recovers the same
     * constant. The when is exhaustive, so every ViewType needs a layout and holder here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (ContactProfileItem.ViewType.values()[viewType]) {
            ContactProfileItem.ViewType.PHOTO -> {
                // attachToRoot is false because RecyclerView attaches the view itself. Passing
                // parent still lets the layout's root params resolve against it.
                val view = inflater.inflate(R.layout.item_photo_contact_profile, parent, false)
                ContactProfileViewHolder.AddPhotoViewHolder(view)
            }
            ContactProfileItem.ViewType.INFORMATION -> {
                val view = inflater.inflate(R.layout.item_information_contact_profile, parent, false)
                ContactProfileViewHolder.InformationViewHolder(view)
            }
            ContactProfileItem.ViewType.PERMISSION -> {
                val view = inflater.inflate(R.layout.item_permisson_field_contact_profile, parent, false)
                ContactProfileViewHolder.PermissionViewHolder(view)
            }
            ContactProfileItem.ViewType.ACTION -> {
                val view = inflater.inflate(R.layout.item_action_field_contact_profile, parent, false)
                ContactProfileViewHolder.ActionViewHolder(view)
            }
            ContactProfileItem.ViewType.DUMMY_ACTION -> {
                val view = inflater.inflate(R.layout.item_dummy_action_field_contact_profile, parent, false)
                ContactProfileViewHolder.MergeDummyViewHolder(view)
            }
            ContactProfileItem.ViewType.SHORTCUTS -> {
                val view = inflater.inflate(R.layout.item_shortcuts_profile, parent, false)
                ContactProfileViewHolder.ProfileMessageViewHolder(view)
            }
        }
    }
}
