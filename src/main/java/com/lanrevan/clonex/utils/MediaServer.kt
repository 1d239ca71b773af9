package com.lanrevan.clonex.utils

import android.os.Parcel
import android.os.Parcelable

/**
 * A server of the video playing, as the player lists them in its playlist metadata ("mediaServers").
 * Parcelable written by hand (no parcelize compiler plugin in this build): id, then name.
 */
data class MediaServer(
    val id: String,
    val name: String
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaServer> {
            override fun createFromParcel(source: Parcel) = MediaServer(source.readString()!!, source.readString()!!)
            override fun newArray(size: Int): Array<MediaServer?> = arrayOfNulls(size)
        }
    }
}
