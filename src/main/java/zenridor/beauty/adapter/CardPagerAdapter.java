package zenridor.beauty.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.ucmview.OnBfcClickListener;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.PagerItem;

/**
 * 카드 ViewPager Adapter
 */
public class CardPagerAdapter<T extends PagerItem> extends PagerAdapter {
	private Context mContext = null;
	private List<T> mDataList = null;
	/**
	 * Built pages are cached by position and kept after destroyItem. Each position is therefore
	 * inflated and initialised only once, and later visits reuse the same view.
	 */
	private SparseArray<View> mMapView = new SparseArray<>();
	private int mItemResId;
	private OnBfcClickListener<T> mClickListener = null;
	private OnBfEventListener mBfEvtListener = null;

	public CardPagerAdapter(Context context, int items) {
		// With no list, getCount is 0 until setDataList or setItems supplies one.
		this(context, items, null);
	}

	/**
	 * 생성자
	 * @param context 상위 context
	 * @param itemResId 아이템 layout 리소스
	 * @param dataList adapter에 들어갈 list
	 */
	public CardPagerAdapter(Context context, int itemResId, List<T> dataList) {
		mContext = context;
		mItemResId = itemResId;
		mDataList = dataList;
	}

	/**
	 * view 삭제
	 * @param container ViewGroup
	 * @param position 몇번째
	 * @param object view
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This only detaches the view. The cached copy in mMapView stays for reuse.
		container.removeView((View)object);
	}

	/**
	 * 현재 데이터 사이즈 확인
	 * @return 데이터 개수
	 */
	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	public View getItem(int position) {
		return mMapView.get(position);
	}

	/**
	 * View 생성
	 * @param container ViewGroup
	 * @param position 현재 페이지
	 * @return 생성한 view
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mMapView.get(position);
		if (view == null) {
			view = LayoutInflater.from(mContext).inflate(mItemResId, container, false);
			// Listeners are handed over only here, on first creation. Setters must run before a
			// page is first instantiated to reach it.
			onInitView(view, mDataList.get(position));
			mMapView.put(position, view);
		}

		// A cached view was detached in destroyItem, so it has no parent when it is added again.
		container.addView(view);
		return view;
	}

	/**
	 * view 전환
	 * @param view 현재 보이는 view
	 * @param object 비교할 object
	 * @return view 유무
	 */
	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == (View)object;
	}

	/**
	 * 변경 내용 View에 바인딩
	 * @param position 바인딩할 페이지 position
	 */
	public void notifyDataMapChange(int position) {
		onBind(position);
	}

	public void onBind(int position) {
		// Before the page is instantiated there is no cached view, and onDataBind receives null.
		View view = mMapView.get(position);
		mDataList.get(position).onDataBind(view);

	}

	/**
	 * 초기 View 설정
	 * @param view 설정할 view
	 * @param item 페이지 데이터
	 */
	private void onInitView(View view, T item) {
		// Only BfFileInfoVO items also receive the event listener.
		if (item instanceof BfFileInfoVO)
			((BfFileInfoVO)item).onInitView(view, mClickListener, mBfEvtListener);
		else
			item.onInitView(view, mClickListener);
	}

	/**
	 * 아답터 셋
	 * @param items 카드 리스트
	 */
	public void setDataList(List<T> items) {
		// setDataList and setItems behave the same. Neither notifies the pager nor clears cached
		// views.
		mDataList = items;
	}

	public void setItems(List<T> items) {
		mDataList = items;
	}

	public void setOnBfcClickListener(OnBfcClickListener<T> listener) {
		mClickListener = listener;
	}

	public void setOnBfEventListener(OnBfEventListener listener) {
		mBfEvtListener = listener;
	}
}
