/*
 * Lets the user reorder tagged items by dragging them in a RecyclerView, then returns the list to
 * the caller. ListOrderFactory receives the list and this fragment as its drag listener, and it
 * supplies the adapter. ItemTouchHelperCallback wraps the factory, and when the factory reports a
 * drag start, onStartDrag hands the holder to ItemTouchHelper. Complete puts tagMappings in a
 * RESULT_OK intent. Cancel finishes at once if nothing moved; otherwise it asks for confirmation
 * first. Both paths make four views visible or gone again before finishing.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import zenridor.beauty.R;
import zenridor.beauty.adapter.ListOrderFactory;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.listener.ItemTouchHelperCallback;
import zenridor.beauty.type.StoryType;
import zenridor.beauty.vo.TagMappingVO;
import zenridor.beauty.vo.TagRepository;

import app.util.KeyValue2;
/**
 * 포스팅 정렬
 */
public class FragmentListOrder extends FragmentBaseStory
        implements View.OnClickListener, ListOrderFactory.OnstartDragListener {

    /**
     * Created in onLayoutCreate; it supplies the adapter and reports through isItemMoved whether
     * anything was reordered.
     */
    private ListOrderFactory orderFactory = null;       // 태그 상품 정보가 담겨있는
    private RecyclerView recyclerView = null;

    private List<TagMappingVO> tagMappings = null;
    private ItemTouchHelper itemTouchHelper;

    @Override
    public void onLayoutCreate() {
        // Resets the shared TagRepository to photo mode before any argument check.
        TagRepository.getInstance().init(StoryType.PHOTO);
        setTextValue((TextView) findViewById(R.id.tv_bf_posting_title), R.string.title_list_order);

        ImageButton backImageButton = findViewById(R.id.btn_bf_posting_back);
        // The drawable and the ids used in onClick come from a different package's R class.
        backImageButton.setBackgroundResource(com.zenridor.melrorixCnMobile.R.drawable.common_top_btn_cancle_b);
        backImageButton.setOnClickListener(this);

        Button completeButton = findViewById(R.id.btn_bf_posting_next);
        completeButton.setText(R.string.bf_button_complete);
        completeButton.setOnClickListener(this);

        Bundle args = getArguments();
        // Without arguments the fragment finishes and returns before the list and RecyclerView are
        // set up.
        if (args == null) {
            finishFragment();
            return;
        }

        // Expects an ArrayList of TagMappingVO; completion returns the same list object under the
        // same decoded key.
        tagMappings = (ArrayList<TagMappingVO>) args.getSerializable(KeyValue2.decodeXor(""));

        //RecyclerView 설정
        recyclerView = findViewById(R.id.recycler_list_order);
        // Passing this fragment lets the factory call onStartDrag when a row starts a drag.
        orderFactory = new ListOrderFactory(getContext(), tagMappings, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The touch helper is driven by a callback built from the factory and is attached before
        // the adapter is set.
        ItemTouchHelperCallback callback = new ItemTouchHelperCallback(orderFactory);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(orderFactory.getRcmAdapter());
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_listorder;
    }

    @Override
    public void onLayoutDestroy() {
    }

    @Override
    public void onStartDrag(ListOrderFactory.ViewHolder holder) {
        // Starts a manual drag for the holder that the factory reports.
        itemTouchHelper.startDrag(holder);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bf_posting_back) {
            // With no moves, the fragment finishes immediately. Otherwise it finishes only when
            // the warning dialog's button listener runs.
            if (orderFactory.isItemMoved() == false)
                finishFragment();        // 그대로 백.
            else {
                CmDialog.showDialog(getContext(), R.string.goods_cancle_warning,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Restores the same four views as the completion path: the title
                                // edit field is shown, the title text is hidden, and the remove
                                // and photo-search buttons are shown.
                                findViewById(com.zenridor.melrorixCnMobile.R.id.edit_bf_goods_title).setVisibility(View.VISIBLE);
                                findViewById(com.zenridor.melrorixCnMobile.R.id.tv_bf_goods_title).setVisibility(View.GONE);

                                findViewById(com.zenridor.melrorixCnMobile.R.id.btn_list_goods_remove).setVisibility(View.VISIBLE);
                                findViewById(com.zenridor.melrorixCnMobile.R.id.btn_bf_goods_search_photo).setVisibility(View.VISIBLE);

                                finishFragment();
                            }
                        }
                );
            }
        } else if (v.getId() == R.id.btn_bf_posting_next) {
            // The result is set before finishFragment so the caller receives the list.
            Intent intent = new Intent();
            intent.putExtra(KeyValue2.decodeXor(""), (ArrayList<TagMappingVO>) tagMappings);
            setResult(Activity.RESULT_OK, intent);

            findViewById(com.zenridor.melrorixCnMobile.R.id.edit_bf_goods_title).setVisibility(View.VISIBLE);
            findViewById(com.zenridor.melrorixCnMobile.R.id.tv_bf_goods_title).setVisibility(View.GONE);

            findViewById(com.zenridor.melrorixCnMobile.R.id.btn_list_goods_remove).setVisibility(View.VISIBLE);
            findViewById(com.zenridor.melrorixCnMobile.R.id.btn_bf_goods_search_photo).setVisibility(View.VISIBLE);

            finishFragment();
        }
    }
}
