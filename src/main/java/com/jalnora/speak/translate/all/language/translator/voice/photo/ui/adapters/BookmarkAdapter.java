/*
 * Shows bookmarked translations in a RecyclerView, alternating two row layouts and turning every
 * sixth row into a native ad slot. getItemViewType and onBindViewHolder apply the same position
 * rule, so a row created as an ad holder is always bound as one. Ad rows still use up a position
 * in items, so the bookmark at that index is not shown. Taps on a row or its delete icon go to the
 * BookmarkListener, and the play icon speaks through ChatAdapter.VolumeThread. The premium flag in
 * FastSave decides whether an ad is requested or the slot is hidden.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalnora.speak.R;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BookmarkData;
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication;

import java.util.List;

public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference: the constructor and setData store the caller's list, and clear empties
     * that same list.
     */
    public List<BookmarkData> items;
    /**
     * May stay null; each click handler checks it before calling.
     */
    public BookmarkListener listener;

    public void setData(List<BookmarkData> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setListener(BookmarkListener listener) {
        this.listener = listener;
    }

    /**
     * Used for ad loading and speech. The ad callback casts it to Activity, so the adapter must be
     * built with an Activity context.
     */
    Context context;

    public BookmarkAdapter(Context context, List<BookmarkData> items) {
        this.items = items;
        this.context = context;
    }


    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Counts ad slots too, since they occupy positions in items.
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 is an ad slot and 3 is the blue bookmark row; any other value gets the plain
        // bookmark row. The values come from getItemViewType.
        if (viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_history_ad, parent, false));

        } else if (viewType == 3) {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark_blue, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookmark, parent, false));
        }

    }

    @Override
    public int getItemViewType(int position) {
        // Positions 5, 11, 17 and so on give (position + 1) % 6 == 0 and become ads. For positions
        // 0 to 4 the types are 0, 3, 0, 3, 0, so odd rows use the blue layout.
        if ((position + 1) % 6 == 0 && position != 0) {
            return 1;
        } else if (position % 2 != 0) {
            return 3;
        } else
            return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Same test as getItemViewType, which keeps the casts below matching the holder type that
        // was created.
        if ((position + 1) % 6 == 0 && position != 0) {
            AdViewHolder adviewholder = (AdViewHolder) holder;
            // Non-premium users get a fresh ad request each time this slot is bound, and the
            // loaded ad replaces whatever the frame held.
            if (!FastSave.getInstance().getBoolean(MyApplication.Companion.getPREMIUM_USER(), false)) {
                AdLoader adLoader = new AdLoader.Builder(context, context.getResources().getString(R.string.native_id)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {

                        // Inflated without a parent; the frame becomes its parent when it is added
                        // below.
                        NativeAdView adView = (NativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.content_history_ad, null);

                        populateUnifiedNativeAdView(nativeAd, adView);

                        // The holder may be recycled and still hold an earlier ad view. Destroying
                        // and clearing it first keeps exactly one ad in the frame.
                        if (adviewholder.frameLayout.getChildCount() > 0) {
                            ((NativeAdView) adviewholder.frameLayout.getChildAt(0)).destroy();
                        }
                        adviewholder.frameLayout.removeAllViews();
                        adviewholder.frameLayout.addView(adView);
                    }
                }).build();
                adLoader.loadAd(new AdRequest.Builder().build());
            } else {
                // Premium users see no ad. Zeroing the card's margins and setting it GONE lets the
                // slot take no space. The cast assumes the card's parent gives it margin layout
                // params.
                FrameLayout.MarginLayoutParams params = (FrameLayout.MarginLayoutParams) adviewholder.shadowView.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                adviewholder.shadowView.setLayoutParams(params);
                adviewholder.shadowView.setVisibility(View.GONE);
            }
        } else {
            ItemViewHolder itemViewHolders = (ItemViewHolder) holder;
            // Reads items at the same index as the row, so the index of an ad slot is never read
            // here.
            BookmarkData item = items.get(position);
            // The trimmed text is both shown and passed to onItemClick, while the untrimmed
            // item.text is what gets spoken.
            String txt = item.text.trim();
            itemViewHolders.item_input.setText(txt);
            itemViewHolders.delete.setOnClickListener(view -> {
                if (listener != null) {
                    // The position passed is the one captured when this row was bound.
                    listener.onItemDelete(item, position);
                }
            });
            itemViewHolders.play.setOnClickListener(view -> {
                // Speaks the bookmark in its own language on a new thread, 120 characters per
                // chunk.
                new ChatAdapter.VolumeThread(context, item.lang, item.text, 120).start();
            });
            itemViewHolders.itemView.setOnClickListener(view -> {
                if (listener != null) {
                    listener.onItemClick(txt, item.uid);
                }
            });
        }
    }


    /**
     * Registers each asset view with the NativeAdView first, then fills only the assets the ad
     * supplies. setNativeAd comes last, so the ad is attached to views that already hold its
     * content.
     */
    private void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setMediaView(adView.findViewById(R.id.contentad_image));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));
        adView.setIconView(adView.findViewById(R.id.contentad_logo));


        if (nativeAd.getHeadline() != null) {
            ((TextView) adView.findViewById(R.id.contentad_headline)).setText(nativeAd.getHeadline());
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
     * Holds the frame that receives the loaded ad view and the card that is hidden for premium
     * users.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        CardView shadowView;
        FrameLayout frameLayout;

        public AdViewHolder(View itemView) {
            super(itemView);

            frameLayout = itemView.findViewById(R.id.frameLayout);
            shadowView = itemView.findViewById(R.id.ad_shadow);

        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView delete, play;
        TextView item_input;


        public ItemViewHolder(View itemView) {
            super(itemView);
            item_input = itemView.findViewById(R.id.item_input);
            delete = itemView.findViewById(R.id.delete);
            play = itemView.findViewById(R.id.play);


        }
    }

    /**
     * onItemClick receives the trimmed text and the bookmark's uid; onItemDelete receives the item
     * and its bound position.
     */
    public interface BookmarkListener {
        void onItemClick(String text, int uid);

        void onItemDelete(BookmarkData data, int pos);
    }


}
