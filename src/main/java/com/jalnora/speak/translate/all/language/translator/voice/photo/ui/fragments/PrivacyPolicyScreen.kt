package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.fragments

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.jalnora.speak.R
import com.jalnora.speak.databinding.ScreenPrivacyPolicyBinding

/**
 * Shows the app's privacy policy, an HTML string resource, in a WebView; the toolbar's back view
 * and the system back both close it.
 */
class PrivacyPolicyScreen : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ScreenPrivacyPolicyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar2.title.text = getString(R.string.privacy_policy)
        binding.toolbar2.back.setOnClickListener { finish() }
        // The HTML comes from a string resource rather than a URL. With a null base URL, relative
        // links in it cannot resolve.
        binding.txtInformtation.loadDataWithBaseURL(
            null, getString(R.string.privacy_policy_text), "text/html", "utf-8", null
        )
    }
}
