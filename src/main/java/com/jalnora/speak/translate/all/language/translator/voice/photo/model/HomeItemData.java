/*
 * Immutable home-screen entry: all four fields are set once by the constructors and only read back
 * through getters, with the three-argument constructor delegating to the full one.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.model;

/**
 * One home entry: title, subtitle, icon resource and kind, which is ItemType.ITEM unless given.
 */
public class HomeItemData {
    private final String title;
    private final String subTitle;
    private final int resId;
    private final ItemType itemType;

    public HomeItemData(String title, String subTitle, int resId) {
        this(title, subTitle, resId, ItemType.ITEM);
    }

    /**
     * No argument is checked, so a null title, subtitle or itemType is stored as given.
     */
    public HomeItemData(String title, String subTitle, int resId, ItemType itemType) {
        this.title = title;
        this.subTitle = subTitle;
        this.resId = resId;
        this.itemType = itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getResId() {
        return resId;
    }

    public ItemType getItemType() {
        return itemType;
    }
}
