/*
 * Models chat messages composed on the device, one immutable data class per kind of content, under
 * a sealed parent so a when over the variants can be exhaustive. Each variant implements
 * Parcelable by hand: writeToParcel appends its fields in a fixed order and its companion CREATOR
 * reads them back in exactly that order, so adding, removing or reordering a field means changing
 * both methods together. When no timestamp is passed, createdDate is set to the current time at
 * construction, and the parcel carries it across so a restored message keeps its original time.
 * equals and hashCode are written out by hand and cover every constructor field, createdDate
 * included.
 */
package com.telvero.android.domain.messaging.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.telvero.android.domain.stickers.model.StickerPackSticker
import org.threeten.bp.ZonedDateTime

@Keep
sealed class LocalChatMessage : Parcelable {

    /**
     * createdDate's default is evaluated on every construction, so two Text values built from the
     * same content at different moments are not equal.
     */
    @Keep
    data class Text(
        val content: String,
        val createdDate: ZonedDateTime = ZonedDateTime.now()
    ) : LocalChatMessage() {
        /**
         * Writes content then createdDate; createFromParcel below must read in the same order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(content)
            out.writeSerializable(createdDate)
        }

        override fun describeContents(): Int = 0
        /**
         * ZonedDateTime equality compares local date-time, offset and zone, so the same instant
         * stamped in two different zones makes the messages unequal.
         */
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Text) return false

            if (content != other.content) return false
            if (createdDate != other.createdDate) return false

