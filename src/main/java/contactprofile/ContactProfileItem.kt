package contactprofile

public abstract class ContactProfileItem {
   public class InformationItem(
      public val title: String,
      public val value: String,
      public val isClickable: Boolean,
      public val showChevron: Boolean,
      public val magicCode: String?,
      public val qrCode: String?
   ) : ContactProfileItem() {
      /**
       * Shorthand that always shows the chevron and carries no magic code or QR code.
       */
      public constructor(title: String, value: String, isClickable: Boolean) : this(title, value, isClickable, true, null, null)
   }

   public open class TypedProfileItem(
      public val type: Int,
      public val isEnabled: Boolean,
      public val label: String?,
      public val targetName: String = "",
      public val showDivider: Boolean = false,
      public val isEditable: Boolean = false,
      public val isClickable: Boolean = false
   ) : ContactProfileItem() {
      /** What a tap on this row asks for, by its [type]. */
      public val eventType: ProfileEventType
         get() = when (type) {
            TypedType.NAME -> ProfileEventType.INFORMATION_FIELD_UPDATE_EVENT
            TypedType.EMAIL -> ProfileEventType.TEXT_EVENT
            TypedType.PIN -> ProfileEventType.CONTACT_PROFILE_EVENT
            TypedType.MAGICCODE -> ProfileEventType.PRIVACY_EVENT
            TypedType.NICKNAME -> ProfileEventType.HINTED_CONTACT_EVENT
            else -> ProfileEventType.BIRTHDAY_FIELD_UPDATE
         }
   }

   /** The [TypedProfileItem.type] values the profile builders give each row. */
   public object TypedType {
      public const val NAME: Int = 1
      public const val EMAIL: Int = 2
      public const val PIN: Int = 3
      public const val MAGICCODE: Int = 4
      public const val NICKNAME: Int = 5
      public const val BIRTHDAY: Int = 6
   }

   /** The row layouts of the profile list; the adapter's view type is the ordinal. */
   public enum class ViewType {
      PHOTO,
      INFORMATION,
      PERMISSION,
      ACTION,
      DUMMY_ACTION,
      SHORTCUTS
   }

   /**
    * targetName is not forwarded to TypedProfileItem, so it keeps its default empty string.
    */
   public class ChildProfileItem(
      public val childFirstName: String,
      public val childLastName: String,
      public val childId: Int?,
      public val index: Int,
      public val count: Int,
      public val nickname: String? = null,
      type: Int,
      isEnabled: Boolean,
      label: String?,
      showDivider: Boolean = false,
      isEditable: Boolean = false,
      isClickable: Boolean = false
   ) : TypedProfileItem(type, isEnabled, label, showDivider = showDivider, isEditable = isEditable, isClickable = isClickable) {
      /** The child's birth date, as the profile builders pass it (the day may be unknown). */
      public var childDay: Int? = null
      public var childMonth: Int? = null
      public var year: Int? = null

      /**
       * A row of the child's profile as the builders make it: [guestGuardianName] is the
       * grown-up whose nickname row this is, [showLabel] enables the row, [statusText] is its text.
       * The birth date goes in as childId, index and count too, the day, month and year the
       * profile hands the birthdate editor from those.
       */
      public constructor(
         firstName: String,
         lastName: String,
         childDay: Int?,
         childMonth: Int?,
         year: Int?,
         guestGuardianName: String? = null,
         type: Int,
         showLabel: Boolean,
         statusText: String?,
         showDivider: Boolean = false,
         editable: Boolean = false,
         canBlockContact: Boolean = false
      ) : this(firstName, lastName, childDay, childMonth ?: 0, year ?: 0, guestGuardianName, type, showLabel, statusText, showDivider, editable, canBlockContact) {
         this.childDay = childDay
         this.childMonth = childMonth
         this.year = year
      }
   }

   /**
    * The photo row: [dummyName] is the photo's URL (null without a photo), [placeholder] the
    * initials shown in its place, [inProgress] true while a photo change runs.
    */
   public class ProfileInfoItem(
      public val dummyName: String?,
      public val placeholder: String,
      public val inProgress: Boolean,
      public val hasImage: Boolean = dummyName != null,
      public val title: String? = null,
      public val url: String? = null
   ) : ContactProfileItem()

   /**
    * type is fixed at 1, and the row is always enabled, without divider and not editable.
    */
   public class ChildNameItem(
      public val firstName: String,
      public val lastName: String,
      label: String?
   ) : TypedProfileItem(1, true, label, showDivider = false, isEditable = false)

   public open class DeleteAccountItem : ContactProfileItem() {
      public val action: ContactProfileAction = ContactProfileAction.DELETE_ACCOUNT
   }

   public class MergeDummyItem(childFirstName: String) : ContactProfileItem() {
      public val childFirstName: String
      public val mergeType: MergeDummyType

      init {
         this.childFirstName = childFirstName;
         // MERGE_DUMMY is the only MergeDummyType, so every merge item carries it.
         this.mergeType = MergeDummyType.MERGE_DUMMY;
      }
   }

   /**
    * Adds no fields and carries the DELETE_ACCOUNT action inherited from DeleteAccountItem.
    */
   public class ChildAccountItem(childFirstName: String) : DeleteAccountItem()

   public class ChildActionItem(
      public val childActionType: ChildActionType,
      public val childFirstName: String,
      public val isEnabled: Boolean
   ) : ContactProfileItem()

   public class SpacerItem(public val count: Int) : ContactProfileItem()

   public enum class ContactProfileAction {
      DELETE_ACCOUNT
   }

   public enum class MergeDummyType {
      MERGE_DUMMY
   }

   public enum class ChildActionType {
      SEND_INVITATION,
      MAKE_VIDEO_CALL,
      FOLLOW_PATH,
      PRESENCE_INDICATOR,
      TYPING_INDICATOR
   }
}
