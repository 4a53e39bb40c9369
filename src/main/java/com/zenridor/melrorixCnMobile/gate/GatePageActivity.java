/*
 * Hosts the gate screen: a horizontal list of gate shortcuts and an auto-scrolling banner pager,
 * both filtered by the shopping location index kept in shared preferences. onCreate reads the
 * saved index and banner count, then either forwards to the main action screen on the first intro
 * launch or builds the list, pager, location header and click listeners. Clicking a gate or a
 * banner picks a NavigationManager route from the gate type or banner link, updates the static
 * currentMenuType and sends a web log. A RESULT_OK return from the location or setting screens
 * (request 2012) re-reads the location and reloads both adapters and the page indicator.
 */
package com.zenridor.melrorixCnMobile.gate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenridor.melrorixCnMobile.util.LoginDTO;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.gate.GateAdminViewAdapter;
import com.melrorix.dfs.ec.common.gate.GateNewSettingVO;
import com.melrorix.dfs.ec.common.gate.GatePageAdminViewVO;
import com.melrorix.dfs.ec.common.gate.GateVO;
import com.melrorix.dfs.ec.common.recyclerview.BaseRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.recyclerview.GateRecyclerviewAdapter;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.zenridor.melrorixCnMobile.Main;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.SplashActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import ixnodex.osd.common.pntsdk.PntSDKManager;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.CustomSharePreferenceUtil;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.activity.NavigationManager;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.databinding.ActivityGatePageBinding;
import ixnodex.osd.common.pntsdk.ActionManager;

public class GatePageActivity extends Activity {

    private static final String logTag = LoginDTO.decodeXor("");
    /**
     * Static, so it is shared by every instance. It starts from the launching intent's extra
     * (default 4), becomes 0 after an EC route and 1 after a TP route, and its previous value
     * picks the boolean passed to quickMenuEC and quickMenuTP.
     */
    public static int currentMenuType;

    private GateRecyclerviewAdapter recyclerAdapter;
    private ActivityGatePageBinding binding;

    private Context context;
    /**
     * Starting at 0 makes the first interval equal the current epoch millis, so the first back
     * press always shows the toast instead of exiting.
     */
    private long lastBackPressedTime = 0;                  // 마지막으로 뒤로 가기 버튼을 눌렀던 시간 저장
    /**
     * Banner count that drives the indicator's dot count and the modulo in onPageSelected; it has
     * to be reassigned whenever the pager adapter gets new items, as onActivityResult does.
     */
    public int pageCount;
    /**
     * Read once in onCreate (default 1) and used only for the first build; later refreshes read
     * the preference directly and leave this field unchanged.
     */
    private int savedLocationIndex;

    /**
     * Set on every onCreate, so getInstance returns the most recently created gate screen.
     */
    private static GatePageActivity instance;

    public static GatePageActivity getInstance() {
        return instance;
    }

    private GateAdminViewAdapter adminViewAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        instance = this;

        // activity 관리를 위한 추가
        OApplication.getInstance().addActivity(this);

