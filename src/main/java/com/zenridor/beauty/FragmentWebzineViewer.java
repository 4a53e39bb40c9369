/*
 * Shows one webzine story in one of three layouts. onLayoutCreate reads the story from the
 * fragment arguments and sorts its files. It picks a layout by comparing the template number with
 * decoded constants, then binds file 0 as the main image and title. The remaining files go either
 * into a vertical review list or into four or eight fixed image/title slots. Every clickable
 * element applies one rule: with a review URL and a display flag equal to a decoded constant, it
 * requests a tp action for the related review id; with any other flag it shows a hidden-story
 * toast.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.adapter.WebzineReviewFactory;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.BfcThumb;
import zenridor.beauty.common.CmStr;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfFileInfoVO;
import zenridor.beauty.vo.BfStoryDataVO;
import zenridor.beauty.vo.TagMappingVO;

import app.util.KeyValue2;
/**
 * 웹진 뷰어 화면
 */
public class FragmentWebzineViewer extends FragmentBaseViewer implements RcmViewFactory.OnItemClickListener
{
///////////////////////////////////////////////////////////////////////////////////////////////////
// Variable.
///////////////////////////////////////////////////////////////////////////////////////////////////
    /** 로그 출력 태그. */
    public static final String TAG = FragmentWebzineViewer.class.getSimpleName();

    /** Web Zine 레이아웃. */
    private RelativeLayout webzineLayout;

    /** 리뷰 레이아웃. */
    private RecyclerView reviewRecycler;
    /**
     * Assigned only by setupReviewList, which only the list3 branch calls; onItemClick reads items
     * from it by adapter position, so it is set before the click listener is registered.
     */
    private WebzineReviewFactory reviewFactory;

    /** Web Zine - List5 원소들. */
    private final int[] webzine5ImageIds =
            {
                    R.id.iv_webzine5_img_1,
                    R.id.iv_webzine5_img_2,
                    R.id.iv_webzine5_img_3,
                    R.id.iv_webzine5_img_4,
            };

    /**
     * Parallel to webzine5ImageIds: the image id and title id at the same index together form one
     * display slot.
     */
    private final int[] webzine5TitleIds =
            {
                    R.id.tv_webzine5_title_1,
                    R.id.tv_webzine5_title_2,
                    R.id.tv_webzine5_title_3,
                    R.id.tv_webzine5_title_4,
            };

    /**
     * Filled by bindWebzine5Items with one SubReview per bound slot; a slot with no matching file
     * keeps null.
     */
    private SubReview[] webzine5Reviews = new SubReview[4];

    /** Web Zine - List9 원소들. */
    private final int[] webzine9ImageIds =
            {
                    R.id.iv_webzine9_img_1,
                    R.id.iv_webzine9_img_2,
                    R.id.iv_webzine9_img_3,
                    R.id.iv_webzine9_img_4,
                    R.id.iv_webzine9_img_5,
                    R.id.iv_webzine9_img_6,
                    R.id.iv_webzine9_img_7,
                    R.id.iv_webzine9_img_8,
            };

    /**
     * Parallel to webzine9ImageIds; index k in both arrays is slot k of the eight-slot grid.
     */
    private final int[] webzine9TitleIds =
            {
                    R.id.tv_webzine9_title_1,
                    R.id.tv_webzine9_title_2,
                    R.id.tv_webzine9_title_3,
                    R.id.tv_webzine9_title_4,
                    R.id.tv_webzine9_title_5,
                    R.id.tv_webzine9_title_6,
                    R.id.tv_webzine9_title_7,
                    R.id.tv_webzine9_title_8,
            };

    /**
     * Filled by bindWebzine9Items; a slot with no matching file stays null.
     */
    private SubReview[] webzine9Reviews = new SubReview[8];

///////////////////////////////////////////////////////////////////////////////////////////////////
// Inner Class.
///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 서브 리뷰.
     * ( WebZine 4composition5 등에서 사용하기 위해 정의. )
     */
    private class SubReview implements Serializable
    {
        /**
         * The image view also carries the click handler set by bindClickListener; the title view
         * only shows text.
         */
        private ImageView subRvImg;
        private TextView subRvTitle;

