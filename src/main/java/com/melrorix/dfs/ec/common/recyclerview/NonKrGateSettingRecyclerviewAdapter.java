/*
 * Shows gate settings as a list with one checkbox per row and keeps a single selection in
 * selectedPosition. selectedPosition holds an item's type value, not a list index, and is loaded
 * from shared preferences under "FIRST_APP_ID", defaulting to 4. Each bind marks a row checked
 * only when its type value equals selectedPosition. Touching an unchecked checkbox, or clicking a
 * row whose checkbox is unchecked, checks that item, unchecks the others and stores its type value
 * in selectedPosition. Callers read the choice back through getSelectedPosition; nothing here
 * writes it to preferences.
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

public class NonKrGateSettingRecyclerviewAdapter extends BaseRecyclerviewAdapter<GateNewSettingVO, NonKrGateSettingRecyclerviewAdapter.GateViewHolder> {

    /**
     * Holds a type value matched against getTypeValue; stays -1 only until a constructor loads the
     * stored value.
     */
    private int selectedPosition = -1;

    public NonKrGateSettingRecyclerviewAdapter(Context context) {
        super(context);
        setSelectedPosition();
    }

    public NonKrGateSettingRecyclerviewAdapter(Context context, List<GateNewSettingVO> arr) {
        super(context, arr);
        setSelectedPosition();
    }

    public void setmOnCheckboxClickLisetener(OnCheckboxClickLisetener mOnCheckboxClickLisetener) {
        this.mOnCheckboxClickLisetener = mOnCheckboxClickLisetener;
    }

    /**
     * Replaces any selection made by touch with the stored one. For example, with no stored value
     * the row whose type value is 4 is shown checked.
     */
    private void setSelectedPosition() {
        selectedPosition = SPUtil.getIntSharedPreference(getContext(), "FIRST_APP_ID", 4);
    }

    @Override
    public void updateItems(List<GateNewSettingVO> arr) {
        Log.d("gatesetting", "");
        // Reloads before the base update so rows bound for the new list use the stored selection.
        setSelectedPosition();
        super.updateItems(arr);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the type value, so getItem must not return null for any position
        // here.
        return getItem(position).getTypeValue();
    }

    OnCheckboxClickLisetener mOnCheckboxClickLisetener;

    public interface OnCheckboxClickLisetener {
        void onCheckBoxClick(View view, int position);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindView(GateViewHolder holder, int position) {
        GateNewSettingVO vo = getItem(position);
        if (vo != null) {
            // Checked state is recomputed from selectedPosition on every bind, overwriting
            // whatever the item held before.
            if (selectedPosition == vo.getTypeValue()) {
                vo.setChecked(true);
            } else {
                vo.setChecked(false);
            }

            holder.binding.setGateNewSettingVO(vo);
            holder.binding.itemSettingCheckbox.setCheck(vo.isChecked());

            if (vo.isChecked()) {
                holder.binding.itemSettingText.setTypeface(null, Typeface.BOLD);
            }else{
                holder.binding.itemSettingText.setTypeface(null, Typeface.NORMAL);
            }
        }

        if (!ECUtil.checkKo(getContext())) {
            holder.binding.itemViewLine.setVisibility(View.GONE);
        }

        // Acts only on ACTION_DOWN over an unchecked box, and returning true consumes every event,
        // so a checked box cannot be unchecked by touching it. The event is passed to the
        // checkbox's own onTouch before the model changes.
        holder.binding.itemSettingCheckbox.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!((ECCheckBox) v).isChecked()) {
                        holder.binding.itemSettingCheckbox.onTouch(v, event);
                        for (int i = 0; i < getItemCount(); i++) {
                            if (i == position && vo != null) {
                                vo.setChecked(true);
                                selectedPosition = vo.getTypeValue();
                                holder.binding.itemSettingText.setTypeface(null, Typeface.BOLD);
                            } else {
                                getItem(i).setChecked(false);
                            }
                        }
                        // Rebinds every row, and onBindView then derives each row's checked state
                        // and typeface from the new selectedPosition.
                        notifyDataSetChanged();
                    }
                }
                return true;
            }
        });


        // A row click fakes an ACTION_DOWN at the row's screen position, so the checkbox reacts
        // just as it would to a direct touch.
        setOnItemClickListener((view, pos) -> {
            // 항목 클릭 시 체크박스 터치를 대신 발생시킨다
            Log.d("gateSetting", "checkBox : " + ((ECCheckBox) view.findViewById(R.id.item_setting_checkbox)).isChecked());
            if (!((ECCheckBox) view.findViewById(R.id.item_setting_checkbox)).isChecked()) {
                int site[] = new int[2];
                view.getLocationOnScreen(site);

                long time = SystemClock.uptimeMillis();
                MotionEvent me1 = MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, site[0], site[1], 0);
                ECCheckBox check = view.findViewById(R.id.item_setting_checkbox);
                check.onTouch(view, me1);
                // The obtained event goes back to the pool only after the checkbox has used it.
                me1.recycle();

                // Unlike the touch path, this refreshes only rows that were checked before. The
                // clicked row is updated directly through its views.
                for (int i = 0; i < getItemCount(); i++) {
                    if (i == pos && getItem(pos) != null) {
                        getItem(pos).setChecked(true);
                        selectedPosition = getItem(pos).getTypeValue();
                        ((TextView) view.findViewById(R.id.item_setting_text)).setTypeface(null, Typeface.BOLD);
                    } else if (getItem(i).isChecked()) {
                        getItem(i).setChecked(false);
                        notifyItemChanged(i);
                    }
                }
            }
        });
    }

    @Override
    public GateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_new_gate_setting_recyclerview, parent, false);
        return new GateViewHolder(view);
    }

    public class GateViewHolder extends RecyclerView.ViewHolder {

        NewItemNewGateSettingRecyclerviewBinding binding;

        public GateViewHolder(View itemView) {
            super(itemView);
            // The binding for the inflated layout is kept so onBindView can reach its views and
            // variables.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}
