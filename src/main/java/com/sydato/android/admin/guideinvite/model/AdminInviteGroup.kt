/*
 * Represents a named group with a numeric id, which Gson reads from JSON through the
 * SerializedName keys and which Android passes between components as a Parcelable. writeToParcel
 * writes the name and then the id, and Creator reads them back in that same order, so both must
 * change together.
 */
package com.sydato.android.admin.guideinvite.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class AdminInviteGroup (
    @SerializedName("name")
    val name: String,
    @SerializedName("id")
    val id: Int
) : Parcelable {



  /**
   *  Two groups are equal when both their name and ID match
   */
  override fun equals(other: Any?): Boolean {
    return if (other is AdminInviteGroup) {
      other.name == name && other.id == id
    } else false
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(this.name)
    parcel.writeInt(id)
  }

  class Creator : Parcelable.Creator<AdminInviteGroup> {
    override fun createFromParcel(parcel: Parcel): AdminInviteGroup {
      // A null name read from the parcel becomes an empty name.
      return AdminInviteGroup(parcel.readString() ?: "", parcel.readInt())
    }

    override fun newArray(size: Int): Array<AdminInviteGroup?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<AdminInviteGroup> = Creator()
  }
}
