/*
 * Presents GateNewSettingVO rows as a single choice list in which the checked row shows a bold
 * label and is the one whose type value equals selectedPosition. The value comes from the
 * FIRST_APP_LOCATION_ID preference in both constructors and changes when the user touches a
 * checkbox or clicks a row. getSelectedPosition returns it. Binding derives each row's checked
 * flag and typeface from the value. Both input paths check and bolden the chosen row, then clear
 * and redraw the row that was checked before. Rows use the new item layout with the settings icon
 * hidden.
 */
package com.melrorix.dfs.ec.common.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.SystemClock;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.ECCheckBox;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.databinding.NewItemNewGateSettingRecyclerviewBinding;
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.List;

public class NonKrGateLocationSettingRecyclerviewAdapter extends BaseRecyclerviewAdapter<GateNewSettingVO, NonKrGateLocationSettingRecyclerviewAdapter.GateViewHolder> {

    public class GateViewHolder extends RecyclerView.ViewHolder {
        NewItemNewGateSettingRecyclerviewBinding binding;

        public GateViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Runs once per holder, so the icon stays hidden after the holder is reused.
            binding.itemSettingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a type value, not a list index, and stays -1 only until the constructor runs.
     */
    private int selectedPosition = -1;

    public NonKrGateLocationSettingRecyclerviewAdapter(Context context) {
        super(context);
        setSelectedPosition();
    }

    public NonKrGateLocationSettingRecyclerviewAdapter(Context context, List<GateNewSettingVO> list) {
        super(context, list);
        setSelectedPosition();
    }

    NonKrGateLocationSettingRecyclerviewAdapter.OnCheckboxClickLisetener mOnCheckboxClickLisetener;

    public interface OnCheckboxClickLisetener {
        void onCheckBoxClick(View view, int posotion);
    }

    public void setmOnCheckboxClickLisetener(NonKrGateLocationSettingRecyclerviewAdapter.OnCheckboxClickLisetener mOnCheckboxClickLisetener) {
        this.mOnCheckboxClickLisetener = mOnCheckboxClickLisetener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_new_gate_setting_recyclerview, parent, false);
        return new NonKrGateLocationSettingRecyclerviewAdapter.GateViewHolder(view);
    }

    private void setSelectedPosition() {
        // Read with 1 as the default argument.
        selectedPosition = SPUtil.getIntSharedPreference(getContext(), "FIRST_APP_LOCATION_ID", 1);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindView(NonKrGateLocationSettingRecyclerviewAdapter.GateViewHolder holder, int position) {

        GateNewSettingVO vo = getItem(position);


        // The divider is hidden in row 0 and in every row when checkKo returns false, and shown
        // otherwise. Both branches are needed because holders are reused.
        if(position == 0 || !ECUtil.checkKo(getContext())) {
            holder.binding.itemViewLine.setVisibility(View.GONE);
        } else {
            holder.binding.itemViewLine.setVisibility(View.VISIBLE);
        }
        if (vo != null) {
            vo.setChecked(selectedPosition == vo.getTypeValue() ? true : false);
            holder.binding.setGateNewSettingVO(vo);
            holder.binding.itemSettingCheckbox.setCheck(vo.isChecked());
            // Both typefaces are set so a reused holder that last showed a checked row loses its
            // bold label.
            if(vo.isChecked()) {
                holder.binding.itemSettingText.setTypeface(null, Typeface.BOLD);
            } else {
                holder.binding.itemSettingText.setTypeface(null, Typeface.NORMAL);
            }
        }

        // Returns true for every event. On ACTION_DOWN over an unchecked box, the event goes to
        // the box first. The walk then checks the bound row, stores its type value and bolds its
        // label directly, because that row is not notified. Previously checked rows are cleared
        // and redrawn, and their rebind restores the normal typeface.
        holder.binding.itemSettingCheckbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if(event.getAction() == MotionEvent.ACTION_DOWN && !((ECCheckBox)v).isChecked()) {

                    holder.binding.itemSettingCheckbox.onTouch(v, event);
                    for(int i = 0; i < getItemCount() ; i++) {

                        if(i == position && vo != null) {
                            vo.setChecked(true);
                            selectedPosition = vo.getTypeValue();
                            holder.binding.itemSettingText.setTypeface(null, Typeface.BOLD);
                        } else {
                            if(getItem(i).isChecked()) {

                                getItem(i).setChecked(false);
                                notifyItemChanged(i);
                            }
                        }
                    }
                }
                return true;
            }
        });

        // Set again on each bind, working from the itemPosition it receives, with t as the clicked
        // item view. An unchecked box gets a synthetic ACTION_DOWN at the row's screen origin, and
        // the obtained event is recycled after use. The same walk as the touch path follows.
        setOnItemClickListener((t, itemPosition) -> {
            // t: item itemView

            Log.d("gateSetting", "checkBox : " + ((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).isChecked());
            if(!((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).isChecked()) {

                int[] location = new int[2];
                t.getLocationOnScreen(location);
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, location[0], location[1], 0);
                ((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).onTouch(t,event);
                event.recycle();
                for(int i = 0; i < getItemCount() ; i++) {

                    if(i == itemPosition && getItem(itemPosition) != null) {
                        getItem(itemPosition).setChecked(true);
                        // The clicked row is not notified, so its label is made bold through the
                        // clicked view itself.
                        selectedPosition = getItem(itemPosition).getTypeValue();
                        ((TextView)t.findViewById(R.id.item_setting_text)).setTypeface(null, Typeface.BOLD);

                    } else {
                        if(getItem(i).isChecked()) {

                            getItem(i).setChecked(false);
                            notifyItemChanged(i);
                        }
                    }

                }

            }
        });


    }

    /**
     * Returns the stored type value, not a list index.
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
