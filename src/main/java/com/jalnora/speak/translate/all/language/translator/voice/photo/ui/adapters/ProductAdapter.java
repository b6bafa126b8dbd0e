/*
 * Lists translation results from a bottom sheet in a RecyclerView, each with copy, speak and share
 * actions. Each row's view type is a layout resource id chosen from the item's ad flag, so
 * onCreateViewHolder compares viewType directly with R.layout values. Ad-flagged rows get the ad
 * layout but are hidden when bound. Other rows show the item text plus its from and to texts and
 * wire three buttons. The speak button hands the text to VolumeThread, which plays it through
 * SpeechPlayer one chunk at a time.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BottomSheetData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.speak.SpeechPlayer;
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.LangJsonParser;

import java.util.ArrayList;
import java.util.Locale;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ArrayList<BottomSheetData> items;
    /**
     * Starts the share chooser and is passed to VolumeThread as its Context.
     */
    private final Activity activity;
    private final String firstLang;
    private final String secondLang;
    private NativeAdView adView;


    public ProductAdapter(ArrayList<BottomSheetData> items, Activity activity, String firstLang, String secondLang) {
        this.items = items;
        this.activity = activity;
        this.firstLang = firstLang;
        this.secondLang = secondLang;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This comparison works because getItemViewType returns layout ids; any other value falls
        // through to the entry layout.
        if (viewType == R.layout.item_product_ad) {
            return new ProductAdapter.AdViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_product_ad,
                            parent,
                            false
                    ));
        } else {
            return new ProductAdapter.BottomSheetViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_bottom_sheet_dialog,
                            parent,
                            false
                    ));

        }
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).getIsAd())
            return R.layout.item_product_ad;
        else {
            return R.layout.item_bottom_sheet_dialog;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        BottomSheetData item = items.get(position);
        if (item.getIsAd()) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Hides ad rows at bind time and loads nothing into frameLayout here.
            adHolder.itemView.setVisibility(View.GONE);
        } else {
            ProductAdapter.BottomSheetViewHolder userHolder = (ProductAdapter.BottomSheetViewHolder) holder;
            userHolder.title.setText(item.getItems().getText());
            userHolder.subTitle1.setText(item.getFromText());
            userHolder.subTitle2.setText(item.getToText());
            // Copies item.getItems().getText(), the title text, and not the from or to text.
            userHolder.clipboard.setOnClickListener(v -> copyToClipboard(holder.itemView.getContext(), item.getItems().getText()));
            userHolder.voice.setOnClickListener(v -> {
               // Speaks the label in English, the language it comes in. 120 is
               // the number of characters in each chunk.
               VolumeThread thread = new VolumeThread(
                       activity,
                       "en",
                       item.getItems().getText(), 120
               );
               thread.start();
            });
            userHolder.share.setOnClickListener(v -> {
                String text = item.getItems().getText();
                // Opens no chooser when the text is empty.
                if (!text.isEmpty()) {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, text);
                    activity.startActivity(Intent.createChooser(shareIntent, ""));
                }
            });
        }
    }

    /**
     * Registers the headline, call-to-action and icon views with the ad view, fills each one only
     * when the ad supplies it, then attaches the ad.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));

        if (nativeAd.getHeadline() != null)
            ((TextView) adView.findViewById(R.id.contentad_headline)).setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() != null)
            ((TextView) adView.findViewById(R.id.contentad_call_to_action)).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() != null)
            ((ImageView) adView.findViewById(R.id.contentad_logo)).setImageDrawable(nativeAd.getIcon().getDrawable());

        adView.setNativeAd(nativeAd);
    }

    /**
     * Puts the text on the system clipboard, labelled with the copy string, then echoes the copied
     * text in a short toast centred on screen.
     */
    private void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.copy), text);
        clipboard.setPrimaryClip(clip);
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Releases the held ad view if one is set.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Speaks text one chunk at a time: each run fetches audio for the first chunk characters and,
     * once that player completes, starts a ChatAdapter.VolumeThread on the remainder.
     */
    static class VolumeThread extends Thread {
        Context context;
        String lang;
        String text;
        int chunk;

        VolumeThread(Context context, String lang, String text, int chunk) {
            this.context = context;
            this.lang = lang;
            this.text = text;
            this.chunk = chunk;
        }

        @Override
        public void run() {
            startAgain();
        }

        /**
         * For example, a 300-character text with chunk 120 plays characters 0 to 119 and then
         * passes the last 180 on. Math.min stops a text shorter than chunk from throwing. If
         * createMediaPlayer returns null, no completion listener is set and no further thread is
         * started.
         */
        private void startAgain() {
            MediaPlayer mediaPlayer = SpeechPlayer.getInstance(context).createMediaPlayer(LangJsonParser.getSpeechUrl(lang,
                    text.substring(0, Math.min(text.length(), chunk))));
            if (mediaPlayer != null) {
                // substring(min(length, chunk)) is the text after the spoken part, and it is empty
                // once the last chunk has been handed over.
                mediaPlayer.setOnCompletionListener(mp -> new ChatAdapter.VolumeThread(context, lang, text.substring(Math.min(text.length(), chunk)), chunk).start());
            }
        }
    }

    /**
     * Holder for ad-flagged rows; it looks up frameLayout, but onBindViewHolder never fills it.
     */
    static class AdViewHolder extends RecyclerView.ViewHolder {
        public FrameLayout frameLayout;

        public AdViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frameLayout);
        }
    }

    /**
     * Holder for entry rows; the clipboard button is the view with id clickboard.
     */
    static class BottomSheetViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView subTitle1;
        public TextView subTitle2;
        public ImageView clipboard;
        public ImageView share;
        public ImageView voice;

        public BottomSheetViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            subTitle1 = itemView.findViewById(R.id.subTitle1);
            subTitle2 = itemView.findViewById(R.id.subTitle2);
            clipboard = itemView.findViewById(R.id.clickboard);
            share = itemView.findViewById(R.id.share);
            voice = itemView.findViewById(R.id.voice);
        }
    }


}
