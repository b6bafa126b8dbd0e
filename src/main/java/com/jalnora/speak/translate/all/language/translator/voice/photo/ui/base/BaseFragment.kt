/*
 * Inflates the layout resource given to the constructor, builds a SharedManager over the app-named
 * private preferences, then passes the view to the subclass's initialize. While the fragment is
 * resumed, it writes the keyStore's premium check into FastSave under MyApplication.PREMIUM_USER,
 * once right away in onResume and then every second from a background coroutine that onPause
 * cancels. A companion helper bolds case-insensitive matches of given substrings.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.appizona.yehiahd.fastsave.FastSave
import com.google.gson.Gson
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.SharedManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class BaseFragment(var layout: Int) : Fragment() {
    protected abstract fun initialize(view: View)
    private var sharedManagers: SharedManager?=null
    var job: Job? = null



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(layout, null)
        val sharedPreferences = requireActivity().getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        val gson = Gson()
        // Set here so that the premium writes in onResume and resumeJob can reach keyStore.
        sharedManagers = SharedManager(sharedPreferences, gson, requireActivity())
        initialize(view)
        return view
    }

    fun addActivity(activity:Class<*>){
        startActivity(Intent(requireActivity(),activity))
    }

    override fun onResume() {
        super.onResume()
        resumeJob()
        // The !! throws if the manager or its keyStore is null, rather than skipping the write.
        FastSave.getInstance().saveBoolean(MyApplication.PREMIUM_USER,sharedManagers?.keyStore?.isPremiumValid()!!)
    }

    override fun onPause() {
        super.onPause()
        pauseJob()
    }
    // Refreshes the stored premium flag every second while the fragment is resumed.
    private fun resumeJob() {
        // The scope is not bound to the fragment's lifecycle, so only pauseJob stops this loop; it
        // waits one second first because onResume has just written the flag.
        job = CoroutineScope(Dispatchers.IO).launch {
            delay(1000)
            while (true) {
                FastSave.getInstance()
                    .saveBoolean(MyApplication.PREMIUM_USER, sharedManagers?.keyStore?.isPremiumValid()!!)
                delay(1000)
            }
        }

    }

    private fun pauseJob() {
        // Cancellation takes effect at the loop's next delay.
        job?.cancel()
        job = null
    }

    companion object {
        /**
         * Only the first match of each item is bolded; for example, "Hello World" with "world"
         * finds index 6 and bolds 6 to 11, which is "World".
         */
        fun makeSectionOfTextBold(text: String, vararg textToBold: String): SpannableStringBuilder {
            val textBuilder = SpannableStringBuilder(text)
            for (textItem in textToBold) {
                if(textItem.isNotEmpty()){
                    var startIndexOfLink = -1
                    val lowerTextItem = textItem.lowercase(Locale.ROOT)
                    // An item made only of whitespace keeps the index at -1, so it gets no span.
                    if(textItem.trim { it <= ' ' }.toString() !=""){
                        startIndexOfLink = text.lowercase(Locale.ROOT).indexOf(lowerTextItem)
                    }
                    val boldSpan = StyleSpan(
                        Typeface.BOLD
                    )
                    if ((startIndexOfLink >= 0) && ((startIndexOfLink + lowerTextItem.length) >= 0)) {
                        textBuilder.setSpan(boldSpan,startIndexOfLink , startIndexOfLink + lowerTextItem.length, 0)
                    }
                }

            }
            return textBuilder
        }
    }


}
