/*
 * Shows the home feature list as a grid with one item per row and sends each tap to its screen.
 * Users without the stored premium flag first go through an ad for some screens. The list is built
 * once at initialization from the stored flag, and again whenever the observed premium state turns
 * true. Voice and chat taps wait for an interstitial callback. Camera and object-translator taps
 * record the chosen screen in activityName and wait for the rewarded-ad listener that onStart
 * installs on MyApplication, which onResume may also replay.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appizona.yehiahd.fastsave.FastSave
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.HistoryActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.HomeItemData
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.PremiumUserViewModel
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.AdManagerListener
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication.Companion.PREMIUM_USER
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.BookmarksActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.ChatActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.DocumentActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.NewCameraActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.TranslatorActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.ObjectTranslatorActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.HomeAdapter
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.BaseFragment
import kotlinx.coroutines.launch

class HomeScreen : BaseFragment(R.layout.screen_home) {
    /**
     * Rebuilt by initData on every initRecycler call; its indices are the positions initClicks
     * dispatches on.
     */
    var data: java.util.ArrayList<HomeItemData>? = null
    var adapter: HomeAdapter? = null
    private var recycler: RecyclerView? = null
    /**
     * Set in onAttach; the item titles in initData and the detach guard in onAdFailed read this
     * field.
     */
    private var activity: Activity? = null
    private lateinit var viewModel: PremiumUserViewModel
    /**
     * Screen chosen just before a rewarded ad is requested; onAdLoaded reads it later, and it
     * keeps its last value until another tap changes it.
     */
    private var activityName = ""

    override fun onStart() {
        super.onStart()
        // MyApplication holds one shared rewarded listener, so this fragment reinstalls its own on
        // every start; onStart runs before onResume, which calls that listener.
        initListener()

    }

    override fun initialize(view: View) {
        viewModel = ViewModelProvider(this).get(PremiumUserViewModel::class.java)
        viewModel.setIsPremiumUser(FastSave.getInstance().getBoolean(PREMIUM_USER, false))
        viewModel.isPremiumUser.observe(viewLifecycleOwner) { isPremium ->
            Log.d("TAG", "initialize: $isPremium")
            // Only true values rebuild the list; a false value leaves the list built by the direct
            // call below.
            if (isPremium) {
                initViews(view, isPremium)
            }
        }
        // Builds the list once from the stored flag whatever the observed value is, so a premium
        // user may get it built twice.
        val isPremium: Boolean = FastSave.getInstance().getBoolean(PREMIUM_USER, false)
        initViews(view, isPremium)
    }

    private fun initData() {
        // The order fixes the tap positions: 0 voice, 1 camera, 2 ad slot, 3 chat, 4 object
        // translator, 5 bookmarks, 6 history.
        data = arrayListOf()
        data!!.add(
            HomeItemData(
                "${activity?.getString(R.string.voice)} ${activity?.getString(R.string.translation)}",
                activity?.getString(R.string.translate_text_or_speech),
                R.drawable.ic_micro1
            )
        )

        data!!.add(
            HomeItemData(
                "${activity?.getString(R.string.camera)} ${activity?.getString(R.string.translate)}",
                activity?.getString(R.string.take_a_photo_and_translate),
                R.drawable.ic_camera1,
                com.jalnora.speak.translate.all.language.translator.voice.photo.model.ItemType.ITEM_WITH_AD
            )
        )

        data!!.add(
            HomeItemData(
                "Ad", "", R.drawable.ic_panel_ads1,
                com.jalnora.speak.translate.all.language.translator.voice.photo.model.ItemType.AD
            )
        )

        data!!.add(
            HomeItemData(
                activity?.getString(R.string.live_chat),
                activity?.getString(R.string.voice_chat_in_any_language),
                R.drawable.ic_live_chat1
            )
        )
        data!!.add(
            HomeItemData(
                activity?.getString(R.string.object_translate),
                activity?.getString(R.string.point_at_an_object_and_translate),
                R.drawable.ic_object_translate,
                com.jalnora.speak.translate.all.language.translator.voice.photo.model.ItemType.ITEM_WITH_AD
            )
        )
        data!!.add(
            HomeItemData(
                activity?.getString(R.string.bookmarks),
                activity?.getString(R.string.important_words_nearby),
                R.drawable.ic_bookmarks1
            )
        )
        data!!.add(
            HomeItemData(
                activity?.getString(R.string.history),
                activity?.getString(R.string.find_what_you_need),
                R.drawable.ic_history1
            )
        )
    }

    private fun initViews(view: View?, isPremium: Boolean) {
        // With a null view the recycler stays null, and the recycler?. assignments in initRecycler
        // then do nothing.
        recycler = view?.findViewById(R.id.recycler)
        initRecycler(isPremium)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A "contentReceive" argument forwards this text straight to the translator screen when
        // the view is first created; it is taken out so a recreated view does not forward it again.
        var contentReceive: String? = null
        if (arguments != null) {
            contentReceive=requireArguments().getString(SplashActivity.CONTENT_RECEIVER, null)
            requireArguments().remove(SplashActivity.CONTENT_RECEIVER)
        }
        if (contentReceive != null) {

            pushActivity(contentReceive)
        }
    }

    private fun pushActivity(contentReceiver : String){
        val activityIntent = Intent(requireActivity(), TranslatorActivity::class.java)
        activityIntent.putExtra(SplashActivity.CONTENT_RECEIVER, contentReceiver)
        startActivity(activityIntent)
    }

    private fun initRecycler(isPremiumUser: Boolean) {
        initData()
        // Runs on the fragment's lifecycle scope; isAdded is checked first because requireActivity
        // and requireContext throw once the fragment is detached.
        lifecycleScope.launch {
            if (isAdded) {
                // The adapter reports each tapped position back to initClicks.
                adapter = HomeAdapter(requireActivity(), data!!, isPremiumUser) {
                    initClicks(it)
                }
                val layoutManager = GridLayoutManager(requireContext(), 2)
                // Every item spans the full row
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (data!![position].getItemType()) {
                            com.jalnora.speak.translate.all.language.translator.voice.photo.model.ItemType.AD -> 2
                            else -> 2
                        }
                    }
                }
                recycler?.layoutManager = layoutManager
                recycler?.adapter = adapter
            }
        }
    }

    /**
     * A position with no branch, such as the ad slot at 2, does nothing. For example, a
     * non-premium tap on 0 sets an interstitial listener and requests the ad; if none is shown,
     * the translator opens at once.
     */
    fun initClicks(position: Int) {
        if (position == 0) {
            // Activity Voice
            if (FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                addActivity(TranslatorActivity::class.java)
                return
            }

            // The listener is set before the request so a shown interstitial finds it. onComplete
            // clears the listener and the spent ad, starts loading the next ads, then opens the
            // screen.
            MyApplication.instance!!.adManagerListener = object : AdManagerListener {
                override fun onComplete() {
                    MyApplication.instance!!.adManagerListener = null
                    MyApplication.instance!!.adManagerInterstitialAd = null
                    MyApplication.instance!!.loadAds()
                    addActivity(TranslatorActivity::class.java)
                }

                // An interstitial that fails to show still leads on to the screen.
                override fun onError() = onComplete()
            }

            // A false result means no interstitial was shown, so nothing will call the listener
            // and the screen opens directly.
            if (!MyApplication.instance!!.requestNewInterstitial(requireActivity())) {
                addActivity(TranslatorActivity::class.java)
            }
        }
        if (position == 1) {
            // Activity Camera
            if (FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                addActivity(NewCameraActivity::class.java)
                return
            }
            // Recorded before the request because the rewarded outcome arrives later, through the
            // listener set in initListener.
            activityName = "CAMERA"
            // When no rewarded ad can be requested, the premium screen opens in place of the
            // camera.
            if (!MyApplication.instance!!.requestRewardedAd(requireActivity())) {
                val intent = Intent(
                    requireActivity(),
                    PremiumActivity::class.java
                )
                startActivity(intent)
            }
        }
        if (position == 3) {
            // Activity Chat
            if (FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                addActivity(ChatActivity::class.java)
                return
            }
            activityName = "CHAT"
            MyApplication.instance!!.adManagerListener = object : AdManagerListener {
                override fun onComplete() {
                    MyApplication.instance!!.adManagerListener = null
                    MyApplication.instance!!.adManagerInterstitialAd = null
                    MyApplication.instance!!.loadAds()
                    addActivity(ChatActivity::class.java)
                }

                // An interstitial that fails to show still leads on to the screen.
                override fun onError() = onComplete()
            }

            if (!MyApplication.instance!!.requestNewInterstitial(requireActivity())) {
                addActivity(ChatActivity::class.java)
            }
        }
        if (position == 8) {
            // Activity Document
            if (FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                addActivity(DocumentActivity::class.java)
                return
            }
            MyApplication.instance!!.adManagerListener = object : AdManagerListener {
                override fun onComplete() {
                    MyApplication.instance!!.adManagerListener = null
                    MyApplication.instance!!.adManagerInterstitialAd = null
                    MyApplication.instance!!.loadAds()
                    addActivity(DocumentActivity::class.java)
                }

                // An interstitial that fails to show still leads on to the screen.
                override fun onError() = onComplete()
            }

            if (!MyApplication.instance!!.requestNewInterstitial(requireActivity())) {
                addActivity(DocumentActivity::class.java)
            }
        }

        if (position == 4) {
            // Activity Object Translator
            if (FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                addActivity(ObjectTranslatorActivity::class.java)
                return
            }
            // Same rewarded flow as the camera branch, with a different recorded screen.
            activityName = "OBJECT_TRANSLATOR"
            if (!MyApplication.instance!!.requestRewardedAd(requireActivity())) {
                val intent = Intent(
                    requireActivity(),
                    PremiumActivity::class.java
                )
                startActivity(intent)
            }
        }

        // Bookmarks and history open the same way whether or not the user is premium.
        if (position == 5) {
            // Activity Bookmarks
            if (FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                addActivity(BookmarksActivity::class.java)
                return
            }
            addActivity(BookmarksActivity::class.java)
        }

        if (position == 6) {
            // Activity History
            if (FastSave.getInstance().getBoolean(PREMIUM_USER, false)) {
                addActivity(HistoryActivity::class.java)
                return
            }
            addActivity(HistoryActivity::class.java)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the stored flag on each resume, so a change made while the fragment was not
        // resumed reaches the observer in initialize. The viewModel must already be set by
        // initialize, or this lateinit read throws.
        viewModel.setIsPremiumUser(FastSave.getInstance().getBoolean(PREMIUM_USER, false))
        // A rewarded ad was watched while away: open the pending screen now
        if (MyApplication.instance!!.isRewardedAdViewed) {
            // Cleared before the call so the same reward is not replayed on the next resume. The
            // listener is the one initListener set in onStart.
            MyApplication.instance!!.isRewardedAdViewed = false
            MyApplication.instance!!.listener!!.onAdLoaded()
        }
        Log.d("Home", "onResume: ")
    }

    private fun initListener() {
        MyApplication.instance!!.listener = object : MyApplication.RewardedAdListener {
            override fun onAdLoaded() {
                // Opens the screen recorded in activityName; any other value, including its
                // initial one, opens nothing.
                when (activityName) {
                    "CHAT" -> addActivity(ChatActivity::class.java)
                    "OBJECT_TRANSLATOR" -> addActivity(ObjectTranslatorActivity::class.java)
                    "CAMERA" -> addActivity(NewCameraActivity::class.java)
                }
            }

            override fun onAdFailed() {
                // The callback can arrive after the fragment is detached, when requireActivity
                // would throw, so it returns early.
                if (!isAdded || activity == null) {
                    return
                }
                val intent = Intent(
                    requireActivity(),
                    PremiumActivity::class.java
                )
                startActivity(intent)
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A context that is not an Activity leaves the field null.
        activity = context as? Activity
    }
}
