/*
 * Plain JUnit checks of Language.splitIntoPieces(text, max), run without Robolectric. Pieces are
 * trimmed and at most max characters long. Each cut falls at the last sentence end or line break
 * that fits, else at the last space, else at max. Blank or null text gives no pieces.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.trans;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How the translator cuts its input into pieces for the server. */
public class LanguageTest {
    @Test
    public void cutsAtTheLastSentenceEndThatFits() {
        assertEquals(asList("One. Two!", "Three four."), Language.splitIntoPieces("One. Two! Three four.", 12));
        assertEquals(asList("Line one", "two"), Language.splitIntoPieces("Line one\ntwo", 10));
    }

    @Test
    public void cutsALongSentenceAtItsLastSpaceOrElseAtMax() {
        // The dot inside 3.14 is not taken as a sentence end; the cut falls at the last space
        // within 12 characters.
        assertEquals(asList("Pi is 3.14", "and more"), Language.splitIntoPieces("Pi is 3.14 and more", 12));
        assertEquals(asList("aaaa bbbb", "cccc"), Language.splitIntoPieces("aaaa bbbb cccc", 9));
        assertEquals(asList("abcde", "fghij", "kl"), Language.splitIntoPieces("abcdefghijkl", 5));
    }

    @Test
    public void shortTextIsOnePieceAndBlankOrNullIsNone() {
        assertEquals(asList("Hello there"), Language.splitIntoPieces("  Hello there ", 300));
        assertEquals(asList(), Language.splitIntoPieces("   ", 300));
        assertEquals(asList(), Language.splitIntoPieces(null, 300));
    }
}
