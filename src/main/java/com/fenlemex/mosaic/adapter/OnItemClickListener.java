package com.fenlemex.mosaic.adapter;

import android.view.View;

/**
 * 列表单击
 */
public interface OnItemClickListener<E> {
    /**
     * The view is the row's root view. The position is the row's place in the list at click time.
     */
    void onItemClick(View view, E item, int position);
}
