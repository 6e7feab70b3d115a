/*
 * Holds the items for a RecyclerView and tells the view which rows changed on each add or removal.
 * It also shows an optional empty-state text only while the list is empty. Subclasses create
 * holders, each row is filled through ItemViewHolder.bind, and a row click reaches the set
 * listener with the item at that row's current place.
 */
package com.fenlemex.mosaic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class ItemListAdapter<E> extends RecyclerView.Adapter<ItemViewHolder<E>> {

    private ArrayList<E> items;

    private OnItemClickListener<E> onItemClickListener;

    private TextView emptyTextView;

    public ItemListAdapter(){
        items = new ArrayList<>();
        setHasStableIds(true);
    }


    public final void setOnItemClickListener(OnItemClickListener<E> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public final void setEmptyTextView(TextView emptyView) {
        this.emptyTextView = emptyView;
    }

    /**
     * Runs after every change to the list so the empty text follows the item count; it does
     * nothing if no empty view was set.
     */
    private final void updateEmptyView() {
        TextView emptyView = emptyTextView;
        if(emptyView != null) {
            emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        }

    }

    public final void clear() {
        items.clear();
        notifyDataSetChanged();

        updateEmptyView();
    }

    /**
     * Throws IndexOutOfBoundsException if position is outside 0 to size minus one.
     */
    public final void delete(int position) {
        items.remove(position);
        notifyItemRemoved(position);

        updateEmptyView();
    }

    public final void addItem(E item) {
        // A single new item goes at the top, while addItems appends at the end.
        items.add(0, item);
        notifyItemInserted(0);

        updateEmptyView();
    }

    public final void addItems(List<? extends E> list) {
        // A null list is ignored and leaves both the rows and the empty view as they were.
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();

            updateEmptyView();
        }
    }

    public final E getItem(int index){ return items.get(index);}

    /**
     * Returns the backing list itself, so changes made through it skip the notify calls and the
     * empty-view update.
     */
    public final List<E> getItems(){ return items; }

    @Override
    public void onBindViewHolder(final ItemViewHolder<E> holder, final int position){
        holder.bind(this.getItem(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                OnItemClickListener listener = ItemListAdapter.this.onItemClickListener;
                // The position is read at click time, not taken from bind, since rows may have
                // moved; NO_POSITION means the row has no place now.
                int current = holder.getAdapterPosition();
                if(listener != null && current != RecyclerView.NO_POSITION) {
                    View itemView = holder.itemView;
                    listener.onItemClick(itemView, getItem(current), current);
                }

            }
        });
    }

    public int getItemCount() { return this.items.size(); }

    public long getItemId(int position) { return position; }
}
