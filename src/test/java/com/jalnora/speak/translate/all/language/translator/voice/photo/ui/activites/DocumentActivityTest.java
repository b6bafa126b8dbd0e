/*
 * Drives DocumentActivity under Robolectric with storage read permission granted, and checks the
 * address its WebView loads and how the activity's installed web clients behave. The first test
 * plays the page's file input. It calls the chrome client's onShowFileChooser with hand-built
 * params, catches the chooser intent the activity starts, and answers it with one file. It then
 * checks that the callback receives that URI and that back finishes the screen. The second test
 * hands the WebViewClient an error for a request outside the main frame and checks that the
 * activity stays open.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnora.speak.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Document translation: the page loads, its file input gets the chosen file, back leaves. */
@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    @Test
    public void chosenFileIsHandedToThePageAndBackLeaves() {
        // The permission is granted before the activity is built, so it is already in place from
        // the first lifecycle call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DocumentActivity doc = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        WebView web = doc.findViewById(R.id.webview);
        assertEquals("https://translate.google.com/#view=home&op=docs&sl=auto&tl=en",
                shadowOf(web).getLastLoadedUrl());

        // The page's file input: the WebView asks its chrome client for a chooser.
        Uri[][] handedBack = new Uri[1][];
        // FileChooserParams is abstract, so each member is overridden here: one file to open, any
        // MIME type, no capture.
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
        // The lambda stores the URI array the activity hands back in handedBack[0], an array cell
        // because a lambda can only capture effectively final locals; a true return means the
        // client took the callback.
        assertTrue(shadowOf(web).getWebChromeClient().onShowFileChooser(web, v -> handedBack[0] = v, params));
        // getNextStartedActivity pops the intent the activity started, which must be an
        // ACTION_CHOOSER, not the GET_CONTENT intent itself.
        Intent chooser = shadowOf(doc).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://com.android.providers.downloads.documents/document/7");
        // receiveResult returns RESULT_OK with the file as data to the activity, matched to that
        // same chooser intent.
        shadowOf(doc).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        // Exactly one URI, the picked one, must arrive; a null or empty array fails here.
        assertArrayEquals(new Uri[]{file}, handedBack[0]);

        // Back goes through the dispatcher, so any callback the activity registered runs before
        // the finishing check.
        doc.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(doc.isFinishing());
    }

    @Test
    public void aFailedImageOfTheLoadedPageKeepsTheScreenOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        DocumentActivity doc = Robolectric.buildActivity(DocumentActivity.class).setup().get();
        WebView web = doc.findViewById(R.id.webview);
        WebResourceRequest image = new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse("https://translate.google.com/images/logo.png"); }
            // A request outside the main frame stands for an image inside an already loaded page.
            @Override public boolean isForMainFrame() { return false; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return false; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
        WebResourceError notFound = new WebResourceError() {
            @Override public int getErrorCode() { return WebViewClient.ERROR_FILE_NOT_FOUND; }
            @Override public CharSequence getDescription() { return "net::ERR_FILE_NOT_FOUND"; }
        };
        // The client is called directly, as the WebView would call it, with a file-not-found
        // error.
        shadowOf(web).getWebViewClient().onReceivedError(web, image, notFound);
        assertFalse(doc.isFinishing());
    }
}
