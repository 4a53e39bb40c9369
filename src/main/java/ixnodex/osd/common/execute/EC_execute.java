/*
 * Drives the EC function: on start it may open a guide screen, it stores login data handed over by
 * the web side, and it runs the consent flow for position, private-data and push agreement. The
 * consent choice comes either from a dialog (ecFirstDialog) or from a caller's flag
 * (getNewAgreeMentEC). Each choice is sent to the server as an agreement request, and the local
 * flags in File_Setting are written only on a successful response. The outcome is reported through
 * getCheckProcessor().onCheck with one of three service states, and each result method also
 * records the app as launched. An acceptance also starts or stops the PntServiceMonitor depending
 * on BLE support and the agreed flags.
 */
package ixnodex.osd.common.execute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.DebugLog;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.activity.Activity_MainGuide;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Agreement_Set;
import ixnodex.osd.common.pntsdk.PntService;
import ixnodex.osd.common.pntsdk.PntServiceMonitor;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.utils.OUtils;

@SuppressLint("NewApi")
public class EC_execute extends CommonExecute {

    public EC_execute(Context context, Handler handler) {
        super(context, handler);
        OLog.pcslog("EC_execute");

        // PntService's running state is reset and its app state set to false during construction,
        // before start() or any consent flow runs.
        PntService.initRunningState();

        PntService.setAppState(false);
    }


    @SuppressLint("NewApi")
    @Override
    public void start() {
        // The guide step is skipped once the no-retry setting is true. setCurrentFunction runs
        // after both branches, so EC becomes the current function even when no guide is shown.
        if (!File_Setting.getAppGuideNoRetry(getContext())) {
            OLog.pcslog("가이드 보기");
            guideView();
        } else {
            OLog.pcslog("가이드 안보기");
        }

        setCurrentFunction(SERVICE_FUNCTION.EC);
    }

    //웹게 로그인 정보 받기
    @Override
    public void responseLogIn(String id, String pass, int autoLogin, String memtype) {

        //로그인상태 - memtype
        if (!"".equals(id)) {
            // A non-empty id stores the credentials and member type, and an empty id clears them
            // to empty strings with autoLogin 0. A null id takes this first branch, because
            // "".equals(null) is false. Both branches then fall through to resultservice().
            OLog.pcslog("EC_execute : 웹에게 로그인 전송받음");
            File_Setting.putLoginInfo(getContext(), id, pass, autoLogin);
            File_Setting.putMemType(getContext(), memtype);
        } else {
            OLog.pcslog("EC_execute : 웹에게 로그인 id : null");
            File_Setting.putLoginInfo(getContext(), "", "", 0);
            File_Setting.putMemType(getContext(), "");
        }


        //로그인만 하고 넘어옴
        resultservice();
    }


    //비서비스 이동
    @Override
    public void resultnoservice() {
        OLog.pcslog("EC_execute : result_noservice");
        // Reports NO_SERVICE for EC and then records the app as launched. The GO_SERVICE and
        // GO_USER_SERVICE methods below follow the same two steps.
        getCheckProcessor().onCheck(SERVICE_FUNCTION.EC, SERVICE_STATE.NO_SERVICE);

        File_Setting.putAppLaunch(getContext(), true);
    }

    //서비스 이동
    @Override
    public void resultservice() {
        OLog.pcslog("EC_execute : result_service");
        getCheckProcessor().onCheck(SERVICE_FUNCTION.EC, SERVICE_STATE.GO_SERVICE);
        File_Setting.putAppLaunch(getContext(), true);
    }

    //유저 서비스 이동
    @Override
    public void resultserviceuser() {
        OLog.pcslog("EC_execute : result_service_user");
        getCheckProcessor().onCheck(SERVICE_FUNCTION.EC, SERVICE_STATE.GO_USER_SERVICE);
        File_Setting.putAppLaunch(getContext(), true);
    }

    @SuppressLint("NewApi")
    protected void guideView() {
        // The whole decision on opening the guide screen is made in getGatewayInfo.
        getGatewayInfo();

    }


