/*
 * Runs the consent and Bluetooth checks that must pass before a service starts, and leaves the
 * actual start and the handling of each outcome to subclasses through the abstract result methods.
 * agreeMultiDialog fetches the stored agreements from the server, caches them through
 * File_Setting, reads the Bluetooth and GPS state, and hands off to checkDialog. checkDialog
 * either reports a result at once or opens one of the consent dialogs. A dialog's confirm button
 * posts the chosen agreements with Request_Agreement_Set; on a successful response the agreements
 * are persisted and usually resultserviceuser is called, while cancels and failures end in
 * resultnoservice. The Context and Handler set in the constructor are used by every dialog,
 * preference write and HTTPSManager call, so both must be set before any check runs.
 */
package ixnodex.osd.common.execute;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melrorix.dfs.ec.common.util.SPUtil;

import ixnodex.common.setting.APP_Constants;
import ixnodex.common.setting.DebugLog;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.HTTPSManager;
import ixnodex.osd.common.network.data.Data_Agreement_Get;
import ixnodex.osd.common.network.request.CommonNT_Request;
import ixnodex.osd.common.network.request.CommonNT_Request.CONNECTION;
import ixnodex.osd.common.network.request.CommonNT_Request.onConnectionListener;
import ixnodex.osd.common.network.request.JsonBody;
import ixnodex.osd.common.network.request.Request_Agreement_Get;
import ixnodex.osd.common.network.request.Request_Agreement_Set;
import ixnodex.osd.common.pntsdk.PntSDKManager;
import ixnodex.osd.common.pntsdk.PntServiceMonitor;
import ixnodex.osd.common.sharedpre.File_Setting;
import ixnodex.osd.common.ui.dialog.DialogSimple;
import ixnodex.osd.common.utils.OUtils;

/**
 * 서비스 로그인, 시작에 필요한 내용들을 구성
 */
public abstract class CommonExecute {

    /**
     * 서비스 종류.
     */
    public static final class SERVICE_FUNCTION {

        /**
         * These are plain int codes, so they can be passed as servicereqcode to
         * OnCheckProcessor.onCheck and stored in currentFunction; CHANGE is the only negative
         * value.
         */
        public static final int	CHANGE=-1;
        public static final int	DEFAULT = 100;			// 기본
        public static final int	EC 		= 10;			// EC
        public static final int	OSD 	= 11;			// OSD
        public static final int	ENTER	= 12;
        public static final int	MAP 	= 4;
        public static final int WAITTICKET = 3;			// 기다림표
    }

    /**
     * 서비스 동작 상태
     */
    public enum SERVICE_STATE {
        GO_SERVICE,// 서비스 시작
        NO_SERVICE,// 정상 종료(user cancel)로 서비스 시작하지 않아야 하는 경우
        GO_USER_SERVICE,// 가입하지 않아도 시작하는 서비스라면 시작
    }

    /**
     * 체크 프로세서 결과 코드, SERVICE_FUNCTION 에 정의된 코드로 판단, result
     */
    public interface OnCheckProcessor {
        /**
         * servicereqcode carries one of the SERVICE_FUNCTION values, so a listener can tell which
         * service the reported state belongs to.
         */
        void onCheck(int servicereqcode, SERVICE_STATE result);
    }

    /**
     * Every HTTPSManager created here receives this handler when it is constructed, so replacing
     * it with setHandler only affects requests built afterwards.
     */
    private Handler handler; // 바깥 핸들러
    /**
     * Used for dialogs, preference reads and writes, and SDK calls; network callbacks that receive
     * their own context parameter still save preferences through this field via getContext().
     */
    private Context context;
    /**
     * Stays 0 until setCurrentFunction is called, and 0 matches none of the SERVICE_FUNCTION
     * codes.
     */
    private int currentFunction;

    /**
     * Null until setCheckProcessor is called; in this class only the getter reads it.
     */
    private OnCheckProcessor checkProcessor;

