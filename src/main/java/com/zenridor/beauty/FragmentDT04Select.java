/*
 * Runs a color-draping choice in which the user taps the left or right swatch shown on a face
 * image until one color remains per layer. onLayoutCreate trims each layer's list to a
 * power-of-two prefix and splits it into pairs. onClick feeds each pick to onColorPicked, which
 * appends winners to leftColors and rightColors so later pairs form a knockout bracket, and
 * refreshUi then shows the next pair. Tapping a filled slot in the recycler rewinds through
 * onItemClick. After the last layer, restartSelection compares the layer winners one by one via
 * advanceWithColor, and submitColorChoice turns the kept colors' names into a keyword sent to the
 * server.
 */
package com.zenridor.beauty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorix.dfs.ec.common.util.Logger;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.SpinnerHelper;

import retrofit2.Call;
import retrofit2.Response;

import zenridor.beauty.R;
import zenridor.beauty.adapter.DtColorFactory;
import zenridor.beauty.common.BfApiURL;
import zenridor.beauty.common.LoginUtils;
import zenridor.beauty.dialog.CmDialog;
import zenridor.beauty.network.BfnRetrofitCallbackListener;
import zenridor.beauty.network.BfnRetrofitMap;
import zenridor.beauty.network.RetrofitUtils;
import zenridor.beauty.ucmview.RcmViewFactory;
import zenridor.beauty.ucmview.RcmViewHolder;
import zenridor.beauty.vo.BfBaseResultVO;
import zenridor.beauty.vo.BfDTColorVO;
import zenridor.beauty.vo.BfDTInfoVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.FaceHoleLayout;

import app.util.KeyValue2;
/**
 * 通过点击左，右侧的颜色完成选择
 */
public class FragmentDT04Select extends FragmentDT00Base implements View.OnClickListener, RcmViewFactory.OnItemClickListener {
    public static final String FRAGMENT_TAG = SpinnerHelper.decode("");
    /**
     * After onLayoutCreate this holds only layers with at least two choices, and layerIndex walks
     * through it in order.
     */
    private ArrayList<BfDTInfoVO> infoList; //선택요소목록
    private RecyclerView colorRecycler; //컬라선택목록
    /**
     * Adapter wrapper for colorRecycler; setupColorLists and restartSelection hand it
     * displayColors, and setPosition marks the slot being worked on.
     */
    private DtColorFactory colorFactory;
    private LinearLayout leftButton, rightButton; //좌 우측 컬라선택단추들

    private ImageView holeAreaView; //배경과 해당컬라 들어가면 되는 영역 (그림자)
    private FaceHoleLayout faceLayout; //컬라화상의 빈 공간 (해당컬라영역)

    /**
     * Before play each list holds one side of every pair, with even indices on the left and odd
     * indices on the right. Winners are appended during play, so index k always names the kth pair
     * of the bracket; e.g. with 8 colors, indices 4 and 5 hold the round-two pairs and index 6 the
     * layer's final pair.
     */
    private List<BfDTColorVO> leftColors, rightColors;
    /**
     * There is one slot per pick, which is the list size minus one, e.g. 7 slots for 8 colors; an
     * empty slot is a placeholder whose color is null. displayColors is what the recycler shows
     * and is blanked on rewind, while mirrorColors keeps earlier picks until they are overwritten,
     * and it is mirrorColors that onColorPicked copies into savedColors.
     */
    private List<BfDTColorVO> displayColors;
    private List<BfDTColorVO> mirrorColors;

    /**
     * Choice list of the layer at layerIndex. While onLayoutCreate filters the layers, it points
     * at the layer being checked, and takePowerOfTwoPrefix reads it.
     */
    private List<BfDTColorVO> currentSelList;

    /**
     * The pair on screen during the final round across layer winners; the side not picked is
     * replaced by the next entry of pathColors.
     */
    private BfDTColorVO rightColor, leftColor;

    /**
     * True only during that final round; onClick then routes picks to advanceWithColor instead of
     * onColorPicked.
     */
    private boolean isInReverse = false;

    /**
     * Receives each layer's first-round winners and its overall winner, then the final-round
     * winner; submitColorChoice counts their names.
     */
    private List<BfDTColorVO> savedColors; //최종결과요소들만 모음
    /**
     * Gets one entry per finished layer, namely that layer's winner, and restartSelection replays
     * these entries in order.
     */
    private List<BfDTColorVO> pathColors; //모든선택요소들 나열

