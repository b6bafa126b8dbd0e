/*
 * Feeds a RecyclerView of home entries in which the row kind is fixed by position. Position 0 is a
 * header, position 2 is a native ad slot, and every other position is an ordinary entry taken from
 * data at the same index. Row kinds flow from getItemViewType to onCreateViewHolder, which
 * inflates the matching layout, and then to onBindViewHolder, which fills it. The ad slot requests
 * a native ad through AdLoader, fills it with populateUnifiedNativeAdView and keeps it in
 * cachedNativeAd. Taps on the rows bound as ordinary entries are passed to listener with their
 * adapter position.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.appizona.yehiahd.fastsave.FastSave
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HomeItemData
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.ItemType
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication

/**
 * isPremium is fixed at construction and only decides whether the ad slot is shown. The ad badge
 * on ordinary rows reads the premium flag from FastSave instead.
 */
class HomeAdapter(
    var context: Activity,
    private var data: ArrayList<HomeItemData>,
    val isPremium: Boolean = false,
    private var listener: ((Int) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is set by the first native ad that finishes loading in the ad slot. While it is
     * non-null, later binds of the slot skip a new request.
     */
    private var cachedNativeAd: NativeAd? = null

    /**
     * This keeps the caller's list rather than a copy. It redraws every row because no diff is
     * computed, and row kinds stay tied to positions.
     */
    fun setData(data: ArrayList<HomeItemData>){
        this.data =  data
        notifyDataSetChanged()
    }

    private fun initializeAdLoader() {
        val adLoader = AdLoader.Builder(context, context.getString(R.string.native_id))
            .forNativeAd {
                notifyDataSetChanged()
            }.build()
        adLoader.loadAd(AdRequest.Builder().build())
    }


    /**
     * viewType values come from getItemViewType. Any value other than AD or HEADER inflates the
     * ordinary item layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            HomeItemType.AD.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_ad, parent, false)
                AdViewHolder(view)
            }
            HomeItemType.HEADER.value -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home_header, parent, false)
                OrdinaryViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_home, parent, false)
                OrdinaryViewHolder(view)
            }
        }
    }

    /**
     * Row kinds depend on position, not content. For example, a five-item list gives: 0 header, 1
     * ordinary, 2 ad, and 3 and 4 ordinary. A list of fewer than three items has no ad row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> HomeItemType.HEADER.value
            2 -> HomeItemType.AD.value
            else -> HomeItemType.ORDINARY.value
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AdViewHolder -> {
                // A new ad card is inflated on every bind, with no parent, so it is not attached
                // until it is added to the holder's frame.
                val adCard =
                    context.layoutInflater.inflate(R.layout.layout_native_ad, null) as CardView
                if (!isPremium){
                    holder.shadowView.visibility = View.VISIBLE
                    cachedNativeAd?.let {
                        populateUnifiedNativeAdView(it,adCard.findViewById(R.id.unifiedNativeAdView))
                    } ?: run {
                        // With no cached ad, this starts a request. When the ad arrives, the
                        // callback fills the card, replaces the frame's content and caches the ad.
                        // If several binds happen before the first response, each one starts its
                        // own request, and whichever responds last is the one that stays in the
                        // cache.
                        val builder =
                            AdLoader.Builder(context, context.resources.getString(R.string.native_id))
                                .forNativeAd { unifiedNativeAd ->
                                    val adView =
                                        adCard.findViewById<View>(R.id.unifiedNativeAdView) as NativeAdView
                                    populateUnifiedNativeAdView(unifiedNativeAd, adView)
                                    holder.frameLayout.removeAllViews()
                                    holder.frameLayout.addView(adCard)
                                    cachedNativeAd = unifiedNativeAd
                                }
                        val adLoader = builder.build()
                        adLoader.loadAd(AdRequest.Builder().build())
                    }
                }else{
                    // Zero margins plus GONE make the slot take no space for premium users.
                    val marginLayoutParams = holder.shadowView.layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.setMargins(0, 0, 0, 0)
                    holder.shadowView.layoutParams = marginLayoutParams
                    holder.shadowView.visibility = View.GONE
                }
            }
            is OrdinaryViewHolder -> {
                // data is indexed by adapter position directly, so the entries at index 0 and 2
                // belong to the header and ad rows. The header row is still filled from data[0].
                val item = data[position]
                holder.image.setImageResource(item.resId)
                holder.title.text = item.title
                holder.subTitle.text = item.subTitle
                // The badge shows only for ITEM_WITH_AD entries while the stored premium flag is
                // false, which is also the default when the flag is unset. INVISIBLE keeps the
                // badge's space, so the row layout does not shift.
                if (item.itemType == ItemType.ITEM_WITH_AD && !FastSave.getInstance().getBoolean(MyApplication.PREMIUM_USER, false)){
                    holder.ad.visibility = View.VISIBLE
                }else{
                    holder.ad.visibility = View.INVISIBLE
                }
                // The position is captured at bind time. It stays correct because data only
                // changes through setData, which rebinds every row.
                holder.card.setOnClickListener {
                    listener.invoke(position)
                }
            }
        }
    }

    class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var frameLayout: FrameLayout = view.findViewById(R.id.frameLayout)
        var shadowView : CardView = view.findViewById(R.id.shadowView)
    }

    private var adView: com.google.android.gms.ads.nativead.NativeAdView? = null

    fun onDestroy() {
        adView?.destroy()
    }

    class OrdinaryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var image: ImageView = view.findViewById(R.id.homeImage)
        var title: TextView = view.findViewById(R.id.homeTitle)
        var ad: TextView = view.findViewById(R.id.homeAd)
        var subTitle: TextView = view.findViewById(R.id.homeSubTitle)
        var card: RelativeLayout = view.findViewById(R.id.cardView)
    }

    /**
     * Registers each asset view with the NativeAdView so the SDK can link taps on them to the ad.
     * Text is set only for assets the ad provides, so a missing asset leaves the layout's own text
     * in place.
     */
    private fun populateUnifiedNativeAdView(unifiedNativeAd: NativeAd, adView: NativeAdView) {
        val headlineView = adView.findViewById<TextView>(R.id.contentad_headline)
        val callToActionView = adView.findViewById<Button>(R.id.contentad_call_to_action)
        val advertiserView = adView.findViewById<TextView>(R.id.contentad_advertiser)
        adView.headlineView = headlineView
        adView.mediaView = adView.findViewById(R.id.contentad_image)
        adView.callToActionView = callToActionView
        adView.advertiserView = advertiserView
        adView.iconView = adView.findViewById(R.id.contentad_logo)
        unifiedNativeAd.headline?.let {
            headlineView.text = it
        }
        unifiedNativeAd.callToAction?.let {
            callToActionView.text = it
        }
        unifiedNativeAd.advertiser?.let {
            advertiserView.text = it
        }
        if (unifiedNativeAd.icon != null) (adView.findViewById<View>(R.id.contentad_logo) as ImageView).setImageDrawable(
            unifiedNativeAd.icon!!.drawable
        )

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        adView.nativeAd = unifiedNativeAd
    }

    /**
     * The count is the list size, so the header and ad rows each use up a data entry rather than
     * being added on top.
     */
    override fun getItemCount(): Int {
        return data.size
    }

}