    /**
     * Persists the auto-on flag. When the next agreeMultiDialog response arrives, a true flag
     * makes the check switch Bluetooth on directly and count it as available, without asking.
     */
    public void bleAutoOn(){
        File_Setting.putBleAutoSetting(getContext(), true);
    }

    /**
     * When the listener fires, the dialog is dismissed first and then resultnoservice is reported;
     * noServiceAlert below follows the same pattern.
     */
    public void bleNoDeviceDialog() {
        DialogSimple.requestBleNoDevice(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(getContext());
                resultnoservice();
            }
        });
    }

    public void noServiceAlert() {
        DialogSimple.requestNoServiceAlert(getContext(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogSimple.dismiss(getContext());
                resultnoservice();
            }
        });
    }

    /**
     * 
     * @param context
     *            호출할 당시의 context
     * @param handler
     *            응답 받을 핸들러
     */
    public CommonExecute(Context context, Handler handler) {
        // Only context and handler are set here; checkProcessor and currentFunction keep their
        // defaults, and no request or dialog starts.
        setContext(context);
        setHandler(handler);
    }

    /**
     * @return the handler
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * @param handler
     *            the handler to set
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * @return the context
     */
    public Context getContext() {
        return context;
    }

    /**
     * @param context
     *            the context to set
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * @return the checkProcessor
     */
    public OnCheckProcessor getCheckProcessor() {
        return checkProcessor;
    }

    /**
     * @param checkProcessor
     *            the checkProcessor to set
     */
    public void setCheckProcessor(OnCheckProcessor checkProcessor) {
        this.checkProcessor = checkProcessor;
    }

    /**
     * 서비스 시작
     */
    public abstract void start();

    /**
     * <pre>
     * 서비스 시작 전반적인 체크
     * [순서]
     * 1. 개인 정보
     * 2. 가입목적
     * 3. 블루투스/위치
     * </pre>
     * 
     * @param type
     *            broadtype 값
     * @param isPopup
     *            팝업 여부
     */
    public void agreeMultiDialog(final String type, final boolean isPopup) {
        OLog.pcslog("multiDialog");
        try {
            // The request body is built from the context alone; any exception while building it,
            // creating the request or starting it drops to the catch below and becomes
            // resultnoservice.
            String data = JsonBody.getAgreement(getContext());

            Request_Agreement_Get req_Gdata = new Request_Agreement_Get(getContext(), data, null);
            // The listener is attached before execute so that it is in place when the response
            // arrives; it decides the outcome for every status.
            req_Gdata.setConnectionListener(new onConnectionListener() {

                @Override
                public void onConnection(Context context, CONNECTION status, CommonNT_Request ntrequest,
                        Message message) {
                    boolean isPushAgree;
                    boolean isPositionInfoAgree;
                    boolean isPrivateInfoAgree;
                    boolean isPositionAndPrivate;
                    boolean isGps;
                    boolean isBle;

                    // Bluetooth and GPS state are read for every response status, before the
                    // status itself is examined.
                    if (File_Setting.getBleAutoSetting(context)) {
                        // 이전에 블루투스 자동on 을 했다면
                        PntSDKManager.bleon(context);
                        isBle = true;
                    } else {
                        // The saved flag was just read as false, so unless it changes in between,
                        // isBle follows enableBluetooth: it is true when that call returns true,
                        // and otherwise takes the re-read flag.
                        isBle = PntSDKManager.enableBluetooth() ? true : File_Setting.getBleAutoSetting(context);
                    }
                    // isGps is forwarded to checkDialog, but only type, isPopup,
                    // isPositionAndPrivate and isBle decide which branch it takes.
                    isGps = PntSDKManager.gpsCheck(getContext());

                    if (status == CONNECTION.NETWORK_SUCCESS) {
                        OLog.pcslog("getAgreement network success");
                        // A success status with a null result still ends in resultnoservice, in
                        // the else branch below.
                        Data_Agreement_Get responses = (Data_Agreement_Get) ntrequest.getResult();
                        if (responses != null) {
                            String pushAgr = responses.getPushAgree();
                            String posAgr = responses.getPositionInfoAgree();
                            String priAgr = responses.getPrivateInfoAgree();
                            // Only the exact string "Y" counts as agreement. For example, pos "Y"
                            // and pri "N" give isPositionInfoAgree true and isPrivateInfoAgree
                            // false, so isPositionAndPrivate is false.
                            isPushAgree = pushAgr.equals("Y");
                            isPositionInfoAgree = posAgr.equals("Y");
                            isPrivateInfoAgree = priAgr.equals("Y");
                            isPositionAndPrivate = isPositionInfoAgree && isPrivateInfoAgree ? true : false;

                            // The server's answer overwrites the locally cached consents before
                            // any dialog opens, so later reads through File_Setting match what the
                            // server returned.
                            File_Setting.putPositionInfo(getContext(), isPositionInfoAgree);
                            File_Setting.putPrivateInfo(getContext(), isPrivateInfoAgree);
                            File_Setting.putPushAlarm(getContext(), isPushAgree);

                            checkDialog(type, isPopup, isPositionAndPrivate, isGps, isBle);

                        } else {
                            resultnoservice();
                        }
                    } else if (status == CONNECTION.NETWORK_FAIL) {
                        OLog.pcslog("getAgreement NETWORK_FAIL");
                        resultnoservice();
                    } else if (status == CONNECTION.SERVER_FAIL) {
                        OLog.pcslog("getAgreement SERVER_FAIL");
                        resultnoservice();
                    } else {
                        OLog.pcslog("getAgreement FAIL");
                        resultnoservice();
                    }
                }

            });

            HTTPSManager manager = new HTTPSManager(getContext(), getHandler(), false, true);
            manager.execute(req_Gdata);
        } catch (Exception e) {
            OLog.pcslog("getAgreement Exception");
            OLog.e(e.getMessage());
            resultnoservice();
        }

    }

    /**
     * Only the type "bluetooth" leads anywhere. For any other type no dialog opens and none of the
     * result methods is called on this path.
     */
    private void checkDialog(String type, boolean isPopup, boolean isPositionAndPrivate, boolean isGps, boolean isBle) {
        if (type.equals("bluetooth")) {
            // 3-3.블루투스 확인
            checkBlePopup(isPopup, isPositionAndPrivate, isBle);

        }
    }

    /**
     * 블루투스 체크함수
     * 
     * @param isPopup
     * @param isPositionAndPrivate
     * @param isBle
     */
    private void checkBlePopup(boolean isPopup, boolean isPositionAndPrivate, boolean isBle) {
        // With isPopup set, the user gets a dialog to fix whatever is missing. Without it the
        // check is silent and succeeds only when consent and Bluetooth are both already in place;
        // for example, consent true and Bluetooth false gives resultnoservice.
        if (isPopup) {
            // 팝업
            OLog.pcslog("multiDialog type BLUETOOTH isPopup true");
            checkBlePopupPopup(isPositionAndPrivate, isBle);
        } else {
            OLog.pcslog("multiDialog type BLUETOOTH isPopup false");
            if (isPositionAndPrivate && isBle) {
                OLog.pcslog("isPositionAndPrivate && isBle");
                resultservice();
            } else {
                resultnoservice();
            }

        }
    }

    /**
     *  블루투스 팝업내에서 체크
     * @param isPositionAndPrivate
     * @param isBle
     */
    private void checkBlePopupPopup(boolean isPositionAndPrivate, boolean isBle) {
        DebugLog.d("isPositionAndPrivate :" +isPositionAndPrivate+ "\nisBle :" +isBle);
        // The four branches cover every combination of the two flags, so exactly one of them runs.
        // Consent without Bluetooth asks to turn Bluetooth on. Bluetooth without consent takes the
        // stored-flag path. Neither takes the combined path with Bluetooth switch-on and the
        // setAgreement body. Both reports resultservice.
        if (isPositionAndPrivate && !isBle) {
            OLog.pcslog("isPositionInfoAgree && !isBle");
            Ble_No_And_Position_Dialog();

        } else if (!isPositionAndPrivate && isBle) {
            OLog.pcslog("!isPositionInfoAgree && isBle");
            new_Ble_And_Position_No_Dialog();
        } else if (!isPositionAndPrivate && !isBle) {
            OLog.pcslog("!isPositionInfoAgree && !isBle");
            new_Ble_No_And_Position_No_Dialog(true, true);
        } else if (isPositionAndPrivate && isBle) {
            OLog.pcslog("isPositionInfoAgree && isBle");
            resultservice();
        }
    }

    /**
     * 위치/개인정보는 동의되어 있고 블루투스가 꺼져 있을 때 블루투스 팝업 표시
     */
    protected void Ble_No_And_Position_Dialog() {
        // Both buttons dismiss the dialog first and then report a result; no agreement request is
        // sent on either button.
        DialogSimple.requestDialogBle(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OLog.pcslog("Ble_No_And_Position_Dialog ok");
                DialogSimple.dismiss(getContext());
                // If either consent is unchecked, the dialog closes and the result is
                // resultnoservice.
                if (DialogSimple.getPositionAgree() && DialogSimple.getPrivateAgree()) {
                    // Bluetooth is switched on and the auto-on flag is saved, so the next
                    // agreeMultiDialog switches it on without showing this dialog again.
                    PntSDKManager.bleon(context);
                    bleAutoOn();
                    resultserviceuser();

                } else {
                    resultnoservice();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OLog.pcslog("Ble_No_And_Position_Dialog no");
                DialogSimple.dismiss(getContext());
            	resultnoservice();
            }
        });
    }

    /**
     * 블루투스는 켜져 있고 위치/개인정보 동의가 없을 때 위치 동의 팝업 표시 후 동의 API 호출
     */
    protected void Ble_And_Position_No_Dialog() {
        // Confirm sends the consents chosen in the dialog as strings through setAgreement; the
        // cached values change only after the server accepts them.
        DialogSimple.requestDialogLocation(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OLog.pcslog("Ble_And_Position_No_Dialog ok");
                DialogSimple.dismiss(getContext());
                try {
                    // 정책, 위치 정책
                    String data = JsonBody.setAgreement(getContext(),DialogSimple.getPositionAgreeStr(), DialogSimple.getPrivateAgreeStr(), DialogSimple.getPushAgreeStr());

                    Request_Agreement_Set req_Sdata = new Request_Agreement_Set(getContext(), data, null);
                    req_Sdata.setConnectionListener(new onConnectionListener() {
                        @Override
                        public void onConnection(Context context, CONNECTION status, CommonNT_Request ntrequest, Message message) {
                            if (status == CONNECTION.NETWORK_SUCCESS) {
                                File_Setting.putPositionInfo(getContext(), DialogSimple.getPositionAgree());
                                File_Setting.putPrivateInfo(getContext(), DialogSimple.getPrivateAgree());
                                File_Setting.putPushAlarm(getContext(), DialogSimple.getPushAgree());
                                
                                // resultserviceuser runs only when both position and private
                                // consent were given; otherwise a successful response calls no
                                // result method and only the toast below appears.
                                if (DialogSimple.getPositionAgree() && DialogSimple.getPrivateAgree()) {
                                    resultserviceuser();
                                }
                                // The toast flag is true only when all three consents, push
                                // included, were given. For example, position and private yes with
                                // push no gives false, while the service still starts.
                                OUtils.showPushToast(context,
                                        DialogSimple.getPositionAgree() && DialogSimple.getPrivateAgree()
                                                && DialogSimple.getPushAgree());
                                
                            } else {
                                // Any status other than NETWORK_SUCCESS reports resultnoservice
                                // and leaves the cached consents unchanged.
                                resultnoservice();
                            }
                        }
                    });

                    HTTPSManager apimanager = new HTTPSManager(getContext(), getHandler(), true, true);
                    apimanager.execute(req_Sdata);

                } catch (Exception e) {
                    OLog.e(e.getMessage());
                    resultnoservice();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OLog.pcslog("Ble_And_Position_No_Dialog no");
                DialogSimple.dismiss(getContext());
                resultnoservice();
            }
        });
    }


    /**
     * This dialog reports no result to the subclass and controls PntServiceMonitor directly
     * instead. Any running monitor is stopped before the dialog opens, and it is started again
     * only after the server accepts position and private consent.
     */
    protected void checkPositionDialog(){
        if (PntServiceMonitor.isMonitoring()) {
            PntServiceMonitor.serviceStop(getContext());
        }
        DialogSimple.requestDialogLocation(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OLog.pcslog("Ble_And_Position_No_Dialog ok");
                DialogSimple.dismiss(getContext());
                try {
                    // 정책, 위치 정책
                    String data = JsonBody.setAgreement(getContext(),DialogSimple.getPositionAgreeStr(), DialogSimple.getPrivateAgreeStr(), DialogSimple.getPushAgreeStr());

                    Request_Agreement_Set req_Sdata = new Request_Agreement_Set(getContext(), data, null);
                    req_Sdata.setConnectionListener(new onConnectionListener() {
                        @Override
                        public void onConnection(Context context, CONNECTION status, CommonNT_Request ntrequest, Message message) {
                            if (status == CONNECTION.NETWORK_SUCCESS) {
                                File_Setting.putPositionInfo(getContext(), DialogSimple.getPositionAgree());
                                File_Setting.putPrivateInfo(getContext(), DialogSimple.getPrivateAgree());
                                File_Setting.putPushAlarm(getContext(), DialogSimple.getPushAgree());

                                if (DialogSimple.getPositionAgree() && DialogSimple.getPrivateAgree()) {
                                    OLog.pcslog("serviceStartAfterCheck");
                                    // The isMonitoring guard means serviceStartAfterCheck is only
                                    // called when the monitor is not already running.
                                    if (!PntServiceMonitor.isMonitoring()) {
                                        PntServiceMonitor.serviceStartAfterCheck(getContext(), APP_Constants.WHERE.APPSTARTING);
                                    }
                                } else {
                                    OLog.pcslog("serviceStop");
                                    if (PntServiceMonitor.isMonitoring()) {
                                        PntServiceMonitor.serviceStop(getContext());
                                    }
                                }
                                // The expression equals all three consents being true. A single
                                // false, such as push, makes the condition true and so the toast
                                // flag false.
                                OUtils.showPushToast(context, !DialogSimple.getPositionAgree()||!DialogSimple.getPrivateAgree()||!DialogSimple.getPushAgree() ? false : true);

                            } else {
                                // On a failed response the monitor is stopped; the isMonitoring
                                // guard makes this a no-op when nothing is running.
                                if (PntServiceMonitor.isMonitoring()) {
                                    PntServiceMonitor.serviceStop(getContext());
                                }
                            }
                        }
                    });

                    HTTPSManager apimanager = new HTTPSManager(getContext(), getHandler(), true, true);
                    apimanager.execute(req_Sdata);

                } catch (Exception e) {
                    OLog.e(e.getMessage());
                    if (PntServiceMonitor.isMonitoring()) {
                        PntServiceMonitor.serviceStop(getContext());
                    }
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OLog.pcslog("Ble_And_Position_No_Dialog no");
                DialogSimple.dismiss(getContext());
                // Cancel writes no consent and sends no request; it only dismisses the dialog and
                // stops a running monitor.
                if (PntServiceMonitor.isMonitoring()) {
                    PntServiceMonitor.serviceStop(getContext());
                }


            }
        });
    }


    /**
     * 블루투스는 켜져 있고 위치/개인정보 동의가 없을 때
     */
    protected void new_Ble_And_Position_No_Dialog() {
         // 기존에 스마트스토어 서비스로 사용중이던 회원이면 동의 API 호출하고 서비스 시작.
         // -> 약관 다시 안보여줌
         boolean isSmartStoreAgree = SPUtil.getBooleanSharedPreference(context, "SMART_STORE_IS_AGREE", false);
         DebugLog.d("isSmartStoreAgree :" +isSmartStoreAgree);
         // When the stored flag is false, the result is resultnoservice at once and no dialog is
         // shown on this path.
         if(isSmartStoreAgree){
        	  // 위치 정책
	          try {
	        	  
				 // All three consents are sent as "Y" without asking the user.
				 String data = JsonBody.setAgreement(getContext(), "Y","Y","Y");
				 Request_Agreement_Set req_Sdata = new Request_Agreement_Set(getContext(), data, null);
				 req_Sdata.setConnectionListener(new onConnectionListener() {
				     @Override
				     public void onConnection(Context context, CONNECTION status, CommonNT_Request ntrequest, Message message) {
						 if(status == CONNECTION.NETWORK_SUCCESS) {
							 
							 // Local consents become true only after the server accepts the
							 // request, matching the "Y" values that were sent. Bluetooth is not
							 // touched here because this path is reached only when isBle was
							 // already true.
							 File_Setting.putPositionInfo(getContext(), true);
							 File_Setting.putPrivateInfo(getContext(), true);
							 File_Setting.putPushAlarm(getContext(), true);
							 resultserviceuser();
						 }else{
							 resultnoservice();
						 }
				     }
				 });
				 HTTPSManager apimanager = new HTTPSManager(getContext(), getHandler(), true, true);
		         apimanager.execute(req_Sdata);
	          } catch (Exception e) {
		          OLog.e(e.getMessage());
		          resultnoservice();
		      }  
         }else {
        	 resultnoservice();
         }
    }

    /**
     * Ble NO Position NO
     */
    protected void Ble_No_And_Position_No_Dialog(final boolean isBleOn, final boolean isOSD) {

        // Both buttons dismiss the dialog before doing anything else; cancel reports
        // resultnoservice without sending a request.
        DialogSimple.requestDialogLocationBle(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OLog.pcslog("Ble_No_And_Position_No_Dialog ok");
                DialogSimple.dismiss(getContext());
                try {
                    // isOSD picks the request body: setAgreement when true, setECAgreement when
                    // false. Both carry the three consent strings taken from the dialog.
                    String data = isOSD ? JsonBody.setAgreement(getContext(), DialogSimple.getPositionAgreeStr(),
                            DialogSimple.getPrivateAgreeStr(), DialogSimple.getPushAgreeStr())
                            : JsonBody.setECAgreement(getContext(), DialogSimple.getPositionAgreeStr(),
                                    DialogSimple.getPrivateAgreeStr(), DialogSimple.getPushAgreeStr());
                    Request_Agreement_Set req_Sdata = new Request_Agreement_Set(getContext(), data, null);
                    req_Sdata.setConnectionListener(new onConnectionListener() {
                        @Override
                        public void onConnection(Context context, CONNECTION status, CommonNT_Request ntrequest,
                                Message message) {
                            if (status == CONNECTION.NETWORK_SUCCESS) {
                                File_Setting.putPositionInfo(getContext(), DialogSimple.getPositionAgree());
                                File_Setting.putPrivateInfo(getContext(), DialogSimple.getPrivateAgree());
                                File_Setting.putPushAlarm(getContext(), DialogSimple.getPushAgree());

                                // On success resultserviceuser runs whichever consents were
                                // ticked. The auto-on flag is saved even when isBleOn is false, so
                                // the next check will switch Bluetooth on.
                                if (isBleOn) {
                                    PntSDKManager.bleon(getContext());
                                }
                                bleAutoOn();
                                resultserviceuser();

                                OUtils.showPushToast(context,
                                        DialogSimple.getPositionAgree() && DialogSimple.getPrivateAgree()
                                                && DialogSimple.getPushAgree());

                            } else {
                                resultnoservice();
                            }
                        }
                    });

                    HTTPSManager apimanager = new HTTPSManager(getContext(), getHandler(), true, true);
                    apimanager.execute(req_Sdata);

                } catch (Exception e) {
                    OLog.e(e.getMessage());
                    resultnoservice();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OLog.pcslog("Ble_No_And_Position_No_Dialog no");
                DialogSimple.dismiss(getContext());
                resultnoservice();
            }
        });

    }

    /**
     * Ble NO Position NO
     */
    protected void new_Ble_No_And_Position_No_Dialog(final boolean isBleOn, final boolean isOSD) {
        // 기존에 스마트스토어 서비스로 사용중이던 회원이면 동의 API 호출하고 서비스 시작.
        // -> 약관 다시 안보여줌
        boolean isSmartStoreAgree = SPUtil.getBooleanSharedPreference(context, "SMART_STORE_IS_AGREE", false);
        DebugLog.d("isSmartStoreAgree :" +isSmartStoreAgree);
        // Works like new_Ble_And_Position_No_Dialog, but it also chooses the body by isOSD and, on
        // success, switches Bluetooth on when isBleOn is set and saves auto-on. checkBlePopupPopup
        // passes true for both arguments.
        if(isSmartStoreAgree){
            // 위치 정책
            try {

                // Stored consent is sent as "Y" for all three fields, through the body variant
                // selected by isOSD.
                String data = isOSD ? JsonBody.setAgreement(getContext(), "Y","Y","Y")
                        : JsonBody.setECAgreement(getContext(), "Y","Y","Y");
                Request_Agreement_Set req_Sdata = new Request_Agreement_Set(getContext(), data, null);
                req_Sdata.setConnectionListener(new onConnectionListener() {
                    @Override
                    public void onConnection(Context context, CONNECTION status, CommonNT_Request ntrequest, Message message) {
                        if(status == CONNECTION.NETWORK_SUCCESS) {

                            File_Setting.putPositionInfo(getContext(), true);
                            File_Setting.putPrivateInfo(getContext(), true);
                            File_Setting.putPushAlarm(getContext(), true);

                            if (isBleOn) {
                                PntSDKManager.bleon(getContext());
                            }
                            bleAutoOn();
                            resultserviceuser();
                        }else{
                            resultnoservice();
                        }
                    }
                });
                HTTPSManager apimanager = new HTTPSManager(getContext(), getHandler(), true, true);
                apimanager.execute(req_Sdata);
            } catch (Exception e) {
                OLog.e(e.getMessage());
                resultnoservice();
            }
        }else {
            resultnoservice();
        }

    }

    public abstract void responseLogIn(String id, String pw, int resultcode, String msg);

    /**
     * Called after the user acted on a dialog, or after stored consent was sent and accepted.
     * resultservice, by contrast, is reported only when consent and Bluetooth were already in
     * place.
     */
    public abstract void resultserviceuser();

    public abstract void resultservice();

    /**
     * This is the outcome of every cancel, failed request, null response or caught exception in
     * this class, so subclasses must accept being called from both dialog listeners and network
     * callbacks.
     */
    public abstract void resultnoservice();

    public int getCurrentFunction() {
        return currentFunction;
    }

    /**
     * Any int is accepted without checking; callers are expected to pass a SERVICE_FUNCTION code.
     */
    public void setCurrentFunction(int currentFunction) {
        this.currentFunction = currentFunction;
    }
}
