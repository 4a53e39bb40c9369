/*
 * A ViewPager adapter that shows one page per PhotoDataVO. Each page is inflated once and cached
 * in a SparseArray by position, so coming back to a page reuses its view instead of rebuilding it.
 * Empty items show a placeholder that sends clicks to the click listener. Other items set up a
 * PhotoTagLayout and a main-image button. Adding, deleting or clearing items detaches the adapter,
 * changes the list, clears the view cache and reattaches, so every page is rebuilt from data.
 * initMainFlag and makeFileInfoList both read the cached views, so their results depend on which
 * pages have been instantiated since the last cache clear.
 */
package zenridor.beauty.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.PhotoDataVO;
import zenridor.beauty.widget.PhotoTagLayout;

//-----------------------------------------------------------------------------------------------------------
// 사진 슬라이드 기능 Adapter
public class PhotoPagerAdapter extends PagerAdapter {
	//-------------------------------------------------------------------------------------------------------
	// Member Variable       
	private Context mContext = null;				// 화면 Context
  	private ArrayList<PhotoDataVO> mDataList = null;// Data 목록
  	
    private int mItemResId = 0;						// item layout id
    /**
     * Cache of page views keyed by position. destroyItem only removes a view from the container
     * and never from this cache, so a page keeps its view, including any edits, until addItem,
     * deleteItem or deleteAllItem clears the cache.
     */
    private SparseArray<View> mMapView = new SparseArray<>(); //Data 개수만큼 View 

  	private OnBfEventListener mOnBfEventListener;			// Puzzle 이벤트 Listener
  	private View.OnClickListener mClickListener;			// Button Click 이벤트 Listener
    //-------------------------------------------------------------------------------------------------------
    // 생성자
    public PhotoPagerAdapter(Context context, int itemResId) {
    	// With a null list, getCount returns 0 and addItem, deleteItem and deleteAllItem return
    	// early, until setItems or setDataList supplies a list.
    	this(context, itemResId, null);
    }
  
