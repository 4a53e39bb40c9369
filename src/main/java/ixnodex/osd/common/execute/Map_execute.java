/*
 * Handles the MAP function. The constructor opens the bluetooth permission dialog straight away,
 * start() only marks MAP as the current function, and each result method reports MAP with the
 * matching service state. Login data passed from the web is ignored.
 */
package ixnodex.osd.common.execute;

import android.content.Context;
import android.os.Handler;

import ixnodex.common.setting.OLog;

public class Map_execute extends CommonExecute {

    public Map_execute(Context context, Handler handler) {
        super(context, handler);
        OLog.pcslog("Map_execute");

        // Runs during construction, before start(), so the dialog is requested as soon as an
        // instance exists.
        agreeMultiDialog("bluetooth", true);
    }

    @Override
    public void start() {

        setCurrentFunction(SERVICE_FUNCTION.MAP);
    }

    //웹게 로그인 정보 받기
    @Override
    public void responseLogIn(String id, String pass, int autoLogin, String memtype) {

    }

    //비서비스 이동
    @Override
    public void resultnoservice() {
        OLog.pcslog("Map_execute result_noservice");
        getCheckProcessor().onCheck(SERVICE_FUNCTION.MAP, SERVICE_STATE.NO_SERVICE);
    }

    //서비스 이동
    @Override
    public void resultservice() {
        OLog.pcslog("Map_execute result_service");
        getCheckProcessor().onCheck(SERVICE_FUNCTION.MAP, SERVICE_STATE.GO_SERVICE);
    }

    //유저 서비스 이동
    @Override
    public void resultserviceuser() {
        OLog.pcslog("Map_execute result_service_user");
        getCheckProcessor().onCheck(SERVICE_FUNCTION.MAP, SERVICE_STATE.GO_USER_SERVICE);
    }
}
