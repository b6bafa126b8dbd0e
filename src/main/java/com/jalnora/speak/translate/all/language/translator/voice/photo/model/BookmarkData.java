package com.jalnora.speak.translate.all.language.translator.voice.photo.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One saved bookmark row: the text with the language it is in (lang) and the language it is
 * translated to (langTrans).
 */
@Entity
public class BookmarkData {
    /**
     * It stays 0 until insert; Room treats 0 as unset and assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int uid;

    public String text;

    public String lang;

    public String langTrans;

    public BookmarkData(String text, String lang, String langTrans) {
        this.text = text;
        this.lang = lang;
        this.langTrans = langTrans;
    }
}
