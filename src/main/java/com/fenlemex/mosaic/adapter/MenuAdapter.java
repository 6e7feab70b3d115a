/*
 * Shows menu rows and inflates one row layout for every row. The holder chooses which of two
 * icons, a button and a text appear from the item's type.
 */
package com.fenlemex.mosaic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlemex.mosaic.R;
import com.fenlemex.mosaic.model.MenuItem2;

public final class MenuAdapter extends ItemListAdapter<MenuItem2>{
    public MenuAdapter.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_menual_row, parent, false);
        return new MenuAdapter.MenuViewHolder(v);
    }

    public static final class MenuViewHolder extends ItemViewHolder<MenuItem2> {
        private ImageView primaryIcon;
        private ImageView secondaryIcon;
        private Button actionButton;
        private TextView contentText;

        /**
         * The four child views are looked up once per holder and reused on every bind.
         */
        public MenuViewHolder(View itemView) {
            super(itemView);
            primaryIcon = itemView.findViewById(R.id.row_menual_image1);
            secondaryIcon = itemView.findViewById(R.id.row_menual_image2);
            actionButton = itemView.findViewById(R.id.row_menual_cont);
            contentText = itemView.findViewById(R.id.row_menual_content);
        }

        public void bind(MenuItem2 item) {
            // All four views are hidden first because holders are reused; without this a type 3
            // row could still show icons left from an earlier type 1 or type 2 row.
            primaryIcon.setVisibility(View.GONE);
            secondaryIcon.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
            contentText.setVisibility(View.GONE);

            // Type 1 shows the first icon and the text, type 2 shows both icons and the text, and
            // type 3 shows the text and the button; any other type leaves the row blank.
            switch (item.getItemType()){
                case 1 :
                    primaryIcon.setImageResource(item.getIconResId1());
                    contentText.setText(item.getContentResId());
                    primaryIcon.setVisibility(View.VISIBLE);
                    contentText.setVisibility(View.VISIBLE);
                    break;

                case 2:
                    primaryIcon.setImageResource(item.getIconResId1());
                    secondaryIcon.setImageResource(item.getIconResId2());
                    contentText.setText(item.getContentResId());
                    primaryIcon.setVisibility(View.VISIBLE);
                    secondaryIcon.setVisibility(View.VISIBLE);
                    contentText.setVisibility(View.VISIBLE);
                    break;

                case 3 :
                    // Type 3 sets only the text here; the button's label and click handling are
                    // not touched.
                    contentText.setText(item.getContentResId());
                    actionButton.setVisibility(View.VISIBLE);
                    contentText.setVisibility(View.VISIBLE);
            }

        }
    }
}
