/*
 * Shows a quick-menu overlay with four service entries and marks the entry whose index arrives in
 * the launching intent as current, making it unclickable. onCreate wires the views, starts the
 * CrossMenuBarAnimation, reads the index and then attaches touch listeners. Each entry's listener
 * routes events through btnTouch, which turns a nearby down/up pair into a confirmed tap that
 * calls NavigationManager. The animation callback stores its state in currentState, which
 * onBackPressed checks, and finishes the activity once a non-OPEN action reports a state other
 * than START.
 */
package ixnodex.osd.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.concurrent.Callable;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.animation.CrossMenuBarAnimation;
import ixnodex.osd.common.utils.OBtnUtils;

@SuppressLint("NewApi")
public class QuickMenu extends Activity {

    /**
     * -1 means no entry is current; only 0, 2, 3 and 5 match the tags set in layoutCreate, so any
     * other value leaves all four entries clickable and unmarked.
     */
    private int currentIndex = -1;

    private Button quickmenu_close;
    private ImageView mark0;
    private ImageView mark1;
    private ImageView mark2;
    private ImageView mark3;
    private RelativeLayout quickmenuLayout;
    private LinearLayout serviceonline;
    private LinearLayout servicecommunication;
    private LinearLayout serviceosd;
    private LinearLayout servicesrewards;

    /**
     * ACTION_DOWN coordinates, relative to the touched view, kept until the matching ACTION_UP to
     * measure how far the finger moved.
     */
    private int pressPosX = 0;
    private int pressPosY = 0;

    private CrossMenuBarAnimation crossMenuiAni;
    /**
     * Written by the animation callback; onBackPressed ignores back while this is ING.
     */
    private CrossMenuBarAnimation.STATE currentState = CrossMenuBarAnimation.STATE.START;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        OLog.applog("onCreate");
        currentState = CrossMenuBarAnimation.STATE.START;
        super.onCreate(savedInstanceState);
        OApplication.getInstance().addActivity(this);
        setContentView(R.layout.quickmenu);
        layoutCreate();
        // Needs quickmenuLayout, so it must run after layoutCreate.
        naiviController();

        pressPosX = 0;
        pressPosY = 0;
        // Read before quickmenuCheck, which uses it to choose the highlighted entry and to tell
        // current from other entries in btnTouch.
        currentIndex = getIntent().getIntExtra("currentquickmenuindex", -1);

        quickmenuCheck();

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets views inflated by this activity use the fonts configured
        // through Typekit.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    @Override
    protected void onDestroy() {
        OApplication.getInstance().removeActivity(this);
        // Zero resources disable the window transition animation; the same call appears in
        // onResume and finish.
        overridePendingTransition(0, 0);
        super.onDestroy();
    }

    private void layoutCreate() {
        mark0 = (ImageView) findViewById(R.id.mark0);
        mark1 = (ImageView) findViewById(R.id.mark1);
        mark2 = (ImageView) findViewById(R.id.mark2);
        mark3 = (ImageView) findViewById(R.id.mark3);

        quickmenuLayout = (RelativeLayout) findViewById(R.id.quickmenu);

        LinearLayout dimelayout = (LinearLayout) findViewById(R.id.dimeimage);
        dimelayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // menuClose is run through OBtnUtils.setDelayClick rather than directly; the close
                // button below does the same.
                OBtnUtils.setDelayClick(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        menuClose();
                        return true;
                    }
                });
            }
        });

        quickmenu_close = (Button) findViewById(R.id.quickmenu_close);
        quickmenu_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OBtnUtils.setDelayClick(new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        menuClose();
                        return true;
                    }
                });
            }
        });

        serviceonline = (LinearLayout) findViewById(R.id.service_online);
        servicecommunication = (LinearLayout) findViewById(R.id.service_communication);
        serviceosd = (LinearLayout) findViewById(R.id.service_osd);
        servicesrewards = (LinearLayout) findViewById(R.id.service_srewards);

        // These tags are the index values compared with currentIndex. The marks do not share the
        // numbering: tag 2 pairs with mark1, tag 3 with mark2 and tag 5 with mark3.
        serviceonline.setTag(0);
        serviceosd.setTag(2);
        servicecommunication.setTag(3);
        servicesrewards.setTag(5);

    }

    @Override
    protected void onResume() {
        OLog.applog("onResume");
        overridePendingTransition(0, 0);
        super.onResume();
    }

    private void btnClick(View view, boolean onoff) {

        view.setSelected(onoff);
        // Selection state and background colour change together, so the highlight always matches
        // isSelected; btnTouch passes false to clear it.
        view.setBackgroundColor(getResources().getColor(onoff ? R.color.quickmenutext_background_press : R.color.quickmenutext_background_normal));

    }


    private void quickmenuCheck() {
        serviceonline.setOnTouchListener(serviceonlineOnTouchListener);
        servicecommunication.setOnTouchListener(servicecommunicationOnTouchListener);
        serviceosd.setOnTouchListener(serviceosdOnTouchListener);
        servicesrewards.setOnTouchListener(servicesrewardsOnTouchListener);
        menuPositionAction();
    }

    private void menuPositionAction() {

        // Everything is reset first so that only the current entry ends up marked and unclickable.
        mark0.setVisibility(View.GONE);
        mark1.setVisibility(View.GONE);
        mark2.setVisibility(View.GONE);
        mark3.setVisibility(View.GONE);

        serviceonline.setClickable(true);
        serviceosd.setClickable(true);
        servicecommunication.setClickable(true);
        servicesrewards.setClickable(true);

        // For example, currentIndex 3 highlights the communication entry, disables its clicks and
        // shows mark2; -1 matches no case.
        switch (currentIndex) {
            case 0:  //onlinesurvice
                btnClick(serviceonline, true);
                serviceonline.setClickable(false);
                mark0.setVisibility(View.VISIBLE);
                break;
            case 2: //osd
                btnClick(serviceosd, true);
                serviceosd.setClickable(false);
                mark1.setVisibility(View.VISIBLE);
                break;
            case 3:  //communication
                btnClick(servicecommunication, true);
                servicecommunication.setClickable(false);
                mark2.setVisibility(View.VISIBLE);
                break;
            case 5:  //rewards
                btnClick(servicesrewards, true);
                servicesrewards.setClickable(false);
                mark3.setVisibility(View.VISIBLE);
                break;

        }
    }

