/*
 * Keeps its own list of items, which refresh() replaces as a whole. getView asks the subclass for
 * a holder only when no recycled view is given, stores that holder as the view's tag, and binds
 * the item on every call. Subclasses supply the holders; item ids are simply positions.
 */
package com.github.widget.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows come from the holders getHolder makes; each row keeps its holder in
 * its tag and is bound again when reused.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> items = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder<T> getHolder(int position);

    public void refresh(List<T> list) {
        items.clear();
        // Copies the elements, so later changes to the caller's list do not reach the adapter
        // until the next refresh; a null list just empties it.
        if (list != null) items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder<T> holder;
        if (convertView == null) {
            holder = getHolder(position);
            convertView = holder.createView();
            convertView.setTag(holder);
        } else {
            holder = (BaseViewHolder<T>) convertView.getTag();
        }
        holder.onBind(getItem(position), position);
        return convertView;
    }
}