    // 생성 작업 작성
    public PhotoPagerAdapter(Context context, int itemResId, ArrayList<PhotoDataVO> list) {
    	// The list is kept by reference, so the clear/addAll in setItems also changes the caller's
    	// list object.
    	mContext = context;		
        mItemResId = itemResId;
        mDataList = list;
    }
    //-------------------------------------------------------------------------------------------------------
    // 첫화면 View Create 작업 
    private void onInitView(View view, PhotoDataVO vo) {
        View viewRepImg = view.findViewById(R.id.layout_rep_photo);
    	// Empty item: the placeholder is shown and the whole page takes mClickListener. The
    	// listener is read only here, at first inflation, so it must be set before pages are
    	// instantiated or the cache is cleared.
    	if (vo.isEmptyItem()) {		         	
            viewRepImg.setVisibility(View.VISIBLE);
            view.findViewById(R.id.layout_list_main).setVisibility(View.GONE);
            view.setOnClickListener(mClickListener);            
    	} else {
    		// A real item must not react to page clicks, because a cached view may have carried
    		// the empty-item listener.
    		view.setOnClickListener(null);
    		viewRepImg.setVisibility(View.GONE);
            view.findViewById(R.id.layout_list_main).setVisibility(View.VISIBLE);
            
    		// Puzzle 컨트롤 설정 
            PhotoTagLayout ts_layout = (PhotoTagLayout) view.findViewById(R.id.pts_layout);	// Puzzle Control
            ts_layout.setOnBfEventListener(mOnBfEventListener);									// 리스너
            ts_layout.setEditMode(false);														// Edit Mode 해제
            ts_layout.setPhotoData(vo);												// 사진 정보
            
    		// 대표 이미지 Button
            Button btnMain = (Button) view.findViewById(R.id.btn_list_photo_main);	// button
            // Only the selected style is applied here. A non-main button keeps whatever style the
            // layout inflates with.
            if (vo.isMainImage() == true) {		
            	btnMain.setBackgroundResource(R.drawable.posting_tag_pick_p);
            	btnMain.setTextColor(Color.WHITE);
            }
            
            // The same listener serves the placeholder page and every main-image button, so it has
            // to tell them apart from the clicked view.
            btnMain.setOnClickListener(mClickListener); 
    	}
    }
	//-------------------------------------------------------------------------------------------------------
    // View 생성여부
 	@Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by the View returned from instantiateItem itself.
        return (view == (View)object);
    }
 	//-------------------------------------------------------------------------------------------------------
    // Data 목록 Count    
    @Override
    public int getCount() {
        return (mDataList != null) ? mDataList.size() : 0;
    }
    
    // View Data 항목 생성
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is reused even after destroyItem, because destroyItem detached it from the
        // container, and it is added again below.
        View view = mMapView.get(position);
        
        if (view == null) {		// 해당 Position의 View가 없다면 생성한다.
        	// attachToRoot is false because the view is added to the container explicitly after it
        	// is set up and cached.
        	view = LayoutInflater.from(mContext).inflate(mItemResId, container, false);
        	onInitView(view, mDataList.get(position));		// 첫화면 view create
        	mMapView.put(position, view);
        }
        
        container.addView(view);
        return view;
    }
    
    // View 삭제
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	Logger.d(">>> destroyItem() - index: " + position);
        // The view stays in mMapView, so instantiating this position again returns the same view.
        container.removeView((View)object);
    }  
    //-------------------------------------------------------------------------------------------------------
    // 별도 기능 함수
    // 갱신 
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
    //-------------------------------------------------------------------------------------------------------
    // Event Listener 변경
    public void setOnBfEventListener(OnBfEventListener listener) {
    	mOnBfEventListener = listener;
        }
    // Click Listener 변경
    public void setOnCLickListener(View.OnClickListener listener) {
    	mClickListener = listener;
    }
    //-------------------------------------------------------------------------------------------------------
    // Data 추가
    public void addItem(ViewPager pager, PhotoDataVO vo) {
    	if (mDataList == null) return;
    	
    	// Detaching and reattaching the adapter makes the ViewPager drop all pages and request
    	// them again. Together with the cache clear, this rebuilds every page for the new list.
    	pager.setAdapter(null);		    	
    	mDataList.add(vo);
		// The whole cache is cleared even though an appended item leaves the existing positions
		// unchanged.
		mMapView.clear();
    	    	    	
    	pager.setAdapter(this);
    	notifyDataSetChanged();
    }
    
    // Data 삭제
    public void deleteItem(ViewPager pager, int index) {
    	if (mDataList == null) return;
    	
    	if (index == getCount()) getCount();
    	
    	pager.setAdapter(null);		// ViewPager 갱신 처리를 위해, adapter 제거
    	
    	// The index must be between 0 and getCount()-1, or ArrayList.remove throws.
    	mDataList.remove(index);
		mMapView.clear();
    	
    	pager.setAdapter(this);
    	// After a delete, the pager always returns to the first page, whichever item was removed.
    	pager.setCurrentItem(0);
    	
    	notifyDataSetChanged();
    }
    
	// Data 전체 삭제
    public void deleteAllItem(ViewPager pager) {
    	if (mDataList == null) return;
    	    	
    	pager.setAdapter(null);		// ViewPager 갱신 처리를 위해, adapter 제거
    	
    	mDataList.clear();
		mMapView.clear();
    	
    	pager.setAdapter(this);
    	
    	notifyDataSetChanged();
    }
    
    // Data 갱신(외부에서 설정)
    public void setItems(ArrayList<PhotoDataVO> items) {
		// With no list yet, the caller's list is adopted. Otherwise the caller's contents are
		// copied into the existing list object. Neither branch clears mMapView or calls
		// notifyDataSetChanged.
		if (mDataList == null) {	
			mDataList = items;
		} else {		
			mDataList.clear();
			mDataList.addAll(items);
		}
    }    
    //-------------------------------------------------------------------------------------------------------
    // Data 정보 변경
    public void setDataList(ArrayList<PhotoDataVO> list) {
    	// This only swaps the reference. Cached views stay mapped to their old positions.
    	mDataList = list;
	}
    // 유효한 Data 개수
	public int getItemRealCount() {
		// Counts the items that are not placeholders, e.g. [photo, empty, photo] gives 2.
		// mDataList must be non-null here.
		int count = 0;
		for (int i = 0; i < mDataList.size(); i++) {
			if (mDataList.get(i).isEmptyItem() == false) {
				count++;
			}
		}		
		
		return count;
	}    
    //-------------------------------------------------------------------------------------------------------
    // Data 목록 가져오기
    public View getItem(int position) {
    	// Returns null for a position not instantiated since the last cache clear.
    	return mMapView.get(position);
    }
    // 해당 Data 가져오기
    public PhotoDataVO getPhotoDataVO(int position) {
    	return mDataList.get(position);
    }
    //-------------------------------------------------------------------------------------------------------
    // 대표 이미지 처리
    // 대표 이미지 처리하기 
    public void initMainFlag(int position) {
        // The view at the target position must already be cached, because it is used without a
        // null check. Other items lose their main flag; only their cached views are restyled.
        for (int i = 0; i < mDataList.size(); i++) {
            PhotoDataVO vo = mDataList.get(i);
            View view = mMapView.get(i);
            if (i == position) {		// 변경하려는 이미지
            	vo.setMainImage(true);           	
	            Button btnMain = (Button) view.findViewById(R.id.btn_list_photo_main);
	            btnMain.setBackgroundResource(R.drawable.posting_tag_pick_p);
	            btnMain.setTextColor(Color.WHITE);
            } else {		
                // After the loop, at most one item carries the main flag: the one at position, if
                // position is within range.
                vo.setMainImage(false);
                if (view != null) {
                    Button btnMain = (Button) view.findViewById(R.id.btn_list_photo_main);
                    btnMain.setBackgroundResource(R.drawable.posting_tag_pick_n);
                    btnMain.setTextColor(mContext.getResources().getColor(R.color.story_text_66));
                }
            }
        }
        
        // Clicking a main-image button does not by itself restyle anything. The restyling above
        // touches only cached views, and uncached pages pick up the flag from their VO when they
        // are first built.
        notifyDataSetChanged();
    }
    //-------------------------------------------------------------------------------------------------------
    // 이미지 변경된 정보 생성	
	public List<BfFileInfoVO> makeFileInfoList() {
        List<BfFileInfoVO> fileInfoVoList = new ArrayList<BfFileInfoVO>();
        
        if (mDataList != null && mDataList.size() > 0) {
        	for (int i = 0; i < mDataList.size(); i++) {
	            PhotoDataVO vo = mDataList.get(i);	            
	            View view = mMapView.get(i);
	            
	            // Placeholder items are skipped, so the result can be shorter than the data list.
	            if (vo.isEmptyItem() == false) {		// 유효한 항목
	            	BfFileInfoVO fileInfoVO = null;
		            
	            	if (view != null) {		// Puzzle 컨트롤 존재
	            		
	            		PhotoTagLayout tsLayout = (PhotoTagLayout) view.findViewById(R.id.pts_layout);
	
			            // A cached page's tag layout builds the file info, so any tag edits made
			            // on that page are included.
			            fileInfoVO = tsLayout.makeFileInfoVo();
			            if (vo.isMainImage())		// 대표이미지
			            {
			                fileInfoVO.setMainImgFlag("1");             	
			            } else {
			                fileInfoVO.setMainImgFlag("2");
			            }
					} else {
                        //-------------------------------------------------------------------------------
                        // 기존이미지 = 변경하지 않았음
						vo.setImgBitmap(null);
                        // Uncached item: the VO's bitmap and tag list are dropped, and the file
                        // info is built from the VO's stored paths, with width 0 and an empty
                        // object list.
                        vo.setDataTagList(null);
						fileInfoVO = new BfFileInfoVO();
						fileInfoVO.setLocalPath(vo.getLocalPath());
						fileInfoVO.setFilePath(vo.getImgUrl()); 
												
						fileInfoVO.setLayoutWidth(0);
						// Uncached items get "1" when isMainImage() is true, otherwise "2".
						fileInfoVO.setMainImgFlag(vo.isMainImage() ? "1" : "2");
						fileInfoVO.setObjs(new ArrayList<>());						
					}
	            					
					// The order is the index in the data list, not in the result, e.g. [photo,
					// empty, photo] yields orders 0 and 2.
					fileInfoVO.setDisplayOrder(i);
	            	fileInfoVoList.add(fileInfoVO);
	            }
	        }
        }
        
        return fileInfoVoList;
    }
	//-------------------------------------------------------------------------------------------------------
}
