/*
 * Renders a two-sided conversation of translations. Each ChatData's type picks the 'me' or
 * 'partner' bubble, and each bubble shows the source and translated text with delete, speak and
 * copy actions. setData replaces the list and, when ChatActivity.isListen is set, speaks the
 * newest translation through VolumeThread. VolumeThread reads long text aloud in fixed-size
 * chunks, starting a new thread for each chunk once the previous one finishes playing. Text
 * alignment on both sides is chosen on every bind from the app language and the two selected
 * language codes stored in FastSave.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.ChatData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;
import com.jalnora.speak.translate.all.language.translator.voice.photo.speak.SpeechPlayer;
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.LangJsonParser;
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.ChatActivity;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.codec.binary.Base64;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored by reference; view types, binding and the item count all read this list.
     */
    private ArrayList<ChatData> data;
    /**
     * Must be set before rows bind, since the action buttons get click handlers only when it is
     * non-null.
     */
    private ChatListener chatListener;

    public void setChatListener(ChatListener chatListener) {
        this.chatListener = chatListener;
    }

    Context context;

    public ChatAdapter(Context context, ArrayList<ChatData> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Plays the last message's translation when ChatActivity.isListen is true and the list is not
     * empty. The size check keeps an empty list from reaching get(-1).
     */
    public void setData(ArrayList<ChatData> data) {
        this.data = data;
        if (ChatActivity.isListen && data.size() > 0) {
            new VolumeThread(context, this.data.get(this.data.size() - 1).getLang(), this.data.get(this.data.size() - 1).getTransText(), 120).start();
        }
        notifyDataSetChanged();
    }

    /**
     * Same as setData(data), but passing false for isPlay refreshes the list without speaking.
     */
    public void setData(ArrayList<ChatData> data, boolean isPlay) {
        this.data = data;
        if (ChatActivity.isListen && data.size() > 0 && isPlay) {
            new VolumeThread(context, this.data.get(this.data.size() - 1).getLang(), this.data.get(this.data.size() - 1).getTransText(), 120).start();
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only ChatType.ME gets the 'me' layout; every other type value gets the partner layout.
        if (viewType == ChatData.ChatType.ME.value) {
            return new MyChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_me, parent, false));
        }
        return new PartnerChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_partner, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // The enum's value is the view type, so this method and onCreateViewHolder must agree on
        // it.
        return data.get(position).getType().value;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ChatData chatData = data.get(position);
        // The layout counts as right-to-left only when the stored app language is 'ar'. With
        // nothing stored, the device language decides.
        boolean isRTL = FastSave.getInstance().getString(MyApplication.Companion.getAPP_LANGUAGE(), Locale.getDefault().getLanguage()).equals("ar");

        if (chatData.getType() == ChatData.ChatType.PARTNER) {
            PartnerChatViewHolder itemViewHolder = (PartnerChatViewHolder) holder;
            itemViewHolder.text.setText(chatData.getText());
            itemViewHolder.transText.setText(chatData.getTransText());
            // Without a listener, none of the three buttons gets a handler, including speak and
            // copy, which do not use the listener.
            if (chatListener != null) {

                itemViewHolder.delete.setOnClickListener(view -> {
                    // Position is captured at bind time. setData calls notifyDataSetChanged, which
                    // rebinds rows with fresh positions.
                    chatListener.onChatRemoved(position);
                });

                itemViewHolder.voice.setOnClickListener(view -> {
                    new VolumeThread(context, chatData.getLang(), chatData.getTransText(), 120).start();
                });
                itemViewHolder.copy.setOnClickListener(view -> {

                    copyToClipboard(chatData.getTransText());

                });

            }

            // Partner bubbles check the second language before the first, and both codes default
            // to 'en' when unset. With an Arabic app language, both lines start-align when the
            // second language is 'ar' and end-align otherwise. Without it, a second language of
            // 'ar' gives text START and transText END, and every other case gives text END and
            // transText START.
            if (isRTL) {
                if (FastSave.getInstance().getString(MyApplication.Companion.getSEC_LANG_CODE(), "en").equals("ar")) {
                    itemViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    itemViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                } else if (FastSave.getInstance().getString(MyApplication.Companion.getFIRST_LANG_CODE(), "en").equals("ar")) {
                    itemViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    itemViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                } else {
                    itemViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    itemViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }

            } else {
                if (FastSave.getInstance().getString(MyApplication.Companion.getSEC_LANG_CODE(), "en").equals("ar")) {
                    itemViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    itemViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                } else if (FastSave.getInstance().getString(MyApplication.Companion.getFIRST_LANG_CODE(), "en").equals("ar")) {
                    itemViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    itemViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                } else {
                    itemViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    itemViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }


            }


        } else if (chatData.getType() == ChatData.ChatType.ME) {
            MyChatViewHolder myChatViewHolder = (MyChatViewHolder) holder;
            myChatViewHolder.text.setText(chatData.getText());
            myChatViewHolder.transText.setText(chatData.getTransText());
            if (chatListener != null) {

                myChatViewHolder.delete.setOnClickListener(view -> {
                    chatListener.onChatRemoved(position);
                });

                myChatViewHolder.voice.setOnClickListener(view -> {
                    new VolumeThread(context, chatData.getLang(), chatData.getTransText(), 120).start();
                });
                myChatViewHolder.copy.setOnClickListener(view -> {

                    copyToClipboard(chatData.getTransText());

                });

            }

            // Me bubbles use the same order of checks. With an Arabic app language the result
            // matches the partner bubbles. Without it, a second language of 'ar' gives START then
            // END, a first language of 'ar' gives END for both lines, and otherwise both lines
            // start-align.
            if (isRTL) {
                if (FastSave.getInstance().getString(MyApplication.Companion.getSEC_LANG_CODE(), "en").equals("ar")) {
                    myChatViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    myChatViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                } else if (FastSave.getInstance().getString(MyApplication.Companion.getFIRST_LANG_CODE(), "en").equals("ar")) {
                    myChatViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    myChatViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                } else {
                    myChatViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    myChatViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                }


            } else {

                if (FastSave.getInstance().getString(MyApplication.Companion.getSEC_LANG_CODE(), "en").equals("ar")) {
                    myChatViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    myChatViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                } else if (FastSave.getInstance().getString(MyApplication.Companion.getFIRST_LANG_CODE(), "en").equals("ar")) {
                    myChatViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                    myChatViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_END);
                } else {
                    myChatViewHolder.text.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                    myChatViewHolder.transText.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                }


            }

        }
    }


    /**
     * Binds assets into an ad view the same way BookmarkAdapter does, except that it registers an
     * image view and draws the ad's first image into it. The image step is skipped when the ad has
     * no images.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));


        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.findViewById(R.id.contentad_headline)).setText(nativeAd.getHeadline());
        }

        if (nativeAd.getImages() != null && nativeAd.getImages().size() > 0) {
            ((ImageView) adView.findViewById(R.id.contentad_image)).setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }


        if (nativeAd.getCallToAction() != null) {
            ((TextView) adView.findViewById(R.id.contentad_call_to_action)).setText(nativeAd.getCallToAction());
        }


        if (nativeAd.getBody() != null) {
            ((TextView) adView.findViewById(R.id.contentad_body)).setText(nativeAd.getBody());
        }

        if (nativeAd.getAdvertiser() != null) {
            ((TextView) adView.findViewById(R.id.contentad_advertiser)).setText(nativeAd.getAdvertiser());
        }

        if (nativeAd.getIcon() != null) {
            ((ImageView) adView.findViewById(R.id.contentad_logo)).setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        adView.setNativeAd(nativeAd);


    }


    /**
     * The delete, speak and copy actions are LinearLayouts found by the same ids as in the partner
     * holder; only the container id differs.
     */
    static class MyChatViewHolder extends RecyclerView.ViewHolder {
        TextView text, transText;
        LinearLayout meView, copy, voice, delete;

        public MyChatViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.text);
            meView = itemView.findViewById(R.id.me_view);
            transText = itemView.findViewById(R.id.translatedText);
            delete = itemView.findViewById(R.id.delete);
            voice = itemView.findViewById(R.id.volume);
            copy = itemView.findViewById(R.id.copy);
        }

    }

    static class PartnerChatViewHolder extends RecyclerView.ViewHolder {
        LinearLayout partnerView, copy, voice, delete;
        TextView text, transText;

        public PartnerChatViewHolder(View itemView) {
            super(itemView);
            partnerView = itemView.findViewById(R.id.partner_view);
            text = itemView.findViewById(R.id.text);
            transText = itemView.findViewById(R.id.translatedText);
            delete = itemView.findViewById(R.id.delete);
            voice = itemView.findViewById(R.id.volume);
            copy = itemView.findViewById(R.id.copy);
        }
    }

    static class AdChatViewHolder extends RecyclerView.ViewHolder {
        FrameLayout frameLayout;

        public AdChatViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frameLayout);
        }
    }

    /**
     * Each instance speaks at most chunk characters and then hands the rest of the text to a new
     * VolumeThread. For a 250-character text with chunk 120, the threads get 250, 130 and 10
     * characters, then an empty string that returns at once.
     */
    static class VolumeThread extends Thread {
        Context context;
        String text;
        String lang;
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

        // Speaks the first chunk of the text, then continues with the rest once playback completes
        private void startAgain() {
            // The last thread in the chain receives an empty remainder and stops here.
            if (text.isEmpty()) {
                return;
            }
            SpeechPlayer speaker = SpeechPlayer.getInstance(context);
            // The speech URL is built from the language and the current chunk, cut at chunk
            // characters, or at the text's end if the text is shorter.
            MediaPlayer player = speaker.createMediaPlayer(LangJsonParser.getSpeechUrl(lang, text.substring(0, Math.min(text.length(), chunk))));
            // If no player can be made, no completion listener is set and the rest of the text is
            // not spoken.
            if (player != null) {
                player.setOnCompletionListener(mediaPlayer -> {
                    // Math.min keeps substring in range when the text is shorter than chunk. In
                    // that case the follow-up thread receives an empty string and stops.
                    new VolumeThread(context, lang, text.substring(Math.min(text.length(), chunk)), chunk).start();
                });
            }
        }

    }

    /**
     * Decodes Base64 bytes with Apache Commons Codec and builds a String using the platform's
     * default charset.
     */
    private static String decodeBase64String(byte bytes[]) {
        return new String(Base64.decodeBase64(bytes));
    }

    /**
     * Encodes with the platform's default charset.
     */
    private static byte[] stringToBytes(String string) {
        return string.getBytes();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * onChatRemoved gets the bound position of the deleted bubble. Of the three methods, the
     * adapter itself calls only onChatRemoved.
     */
    public interface ChatListener {
        void onChatCopied();

        void onChatVolume();

        void onChatRemoved(int position);
    }

    /**
     * Puts the text on the system clipboard, labelled with the app's copy string resource. It then
     * shows the copied text itself in a short toast at the centre of the screen.
     */
    private void copyToClipboard(String data) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getResources().getString(R.string.copy), data);
        clipboard.setPrimaryClip(clip);
        Toast toast = Toast.makeText(context, data, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
