/*
 * Labels a detected object's bitmap with the cloud image labeler, then translates those labels
 * into two languages and returns a list of label and translation entries. On success, search reads
 * both language codes from FastSave and starts a TranslatorExecution AsyncTask. Its background
 * step translates the joined labels chunk by chunk and publishes each translated pair to the main
 * thread. It then matches pairs to labels by index before calling the listener. If labeling fails,
 * the listener gets an empty list instead.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.search

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.appizona.yehiahd.fastsave.FastSave
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.label.FirebaseVisionImageLabel
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.BottomSheetData
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.LanguageData
import com.jalnora.speak.translate.all.language.translator.voice.photo.share.MyApplication
import com.jalnora.speak.translate.all.language.translator.voice.photo.trans.LangJsonParser
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.activites.object_translator.objectdetection.DetectedObjectInfo
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Labels a detected object with the cloud image labeler and translates the labels into the
 * user's first and second chosen languages.
 */
class SearchEngine(context: Context) {
    private val searchRequestQueue: RequestQueue = Volley.newRequestQueue(context)
    private val requestCreationExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    /**
     * The listener is called from the labeling task's success or failure callback, and always
     * receives the same detectedObject that was passed in here.
     */
    fun search(detectedObject: DetectedObjectInfo, listener: (DetectedObjectInfo,  List<BottomSheetData>) -> Unit) {


        val image = FirebaseVisionImage.fromBitmap(detectedObject.bitmap)
        val detector = FirebaseVision.getInstance().cloudImageLabeler
        detector.processImage(image)
            .addOnSuccessListener {


                // The second language defaults to "es" when the device language is "en" and to
                // "en" otherwise, so the two defaults never match; e.g. a "de" device with nothing
                // saved gets "de" and "en".
                val def = Locale.getDefault().language
                var firstLang = FastSave.getInstance()
                    .getString(MyApplication.FIRST_LANG_CODE, def)
                var secLang = FastSave.getInstance()
                    .getString(MyApplication.SEC_LANG_CODE, if (def == "en") "es" else "en")


                // The label list from the labeler is passed through unchanged; results reach the
                // listener only once onPostExecute runs.
                TranslatorExecution(it,firstLang,secLang) { results ->

                    listener(detectedObject, results)

                }
                    .execute()


            }

            .addOnFailureListener { e ->
                Log.e(TAG, "Failed to create product search request!", e)

                listener(detectedObject,ArrayList())
            }
    }

    fun shutdown() {
        // Requests tagged with TAG are cancelled and the queue's dispatcher threads stopped; the
        // executor stops taking new tasks after this.
        searchRequestQueue.cancelAll(TAG)
        searchRequestQueue.stop()
        requestCreationExecutor.shutdown()
    }

    /**
     * Translation runs off the main thread, while onProgressUpdate collects each pair into
     * newItems on the main thread; onPostExecute reads newItems afterwards, because AsyncTask
     * delivers queued progress updates before the result.
     */
    class TranslatorExecution(
        private val items: List<FirebaseVisionImageLabel>?,
        private val fromLang: String,
        private val toLang: String,
        private val listener: (List<BottomSheetData>) -> Unit
    ) : AsyncTask<Void, Pair<String, String>, Void>() {

        /**
         * Filled only by onProgressUpdate, one entry per published pair, in the order the pairs
         * were published.
         */
        private val newItems = ArrayList<LanguageData>()
        override fun doInBackground(vararg p0: Void?): Void? {
            // items must be non-null here. Joining with "|" lets a whole batch be translated in
            // one call and split back apart; e.g. labels Dog and Pet become "Dog|Pet".
            val words: String = items!!.joinToString("|", transform = { it -> it.text })
            val list = ArrayList<String>()
            var txt: String = words
            // Split the joined labels into chunks of roughly 250-300 characters at a separator
            while (txt.length > 300) {
                // Suppose a 320-character string has its first "|" at or after index 250 at index
                // 260. It yields a 260-character chunk, and the loop continues with the 59
                // characters after that separator, which ends the loop.
                val i = txt.indexOf("|", 250)
                list.add(txt.substring(0, i))
                txt = txt.substring(i + 1)
            }
            list.add(txt)


            list.forEach {



                // Each chunk is translated twice, once per chosen language, with "en" passed as
                // the second argument both times.
                val firstLang =
                    LangJsonParser.translate(it, "en", fromLang)


                val secLang =
                    LangJsonParser.translate(it, "en", toLang)

                // If either translation of a chunk comes back empty, no pairs are published for
                // that chunk or the later ones, since onPostExecute pairs them with labels by index.
                if (firstLang.length > 0 && secLang.length > 0) {
                    val fLangAr = firstLang.split("|")
                    val sLangAr = secLang.split("|")

                    if (fLangAr.size != sLangAr.size) {

                        if (fLangAr.size < sLangAr.size) {
                            fLangAr.dropLast(1)
                        } else {
                            sLangAr.dropLast(1)
                        }
                    }


                    // Looping over the shorter of the two split lists keeps both index reads in
                    // range; e.g. lists of 4 and 5 pieces publish 4 pairs.
                    if (fLangAr.size < sLangAr.size) {
                        fLangAr.forEachIndexed { index, _ ->
                            publishProgress(Pair(fLangAr[index], sLangAr[index]))
                        }
                    } else {
                        sLangAr.forEachIndexed { index, _ ->
                            publishProgress(Pair(fLangAr[index], sLangAr[index]))
                        }
                    }

                } else {
                    return null
                }
            }





            return null
        }

        /**
         * Builds one BottomSheetData per collected pair, matching label i with pair i; a null or
         * empty label list gives an empty result.
         */
        override fun onPostExecute(result: Void?) {
            super.onPostExecute(result)
            val data = LinkedList<BottomSheetData>()

            //notify finish
    if(items!=null)
    {
        if(!items.isEmpty()) {
            for (i in 0 until newItems.size) {
                data.add(
                    BottomSheetData(
                        items.get(i),
                        newItems.get(
                            i
                        ).fromText,
                        newItems.get(
                            i
                        ).toText
                    )
                )


            }
        }
    }
            listener(data)
        }

        override fun onProgressUpdate(vararg values: Pair<String, String>?) {

            values.run {
                if (!isEmpty()) {
                    // Each publishProgress call above passes a single pair, so only the first
                    // value is read.
                    newItems.add(LanguageData(values[0]!!.first, values[0]!!.second))
                }
            }


        }
    }

    companion object {
        private const val TAG = "SearchEngine"

        /**
         * Placeholder for a product search request; always throws since no product search
         * backend is hooked up.
         */
        private fun createRequest(searchingObject: DetectedObjectInfo): JsonObjectRequest {



            if (searchingObject.imageData == null) {
                throw Exception("Failed to get object image data!")
            }
            throw Exception("Hooks up with your own product search backend.")
        }
    }


}
