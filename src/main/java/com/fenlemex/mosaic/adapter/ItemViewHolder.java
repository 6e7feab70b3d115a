/*
 * Base row holder that keeps its root view and lets subclasses fill it from one item through bind.
 * A lazy map from view id to found view lets repeated lookups skip findViewById.
 */
package com.fenlemex.mosaic.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.HashMap;

import kotlinx.android.extensions.LayoutContainer;

public abstract class ItemViewHolder<E> extends RecyclerView.ViewHolder implements LayoutContainer {

    private final View containerView;

    public abstract void bind(E item);

    @Override
    public View getContainerView() {
        return containerView;
    }

    public ItemViewHolder(View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    private HashMap _$_findViewCache;
    public void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int i){
        if (_$_findViewCache == null){
            _$_findViewCache = new HashMap();
        }

        // A lookup that found no view stores null, so that id is searched again on every call.
        View view = (View)_$_findViewCache.get(Integer.valueOf(i));
        if (view == null){
            View containerView = this.getContainerView();
            // With no container there is nothing to search, so null is returned and nothing is
            // cached.
            if (containerView == null){
                return null;
            }

            view = containerView.findViewById(i);
            _$_findViewCache.put(Integer.valueOf(i), view);
        }

        return view;
    }

}
