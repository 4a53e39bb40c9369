/*
 * Presents GateNewSettingVO rows as a single choice list in which the checked row is the one whose
 * type value equals selectedPosition. That value is read from the FIRST_APP_LOCATION_ID preference
 * in both constructors, rewritten by checkbox touches and row clicks, and returned by
 * getSelectedPosition. onBindView derives each row's checked flag from it and installs both input
 * paths. Each path checks the chosen row, unchecks the previously checked row and asks only that
 * row to redraw.
 */
package com.melrorix.dfs.ec.common.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.SystemClock;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.melrorix.dfs.ec.common.ECCheckBox;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.databinding.ItemNewGateSettingRecycerviewBinding;
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.List;

public class GateLocationSettingRecyclerviewAdapter extends BaseRecyclerviewAdapter<GateNewSettingVO, GateLocationSettingRecyclerviewAdapter.GateViewHolder> {

    public class GateViewHolder extends RecyclerView.ViewHolder {
        ItemNewGateSettingRecycerviewBinding binding;

        public GateViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            // Runs once per holder, so the icon stays hidden whichever position the holder is
            // later bound to.
            binding.itemSettingIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Holds a type value, not a list index. It is -1 only until the constructor replaces it with
     * the preference read using 1 as the default argument.
     */
    private int selectedPosition = -1;

    public GateLocationSettingRecyclerviewAdapter(Context context) {
        super(context);
        setSelectedPosition();
    }

    public GateLocationSettingRecyclerviewAdapter(Context context, List<GateNewSettingVO> list) {
        super(context, list);
        setSelectedPosition();
    }

    GateLocationSettingRecyclerviewAdapter.OnCheckboxClickLisetener mOnCheckboxClickLisetener;

    public interface OnCheckboxClickLisetener {
        void onCheckBoxClick(View view, int posotion);
    }

    public void setmOnCheckboxClickLisetener(GateLocationSettingRecyclerviewAdapter.OnCheckboxClickLisetener mOnCheckboxClickLisetener) {
        this.mOnCheckboxClickLisetener = mOnCheckboxClickLisetener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_gate_setting_recycerview, parent, false);
        return new GateLocationSettingRecyclerviewAdapter.GateViewHolder(view);
    }

    private void setSelectedPosition() {
        selectedPosition = SPUtil.getIntSharedPreference(getContext(), "FIRST_APP_LOCATION_ID", 1);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindView(GateLocationSettingRecyclerviewAdapter.GateViewHolder holder, int position) {

        GateNewSettingVO vo = getItem(position);


        // Row 0 hides its divider and every other row shows it. Both branches are set because
        // holders are reused across positions.
        if(position == 0) {
            holder.binding.itemViewLine.setVisibility(View.GONE);
        } else {
            holder.binding.itemViewLine.setVisibility(View.VISIBLE);
        }
        if (vo != null) {
            // The VO flag is recomputed from selectedPosition on each bind. For example, with
            // selectedPosition 3 only the row whose type value is 3 binds as checked.
            vo.setChecked(selectedPosition == vo.getTypeValue() ? true : false);
            holder.binding.setGateNewSettingVO(vo);
            holder.binding.itemSettingCheckbox.setCheck(vo.isChecked());
        }

        // Returns true for every event, so the box reacts only through this code. On ACTION_DOWN
        // over an unchecked box, the event is first passed to the box. The walk then marks the
        // bound row checked and stores its type value, while any other checked row is cleared and
        // redrawn. The bound row itself is not notified.
        holder.binding.itemSettingCheckbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                if(event.getAction() == MotionEvent.ACTION_DOWN && !((ECCheckBox)v).isChecked()) {

                    holder.binding.itemSettingCheckbox.onTouch(v, event);
                    for(int i = 0; i < getItemCount() ; i++) {

                        if(i == position && vo != null) {
                            vo.setChecked(true);
                            selectedPosition = vo.getTypeValue();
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

        // Set again on each bind, and it works from the itemPosition it is given rather than the
        // bound position. Clicking a row whose box is unchecked sends a synthetic ACTION_DOWN at
        // the row's screen origin to the box, then runs the same walk. Example: type values 1, 2,
        // 3 sit at positions 0 to 2 with 1 stored. Clicking position 2 checks it, stores 3, and
        // clears and redraws position 0.
        setOnItemClickListener((t, itemPosition) -> {
            // t: item itemView

            Log.d("gateSetting", "checkBox : " + ((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).isChecked());
            if(!((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).isChecked()) {

                int[] location = new int[2];
                t.getLocationOnScreen(location);
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, location[0], location[1], 0);
                ((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).onTouch(t,event);
                // The event came from MotionEvent.obtain, so it goes back to the pool once the box
                // has used it.
                event.recycle();
                for(int i = 0; i < getItemCount() ; i++) {

                    if(i == itemPosition && getItem(itemPosition) != null) {
                        getItem(itemPosition).setChecked(true);
                        selectedPosition = getItem(itemPosition).getTypeValue();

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

    private void changeCheckBox() {
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
