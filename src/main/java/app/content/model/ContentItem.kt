/*
 * Models content entries as a sealed hierarchy whose members all expose an id, a content URL and
 * player limits. A constant singleton fills these with fixed values, while two data classes carry
 * catalogue fields and pass between Android components as Parcelable. Each data class writes its
 * fields in a fixed order in writeToParcel, and its CREATOR reads them back in the same order, so
 * the two must change together. Booleans travel as the ints 1 or 0, and a nullable orientation is
 * preceded by a presence flag.
 */
package app.content.model

import android.os.Parcel
import android.os.Parcelable
import com.telvero.android.domain.games.model.Orientation

/**
 * Being sealed lets a when over a ContentItem cover the object and both data classes without an
 * else branch.
 */
sealed class ContentItem{
    abstract val id: String
    abstract val contentURL: String
    abstract val minPlayers: Int
    abstract val maxPlayers: Int

    // Stand-in item with a fixed id and single-player limits.
    object PlaceholderItem : ContentItem(){
        const val PLACEHOLDER_ID = "-1"
        const val CONTENT_URL = "content-url"
        const val MIN_PLAYERS = 1
        const val MAX_PLAYERS = 1

        override val id: String
            get() = PLACEHOLDER_ID

        override val contentURL: String
            get() = CONTENT_URL

        override val minPlayers: Int
            get() = MIN_PLAYERS

        override val maxPlayers: Int
            get() = MAX_PLAYERS
    }

    /**
     * Only title and thumbnailURL may be null here, and the parcel reader applies !! to the other
     * strings to match that.
     */
    data class ActivityItem(
            override val id:String,
            val title:String?,
            override val contentURL:String,
            val thumbnailURL:String?,
            val description:String,
            val version: Int,
            val minAppVersion: Int,
            override val minPlayers:Int,
            override val maxPlayers:Int,
            val isSelectionRequired:Boolean,
            val showInConversation:Boolean
    ): ContentItem(), Parcelable{
        companion object{
            @JvmField
            val CREATOR = object: Parcelable.Creator<ActivityItem> {
                override fun createFromParcel(parcel: Parcel): ActivityItem {
                    // Reads five strings and then four ints in writeToParcel's order, then turns
                    // two ints into Booleans where any nonzero value is true. A null in id,
                    // contentURL or description makes !! throw.
                    return ActivityItem(parcel.readString()!!, parcel.readString(),
                            parcel.readString()!!, parcel.readString(),
                            parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                            parcel.readInt(), parcel.readInt(), parcel.readInt() != 0,
                            parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<ActivityItem?> {
                    // Returns an array of nulls for the caller to fill.
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            // Zero declares no special contents such as file descriptors.
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(title)
            out.writeString(contentURL)
            out.writeString(thumbnailURL)
            out.writeString(description)
            out.writeInt(version)
            out.writeInt(minAppVersion)
            out.writeInt(minPlayers)
            out.writeInt(maxPlayers)
            // Encodes the Boolean as 1 or 0, which readInt() != 0 decodes.
            out.writeInt(if (isSelectionRequired) 1 else 0)
            out.writeInt(if (showInConversation) 1 else 0)
        }
    }

    /**
     * Trailing parameters have defaults, so callers can omit them when constructing. Parceling
     * still writes every field, so a -1 apiVersion survives a round trip unchanged.
     */
    data class GameItem(
            override val id:String,
            val title:String?,
            override val contentURL:String,
            val thumbnailURL:String?,
            val description:String,
            val version: Int,
            val minAppVersion: Int,
            override val minPlayers:Int,
            override val maxPlayers:Int,
            val analyticsId: String,
            val isLegacyGame: Boolean,
            val inChatImageURL:String? = null,
            val apiVersion: Int = -1,
            val maxAttempts: Int = -1,
            val orientation: Orientation? = null,
            val enabled: Boolean = true,
            val isSelectionRequired:Boolean = false,
            val isSupported: Boolean = true
    ): ContentItem(), Parcelable{
        companion object{
            @JvmField
            val CREATOR = object: Parcelable.Creator<GameItem>{
                override fun createFromParcel(parcel: Parcel): GameItem {
                    // Reads id, title, contentURL, thumbnailURL, description, then four ints,
                    // analyticsId and isLegacyGame. Next come inChatImageURL, apiVersion,
                    // maxAttempts, the orientation flag with its optional name, and finally
                    // enabled, isSelectionRequired and isSupported.
                    return GameItem(parcel.readString()!!, parcel.readString(),
                            parcel.readString()!!, parcel.readString(),
                            parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                            parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                            parcel.readInt() != 0,
                            parcel.readString(), parcel.readInt(), parcel.readInt(),
                            if (parcel.readInt() == 0) null else Orientation.valueOf(parcel.readString()!!),
                            parcel.readInt() != 0, parcel.readInt() != 0,
                            parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<GameItem?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(title)
            out.writeString(contentURL)
            out.writeString(thumbnailURL)
            out.writeString(description)
            out.writeInt(version)
            out.writeInt(minAppVersion)
            out.writeInt(minPlayers)
            out.writeInt(maxPlayers)
            out.writeString(analyticsId)
            out.writeInt(if (isLegacyGame) 1 else 0)
            out.writeString(inChatImageURL)
            out.writeInt(apiVersion)
            out.writeInt(maxAttempts)
            // The flag tells the reader whether a name string follows. A null orientation writes
            // only 0. A set one writes 1 and then its enum name, which Orientation.valueOf maps
            // back to the constant.
            if (orientation == null){
                out.writeInt(0)
            }else{
                out.writeInt(1)
                out.writeString(orientation.name)
            }
            // These three flags close the parcel and must stay in this order to match the reader's
            // final three readInt calls.
            out.writeInt(if (enabled) 1 else 0)
            out.writeInt(if (isSelectionRequired) 1 else 0)
            out.writeInt(if (isSupported) 1 else 0)
        }
    }
}
