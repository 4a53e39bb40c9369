/*
 * Shows one story in full: the story object comes from the arguments, the base class binds its
 * common views, and this class adds the content text and a chip for each hashtag. A chip tap opens
 * FragmentBfcWebView on a search URL built from the tag. The close button, a tap on the content
 * area and a single tap inside the scroll view all call loadEtcCounts, which removes this fragment
 * with an animation and then finishes it 400 ms later.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.zenridor.melrorixCnMobile.communication.util.JsInterface;

import app.util.Option;
import app.util.XorStringDecoder;

import zenridor.beauty.R;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.CmUtils;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.widget.FlowLayout;

import app.util.KeyValue2;
public class FragmentCommDetail extends FragmentBaseViewer implements View.OnClickListener {

    /**
     * Created near the end of onLayoutCreate; the touch listener checks for null so touches before
     * that are ignored.
     */
    private GestureDetector gestureDetector = null;
    private ScrollView scrollView;

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_comm_detail;
    }

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        Bundle args = getArguments();
        if (null == args) {
            finishFragment();
            return;
        }

        super.storyData = (BfStoryDataVO) args.getSerializable(KeyValue2.decodeXor(""));
        // Set before bindStoryView runs so the base binding already sees it.
        isSpecialLayout = true;
        bindStoryView();

        ImageButton imageClose = (ImageButton) findViewById(R.id.btn_detail_story_close);
        if (null != imageClose) {
            imageClose.setOnClickListener(this);
        }

        findViewById(R.id.layout_contents).setOnClickListener(this);


        // onSingleTapUp returns false, so the tap is not consumed; long presses do nothing.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                loadEtcCounts();
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {

            }
        });
        scrollView = (ScrollView)findViewById(R.id.layout_scrollview);
        scrollView.setOnTouchListener(scrollTouchListener);
    }

    /**
     * Forwards every touch to the gesture detector but returns false so the ScrollView still
     * scrolls normally.
     */
    private View.OnTouchListener scrollTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            if(gestureDetector != null)
                gestureDetector.onTouchEvent(motionEvent);
            return false;
        }
    };

    @Override
    public void bindStoryView() {
        super.bindStoryView();

        TextView textContent = (TextView) findViewById(R.id.tv_story_content);
        textContent.setText(super.storyData.getContentText());

        FlowLayout layoutTag = (FlowLayout) findViewById(R.id.layout_story_hashtag);
        // Hashtags are split on a decoded separator; empty pieces, such as between two adjacent
        // separators, get no chip, so pieces "a", "" and "b" give two chips.
        String hashTags[] = super.storyData.getHashTags().split(XorStringDecoder.decode(""));
        if (hashTags.length > 0) {
            for (String hashTag : hashTags) {
                if (!CmStr.isEmpty(hashTag)) {
                    TextView text = new TextView(getContext());
                    text.setText(KeyValue2.decodeXor("") + hashTag);
                    text.setTextColor(getResources().getColor(R.color.view_hashtag_textcolor));
                    text.setBackground(getResources().getDrawable(R.drawable.bfs_hashtag_stroke_rect));
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);

                    // FlowLayout spacing of 10 and 7 is applied to each chip.
                    FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(10, 7);
                    text.setLayoutParams(params);
                    layoutTag.addView(text);

                    // 태그 클릭시 추가 처리
                    text.setOnClickListener(tagClickListener);
                }
            }
        }
    }

    /**
     * Removes this fragment in a back-stacked transaction with stay/up animations, then calls
     * finishFragment 400 ms later, after the exit animation has had time to run.
     */
    private void loadEtcCounts() {
        FragmentActivity activity = getActivity();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.bfr_layout_stay, R.anim.bfr_layout_up);
        ft.addToBackStack(null);
        ft.remove(this);
        ft.commit();

        // A Handler built with no looper argument posts to the current thread's looper.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finishFragment();
            }
        }, 400);
    }

    /**
     * Entrance uses the down animation while the screen beneath stays still.
     */
    @Override
    public void onCustomAnimations(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.bfr_layout_down, R.anim.bfr_layout_stay);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_detail_story_close || id == R.id.layout_contents) {
            loadEtcCounts();
        }
    }

    /**
     * Takes the chip's text, strips the decoded prefix, URL-encodes what remains, appends it to
     * the TP URL from BfApiURL, and opens FragmentBfcWebView with that URL and a decoded setting
     * value.
     */
    public View.OnClickListener tagClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            TextView text = (TextView) v;
            String keyUrl = CmStr.toStr(text.getText());

            keyUrl = keyUrl.replace(JsInterface.decode(""), "");
            keyUrl = BfApiURL.makeTpUrl(Option.decodeXor("")) + JsInterface.decode("") + CmUtils.urlEncorder(keyUrl);

            Intent intent = new Intent(getContext(), FragmentBfcWebView.class);
            intent.putExtra(Option.decodeXor(""), keyUrl);
            intent.putExtra(JsInterface.decode(""), Option.decodeXor(""));
            startFragment(intent);
        }
    };

    @Override
    public void onLayoutDestroy() {
        super.onLayoutDestroy();
    }
}
