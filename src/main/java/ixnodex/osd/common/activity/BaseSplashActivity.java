/*
 * Drives a splash screen: onCreate binds the layout, the install source decides whether a stored
 * privacy-policy agreement must be checked first, and init registers the push token before handing
 * control to the subclass through doOnCreateView. The protected request methods fetch app version,
 * GNB menu and header, gate service and splash image data through RetrofitUtil. Results go onto
 * OApplication and are cached in preferences with a date, so a date equal to the stored one reuses
 * the cached copy. The GNB and gate requests mark named jobs in onStartJobMap as working and later
 * as done, calling doIt each time, so isExistWorkingJob can report when both have finished;
 * goStartPage then routes by the gate success flag and the direct link URL.
 */
package ixnodex.osd.common.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.GlideApp;
import com.melrorix.dfs.ec.common.util.ECCommDialog;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;
import com.melrorix.dfs.ec.common.view.BaseActivity;
import com.melrorix.dfs.ec.common.webview.CommonServiceNavigator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

import ixnodex.common.retrofit.AdminDownloadUtil;
import ixnodex.common.retrofit.CustomSharePreferenceUtil;
import ixnodex.common.retrofit.PreferenceGatePlatform;
import ixnodex.common.retrofit.RetrofitUtil;
import ixnodex.common.retrofit.vo.GatePageInfoListVO;
import ixnodex.common.retrofit.vo.GateServiceVO;
import ixnodex.common.retrofit.vo.GnbInfoHeader;
import ixnodex.common.retrofit.vo.GnbInfoMenu;
import ixnodex.common.retrofit.vo.GnbInfoVO;
import ixnodex.common.retrofit.vo.RetrofitCallbackListener;
import ixnodex.common.retrofit.vo.UpdateTypeVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.databinding.ActivitySplashScreenBinding;

/**
 * SplashActivity 닷컴 공통부분
 */
public abstract class BaseSplashActivity extends BaseActivity {

    /**
     * Instance constant used as the tag for this class's own log lines.
     */
    protected final String LOG_TAG = "SplashActivity";
    /**
     * Binding for activity_splash_screen, assigned in onCreate; every view access in this class,
     * including onBackPressed, goes through it.
     */
    protected ActivitySplashScreenBinding viewBinding;
    /**
     * Set to this activity in onCreate after the splash image load starts; the dialog builders use
     * it as their owner, so they must not run before onCreate.
     */
    protected Activity mActivity;
    /**
     * Same object as mActivity, typed as Context for preference and Retrofit calls; it is null
     * until onCreate assigns it.
     */
    protected Context context;

    /**
     * Set by init to whether a push registration request was actually sent, which depends on a
     * stored FCM token; it stays false for locales other than KR, EN and JP.
     */
    protected boolean isSendRegistDevice = false;

    /**
     * Job name to done flag, created lazily by updateStartJob; the code here uses the keys
     * "GNB_MENU" and "GATE_INFO", where false means the request is still in flight.
     */
    private Map<String, Boolean> onStartJobMap = null;


    /**
     * 배경 이미지 처리 View 생성
     */
    protected abstract void doOnCreateView();

    /**
     * 백그라운드 작업 시작
     */
    protected abstract void onStartProcess();

    /**
     * Dialog Title
     */
    protected abstract String getDialogTitle();

    /**
     * Dialog Icon
     */
    protected abstract int getDialogIcon();

    /**
     * Supplies the update dialog's text, which can differ between forced and optional updates;
     * this and the two button-label methods below are used only by appVersionCheckAndUpdate.
     */
    protected abstract String getVersionDialogMessage(boolean isForceUpdate);

    protected abstract String getVersionDialogPositiveButton(boolean isForceUpdate);

    protected abstract String getVersionDialogNegativeButton(boolean isForceUpdate);

    /**
     * Message and button label for the blocking dialog built in finishApplication.
     */
    protected abstract String getFinishDialogMessage();

    protected abstract String getFinishDialogButton();

    /**
     * Go to Intent LinkService
     */
    protected abstract boolean goLinkService(String gateLinkUrl);

    /**
     * get MainFragment Instance for restart app
     */
    protected abstract FragmentActivity getMainInstance();

