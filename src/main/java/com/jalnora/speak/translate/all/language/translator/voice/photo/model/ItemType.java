package com.jalnora.speak.translate.all.language.translator.voice.photo.model;

/**
 * Kind of a home entry: a plain item, an item marked as showing an ad first, or an ad slot.
 */
public enum ItemType {
    /**
     * ordinal() follows declaration order, so reordering these constants changes their ordinal
     * values.
     */
    ITEM,
    ITEM_WITH_AD,
    AD
}
