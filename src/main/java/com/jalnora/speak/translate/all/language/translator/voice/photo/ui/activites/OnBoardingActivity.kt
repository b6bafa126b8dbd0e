/*
 * Shows a three-page onboarding pager that auto-advances, with a title and subtitle for each page
 * and a pulsing continue button, then routes the user onward. onCreate bumps a launch counter in
 * shared preferences, and that count decides whether a non-premium user goes to the premium screen
 * or to the main screen. The close button and the non-premium path go through pushActivity(),
 * which forwards any shared or selected text to MainActivity. User drags on the pager record
 * lastClick, which the auto-scroll loop reads so it waits while the user is swiping.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites

import android.app.TaskStackBuilder
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.appizona.yehiahd.fastsave.FastSave
import com.jalnora.speak.R
import com.jalnora.speak.databinding.ActivityOnboardingBinding
import com.jalnora.speak.translate.all.language.translator.voice.photo.activity.SplashActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.LocaleHelper
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.premium.PremiumActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.ViewPagerAdapter
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.BaseActivity
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.PremImage
import com.zhpan.indicator.utils.IndicatorUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OnBoardingActivity : BaseActivity() {

    lateinit var binding: ActivityOnboardingBinding
    private var textList: Array<String>? = null
    private var subTextList: Array<String>? = null

    /**
     * Time in milliseconds of the last user drag. At 0 the first auto-scroll tick is never held
     * back.
     */
    private var lastClick: Long = 0

    /**
     * Three pages. The indicator's setPageSize(3) and the wrap test in viewPagerDelayedScroll both
     * assume this count.
     */
    private val adapterVp = ViewPagerAdapter(
        listOf(
            PremImage(R.drawable.boarding_img1),
            PremImage(R.drawable.boarding_img2),
            PremImage(R.drawable.boarding_img3)
        ), this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pref = this.getSharedPreferences("Prayer_pref1", MODE_PRIVATE)
        val startAppCount = pref.getInt("startAppKey", 0)
        pref.getBoolean("first_prem", true)
        LocaleHelper.onCreate(this)
        // Layout-fullscreen flags together with a transparent status bar let the content draw
        // behind the status bar.
        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Example: a stored 3 becomes 4, and 4 % 4 == 0 makes premTest true. A stored 4 becomes 5,
        // so premTest is false. The new count is saved before any routing happens.
        val startApp = startAppCount + 1
        pref.edit().putInt("startAppKey", startApp).apply()
        // Every fourth launch leads to the premium screen instead of the main screen
        val premTest = startApp % 4 == 0

        setupViewPager()
        Log.d("OnBoard", "onCreate: $startApp")
        // Pulses the button every 2 seconds. The loop stops with lifecycleScope when the activity
        // is destroyed.
        lifecycleScope.launch {
            var index = 0
            while (index < 100_001) {
                animateButton(binding.btnCont)
                index++
                delay(2000)
            }
        }

        binding.imgClose.setOnClickListener {
            pushActivity()
        }

        binding.btnCont.setOnClickListener {
            // Disabling the button for 2 seconds keeps a quick double tap from starting two
            // activities.
            binding.btnCont.isEnabled = false
            lifecycleScope.launch {
                delay(2000)
                binding.btnCont.isEnabled = true
            }
            // The premium flag is checked first, so a premium user goes to MainActivity whatever
            // premTest is. premTest was fixed at onCreate time.
            FastSave.getInstance()
                .getBoolean(MyApplication.PREMIUM_USER, false)
                .let { pm ->
                    if (pm) pushActivity(MainActivity::class.java)
                    else if (premTest) pushActivity(PremiumActivity::class.java)
                    else pushActivity()
                }
        }
    }

    private fun setupViewPager() {
        // The auto-scroll loop starts 2 seconds after setup, on the main thread, because it
        // touches the ViewPager.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(2000)
            viewPagerDelayedScroll()
        }
        val viewPager = binding.viewPager
        viewPager.offscreenPageLimit = 1
        // ViewPager2 holds its pages in an internal RecyclerView as child 0, and this cast depends
        // on that.
        val recyclerView = viewPager.getChildAt(0) as RecyclerView
        recyclerView.setPadding(0, 0, 0, 0)
        recyclerView.clipToPadding = false

        viewPager.adapter = adapterVp

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                binding.indicatorView.onPageSelected(position)
                // position comes from the adapter, so it stays within 0..2, which matches the
                // three entries in changeText.
                lifecycleScope.launch { changeText(position) }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                binding.indicatorView.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // A drag by the user holds the auto-scroll back (see viewPagerDelayedScroll).
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) lastClick = System.currentTimeMillis()
            }
        })

        // The indicator is driven by hand from the page callback above. notifyDataChanged applies
        // the style, size and color settings set here.
        binding.indicatorView.apply {
            setIndicatorStyle(4)
            setSliderGap(IndicatorUtils.dp2px(5f))
            setSlideMode(4)
            setSliderHeight(resources.getDimensionPixelOffset(R.dimen.bottom_prompt_chip_corner_radius))
            setSliderWidth(
                resources.getDimension(R.dimen.bottom_prompt_chip_corner_radius),
                resources.getDimension(R.dimen.search_button_margin_bottom)
            )
            setOrientation(0)
            setPageSize(3)
            setSliderColor(
                ContextCompat.getColor(this@OnBoardingActivity, R.color.colorAccent_20),
                ContextCompat.getColor(
                    this@OnBoardingActivity,
                    R.color.colorAccent
                )
            )

            // Notify initial data changed
            notifyDataChanged()
        }
    }

    /**
     * Runs until lifecycleScope is cancelled. Each 2-second tick advances one page unless the user
     * dragged within the last 1500 ms. Example: at item 2, 2 + 1 = 3 is >= 3, so it wraps to 0.
     */
    private suspend fun viewPagerDelayedScroll() {
        while (true) {
            if (System.currentTimeMillis() - lastClick > 1500) {
                val currentItem = binding.viewPager.currentItem + 1
                binding.viewPager.setCurrentItem(if (currentItem >= 3) 0 else currentItem, true)
            }
            delay(2000)
        }
    }

    /**
     * pos indexes three-entry arrays, so any value outside 0..2 throws. The arrays are rebuilt
     * from resources on each call.
     */
    private fun changeText(pos: Int) {
        textList = arrayOf(
            resources.getString(R.string.voice_translator),
            resources.getString(R.string.camera_translator),
            resources.getString(R.string.languages_translator)
        )
        subTextList = arrayOf(
            resources.getString(R.string.translate_text),
            resources.getString(R.string.take_picture),
            resources.getString(R.string.more_than)
        )
        binding.tvPrice.text = subTextList!![pos]
        binding.premTitle.text = textList!![pos]
    }

    /**
     * Tags the target with the "onboarding" extra and finishes, so Back does not return to
     * onboarding. No shared text is forwarded on this path.
     */
    private fun pushActivity(cls: Class<out Any>) {
        Log.d("SpalashActivity", "OK")
        startActivity(Intent(this, cls).apply {
            putExtra("onboarding", true)
        })
        finish()
    }

    /**
     * Grows the view to 105% over 300 ms, then eases back over 500 ms. The 800 ms total fits
     * inside the 2-second pulse interval.
     */
    private fun animateButton(view: View) {
        view.animate().scaleX(1.05f).scaleY(1.05f).setDuration(300)
            .setInterpolator(AccelerateDecelerateInterpolator()).withEndAction {
                view.animate().scaleY(1.0f).scaleX(1.0f)
                    .setInterpolator(AccelerateDecelerateInterpolator())
                    .setDuration(500).start()
            }.start()
    }

    /**
     * Looks for text in a fixed order: the splash's CONTENT_RECEIVER extra first, then EXTRA_TEXT
     * from an ACTION_SEND with a type, then EXTRA_PROCESS_TEXT on Android M and later.
     */
    private fun pushActivity() {
        val intent = getIntent()
        val action = intent.action
        val type = intent.type
        val sharedText: String?
        sharedText = if (intent.hasExtra(SplashActivity.CONTENT_RECEIVER)) {
            // The splash hands shared or selected text on under this key.
            intent.getStringExtra(SplashActivity.CONTENT_RECEIVER)
        } else if (Intent.ACTION_SEND == action && type != null) {
            intent.getStringExtra(Intent.EXTRA_TEXT)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            (intent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT) as CharSequence?).toString()
        } else null
        val resultIntent = Intent(
            this,
            MainActivity::class.java
        )
        // Only the literal "null" is skipped. A real null from the other branches is not equal to
        // "null", so it is still put as an extra.
        if (sharedText != "null") {
            resultIntent.putExtra(SplashActivity.CONTENT_RECEIVER, sharedText)
        }
        // NEW_TASK with CLEAR_TOP clears any activities above an existing MainActivity instance in
        // its task.
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(resultIntent)
        finish()
    }


    /**
     * Builds MainActivity with its parent stack and, when count is true, stacks PremiumActivity on
     * top, so Back from premium lands on main. It reads shared text the same way as pushActivity()
     * but skips the CONTENT_RECEIVER step.
     */
    private fun handleMain(count: Boolean) {
        val resultIntent = Intent(this, MainActivity::class.java)
        val resultPremIntent = Intent(
            this,
            PremiumActivity::class.java
        )
        val launchIntent = getIntent()
        val action = launchIntent.action
        val type = launchIntent.type
        val sharedText: String?
        sharedText = if (Intent.ACTION_SEND == action && type != null) {
            launchIntent.getStringExtra(Intent.EXTRA_TEXT)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            launchIntent.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT).toString()
        } else {
            null
        }
        if (sharedText != "null") {
            resultIntent.putExtra(SplashActivity.CONTENT_RECEIVER, sharedText)
        }
        if (count) TaskStackBuilder.create(this)
            .addNextIntentWithParentStack(resultIntent)
            .addNextIntent(resultPremIntent).startActivities()
        else TaskStackBuilder.create(this).addNextIntentWithParentStack(resultIntent)
            .startActivities()
        // finishAffinity closes this activity and the ones below it in the task that share its
        // affinity.
        finishAffinity()
    }

    /**
     * Clears FLAG_LAYOUT_NO_LIMITS from the window when the activity is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }


}
