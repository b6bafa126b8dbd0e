package com.jalnora.speak.translate.all.language.translator.voice.photo.trans;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** How the translator cuts its input into pieces for the server. */
public class LanguageTest {
    @Test
    public void cutsAtTheLastSentenceEndThatFits() {
        assertEquals(asList("One. Two!", "Three four."), Language.mLangList("One. Two! Three four.", 12));
        assertEquals(asList("Line one", "two"), Language.mLangList("Line one\ntwo", 10));
    }

    @Test
    public void cutsALongSentenceAtItsLastSpaceOrElseAtMax() {
        assertEquals(asList("Pi is 3.14", "and more"), Language.mLangList("Pi is 3.14 and more", 12));
        assertEquals(asList("aaaa bbbb", "cccc"), Language.mLangList("aaaa bbbb cccc", 9));
        assertEquals(asList("abcde", "fghij", "kl"), Language.mLangList("abcdefghijkl", 5));
    }

    @Test
    public void shortTextIsOnePieceAndBlankOrNullIsNone() {
        assertEquals(asList("Hello there"), Language.mLangList("  Hello there ", 300));
        assertEquals(asList(), Language.mLangList("   ", 300));
        assertEquals(asList(), Language.mLangList(null, 300));
    }
}
