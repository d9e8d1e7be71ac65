/*
 * BaseListAdapter calls createView once for each new row and onBind every time a row is shown.
 */
package com.github.widget.listview;

import android.view.View;

public interface BaseViewHolder<T> {
    View createView();

    void onBind(T item, int position);
}
