/*
 * Shows a list of languages in a RecyclerView: each row has the name, the code in parentheses and
 * a flag loaded by code, and the row whose code equals currentLang is highlighted. The rows come
 * from the list given to the constructor. filter rebuilds that list in place from a copy taken at
 * construction, then redraws. A tap on a row passes that row's LangData to listener.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.jalnora.speak.R
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.LangData
import com.jalnora.speak.translate.all.language.translator.voice.photo.utils.MapLoader
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import java.util.Locale

class LanguageAdapter(
    var activity: Activity,
    private val list: MutableList<LangData>,
    private val currentLang: String = "",
    private val onClickListener: OnClickListener? = null,
    var listener: ((LangData) -> Unit)? = null
) :
    RecyclerView.Adapter<LanguageAdapter.ItemViewHolder>() {
    /**
     * Full copy of the starting items, made once in init. filter reads from this copy because list
     * itself is cleared and refilled; without it, the full set could not be restored after a
     * search.
     */
    var mRecyclerViewItems: MutableList<LangData>?

    var context: Activity = activity

    init {
        mRecyclerViewItems = ArrayList()
        mRecyclerViewItems?.addAll(list)
    }

    /**
     * Counts list, so after filter the count is the number of matches, not the original total.
     */
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewHolder {
        val view =
            LayoutInflater.from(viewGroup.context).inflate(R.layout.lang_item, viewGroup, false)
        return ItemViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(itemViewHolder: ItemViewHolder, position: Int) {
        // Name and code are trimmed before display and comparison, so a stored code of " en" is
        // shown as "(en)" and matches a currentLang of "en".
        val data = list[position]
        val lang = data.mLang.trim()
        val langCode = data.mLangCode.trim()

        itemViewHolder.item_input.text = lang
        itemViewHolder.item_result.text = "($langCode)"
        MapLoader.loadIntoImg(activity, itemViewHolder.imgFlag, langCode)
        // This is an exact, case-sensitive match. Both branches set all three colours because row
        // views are reused, so a row highlighted earlier must be reset to white and grey when
        // bound to another language.
        if (langCode == currentLang) {
            itemViewHolder.itemCard.setCardBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.sky
                )
            )
            itemViewHolder.item_input.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )
            itemViewHolder.item_result.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )
        } else {
            itemViewHolder.itemCard.setCardBackgroundColor(
                ContextCompat.getColor(
                    activity,
                    R.color.white
                )
            )
            itemViewHolder.item_input.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.title_color
                )
            )
            itemViewHolder.item_result.setTextColor(
                ContextCompat.getColor(
                    activity,
                    R.color.grey
                )
            )
        }


        // The lambda captures this position's data, and listener is read only at tap time, so a
        // listener assigned after construction is still called. If listener is null, taps do
        // nothing.
        itemViewHolder.cardView.setOnClickListener {
            listener?.invoke(data)
        }

    }

    /**
     * Looks up the row's views once per inflated row; onBindViewHolder only fills them in.
     */
    inner class ItemViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var cardView: LinearLayout = itemView.findViewById(R.id.menu_item_card_view)
        var itemCard: CardView = itemView.findViewById(R.id.item_card)
        var item_input: TextView = itemView.findViewById(R.id.item_input)
        var item_result: TextView = itemView.findViewById(R.id.item_result)
        var imgFlag: CircleImageView = itemView.findViewById(R.id.flag_img)
    }

    /**
     * Whitespace is stripped from the query and the names, so "en gl" matches "English" and a
     * typed "Scots Gaelic" still matches that name. Matching is a case-insensitive substring test
     * on name or code; an empty query restores every item.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun filter(str: String) {
        // For example, a query of " EN" becomes "en". Code "en" matches, and so does the name
        // "French", since it contains "en".
        val query = str.replace(Regex("\\s"), "")
        val searchTerm = query.lowercase(Locale.getDefault())
        // This also changes the caller's list, because list is the same object that was passed to
        // the constructor.
        list.clear()
        if (searchTerm.isEmpty()) {
            list.addAll(mRecyclerViewItems ?: ArrayList())
        } else {
            for (item in mRecyclerViewItems ?: ArrayList()) {
                if (item.mLang.replace(Regex("\\s"), "").lowercase(Locale.getDefault())
                        .contains(searchTerm) || item.mLangCode.lowercase(Locale.getDefault())
                        .contains(searchTerm)
                ) list.add(item)
            }
        }
        // Rebinds every row, since the matches can land at any positions.
        notifyDataSetChanged()
    }


    interface OnClickListener {
        fun onCallBackListener()
    }
}
