/*
 * Top-level helpers that each build one framework or collection object, or pass one call through
 * to a method on a Material view or a Java collection. They keep no state and need no call order.
 * Every nullable view parameter is unwrapped with !!, so null throws NullPointerException.
 */
package com.google.firebase

import android.content.res.loader.ResourcesLoader
import android.media.AudioTrack
import android.media.MediaCodecInfo
import android.view.ViewStructure
import android.view.WindowInsets
import android.view.autofill.AutofillId

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputLayout

import java.util.Collection
import java.util.Comparator
import java.util.PriorityQueue
import java.util.Spliterator

fun newResourcesLoader(): ResourcesLoader {
    return ResourcesLoader()
}

fun newAudioTrackBuilder(): AudioTrack.Builder {
    return AudioTrack.Builder()
}

/**
 * Arguments keep their order, so (1920, 1080, 30) describes 1920x1080 video at 30 frames per
 * second.
 */
fun newPerformancePoint(width: Int, height: Int, frameRate: Int): MediaCodecInfo.VideoCapabilities.PerformancePoint {
    return MediaCodecInfo.VideoCapabilities.PerformancePoint(width,
        height, frameRate)
}

/**
 * The returned insets may still be null even when the layout is not.
 */
fun getRootWindowInsets(snackbarBaseLayout: Snackbar.SnackbarLayout?): WindowInsets? {
    return snackbarBaseLayout!!.rootWindowInsets
}
fun noOp1() {}

fun getAutofillId(textInputLayout: TextInputLayout?): AutofillId? {
    return textInputLayout!!.autofillId
}

/**
 * The in-projection accepts a comparator written for a supertype of E; the queue's head is the
 * element it ranks smallest.
 */
fun <E> newPriorityQueue(comparator: Comparator<in E>): PriorityQueue<E> {
    return PriorityQueue(comparator)
}

fun <E> spliterator(collection: Collection<E>): Spliterator<E> {
    return collection.spliterator()
}

fun setKeyboardNavigationCluster(appBarLayout: AppBarLayout?, isCluster: Boolean) {
    appBarLayout!!.setKeyboardNavigationCluster(isCluster)
}

fun noOp2() {}

/**
 * Only the view is null-checked; viewStructure and flags reach the view unchanged.
 */
fun onProvideAutofillStructure(textInputLayout: TextInputLayout?,
                               viewStructure: ViewStructure?, flags: Int) {
    textInputLayout!!.onProvideAutofillStructure(viewStructure,
        flags)
}

fun noOp3() {}

fun onProvideAutofillVirtualStructure(textInputLayout: TextInputLayout?,
                                      viewStructure: ViewStructure?, flags: Int) {
    textInputLayout!!.onProvideAutofillVirtualStructure(viewStructure,
        flags)
}

fun noOp4() {}

fun noOp5() {}