    /**
     *  앱 구동후 처리 되야되는 다음 작업 구분
     */
    protected abstract void continueStart();

    /**
     * Called after the GNB or gate job is marked done, once per finished request, so an
     * implementation can use isExistWorkingJob to wait until both are done.
     */
    protected abstract void doIt();

    /**
     * get url
     */
    protected abstract String getBaseUrl();

    /**
     * app version check and retrieve from api server
     */
    protected void requestAppVersion(String os) {
        // Whatever the outcome, onStartProcess runs exactly once: at the end of onResponse, or in
        // onfail on a network error.
        RetrofitUtil.getECUpdateType(context, os, new RetrofitCallbackListener<UpdateTypeVO>() {
            @Override
            public void onResponse(Call<UpdateTypeVO> call, Response<UpdateTypeVO> response) {

                if (response.isSuccessful()) {
                    UpdateTypeVO vo = response.body();
                    if (vo != null) {
                        DebugLog.d("response.body().toString() : " + vo.toString());
                        // Only a result code of "0000" with both market version and update type
                        // non-empty stores the market version; the update type is checked but not
                        // stored.
                        if ("0000".equals(vo.getResultCode())) {

                            String marketVer = vo.getMarketVersion();
                            String updateType = vo.getUpdateType();

                            if (!ECUtil.isEmpty(marketVer) && !ECUtil.isEmpty(updateType)) {
                                SPUtil.setSharedPreference(context, ECConstants.MARKET_VERSION, marketVer);
                            }
                        }
                    }
                }
                Logger.e(LOG_TAG,"Response is not Successful");
                onStartProcess();
            }

            @Override
            public void onfail(Call<UpdateTypeVO> call, Throwable t) {
                t.printStackTrace();
                Logger.e(LOG_TAG,"Network Exception");
                onStartProcess();
            }
        });
    }

