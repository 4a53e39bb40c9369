/*
 * Holds the views of one menu row in a RecyclerView, paints it from a DataItem and reports taps
 * back through Callbacks. An adapter builds it with create and then calls bind for each position.
 * bind stores the item so that a later click can pass that same item and the holder's current
 * adapter position to onClickMenu.
 */
package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zenridor.melrorixCnMobile.R;

public class GnbMenuViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private Callbacks callbacks;

    private View selectedBar;
    private TextView menuText;
    private View rootView;
    /**
     * Set by bind and null until the first bind, so a click before any bind passes null to
     * onClickMenu.
     */
    private DataItem dataItem;


    public GnbMenuViewHolder(@NonNull View itemView, @NonNull Callbacks callbacks) {
        super(itemView);

        context = itemView.getContext();
        this.callbacks = callbacks;

        menuText = itemView.findViewById(R.id.tv_gnb_menu);
        selectedBar = itemView.findViewById(R.id.view_gnb_selected_bar);
        rootView = itemView.findViewById(R.id.root_lalatrip_gnb_menu);
        rootView.setOnClickListener(this);
    }

    public static GnbMenuViewHolder create(@NonNull ViewGroup parent, @NonNull Callbacks callbacks) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lalatrip_item_gnb_menu, parent, false);
        return new GnbMenuViewHolder(view, callbacks);
    }

    @Override
    public void onClick(View v) {
        if (this.callbacks == null) {
            return;
        }

        if (v.getId() == R.id.root_lalatrip_gnb_menu) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is being
            // removed or a layout is pending, and that value is passed on unchanged.
            this.callbacks.onClickMenu(this.dataItem, getAdapterPosition());
        }
    }

    /**
     * mainPos is not read here. subPos marks the selected entry, and isTransforming switches to
     * the white text and bar in place of the default colour and black bar.
     */
    public void bind(DataItem item, int mainPos, int subPos, boolean isTransforming) {
        this.dataItem = item;

        int textColor;
        int barId;
        if (isTransforming) {
            textColor = ContextCompat.getColor(this.context, com.melrorix.dfs.ec.common.R.color.white);
            barId = R.drawable.lalatrip_gnb_menu_selected_bar_white;
        } else {
            textColor = ContextCompat.getColor(this.context, R.color.lalatrip_gnb_menu_text_color);
            barId = R.drawable.lalatrip_gnb_menu_selected_bar_black;
        }

        this.menuText.setTextColor(textColor);
        this.menuText.setText(item.url);
        this.selectedBar.setBackgroundResource(barId);

        // Selection compares subPos with this holder's own position. For example, subPos 2
        // highlights only the row at position 2. Every other row gets an INVISIBLE bar, which
        // still takes up its space so the row does not shift, and normal weight.
        if (subPos == getAdapterPosition()) {
            this.selectedBar.setVisibility(View.VISIBLE);
            this.menuText.setTypeface(null, Typeface.BOLD);
        } else {
            this.selectedBar.setVisibility(View.INVISIBLE);
            this.menuText.setTypeface(null, Typeface.NORMAL);
        }
    }

    public interface Callbacks {
        void onClickMenu(DataItem dataItem, int position);
    }
}
