package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.jalnora.speak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Document translation: the page loads, its file input gets the chosen file, back leaves. */
@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    @Test
    public void chosenFileIsHandedToThePageAndBackLeaves() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DocumentActivity doc = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        WebView web = doc.findViewById(R.id.webview);
        assertEquals("https://translate.google.com/#view=home&op=docs&sl=auto&tl=en",
                shadowOf(web).getLastLoadedUrl());

        // The page's file input: the WebView asks its chrome client for a chooser.
        Uri[][] handedBack = new Uri[1][];
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[]{"*/*"}; }
            @Override public boolean isCaptureEnabled() { return false; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() {
                return new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*");
            }
        };
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> handedBack[0] = v, params));
        Intent chooser = shadowOf(doc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        shadowOf(doc).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, handedBack[0]);

        doc.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(doc.isFinishing());
    }
}
