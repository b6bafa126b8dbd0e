package com.jalnora.speak.translate.all.language.translator.voice.photo.model;

/**
 * One conversation entry: the spoken text, its translation, who said it and the language code
 * it was spoken in.
 */
public class ChatData {
    private final String text;
    private final String transText;
    private final ChatType type;
    private final String lang;

    /**
     * All fields are final, so an entry cannot change after it is built.
     */
    public ChatData(String text, String transText, ChatType type, String lang) {
        this.text = text;
        this.transText = transText;
        this.type = type;
        this.lang = lang;
    }

    public String getText() {
        return text;
    }

    public String getTransText() {
        return transText;
    }

    public ChatType getType() {
        return type;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Who an entry belongs to, with an integer code in value used as the row's view type.
     */
    public enum ChatType {
        /**
         * These values are used as row view types, so the two must stay distinct.
         */
        ME(0),
        PARTNER(1);

        public final int value;

        ChatType(int value) {
            this.value = value;
        }
    }
}
