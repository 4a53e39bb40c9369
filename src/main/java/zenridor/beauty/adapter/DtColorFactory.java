/*
 * Supplies color-swatch rows for a recycler list of BfDTColorVO items. Each row is drawn as a
 * filled oval in the item's color. The row whose position equals the factory's selected position
 * shows a marker. onBind reads the selection each time it runs, so a row reflects setPosition when
 * it is bound.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfDTColorVO;

public class DtColorFactory extends RcmViewFactory<BfDTColorVO> {
	public static final String TAG = "DtColorFactory";

	public DtColorFactory(Context context, List<BfDTColorVO> items) {
		super(context);
		setItems(items);
		// Selection starts on the first swatch.
		setSelectedPosition(0);
	}

	@Override
	public RcmViewHolder<BfDTColorVO> onCreateViewHolder(ViewGroup parent) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bf_dt_select_color_item, parent, false);
		return new ViewHolder(view);
	}

	public void setPosition(int position) {
		setSelectedPosition(position);
	}

	class ViewHolder extends RcmViewHolder<BfDTColorVO> {
		ViewGroup colorLayout;
		ImageView colorImage;
		View selectedView;

		ViewHolder(View view) {
			super(view);
			colorLayout = view.findViewById(R.id.layout_color_item);
			colorImage = view.findViewById(R.id.iv_dt_color_item);
			selectedView = view.findViewById(R.id.iv_selected_color);
		}

		public void showSelectedView() {
			selectedView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onBind(BfDTColorVO item, int position) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			// A null color gets a light gray oval. Only the non-null branch registers this holder
			// as the click listener.
			if (item.getColor() == null) {
				colorImage.setBackgroundColor(Color.parseColor("#EEEEEE"));
				drawable.setColor(Color.parseColor("#EEEEEE"));
				drawable.setStroke(0, Color.parseColor("#EEEEEE"));
				colorImage.setBackground(drawable);
			} else {
				// Color.parseColor throws IllegalArgumentException for a string it can't parse. A
				// stroke width of 0 draws no visible outline.
				colorImage.setBackgroundColor(Color.parseColor(item.getColor()));
				drawable.setColor(Color.parseColor(item.getColor()));
				drawable.setStroke(0, Color.parseColor(item.getColor()));
				colorImage.setBackground(drawable);
				colorImage.setOnClickListener(this);
			}

			// Only the row at the factory's selected index shows selectedView; every other row
			// hides it with GONE.
			selectedView.setVisibility(DtColorFactory.this.getSelectedPosition() == position ? View.VISIBLE : View.GONE);
		}
	}
}
