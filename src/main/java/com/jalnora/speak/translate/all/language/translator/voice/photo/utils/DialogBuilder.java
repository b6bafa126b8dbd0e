/*
 * Builds and shows a confirm dialog from a title, message and icon fixed when the instance is
 * made. Each call to build inflates dialog_content into a new Dialog on the given activity, so one
 * instance can show the dialog any number of times.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.jalnora.speak.R;

/**
 * A confirm dialog with a title, a message and an icon. Yes runs the callback and closes the
 * dialog; no only closes it.
 */
public class DialogBuilder {
    private final String title;
    private final String message;
    private final int icon;

    public DialogBuilder(String title, String message, @DrawableRes int icon) {
        this.title = title;
        this.message = message;
        this.icon = icon;
    }

    public void build(Activity activity, Runnable onConfirm) {
        Dialog dialog = new Dialog(activity);
        // The title feature is dropped before setContentView, because window features cannot be
        // requested once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_content);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the layout's own shape show in place of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) dialog.findViewById(R.id.dialog_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.dialog_message)).setText(message);
        ((ImageView) dialog.findViewById(R.id.dialog_icon)).setImageResource(icon);
        // The callback runs before dismiss, so if it throws, the dialog stays open.
        dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            onConfirm.run();
            dialog.dismiss();
        });
        dialog.findViewById(R.id.btn_no).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