    /**
     * GNB menu info check and retrieve from api server
     */
    protected void requestGnbMenuInfo(String params) {
        // Marks the job as working before the call so isExistWorkingJob reports it until one of
        // the callbacks below sets it back to TRUE.
        updateStartJob("GNB_MENU", Boolean.FALSE);
        // The in-memory menu list and its preference entry are emptied up front, so if neither the
        // cache nor the response yields a menu, the menu stays null.
        clearGnbMenuList();
        RetrofitUtil.getGnbMenuInfo(this, params, new RetrofitCallbackListener<GnbInfoVO>() {
            @Override
            public void onResponse(Call<GnbInfoVO> call, Response<GnbInfoVO> response) {
                Logger.d("GnbService", "Response of GnbMenuInfo");
                boolean success = false;
                if (response.isSuccessful()) {
                    GnbInfoVO vo = response.body();
                    if (vo != null) {
                        PreferenceGatePlatform prefPlatform = new PreferenceGatePlatform();
                        // Menu 처리
                        success = false;
                        String menuDate = vo.getGnbMenuDate();
                        String menuDatePref = ECPreferences.getValue(context, "PREF_KEY_GNB_MENU_DATE","");
                        // The cache is reused only when the server's menu date matches the stored
                        // date; an exception while reading the cache is swallowed and leaves
                        // success false, so the response list is used instead.
                        boolean isMenuDateEqual = menuDate.equals(menuDatePref);
                        if (isMenuDateEqual) {
                            try {
                                List<GnbInfoMenu> menuList = prefPlatform.getGnbMenuList(context);
                                Logger.i("GateBackground", "Load GNB Menu List From Preference");
                                if (menuList.size() > 0) {
                                    // a cached list counts as loaded even if saving it fails
                                    success = true;
                                    // A null platform makes saveGnbMenuList publish the cached
                                    // list without writing it back to preferences.
                                    saveGnbMenuList(menuList, null);
                                }
                            } catch (Exception e) {}
                        }
                        if (!success) {
                            List<GnbInfoMenu> menuList = vo.getGnbMenuList();
                            Logger.i("GateBackground", "Load GNB Menu List From VO");
                            if (menuList != null && menuList.size() > 0) {
                                Logger.i("GateBackground", "Save Result GNB Menu Date " + menuDate);
                                // The menu date is stored only when the response carries a
                                // non-empty menu, so an empty response leaves the old date and
                                // forces a fresh check next time.
                                ECPreferences.put(context,"PREF_KEY_GNB_MENU_DATE", menuDate);
                                saveGnbMenuList(menuList, prefPlatform);
                            }
                        }
                        // Header 처리
                        success = false;
                        String headerDate = vo.getGnbHeaderDate();
                        String headerDatePref = ECPreferences.getValue(context, "PREF_KEY_GNB_HEADER_DATE","");
                        boolean isHeaderDateEqual = headerDate.equals(headerDatePref);
                        if (isHeaderDateEqual) {
                            try {
                                List<GnbInfoHeader> headerList = prefPlatform.getGnbHeaderList(context);
                                Logger.i("GnbService", "Load GNB Header List From Preference");
                                if (headerList.size() > 0) {
                                    // a cached list counts as loaded even if saving it fails
                                    success = true;
                                    saveGnbHeaderList(headerList, null);
                                }
                            } catch (Exception e) {}
                        }
                        if (!success) {
                            List<GnbInfoHeader> headerList = vo.getGnbHeaderList();
                            Logger.i("GnbService", "Load GNB Header List From VO");
                            Logger.i("GnbService", "Save Result GNB Header Date " + headerDate);
                            // Unlike the menu, the header date is stored even for an empty or null
                            // list, and an empty list is then published and persisted, which
                            // clears any cached headers.
                            ECPreferences.put(context,"PREF_KEY_GNB_HEADER_DATE", headerDate);
                            if (headerList != null && headerList.size() > 0) {
                                saveGnbHeaderList(headerList, prefPlatform);
                            } else {
                                List<GnbInfoHeader> emptyList = new ArrayList<>();
                                saveGnbHeaderList(emptyList, prefPlatform);
                            }
                        }
                    }
                }
                // Runs for every response, successful or not, so the GNB job never stays in the
                // working state after a reply.
                updateStartJob("GNB_MENU", Boolean.TRUE);
                doIt();
            }

            @Override
            public void onfail(Call<GnbInfoVO> call, Throwable t) {
                // Offline fallback: cached lists are published without being written back; an
                // empty header cache becomes an empty list, an empty menu cache leaves the menu
                // cleared, and any exception skips straight to marking the job done.
                try {
                    PreferenceGatePlatform prefPlatform = new PreferenceGatePlatform();
                    List<GnbInfoMenu> menuList = prefPlatform.getGnbMenuList(context);
                    Logger.i("GateBackground", "Load GNB Menu List From Preference");
                    if (menuList.size() > 0) {
                        saveGnbMenuList(menuList, null);
                    }
                    List<GnbInfoHeader> headerList = prefPlatform.getGnbHeaderList(context);
                    Logger.i("GateBackground", "Load GNB Header List From Preference");
                    if (headerList.size() > 0) {
                        saveGnbHeaderList(headerList, null);
                    }  else {
                        List<GnbInfoHeader> emptyList = new ArrayList<>();
                        saveGnbHeaderList(emptyList, null);
                    }
                } catch (Exception e) {}
                updateStartJob("GNB_MENU", Boolean.TRUE);
                doIt();
            }
        });
    }

    private void clearGnbMenuList() {
        // Clear GNB Menu
        OApplication.getInstance().setGnbMenuList(null);
        ECPreferences.put(context, "PREF_KEY_GNB_MENU_LIST", "");

    }

    private void saveGnbMenuList(
            List<GnbInfoMenu> menuList, PreferenceGatePlatform prefPlatform) {
        // Sorts in place, so the caller's list is reordered; GnbInfoMenu must be Comparable for
        // this call to compile.
        Collections.sort(menuList);
        OApplication.getInstance().setGnbMenuList(menuList);;
        if (prefPlatform != null) {
            Logger.i("GnbService", "Save GNB Menu List");
            prefPlatform.setGnbMenuList(context, menuList);
        }

    }

    private void saveGnbHeaderList(
            List<GnbInfoHeader> headerList, PreferenceGatePlatform prefPlatform) {
        // Header lists are published in the order given and are not sorted.
        OApplication.getInstance().setGnbHeaderList(headerList);
        if (prefPlatform != null) {
            // Save GNB Header List
            Logger.i("GnbService", "Save GNB Header List");
            prefPlatform.setGnbHeaderList(context, headerList);
        }

    }

