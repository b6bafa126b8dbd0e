/*
 * Supplies pages from a mixed list to a RecyclerView. Each page inflates the ItemPremBinding
 * layout and, when its item is a PremImage, shows that item's image resource.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.jalnora.speak.databinding.ItemPremBinding
import com.jalnora.speak.translate.all.language.translator.voice.photo.ui.base.PremImage

class ViewPagerAdapter(private val list: List<Any>, private val context: Context) :
    RecyclerView.Adapter<ViewPagerAdapter.ViewPagerHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewPagerHolder {
        // Inflates with the context passed in rather than the parent's. attachToParent is false
        // because RecyclerView adds the view itself.
        val itemBinding = ItemPremBinding.inflate(LayoutInflater.from(context), parent, false)
        return ViewPagerHolder(itemBinding)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewPagerHolder, position: Int) {
        val item = list[position]
        // Items of any other type still get a page and count toward getItemCount, but no image is
        // set for them here.
        if (item is PremImage)
            holder.itemHolderBinding.imgItem.setImageResource(item.image)


    }

    class ViewPagerHolder(var itemHolderBinding: ItemPremBinding) :
        RecyclerView.ViewHolder(itemHolderBinding.root)
}