        context = this.getApplicationContext();

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gate_page);
        // Must be read before loadSavedAdminViews on the next line, which filters banners by this
        // index.
        savedLocationIndex = SPUtil.getIntSharedPreference(context, LoginDTO.decodeXor(""), 1);
        pageCount = loadSavedAdminViews().size();

        currentMenuType = getIntent().getIntExtra(LoginDTO.decodeXor(""), 4);
        PntSDKManager.init(context);

        // The default equals the compared value, so a missing preference also counts as intro.
        boolean isIntro = SPUtil.getIntSharedPreference(context, LoginDTO.decodeXor(""), 4) == 4;

        // 초기 구동시에만 메인페이지로 이동하도록 처리함
        if (SplashActivity.isFirstLaunch && isIntro) {
            // On the first intro launch this instance only starts the action screen; initListeners
            // is skipped, so recyclerAdapter and adminViewAdapter stay unassigned here.
            try {
                // The action string comes from ActionManager.ecaction; the no-animation flag and
                // the three extras go with it.
                Intent intent = new Intent(ActionManager.ecaction(this));
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra(LoginDTO.decodeXor(""), 1);
                intent.putExtra(LoginDTO.decodeXor(""), isIntro);
                intent.putExtra(LoginDTO.decodeXor(""), false);
                startActivity(intent);
            } catch (Exception e) {
                DebugLog.d(LoginDTO.decodeXor(""));
            }
        } else {
            // Any other launch logs the state and builds the list, pager and listeners.
            DebugLog.d(LoginDTO.decodeXor("")
                    + String.valueOf(Main.instance() != null ? false : true)
                    + String.valueOf(isIntro));
            initListeners();
        }

        // Cleared after the first onCreate so later creations always take the else branch above.
        SplashActivity.isFirstLaunch = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK reloads; cancelled returns leave the screen as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2012:
                    // Re-read from preferences because the location or setting screen may have
                    // changed the index while it was open.
                    int areaIndex = SPUtil.getIntSharedPreference(context, LoginDTO.decodeXor(""), 1);
                    showLocation(areaIndex);

                    List<GateVO> gateVOList = loadGateVOs(areaIndex);
                    recyclerAdapter.updateItems(gateVOList);

                    List<GatePageAdminViewVO> viewList = loadAdminViews(areaIndex);
                    // pageCount is updated before updateIndicator and before the next
                    // onPageSelected so the dot count and modulo match the new banners.
                    pageCount = viewList.size();
                    adminViewAdapter.updateBannelItem(viewList);

                    // Jump back to the first page so the selected page lines up with the rebuilt
                    // indicator.
                    binding.gatePageAutoViewPager.setCurrentItem(0);
                    updateIndicator();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds the list and pager first, then shows the saved location; both header areas open a
     * screen with request 2012, which onActivityResult handles.
     */
    private void initListeners() {

        setupRecyclerView();

        // GATE ViewPager Layout
        setupAdminViewPager();

        showSavedLocation();

        binding.gateShoppingLocationLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GatePageActivity.this, GateLocationSettingActivity.class);
                startActivityForResult(intent, 2012);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
            }
        });

        // 우측 설정 버튼
        binding.headerLayoutRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = GatePageActivity.getContext(GatePageActivity.this);
                Intent intent = new Intent(context, GateSettingActivity.class);
                startActivityForResult(intent, 2012);
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.anim_alpha100);
            }
        });

    }

    /**
     * The adapter gets gates filtered by the saved location plus the current menu type, shown in a
     * horizontal row.
     */
    private void setupRecyclerView() {
        List<GateVO> gateVOList = getGateVOs();

        recyclerAdapter = new GateRecyclerviewAdapter(context, gateVOList, currentMenuType);
        recyclerAdapter.setOnItemClickListener(new BaseRecyclerviewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The static accessors let the anonymous listener read this instance's private
                // fields.
                GateVO gateVO = GatePageActivity.getRecyclerAdapter(GatePageActivity.this).getItem(position);
                String action = "";
                String location = getLocationLabel(GatePageActivity.this);

                // Any exception is swallowed, including a NullPointerException when
                // Main.instance() returns null, so navigation still runs.
                try {
                    Main.instance().stopWebviewLoading();
                } catch (Exception e) {
                }

                // Type 0 and the default case take the same EC route, 1 goes to TP, 3 to the
                // community menu, 5 to rewards, and 2 opens an external app.
                switch (gateVO.getGateType()) {
                    // TO EC
                    case 0:
                        // NOTE Gate Recyclerview item Click시 아래 default와 동일한 동작을 함
                        if (currentMenuType == 1) {
                            NavigationManager.quickMenuEC(GatePageActivity.this, true);
                        } else {
                            NavigationManager.quickMenuEC(GatePageActivity.this, false);
                        }

                        currentMenuType = 0;
                        action = LoginDTO.decodeXor("") + location + LoginDTO.decodeXor("");
                        break;

                    // TO TP
                    case 1:
                        // Passes true when the previous menu was EC (0), otherwise false.
                        if (currentMenuType == 0) {
                            NavigationManager.quickMenuTP(GatePageActivity.this, true);
                        } else {
                            NavigationManager.quickMenuTP(GatePageActivity.this, false);
                        }

                        currentMenuType = 1;
                        action = LoginDTO.decodeXor("") + location + LoginDTO.decodeXor("");
                        break;

                    case 3:
                        Log.i(LoginDTO.decodeXor(""), String.format(LoginDTO.decodeXor(""), 3));
                        // Location 1 uses the no-argument community route; any other index is
                        // passed on.
                        int shopLocation = SPUtil.getIntSharedPreference(GatePageActivity.getContext(GatePageActivity.this), LoginDTO.decodeXor(""), 1);

                        if (shopLocation == 1) {
                            NavigationManager.quickMenuComm(GatePageActivity.this);
                        } else {
                            NavigationManager.quickMenuComm(GatePageActivity.this, shopLocation);
                        }

                        action = LoginDTO.decodeXor("") + location + LoginDTO.decodeXor("");
                        break;

                    // Type 2 leaves action at its initial empty value, so the web log below still
                    // runs with it.
                    case 2:
                        ECUtil.openApp(GatePageActivity.getContext(GatePageActivity.this), LoginDTO.decodeXor(""));
                        break;

                    case 5:
                        Log.i(LoginDTO.decodeXor(""), String.format(LoginDTO.decodeXor(""), 5));
                        NavigationManager.quickMenuSRewards(GatePageActivity.this);
                        action = LoginDTO.decodeXor("") + location + LoginDTO.decodeXor("");
                        break;

                    default:
                        if (currentMenuType == 1) {
                            NavigationManager.quickMenuEC(GatePageActivity.this, true);
                        } else {
                            NavigationManager.quickMenuEC(GatePageActivity.this, false);
                        }

                        currentMenuType = 0;
                        action = LoginDTO.decodeXor("") + location + LoginDTO.decodeXor("");
                        break;
                }

                // A web log is sent after every item click, whatever the gate type.
                RetrofitUtil.fnGateWebLog(GatePageActivity.getContext(GatePageActivity.this), action, LoginDTO.decodeXor(""), ECConstants.GATE_WEB_LOG_BASE_URL);
            }
        });

        binding.gatePageRecyclerview.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        binding.gatePageRecyclerview.setAdapter(recyclerAdapter);

    }

    /**
     * Static accessors returning the given instance's private state, used from the anonymous
     * listeners.
     */
    public static Context getContext(GatePageActivity gatePageActivity) {
        return gatePageActivity.context;
    }

    public static GateAdminViewAdapter getAdminViewAdapter(GatePageActivity gatePageActivity) {
        return gatePageActivity.adminViewAdapter;
    }

    public static GateRecyclerviewAdapter getRecyclerAdapter(GatePageActivity gatePageActivity) {
        return gatePageActivity.recyclerAdapter;
    }

    public static String getLocationLabel(GatePageActivity gatePageActivity) {
        return gatePageActivity.resolveLocationLabel();
    }

    public static ActivityGatePageBinding getBinding(GatePageActivity gatePageActivity) {
        return gatePageActivity.binding;
    }

    // UI - Divide Width/Height
    private void resizeLayouts() {
        // Splits the device height 72/28 between pager and list; a height of 2000 gives
        // (int)(144000.0)/100 = 1440 and 560 pixels.
        float deviceHeight = ECUtil.getDeviceHeight(getApplicationContext());

        binding.gateViewPagerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (deviceHeight * 72.0F) / 100));
        binding.recyclerLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (deviceHeight * 28.0F) / 100));
    }

    private void showLocation(int index) {
        // The location map entry for the index is cast to GateNewSettingVO and supplies the header
        // image and name.
        GateNewSettingVO gateSettingVO = (GateNewSettingVO) ECUtil.getLocationMap().get(index);

        binding.gateShoppingLocationImg.setImageResource(gateSettingVO.getImg());
        binding.gateShoppingLocationTxt.setText(gateSettingVO.getName());

    }

    private void showSavedLocation() {
        showLocation(savedLocationIndex);
    }

    /**
     * Returns downloaded banners for the location only when the stored list is non-empty, the
     * private folder holds exactly as many files, gateAdminCheckFiles passes and at least one
     * banner matches; otherwise it falls back to the bundled banners.
     */
    private List<GatePageAdminViewVO> loadAdminViews(int shopLocation) {
        CustomSharePreferenceUtil util = new CustomSharePreferenceUtil<GatePageAdminViewVO>();

        List<GatePageAdminViewVO> viewVOList = util.getGatePageAdminViewVOSharePreference(context);

        // A fixed prefix plus the index, compared case-insensitively with each banner's shopping
        // area code.
        String locationStr = LoginDTO.decodeXor("") + shopLocation;
        List<GatePageAdminViewVO> viewVOList2 = new ArrayList<>();
        DebugLog.d(LoginDTO.decodeXor("")+locationStr);

        if (null != viewVOList && viewVOList.size() > 0) {

            File dir = getDir(LoginDTO.decodeXor(""), Context.MODE_PRIVATE);
            File[] files = dir.listFiles();

            // For example, 3 stored banners with 3 files that pass the check but none coded for
            // location 2 still end in the fallback.
            if (null != files && files.length > 0 && viewVOList.size() == files.length) {
                if (AdminDownloadUtil.gateAdminCheckFiles(context, viewVOList)) {

                    for (GatePageAdminViewVO viewVO : viewVOList) {
                        DebugLog.d(LoginDTO.decodeXor("")+viewVO.getShoppingAreaCode());
                        if (locationStr.equalsIgnoreCase(viewVO.getShoppingAreaCode())) {
                            viewVOList2.add(viewVO);
                        }
                    }

                    if (viewVOList2.size() > 0) {
                        return viewVOList2;
                    }
                }
            }

        }

        // Three bundled banners used when no downloaded banner qualifies.
        List<GatePageAdminViewVO> vos = new ArrayList<>();
        vos.add(new GatePageAdminViewVO(R.drawable.gate_banner_01, LoginDTO.decodeXor(""), LoginDTO.decodeXor(""), LoginDTO.decodeXor(""), LoginDTO.decodeXor("")));
        vos.add(new GatePageAdminViewVO(R.drawable.gate_banner_03, LoginDTO.decodeXor(""), LoginDTO.decodeXor(""), LoginDTO.decodeXor(""), LoginDTO.decodeXor("")));
        vos.add(new GatePageAdminViewVO(R.drawable.gate_banner_04, LoginDTO.decodeXor(""), LoginDTO.decodeXor(""), LoginDTO.decodeXor(""), LoginDTO.decodeXor("")));

        for (GatePageAdminViewVO viewVO : vos) {
            DebugLog.d(LoginDTO.decodeXor("")+viewVO.getShoppingAreaCode());

            // A bundled banner is kept when its code matches the location or a fixed shared code;
            // the result can be empty.
            if (locationStr.equalsIgnoreCase(viewVO.getShoppingAreaCode())
                    || LoginDTO.decodeXor("").equalsIgnoreCase(viewVO.getShoppingAreaCode())) {
                DebugLog.d(LoginDTO.decodeXor("")+viewVO.getType());
                viewVOList2.add(viewVO);
            }
        }

        return viewVOList2;
    }

    private List<GatePageAdminViewVO> loadSavedAdminViews() {
        return loadAdminViews(savedLocationIndex);
    }

    private String resolveLocationLabel() {
        // Reads the current preference rather than savedLocationIndex, so labels follow changes
        // made in the setting screens.
        int areaIndex = SPUtil.getIntSharedPreference(context, LoginDTO.decodeXor(""), 1);
        String locationStr = "";

        // Indexes 1 to 6 map to labels; any other index yields an empty label.
        switch (areaIndex) {
            case 1:
                locationStr = LoginDTO.decodeXor("");
                break;
            case 2:
                locationStr = LoginDTO.decodeXor("");
                break;
            case 3:
                locationStr = LoginDTO.decodeXor("");
                break;
            case 4:
                locationStr = LoginDTO.decodeXor("");
                break;
            case 5:
                locationStr = LoginDTO.decodeXor("");
                break;
            case 6:
                locationStr = LoginDTO.decodeXor("");
                break;
        }

        return locationStr;
    }

    private List<GateVO> getGateVOs() {
        return loadGateVOs(savedLocationIndex);
    }

    private List<GateVO> loadGateVOs(int index) {
        List<GateVO> gateVOList = ECUtil.getGateVOList(context);
        List<GateVO> returnList = new ArrayList<>();

        String gate_type = LoginDTO.decodeXor("");

        // Keeps gates whose type string contains both a fixed marker and the decimal index as
        // substrings, so index 1 matches a type containing "12" as well as one containing "1".
        for (GateVO gateVO : gateVOList) {
            String type = gateVO.getType();
            if (type.contains(gate_type) && type.contains(String.valueOf(index))) {
                returnList.add(gateVO);
            }
        }

        return returnList;
    }

    /**
     * Builds the banner adapter from the saved location, wires clicks, then starts cyclic
     * auto-scroll and the indicator.
     */
    private void setupAdminViewPager() {
        List<GatePageAdminViewVO> pageAdminViewVOList = loadSavedAdminViews();

        adminViewAdapter = new GateAdminViewAdapter(context, getLayoutInflater(), pageAdminViewVOList);
        adminViewAdapter.setViewPagerItemClick(new GateAdminViewAdapter.ViewPagerItemClick() {
            @Override
            public void onItemClicked(View v, int position) {
                try {
                    Main.instance().stopWebviewLoading();
                } catch (Exception e) {
                }

                GatePageAdminViewVO adminViewVO = GatePageActivity.getAdminViewAdapter(GatePageActivity.this).getitem(position);

                // Positions below 10 get a prefix before the 1-based number: position 0 gives
                // prefix plus 1, position 9 gives prefix plus 10, and position 10 gives plain 11.
                String index;
                if (position < 10)
                    index = LoginDTO.decodeXor("") + (position + 1);
                else
                    index = String.valueOf(position + 1);

                String name = LoginDTO.decodeXor("") + getLocationLabel(GatePageActivity.this) + LoginDTO.decodeXor("") + index;
                // The click is logged before the link is checked, so even a banner without a link
                // is logged.
                RetrofitUtil.fnGateWebLog(GatePageActivity.getContext(GatePageActivity.this), name, LoginDTO.decodeXor(""), ECConstants.GATE_WEB_LOG_BASE_URL);

                DebugLog.d(LoginDTO.decodeXor("")+adminViewVO.getUrlLink());

                // A null link ends the click with no navigation.
                if (adminViewVO.getUrlLink() == null) {
                    return;
                } else if (adminViewVO.getUrlLink().contains(LoginDTO.decodeXor(""))) {
                    if (adminViewVO.getUrlLink().toLowerCase().startsWith(LoginDTO.decodeXor(""))) {
                        NavigationManager.quickMenuComm(GatePageActivity.this, adminViewVO.getUrlLink());
                    } else {
                        if (currentMenuType == 1) {
                            NavigationManager.quickMenuEC(GatePageActivity.this, true, adminViewVO.getUrlLink());
                        } else {
                            NavigationManager.quickMenuEC(GatePageActivity.this, false, adminViewVO.getUrlLink());
                        }

                        currentMenuType = 0;
                    }

                } else if (LoginDTO.decodeXor("").equals(adminViewVO.getUrlLink())) {
                    NavigationManager.quickMenuComm(GatePageActivity.this);
                } else if (LoginDTO.decodeXor("").equals(adminViewVO.getUrlLink())) {
                    NavigationManager.quickMenuSRewards(GatePageActivity.this);
                } else {
                    if (currentMenuType == 1) {
                        NavigationManager.quickMenuEC(GatePageActivity.this, true);
                    } else {
                        NavigationManager.quickMenuEC(GatePageActivity.this, false);
                    }

                    currentMenuType = 0;
                }
            }
        });

        binding.gatePageAutoViewPager.setAdapter(adminViewAdapter);
        // Pages advance every 3000 ms and wrap around because of setCycle.
        binding.gatePageAutoViewPager.setInterval(3000);
        binding.gatePageAutoViewPager.startAutoScroll();
        binding.gatePageAutoViewPager.setCycle(true);
        binding.gatePageAutoViewPager.addOnPageChangeListener(pageChangeListener);

        updateIndicator();
    }

    @Override
    public void onBackPressed() {
        // Two presses within 1500 ms exit: a press at t shows the toast, one at t+1000 closes the
        // task's activities, and one at t+2000 shows the toast again and restarts the window.
        long currentTime = System.currentTimeMillis();            // 현재 시스템으로 부터 흐른 시간 저장
        long intervalTime = currentTime - lastBackPressedTime;    // 마지막으로 뒤로 가기 버튼을 누른 시간과의 간격을 잼

        if (intervalTime >= 1500L) {
            lastBackPressedTime = System.currentTimeMillis();
            // Toast 띄우기
            DebugLog.d(LoginDTO.decodeXor("")+lastBackPressedTime);
            Toast.makeText(context, context.getString(R.string.gate_page_back_pressed), Toast.LENGTH_SHORT).show();
        } else {
            // Activity.finishAffinity exists from JELLY_BEAN; older releases go through
            // ActivityCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
                return;
            } else {
                ActivityCompat.finishAffinity(GatePageActivity.this);
                return;
            }
        }

    }

    /**
     * The field initializer runs at construction, before onCreate, and the listener is attached in
     * setupAdminViewPager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Maps a cycling pager position to a dot; with 3 banners, position 4 selects dot 1.
            int index = position % pageCount;
            binding.gatePageIndicator.selectDot(index);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Existing dots are removed first so a reload does not stack panels; a single banner or none
     * hides the indicator.
     */
    private void updateIndicator() {
        binding.gatePageIndicator.removeAllViews();
        if (pageCount > 1) {
            binding.gatePageIndicator.setVisibility(View.VISIBLE);

            binding.gatePageIndicator.setItemMargin(15);
            binding.gatePageIndicator.setAnimDuration(300);
            // One dot per banner, switching between the off and on drawables with a 15 margin and
            // 300 ms animation.
            binding.gatePageIndicator.createDotPanel(pageCount, R.drawable.gate_indgate_i_off, R.drawable.gate_indgate_i_on);
        } else {
            binding.gatePageIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        // Only delegates to the platform.
        super.onDestroy();
    }
}
