/*
 * Holds text and place tag views as children and works in one of two modes. In edit mode each new
 * tag gets a MultiTouchListener for dragging and pinching, plus a visible close button. In read
 * mode tags are re-centred after every layout and text tags get clickable nicknames. Tags come in
 * from TagDataVO lists through makeTagViewItems or addTagView and go out as TagDataVO or
 * BfTagInfoVO lists through the make methods. The edit flag, the reference width and the listener
 * are read while a tag is added, so they should be set first. Tags use this container's size and
 * the rate between its width and the reference width to position and scale themselves.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;
import zenridor.beauty.listener.MultiTouchListener;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.type.TagType;
import zenridor.beauty.vo.BfTagInfoVO;
import zenridor.beauty.vo.TagDataVO;

public class PostingTagViews extends RelativeLayout implements ICmTagLayout {
    public static final String TAG = PostingTagViews.class.getSimpleName();

    /**
     * Handed to each tag and its touch listener when the tag is added, so a later change does not
     * reach tags that already exist.
     */
    private OnBfEventListener mBfListener;
    private boolean mEditMode = false;
    private boolean mVideoMode = false;

    // 기준 레이아웃 가로 사이즈(dp)
    private float mLayoutWidth = 0.0f;

    public PostingTagViews(Context context) {
        super(context);
    }

    public PostingTagViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostingTagViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // 롱 클릭시의 위치값 참조를 위해 터치다운시에 값을 미리 기억해 둠
    private Point mPoint = new Point();

    /**
     * These handlers are attached only when the view is inflated from XML, since onFinishInflate
     * runs only then. They get the touches that no child consumes. The down point is stored, a
     * long press reports that point, and a tap reports the empty area; both pass a null tag.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        this.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    mPoint.set((int) e.getX(), (int) e.getY());
                }

                return false;   // 이벤트를 그대로 넘김
            }
        });

        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mBfListener == null)
                    return false;

                // 롱클릭 이벤트를 발생
                mBfListener.onLongClick(null, mPoint);
                return true;
            }
        });

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBfListener == null) {
                    return;
                }

                // 빈영역 클릭 이벤트를 발생
                mBfListener.onSingleTap(null, v);
            }
        });
    }

    /**
     * In read mode each layout pass posts one task that re-centres every TagViewBase child from
     * its stored fractions, so tags follow size changes. The task runs after the current layout
     * call returns. In edit mode the positions set by dragging are left alone.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // 현재 상태가 읽기 모드일 경우에만 좌표값 반영
        if (!mEditMode) {
            // 레이아웃이 변경된 경우에 다시 좌표계 처리함
            Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < getChildCount(); ++i) {
                        View itemView = getChildAt(i);

                        if (itemView instanceof TagViewBase) {
                            ((TagViewBase) itemView).setViewXY_ByCenter(PostingTagViews.this);
                        }
                    }
                }
            });
        }
    }

    public ICmTagView addTagPlace(TagDataVO tagData) {
        PostingTagViewPlace viewPlace = new PostingTagViewPlace(getContext());
        addView(viewPlace);

        // measure(0, 0) passes two UNSPECIFIED specs, so the tag measures at its natural size;
        // setTagData needs that measured size to turn the stored centre into a top-left position.
        viewPlace.measure(0, 0);

        viewPlace.setTagData(tagData, this);
        viewPlace.setOnBfEventListener(mBfListener);
        if (mEditMode) {
            // 입력 모드에서는 가벼운 이동과 핀치줌을 적용함
            final MultiTouchListener multiTouchListener = new MultiTouchListener(getContext(), viewPlace);
            multiTouchListener.setOnBfListener(mBfListener);
            viewPlace.setOnTouchListener(multiTouchListener);
            // 편집 모드인 경우는 화면에 표시
            viewPlace.showCloseButton();
        }

        return viewPlace;
    }

    public ICmTagView addTagText(TagDataVO tagData) {
        PostingTagViewText viewText = new PostingTagViewText(getContext());
        addView(viewText);

        viewText.measure(0, 0);

        viewText.setTagData(tagData, this);
        // 닉네임 처리는 모드별로 처리함(입력모드 : 기억만, 읽기모드 : Link)
        if (!mEditMode) {
            // Only read mode turns nicknames into links; in edit mode the map merged by setTagData
            // stays with underlines and is saved again through getTagData.
            viewText.setUserNickLink(tagData.getLinks());
        }
        viewText.setOnBfEventListener(mBfListener);
        if (mEditMode) {
            // 입력 모드에서는 가벼운 이동과 핀치줌을 적용함
            final MultiTouchListener multiTouchListener = new MultiTouchListener(getContext(), viewText);
            multiTouchListener.setOnBfListener(mBfListener);
            viewText.setOnTouchListener(multiTouchListener);
            // 편집 모드인 경우는 화면에 표시
            viewText.showCloseButton();
        }

        return viewText;
    }

    /**
     * Tag types other than TEXT and PLACE are skipped and no view is added.
     */
    public void addTagView(TagDataVO tagData) {
        // 텍스트 위젯 또는 위치(장소) 아이콘을 추가
        if (tagData.getTagType() == TagType.TEXT) {
            addTagText(tagData);
        } else if (tagData.getTagType() == TagType.PLACE) {
            addTagPlace(tagData);
        }
    }

    @Override
    public int getBaseLayoutWidthDP() {
        // Edit mode reports the current width in dp; read mode reports the stored reference width
        // truncated to an int.
        return (int) ((mEditMode) ? DevUtils.pxToDp(getContext(), this.getWidth()) : mLayoutWidth);
    }

    @Override
    public int getViewHeight() {
        return this.getHeight();
    }

    @Override
    public float getLayoutRate() {
        // 편집모드인 경우 비율 1.0
        if (mEditMode)
            return 1.0f;

        // Example in read mode: a view 270dp wide with a reference width of 360dp gives 0.75, so
        // tags saved at the reference width are drawn at three quarters of their size. getWidthDP
        // truncates to whole dp first, and a reference width of 0 means no scaling.
        return (mLayoutWidth == 0.0f) ? 1.0f : getWidthDP() / mLayoutWidth;
    }


    public int getTagPlaceCount() {
        int nCount = 0;

        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof PostingTagViewPlace) {
                nCount++;
            }
        }
        return nCount;
    }

    public int getTagTextCount() {
        int nCount = 0;

        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof PostingTagViewText) {
                nCount++;
            }
        }
        return nCount;
    }

    public int getTagViewCount() {
        int nCount = 0;

        for (int i = 0; i < this.getChildCount(); i++) {
            if (this.getChildAt(i) instanceof TagViewBase) {
                nCount++;
            }
        }
        return nCount;
    }


    @Override
    public View getLayoutView() {
        return this;
    }

    @Override
    public int getViewWidth() {
        return this.getWidth();
    }

    public int getWidthDP() {
        return (int) (DevUtils.pxToDp(getContext(), this.getWidth()));
    }


    public void initViews() {
        removeAllViews();
    }

    @Override
    public boolean isEditMode() {
        return mEditMode;
    }

    public boolean isEmptyPlace() {
        return (getTagPlaceCount() <= 0);
    }

    /**
     * @return 태그 데이터 리스트
     */
    public List<TagDataVO> makeTagDataList() {
        List<TagDataVO> tagDataList = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            // Every child is cast to TagViewBase, so this method and makeTagInfoVo need the
            // container to hold only tag views.
            TagViewBase tagBase = (TagViewBase) getChildAt(i);

            // 텍스트/장소 태그 중 빈 문자열(스페이스 제거)이 아닌 경우만 추가
            if ((tagBase.getTagType() == TagType.TEXT || tagBase.getTagType() == TagType.PLACE)
                    && !CmStr.isEmpty(tagBase.getTagView().getText().replace(" ", ""))) {
                tagDataList.add(tagBase.getTagData(this));
            }
        }

        return tagDataList;
    }

    public List<BfTagInfoVO> makeTagInfoVo() {
        List<BfTagInfoVO> tagInfoList = new ArrayList<>();

        for (int i = 0; i < getChildCount(); i++) {
            TagViewBase tagBase = (TagViewBase) getChildAt(i);

            // Unlike makeTagDataList, nothing is filtered here: every child yields an entry, even
            // one with blank text.
            tagInfoList.add(tagBase.getTagData(this).makeTagInfo());    // 태그 정보로 반환
        }

        return tagInfoList;
    }

    public void makeTagViewItems(List<TagDataVO> itemList) {
        if (itemList == null)
            return;

        for (TagDataVO tagData : itemList) {
            addTagView(tagData);
        }
    }

    public void removeTagPlace(ICmTagView viewPlace) {
        removeView(viewPlace.getTagView());
    }

    public void removeTagText(ICmTagView viewText) {
        removeView(viewText.getTagView());
    }


    /**
     * Only stores the flag. Tags already added keep the touch handling and nickname mode they were
     * created with, while getLayoutRate, getBaseLayoutWidthDP and onLayout follow the new value at
     * once.
     */
    public void setEditMode(boolean isEdit) {
        mEditMode = isEdit;
    }

    /**
     * Reference width in dp that read-mode tags are scaled against; 0 turns the scaling off.
     */
    public void setLayoutWidth(int layoutWidthDP) {
        mLayoutWidth = layoutWidthDP;
    }

    public void setOnBfEventListener(OnBfEventListener listener) {
        mBfListener = listener;
    }

    public void setVideoMode(boolean isVideo) {
        mVideoMode = isVideo;
    }
}