    /**
     * gate page info check and retrieve from api server
     */
    protected void requestGateInfo(String params) {
        // Reset to false before the request; only the two branches below that publish a non-empty
        // list set it true, and goStartPage reads it to choose the start page.
        ECPreferences.put(context, "PREF_KEY_GATE_SERVICE_SUCCESS",false);
        updateStartJob("GATE_INFO", Boolean.FALSE);
        RetrofitUtil.getGatePageInfo(this, params, new RetrofitCallbackListener<GatePageInfoListVO>() {
            @Override
            public void onResponse(Call<GatePageInfoListVO> call, Response<GatePageInfoListVO> response) {
                boolean success = false;
                if (response.isSuccessful()) {
                    GatePageInfoListVO vo = response.body();
                    if (vo != null) {
                        Logger.d("GateBackground", "response.body().toString() : " + vo.toString());

                        if ("0000".equals(vo.getResult())) {
                            String dateString = vo.getResultDataDate();
                            String oldDateString = ECPreferences.getValue(context,"PREF_KEY_GATE_SERVICE_DATE", "");
                            // Same date caching as the GNB menu: a matching date reuses the stored
                            // service list, and cached entries go through saveGateInfoList with
                            // false, so nothing is rewritten and no images are downloaded.
                            if (dateString.equals(oldDateString)) {
                                try {
                                    PreferenceGatePlatform prefPlatform = new PreferenceGatePlatform();
                                    List<GateServiceVO> gateServiceList
                                            = prefPlatform.getGateServiceList(context);
                                    Logger.i("GateBackground", "Load Gate Info From Preference");
                                    if (gateServiceList.size() > 0) {
                                        ECPreferences.put(context, "PREF_KEY_GATE_SERVICE_SUCCESS",true);
                                        saveGateInfoList(gateServiceList, false);
                                        success = true;
                                    }
                                } catch (Exception e) {}
                            }
                            if (!success) {
                                List<GateServiceVO> gateServiceList = vo.getResultDataService();
                                Logger.i("GateBackground", "Load Gate Info From VO");
                                if (gateServiceList.size() > 0) {
                                    ECPreferences.put(context, "PREF_KEY_GATE_SERVICE_SUCCESS",true);
                                    Logger.i("GateBackground", "Save Result Data Date " + dateString);
                                    ECPreferences.put(context, "PREF_KEY_GATE_SERVICE_DATE", dateString);
                                    // Fresh data is persisted and its images downloaded;
                                    // saveGateInfoList marks the job done and calls doIt, which is
                                    // why the block below runs only when nothing was published.
                                    saveGateInfoList(gateServiceList, true);
                                    success = true;
                                }
                            }
                        }
                    }
                }
                // Guarantees one doIt per response: either saveGateInfoList has already done it,
                // or this block does.
                if (!success) {
                    updateStartJob("GATE_INFO", Boolean.TRUE);
                    doIt();
                }
            }

            @Override
            public void onfail(Call<GatePageInfoListVO> call, Throwable t) {
                t.printStackTrace();
                Logger.e(LOG_TAG,"Network Exception (GatePageInfo)");
                try {
                    PreferenceGatePlatform prefPlatform = new PreferenceGatePlatform();
                    List<GateServiceVO> gateServiceList
                            = prefPlatform.getGateServiceList(context);
                    Logger.i(LOG_TAG, "Load Gate Info From Preference");
                    // A non-empty cache is published and saveGateInfoList completes the job, hence
                    // the early return; the success flag stays false from the start of
                    // requestGateInfo, so goStartPage will still take the quick menu route.
                    if (gateServiceList.size() > 0) {
                        saveGateInfoList(gateServiceList, false);
                        return;
                    }
                } catch (Exception e) {}
                updateStartJob("GATE_INFO", Boolean.TRUE);
                doIt();
            }
        });
    }

