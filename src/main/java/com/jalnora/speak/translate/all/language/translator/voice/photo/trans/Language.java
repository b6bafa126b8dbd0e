package com.jalnora.speak.translate.all.language.translator.voice.photo.trans;

import java.util.ArrayList;

public class Language {
    /**
     * ASCII and full-width sentence ends; they count only when whitespace follows.
     */
    private static final String SENTENCE_ENDS = ".!?\u3002\uff01\uff1f";

    /**
     * Cuts text into pieces of at most max characters, each ending at a sentence end where one
     * fits. A sentence longer than max is cut at its last space before max, or at max itself when
     * it has none. Pieces are trimmed, and blank ones are left out.
     */
    public static ArrayList<String> splitIntoPieces(String text, int max) {
        ArrayList<String> pieces = new ArrayList<>();
        if (text == null) return pieces;
        String rest = text;
        // Example with max 10: "Hi there. Bye now" gives "Hi there." and then "Bye now".
        while (rest.length() > max) {
            int cut = -1;
            int space = -1;
            for (int i = 0; i < max; i++) {
                char c = rest.charAt(i);
                // i + 1 is at most max, which is below rest.length(), so this read stays in range.
                if (c == '\n' || (SENTENCE_ENDS.indexOf(c) >= 0 && Character.isWhitespace(rest.charAt(i + 1)))) {
                    cut = i + 1;
                } else if (Character.isWhitespace(c)) {
                    space = i;
                }
            }
            // A space exactly at max still lets the piece be max characters long.
            if (Character.isWhitespace(rest.charAt(max))) space = max;
            // A space at index 0 would give an empty piece, so the cut falls back to max.
            if (cut <= 0) cut = space > 0 ? space : max;
            add(pieces, rest.substring(0, cut));
            rest = rest.substring(cut);
        }
        add(pieces, rest);
        return pieces;
    }

    private static void add(ArrayList<String> pieces, String piece) {
        String trimmed = piece.trim();
        if (!trimmed.isEmpty()) pieces.add(trimmed);
    }
}
