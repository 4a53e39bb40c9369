/*
 * Binds GateVO rows and marks the row whose gate type equals currentIndex with a bold label, a
 * badge and an underline sized to the label's width. When ECUtil.checkKo returns false, each bind
 * also replaces the item's layout params so it wraps its content and shows a 40 dp centered
 * background image. currentIndex is fixed at construction and stays 0 in the constructors that do
 * not take it.
 */
package com.melrorix.dfs.ec.common.recyclerview;

import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Build;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.databinding.ItemGateRecycerviewBinding;
import com.melrorix.dfs.ec.common.gate.GateVO;

import java.util.List;

public class GateRecyclerviewAdapter extends BaseRecyclerviewAdapter<GateVO, GateRecyclerviewAdapter.GateViewHolder> {

    public class GateViewHolder extends RecyclerView.ViewHolder {
        ItemGateRecycerviewBinding binding;

        public GateViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Gate type to highlight, compared with getGateType. The value 4 never produces a highlight.
     */
    private int currentIndex;

    public GateRecyclerviewAdapter(Context context) {
        super(context);
    }

    public GateRecyclerviewAdapter(Context context, List<GateVO> items) {
        super(context, items);
    }

    public GateRecyclerviewAdapter(Context context, List<GateVO> items, int currentIndex) {
        super(context, items);
        this.currentIndex = currentIndex;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gate_recycerview, parent, false);
        return new GateRecyclerviewAdapter.GateViewHolder(view);
    }

    @Override
    public void onBindView(GateRecyclerviewAdapter.GateViewHolder holder, int position) {
        GateVO vo = getItem(position);
        if (vo != null) {
            holder.binding.setGateVO(vo);

            // Holds the display density scale factor, not a dpi value. At 2.0 the 40 dp square
            // below becomes 80 px and the 3 dp padding becomes 6 px.
            float densityDpi = holder.itemView.getContext().getResources().getDisplayMetrics().density;

            if (!ECUtil.checkKo(getContext())) {
                ViewGroup.LayoutParams layoutParams;
                RelativeLayout.LayoutParams relativeParams;
                layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);

                holder.binding.gateBottomOnlineShopping.setLayoutParams(layoutParams);
                // The horizontal padding of 22 is raw pixels, unlike the density-scaled sizes
                // below. The current top and bottom padding are kept.
                holder.binding.gateBottomOnlineShopping.setPadding(22, holder.binding.gateBottomOnlineShopping.getPaddingTop(), 22, holder.binding.gateBottomOnlineShopping.getPaddingBottom());

                relativeParams = new RelativeLayout.LayoutParams((int) (40 * densityDpi), (int) (40 * densityDpi));
                relativeParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

                holder.binding.gateBottomBackground.setLayoutParams(relativeParams);
                // The existing params are cast to RelativeLayout.LayoutParams, so this layout's
                // parent must be a RelativeLayout. The edited params are set back so the zero top
                // margin takes effect.
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) holder.binding.gateBottomBackgroundLayout.getLayoutParams();
                rl.topMargin = 0;
                holder.binding.gateBottomBackgroundLayout.setPadding((int) (3 * densityDpi), (int) (3 * densityDpi), (int) (3 * densityDpi), (int) (3 * densityDpi));
                holder.binding.gateBottomBackgroundLayout.setLayoutParams(rl);

            }

            // setTextAppearance(int) exists only from API 23. The regular style is applied first
            // so that a reused holder which showed the bold label is reset before the highlight
            // check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.binding.gateBottomOnlineShoppingText.setTextAppearance(R.style.SansSerif13SPCJK);
            }

            if (vo.getGateType() == currentIndex && currentIndex != 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    holder.binding.gateBottomOnlineShoppingText.setTextAppearance(R.style.SansSerif13SPCJKBold);
                    Rect textBounds = new Rect();
                    // Measures the name with the bold paint just applied, so the underline matches
                    // the drawn text. For example, a name 120 px wide gets a 120 px by 2 dp
                    // underline.
                    holder.binding.gateBottomOnlineShoppingText.getPaint().getTextBounds(vo.getName(), 0, vo.getName().length(), textBounds);
                    int textHeight = textBounds.height();
                    int textWidth = textBounds.width();
                    holder.binding.selectText.setVisibility(View.VISIBLE);
                    holder.binding.selectBadge.setVisibility(View.VISIBLE);
                    holder.binding.selectText.setLayoutParams(new LinearLayout.LayoutParams(textWidth, (int) ECUtil.convertDpToPixel(2)));
                }
            } else {
                // Rows that are not highlighted hide both indicators and show the gate's own image
                // resource.
                holder.binding.selectText.setVisibility(View.GONE);
                holder.binding.selectBadge.setVisibility(View.GONE);
                holder.binding.gateBottomBackground.setImageResource(vo.getImgResId());
            }
        }
    }
}
