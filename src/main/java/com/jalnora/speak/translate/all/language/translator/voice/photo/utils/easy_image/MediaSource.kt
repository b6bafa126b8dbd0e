package com.jalnora.speak.translate.all.language.translator.voice.photo.utils.easy_image

/**
 * Where a pick came from; CHOOSER is reported when the result cannot be told apart yet, such as a
 * cancel or an error.
 */
enum class MediaSource {
    GALLERY,
    CAMERA_IMAGE,
    /**
     * Reported for every cancel, whichever source was open.
     */
    CHOOSER
}
