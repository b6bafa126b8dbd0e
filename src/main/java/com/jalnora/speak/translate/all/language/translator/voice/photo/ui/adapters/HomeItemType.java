/*
 * Labels home list rows as ad, ordinary or header, each carrying a fixed int value from 0 to 2.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters;

enum HomeItemType {
    AD(0),
    ORDINARY(1),
    HEADER(2);

    public final int value;

    HomeItemType(int value) {
        this.value = value;
    }
}
