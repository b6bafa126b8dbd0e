package com.jalnora.speak.translate.all.language.translator.voice.photo.trans;

import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Talks to the translation server whose base URL is the server_url string resource.
 */
public class LangJsonParser {

    /**
     * Translates text from sourceCode to targetCode. Blocks on the network, so it must run off the
     * main thread. Never returns null: any failure gives "".
     */
    public static String translate(String text, String sourceCode, String targetCode) {
        HttpURLConnection connection = null;
        try {
            // URLEncoder turns spaces into '+'. A null text or code is sent as an empty value.
            URL url = new URL(baseUrl() + "translate?sl=" + encode(sourceCode) + "&tl=" + encode(targetCode)
                    + "&q=" + encode(text));
            connection = (HttpURLConnection) url.openConnection();
            // A connect timeout of 15 s and a read timeout of 30 s bound the wait. On timeout, the
            // catch block gives "".
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status other than 200, including redirects, gives "".
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return "";
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                // A response without a "text" field gives "".
                return new JSONObject(out.toString(StandardCharsets.UTF_8.name())).optString("text", "");
            }
        } catch (Exception e) {
            return "";
        } finally {
            // Runs on the early returns too, so the connection is always closed.
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * The URL of the server's spoken form of text in langCode, or null when there is nothing to
     * speak or no server address is known.
     */
    public static String getSpeechUrl(String langCode, String text) {
        // Whitespace-only text returns null, just like empty text.
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return baseUrl() + "speech?tl=" + encode(langCode) + "&q=" + encode(text);
        } catch (Exception e) {
            return null;
        }
    }

    private static String baseUrl() {
        return MyApplication.Companion.getInstance().getString(R.string.server_url);
    }

    private static String encode(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
