/*
 * Lets the user build a list of recommended goods in a RecyclerView and return it to the caller.
 * The list starts from the fragment arguments. The add button opens FragmentTPSearchGoods for a
 * result, at most 20 items. onActivityResult turns the returned JSON into a TPGoodInfo, rejects
 * goods codes already listed, and appends it through addGoodInfo. recommendAdapter is the shared
 * state: it stays null until the first goods exist and is created lazily. Each button checks it
 * before acting. The OK button returns the adapter's list with RESULT_OK, and the remove-all
 * button clears the list after confirmation.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.R;
import com.ixnodex.tplatform.adapter.RecommendGoodTPAdapter;
import com.ixnodex.tplatform.model.TPGoodInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.util.AppUtil;
import app.util.PushConsentHelper;
import app.util.JsonUtils;
import app.util.SpinnerHelper;
import app.util.DialogClickListener;
import app.util.DialogHelper;

import app.util.KeyValue2;
public class FragmentTPRecommendGoods extends SHBaseFragment {

    /**
     * Assigned in initViews; loadGoodsFromArguments and addGoodInfo then configure it, so
     * initViews must run first.
     */
    public RecyclerView mRecyclerTpRecommendGoods;
    public TextView mBtnOK;
    public TextView mBtnRemoveAll;
    /**
     * Null until goods arrive from the arguments or the first search result. Every button handler
     * treats null as an empty list.
     */
    private RecommendGoodTPAdapter recommendAdapter;
    /**
     * Identifies the search request so onActivityResult ignores results from any other request.
     */
    private final int REQUEST_CODE = 20000;

    private void loadGoodsFromArguments(){
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        ArrayList<TPGoodInfo> tpGoodInfoList = arguments.getParcelableArrayList(SpinnerHelper.decode(""));
        // A missing or empty list leaves the adapter null, so the first search result will create
        // it.
        if (tpGoodInfoList != null && tpGoodInfoList.size() > 0) {
            // This guard keeps an existing adapter, and the goods it already holds, from being
            // replaced.
            if(recommendAdapter == null) {
                recommendAdapter = new RecommendGoodTPAdapter(this, tpGoodInfoList);
                mRecyclerTpRecommendGoods.setAdapter(recommendAdapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
                mRecyclerTpRecommendGoods.setLayoutManager(layoutManager);
                mRecyclerTpRecommendGoods.setNestedScrollingEnabled(false);
                // The remove-all button and the list are made visible only once there are goods to
                // show.
                mBtnRemoveAll.setVisibility(View.VISIBLE);
                mRecyclerTpRecommendGoods.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews(){
        mRecyclerTpRecommendGoods = (RecyclerView) findViewById(R.id.recycler_tp_recommend_goods);
        /*
            닫기 버튼
         */
        ((ImageView) findViewById(R.id.btn_tp_recommend_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result.
                dismissFragment(FragmentTPRecommendGoods.this);
            }
        });

        /***********************************************************************************************
         * Bottom
         **********************************************************************************************/
        mBtnOK = (TextView) findViewById(R.id.btn_tp_recommend_ok);
        mBtnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no adapter, OK does nothing: no result is set and the fragment stays open.
                if(getRecommendAdapter(FragmentTPRecommendGoods.this) == null){
                    return;
                }
                ArrayList<TPGoodInfo> goods = getRecommendAdapter(FragmentTPRecommendGoods.this).getTPRecommendGoodList();
                if (goods == null) {
                    return;
                }
                Bundle resultBundle = new Bundle();
                // The adapter's current list, including any additions and removals, goes back
                // under a decoded key.
                resultBundle.putParcelableArrayList(KeyValue2.decodeXor(""), goods);
                Intent resultIntent = new Intent();
                resultIntent.putExtras(resultBundle);
                setResult(Activity.RESULT_OK, resultIntent);
                dismissFragment(FragmentTPRecommendGoods.this);
            }
        });

        /***********************************************************************************************
         * 버튼
         **********************************************************************************************/
        ((LinearLayout) findViewById(R.id.btn_tp_add_recommand_goods)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At 20 or more items a message is shown instead of opening the search. For
                // example, 19 items still allow one more search and 20 do not.
                if (getRecommendAdapter(FragmentTPRecommendGoods.this) != null && getRecommendAdapter(FragmentTPRecommendGoods.this).getItemCount() >= 20) {
                    DialogHelper dialogUtils = new DialogHelper();
                    String msg = getString(R.string.tp_msg_over_add_recommend_good);
                    dialogUtils.showMessage(getBaseContext(), msg);

                    return;
                } else {
                    Intent intent = new Intent(getContext(), FragmentTPSearchGoods.class);
                    // The chosen goods come back through onActivityResult or onFragmentResult with
                    // REQUEST_CODE.
                    startSearchForResult(FragmentTPRecommendGoods.this,intent, REQUEST_CODE);
                }
            }
        });

        mBtnRemoveAll = (TextView) findViewById(R.id.btn_tp_remove_all_recommend_goods);
        mBtnRemoveAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no adapter there is nothing to remove, so no confirmation dialog appears.
                if (getRecommendAdapter(FragmentTPRecommendGoods.this) == null) {
                    return;
                }

                DialogHelper dialogUtils = new DialogHelper();

                dialogUtils.showAlertWithButtons(getBaseContext(), getString(R.string.tp_msg_ask_remove_all_register_good), getString(R.string.tp_ok), getString(zenridor.beauty.R.string.tp_cancel));
                dialogUtils.setChoiceListener(new DialogClickListener() {
                    @Override
                    public void onClickNegativeButton(DialogInterface dialog) {
                        dialog.cancel();
                    }

                    @Override
                    public void onClickPositiveButton(DialogInterface dialog) {

                        // The adapter is checked again because the positive button is pressed some
                        // time after the dialog opens.
                        if (getRecommendAdapter(FragmentTPRecommendGoods.this) != null) {
                            getRecommendAdapter(FragmentTPRecommendGoods.this).removeAllItem();
                        }

                        // Both buttons dismiss the dialog; only the positive one clears the list.
                        dialog.cancel();
                    }
                });
            }
        });
    }

    /**
     * 프래그먼트를 종료한다.
     */
    private void closeFragment() {
        finishFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Cancelled results and other request codes are ignored.
        if(requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK){
            Bundle bundle = data.getExtras();
            if(bundle == null){
                return;
            }
            // The search result arrives as a JSON string under a decoded key; a missing or empty
            // string ends handling.
            String result = bundle.getString(PushConsentHelper.decodeString(""));
            if(AppUtil.isEmpty(result)){
                return;
            }

            try {
                // Parse errors and any failure below are caught at the end, and the item is then
                // not added.
                LinkedHashMap<String, Object> apiMap = JsonUtils.parseToMap(result);
                String itemCode = JsonUtils.getString(apiMap, SpinnerHelper.decode(""));
                String imgURL = JsonUtils.getString(apiMap, PushConsentHelper.decodeString(""));
                String price = JsonUtils.getString(apiMap, SpinnerHelper.decode(""));
                String size = JsonUtils.getString(apiMap, PushConsentHelper.decodeString(""));
                String color = JsonUtils.getString(apiMap, SpinnerHelper.decode(""));
                String itemName = JsonUtils.getString(apiMap,PushConsentHelper.decodeString(""));

                // A goods code is required; without one nothing is added.
                if (AppUtil.isEmpty(itemCode)){
                    return;
                }else{
                    if(recommendAdapter != null) {
                        // Duplicates are found by a linear, case-insensitive scan of goods codes.
                        // For example, "AB12" is rejected when "ab12" is already listed, and a
                        // message is shown instead.
                        for (int i = 0; i < recommendAdapter.getItemCount(); i++) {
                            if (itemCode.equalsIgnoreCase(recommendAdapter.getTPGoodItem(i).getGoodsCode())) {
                                DialogHelper dialogUtils = new DialogHelper();
                                String msg = getString(R.string.tp_msg_same_add_recommend_good);
                                dialogUtils.showMessage(getBaseContext(), msg);
                                return;
                            }
                        }
                    }
                }

                // Only the goods code is mandatory; each other field is set only when its JSON
                // value is non-empty.
                TPGoodInfo objectItem = new TPGoodInfo();
                objectItem.setGoodsCode(itemCode);

                if(!AppUtil.isEmpty(itemName)){
                    objectItem.setGoodsName(itemName);
                }

                if(!AppUtil.isEmpty(imgURL)){
                    objectItem.setImageUrl(imgURL);
                }

                if(!AppUtil.isEmpty(price)){
                    objectItem.setGoodsPrice(price);
                }

                if(!AppUtil.isEmpty(size)){
                    // Size and color are stored with a decoded prefix placed before the raw value.
                    objectItem.setSize(SpinnerHelper.decode("")+ size);
                }

                if(!AppUtil.isEmpty(color)) {
                    objectItem.setColor(PushConsentHelper.decodeString("")+color);
                }

                addGoodInfo(objectItem);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data){
        // Fragment results go through the same handling as activity results, so both paths add
        // goods the same way.
        onActivityResult(requestCode,resultCode,data);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLayoutCreate() {
        // initViews must come first, because loadGoodsFromArguments uses the RecyclerView and the
        // remove-all button it looks up.
        initViews();
        loadGoodsFromArguments();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLayoutDestroy() {
    }

    /**
     * Static accessors let the anonymous click listeners reach this instance's private adapter and
     * methods.
     */
    public static RecommendGoodTPAdapter getRecommendAdapter(FragmentTPRecommendGoods instance){
        return instance.recommendAdapter;
    }

    public static void dismissFragment(FragmentTPRecommendGoods instance){
        instance.closeFragment();
    }

    public static void startSearchForResult(FragmentTPRecommendGoods instance, Intent intent, int requestCode){
        instance.startFragmentForResult(intent,requestCode);
    }

    private void addGoodInfo(TPGoodInfo objectItem){
        // The first added item creates the adapter with the same setup used in
        // loadGoodsFromArguments.
        if(recommendAdapter == null) {
            ArrayList<TPGoodInfo> goodItems = new ArrayList<TPGoodInfo>();
            goodItems.add(objectItem);
            recommendAdapter = new RecommendGoodTPAdapter(FragmentTPRecommendGoods.this, goodItems);
            mRecyclerTpRecommendGoods.setAdapter(recommendAdapter);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(), RecyclerView.VERTICAL, false);
            mRecyclerTpRecommendGoods.setLayoutManager(layoutManager);
            mRecyclerTpRecommendGoods.setNestedScrollingEnabled(false);
        }else{
            // Passing the current count as the index appends the item at the end of the list.
            recommendAdapter.addItem(recommendAdapter.getItemCount(), objectItem);
        }

        // Runs on both paths, so the list and the remove-all button become visible on the first
        // addition.
        mBtnRemoveAll.setVisibility(View.VISIBLE);
        mRecyclerTpRecommendGoods.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId(){
        return R.layout.tp_activity_recommend_goods;
    }
}
