/*
 * Shows a web page for translating documents inside a WebView and lets that page pick a local file
 * to upload. onCreate asks for storage read permission, wires the title bar buttons, enables
 * scripts, DOM storage and file access, and loads the address built by makeUrl. When the page
 * opens a file input, the chrome client keeps the page's callback in mUploadMessage and starts a
 * system chooser. onActivityResult later hands the chosen URI back through that callback. A denied
 * permission, a chooser result with no intent, or a failed main page load closes the screen.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class DocumentActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    public static final String URL = "https://translate.google.com";
    /**
     * Request code that ties the chooser started in onShowFileChooser to its result in
     * onActivityResult.
     */
    private int FILECHOOSER_RESULTCODE = 1;
    WebView webView;

    /**
     * Callback from the page's file input. It is set by onShowFileChooser, fed in
     * onActivityResult, and stays null until the page first asks for a file.
     */
    private ValueCallback<Uri[]> mUploadMessage = null;
    private ProgressBar progressBar;

    /**
     * Request code given to EasyPermissions for the storage request made in onCreate.
     */
    private int REQUEST_STORAGE = 2;

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage == null) {
            super.onActivityResult(requestCode, resultCode, intent);
            return;
        }

        if (intent == null) {
            finish();
            return;
        }

        Uri result = Uri.parse(intent.getDataString());

        Uri[] results = {result};

        Log.i("DocumentActivity", " - " + result + " - ");

        mUploadMessage.onReceiveValue(results);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleHelper.onCreate(DocumentActivity.this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_document);

        // Shows a rationale dialog with OK and Cancel. The answer arrives later through
        // onRequestPermissionsResult, so the page setup below runs while the request is pending.
        EasyPermissions.requestPermissions(new PermissionRequest.Builder(this, REQUEST_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setRationale(getResources().getString(R.string.give_permission))
                .setPositiveButtonText(getResources().getString(R.string.ok))
                .setNegativeButtonText(getResources().getString(R.string.cancel))
                .build());

        TextView title = findViewById(R.id.title);
        title.setText(getResources().getString(R.string.document_translate));
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.noAds).setOnClickListener(v -> startActivity(new Intent(this, PremiumActivity.class)));

        progressBar = findViewById(R.id.progress);
        webView = findViewById(R.id.webview);
        // The web page needs scripts and DOM storage. File and content access let the WebView read
        // local and content URIs, such as the one returned from the chooser.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        // The progress bar is visible from page start until page finish.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(webView, request, error);
                // Only an error of the page itself closes the screen after the toast; a failed
                // image or script of a working page is only logged. The log line below still runs
                // since finish() only schedules the close.
                if (request.isForMainFrame()) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(DocumentActivity.this, getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    finish();
                }
                // The description and error code are read only on API 23 (M) and up.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Log.i("DocumentActivity", error.getDescription() + " | errorCode: " + error.getErrorCode() + " | failingUrl: " + request.getUrl());
                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> uploadMessage, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMessage = uploadMessage;

                Intent getContentIntent = fileChooserParams.createIntent();
                startActivityForResult(Intent.createChooser(getContentIntent, "File Chooser"), FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        webView.loadUrl(makeUrl());
    }

    /**
     * Appends a fixed fragment to URL that selects the docs view, with sl set to auto and tl set
     * to en.
     */
    private String makeUrl() {
        return URL + "/#view=home&op=docs&sl=" + "auto" + "&tl=" + "en";
    }
}
