/*
 * Fills the language list from two parallel string arrays, hands the adapter the code already
 * saved for the slot, narrows the list as the search text changes, and on a tap stores the tapped
 * row's code and closes. The slot key is picked once in onCreate from
 * MyApplication.selected_lang_pos and shared by the read and the write. The recent-languages
 * heading and list are hidden on this screen.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.activity

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager

import com.appizona.yehiahd.fastsave.FastSave
import com.jalnora.speak.R
import com.jalnora.speak.databinding.ActivityNativeLangBinding
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.LangData
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters.LanguageAdapter

/**
 * Picks the language for the slot named by MyApplication.selected_lang_pos: 1 saves the code as
 * FIRST_LANG_CODE, 2 as SEC_LANG_CODE. The opening screen reads the choice back in onResume.
 */
class LanguageActivity : AppCompatActivity() {
    private lateinit var binding: ActivityNativeLangBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNativeLangBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar2.title.text = getString(R.string.choose_language)
        binding.toolbar2.back.setOnClickListener { finish() }
        binding.tvRecent.visibility = View.GONE
        binding.rvRecent.visibility = View.GONE

        // Any value other than 2, including 1 and unexpected ones, reads from FIRST_LANG_CODE; the
        // save below, though, only runs for 1 or 2.
        val key = if (MyApplication.selected_lang_pos == 2) MyApplication.SEC_LANG_CODE
        else MyApplication.FIRST_LANG_CODE
        // language_name and language_code line up by index.
        val names = resources.getStringArray(R.array.language_name)
        val codes = resources.getStringArray(R.array.language_code)
        val list = ArrayList<LangData>()
        // minOf drops the extra entries when the arrays differ in length: 120 names with 118 codes
        // give 118 rows.
        for (i in 0 until minOf(names.size, codes.size)) {
            val data = LangData()
            data.setmLang(names[i])
            data.setmLangCode(codes[i])
            list.add(data)
        }

        // The saved code is trimmed here as it is when saved, so the stored and the passed values
        // have the same form.
        val adapter = LanguageAdapter(this, list, FastSave.getInstance().getString(key, "").trim())
        // The tapped row's own data is used, so the choice is right after a search too.
        adapter.listener = { data ->
            if (MyApplication.selected_lang_pos == 1 || MyApplication.selected_lang_pos == 2) {
                FastSave.getInstance().saveString(key, data.mLangCode.trim())
            }
            finish()
        }
        binding.rvLang.layoutManager = LinearLayoutManager(this)
        binding.rvLang.adapter = adapter

        binding.etSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Filtering runs on every text change, including clearing the field; submit adds
                // nothing since the list is already narrowed as the user types.
                adapter.filter(newText)
                return false
            }
        })
    }
}
