/*
 * Names the two looks of the status dialog. It is Parcelable so it can travel in an argument
 * Bundle, written as its constant name.
 */
package app.news

import android.os.Parcel
import android.os.Parcelable

enum class DialogStyle : Parcelable{
    Progress,
    State;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<DialogStyle> {
        override fun createFromParcel(parcel: Parcel): DialogStyle {
            // valueOf throws for any name that no constant matches.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<DialogStyle?> {
            return arrayOfNulls(size)
        }
    }
}
