package com.jalnora.speak.translate.all.language.translator.voice.photo.share

import android.content.res.Resources

object DisplayMetricsHandler {
    /**
     * Width of the device screen in pixels, read from the system resources so no context is
     * needed.
     */
    fun getScreenWidth(): Int {
        // This is the whole display's width, not the app window's width in split screen.
        return Resources.getSystem().displayMetrics.widthPixels
    }
}
