package com.lanrevan.clonex.utils

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MediaServer(
    val id: String,
    val name: String
) : Parcelable