    /**
     * Index into infoList; reaching infoList.size() means every layer is done.
     */
    private int layerIndex = 0;
    /**
     * While the bracket runs, the pair on screen has index stepIndex - 1 and a pick fills slot
     * stepIndex - 1, because refreshUi increments stepIndex after drawing.
     */
    private int stepIndex = 0; //현재 레이어에서 현재 단계
    private int pendingStep = 0; //되돌아가고 다시 선택할때 다시되돌아가야 할 횟수 셈
    private int halfCount = 0; //선택칸의 전체갯수를 2로 나눈수(왼쪽 오른쪽의 전체 선택갯수 나옴)
    /**
     * Set by onItemClick when a slot of the current layer is picked again; refreshUi clears it.
     */
    private boolean backtracking = false;

    /**
     * Taps arriving within 500 ms of this elapsedRealtime value are dropped.
     */
    private long lastClickTime = 0;

    /**
     * Holds the pair shown just before the latest final-round advance, so onItemClick can put that
     * pair back once.
     */
    private List<BfDTColorVO> pairBuffer = new ArrayList<>();

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();

        Bundle bundle = getArguments();
        infoList = (ArrayList<BfDTInfoVO>) bundle.getSerializable(KeyValue2.decodeXor(""));

        // Keeps only layers with two or more choices. A list longer than two that is not a power
        // of two is cut to its largest power-of-two prefix, e.g. 12 becomes 8, 6 becomes 4 and 3
        // becomes 2, so the bracket always halves evenly; lists of 2, 4, 8 or 16 stay as they are.
        int len = infoList.size();
        ArrayList<BfDTInfoVO> infolistTemp = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // Assigned before the null check because takePowerOfTwoPrefix copies its prefix from
            // this field.
            currentSelList = infoList.get(i).getSelList();
            if (currentSelList == null) {
                continue;
            }
            int selListSize = currentSelList.size();
            if (selListSize > 1) {
                BfDTInfoVO infoVo = infoList.get(i);
                if (selListSize > 2) {
                    if (selListSize % 4 == 0) {
                        if (isPowerOfTwo(selListSize) == false) {
                            infoVo.setSelList(takePowerOfTwoPrefix(selListSize, i));
                        }
                    } else {
                        infoVo.setSelList(takePowerOfTwoPrefix(selListSize, i));
                    }
                }

                infolistTemp.add(infoVo);
            }
        }

        infoList = infolistTemp;
        // With no playable layer the fragment shows a message and closes, and onActivityCreated
        // then skips its start step.
        if (infoList.size() == 0) {
            Toast.makeText(getContext(), SpinnerHelper.decode(""), Toast.LENGTH_LONG).show();
            finishFragment();
            return;
        }
        colorRecycler = findViewById(R.id.dt_select_color_recycler);
        // displayColors is still unset here. setupColorLists below fills it and passes it to the
        // factory, so that call has to run after colorFactory is created.
        this.colorFactory = new DtColorFactory(getContext(), displayColors);
        colorRecycler.setLayoutManager(colorFactory.getLayoutManager_Horizontal());
        colorRecycler.setAdapter(colorFactory.getRcmAdapter());
        colorFactory.setOnItemClickListener(this);


        // Starts at the first layer; setupColorLists derives halfCount from currentSelList, so
        // this assignment has to come first.
        currentSelList = infoList.get(layerIndex).getSelList();
        leftColors = new ArrayList<>();
        rightColors = new ArrayList<>();
        setupColorLists(currentSelList);


        leftButton = findViewById(R.id.btn_left_color);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.btn_right_color);
        rightButton.setOnClickListener(this);

        ImageView backgroundImage = findViewById(R.id.iv_backgnd); //배경이 되는 얼굴화상
        backgroundImage.setImageBitmap(TagRepository.getInstance().getBackBitmap());

        faceLayout = findViewById(R.id.face_layout);
        holeAreaView = findViewById(R.id.view_holearea); //전체그림자를 입혀주기 위한 배경 바닥
        faceLayout.setHoleAreaView(holeAreaView);


        // Shows the first pair before any pick, using the color strings as rewritten by
        // setupColorLists.
        faceLayout.setDTColor(Color.parseColor(leftColors.get(0).getColor()), Color.parseColor(rightColors.get(0).getColor()));

        // Created once rather than per layer, since these lists collect results across all layers.
        savedColors = new ArrayList<>();
        pathColors = new ArrayList<>();
        isInReverse = false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_dt04select;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (infoList.size() == 0) {
            return;
        }

        // Moves to step 1, so the first click reads pair index 0, and opens the intro screen for
        // layer 1.
        stepIndex++;
        openStepScreen(infoList.get(layerIndex).getItemName(), String.valueOf(layerIndex + 1));
    }

    /**
     * Clearing the lowest set bit with num & (num - 1) leaves zero only when a single bit is set;
     * e.g. 8 & 7 = 0, but 12 & 11 = 8.
     */
    private boolean isPowerOfTwo(int num) {
        //isPowerOfTwo 2の乗数まで選択可能判断。trueである場合、全選択可能。
        return num > 0 && (num & (num - 1)) == 0;
    }


    /**
     * Raises k until 2^k <= value < 2^(k+1), then copies that many leading items of
     * currentSelList. Because k starts at 1, the result has at least 2 items; e.g. a value of 6
     * stops at 4.
     */
    private List<BfDTColorVO> takePowerOfTwoPrefix(int value, int indexNo){
        //takePowerOfTwoPrefix 選択可能な数だけCount
        int k=1;
        while(true){//2の乗数で、選択可能な最大の乗数までの値
            double valuemin=Math.pow(2,k);k++;
            double valueMax=Math.pow(2,k);
            if (valuemin <= value && value<valueMax) {
                List<BfDTColorVO> list = new ArrayList<>();
                for (int i = 0; i < valuemin; i++) {
                    list.add(currentSelList.get(i));
                }
                return list;
            }
        }
    }

    /**
     * Splits the list into bracket pairs, sending index 2i to leftColors and index 2i+1 to
     * rightColors. Each color string is rewritten in place: a decoded pattern is removed and a
     * decoded prefix is added. Then displayColors and mirrorColors are reset to size minus one
     * placeholders, e.g. 8 colors give 4 pairs and 7 slots, and the adapter is pointed at them.
     */
    private void setupColorLists(List<BfDTColorVO> colorVOList) {
        leftColors.clear();
        rightColors.clear();

        for (int i = 0; i < colorVOList.size() / 2; i++) {
            String color1 = colorVOList.get(i * 2).getColor().replaceAll(SpinnerHelper.decode(""), "");
            String color2 = colorVOList.get(i * 2 + 1).getColor().replaceAll(KeyValue2.decodeXor(""), "");
            colorVOList.get(i * 2).setColor(SpinnerHelper.decode("") + color1);
            colorVOList.get(i * 2 + 1).setColor(KeyValue2.decodeXor("") + color2);

            leftColors.add(colorVOList.get(i * 2));
            rightColors.add(colorVOList.get(i * 2 + 1));
        }

        // The lists are created once and cleared on later layers, so the same list objects are
        // reused.
        if (displayColors == null) {
            displayColors = new ArrayList<>();
            mirrorColors = new ArrayList<>();
        } else {
            displayColors.clear();
            mirrorColors.clear();
        }

        for (int i = 0; i < colorVOList.size() - 1; i++) {
            // The same placeholder object goes into both lists; storeColorAt later replaces it at
            // each index in both.
            BfDTColorVO nullItem = new BfDTColorVO();
            nullItem.setColor(null);
            displayColors.add(nullItem);
            mirrorColors.add(nullItem);
        }

        // halfCount is the layer's number of first-round pairs, so slots below it hold first-round
        // picks and slots from it onward hold later rounds.
        halfCount = currentSelList.size() / 2;

        colorFactory.setItems(displayColors);
        colorFactory.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Taps within 500 ms of the last accepted tap are ignored. The buttons also stay
        // unclickable until refreshUi, advanceWithColor or restartSelection shows the next pair.
        if (SystemClock.elapsedRealtime() - lastClickTime < 500) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();

        if (view.getId() == R.id.btn_left_color) {
            leftButton.setClickable(false);
            rightButton.setClickable(false);
            updateSideIndicators(true, false);
            // The pick runs 100 ms later on a Handler, after the check indicator has been set; in
            // the bracket, the chosen color is the current pair's entry at stepIndex - 1.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isInReverse) {
                        advanceWithColor(true, leftColor);
                    } else {
                        BfDTColorVO vo = leftColors.get(stepIndex - 1);
                        onColorPicked(vo);
                    }
                }
            }, 100);
        } else if (view.getId() == R.id.btn_right_color) {
            leftButton.setClickable(false);
            rightButton.setClickable(false);
            updateSideIndicators(false, true);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isInReverse) {
                        advanceWithColor(false, rightColor);
                    } else {
                        BfDTColorVO vo = rightColors.get(stepIndex - 1);
                        onColorPicked(vo);
                    }
                }
            }, 100);
        }
    }

    /**
     * Looks up both check images on every call, shows them, and uses the on drawable for the
     * chosen side; passing false twice resets them for a new pair.
     */
    private void updateSideIndicators(boolean leftOn, boolean rightOn) {
        ImageView leftCheck = findViewById(R.id.iv_left_color);
        ImageView rightCheck = findViewById(R.id.iv_right_color);

        int resLeft = leftOn ? R.drawable.draping_btn_check_on : R.drawable.draping_btn_check;
        int resRight = rightOn ? R.drawable.draping_btn_check_on : R.drawable.draping_btn_check;
        leftCheck.setVisibility(View.VISIBLE);
        leftCheck.setBackgroundResource(resLeft);
        rightCheck.setVisibility(View.VISIBLE);
        rightCheck.setBackgroundResource(resRight);
    }
    /**
     * Starts the final round over pathColors. It makes one slot per comparison, e.g. 3 layer
     * winners give 2 slots, shows the first two winners as the pair, and sets stepIndex to 1 so
     * the first pick fills slot 0. It is called only when pathColors has at least two entries.
     */
    private void restartSelection() {
        openStepScreen( getResources().getString(R.string.diag_test_select_level), String.valueOf(layerIndex + 1));
        isInReverse = true;
        displayColors.clear();
        mirrorColors.clear();
        for (int i = 0; i < pathColors.size() - 1; i++) {
            BfDTColorVO nullItem = new BfDTColorVO();
            nullItem.setColor(null);
            //追加一个空的颜色信息
            displayColors.add(nullItem);
            //镜像一个空的颜色信息
            mirrorColors.add(nullItem);
        }

        //对每一级显示的清空内容，重新显示
        stepIndex = 0;
        colorFactory.setItems(displayColors);
        colorFactory.setPosition(stepIndex);
        colorFactory.notifyDataSetChanged();

        leftColor = pathColors.get(stepIndex);
        rightColor = pathColors.get(++stepIndex);
        pairBuffer.clear();
        refreshHole(Color.parseColor(leftColor.getColor()), Color.parseColor(rightColor.getColor()));
        updateSideIndicators(false, false);
        leftButton.setClickable(true);
        rightButton.setClickable(true);
        // Clears the bracket rewind state so it cannot carry into the final round.
        backtracking = false;
        pendingStep = 0;
    }

    /**
     * Reduces savedColors to a keyword. Distinct values of each of the three name fields are
     * counted; the most frequent first and second names form the major part and the most frequent
     * third name forms the minor part. The keyword is then posted together with the login uid.
     */
    private void submitColorChoice() {
        leftButton.setClickable(false);
        rightButton.setClickable(false);

        List<String> cateList1 = new ArrayList<>();
        List<String> cateList2 = new ArrayList<>();
        List<String> cateList3 = new ArrayList<>();
        for (BfDTColorVO colorVo : savedColors) {
            if (!cateList1.contains(colorVo.getName_1())) {
                cateList1.add(colorVo.getName_1());
            }
            if (!cateList2.contains(colorVo.getName_2())) {
                cateList2.add(colorVo.getName_2());
            }
            if (!cateList3.contains(colorVo.getName_3())) {
                cateList3.add(colorVo.getName_3());
            }
        }

        Map<String, Integer> countMap1 = countOccurrences(cateList1, 1);
        Map<String, Integer> countMap2 = countOccurrences(cateList2, 2);
        Map<String, Integer> countMap3 = countOccurrences(cateList3, 3);
        String majorKeyword = pickMostFrequent(countMap1);
        if (!KeyValue2.decodeXor("").equals(majorKeyword)) {

            // pickMostFrequent returns this same decoded value on a tie, so a tied second name
            // adds a decoded suffix instead of one of the tied names.
            if(SpinnerHelper.decode("").equals(pickMostFrequent(countMap2))){
                majorKeyword = majorKeyword + KeyValue2.decodeXor("");
            }else{
                majorKeyword = majorKeyword + SpinnerHelper.decode("") + pickMostFrequent(countMap2);
            }
        }
        // Unlike pickMostFrequent, a tie here keeps the later key in HashMap iteration order, so
        // the minor part is always one of the map's keys; e.g. counts {x:2, y:2} pick whichever of
        // x and y is iterated last.
        Iterator<String> it = countMap3.keySet().iterator();
        String minorKeyword = it.next();
        int maxCount = countMap3.get(minorKeyword);
        while (it.hasNext()) {
            String key = it.next();
            int count = countMap3.get(key);
            if (count >= maxCount) {
                maxCount = count;
                minorKeyword = key;
            }
        }

        String fullKeyword = majorKeyword + KeyValue2.decodeXor("") + minorKeyword;
        Logger.d(TAG, SpinnerHelper.decode("") + fullKeyword);

        BfnRetrofitMap paramMap = new BfnRetrofitMap();
        paramMap.addParam(KeyValue2.decodeXor(""), LoginUtils.getLoginUid(getContext()));
        paramMap.addParam(SpinnerHelper.decode(""), fullKeyword);
        // When the result code is 200, the page built from the keyword is opened; otherwise an
        // alert is shown. Both paths set RESULT_OK and close the fragment, while a transport
        // failure sets RESULT_CANCELED.
        RetrofitUtils.addDTColorInfo(getContext(), paramMap, new BfnRetrofitCallbackListener<BfBaseResultVO>() {
            @Override
            public void onResponse(Call<BfBaseResultVO> call, Response<BfBaseResultVO> response) {
                BfBaseResultVO result = response.body();
                if (result != null && result.getResultCode() == 200) {
                    String baseUrl = BfApiURL.makeTpUrl(PaymentUtil.decodeLiteral(""));
                    // The keyword is URL-encoded because it is appended to the address.
                    String finalUrl = baseUrl + KeyValue2.decodeXor("") + urlEncode(fullKeyword);
                    goWebOtherServiceToTP(finalUrl);

                } else {
                    Logger.d(TAG, PaymentUtil.decodeLiteral("") + result);
                    CmDialog.showAlert(getContext(), R.string.dt_result_not_found);
                }

                setResult(Activity.RESULT_OK);
                finishFragment();
            }

            @Override
            public void onfail(Call<BfBaseResultVO> call, Throwable t) {
                setResult(Activity.RESULT_CANCELED);
                finishFragment();
            }
        });
    }

    /**
     * Returns the key with the highest count, but a tie with the best so far replaces it with a
     * decoded marker, and only a later strictly higher count clears that marker. E.g. {a:3, b:3,
     * c:1} yields the marker and {a:3, b:3, c:4} yields c, depending on HashMap iteration order.
     * An empty map makes it.next() throw NoSuchElementException.
     */
    private String pickMostFrequent(Map<String, Integer> map) {
        Iterator<String> it = map.keySet().iterator();
        String bestKey = it.next();
        int best = map.get(bestKey);
        while (it.hasNext()) {
            String key = it.next();
            int count = map.get(key);
            if (count >= best) {
                if (count == best) {
                    bestKey = SpinnerHelper.decode("");
                } else {
                    bestKey = key;
                }
                best = count;
            }
        }
        return bestKey;
    }

    /**
     * For each distinct value, counts how many savedColors carry it in the name field chosen by
     * type (1, 2 or 3); e.g. names [X, X, Y] give {X:2, Y:1}.
     */
    private Map<String, Integer> countOccurrences(List<String> categories, int type) {
        Map<String, Integer> result = new HashMap<>();
        for (int i = 0; i < categories.size(); i++) {
            int tally = 0;
            for (int j = 0; j < savedColors.size(); j++) {
                BfDTColorVO color = savedColors.get(j);
                if (type == 1 && categories.get(i).equals(color.getName_1())) {
                    tally++;
                } else if (type == 2 && categories.get(i).equals(color.getName_2())) {
                    tally++;
                } else if (type == 3 && categories.get(i).equals(color.getName_3())) {
                    tally++;
                }
            }
            result.put(categories.get(i), tally);
        }
        return result;
    }

    /**
     * Handles one final-round step and records the pick in slot stepIndex - 1; at the last
     * comparison the pick is the overall winner and is submitted. Otherwise the current pair is
     * saved in pairBuffer, the side not chosen is replaced by the next layer winner, and stepIndex
     * advances. E.g. with winners [A, B, C]: A vs B, the user picks B, then C vs B is shown and
     * its pick finishes the round.
     */
    private void advanceWithColor(boolean isLeft, BfDTColorVO selection) {
        storeColorAt(selection, stepIndex - 1);
        if (stepIndex == pathColors.size() - 1) {
            savedColors.add(selection);
            submitColorChoice();
        } else {
            colorFactory.setPosition(stepIndex);
            colorFactory.notifyDataSetChanged();

            pairBuffer.clear();
            pairBuffer.add(leftColor);
            pairBuffer.add(rightColor);
            if (isLeft) {
                rightColor = pathColors.get(++stepIndex);
                refreshHole(Color.parseColor(selection.getColor()), Color.parseColor(rightColor.getColor()));
            } else {
                leftColor = pathColors.get(++stepIndex);
                refreshHole(Color.parseColor(leftColor.getColor()), Color.parseColor(selection.getColor()));
            }
            updateSideIndicators(false, false);
            leftButton.setClickable(true);
            rightButton.setClickable(true);
        }
    }

    /**
     * Writes the pick into both slot lists at the same index and redraws the recycler.
     */
    private void storeColorAt(BfDTColorVO vo, int idx) {
        mirrorColors.set(idx, vo);
        displayColors.set(idx, vo);
        colorFactory.notifyDataSetChanged();
    }

    /**
     * Opens FragmentDT03Step with the step name and the 1-based level as extras, before each layer
     * and before the final round.
     */
    private void openStepScreen(String stepName, String level) {
        Intent intent = new Intent(getContext(), FragmentDT03Step.class);
        intent.putExtra(SpinnerHelper.decode(""), stepName);
        intent.putExtra(KeyValue2.decodeXor(""), level);
        startFragment(intent);
    }

    
    private void refreshHole(int leftColor, int rightColor) {
        faceLayout.refresh(leftColor, rightColor);
    }
    
    /**
     * Posted to the Handler so it runs after the current click handling. It draws pair stepIndex,
     * then increments stepIndex so the next click reads that same pair at stepIndex - 1, and
     * clears any rewind state.
     */
    private void refreshUi() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                colorFactory.setPosition(stepIndex);
                colorFactory.notifyDataSetChanged();
                refreshHole(Color.parseColor(leftColors.get(stepIndex).getColor()), Color.parseColor(rightColors.get(stepIndex).getColor()));
                updateSideIndicators(false, false);
                leftButton.setClickable(true);
                rightButton.setClickable(true);
                stepIndex++;
                backtracking = false;
                pendingStep = 0;
            }
        });
    }

    /**
     * Handles one bracket step for the current layer: it stores the pick at slot stepIndex - 1,
     * then either finishes a rewind, closes the layer, or appends the winner so it joins a later
     * pair.
     */
    private void onColorPicked(BfDTColorVO selection) {
        storeColorAt(selection, stepIndex - 1);
        // After a rewind from onItemClick, the new winner overwrites its bracket entry, but only
        // while some slot is still empty. An odd stepIndex maps to leftColors at stepIndex/2 +
        // halfCount and an even one to rightColors at stepIndex/2 + halfCount - 1; e.g. with
        // halfCount 4, pair 0 (step 1) fills left[4] and pair 3 (step 4) fills right[5]. Play then
        // resumes at pendingStep - 1.
        if (backtracking) {
            for (BfDTColorVO item : displayColors) {
                if (item.getColor() == null) {
                    if (stepIndex % 2 == 1) {
                        leftColors.set(stepIndex / 2 + halfCount, selection);
                    } else {
                        rightColors.set(stepIndex / 2 + halfCount - 1, selection);
                    }
                    break;
                }
            }
            stepIndex = pendingStep - 1;
            refreshUi();
        } else {
            // At the layer's last slot, the first-round winners (mirrorColors below halfCount) and
            // the layer winner (the last slot) go to savedColors, and the winner also goes to
            // pathColors. For a two-color layer slot 0 is both, so its winner is added twice.
            // stepIndex resets to 0, and the next layer, if any, is loaded and introduced.
            if (stepIndex == currentSelList.size() - 1) {

                for (int i = 0; i < halfCount; i++) {
                    savedColors.add(mirrorColors.get(i));
                }
                savedColors.add(mirrorColors.get(mirrorColors.size() - 1));
                pathColors.add(mirrorColors.get(mirrorColors.size() - 1));

                stepIndex = 0;
                layerIndex++;
                if (layerIndex != infoList.size()) {
                    currentSelList = infoList.get(layerIndex).getSelList();
                    leftColors.clear();
                    rightColors.clear();

                    setupColorLists(currentSelList);

                    openStepScreen(infoList.get(layerIndex).getItemName(), String.valueOf(layerIndex + 1));
                }
            }
            // All layers are done: a single layer sends its winner directly, while more layers go
            // to the final round.
            if (layerIndex == infoList.size()) {
                leftButton.setClickable(false);
                rightButton.setClickable(false);
                if (pathColors.size() == 1) { //레이어가 하나이면 최종선택 없이 그 결과를 보낸다
                    savedColors.add(pathColors.get(0));
                    submitColorChoice();
                    return;
                }
                restartSelection();
                return;
            }
            // stepIndex 0 means a new layer was just loaded, so nothing is appended. Otherwise an
            // odd step appends the winner to leftColors and an even step to rightColors; e.g. with
            // 8 colors, the winners of pairs 0 and 1 become pair 4.
            if (stepIndex != 0) {
                if (stepIndex % 2 == 1) {
                    //If it is odd leftColor
                    if (stepIndex > halfCount) {
                        // Past the first round, when a rewind count is still set and the entry
                        // exists, the winner overwrites an existing entry instead of being
                        // appended, and stepIndex jumps to pendingStep, capped at halfCount.
                        if (pendingStep != 0 && leftColors.get(stepIndex / 2 + 1) != null) {
                            rightColors.set(stepIndex / 2 + 1, selection);
                            if (pendingStep >= halfCount) {
                                stepIndex = halfCount;
                            } else {
                                stepIndex = pendingStep;
                            }
                        } else {
                            leftColors.add(selection);
                        }
                    } else {
                        leftColors.add(selection);
                    }

                } else { //if it is even, rightColor
                    if (stepIndex > halfCount) {
                        if (pendingStep != 0 && rightColors.get(stepIndex / 2) != null) {
                            rightColors.set(stepIndex / 2, selection);
                            if (pendingStep >= halfCount) {
                                stepIndex = halfCount;
                            } else {
                                stepIndex = pendingStep;
                            }
                        } else {
                            rightColors.add(selection);
                        }
                    } else {
                        rightColors.add(selection);
                    }
                }
            }
            // Also runs right after a new layer is set up, drawing that layer's pair 0.
            refreshUi();
        }
    }

    @Override
    public void onLayoutDestroy() {
    }

    @Override
    public boolean onBackPressed() {
        // Back is always consumed and turned into the cancel dialog.
        showCancelDialog();
        return true;
    }

    @Override
    public void onItemClick(RcmViewHolder holder, View view, int pos) {
        // Only filled slots can be tapped, since placeholders have a null color.
        if (displayColors.get(pos).getColor() == null) {
            return;
        }
        colorFactory.setPosition(pos);
        // In the final round, slots from pos onward are blanked and stepIndex is set to pos.
        // Tapping slot 0 restarts from the first two winners; any other slot restores the pair
        // saved in pairBuffer and moves to pos + 1 if a pair was saved, and otherwise keeps the
        // current pair. pairBuffer is emptied either way, so only one step back restores a pair.
        if (isInReverse) {
            for (int i = pos; i < displayColors.size(); i++) {//当去除相应的颜色
                BfDTColorVO nullItem = new BfDTColorVO();
                nullItem.setColor(null);
                displayColors.set(i, nullItem);  
            }
            colorFactory.notifyDataSetChanged();  
            
            stepIndex = pos;
            if (pos == 0) {
                leftColor = pathColors.get(pos);
                rightColor = pathColors.get(++stepIndex);
            } else {
                if (pairBuffer.size() > 1) {
                    leftColor = pairBuffer.get(0);
                    rightColor = pairBuffer.get(1);
                    stepIndex++;
                }
            }
            pairBuffer.clear();
            refreshHole(Color.parseColor(leftColor.getColor()), Color.parseColor(rightColor.getColor()));
        } else {
            // In the bracket, setting backtracking makes the next pick in onColorPicked overwrite
            // an entry rather than append one.
            stepIndex--;
            backtracking = true;
            // Tapping a first-round slot blanks every later-round slot and trims the winner lists
            // beyond the second-round entries; e.g. with halfCount 4, entries 6 and up are removed
            // and 4 and 5 are kept.
            if (pos < halfCount) {
                for (int i = halfCount; i < displayColors.size(); i++) {//在选择应该被显示为空，除了带颜色的项目
                    BfDTColorVO nullItem = new BfDTColorVO();
                    nullItem.setColor(null);
                    displayColors.set(i, nullItem);
                }
                //第二轮以后的颜色选择也删除
                for (int i = leftColors.size() - 1; i >= halfCount + halfCount / 2; i--) {
                    leftColors.remove(i);
                }
                for (int i = rightColors.size() - 1; i >= halfCount + halfCount / 2; i--) {
                    rightColors.remove(i);
                }
                // pendingStep is one past the number of leading filled slots, e.g. slots 0 to 3
                // filled give 5, so after the re-pick play resumes at the first empty slot.
                int seqCount = 0;
                for (BfDTColorVO colorVo : displayColors) {
                    if (colorVo.getColor() == null) {
                        break;
                    }
                    seqCount++;
                }// get the size
                pendingStep = seqCount + 1;
            } else {
                // Tapping a later-round slot keeps slots up to pos and trims each winner list just
                // past the entry that the pair at pos writes its winner to. E.g. with halfCount 4
                // and pos 4, leftColors keeps indices up to 6 and rightColors up to 5.
                for (int i = pos + 1; i < displayColors.size(); i++) {
                    BfDTColorVO nullItem = new BfDTColorVO();
                    nullItem.setColor(null);
                    //기존 색 갯수 있는데 까지만 남기고 나머지 삭제한다.
                    displayColors.set(i, nullItem);
                }
                if (pos % 2 == 0) {
                    int removeWhereToLeft = pos / 2 + halfCount + 1;  
                    int removeWhereToRight = pos / 2 + halfCount;  
                    //超过一定坐标，删除左侧和右侧的颜色选择
                    for (int i = leftColors.size() - 1; i >= removeWhereToLeft; i--) {
                        leftColors.remove(i);
                    }
                    for (int i = rightColors.size() - 1; i >= removeWhereToRight; i--) {
                        rightColors.remove(i);
                    }
                } else {
                    int removeWhereToLeft = (pos - 1) / 2 + halfCount + 1;
                    int removeWhereToRight = (pos - 1) / 2 + halfCount + 1;
                    //超过一定坐标，删除左侧和右侧的颜色选择
                    for (int i = leftColors.size() - 1; i >= removeWhereToLeft; i--) {
                        leftColors.remove(i);
                    }
                    for (int i = rightColors.size() - 1; i >= removeWhereToRight; i--) {
                        rightColors.remove(i);
                    }
                }
                int seqCount = 0;
                for (BfDTColorVO colorVo : displayColors) {
                    if (colorVo.getColor() == null) {
                        break;
                    }
                    seqCount++;
                }
                pendingStep = seqCount + 1;
            }
            colorFactory.notifyDataSetChanged();  //显示在适配器内变化的项目
            // The tapped pair is shown again and stepIndex is set to pos + 1, so the next click
            // reads pair pos and stores into slot pos.
            refreshHole(Color.parseColor(leftColors.get(pos).getColor()), Color.parseColor(rightColors.get(pos).getColor()));
            stepIndex = pos + 1;
        }
    }

    /**
     * Encodes with a decoded charset name; if encoding throws, the input is returned unchanged.
     */
    public String urlEncode(String str) {
        try {
            String enc = KeyValue2.decodeXor("");
            str = URLEncoder.encode(str, enc);
        } catch (Exception ex) {
        }
        return str;
    }
}
