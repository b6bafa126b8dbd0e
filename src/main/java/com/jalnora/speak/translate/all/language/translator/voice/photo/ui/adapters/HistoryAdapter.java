/*
 * Feeds a RecyclerView with saved history entries and mixes native ad rows in among them.
 * getItemViewType picks one of three row kinds by position, and onCreateViewHolder inflates the
 * matching layout. onBindViewHolder then either loads an ad into the ad row or fills an entry row,
 * routing its delete and tap events to the HistoryListener set by the caller. The list is held by
 * reference from the constructor or setData, and clear empties that same list. The view from the
 * latest ad load is kept in a field so onDestroy can destroy it when the host goes away.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HistoryData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to build the AdLoader and, cast to Activity, to inflate the ad layout, so it must be an
     * Activity for ad rows to load.
     */
    Context context;
    public HistoryListener listener;
    public List<HistoryData> items;
    /**
     * Holds the view from the latest completed ad load; each new load replaces it, so onDestroy
     * only reaches the last one.
     */
    private NativeAdView adView;

    /**
     * Keeps the given list object itself, then redraws every row.
     */
    public void setData(List<HistoryData> items){
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(HistoryAdapter.HistoryListener listener) {
        this.listener = listener;
    }

    /**
     * Calls clear on the stored list object, so the list the caller handed in through the
     * constructor or setData is emptied too.
     */
    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    public HistoryAdapter(Context context, List<HistoryData> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the ad row and type 3 the alternate blue entry row; any other type gets the
        // plain entry row.
        if (viewType == 1) {
            return new AdViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_history_ad,
                            parent,
                            false
                    ));
        } else if (viewType == 3) {
            return new ItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.item_history_blue,
                            parent,
                            false
                    ));
        }
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.item_history,
                        parent,
                        false
                ));

    }

    @Override
    public int getItemViewType(int position) {
        // Every sixth row is an ad: position 5 gives (5 + 1) % 6 == 0, as do 11 and 17. Of the
        // remaining rows, odd positions such as 3 get type 3 and even ones such as 4 get type 0,
        // so entry rows alternate between the two layouts.
        if ((position + 1) % 6 == 0 && position != 0 )
            return 1;
        else if (position % 2 != 0 ) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Repeats the ad test from getItemViewType so that each cast below matches the holder
        // created for that type. Entry rows read items.get(position) with no offset for the ad
        // rows.
        if ((position + 1) % 6 == 0 && position != 0) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // Users who are not premium get a fresh ad request on every bind, while premium users
            // get the ad card collapsed instead.
            if (!FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
                AdLoader.Builder builder = new AdLoader.Builder(context, context.getResources().getString(R.string.native_id));
                builder.forNativeAd(nativeAd -> {
                    // Stores the new view in adView, replacing any earlier one, so that onDestroy
                    // can reach it.
                    adView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.content_history_ad, null);
                    populateUnifiedNativeAdView(nativeAd, adView);
                    // Destroys and clears any ad view left from an earlier bind before adding the
                    // new one.
                    if (adHolder.frameLayout.getChildCount() > 0)
                        ((NativeAdView) adHolder.frameLayout.getChildAt(0)).destroy();
                    adHolder.frameLayout.removeAllViews();
                    adHolder.frameLayout.addView(adView);
                });

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                // Zeroes the card's margins before hiding it, so that neither the card nor its
                // margins stay in the ad row's layout.
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                        adHolder.shadowView.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                adHolder.shadowView.setLayoutParams(layoutParams);
                adHolder.shadowView.setVisibility(View.GONE);
            }
        } else {
            ItemViewHolder userHolder = (ItemViewHolder) holder;
            // Trims the entry text once, and the same trimmed string is both shown and passed to
            // onItemClick.
            HistoryData item = items.get(position);
            String text = item.text.trim();
            userHolder.item_input.setText(text);
            // Captures the position at bind time and passes it to onItemDelete unchanged.
            userHolder.delete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemDelete(item, position);
                }
            });
            userHolder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(text, item.uid);
                }
            });
        }
    }

    /**
     * Registers each asset view with the NativeAdView, fills only the assets the ad supplies, and
     * attaches the ad last; the media view gets its content from setNativeAd itself.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView(adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));

        if (nativeAd.getHeadline() != null)
            ((TextView) adView.findViewById(R.id.contentad_headline)).setText(nativeAd.getHeadline());

        if (nativeAd.getCallToAction() != null)
            ((TextView) adView.findViewById(R.id.contentad_call_to_action)).setText(nativeAd.getCallToAction());

        if (nativeAd.getBody() != null)
            ((TextView) adView.findViewById(R.id.contentad_body)).setText(nativeAd.getBody());

        if (nativeAd.getAdvertiser() != null)
            ((TextView) adView.findViewById(R.id.contentad_advertiser)).setText(nativeAd.getAdvertiser());

        if (nativeAd.getIcon() != null)
            ((ImageView) adView.findViewById(R.id.contentad_logo)).setImageDrawable(nativeAd.getIcon().getDrawable());

        adView.setNativeAd(nativeAd);
    }

    /**
     * Call this when the host is destroyed; it releases only the most recently loaded ad view.
     */
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Callbacks for entry rows; a tap is ignored while no listener is set.
     */
    public interface HistoryListener {
        void onItemDelete(HistoryData data, int pos);

        void onItemClick(String text, int uid);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView item_input;
        ImageView delete;

        public ItemViewHolder(View itemView) {
            super(itemView);
            item_input = itemView.findViewById(R.id.item_input);
            delete = itemView.findViewById(R.id.delete);
        }
    }

    /**
     * frameLayout hosts the loaded ad view, and shadowView is the card that is hidden for premium
     * users.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        FrameLayout frameLayout;
        CardView shadowView;

        public AdViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.frameLayout);
            shadowView = itemView.findViewById(R.id.ad_shadow);
        }
    }
}
