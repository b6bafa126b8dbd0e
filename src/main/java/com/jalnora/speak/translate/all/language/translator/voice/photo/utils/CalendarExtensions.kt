/*
 * Converts a Calendar's epoch milliseconds to whole seconds, dropping any remainder.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import java.util.Calendar

fun Calendar.timeInSeconds() = this.timeInMillis / 1000