        /**
         * Only stores the two views; nothing is loaded or bound until makeSubItem and
         * bindClickListener are called.
         */
        public SubReview( ImageView img, TextView title )
        {
            subRvImg = img;
            subRvTitle = title;
        }

        /**
         * The listener sits on the image only, and the title is not clickable. When the file has
         * an empty review URL, a click does nothing.
         */
        public void bindClickListener(final BfFileInfoVO vo )
        {
            subRvImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //리뷰가 있는 경우만 리뷰로 이동합니다.
                    if( !CmStr.isEmpty( vo.getRviewUrl() ) ){
                        // equals is called on the decoded constant, so a null display flag does
                        // not throw and falls through to the hidden-story toast.
                        if(KeyValue2.decodeXor("").equals(vo.getRviewDisplayFlag() ))
                        {
                            // The action URL comes from the review URL, while requestTpAction
                            // receives the related review id as its second argument.
                            String tpActionUrl = BfApiURL.makeTpUrl_domain(vo.getRviewUrl());
                            requestTpAction( tpActionUrl ,
                                    vo.getRelRviewId());
                        } else
                            {
                                CmDialog.showToast( getContext() , R.string.msg_hide_story);
                            }
                    }
                }
            });
        }

        public void makeSubItem( BfFileInfoVO item )
        {
            // Logs the whole item at debug level before the image load is queued.
            Logger.d( TAG , KeyValue2.decodeXor("") + item);

            //이미지 로딩
            Glide.with( getContext())
                    .load( item.getFilePath())
                    .diskCacheStrategy( DiskCacheStrategy.NONE ) //캐시를 사용하지 않도록 하는 설정입니다.
                    .error( com.zenridor.melrorixCnMobile.R.drawable.tag_img_none )
                    .centerCrop()
                    .into( subRvImg );

            // Glide loads asynchronously, so the title text can appear before the image does.
            subRvTitle.setText( CmStr.toStr(item.getFileTitle()) );
        }
    }// end of inner class.