    /**
     * Set to true when the position-agreement notice has not yet been recorded as shown. It
     * decides whether a refusal is sent to the server as all "N". This class only ever sets it to
     * true.
     */
    private boolean shouldSendAgree = false;

    protected void ecFirstDialog() {

        OLog.pcslog("ecFirstDialog no");

        // The flag is computed before the dialog opens, so the refusal handler sees the value that
        // held when the dialog was shown.
        if (!File_Setting.getPositionAgreeShownOnly(getContext())) {
            shouldSendAgree = true;
        }


        // The first listener handles acceptance with whatever the user ticked, and the second
        // handles refusal. Both dismiss the dialog before doing any work.
        DialogSimple.requestDialogLocation(getContext(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OLog.pcslog("ecFirstDialog OK");

                DialogSimple.dismiss(EC_execute.this.getContext());

                try {
                    // The body carries the three agreement strings read from DialogSimple.
                    // Building the body and starting the request both sit inside the try, so any
                    // exception falls back to resultnoservice().
                    String json = JsonBody.setECAgreement(EC_execute.this.getContext(), DialogSimple.getPositionAgreeStr(), DialogSimple.getPrivateAgreeStr(), DialogSimple.getPushAgreeStr());

                    Request_Agreement_Set request_agreement_set = new Request_Agreement_Set(EC_execute.this.getContext(), json, null);
                    request_agreement_set.setConnectionListener(new CommonNT_Request.onConnectionListener() {
                        public void onConnection(Context context, CommonNT_Request.CONNECTION state, CommonNT_Request base, Message msg) {
                            // On success the dialog's boolean answers are saved, bleAutoOn() runs,
                            // and GO_USER_SERVICE is reported before the monitor is started or
                            // stopped. Any other connection state reports NO_SERVICE instead.
                            if (state == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {

                                File_Setting.putPositionInfo(EC_execute.this.getContext(), DialogSimple.getPositionAgree());
                                File_Setting.putPrivateInfo(EC_execute.this.getContext(), DialogSimple.getPrivateAgree());
                                File_Setting.putPushAlarm(EC_execute.this.getContext(), DialogSimple.getPushAgree());

                                bleAutoOn();

                                resultserviceuser();

                                PackageManager pm = EC_execute.this.getContext().getPackageManager();
                                if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                                    OLog.pcslog("EC_execute 지원 단말");
                                    // Monitoring needs both position and private agreement, and
                                    // push plays no part. For example, position=true with
                                    // private=false stops a running monitor. Position=true with
                                    // private=true starts the monitor after its own check,
                                    // whatever push is.
                                    if (!DialogSimple.getPositionAgree() || !DialogSimple.getPrivateAgree()) {
                                        OLog.pcslog("serviceStop");
                                        if (PntServiceMonitor.isMonitoring()) {
                                            PntServiceMonitor.serviceStop(EC_execute.this.getContext());
                                        }
                                    } else {
                                        OLog.pcslog("serviceStartAfterCheck");
                                        PntServiceMonitor.serviceStartAfterCheck(EC_execute.this.getContext(), APP_Constants.WHERE.APPSTARTING);
                                    }

                                } else {
                                    OLog.pcslog("EC_execute 미지원 단말");
                                }

                            } else {
                                resultnoservice();
                            }
                        }
                    });
                    HTTPSManager httpsManager = new HTTPSManager(EC_execute.this.getContext(), EC_execute.this.getHandler(), true, true);
                    httpsManager.execute(request_agreement_set);

                    // The toast is shown right after the request starts, not in its callback, so
                    // it reflects the dialog choices whether or not the server call succeeds. It
                    // gets true only when all three are agreed.
                    boolean positionAgree = DialogSimple.getPositionAgree();
                    boolean privateAgree = DialogSimple.getPrivateAgree();
                    boolean pushAgree = DialogSimple.getPushAgree();

                    OUtils.showPushToast(EC_execute.this.getContext(), positionAgree && privateAgree && pushAgree);
                } catch (Exception e) {
                    OLog.e(e.getMessage());
                    resultnoservice();
                }
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OLog.pcslog("ecFirstDialog no");

                DialogSimple.dismiss(EC_execute.this.getContext());


                // The refusal is sent to the server only when shouldSendAgree was set. In either
                // case NO_SERVICE is reported below and a running monitor is stopped.
                if (shouldSendAgree) {
                    try {
                        String json = JsonBody.setECAgreement(EC_execute.this.getContext(), "N", "N", "N");

                        Request_Agreement_Set request_agreement_set = new Request_Agreement_Set(EC_execute.this.getContext(), json, null);
                        request_agreement_set.setConnectionListener(new CommonNT_Request.onConnectionListener() {
                            public void onConnection(Context context, CommonNT_Request.CONNECTION state, CommonNT_Request base, Message msg) {
                                // Only a successful response clears the three local flags. A
                                // failed one leaves them unchanged and reports nothing.
                                if (state == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {

                                    File_Setting.putPositionInfo(EC_execute.this.getContext(), false);
                                    File_Setting.putPrivateInfo(EC_execute.this.getContext(), false);
                                    File_Setting.putPushAlarm(EC_execute.this.getContext(), false);
                                }
                            }
                        });
                        HTTPSManager httpsManager = new HTTPSManager(EC_execute.this.getContext(), EC_execute.this.getHandler(), true, true);
                        httpsManager.execute(request_agreement_set);

                        // The toast reads the dialog's current booleans, not the "N" values sent
                        // in the request above.
                        boolean positionAgree = DialogSimple.getPositionAgree();
                        boolean privateAgree = DialogSimple.getPrivateAgree();
                        boolean pushAgree = DialogSimple.getPushAgree();

                        OUtils.showPushToast(EC_execute.this.getContext(), positionAgree && privateAgree && pushAgree);
                    } catch (Exception e) {
                        // Here an exception is only logged; resultnoservice() below still runs.
                        OLog.e(e.getMessage());
                    }
                }

                resultnoservice();

                if (PntServiceMonitor.isMonitoring()) PntServiceMonitor.serviceStop(EC_execute.this.getContext());
            }
        });
    }

