/*
 * Holds an image URL, a title and a subtitle as immutable strings, compared by value.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.utils

data class Product(
    val imageUrl: String,
    val title: String,
    val subtitle: String,
)
