/*
 * Shows permission rows built from one row layout. Each row is filled with an icon, a title and a
 * text taken from resource ids on the item.
 */
package com.fenlemex.mosaic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.model.PermissionItem;

public final class PermissionNoticeAdapter extends ItemListAdapter<PermissionItem>{

    public PermissionNoticeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_permission_notice_row, parent, false);
        return new PermissionNoticeViewHolder(v);
    }
    /**
     * 权限项
     */
    public static final class PermissionNoticeViewHolder extends ItemViewHolder<PermissionItem> {
        private ImageView iconView;
        private TextView titleView;
        private TextView contentView;

        /**
         * Views are found once when the holder is made, then reused for each item bound to it.
         */
        public PermissionNoticeViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.row_permission_notice_icon);
            titleView = itemView.findViewById(R.id.row_permission_notice_title);
            contentView = itemView.findViewById(R.id.row_permission_notice_content);
        }

        public void bind(PermissionItem item) {
            // All three views are set on every bind, so a reused holder never keeps values from
            // the item it showed before.
            this.iconView.setImageResource(item.getIconResId());
            this.titleView.setText(item.getTitleResId());
            this.contentView.setText(item.getContentResId());
        }
    }
}
