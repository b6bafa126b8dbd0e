/*
 * Picks a flag image for a language code and sets it on an ImageView. loadIntoImg maps the trimmed
 * code to a country code through countryLangMap and asks FlagKit for that country's drawable. It
 * falls back to ic_no_flag when the code is unmapped or the lookup throws. getFlag then replaces
 * that result with a bundled drawable for a fixed set of codes, so those codes get their own image
 * whatever the first lookup gave.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.utils

import android.content.Context
import android.widget.ImageView
import com.murgupluoglu.flagkit.FlagKit
import com.jalnora.speak.R

object MapLoader {

    fun loadIntoImg(context: Context, imageView: ImageView, code: String) {
        // The !! turns an unmapped code into an exception, so any failure in the map or FlagKit
        // lookup ends in the catch. For example, "en" maps to "us" and uses FlagKit's drawable,
        // while "xx" falls back to ic_no_flag.
        val flag = try {
            FlagKit.getResId(context, getCountryCodeByLanguage(code.trim())!!)
        } catch (e: Throwable) {
            R.drawable.ic_no_flag
        }
        // getFlag runs even after the fallback: "ak" has no map entry and first yields ic_no_flag,
        // but getFlag still swaps in flag_ak.
        imageView.setImageResource(getFlag(flag, code.trim()))
    }

    /**
     * flagRes is the resource id already resolved, used only when langCode has no special case.
     */
    private fun getFlag(flagRes: Int, langCode: String): Int {
        // Matching is exact and case-sensitive on the trimmed code, so "AK" falls to else. Several
        // codes share one drawable, such as sa, bho and mni using flag_as, and ts using flag_nso.
        return when (langCode) {
            // --- Special flags ---
            "ak" -> R.drawable.flag_ak
            "as" -> R.drawable.flag_as
            "ay" -> R.drawable.flag_ay
            "bm" -> R.drawable.flag_bm
            "ca" -> R.drawable.flag_ca
            "cy" -> R.drawable.flag_cy
            "dv" -> R.drawable.flag_dv
            "ee" -> R.drawable.flag_ee
            "eo" -> R.drawable.flag_eo
            "eu" -> R.drawable.flag_eu
            "gd" -> R.drawable.flag_gd
            "gl" -> R.drawable.flag_gl
            "gn" -> R.drawable.flag_gn
            "ku" -> R.drawable.flag_ku
            "ky" -> R.drawable.flag_ky
            "lg" -> R.drawable.flag_lg
            "ln" -> R.drawable.flag_ln
            "om" -> R.drawable.flag_om
            "or" -> R.drawable.flag_or
            "qu" -> R.drawable.flag_qu
            "rw" -> R.drawable.flag_rw
            "sa" -> R.drawable.flag_as
            "ta" -> R.drawable.flag_ta
            "ti" -> R.drawable.flag_ti
            "tk" -> R.drawable.flag_tk
            "ts" -> R.drawable.flag_nso
            "tt" -> R.drawable.flag_tt
            "tw" -> R.drawable.flag_tw
            "ug" -> R.drawable.flag_ug
            "yi" -> R.drawable.flag_yi


            "bho" -> R.drawable.flag_as
            "doi" -> R.drawable.flag_as
            "gom" -> R.drawable.flag_as
            "haw" -> R.drawable.flag_haw
            "hmn" -> R.drawable.flag_hmn
            "ilo" -> R.drawable.flag_ilo
            "kri" -> R.drawable.flag_kri
            "lus" -> R.drawable.flag_as
            "mai" -> R.drawable.flag_as
            "mni" -> R.drawable.flag_as
            "nso" -> R.drawable.flag_nso
            else -> flagRes
        }
    }

    private fun getCountryCodeByLanguage(lang: String): String? {
        // Returns null for codes absent from the map, which loadIntoImg turns into the no-flag
        // fallback.
        return countryLangMap[lang]
    }

    /**
     * Keys are language codes and values are the codes passed to FlagKit. Duplicate keys such as
     * hi and kn keep the later entry, with equal values here. For codes that getFlag also lists,
     * such as ay or dv, the lookup result is discarded, since getFlag ignores flagRes for them.
     */
    private val countryLangMap: Map<String, String?> = mapOf(
        "ru" to "ru",
        "en" to "us",
        "zu" to "za",
        "af" to "za",
        "sq" to "al",
        "am" to "et",
        "ar" to "sa",
        "hy" to "am",
        "az" to "az",
        "be" to "by",
        "bn" to "bd",
        "bs" to "ba",
        "bg" to "bg",
        "ceb" to "ph",
        "hr" to "hr",
        "cs" to "cz",
        "da" to "dk",
        "nl" to "nl",
        "fi" to "fi",
        "et" to "ee",
        "fr" to "fr",
        "ka" to "ge",
        "el" to "gr",
        "hi" to "in",
        "hu" to "hu",
        "is" to "is",
        "ig" to "ng",
        "id" to "id",
        "ga" to "ie",
        "it" to "it",
        "ja" to "jp",
        "kn" to "in",
        "jw" to "id",
        "kk" to "kz",
        "km" to "kh",
        "ko" to "kr",
        "lo" to "la",
        "la" to "va",
        "lv" to "lv",
        "lt" to "lt",
        "lb" to "lu",
        "mk" to "mk",
        "mg" to "mg",
        "ms" to "my",
        "mt" to "mt",
        "mi" to "nz",
        "mn" to "mn",
        "my" to "mm",
        "ne" to "np",
        "no" to "no",
        "ps" to "af",
        "fa" to "ir",
        "pl" to "pl",
        "pt" to "pt",
        "ro" to "ro",
        "sm" to "ws",
        "sr" to "rs",
        "st" to "za",
        "sn" to "zw",
        "sd" to "pk",
        "si" to "lk",
        "sk" to "sk",
        "sl" to "si",
        "es" to "es",
        "sw" to "ug",
        "sv" to "se",
        "tl" to "ph",
        "tg" to "tj",
        "te" to "in",
        "th" to "th",
        "tr" to "tr",
        "uk" to "ua",
        "uz" to "uz",
        "vi" to "vn",
        "xh" to "za",
        "yo" to "ng",
        "co" to "fr",
        "fy" to "de",
        "de" to "de",
        "hi" to "in",
        "kn" to "in",
        "ml" to "in",
        "mr" to "in",
        "pa" to "in",
        "zh-CN" to "cn",
        "zh-TW" to "cn",
        "gu" to "in",
        "ht" to "ht",
        "ha" to "ng",
        "he" to "il",
        "ny" to "zm",
        "so" to "so",
        "su" to "id",
        "ur" to "pk",
        "ay" to "ay",
        "as" to "as",
        "bm" to "bm",
        "bho" to "bho",
        "gn" to "gn",
        "doi" to "doi",
        "ilo" to "ilo",
        "qu" to "qu",
        "kok" to "kok",
        "kri" to "kri",
        "ln" to "ln",
        "lg" to "lg",
        "mai" to "mai",
        "dv" to "dv",
        "mni" to "mni",
        "lus" to "lus,",
        "om" to "om",
        "sa" to "sa",
        "nso" to "nso",
        "ti" to "ti",
        "ts" to "ts",
        "tw" to "tw",
        "ee" to "ee"
    )
}
