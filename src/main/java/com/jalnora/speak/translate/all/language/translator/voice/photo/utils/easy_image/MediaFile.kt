package com.jalnora.speak.translate.all.language.translator.voice.photo.utils.easy_image

import java.io.File

/**
 * One picked image as a local file: the camera's own output file, or a copy of a gallery image in
 * the cache dir.
 */
class MediaFile(val file: File)
