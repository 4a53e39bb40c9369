/*
 * Handles the OSD function. It remembers the last login id in a static field and reruns a start
 * check whenever the web reports a different id. That check either shows a no-BLE dialog that
 * closes the Activity, or opens the bluetooth permission dialog, which is forced on the first
 * check after a login change. Result methods report OSD states and record OSD as launched.
 */
package ixnodex.osd.common.execute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Handler;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.activity.OApplication;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.utils.OUtils;

public class OSD_execute extends CommonExecute {

    /**
     * Static, so it is shared across instances. Each constructor call seeds it with the device
     * UUID from OUtils before any web login arrives.
     */
    private static String currentLoginId;

    public OSD_execute(Context context, Handler handler) {
        super(context, handler);

        currentLoginId = OUtils.getUUid(OApplication.getInstance().getApplicationContext());
        OLog.pcslog("OSD_execute - currentLoginId: " + currentLoginId);
    }

    @Override
    public void start() {
        setCurrentFunction(SERVICE_FUNCTION.OSD);
    }

    @SuppressLint("NewApi")
    private void checkStart(String id, String pass, int autoLogin) {

        if (getContext() != null) {
            PackageManager pm = getContext().getPackageManager();
            if (!pm.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                OLog.pcslog("OSD_execute 미지원 단말");

                // The no-device dialog needs an Activity, since its OK button finishes that
                // Activity. With any other context nothing is shown.
                if (getContext() instanceof Activity) {
                    DialogSimple.requestBleNoDevice(getContext(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DialogSimple.dismiss(getContext());
                            ((Activity) getContext()).finish();
                        }
                    });
                }
            } else {

                // responseLogIn sets the first-check flag to true just before calling here, so a
                // login change passes true. The flag is then cleared, so later checks pass false.
                if (File_Setting.getOsdFirstCheck(getContext())) {
                    OLog.pcslog("OSD_execute 초기 위치 및 블루투스 팝업 제공");
                    agreeMultiDialog("bluetooth", true);

                } else {
                    OLog.pcslog("OSD_execute 위치 및 블루투스 팝업 미제공");
                    agreeMultiDialog("bluetooth", false);
                }

                File_Setting.putOsdFirstCheck(getContext(), false);
            }
        }

        //geofene
        PntSDKManager.geofenceReset();
    }

    //웹게 로그인 정보 받기
    @Override
    public void responseLogIn(String id, String pass, int autoLogin, String memtype) {
        OLog.pcslog("OSD_execute id : " + id + " autoLogin " + autoLogin);
        OLog.pcslog("OSD_execute currentLoginId : " + currentLoginId);
        if (!"".equals(id)) {
            File_Setting.putLoginInfo(getContext(), id, pass, autoLogin);
            File_Setting.putMemType(getContext(), memtype);
        } else {
            File_Setting.putLoginInfo(getContext(), "", "", 0);
            File_Setting.putMemType(getContext(), "");
        }

        // For example, a seeded UUID followed by id "abc" sets the first-check flag and runs
        // checkStart, and "abc" again skips both. An empty id after logout also counts as a
        // change.
        if (!id.equals(currentLoginId)) {
            File_Setting.putOsdFirstCheck(getContext(), true);
            checkStart(id, pass, autoLogin);
        }
        // Updated after the comparison, so the next call compares against this id.
        currentLoginId = id;
    }

    //비서비스 이동
    @Override
    public void resultnoservice() {
        OLog.pcslog("OSD_execute result_noservice");
        getCheckProcessor().onCheck(SERVICE_FUNCTION.OSD, SERVICE_STATE.NO_SERVICE);

        File_Setting.putAppOsdLaunch(getContext(), true);
    }

    //서비스 이동
    @Override
    public void resultservice() {
        OLog.pcslog("OSD_execute result_service");
        getCheckProcessor().onCheck(SERVICE_FUNCTION.OSD, SERVICE_STATE.GO_SERVICE);

        File_Setting.putAppOsdLaunch(getContext(), true);
    }

    //유저 서비스 이동
    @Override
    public void resultserviceuser() {
        OLog.pcslog("OSD_execute result_service_user");
        getCheckProcessor().onCheck(SERVICE_FUNCTION.OSD, SERVICE_STATE.GO_USER_SERVICE);

        File_Setting.putAppOsdLaunch(getContext(), true);
    }
}