///////////////////////////////////////////////////////////////////////////////////////////////////
// Process Method.
///////////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 웹진 List5 원소들 붙이기.
     */
    private void bindWebzine5Items( List<BfFileInfoVO> files )
    {
        final int itemCount = files.size();
        for(int i=1; i<itemCount; i++) //0번째는 대표 이미지.
        {
            BfFileInfoVO item = files.get( i );

            // Maps file i to slot i-1. For example, five files give i = 1..4, which fill slots
            // 0..3. With a single file the loop body never runs and every slot stays empty.
            int index = i-1;
            ImageView img = findViewById( webzine5ImageIds[index] );
            TextView title = findViewById( webzine5TitleIds[index] );

            // A fresh SubReview is built on each call and replaces whatever the array held for
            // that slot.
            SubReview subReview = new SubReview(img, title);
            webzine5Reviews[index] = subReview;

            subReview.makeSubItem( item );
            subReview.bindClickListener(item);
        }
    }

    /**
     * 웹진 List9 원소들 붙이기.
     */
    private void bindWebzine9Items( List<BfFileInfoVO> files )
    {
        final int itemCount = files.size();
        for(int i=1; i<itemCount; i++) //0번째는 대표 이미지 .
        {
            BfFileInfoVO item = files.get( i );

            // Same mapping as the List5 version: nine files give i = 1..8, which fill slots 0..7.
            int index = i-1;
            ImageView img = findViewById( webzine9ImageIds[index] );
            TextView title = findViewById( webzine9TitleIds[index] );

            SubReview subReview = new SubReview(img, title);
            webzine9Reviews[index] = subReview;

            subReview.makeSubItem( item );
            subReview.bindClickListener(item);
        }
    }

    /**
     * 리뷰 레이아웃 셋업하기.
     */
    private void setupReviewList( List<BfFileInfoVO> files )
    {
        // Each review file after the main image becomes one TagMappingVO. With only the main file,
        // the list is empty and the recycler shows no rows.
        List<TagMappingVO> tags = new ArrayList<>();

        //0번째는 대표 이미지. 나머지는 리뷰.
        final int fileCount = files.size();
        for(int i=1; i<fileCount; i++)
        {
            BfFileInfoVO vo = files.get( i );
            TagMappingVO tag = new TagMappingVO();

            // The code field carries the related review id, which onItemClick later passes to
            // requestTpAction.
            tag.setCode( vo.getRelRviewId() );
            tag.setTitle( vo.getFileTitle() );
            tag.setImgPath( vo.getFilePath() );
            tag.setSearched(true); //태그검색여부설정.
            tag.setEditMode( false );

            // The URL and display flag are copied so that onItemClick can apply the same review
            // rule from the adapter item alone, without going back to the files list.
            tag.setObjUrlPath( vo.getRviewUrl() );
            tag.setObjDisplayFlag( vo.getRviewDisplayFlag() );

            tags.add( tag );
        }

        //리셀러생성
        reviewFactory = new WebzineReviewFactory( getContext() , tags );

        //리싸이클러 붙이기.
        {
            // The layout manager and adapter both come from the factory built just above.
            reviewRecycler.setLayoutManager( reviewFactory.getLayoutManager_Vertical() );
            reviewRecycler.setAdapter( reviewFactory.getRcmAdapter() );
            // Clicks are routed back to this fragment's onItemClick.
            reviewFactory.setOnItemClickListener(this); //온아이템클릭이벤트.
        }

    }

    /**
     * 메인 아이템 붙이기. ( 공통 작업 수행 )
     */
    private void bindMainItem( ViewGroup item , final BfFileInfoVO fileInfo )
    {
        //------------------------------------------------------
        //Main Image
        //------------------------------------------------------
        final String mainImagePath =
                BfcThumb.photoPath( CmStr.toStr(fileInfo.getFilePath()) );
        // Writes the thumbnail path back into the file object held by storyData. The converted
        // path is therefore what storyData carries when it is later handed to FragmentImageViewer.
        fileInfo.setFilePath(mainImagePath);
        Logger.d
                (
                        TAG ,
                        KeyValue2.decodeXor( "" ) + mainImagePath
                );

        //Main 이미지 담을 이미지 뷰 .
        ImageView mainImg = item.findViewById( R.id.photo_layout );

        //이미지 클릭 이벤트.
        mainImg.setOnClickListener( new View.OnClickListener() {
            // With an empty review URL, the click opens the image viewer. Otherwise the
            // display-flag check decides between a tp action request and the hidden-story toast.
            @Override
            public void onClick(View v)
            {   //리뷰가 있는 경우는 리뷰로 이동, 없는 경우는 이미지 뷰어로.
                if( CmStr.isEmpty(  fileInfo.getRviewUrl() ) )
                {
                    // The image viewer receives the whole storyData, not only this file, under a
                    // decoded extra key.
                    Intent intent = new Intent( getContext() , FragmentImageViewer.class );
                    intent.putExtra( KeyValue2.decodeXor("") , storyData );
                    startFragment( intent );
                } else
                    {
                        // A null flag cannot throw here, because equals is called on the decoded
                        // constant.
                        if(KeyValue2.decodeXor("").equals(fileInfo.getRviewDisplayFlag()) )
                        {
                            String tpActionUrl = BfApiURL.makeTpUrl_domain( fileInfo.getRviewUrl() );
                            requestTpAction
                                    (
                                            tpActionUrl ,
                                            fileInfo.getRelRviewId()
                                    );
                        } else
                            {
                                CmDialog.showToast( getContext() , R.string.msg_hide_story);
                            }

                    }
            }
        });

        //Img 붙이기
        Glide.with(getContext())
                .load( mainImagePath )
                .centerCrop()
                .into( mainImg );

        //WebZine 레이아웃도 묶어 줍니다.
        webzineLayout.setOnClickListener( new View.OnClickListener() {
            // Same rule as the main image listener. webzineLayout must already be assigned by
            // onLayoutCreate's branch before bindMainItem runs, or this call fails on null.
            @Override
            public void onClick(View v) {
                //리뷰가 있는 경우는 리뷰로 이동, 없는 경우는 이미지 뷰어로.
                if( CmStr.isEmpty(  fileInfo.getRviewUrl() ) )
                {
                    Intent intent = new Intent( getContext() , FragmentImageViewer.class );
                    intent.putExtra( KeyValue2.decodeXor("") , storyData );
                    startFragment( intent );
                } else
                    {
                        if(KeyValue2.decodeXor("").equals(fileInfo.getRviewDisplayFlag() ))
                        {
                            String tpActionUrl = BfApiURL.makeTpUrl_domain( fileInfo.getRviewUrl() );
                            requestTpAction
                                    (
                                            tpActionUrl ,
                                            fileInfo.getRelRviewId()
                                    );
                        } else
                            {
                                CmDialog.showToast( getContext() , R.string.msg_hide_story);
                            }

                    }
            }
        });


        //------------------------------------------------------
        //Main 제목
        //------------------------------------------------------
        final String templateId = storyData.getContentTemplateNo();
        // The title view is chosen by template and looked up through the fragment's findViewById
        // rather than inside item. If the template matches none of the constants, no title is set.
        if( KeyValue2.decodeXor("").equals(templateId ) )
        {
            TextView mainTitle = findViewById( R.id.tv_webzine3_title );
            mainTitle.setText( CmStr.toStr(fileInfo.getFileTitle() ) );
        }
        else if( KeyValue2.decodeXor("").equals(templateId ) )
        {
            TextView mainTitle = findViewById( R.id.tv_webzine5_title_0 );
            mainTitle.setText( CmStr.toStr(fileInfo.getFileTitle() ) );
        }
        else if( KeyValue2.decodeXor("").equals(templateId ) )
        {
            TextView mainTitle = findViewById( R.id.tv_webzine9_title_0 );
            mainTitle.setText( CmStr.toStr(fileInfo.getFileTitle() ) );
        }

    }

