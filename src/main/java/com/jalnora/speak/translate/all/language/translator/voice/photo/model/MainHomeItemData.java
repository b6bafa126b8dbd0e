package com.jalnora.speak.translate.all.language.translator.voice.photo.model;

/**
 * One drawer menu entry: its display name and icon resource.
 */
public class MainHomeItemData {
    private final String name;
    private final int icon;

    /**
     * Both values are stored as given and never change after construction.
     */
    public MainHomeItemData(String name, int icon) {
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
