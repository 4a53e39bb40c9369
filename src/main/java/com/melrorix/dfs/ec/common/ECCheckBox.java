/*
 * A button that behaves as a two-state toggle, swapping its label, text colour and left-hand icon
 * each time a touch goes down. The state lives in checkState. Touches flip it through
 * onClickEventCheckBoxChangeUi, while setCheck sets it directly, and both paths paint through
 * setPositive or setNegative. Both painters show the strings last stored by setPosiNegaText, so
 * those should be set before the first toggle or setCheck.
 */
package com.melrorix.dfs.ec.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

public class ECCheckBox extends AppCompatButton implements View.OnTouchListener{
    /**
     * True means the positive look. init sets it to true, so a fresh button reports checked even
     * though setPositive has not run yet.
     */
    private boolean checkState;
    private String positiveText;
    private String negativeText;

    public ECCheckBox(Context context) {
        super(context);
        init();
    }

    public ECCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ECCheckBox(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Shared by all three constructors. The label text is not set here, so whatever the layout
     * supplied stays until the first toggle or setCheck.
     */
    public void init() {
        checkState = true;//default값 체크인이므로 true
        setPadding(0, 0, 0, 0);
        setBackgroundColor(getResources().getColor(R.color.transparency));

        Drawable d= getResources().getDrawable(R.drawable.gate_location_btn_on);
        d.setBounds(0,0,ECUtil.convertPixelToDp(30, getContext()),ECUtil.convertPixelToDp(30, getContext()));

        setCompoundDrawables(d, null, null, null);
        setTextColor(getResources().getColor(R.color.mono_3));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        setTextAppearance(getContext(), R.style.SansSerifBold);

        // Routing touches to this class's own onTouch replaces the button's usual click handling.
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN flips the state, so one press toggles once however many MOVE or UP
        // events follow. Returning true consumes every event, so the view's own touch handling,
        // including click callbacks, never runs.
        if(event.getAction()==MotionEvent.ACTION_DOWN){
            onClickEventCheckBoxChangeUi();
        }

        return true;
    }

    private void onClickEventCheckBoxChangeUi() {
        // The flag is flipped before painting. A true state becomes false and shows the negative
        // look; a false state becomes true and shows the positive look.
        if (checkState) {
            checkState =!checkState;
            setNegative();
        } else {
            checkState =!checkState;
            setPositive();
        }
    }

    private void setPositive() {
        this.setText(positiveText);
        this.setTextColor(this.getResources().getColor(R.color.mono_3));
        Drawable d= getResources().getDrawable(R.drawable.gate_location_btn_on);
        // When ECUtil.checkKo returns true, the alternative icon set replaces the default one.
        if (ECUtil.checkKo(getContext())) {
            d = getResources().getDrawable(R.drawable.new_gate_location_btn_on);
        }
        // setCompoundDrawables draws with the bounds the drawable already carries, unlike the
        // intrinsic-bounds variant, so they are set here to a 30-unit square from
        // ECUtil.convertPixelToDp.
        d.setBounds(0,0,ECUtil.convertPixelToDp(30, getContext()),ECUtil.convertPixelToDp(30, getContext()));
        this.setCompoundDrawables(d, null, null, null);
    }

    private void setNegative() {
        this.setText(negativeText);
        this.setTextColor(this.getResources().getColor(R.color.mono_8));
        Drawable d = getResources().getDrawable(R.drawable.gate_location_btn_off);
        if (ECUtil.checkKo(getContext())) {
            d = getResources().getDrawable(R.drawable.new_gate_location_btn_off);
        }
        d.setBounds(0, 0,ECUtil.convertPixelToDp(30, getContext()), ECUtil.convertPixelToDp(30, getContext()));
        this.setCompoundDrawables(d, null, null, null);
    }

    public boolean isChecked(){
        return checkState;
    }

    public void setPosiNegaText(String p_btn, String n_btn) {
        this.positiveText = p_btn;
        this.negativeText = n_btn;
    }

    /**
     * Paints without going through the toggle, so calling it with the current state still
     * refreshes the text, colour and icon.
     */
    public void setCheck(boolean state){
        this.checkState = state;
        if(state){
            setPositive();
        }else{
            setNegative();
        }

    }
}