///////////////////////////////////////////////////////////////////////////////////////////////////
// Override Method.
///////////////////////////////////////////////////////////////////////////////////////////////////

    /** 컨텐트 뷰 레이아웃 아이디. */
    @Override
    public int getLayoutId() { return  R.layout.bf_frag_webzineviewer; }

    /** 레이아웃 생성 후 호출. */
    @Override
    public void onLayoutCreate()
    {
        // Runs before any view lookups in this method.
        super.onLayoutCreate();

        final Bundle argument = getArguments(); //bundle 얻기 .
        // Without arguments there is no story to show, so the fragment finishes and returns before
        // any view is touched.
        if( argument == null )
        {
            finishFragment();
            return;
        }

        //------------------------------------------------------------------
        // 스토리데이터 얻기.
        //------------------------------------------------------------------
        storyData = (BfStoryDataVO) argument.getSerializable( KeyValue2.decodeXor("") );
        // Sorting happens before getFiles is read, so the main image is whichever file sorts to
        // index 0.
        storyData.sortFilesList(); //파일정렬


        //------------------------------------------------------------------
        // 화면 구성
        //------------------------------------------------------------------

        //각 레이아웃들.
        reviewRecycler = findViewById( R.id.recycler_webzine_review );
        // All three layouts exist in the inflated view; each template branch shows one and hides
        // the other two.
        final RelativeLayout list3Layout = findViewById( R.id.webzine_list3 );
        final LinearLayout list5Layout = findViewById( R.id.webzine_list5 );
        final LinearLayout list9Layout = findViewById( R.id.webzine_list9 );

        //탬플릿 구분.
        String templateId = storyData.getContentTemplateNo();
        // Every template branch calls files.get(0), so this list needs at least one entry.
        List<BfFileInfoVO> files = storyData.getFiles(); //첨부파일들

        //main + Review 3
        if( KeyValue2.decodeXor("").equals(templateId ) )
        {
            list3Layout.setVisibility( View.VISIBLE );
            list5Layout.setVisibility( View.GONE );
            list9Layout.setVisibility( View.GONE );

            // Must be set before bindMainItem, which attaches a click listener to it.
            webzineLayout = findViewById( R.id.layout_webzine3 ); //웹진 레이아웃

            bindMainItem( list3Layout , files.get(0) ); //대표 이미지 붙이기
            // Only this template uses the review recycler; for the other templates reviewFactory
            // stays unset.
            setupReviewList( files ); //리뷰 레이아웃  붙이기
        }
        //main + review 4 composition 5
        else if( KeyValue2.decodeXor("").equals(templateId ) )
        {
            list3Layout.setVisibility( View.GONE );
            list5Layout.setVisibility( View.VISIBLE );
            list9Layout.setVisibility( View.GONE );

            webzineLayout = findViewById( R.id.layout_webzine5 ); //웹진 레이아웃

            // The five-slot template binds up to four review files into fixed slots instead of a
            // list.
            bindMainItem( list5Layout , files.get(0) ); //대표 이미지 붙이기 (목록의 대표 이미지)
            bindWebzine5Items( files ); // 4개 원소 붙이기.
        }
        //main + review 8 composition 9
        else if( KeyValue2.decodeXor("").equals(templateId ) )
        {
            list3Layout.setVisibility( View.GONE );
            list5Layout.setVisibility( View.GONE );
            list9Layout.setVisibility( View.VISIBLE );

            webzineLayout = findViewById( R.id.layout_webzine9 ); //웹진 레이아웃

            // The nine-slot template binds up to eight review files into fixed slots.
            bindMainItem( list9Layout , files.get(0) ); //대표 이미지 붙이기 (목록의 대표 이미지)
            bindWebzine9Items( files ); // 8개 원소 붙이기.
        }
        else
        {
            //정의되지 않은 탬플릿 번호.
            CmDialog.showToast( getContext() , R.string.msg_story_warning);
            // finishFragment does not return, so execution continues into the common setup below.
            finishFragment();
        }

        //------------------------------------------------------------------
        // 공통 설정
        //------------------------------------------------------------------
        isSpecialLayout = false;
        // The common steps run after the template branch, once isSpecialLayout has been cleared.
        applyViewerStyles();
        bindStoryView();
        clearBackground();
    }

    /** 레이아웃 제거. */
    @Override
    public void onLayoutDestroy()
    {
        // Only delegates to the base class; no state held here is released.
        super.onLayoutDestroy();
    }


     /**
      * Invoked through the listener registered in setupReviewList, so it only fires for the list3
      * template's recycler rows.
      */
     @Override
    public void onItemClick(RcmViewHolder holder, View view, int position) {

        // Position indexes the same tag list built in setupReviewList. For example, position 0 is
        // file 1 of the story.
        TagMappingVO tagMappingVO = reviewFactory.getItem(position);

        // Unlike the main image, a row with an empty URL does nothing here rather than opening the
        // image viewer.
        if(!CmStr.isEmpty(tagMappingVO.getObjUrlPath() ) ) {
            if(KeyValue2.decodeXor("").equals(tagMappingVO.getObjDisplayFlag() ) )
            {
                // The tag's code holds the related review id copied in setupReviewList.
                String tpActionUrl = BfApiURL.makeTpUrl_domain(tagMappingVO.getObjUrlPath());
                requestTpAction( tpActionUrl ,
                        tagMappingVO.getCode());
            } else {
                // A flag that does not match the decoded constant, including null, gives the
                // hidden-story toast.
                CmDialog.showToast( getContext() , R.string.msg_hide_story);
            }

        }

    }
}
