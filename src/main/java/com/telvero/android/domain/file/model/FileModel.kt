/*
 * Carries a media file's id, optional duration, width, height and levels, its type and user id,
 * and makes it Parcelable by hand. writeToParcel and createFromParcel must handle fields in the
 * same order. Each nullable field is preceded by an int flag, 0 for null and 1 for present.
 */
package com.telvero.android.domain.file.model

import android.os.Parcel
import android.os.Parcelable

data class FileModel(
  val id: Int,
  val duration: Int?,
  val width: Int?,
  val height: Int?,
  val levels: List<Double>?,
  val type: Type,
  val userID: Int
): Parcelable {

  companion object CREATOR: Parcelable.Creator<FileModel> {
    override fun createFromParcel(parcel: Parcel): FileModel {
      val id = parcel.readInt()
      return FileModel(
        id = id,
        duration = if (parcel.readInt() == 0) null else parcel.readInt(),
        width = if (parcel.readInt() == 0) null else parcel.readInt(),
        height = if (parcel.readInt() == 0) null else parcel.readInt(),
        levels = {
          val exists = parcel.readInt()
          if (exists != 0) {
            val size = parcel.readInt()
            val levelsArray = arrayListOf<Double>()
            (0 until size).forEach {
              levelsArray.add(parcel.readDouble())
            }
            levelsArray
          } else {
            null
          }
        }.invoke(),
        type = Type.valueOf(parcel.readString()!!),
        userID = parcel.readInt()
      )
    }

    override fun newArray(size: Int): Array<FileModel?> = arrayOfNulls(size)
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(id)

    if (duration == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(duration)
    }

    if (width == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(width)
    }

    if (height == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(height)
    }

    if (levels == null) {
      out.writeInt(0)
    } else {
      out.writeInt(1)
      out.writeInt(levels.size)
      levels.forEach { out.writeDouble(it) }
    }

    out.writeString(type.name)
    out.writeInt(userID)
  }

  override fun describeContents(): Int {
    return 0
  }

  enum class Type {
    VIDEO, AUDIO, PHOTO
  }
}