    public void getAgreeMentEC() {
        // Cancels any request held in the field before the consent dialog opens.
        apiCancel();

        OLog.pcslog("getAgreeMentEC");
        DebugLog.d("@#@#@#!@#@$@$@$#@$@#$@#$@$@#$@#$#@$@#$");

        ecFirstDialog();
    }

    private HTTPSManager httpsManager;

    /**
     * Does nothing while the field is null.
     */
    public void apiCancel() {
        if (httpsManager != null) {
            httpsManager.cancel(true);
        }
    }

    @SuppressLint("NewApi")
    private void getGatewayInfo() {

        // date becomes "Y" only when the current time is before the cutoff parsed below. If
        // parsing fails, minDate stays null and date stays "N", so no guide is opened.
        String date = "N";
        // Day/month/year pattern with the default locale. The single-digit day in the cutoff
        // string still parses, because the parser accepts fewer digits than the pattern shows.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        Date minDate = null;
        try {
            minDate = sdf.parse("1/11/2016");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (minDate != null && new Date().before(minDate)) {
            OLog.pcslog("EC_execute : before 1/11/2016");
            date = "Y";
        } else {
            OLog.pcslog("EC_execute :  after(including today) 1/11/2016");
        }

        // The guide opens only when the context is an Activity, since startActivityForResult needs
        // one, the no-retry setting is false and date is "Y". Its result returns under
        // APP_Constants.REQUEST_GUIDE with the guide URL passed as an extra.
        if (getContext() != null && getContext() instanceof Activity) {
            if (!File_Setting.getAppGuideNoRetry(getContext()) && "Y".equals(date)) {
                OLog.pcslog("EC_execute : guideView");
                Intent mainGuide = new Intent(getContext(), Activity_MainGuide.class);
                mainGuide.putExtra("mainguideurl", OApplication.getInstance().mainguideurl());
                ((Activity) getContext()).startActivityForResult(mainGuide, APP_Constants.REQUEST_GUIDE);
            }
        }
    }


    /**
     * Same outcome as the dialog path, but the choice comes from isSmartstorePermit. true sends
     * "Y" for all three agreements. false sends "N" only when shouldSendAgree is set, and it
     * always reports NO_SERVICE.
     */
    public void getNewAgreeMentEC(final boolean isSmartstorePermit) {


        // Same rule as in ecFirstDialog, computed before the refusal branch reads it.
        if (!File_Setting.getPositionAgreeShownOnly(getContext())) {
            shouldSendAgree = true;
        }

        if (isSmartstorePermit) {
            DebugLog.d("Smart store 동의");

            try {
                // Building and starting the request inside the try means an exception reports
                // NO_SERVICE right away.
                String json = JsonBody.setECAgreement(EC_execute.this.getContext(), "Y", "Y", "Y");
                DebugLog.d("jsonBody: " + json);
                Request_Agreement_Set request_agreement_set = new Request_Agreement_Set(EC_execute.this.getContext(), json, null);
                request_agreement_set.setConnectionListener(new CommonNT_Request.onConnectionListener() {
                    public void onConnection(Context context, CommonNT_Request.CONNECTION state, CommonNT_Request base, Message msg) {
                        if (state == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {

                            // On success all three local flags become true. Unlike the dialog
                            // path, the monitor is started whenever BLE is supported, with no
                            // check of individual flags.
                            File_Setting.putPositionInfo(EC_execute.this.getContext(), true);
                            File_Setting.putPrivateInfo(EC_execute.this.getContext(), true);
                            File_Setting.putPushAlarm(EC_execute.this.getContext(), true);

                            bleAutoOn();

                            resultserviceuser();

                            PackageManager pm = EC_execute.this.getContext().getPackageManager();
                            if (pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                                DebugLog.d("EC_execute 지원 단말");
                                DebugLog.d("serviceStartAfterCheck");
                                PntServiceMonitor.serviceStartAfterCheck(EC_execute.this.getContext(), APP_Constants.WHERE.APPSTARTING);

                            } else {
                                DebugLog.d("EC_execute 미지원 단말");
                            }

                        } else {
                            // A failed agreement request reports NO_SERVICE, and the local flags
                            // are left as they were.
                            resultnoservice();
                        }
                    }
                });
                HTTPSManager httpsManager = new HTTPSManager(EC_execute.this.getContext(), EC_execute.this.getHandler(), true, true);
                httpsManager.execute(request_agreement_set);


            } catch (Exception e) {
                OLog.e(e.getMessage());
                resultnoservice();
            }
        } else {
            DebugLog.d("Smart store 거절");

            // Skipped when shouldSendAgree is false, so then no request is made and only the
            // reporting below runs.
            if (shouldSendAgree) {

                try {
                    String json = JsonBody.setECAgreement(EC_execute.this.getContext(), "N", "N", "N");

                    Request_Agreement_Set request_agreement_set = new Request_Agreement_Set(EC_execute.this.getContext(), json, null);
                    request_agreement_set.setConnectionListener(new CommonNT_Request.onConnectionListener() {
                        public void onConnection(Context context, CommonNT_Request.CONNECTION state, CommonNT_Request base, Message msg) {
                            if (state == CommonNT_Request.CONNECTION.NETWORK_SUCCESS) {

                                File_Setting.putPositionInfo(EC_execute.this.getContext(), false);
                                File_Setting.putPrivateInfo(EC_execute.this.getContext(), false);
                                File_Setting.putPushAlarm(EC_execute.this.getContext(), false);
                            }
                        }
                    });
                    HTTPSManager httpsManager = new HTTPSManager(EC_execute.this.getContext(), EC_execute.this.getHandler(), true, true);
                    httpsManager.execute(request_agreement_set);


                } catch (Exception e) {
                    OLog.e(e.getMessage());
                }
            }
            // NO_SERVICE is reported at once, without waiting for the refusal request to finish,
            // and then any running monitor is stopped.
            resultnoservice();

            if (PntServiceMonitor.isMonitoring()) {

                PntServiceMonitor.serviceStop(getContext());
            }
        }
    }

}
