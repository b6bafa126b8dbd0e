/*
 * Binds each MainHomeItemData in the given list to an inflated menu row, setting its name, its
 * icon and a click handler on the row's item view. The list is held as passed, not copied, so the
 * adapter must be notified after it changes. The listener may be set at any time, even after rows
 * are bound, because each click reads the field when it fires; with none set, taps are ignored.
 */
package com.jalnora.speak.translate.all.language.translator.voice.photo.ui.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnora.speak.databinding.ItemMenuHomeBinding;
import com.jalnora.speak.translate.all.language.translator.voice.photo.model.MainHomeItemData;

import java.util.ArrayList;

/**
 * Rows of the side menu, each an icon and a name; a tap hands the row's item to the listener.
 */
public class HomeItemsAdapter extends RecyclerView.Adapter<HomeItemsAdapter.ViewHolder> {
    private final ArrayList<MainHomeItemData> items;
    private HomeItemsListener listener;

    public HomeItemsAdapter(ArrayList<MainHomeItemData> items) {
        this.items = items;
    }

    public void setListener(HomeItemsListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is not attached here because RecyclerView adds the row itself.
        return new ViewHolder(ItemMenuHomeBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The item is captured for each bind, so a recycled row reports the item it was last bound
        // to.
        MainHomeItemData item = items.get(position);
        holder.binding.text.setText(item.getName());
        holder.binding.image.setImageResource(item.getIcon());
        holder.binding.item.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
    }

    public interface HomeItemsListener {
        void onItemClick(MainHomeItemData itemData);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemMenuHomeBinding binding;

        ViewHolder(ItemMenuHomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
