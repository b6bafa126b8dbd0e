package com.jalnora.speak.translate.all.language.translator.voice.photo.trans;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.jalnora.speak.R;

public class TransUtils {

    /**
     * Copies text to the clipboard, labelled with the copy string, and shows it in a toast.
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(context.getString(R.string.copy), text));
        // The toast shows the copied text itself, not a confirmation message.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Whether the side with this index (0 the first language, 1 the second) can be spoken; the
     * speech service speaks every language, so both sides can.
     */
    public static boolean isSpeechAvailable(int langIndex) {
        // Any other value, such as -1, gives false.
        return langIndex == 0 || langIndex == 1;
    }

    /**
     * The other side of the language pair: 0 gives 1 and 1 gives 0.
     */
    public static int getOppositeIndex(int langIndex) {
        // Every value other than 0 gives 0, including values out of range.
        return langIndex == 0 ? 1 : 0;
    }

    /**
     * Hides the soft keyboard opened for view; does nothing without a view.
     */
    public static void hideKeyboard(Context context, View view) {
        if (view == null) return;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no input method service, nothing happens.
        if (manager != null) manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