    /**
     * saveImage decides both whether the list is written to preferences and whether its images are
     * downloaded; in every case the list is sorted, published, the job marked done and doIt
     * called.
     */
    private void saveGateInfoList(List<GateServiceVO> vo, boolean saveImage) {
        PreferenceGatePlatform prefPlatform = new PreferenceGatePlatform();
        // Save Gate Service List in Global VO
        Collections.sort(vo);
        OApplication.getInstance().setGateServicesList(vo);
        if (saveImage) {
            // Save Gate Service List
            Logger.i("GnbService", "Save Service List");
            prefPlatform.setGateServiceList(context, vo);
        }
        if (saveImage) {
            // Save Gate Service Background Image
            AdminDownloadUtil.downloadGateImage(this, vo);
        }
        updateStartJob("GATE_INFO", Boolean.TRUE);
        doIt();
    }

    /**
     * splash image updateInfo check and retrieve from api server
     */
    protected void requestSplashImage(String params) {
        // Not tied to the job map and never calls doIt, so the start flow does not wait on this
        // request.
        RetrofitUtil.getSplashImage(this, params, new RetrofitCallbackListener<SplashImageVO>() {
            @Override
            public void onResponse(Call<SplashImageVO> call, Response<SplashImageVO> response) {
                if(response.isSuccessful()) {
                    SplashImageVO vo = response.body();
                    if (vo == null) {
                        return;
                    }
                    DebugLog.d("GetSplashImage vo.toString() : " + vo.toString());

                    // "0000" downloads the listed splash files, while "0004" deletes the stored
                    // files and the saved splash map; any other code changes nothing.
                    if ("0000".equals(vo.getResult())) {

                        AdminDownloadUtil.downloadSplashFile(context, vo.getSplashList());
                    } else if ("0004".equals(vo.getResult())) {
                        AdminDownloadUtil.removeSplashFile(context);
                        new CustomSharePreferenceUtil<>().removeSplashMap(context);
                    }
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body can be read only once; it is consumed here just for
                            // debug logging.
                            DebugLog.d("GetSplashImage res.errorBody().source().readUtf8() : " + response.errorBody().source().readUtf8());
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onfail(Call<SplashImageVO> call, Throwable t) {
                DebugLog.d("GetSplashImage onFail @@@@ : " + t.getMessage());
                t.printStackTrace();
            }
        });
    }

    /**
     * Marks every job already in the map as done; put on an existing key does not change the map's
     * structure, so updating values while iterating entrySet does not throw
     * ConcurrentModificationException.
     */
    protected void updateFinishJob() {
        try {
            if (onStartJobMap != null) {
                for (Map.Entry<String, Boolean> entry : onStartJobMap.entrySet()) {
                    if (entry == null) {
                        continue;
                    }
                    updateStartJob(entry.getKey(), Boolean.TRUE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the map on first use; a repeated job name overwrites its previous flag instead of
     * adding an entry.
     */
    protected void updateStartJob(@NonNull String jobName, @NonNull Boolean isDone) {
        try {
            if (onStartJobMap == null) {
                onStartJobMap = new HashMap<String, Boolean>();
            }
            onStartJobMap.put(jobName, isDone);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true on the first job still marked false; a null map, an empty map or all jobs done
     * gives false, and an exception while iterating is logged and also gives false.
     */
    protected boolean isExistWorkingJob() {
        if (onStartJobMap != null)  try {
            for (Map.Entry<String, Boolean> entry : onStartJobMap.entrySet()) {
                if (entry == null) {
                    continue;
                }
                if (entry.getValue()) {
                    Logger.v(LOG_TAG, "JOB [" + entry.getKey() + "] = FINISHED");
                } else {
                    Logger.v(LOG_TAG, "JOB [" + entry.getKey() + "] is working");
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    protected void goStartPage() {
        // Without a successful gate load, the EC quick menu opens on the base URL plus a fixed
        // query, e.g. a base of X gives X + "/?uiel=Mobile&isAppConnect=Y".
        boolean success = ECPreferences.getValue(context,"PREF_KEY_GATE_SERVICE_SUCCESS",false);
        if (! success) {
            String quickMenuEcUrl = getBaseUrl() + "/?uiel=Mobile&isAppConnect=Y";
            NavigationManager.QuickMenuEC(this, true, quickMenuEcUrl, "");
            return;
        }
        String url = OApplication.getInstance().getDirectLinkUrl();
        // The direct link URL is opened in the EC quick menu when CommonServiceNavigator
        // classifies it as "ec"; otherwise it goes to the subclass through goLinkService, whose
        // boolean result is ignored.
        String resultSrvcCode = CommonServiceNavigator.checkGoOtherServiceUrl(url);
        if ("ec".equals(resultSrvcCode)) {
            NavigationManager.QuickMenuEC(this, true, url, "");
            return;
        }
        goLinkService(url);
    }


    /**
     * Shows a dialog that cannot be dismissed by back, key press, outside touch or cancel, so its
     * single button, which calls finishAffinity, is the only way out; if building or showing it
     * throws, finishAffinity runs directly.
     */
    protected void finishApplication() {

        try {
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(mActivity);
            builder.setTitle(getDialogTitle())        // 제목
                    .setIcon(getDialogIcon())
                    .setMessage(getFinishDialogMessage())        // 메시지
                    .setPositiveButton(getFinishDialogButton(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishAffinity();
                        }
                    })
                    .setCancelable(false);

            // Returning true consumes every key event, including back, while the dialog is
            // showing.
            builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    return true;
                }
            });
            // The dialog is shown only while the activity is not finishing; otherwise this method
            // does nothing.
            if (!isFinishing()) {
                AlertDialog alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                alert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finishAffinity();
        }
    }

    /**
     * The positive button opens the market details page for this package and finishes the
     * activity; the negative button finishes on a forced update and otherwise resumes with
     * onStartProcess.
     */
    private void appVersionCheckAndUpdate(boolean isForceUpdate) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(mActivity);
        builder.setTitle(getDialogTitle())        // 제목
                .setIcon(getDialogIcon())
                .setMessage(getVersionDialogMessage(isForceUpdate))        // 메시지
                .setPositiveButton(getVersionDialogPositiveButton(isForceUpdate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(ECUtil.isCn(mActivity)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=" +  context.getPackageName()));
                            context.startActivity(intent);
                        } else {
                            context.startActivity(
                                    new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("market://details?id=" +  context.getPackageName()))
                            );
                        }
                        mActivity.finish();
                    }
                })
                .setNegativeButton(getVersionDialogNegativeButton(isForceUpdate), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (isForceUpdate) {
                            mActivity.finish();
                        } else {
                            onStartProcess();
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                DebugLog.d("VersionCheck Cancel");
            }
        });

        // Consumes every key so the back key cannot close the dialog without choosing a button.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        });
        if (!isFinishing()) {
            AlertDialog alert = builder.create();
            alert.setCanceledOnTouchOutside(false);
            alert.show();
        }
    }

    /**
     * On API 33 and above, asks for POST_NOTIFICATIONS and continues with continueStart whether it
     * is granted or denied; below that level it returns without calling continueStart.
     */
    protected void requestPostPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            TedPermission.with(this)
                .setPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
                .setPermissionListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        continueStart();
                    }
                    @Override
                    public void onPermissionDenied(List<String> deniedPermissions) {
                        continueStart();
                    }
                })
                .check();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be bound first, since both the Glide load and later privacy-policy handling
        // use viewBinding.
        viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_splash_screen);

        try {
            // A failure to load the splash drawable is logged and ignored so startup goes on.
            GlideApp.with(this).load(R.drawable.splash_01_image).into(viewBinding.imgSplash);
        } catch (Exception e) { e.printStackTrace(); }

        context = this;
        mActivity = this;
        //netfunnel
        Logger.d("NET_FUNNEL", "Init IS_NEED_SENT_NETFUNNEL");
        // Set to true on every creation of this activity.
        SPUtil.setSharedPreference(this, "IS_NEED_SENT_NETFUNNEL", true);

        // Last step of onCreate; everything after it, including doOnCreateView, runs through
        // startPrivacyPolicy and init.
        startPrivacyPolicy();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * super is not called, so back never closes this screen directly; it only opens the confirm
     * dialog while the privacy policy layout is visible.
     */
    @Override
    public void onBackPressed() {
        if (viewBinding.layoutPrivacyPolicy.getVisibility() == View.VISIBLE)
            closePopup();
    }

    /**
     * The first button dismisses the dialog and finishes the activity; the second only dismisses
     * it, leaving the policy layout on screen.
     */
    private void closePopup() {
        ECCommDialog.fnConfirmDialog(this,
                R.drawable.small_icon,
                getString(R.string.privacy_policy_agree_content),
                getString(R.string.btn_agree),
                (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                },
                getString(R.string.btn_checkcancel),
                (dialog, which) -> dialog.dismiss()
        );
    }

    private void startPrivacyPolicy() {
        String installer = "";
        // API 30 added getInstallSourceInfo; older releases use getInstallerPackageName. A
        // NameNotFoundException leaves installer empty, which also leads to the privacy check.
        if (Build.VERSION.SDK_INT >= 30) {
            try {
                installer = getPackageManager().getInstallSourceInfo(getPackageName()).getInstallingPackageName();
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            installer = getPackageManager().getInstallerPackageName(getPackageName());
        }

        // Only an installer of com.android.vending skips the privacy check; a null, empty or other
        // installer goes through checkPrivacyPolicy.
        if (installer == null) {
            checkPrivacyPolicy();
        } else if (installer.equals("com.android.vending")) {
            init();
        } else {
            checkPrivacyPolicy();
        }
    }

    private void checkPrivacyPolicy() {
        // Agreement is stored once under PRIVACY_POLICY_AGREE through the base context and read
        // here; when it is already true, init runs at once.
        boolean check_privacy = ECPreferences.getValue(getBaseContext(), "PRIVACY_POLICY_AGREE", false);

        if (!check_privacy) {
            viewBinding.layoutPrivacyPolicy.setVisibility(View.VISIBLE);
            // The flag is saved before init runs, so a later launch skips the layout; the layout
            // is hidden only after init and doOnCreateView have returned.
            viewBinding.btnAgreeConfirm.setOnClickListener(v -> {
                ECPreferences.put(getBaseContext(), "PRIVACY_POLICY_AGREE", true);
                init();
                // 동의 팝업 클릭시
                viewBinding.layoutPrivacyPolicy.setVisibility(View.GONE);
            });
            viewBinding.layoutDetail.setOnClickListener(v -> {
                // 상세보기 팝업 클릭시
                String uri = ECConstants.uriManager.URL_EC_PRIVACY;
                // Opens the privacy policy URL with a plain VIEW intent and leaves the layout
                // visible.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(uri)));
            });
            viewBinding.btnAgreeCancel.setOnClickListener(v -> closePopup());
        } else {
            init();
        }
    }

    private void init() {
        boolean isKr = ECUtil.isKr(this);
        boolean isEn = ECUtil.isEn(this);
        boolean isJp = ECUtil.isJp(this);

        // Push registration applies only to the KR, EN and JP locales; the checks below give EN
        // priority, then JP, then KR, so a device matching both EN and KR uses the EN app id.
        if (isKr || isEn || isJp) {
            String appId = "";
            if (isEn) {
                appId = "YOUR_EN_PUSH_APP_ID";
            } else if (isJp) {
                appId = ECConstants.APP_ID_JP;
            } else {
                appId = ECConstants.APP_ID_KR;
            }
            // 푸시 등록에 대한 플래그 초기화
            ECPreferences.put(context, "PUSH_IS_REGIST", false);
            SPUtil.setSharedPreference(context, "PUSH_IS_REGIST_ID", false);

            // 푸시 토큰이 있을 경우만 등록 요청
            String fcmToken = ECPreferences.getValue(context, "FCM_TOKEN", "");
            // Registration is requested only when an FCM token is already stored; with no token
            // nothing is sent and isSendRegistDevice stays false.
            if (TextUtils.isEmpty(fcmToken)) {
                isSendRegistDevice = false;
                DebugLog.pd("Registration check :: fcmToken is not created [" + appId + "]");
            } else {
                isSendRegistDevice = true;
                DebugLog.pd("Registration check :: request regist [" + appId + "]");
                RetrofitUtil.pushDeviceRegist(this, fcmToken, appId, null);
            }
        }
        Logger.v("SplashLayout", "Init IS_SHOW_SPLASH flag");
        // Reset on every start, right before handing over to the subclass.
        SPUtil.setSharedPreference(this, "IS_SHOW_SPLASH", false);
        // Runs for every locale and both privacy paths; this is where the subclass takes over the
        // start flow.
        doOnCreateView();
    }
}
