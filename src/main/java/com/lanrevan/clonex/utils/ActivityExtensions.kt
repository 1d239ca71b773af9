package com.lanrevan.clonex.utils

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

/** The activity behind this context, unwrapping ContextWrappers; null when there is none. */
fun Context.toActivity(): FragmentActivity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is FragmentActivity) return context
        context = context.baseContext
    }
    return null
}

/** The fragment the activity's NavHostFragment shows now, or null without a NavHostFragment. */
fun FragmentActivity.getCurrentFragment(): Fragment? =
    supportFragmentManager.fragments
        .firstOrNull { it is NavHostFragment }
        ?.childFragmentManager?.primaryNavigationFragment
