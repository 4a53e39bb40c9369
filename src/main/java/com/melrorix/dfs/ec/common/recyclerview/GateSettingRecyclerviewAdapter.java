/*
 * Presents GateNewSettingVO rows as a single choice list keyed by type value: the checked row is
 * the one matching selectedPosition. selectedPosition starts from the FIRST_APP_ID preference and
 * is read again whenever updateItems supplies a new list. getSelectedPosition returns it after the
 * user picks a row by touching a checkbox or clicking the row. getItemId exposes the type value as
 * the row id.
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
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.R;
import com.melrorix.dfs.ec.common.databinding.ItemNewGateSettingRecycerviewBinding;
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.List;

public class GateSettingRecyclerviewAdapter extends BaseRecyclerviewAdapter<GateNewSettingVO, GateSettingRecyclerviewAdapter.GateViewHolder> {

    public class GateViewHolder extends RecyclerView.ViewHolder {
        ItemNewGateSettingRecycerviewBinding binding;

        public GateViewHolder(View itemView) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Type value of the checked row, not an index. Each constructor replaces the -1 with the
     * preference value.
     */
    private int selectedPosition = -1;

    public GateSettingRecyclerviewAdapter(Context context) {
        super(context);
        setSelectedPosition();
    }

    public GateSettingRecyclerviewAdapter(Context context, List<GateNewSettingVO> list) {
        super(context, list);
        setSelectedPosition();
    }

    GateSettingRecyclerviewAdapter.OnCheckboxClickLisetener mOnCheckboxClickLisetener;

    public interface OnCheckboxClickLisetener {
        void onCheckBoxClick(View view, int posotion);
    }

    public void setmOnCheckboxClickLisetener(GateSettingRecyclerviewAdapter.OnCheckboxClickLisetener mOnCheckboxClickLisetener) {
        this.mOnCheckboxClickLisetener = mOnCheckboxClickLisetener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_gate_setting_recycerview, parent, false);
        return new GateViewHolder(view);
    }

    private void setSelectedPosition() {
        // Read with 4 as the default argument.
        selectedPosition = SPUtil.getIntSharedPreference(getContext(), "FIRST_APP_ID", 4);
    }

    @Override
    public void updateItems(List<GateNewSettingVO> items) {
        Log.d("gatesetting", "123123@3131");
        // Read again before the list is replaced, so rows bound for the new items compare against
        // the stored preference. Any in-memory pick is replaced by the stored one.
        setSelectedPosition();
        super.updateItems(items);
    }

    @Override
    public long getItemId (int position) {
        // Uses the type value as the item id, so items sharing a type value share an id. getItem
        // must return an item here, or the call fails.
        return getItem(position).getTypeValue() ;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindView(GateSettingRecyclerviewAdapter.GateViewHolder holder, int position) {

        GateNewSettingVO vo = getItem(position);

        if (vo != null) {
            vo.setChecked(selectedPosition == vo.getTypeValue() ? true : false);
            holder.binding.setGateNewSettingVO(vo);
            holder.binding.itemSettingCheckbox.setCheck(vo.isChecked());
        }

        // When checkKo returns true, the divider visibility is left as it is.
        if(!ECUtil.checkKo(getContext())) {
            holder.binding.itemViewLine.setVisibility(View.GONE);
        }

        // Returns true for every event. On ACTION_DOWN over an unchecked box, this path clears
        // every other row whether or not it was checked, then calls notifyDataSetChanged. Every
        // visible row therefore rebinds against the new selectedPosition, unlike the click path,
        // which redraws only the row it cleared.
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
                            getItem(i).setChecked(false);
                        }
                    }
                    notifyDataSetChanged();
                }
                return true;
            }
        });

        // Set again on each bind, working from the pos it receives. A click on a row with an
        // unchecked box hands the box a synthetic ACTION_DOWN at the row's screen origin. The
        // obtained event is recycled after use. The walk then checks that row, stores its type
        // value, and clears and redraws only rows that were checked.
        setOnItemClickListener((t, pos) -> {
            // t: item itemView

            Log.d("gateSetting", "checkBox : " + ((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).isChecked());
            if(!((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).isChecked()) {

                int[] location = new int[2];
                t.getLocationOnScreen(location);
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, location[0], location[1], 0);
                ((ECCheckBox)t.findViewById(R.id.item_setting_checkbox)).onTouch(t,event);
                event.recycle();
                for(int i = 0; i < getItemCount() ; i++) {

                    if(i == pos && getItem(pos) != null) {
                        getItem(pos).setChecked(true);
                        selectedPosition = getItem(pos).getTypeValue();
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