            return true
        }

        /**
         * Combines field hashes as 31 * hash(content) + hash(createdDate); Int overflow simply
         * wraps, and equal messages always give equal hashes because both methods use the same
         * fields.
         */
        public override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + createdDate.hashCode()
            return result
        }

        public override fun toString(): String {
            return "Text(content=$content, createdDate=$createdDate)"
        }

        /**
         * A companion object named CREATOR compiles to a static field of that name on Text, which
         * is the field Android's Parcel looks for.
         */
        companion object CREATOR : Parcelable.Creator<Text> {
            /**
             * The !! throws if the parcel holds a null string, and the cast fails if the
             * serialized object is not a ZonedDateTime.
             */
            override fun createFromParcel(parcel: Parcel): Text {
                return Text(
                    parcel.readString()!!,
                    parcel.readSerializable() as ZonedDateTime
                )
            }

            override fun newArray(size: Int): Array<Text?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * absoluteUrl is nullable while content is not; the parcel code treats the two differently for
     * that reason.
     */
    @Keep
    data class Sticker(
        val content: String,
        val absoluteUrl: String?,
        val createdDate: ZonedDateTime = ZonedDateTime.now()
    ) : LocalChatMessage() {
        /**
         * writeString accepts null, so a missing absoluteUrl round-trips as null without any extra
         * marker.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(content)
            out.writeString(absoluteUrl)
            out.writeSerializable(createdDate)
        }

        override fun describeContents(): Int = 0
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Sticker) return false

            if (content != other.content) return false
            if (absoluteUrl != other.absoluteUrl) return false
            if (createdDate != other.createdDate) return false

            return true
        }

        /**
         * A null absoluteUrl contributes 0 to the hash.
         */
        public override fun hashCode(): Int {
            var result = content.hashCode()
            result = 31 * result + (absoluteUrl?.hashCode() ?: 0)
            result = 31 * result + createdDate.hashCode()
            return result
        }

        /**
         * Reads content, absoluteUrl, createdDate; only content is forced non-null.
         */
        companion object CREATOR : Parcelable.Creator<Sticker> {
            override fun createFromParcel(parcel: Parcel): Sticker {
                return Sticker(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readSerializable() as ZonedDateTime
                )
            }

            override fun newArray(size: Int): Array<Sticker?> {
                return arrayOfNulls(size)
            }
        }
    }


    /**
     * retainedAWSPayload is typed Any? and defaults to null; it is parcelled and compared like
     * every other field.
     */
    @Keep
    data class Video constructor(
        val absoluteUrl: String,
        val previewUrl: String,
        val duration: Int,
        val width: Int,
        val height: Int,
        val createdDate: ZonedDateTime = ZonedDateTime.now(),
        val retainedAWSPayload: Any? = null
    ) : LocalChatMessage() {
        /**
         * Order is absoluteUrl, previewUrl, duration, width, height, createdDate, payload; the
         * CREATOR mirrors it.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(absoluteUrl)
            out.writeString(previewUrl)
            out.writeInt(duration)
            out.writeInt(width)
            out.writeInt(height)
            out.writeSerializable(createdDate)
            // writeValue prefixes a type tag and handles only types Parcel knows (null, strings,
            // boxed primitives, Parcelable, Serializable and similar); any other payload makes it
            // throw at write time.
            out.writeValue(retainedAWSPayload)
        }

        override fun describeContents(): Int = 0
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Video) return false

            if (absoluteUrl != other.absoluteUrl) return false
            if (previewUrl != other.previewUrl) return false
            if (duration != other.duration) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (createdDate != other.createdDate) return false
            // Two videos with identical media but different payloads are unequal, since the
            // payload's own equals decides this check.
            if (retainedAWSPayload != other.retainedAWSPayload) return false

            return true
        }

        companion object CREATOR : Parcelable.Creator<Video> {
            /**
             * readValue needs a class loader to rebuild a Parcelable or Serializable payload;
             * Video's loader is the one passed here.
             */
            override fun createFromParcel(parcel: Parcel): Video {
                return Video(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readValue(Video::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Int fields are folded in directly, e.g. duration 12 adds 12 after the previous result is
         * multiplied by 31.
         */
        public override fun hashCode(): Int {
            var result = absoluteUrl.hashCode()
            result = 31 * result + previewUrl.hashCode()
            result = 31 * result + duration
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + createdDate.hashCode()
            result = 31 * result + (retainedAWSPayload?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String {
            return "Video(absoluteUrl=$absoluteUrl, previewUrl=$previewUrl, duration=$duration, width=$width, height=$height, createdDate=$createdDate, retainedAWSPayload=$retainedAWSPayload)"
        }
    }

    /**
     * Same layout as Video minus previewUrl and duration; payload handling is identical.
     */
    @Keep
    data class Photo constructor(
        val absoluteUrl: String,
        val width: Int,
        val height: Int,
        val createdDate: ZonedDateTime = ZonedDateTime.now(),
        val retainedAWSPayload: Any? = null
    ) : LocalChatMessage() {

        override fun describeContents(): Int = 0
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Photo) return false

            if (absoluteUrl != other.absoluteUrl) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (createdDate != other.createdDate) return false
            if (retainedAWSPayload != other.retainedAWSPayload) return false

            return true
        }

        public override fun hashCode(): Int {
            var result = absoluteUrl.hashCode()
            result = 31 * result + width
            result = 31 * result + height
            result = 31 * result + createdDate.hashCode()
            result = 31 * result + (retainedAWSPayload?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String {
            return "Photo(absoluteUrl=$absoluteUrl, width=$width, height=$height, createdDate=$createdDate, retainedAWSPayload=$retainedAWSPayload)"
        }

        /**
         * Writes absoluteUrl, width, height, createdDate, payload; createFromParcel reads in this
         * order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(absoluteUrl)
            out.writeInt(width)
            out.writeInt(height)
            out.writeSerializable(createdDate)
            out.writeValue(retainedAWSPayload)
        }

        companion object CREATOR : Parcelable.Creator<Photo> {
            /**
             * Payload is rebuilt with Photo's class loader, mirroring writeValue above.
             */
            override fun createFromParcel(parcel: Parcel): Photo {
                return Photo(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readValue(Photo::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Photo?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * recordedDecibelLevels is a list of Int and duration is a Long, so both need their own parcel
     * encoding.
     */
    @Keep
    data class Audio constructor(
        val fileLocation: String,
        val recordedDecibelLevels: List<Int>,
        val duration: Long,
        val createdDate: ZonedDateTime = ZonedDateTime.now(),
        val retainedAWSPayload: Any? = null,
    ) : LocalChatMessage() {

        public override fun hashCode(): Int {
            var result = fileLocation.hashCode()
            // List hashCode depends on element order as well as values, so [3, 7] and [7, 3] hash
            // differently.
            result = 31 * result + recordedDecibelLevels.hashCode()
            // Long.hashCode folds the high and low 32 bits together.
            result = 31 * result + duration.hashCode()
            result = 31 * result + createdDate.hashCode()
            result = 31 * result + (retainedAWSPayload?.hashCode() ?: 0)
            return result
        }

        public override fun toString(): String {
            return "Audio(fileLocation=$fileLocation, recordedDecibelLevels=$recordedDecibelLevels, duration=$duration, createdDate=$createdDate, retainedAWSPayload=$retainedAWSPayload)"
        }

        override fun describeContents(): Int = 0
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Audio) return false

            if (fileLocation != other.fileLocation) return false
            // List equality is element by element, in order.
            if (recordedDecibelLevels != other.recordedDecibelLevels) return false
            if (duration != other.duration) return false
            if (createdDate != other.createdDate) return false
            if (retainedAWSPayload != other.retainedAWSPayload) return false

            return true
        }

        /**
         * The list is stored as a count followed by each value: [12, 40, 7] writes 3, 12, 40, 7,
         * and an empty list writes only 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(fileLocation)
            val recordedLevels = this.recordedDecibelLevels
            out.writeInt(recordedLevels.size)
            recordedLevels.forEach { out.writeInt(it) }
            out.writeLong(duration)
            out.writeSerializable(createdDate)
            out.writeValue(retainedAWSPayload)
        }

        /**
         * Reads fields in the order writeToParcel wrote them.
         */
        companion object CREATOR : Parcelable.Creator<Audio> {
            override fun createFromParcel(parcel: Parcel): Audio {
                val fileLocation = parcel.readString()!!

                // The count must be consumed before the values; a count of 0 yields an empty list
                // and leaves the loop unrun.
                val readInt = parcel.readInt()
                val decibelLevels = ArrayList<Int>(readInt)
                for (i in 0 until readInt) {
                    decibelLevels.add(parcel.readInt())
                }

                // duration, createdDate and payload follow the level values, so they can be read
                // only after the loop has consumed exactly the counted ints.
                return Audio(
                    fileLocation,
                    decibelLevels,
                    parcel.readLong(),
                    parcel.readSerializable() as ZonedDateTime,
                    parcel.readValue(Audio::class.java.classLoader)
                )
            }

            override fun newArray(size: Int): Array<Audio?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * gifUrl may be null but metadata may not.
     */
    @Keep
    data class Gif constructor(
        val gifUrl: String?,
        val metadata: String,
        val createdDate: ZonedDateTime = ZonedDateTime.now()
    ) : LocalChatMessage() {
        /**
         * Writes gifUrl, metadata, createdDate; a null gifUrl is written as a null string.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(gifUrl)
            out.writeString(metadata)
            out.writeSerializable(createdDate)
        }

        override fun describeContents(): Int = 0
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Gif) return false

            if (gifUrl != other.gifUrl) return false
            if (metadata != other.metadata) return false
            if (createdDate != other.createdDate) return false

            return true
        }

        public override fun hashCode(): Int {
            // A null gifUrl starts the hash at 0.
            var result = gifUrl?.hashCode() ?: 0
            result = 31 * result + metadata.hashCode()
            result = 31 * result + createdDate.hashCode()
            return result
        }

        public override fun toString(): String {
            return "Gif(gifUrl=$gifUrl, metadata=$metadata, createdDate=$createdDate)"
        }

        companion object CREATOR : Parcelable.Creator<Gif> {
            /**
             * Only the second string is forced non-null, matching the nullability of gifUrl and
             * metadata.
             */
            override fun createFromParcel(parcel: Parcel): Gif {
                return Gif(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readSerializable() as ZonedDateTime
                )
            }

            override fun newArray(size: Int): Array<Gif?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Holds only a metadata string and a timestamp.
     */
    @Keep
    data class CustomSticker constructor(
        val metadata: String,
        val createdDate: ZonedDateTime = ZonedDateTime.now()
    ) : LocalChatMessage() {
        /**
         * Writes metadata then createdDate; the CREATOR reads them in that order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(metadata)
            out.writeSerializable(createdDate)
        }

        override fun describeContents(): Int = 0
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomSticker) return false

            if (metadata != other.metadata) return false
            if (createdDate != other.createdDate) return false

            return true
        }

        public override fun hashCode(): Int {
            var result = metadata.hashCode()
            result = 31 * result + createdDate.hashCode()
            return result
        }

        public override fun toString(): String {
            return "CustomSticker(metadata=$metadata, createdDate=$createdDate)"
        }

        companion object CREATOR : Parcelable.Creator<CustomSticker> {
            override fun createFromParcel(parcel: Parcel): CustomSticker {
                // The !! throws if metadata was written as null; the cast fails if the serialized
                // value is not a ZonedDateTime.
                return CustomSticker(parcel.readString()!!, parcel.readSerializable() as ZonedDateTime)
            }

            override fun newArray(size: Int): Array<CustomSticker?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Embeds a StickerPackSticker directly in its own parcel instead of through writeParcelable,
     * so no class name is written for the sticker.
     */
    @Keep
    data class StickerPackAsset constructor(
        val sticker: StickerPackSticker,
        val createdDate: ZonedDateTime = ZonedDateTime.now()
    ) : LocalChatMessage(), Parcelable {
        /**
         * The sticker's fields go first, with no class tag or length, and createdDate follows;
         * reading works only if StickerPackSticker's CREATOR consumes exactly the bytes its
         * writeToParcel produced.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            sticker.writeToParcel(out, flags)
            out.writeSerializable(createdDate)
        }

        override fun describeContents(): Int = 0
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StickerPackAsset) return false

            // Sticker comparison defers to StickerPackSticker's own equals.
            if (sticker != other.sticker) return false
            if (createdDate != other.createdDate) return false

            return true
        }

        public override fun hashCode(): Int {
            var result = sticker.hashCode()
            result = 31 * result + createdDate.hashCode()
            return result
        }

        public override fun toString(): String {
            return "StickerPackAsset(sticker=$sticker, createdDate=$createdDate)"
        }

        /**
         * Reads the sticker through StickerPackSticker's CREATOR first, then createdDate from the
         * position that call leaves.
         */
        companion object CREATOR : Parcelable.Creator<StickerPackAsset> {
            override fun createFromParcel(parcel: Parcel): StickerPackAsset {
                return StickerPackAsset(
                    StickerPackSticker.CREATOR.createFromParcel(parcel),
                    parcel.readSerializable() as ZonedDateTime
                )
            }

            override fun newArray(size: Int): Array<StickerPackAsset?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same parcel layout as CustomSticker, metadata then createdDate, so the two produce identical
     * bytes for the same values and only the CREATOR used to read decides which type comes back.
     */
    @Keep
    data class CustomEmoji constructor(
        val metadata: String,
        val createdDate: ZonedDateTime = ZonedDateTime.now()
    ) : LocalChatMessage() {
        /**
         * Order must match the CREATOR below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(metadata)
            out.writeSerializable(createdDate)
        }

        override fun describeContents(): Int = 0
        public override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CustomEmoji) return false

            if (metadata != other.metadata) return false
            if (createdDate != other.createdDate) return false

            return true
        }

        /**
         * Same hash scheme as the other variants: 31 * hash(metadata) + hash(createdDate).
         */
        public override fun hashCode(): Int {
            var result = metadata.hashCode()
            result = 31 * result + createdDate.hashCode()
            return result
        }

        public override fun toString(): String {
            return "CustomEmoji(metadata=$metadata, createdDate=$createdDate)"
        }

        companion object CREATOR : Parcelable.Creator<CustomEmoji> {
            override fun createFromParcel(parcel: Parcel): CustomEmoji {
                // Reads metadata, forced non-null, then createdDate.
                return CustomEmoji(parcel.readString()!!, parcel.readSerializable() as ZonedDateTime)
            }

            override fun newArray(size: Int): Array<CustomEmoji?> {
                return arrayOfNulls(size)
            }
        }
    }
}