/******************************************************************************/
// QuickMenu Action
// START
/******************************************************************************/

    private  final View.OnTouchListener serviceonlineOnTouchListener = new View.OnTouchListener(){

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (btnTouch(serviceonline, event)){
                NavigationManager.quickMenuEC(QuickMenu.this, false);
            }
            // Returning true consumes every event, including ACTION_DOWN, so the view keeps
            // receiving the ACTION_UP that btnTouch needs. The other three listeners do the same.
            return true;
        }
    };


    private final View.OnTouchListener servicecommunicationOnTouchListener = new View.OnTouchListener() {

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View view, MotionEvent event) {

            if (btnTouch(servicecommunication, event)){
                NavigationManager.quickMenuComm(QuickMenu.this);
            }
            return true;
        }
    };


    private final View.OnTouchListener serviceosdOnTouchListener = new View.OnTouchListener(){

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (btnTouch(serviceosd, event)){
                NavigationManager.quickMenuOSD(QuickMenu.this);
            }
            return true;
        }
    };

    private final View.OnTouchListener servicesrewardsOnTouchListener = new View.OnTouchListener(){

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (btnTouch(servicesrewards, event)) {
                NavigationManager.quickMenuSRewards(QuickMenu.this);
            }
            return true;
        }
    };

    /**
     * Returns true only on ACTION_UP over a non-current entry released within 20 pixels of the
     * press on both axes. For example, a press at (10,10) and release at (25,28) gives differences
     * 15 and 18, so it confirms; a release at (40,12) gives a difference of 30 on x, so the
     * highlight is cleared without navigating. Other actions such as MOVE leave everything
     * unchanged.
     */
    private boolean btnTouch(View view, MotionEvent event){
        boolean confirm = false;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {

            // The tag is an Integer, so it is converted to text and parsed back for the
            // comparison; on the current entry the press is ignored.
            if(currentIndex == Integer.valueOf(String.valueOf(view.getTag())) ){
                // nothing
            }else{
                pressPosX = (int)event.getX();
                pressPosY = (int)event.getY();
                view.setSelected(true);
                btnClick(view, true);
            }
        } else if (action == MotionEvent.ACTION_UP) {

            if(currentIndex == Integer.valueOf(String.valueOf(view.getTag())) ){

                // Releasing on the current entry calls currentPage; confirm stays false, so the
                // caller's own navigation is skipped.
                NavigationManager.currentPage(this);
            }else{

                int valuex =  (int) event.getX() ;
                int valuey =  (int) event.getY() ;

                int difx = Math.abs(valuex - pressPosX );
                int dify = Math.abs(valuey - pressPosY );

                // The highlight is cleared either way; only the distance decides whether the tap
                // counts.
                if (difx < 20 && dify < 20){
                    btnClick(view, false);
                    confirm = true;
                }else{
                    btnClick(view, false);
                }
            }
        }
        return confirm;
    }


/******************************************************************************/
// QuickMenu Action
// END
/******************************************************************************/

    @Override
    public void finish() {
        overridePendingTransition(0, 0);
        super.finish();
    }

    private void naiviController() {
        crossMenuiAni = new CrossMenuBarAnimation(getApplicationContext(), quickmenuLayout);
        crossMenuiAni.setResponse(new CrossMenuBarAnimation.AnimationResponse() {
            @Override
            public void onResponse(CrossMenuBarAnimation.ACTION action, CrossMenuBarAnimation.STATE state) {

                currentState = state;

                // OPEN responses only update currentState. Any other action finishes the activity
                // unless its state is still START.
                if (!action.equals(CrossMenuBarAnimation.ACTION.OPEN)) {

                    if(!state.equals(CrossMenuBarAnimation.STATE.START)){
                        overridePendingTransition(0, 0);
                        finish();
                    }
                }
            }
        });
        // Starts the animation as soon as the activity is created, before the entry listeners are
        // attached.
        crossMenuiAni.mainBarCloseOtheBarOpen();
    }

    @Override
    public void onBackPressed() {

        // Back is ignored while the animation is running, so a close cannot start in the middle of
        // it.
        if(currentState != CrossMenuBarAnimation.STATE.ING){
            menuClose();
        }
    }



    /**
     * The dim area, the close button and the back key all close the menu through this method,
     * which passes currentIndex on to NavigationManager.
     */
    private void menuClose(){
        NavigationManager.quickMenuClose(this, currentIndex);
    }




}
