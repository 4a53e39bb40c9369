/*
 * Runs push-registration, messaging and configuration requests against a receiver server over HTTP
 * POST in the background and hands each outcome to a subclass as a string map. runRequest wraps a
 * request-type code and its argument in an AsyncTask on a shared thread pool, and doInBackground
 * dispatches to one private method per type. Each of those methods obtains an auth key through
 * getAuthKey or getAuthKey2, posts form parameters, normalizes the JSON HEADER with checkHeader
 * and writes registration state (PSIDs, CUID, UPNS server URL, cached auth keys) to PushUtils
 * storage. RESULT_CODE is 200 on success, 300 when a method catches an I/O failure, 600 for other
 * errors, and 400 for an auth-key failure; a 400 or 40100 result clears the cached key and sends
 * the request once more. Every other final result reaches taskCompleted on a fresh thread.
 */
package m.client.push.library.service;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import m.client.push.library.PushManager;
import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConstants;
import m.client.push.library.common.PushLog;
import m.client.push.library.common.PushServiceInfo;
import m.client.push.library.common.ReadMessageInfo;
import m.client.push.library.common.SendMessageInfo;
import m.client.push.library.network.PushNetworkManager;
import m.client.push.library.utils.DateUtils;
import m.client.push.library.utils.PushUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReceiverService {
	private static final String TAG = "ReceiverService";

	/**
	 * Receives the final result map of every request that does not end with code 400 or 40100. It
	 * runs on a new plain thread started from onPostExecute, not on the main thread, and it gets a
	 * copy of the task's map. An empty map arrives when the request method returned null or threw
	 * before any result was assigned, for example when getConfigFromServer finds registration
	 * unfinished.
	 */
	public abstract void taskCompleted(Map<String, String> result);
	
	public abstract void registService(Context context, PushServiceInfo serviceInfo);
	public abstract void unRegistService(Context context);
	public abstract void registPushUser(Context context, PushServiceInfo serviceInfo);
	public abstract void unregistPushUser(Context context, PushServiceInfo serviceInfo);
	public abstract void checkOnService(Context context, PushServiceInfo serviceInfo);
	public abstract void updatePushServiceDate(Context context, PushServiceInfo serviceInfo);
	public abstract void getServerConfig(Context context);
	public abstract void getReconnectInfo(Context context);
	
	public abstract void sendMessage(Context context, SendMessageInfo messageInfo);
	
	public abstract void sendSentAck(Context context, ReadMessageInfo mReadMessageInfo);
	public abstract void sendReadAck(Context context, ReadMessageInfo mReadMessageInfo);
	
	public abstract void regGroup(Context context, String groupSeq);
	public abstract void unregGroup(Context context, String groupSeq);
	public abstract void registServiceAndUser(Context context, PushServiceInfo serviceInfo);
	public abstract void initBadgeNo(Context context, JSONObject jsonObject);
	public abstract void reqAppAvlie(Context context, JSONObject jsonObject);
	
	/**
	 * Points at the most recently started request task of this instance. runRequest sets it before
	 * execution, and it is set back to null when a task finishes: in onPostExecute for
	 * auth-failure codes, otherwise after taskCompleted returns. With several tasks in flight it
	 * tracks only the latest one.
	 */
	private AsyncTask<Void, Void, Void> mPushServiceTask = null;
	
	/**
	 * Static, so all instances share it: it holds a REGISTER_SERVICE_AND_USER task from submission
	 * until that task finishes and resets it to null. A second such request started meanwhile
	 * replaces the reference.
	 */
	public static AsyncTask<Void, Void, Void> mPushRegTask = null;
		
	/**
	 * Attempt count for the loop in regPushService, and the fallback for regServiceAndUser when
	 * PushConstants.MAX_ATTEMPTS is not a number. With 2, a failed first attempt sleeps once, and
	 * a second failure is final.
	 */
	private final int DEFAULT_MAX_ATTEMPTS = 2;
    /**
     * Base delay before the first retry. Callers add random.nextInt(1000), so the first sleep lies
     * between 2000 and 2999 ms, e.g. 2000 + 437 = 2437 ms, and the delay doubles after each failed
     * attempt.
     */
    private final int BACKOFF_MILLI_SECONDS = 2000;
    /**
     * Cap of 120000 ms, applied only in regServiceAndUser: starting at 2437 ms the sleeps run
     * 2437, 4874, 9748, 19496, 38992, 77984, then 155968 is cut to 120000 and stays there.
     */
    private final int MAX_BACKOFF_MILLI_SECONDS = 60000*2;
    /**
     * Supplies the 0 to 999 ms jitter added to each initial backoff.
     */
    private final Random random = new Random();
	
    /**
     * Auth key of the latest request. Every request method except the two ack senders and the
     * REGISTERED_PUSHSERVICE shortcut overwrites it from getAuthKey or getAuthKey2 before building
     * its AUTHKEY parameter, and getAuthKey() and setAuthKey expose it. regPushUser,
     * unregPushUser, getConfigFromServer and reAllocateUpns carry on after a failed fetch, so
     * their AUTHKEY parameter is whatever value this field already held.
     */
    private String mAuthKey = "";
    
    //request types
	public final int IS_REGISTERED_SERVICE = 0;
	/**
	 * The request-type codes are compile-time constants, which lets them serve as case labels in
	 * the switch in runRequest even though they are instance fields; every value must stay
	 * distinct for the switch to compile.
	 */
	public final int REGISTER_PUSHSERVICE = 1;
	public final int UPDATE_PUSHSERVICE = 2;
	public final int UNREG_PUSHSERVICE = 3;
	public final int REGISTER_USER = 4;
	public final int UNREGISTER_USER = 5;
	public final int SENT_MSG_ACK = 6;
	public final int READ_MSG_ACK = 7;
	public final int SEND_MESSAGE = 8;
	public final int GET_SERVER_CONFIG = 9;
	public final int REG_GROUP = 10;
	public final int UNREG_GROUP = 11;
	public final int REGISTERED_PUSHSERVICE = 12;
	public final int REGISTER_SERVICE_AND_USER = 13;
	public final int INITBADGENO = 14;
	public final int REQ_APPALIVE = 15;
	public final int GET_RECONNECT_INFO = 16;
	/**
	 * Static counter, raised each time an auth failure schedules a resend and set back to 0 when a
	 * resent task finishes its background work.
	 */
	static int retryCount = 0;
	
	/**
	 * Shared pool for all request tasks on API 11 and later, built once in the static block below.
	 */
	static Executor taskExecutor;
    
    
	static {
        // Core size 5, maximum 50, 60 s keep-alive. Because the LinkedBlockingQueue is unbounded,
        // ThreadPoolExecutor queues new tasks once five threads are busy instead of creating more
        // threads, so at most five requests run at the same time.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(5,
                50, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Lets the five core threads also end after 60 idle seconds, so the pool holds no threads
        // between bursts of requests.
        executor.allowCoreThreadTimeOut(true);
        taskExecutor = executor;
	}
	
	
	/**
	 * Protected entry point: starts a first attempt, which may resend itself once when the result
	 * is an auth failure.
	 */
	protected void runRequest(final Context context, final Object object, final int requestType){
		runRequest(context, object, requestType, false);
	}

	/**
	 * Builds and starts one background task for requestType with object as its argument; isRetry
	 * marks a resend, so one request produces at most two runs. The expected class of object
	 * depends on the type: PushServiceInfo for service and user calls, SendMessageInfo,
	 * ReadMessageInfo, a String group sequence, a JSONObject, or nothing for the config and
	 * reconnect calls. Exceptions while creating or starting the task only go to
	 * Logger.getTraceLog.
	 */
	private void runRequest(final Context context, final Object object, final int requestType, final boolean isRetry){
		try {
			AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
				// Per-task state, filled in doInBackground and read in onPostExecute. resultCode
				// starts at "200", so a task whose result stays null is reported as success with
				// an empty map.
				Map<String,String> result = null;
				String resultCode = "200";
				String resultMessage = "";
				
				@Override
				protected Void doInBackground(Void... params) {
					
					try {
						switch (requestType) {
							// Checks the server-side registration and repairs it: ISREGISTER N
							// clears the CUID on the passed PushServiceInfo and registers again,
							// replacing the check result with the registration result. ISREGISTER
							// C turns the code into 500 with no further call, and any other code
							// from the check is returned unchanged.
							case IS_REGISTERED_SERVICE:
								result = checkOnPushService(context, object);
								if(result.get("RESULT_CODE").equals("200") || result.get("RESULT_CODE").equals("0000")){
									if(result.get("ISREGISTER").equals("N")){
										//unregisted
										Logger.e("is register : N ==> re register push service");
										PushServiceInfo serviceInfo = (PushServiceInfo)object;
										serviceInfo.setCuid("");
										
										// regPushService sees the now empty CUID and therefore
										// registers as GUEST.
										result = regPushService(context, serviceInfo);
									}else if(result.get("ISREGISTER").equals("C")){
										Logger.w("사용자 재등록 필요 ");
										result.put("RESULT_CODE", "500");
									}
								}
								break;
								
							case REGISTER_PUSHSERVICE:
								Logger.i("REGISTER_PUSHSERVICE");
								result = regPushService(context, object);
								break;
								
							case UPDATE_PUSHSERVICE:
								//재 등록 처리 
								PushServiceInfo serviceInfo = (PushServiceInfo)object;
								serviceInfo.setPsid(serviceInfo.getPsid());
								
								// An update runs the full registration again with the same
								// PushServiceInfo.
								result = regPushService(context, serviceInfo);
								break;
								
							case UNREG_PUSHSERVICE:
								result = unregPushService(context, object);
								
								break;
								
							case REGISTER_USER:
								result = regPushUser(context, object);
								break;
								
							case UNREGISTER_USER:
								result = unregPushUser(context, object);
								break;
								
							case SENT_MSG_ACK:
								result = sentMsgAck(context, object);
								break;
								
							case READ_MSG_ACK:
								result = readMsgAck(context, object);
								break;
								
							case SEND_MESSAGE:
								result = sendMsg(context, object);
								break;
								
							case GET_SERVER_CONFIG:
								result = getConfigFromServer(context);
								break;
							case REG_GROUP:
								result = regGroup(context, object);
								break;
							case UNREG_GROUP:
								result = unregGroup(context, object);
								break;
							// result is always still null at this point, so a fresh map is created
							// and success is reported without contacting the server.
							case REGISTERED_PUSHSERVICE:
								//해당 pnsid이외에 다른 pnsid를 등록한경우 본 플랫폼은 등록된 상태임을 전달
								if(result == null) {
									result = new HashMap<String,String>();
								}
								result.put("RESULT_CODE", "200");
								result.put("RESULT_MSG", "SUCCESS");
								break;
							case REGISTER_SERVICE_AND_USER:
								result = regServiceAndUser(context, object);
								break;
							case INITBADGENO:
								// The argument is passed on uncast; initBadgeNo casts it to
								// JSONObject itself.
								result = initBadgeNo(context, object);
								break;
							case REQ_APPALIVE:
								// An argument that is not a JSONObject throws ClassCastException
								// here, which the catch below logs, leaving result null.
								result = reqAppAlive(context, (JSONObject)object);
								break;
							case GET_RECONNECT_INFO:
								result = reAllocateUpns(context);
								break;
							// An unknown type only logs the number; result stays null and the
							// subclass later receives an empty map with the default code 200.
							default:
								Logger.e(":::::::::::::" +requestType);
								break;
						}
					} catch (Exception e) {
						// Any exception from the dispatched method, including a wrong argument
						// class, lands here. result keeps whatever was assigned before the throw,
						// usually null, and when PushUtils.mIsSendLog is set the stack trace is
						// also sent through LogNetworkManager.
						Logger.e("error : network fail");
						
						if(PushUtils.mIsSendLog){
							LogNetworkManager manager = LogNetworkManager.getInstance(context);
							manager.sendErrorLog(Logger.getTraceLog(e));
						}
					}

					// Only a non-null result replaces the default "200" code and empty message.
					if(result!=null){
						resultCode = result.get("RESULT_CODE");
						resultMessage= result.get("RESULT_MSG");
					}
					
					// A 400 or 40100 result clears the cached auth key and resends the same request
					// exactly once. The resent request is marked as a retry and is not resent again.
					if(!isRetry){
						// Trace: a first REG_GROUP run whose key fetch fails returns 400; the cast
						// below then fails because the argument is a String, so the catch clears
						// both cached keys and resends once with isRetry true.
						if(resultCode != null && (resultCode.equals("400") || resultCode.equals("40100"))){
							//인증키 재발급
							try{
								// Chooses which cached key to clear from the request's
								// PushServiceInfo: a null PNSID clears both, GCM clears
								// GCM_AUTHKEY, and any other value clears UPNS_AUTHKEY.
								PushServiceInfo info = (PushServiceInfo)object;
								
								if(info.getPnsid() != null){
									String pnsName = "UPNS_AUTHKEY";
									if(info.getPnsid().equals("GCM")){
										pnsName = "GCM_AUTHKEY";
									}							
									PushUtils.setVariable(context, pnsName, "");
								}else{
									PushUtils.setVariable(context, "GCM_AUTHKEY", "");
									PushUtils.setVariable(context, "UPNS_AUTHKEY", "");
								}
								
								// The resend is a separate task on the pool. This task still
								// finishes normally, and its own onPostExecute sees the auth code,
								// so it skips taskCompleted and leaves reporting to the resend.
								runRequest(context, object, requestType, true);
								retryCount++;
								
							}catch(Exception e){
								// Reached when object is not a PushServiceInfo, e.g. the String of
								// REG_GROUP or a SendMessageInfo: both cached keys are cleared
								// before the single resend.
								PushUtils.setVariable(context, "GCM_AUTHKEY", "");
								PushUtils.setVariable(context, "UPNS_AUTHKEY", "");
								
								runRequest(context, object, requestType, true);
								retryCount++;
							}
							
						}
					}else{
						// On a resend the counter returns to 0 whatever the outcome, and a resend
						// that again ends in 400 or 40100 is not sent a third time.
						retryCount = 0;
					}
					
					return null;
				}
				
				@Override
				protected void onPostExecute(Void args) {
					// Auth-failure codes end here without taskCompleted, both on a first run,
					// whose resend reports instead, and on a resend; only the task references are
					// released.
					if(resultCode.equals("400") || resultCode.equals("40100")){

						mPushServiceTask = null;
						if(requestType == REGISTER_SERVICE_AND_USER){
							mPushRegTask = null;
						}
						
					}else{					
						// A null result still reaches taskCompleted, as an empty map.
						if(result==null) result = new HashMap<String,String>();
							
						final Map<String,String> copy = new HashMap<String,String>();
						copy.putAll(result);
						
						// taskCompleted runs on a new thread instead of the main thread that
						// onPostExecute uses, and the task references are cleared only after it
						// returns.
						new Thread(){
							public void run() {
								
								taskCompleted(copy);
								
								mPushServiceTask = null;
								if(requestType == REGISTER_SERVICE_AND_USER){
									mPushRegTask = null;
								}
								
							}
						}.start();
						
					}
				};
			};
			

			// Both references are set before execution, so they are non-null for the whole life of
			// the task.
			mPushServiceTask = task;
			if(requestType == REGISTER_SERVICE_AND_USER){
				mPushRegTask = task;
			}
			

			// use multi thread for all platform from API LEVEL 11
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(taskExecutor);
			} else {
				task.execute();
			}
			
			
		} catch (Exception e) {
			Logger.getTraceLog(e);
		}
	}

	/**
	 * Normalizes a JSON response into resultMap: RESULT_CODE is copied trimmed from HEADER, with
	 * "0000" rewritten to "200", and BODY is stored as JSON text only when it is an object,
	 * because optJSONObject returns null for an array. RESULT_MSG is never touched. Invalid JSON
	 * only prints a stack trace and leaves the map unchanged, while a response with no HEADER
	 * object throws from header.optString to the caller, whose catch then records 600.
	 */
	private void checkHeader(final String result, Map<String, String> resultMap) {

		try {
			JSONObject jsonObj = new JSONObject(result);
			JSONObject header = jsonObj.optJSONObject("HEADER");

			String getResult = header.optString("RESULT_CODE").trim();

			resultMap.put("RESULT_CODE", getResult);

			if (getResult.equals("0000")) {
				resultMap.put("RESULT_CODE", "200");
			}

			JSONObject body = jsonObj.optJSONObject("BODY");
			if(body != null){
				resultMap.put("BODY", body.toString());
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	//푸시 서비스 정보가 클라우드 서버에 정상적으로 등록이 되어있는지 확인한다.
	private Map<String, String> checkOnPushService(Context context, Object object){
		
		// Starts from 200, SUCCESS and ISREGISTER Y, so only a server answer changes them. A
		// failed key fetch returns 400 at once, which makes runRequest clear the cached key and
		// repeat the check.
		PushServiceInfo serviceInfo = (PushServiceInfo)object;
		// Unlike registration, this check uses the URL carried by serviceInfo and ignores the
		// stored RECEIVER_SERVER_URL.
		String receiverServerUrl = serviceInfo.getReceivertServerUrl();
		//서비스 여부 등록 확인
		final String METHOD_NAME = "rcv_get_service.ctl";

		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		resultMap.put("ISREGISTER", "Y");
		
		try {
			mAuthKey = getAuthKey(context, serviceInfo.getCuid(), 
				serviceInfo.getPsid(), 
				serviceInfo.getReceivertServerUrl(), 
				serviceInfo.getPnsid());
		
		} catch (Exception e) {
			resultMap.put("RESULT_CODE", "400");
			String msg = "인증키 오류: " + e.getMessage();
			resultMap.put("RESULT_MSG", msg);
			return resultMap;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("AUTHKEY", mAuthKey);

		params.put("PSID", serviceInfo.getPsid());
		params.put("APP_ID", serviceInfo.getAppId());
		params.put("CUID", serviceInfo.getCuid());
		params.put("DEVICE_ID", serviceInfo.getDeviceId());
		params.put("DEVICE_TYPE", serviceInfo.getDeviceType());
		params.put("PNSID", serviceInfo.getPnsid());
		params.put("KEY_DUMY", serviceInfo.getP_Dumy());
		
		// Device fields get their own try so that a failure reading the app version still lets the
		// request go out, with all three fields set to UNKNOWN; APNS_MODE is only sent when
		// nothing failed.
		try{			
			params.put("DEVICE_MD", Build.MODEL);
			params.put("OS_VER", String.valueOf(Build.VERSION.SDK_INT));
			params.put("APP_VER", PushUtils.getApplictionVersion(context));
			params.put("APNS_MODE", "UNKNOWN");
		}catch(Exception e){
			params.put("DEVICE_MD", "UNKNOWN");
			params.put("OS_VER", "UNKNOWN");
			params.put("APP_VER", "UNKNOWN");
		}

		try {
			PushNetworkManager manager = new PushNetworkManager();
			// Timeout comes from the stored KEY_RECEIVER_SERVER_TIMEOUT, 10000 when unset; every
			// request method except sentMsgAck sets it this way.
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);
			
			// checkHeader fills RESULT_CODE first; the Gson parse below reads the same response
			// again and overrides the code on a non-0000 answer.
			checkHeader(result, resultMap);
			
			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();

			JsonObject header = jsonObject.getAsJsonObject("HEADER");
			JsonArray bodyArray = jsonObject.getAsJsonArray("BODY");
			
			DateUtils dateUtils = new DateUtils();
			
			if(header.get("RESULT_CODE").getAsString().trim().equals("0000")){
					
				// Only the first BODY element is read, so here BODY must be a non-empty array.
				JsonObject bodyObj = bodyArray.get(0).getAsJsonObject();
				
				// Y and C both keep the PSID: the one passed in, or the stored PSID of the same
				// PNS when it is empty, is written back, and the first eight characters of
				// getCurrentTime2 go under storage key "0". C additionally reports ISREGISTER C.
				if(bodyObj.get("ISREGISTERED").getAsString().equals("Y")){
					
					String psid = serviceInfo.getPsid();
					if(TextUtils.isEmpty(psid)){
						psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
						
						if(serviceInfo.getPnsid().equals("GCM")){
							psid = PushUtils.getStringFromStorage("GCM_PSID", context);
						}
					}
					
					if(serviceInfo.getPnsid().equals("GCM")){
						PushUtils.setStringToStorage("GCM_PSID", psid, context);
						String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
						PushUtils.setStringToStorage("0", nowDay,  context);
						
					}else{
						PushUtils.setStringToStorage("UPNS_PSID", psid, context);
						String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
						PushUtils.setStringToStorage("0", nowDay,  context);
					}
				}else if(bodyObj.get("ISREGISTERED").getAsString().equals("C")){
					
					String psid = serviceInfo.getPsid();
					if(TextUtils.isEmpty(psid)){
						psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
						
						if(serviceInfo.getPnsid().equals("GCM")){
							psid = PushUtils.getStringFromStorage("GCM_PSID", context);
						}
					}
					
					if(serviceInfo.getPnsid().equals("GCM")){
						PushUtils.setStringToStorage("GCM_PSID", psid, context);
						String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
						PushUtils.setStringToStorage("0", nowDay,  context);
						
					}else{
						PushUtils.setStringToStorage("UPNS_PSID", psid, context);
						String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
						PushUtils.setStringToStorage("0", nowDay,  context);
					}
					
					resultMap.put("ISREGISTER", "C");
					
				}else{
					//등록되어 있지 않은 경우
					if(serviceInfo.getPnsid().equals("GCM")){
						// Any other ISREGISTERED value clears the stored PSID of this PNS and sets
						// key "0" to "0", then reports N so that runRequest registers again.
						PushUtils.setStringToStorage("0", "0", context);
						PushUtils.setStringToStorage("GCM_PSID", "", context);
					}else{
						PushUtils.setStringToStorage("0", "0", context);
						PushUtils.setStringToStorage("UPNS_PSID", "", context);
					}
					resultMap.put("ISREGISTER", "N");
				}
				
			}else{
				// RESULT_BODY is copied with toString, so a JSON string keeps its surrounding
				// quote marks; this pattern repeats in every method below.
				resultMap.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
				resultMap.put("RESULT_MSG", header.get("RESULT_BODY").toString());
			}
		}catch (IOException ioe) {
			// An IOException from the post becomes 300; anything else, such as a missing HEADER,
			// BODY or ISREGISTERED member, becomes 600.
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", ioe.getMessage());
		} catch (Exception e) {
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", e.getMessage());
		}

		return resultMap;
	}
	
	/**
	 * Returns the cached auth key for the PNS, or fetches one from asking_authorization.ctl when
	 * the cache is empty. Keys are cached per PNS in the PushUtils variables GCM_AUTHKEY and
	 * UPNS_AUTHKEY, so one fetch serves later requests until something clears the variable. Any
	 * failure clears that cache entry and rethrows with the original message only; callers turn
	 * this into 400 or 600.
	 */
	private String getAuthKey(Context context, final String cuid, final String psid, final String receiverUrl, String pnsid) throws Exception{

		final String METHOD_NAME="asking_authorization.ctl";
		String posturl = receiverUrl + METHOD_NAME;
		
		// CUID sent for the key: "TMP0GUEST" when there is no PSID yet, "GUEST" when the CUID is
		// null or blank, otherwise the CUID as given; e.g. psid "p1" with cuid "  " sends GUEST.
		String _cuid = "", _psid = psid;
		if(TextUtils.isEmpty(psid)){
			_cuid = "TMP0GUEST";
		}else if(cuid == null || cuid.trim().equals("")){
			_cuid = "GUEST";
		}else {
			_cuid = cuid;
		}
		
		if(TextUtils.isEmpty(_cuid)){
			_cuid = "GUEST";
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("CUID", _cuid);
		params.put("PSID", _psid);
		params.put("APP_ID", PushUtils.getAppId(context));

		// GCM selects GCM_AUTHKEY; every other PNSID shares UPNS_AUTHKEY.
		String varName = "UPNS_AUTHKEY";
		
		if(pnsid.equals("GCM")){
			varName = "GCM_AUTHKEY";
		}
		
		String authKey = PushUtils.getVariable(context, varName, "");
		
		try {
			// A non-empty cached key is returned as stored, without any network call.
			if(authKey == null || authKey.equals("")){
				PushNetworkManager manager = new PushNetworkManager();
				int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
				manager.setTimeout(timeout);
				
				String result = manager.post(posturl, params, context);
								
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
				
				JsonObject header = jsonObject.getAsJsonObject("HEADER");
				JsonArray bodyArray = jsonObject.getAsJsonArray("BODY");
				
				JsonObject bodyObj = bodyArray.get(0).getAsJsonObject();
				
				// BODY is indexed before the code is checked. A non-0000 answer clears the cache
				// and throws with the JSON text of RESULT_BODY as the message.
				if(header.get("RESULT_CODE").getAsString().equals("0000")){
					
					PushUtils.setVariable(context, varName, bodyObj.get("AUTHKEY").getAsString());

					return bodyObj.get("AUTHKEY").getAsString().trim();
				}else{
					PushUtils.setVariable(context, varName, "");
					throw new Exception(header.get("RESULT_BODY").toString());
				}
			}else{
				return authKey;
			}
		} catch (Exception e) {
			// Every failure, including the one thrown just above, passes through here: the cache
			// entry is cleared again and a plain Exception with the same message is thrown.
			PushUtils.setVariable(context, varName, "");
			throw new Exception(e.getMessage());
		}
	}

	/**
	 * 인증키 요청 (PSID가 없으면 CUID 앞에 TMP0을 붙임)
	 */
	private String getAuthKey2(Context context, final String cuid, final String psid, final String receiverUrl, String pnsid) throws Exception{

		// Same cache and fetch rules as getAuthKey, and used only by regServiceAndUser. The single
		// difference is the CUID sent when PSID is empty, e.g. cuid "abc" gives "TMP0abc" where
		// getAuthKey would send "TMP0GUEST".
		final String METHOD_NAME="asking_authorization.ctl";
		String posturl = receiverUrl + METHOD_NAME;
		
		String _cuid = "", _psid = psid;
		if(TextUtils.isEmpty(psid)){
			_cuid = "TMP0" + cuid;
		}else if(cuid == null || cuid.trim().equals("")){
			_cuid = "GUEST";
		}else {
			_cuid = cuid;
		}
		
		if(TextUtils.isEmpty(_cuid)){
			_cuid = "GUEST";
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("CUID", _cuid);
		params.put("PSID", _psid);
		params.put("APP_ID", PushUtils.getAppId(context));

		String varName = "UPNS_AUTHKEY";
		
		if(pnsid.equals("GCM")){
			varName = "GCM_AUTHKEY";
		}
		
		String authKey = PushUtils.getVariable(context, varName, "");
		
		try {
			if(authKey == null || authKey.equals("")){
				PushNetworkManager manager = new PushNetworkManager();
				int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
				manager.setTimeout(timeout);
				
				String result = manager.post(posturl, params, context);
								
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
				
				JsonObject header = jsonObject.getAsJsonObject("HEADER");
				JsonArray bodyArray = jsonObject.getAsJsonArray("BODY");
				
				JsonObject bodyObj = bodyArray.get(0).getAsJsonObject();
				
				if(header.get("RESULT_CODE").getAsString().equals("0000")){
					
					PushUtils.setVariable(context, varName, bodyObj.get("AUTHKEY").getAsString());

					return bodyObj.get("AUTHKEY").getAsString().trim();
				}else{
					PushUtils.setVariable(context, varName, "");
					throw new Exception(header.get("RESULT_BODY").toString());
				}
			}else{
				return authKey;
			}
		} catch (Exception e) {
			PushUtils.setVariable(context, varName, "");
			throw new Exception(e.getMessage());
		}
	}
	
	
	//푸시 등록 요청 메소드
	private Map<String, String> regPushService(final Context context, Object object){
		// A GCM request without a token fails with 600 before any network call. A non-GCM request
		// that already has a PSID skips the server and reports success; any other request is
		// posted with up to DEFAULT_MAX_ATTEMPTS tries.
		PushServiceInfo serviceInfo = (PushServiceInfo)object;
		
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		if(TextUtils.isEmpty(serviceInfo.getPsid()) && serviceInfo.getPnsid().equals("GCM")){
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"token is empty\"");
			return resultMap; 
		}
		PushLog.i(TAG,"registering device (regId = " + serviceInfo.getPsid() + ")");

		String receiverServerUrl = serviceInfo.getReceivertServerUrl();
		
		final String METHOD_NAME="rcv_register_service.ctl";
		
		// A stored RECEIVER_SERVER_URL wins over the URL in serviceInfo, which serves only as the
		// default; serverUrl keeps the base URL for the auth-key call.
		receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, receiverServerUrl);
		String serverUrl = receiverServerUrl;
		
		receiverServerUrl += METHOD_NAME;
		
		String cuid = serviceInfo.getCuid();
		
		// A registration with no PSID or no CUID is made as GUEST, and the same value is sent in
		// the CUID parameter.
		if(TextUtils.isEmpty(cuid) || TextUtils.isEmpty(serviceInfo.getPsid())){
			cuid = "GUEST";
		}
		
		try {
			mAuthKey = getAuthKey(context, cuid, serviceInfo.getPsid(), serverUrl, serviceInfo.getPnsid());
		} catch (Exception e) {
			// Returning 400 makes runRequest clear the cached key and run the whole registration
			// once more.
			resultMap.put("RESULT_CODE", "400");
			String msg = "인증키 오류: " + e.getMessage();
			resultMap.put("RESULT_MSG", msg);
			return resultMap;
		}
		
		// The server is contacted for GCM, or for any PNS that has no PSID yet.
		if(serviceInfo.getPnsid().equals("GCM") || serviceInfo.getPsid()==null || serviceInfo.getPsid().equals("")){
			Map<String, String> params = new HashMap<String, String>();
			params.put("AUTHKEY", mAuthKey);

			params.put("APP_ID", serviceInfo.getAppId());
			params.put("CUID", cuid);
			params.put("DEVICE_ID", serviceInfo.getDeviceId());
			params.put("DEVICE_TYPE", serviceInfo.getDeviceType());
			params.put("PNSID", serviceInfo.getPnsid());
			params.put("PSID",     serviceInfo.getPsid());
			params.put("KEY_DUMY", serviceInfo.getP_Dumy());
			params.put("CNAME",    serviceInfo.getCname());

			try{			
				params.put("DEVICE_MD", Build.MODEL);
				params.put("OS_VER", String.valueOf(Build.VERSION.SDK_INT));
				params.put("APP_VER", PushUtils.getApplictionVersion(context));
			}catch(Exception e){
				params.put("DEVICE_MD", "UNKNOWN");
				params.put("OS_VER", "UNKNOWN");
				params.put("APP_VER", "UNKNOWN");
			}

			// Jitter is drawn once per call; later sleeps double this value.
			long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);

			// Only exceptions lead to another attempt; any parsed answer, success or not, breaks
			// out of the loop. With two attempts: fail, sleep about 2 to 3 s, try again, and on a
			// second failure record 600.
			for (int i = 1; i <= DEFAULT_MAX_ATTEMPTS; i++) {

				try {

					PushLog.d(TAG, "Attempt #" + i + " to register");
					
					PushNetworkManager manager = new PushNetworkManager();
					int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
					manager.setTimeout(timeout);
					
					String result = manager.post(receiverServerUrl, params, context);

					PushLog.d(TAG,"#### 푸쉬서비스 등록 요청 응답값:" +result);

					checkHeader(result, resultMap);

					JsonParser jsonParser = new JsonParser();
					JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();

					JsonObject header = jsonObject.getAsJsonObject("HEADER");
					JsonArray bodyArray = jsonObject.getAsJsonArray("BODY");
					
					if(header.get("RESULT_CODE").getAsString().trim().equals("0000")){
						
						JsonObject bodyObj = bodyArray.get(0).getAsJsonObject();
						
						// AUTHKEY and PSID must be present in the first BODY element; a missing
						// one throws and counts as a failed attempt.
						String authKey = bodyObj.get("AUTHKEY").getAsString();
						String psid = bodyObj.get("PSID").getAsString();
						
						DateUtils dateUtils = new DateUtils();
						
						// GCM stores the token it sent as its PSID, while UPNS stores the PSID
						// assigned by the server.
						if(serviceInfo.getPnsid().equals("GCM")){
							PushUtils.setStringToStorage("GCM_PSID",    serviceInfo.getPsid(), context); 
							String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
							
							PushUtils.setStringToStorage("0", nowDay,  context);
							
						}else if(PushUtils.isUpns(serviceInfo.getPnsid())){
							
							// The previous UPNS PSID is read before being overwritten so the
							// reconnect choice below can see whether it changed.
							String oldPsid = PushUtils.getStringFromStorage(
									"UPNS_PSID", context.getApplicationContext(), null);
							PushUtils.setStringToStorage("UPNS_PSID", psid, context.getApplicationContext());
							
							String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
							
							PushUtils.setStringToStorage("0", nowDay,  context);
							
							String upsIpAddress = null;
							if(bodyObj.has("UPNSIP")) {
								upsIpAddress = bodyObj.get("UPNSIP").getAsString();
							}
							
							String upnsPort = null;
							if(bodyObj.has("PORT")) {
								upnsPort = bodyObj.get("PORT").getAsString();
							}
							
							String preUpsIpAddress = null;
							if(bodyObj.has("PRE_UPNSIP")) {
								preUpsIpAddress = bodyObj.get("PRE_UPNSIP").getAsString();
							}
							
							String preUpnsPort = null;
							if(bodyObj.has("PRE_PORT")) {
								preUpnsPort = bodyObj.get("PRE_PORT").getAsString();
							}
							
							PushLog.i("UPNS IP", "upnServerUrl " + "tcp://" + upsIpAddress + ":" + upnsPort);
							PushLog.i("UPNS IP", "preUpnServerUrl " + "tcp://" + preUpsIpAddress + ":" + preUpnsPort);
							
							if(upsIpAddress != null && upnsPort != null) {
								String newIpAddress = upsIpAddress.replaceAll("tcp://", "").replaceAll("tcp//", "");
								
								String upnsServerUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", context, null);
								PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://" + newIpAddress + ":" + upnsPort, context);
								final String finalPreUpsUrl = "tcp://" + preUpsIpAddress + ":" + preUpnsPort;
								
								if(TextUtils.isEmpty(upnsServerUrl)) {
									PushLog.e("UPNS IP", "#### call startPushService");
									PushManager.getInstance().startPushService(context);
									
								} else if(!TextUtils.isEmpty(oldPsid) && !oldPsid.equals(psid)) {
									PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_PSID)");
									UPNSJobService.getInstance().actionReconnect(context, "CHANGED_PSID", finalPreUpsUrl);
									
								} else if(!upnsServerUrl.equals("tcp://" + newIpAddress + ":" + upnsPort)) {
									PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_UPNS_URL)");
									UPNSJobService.getInstance().actionReconnect(context, "CHANGED_UPNS_URL", finalPreUpsUrl);
									
								} else {
									PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: RECONNECT_IF_NECESSARY)");
									UPNSJobService.getInstance().actionReconnect(context, "RECONNECT_IF_NECESSARY", finalPreUpsUrl);
								}
							}
							
						}
						
						// When the push type is ALL, a GCM registration leaves CUID untouched and
						// only a non-GCM one stores it; every other push type stores the CUID.
						if(PushManager.getInstance().getPushConfigInfo(context).getPropertyPushType().equals("ALL")){
							//upns인 경우 cuid set
							if(!serviceInfo.getPnsid().equals("GCM")){
								PushUtils.setStringToStorage("CUID", serviceInfo.getCuid(), context.getApplicationContext());
							}
						}else{
							PushUtils.setStringToStorage("CUID", serviceInfo.getCuid(), context.getApplicationContext()); 
						}						
						
						// AUTHKEY from the response is added for the subclass on success.
						resultMap.put("RESULT_CODE", "200");
						resultMap.put("RESULT_MSG", "SUCCESS");
						resultMap.put("AUTHKEY", authKey);
						
						break;
					}else{
						resultMap.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
						resultMap.put("RESULT_MSG", header.get("RESULT_BODY").toString());
						break;
					}

				} catch (Exception e) {
					// On the last attempt the exception message is recorded as 600 and the loop
					// stops; earlier attempts sleep and double the delay, which is not capped
					// here.
					if (i == DEFAULT_MAX_ATTEMPTS) {
						resultMap.put("RESULT_CODE", "600");
						resultMap.put("RESULT_MSG", "\"푸시 등록 오류가 발생: " + e.getMessage()  + "\"");
						break;
					}
					try {
						Thread.sleep(backoff);
					} catch (InterruptedException e1) {
						// An interrupted sleep restores the interrupt flag and records 600, but
						// the loop still goes on to the next attempt, which can overwrite that
						// result.
						Thread.currentThread().interrupt();
						resultMap.put("RESULT_CODE", "600");
						resultMap.put("RESULT_MSG", "\"푸시 등록 오류가 발생\"");
					}
					// increase backoff exponentially
					backoff *= 2;
				}
			}
			
		}else{
			// Non-GCM with a PSID: reports success with the key just fetched and starts the push
			// service without a registration request. Because this path returns early, the cached
			// key is not cleared.
			resultMap.put("RESULT_CODE", "200");
			resultMap.put("RESULT_MSG", "SUCCESS");
			resultMap.put("AUTHKEY", mAuthKey);
			
			PushManager.getInstance().startPushService(context);
			return resultMap;
		}
				
		//등록 요청 후 저장된 인증키를 초기화함
		PushUtils.setVariable(context, 
				serviceInfo.getPnsid().equals("GCM") ? "GCM_AUTHKEY" : "UPNS_AUTHKEY"
				, "");
		
		return resultMap;
	}

	
	//푸시 서비스 등록 해지 요청 메소드
	private Map<String, String> unregPushService(Context context, Object object){
		// PSID falls back to the stored PSID of the same PNS; when none exists, the call returns
		// success without contacting the server.
		PushServiceInfo serviceInfo = (PushServiceInfo)object;
		String psid = serviceInfo.getPsid();
		if(TextUtils.isEmpty(psid)){
			psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
			
			if(serviceInfo.getPnsid().equals("GCM")){
				psid = PushUtils.getStringFromStorage("GCM_PSID", context);
			}
		}
		
		String receiverServerUrl = serviceInfo.getReceivertServerUrl();
		
		final String METHOD_NAME = "rcv_delete_service.ctl";
		
		receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, receiverServerUrl);
		String serverUrl = receiverServerUrl;
		
		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		if(TextUtils.isEmpty(psid)){
			return resultMap;
		}
		
		try {
			// A key failure returns 400, so runRequest clears the cache and resends once.
			mAuthKey = getAuthKey(context, serviceInfo.getCuid(), psid, serverUrl, serviceInfo.getPnsid());
		} catch (Exception e) {
			resultMap.put("RESULT_CODE", "400");
			String msg = "인증키 요청 오류: " + e.getMessage();
			resultMap.put("RESULT_MSG", msg);
			return resultMap;
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("AUTHKEY", mAuthKey);

		params.put("PSID", psid);
		params.put("APP_ID", serviceInfo.getAppId());
		params.put("CUID", serviceInfo.getCuid());
		params.put("DEVICE_ID", serviceInfo.getDeviceId());
		
		// DEVICE_TYPE is always "A" here, not the value from serviceInfo.
		params.put("DEVICE_TYPE", "A");
		params.put("PNSID", serviceInfo.getPnsid());
		params.put("KEY_DUMY", serviceInfo.getP_Dumy());
		
		try {
			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);
			
			checkHeader(result, resultMap);

			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();

			JsonObject header = jsonObject.getAsJsonObject("HEADER");

			if(header.get("RESULT_CODE").getAsString().trim().equals("0000")){
				// On success the PSID of this PNS is cleared and key "0" is set to "0"; CUID is
				// cleared only when the other PNS has no PSID either, e.g. removing GCM while
				// UPNS_PSID is set keeps the CUID.
				if(serviceInfo.getPnsid().equals("GCM")){
					PushUtils.setStringToStorage("0", "0", context);
					PushUtils.setStringToStorage("GCM_PSID",  "", context);
					
					if(PushUtils.getStringFromStorage("UPNS_PSID", context).equals("")){
						PushUtils.setStringToStorage("CUID", "", context);
					}
				}else{
					PushUtils.setStringToStorage("0", "0", context);
					PushUtils.setStringToStorage("UPNS_PSID", "", context);
					
					if(PushUtils.getStringFromStorage("GCM_PSID", context).equals("")){
						PushUtils.setStringToStorage("CUID", "", context);
					}
				}
			}else{
				resultMap.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
				resultMap.put("RESULT_MSG", header.get("RESULT_BODY").toString());
			}

		}catch (IOException ioe) {
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", "\"" + ioe.getMessage() + "\"");
			
		} catch (Exception e) {
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}

		return resultMap;
	}

	//사용자 등록 요청 메소드
	private Map<String, String> regPushUser(final Context context, Object object){
		// Registers the user, by CUID and CNAME, against the PSID of the device at
		// rcv_register_user.ctl. PSID falls back to the stored one of the same PNS.
		PushServiceInfo serviceInfo = (PushServiceInfo)object;
		String psid = serviceInfo.getPsid();
		if(TextUtils.isEmpty(psid)){
			psid = PushUtils.getStringFromStorage("UPNS_PSID", context.getApplicationContext());
			
			if(serviceInfo.getPnsid().equals("GCM")){
				psid = PushUtils.getStringFromStorage("GCM_PSID", context.getApplicationContext());
			}
		}
		
		String receiverServerUrl = serviceInfo.getReceivertServerUrl();

		final String METHOD_NAME = "rcv_register_user.ctl";
		
		receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, receiverServerUrl);
		String serverUrl = receiverServerUrl;
		
		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		try {
			// A failed key fetch is only printed, so no 400 comes from this step; a server answer
			// of 400 or 40100 still triggers the resend.
			mAuthKey = getAuthKey(context, serviceInfo.getCuid(), psid, serverUrl, serviceInfo.getPnsid());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		Map<String, String> params = new HashMap<String, String>();
		params.put("AUTHKEY", mAuthKey);

		params.put("PSID", psid);
		params.put("APP_ID", serviceInfo.getAppId());
		params.put("DEVICE_ID", serviceInfo.getDeviceId());
		params.put("DEVICE_TYPE", serviceInfo.getDeviceType());
		params.put("PNSID", serviceInfo.getPnsid());
		params.put("KEY_DUMY", serviceInfo.getP_Dumy());

		try {
			// CNAME and CUID are URL-encoded as UTF-8; if encoding throws, e.g. on a null value,
			// both are sent unencoded.
			params.put("CNAME", URLEncoder.encode(serviceInfo.getCname(), "utf-8"));
			params.put("CUID", URLEncoder.encode(serviceInfo.getCuid(), "utf-8"));
		} catch (Exception e) {
			params.put("CNAME", serviceInfo.getCname());
			params.put("CUID", serviceInfo.getCuid());
		}
		
		try {
			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);

			checkHeader(result, resultMap);
			
			PushLog.d(TAG, "#### 사용자 등록:" +result);
			
			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();

			JsonObject header = jsonObject.getAsJsonObject("HEADER");
			JsonArray bodyArray = jsonObject.getAsJsonArray("BODY");
			
			if(header.get("RESULT_CODE").getAsString().trim().equals("0000")){
				
				DateUtils dateUtils = new DateUtils();
				
				// Under push type ALL, a non-GCM registration stores CUID and the PSID of the
				// request, not one from the response, then applies the same UPNS URL and reconnect
				// rules as regPushService; a GCM registration under ALL stores no CUID. Other push
				// types store only the CUID.
				if(PushManager.getInstance().getPushConfigInfo(context).getPropertyPushType().equals("ALL")){
					if(!serviceInfo.getPnsid().equals("GCM")){
						//전체 등록인 경우 upns의 psid값을 변경하고 cuid값을 저장함
						PushUtils.setStringToStorage("CUID", serviceInfo.getCuid(), context); 
						
						JsonObject bodyObj = bodyArray.get(0).getAsJsonObject();
						
						if(PushUtils.isUpns(serviceInfo.getPnsid())){
							
							String oldPsid = 
									PushUtils.getStringFromStorage("UPNS_PSID", context.getApplicationContext(), null);
							
							PushUtils.setStringToStorage("UPNS_PSID", psid , context.getApplicationContext());
							
							String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
							PushUtils.setStringToStorage("0", nowDay,  context);
							
							String upsIpAddress = null;
							if(bodyObj.has("UPNSIP")) {
								upsIpAddress = bodyObj.get("UPNSIP").getAsString();
							}
							
							String upnsPort = null;
							if(bodyObj.has("PORT")) {
								upnsPort = bodyObj.get("PORT").getAsString();
							}
							
							String preUpsIpAddress = null;
							if(bodyObj.has("PRE_UPNSIP")) {
								preUpsIpAddress = bodyObj.get("PRE_UPNSIP").getAsString();
							}
							
							String preUpnsPort = null;
							if(bodyObj.has("PRE_PORT")) {
								preUpnsPort = bodyObj.get("PRE_PORT").getAsString();
							}
							
							PushLog.i("UPNS IP", "upnServerUrl " + "tcp://" + upsIpAddress + ":" + upnsPort);
							
							if(upsIpAddress != null && upnsPort != null) {
								String newIpAddress = upsIpAddress.replaceAll("tcp://", "").replaceAll("tcp//", "");
								
								String upnsServerUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", context, null);
								PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://" + newIpAddress + ":" + upnsPort, context);
								final String finalPreUpsUrl = "tcp://" + preUpsIpAddress + ":" + preUpnsPort;
								
								if(TextUtils.isEmpty(upnsServerUrl)) {
									PushLog.e("UPNS IP", "#### call startPushService");
									PushManager.getInstance().startPushService(context);
									
								} else if(!TextUtils.isEmpty(oldPsid) && !oldPsid.equals(psid)) {
									PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_PSID)");
									UPNSJobService.getInstance().actionReconnect(context, "CHANGED_PSID", finalPreUpsUrl);
									
								} else if(!upnsServerUrl.equals("tcp://" + newIpAddress + ":" + upnsPort)) {
									PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_UPNS_URL)");
									UPNSJobService.getInstance().actionReconnect(context, "CHANGED_UPNS_URL", finalPreUpsUrl);
									
								} else {
									PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: RECONNECT_IF_NECESSARY)");
									final Context fianlContext = context;
									
									// Here the RECONNECT_IF_NECESSARY reconnect is posted to the
									// main looper 100 ms later instead of being run on the worker
									// thread; the other causes are called directly.
									new android.os.Handler(Looper.getMainLooper()).postDelayed(
										new Runnable() {
											public void run() {
												UPNSJobService.getInstance().actionReconnect(fianlContext, "RECONNECT_IF_NECESSARY", finalPreUpsUrl);
										   }
								       },
								       100);
								}
							}
						}
					}
					
				}else{
					PushUtils.setStringToStorage("CUID", serviceInfo.getCuid(), context);
				}				
				
				// After any success the date goes under key "0"; a failed answer sets it back to
				// "0".
				PushUtils.setStringToStorage("0", dateUtils.getCurrentTime2().substring(0, 8),  context);
				PushUtils.setStringToStorage("0", dateUtils.getCurrentTime2().substring(0, 8),  context);
				
			}else{
				resultMap.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
				resultMap.put("RESULT_MSG", header.get("RESULT_BODY").toString());
				PushUtils.setStringToStorage("0", "0", context);
				PushUtils.setStringToStorage("0", "0", context);
			}
		}catch (IOException ioe) {
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", "\"" + ioe.getMessage() + "\"");
			
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}
		
		return resultMap;
	}

	//사용자 등록 해지 요청 메소드
	private Map<String, String> unregPushUser(Context context, Object object){
		// Detaches the user by registering the device again at rcv_register_user.ctl with CUID
		// GUEST and an empty KEY_DUMY and GROUPSEQ; success stores GUEST as the CUID.
		PushServiceInfo serviceInfo = (PushServiceInfo)object;
		String psid = serviceInfo.getPsid();
		if(TextUtils.isEmpty(psid)){
			psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
			if(serviceInfo.getPnsid().equals("GCM")){
				psid = PushUtils.getStringFromStorage("GCM_PSID", context);
			}
		}
		
		String receiverServerUrl = serviceInfo.getReceivertServerUrl();
		final String METHOD_NAME = "rcv_register_user.ctl";
		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		try {
			// As in regPushUser, a failed key fetch is only printed and the request still goes
			// out.
			mAuthKey = getAuthKey(context, serviceInfo.getCuid(), psid, serviceInfo.getReceivertServerUrl(), serviceInfo.getPnsid());	
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("AUTHKEY", mAuthKey);

			params.put("PSID", psid);
			params.put("APP_ID", serviceInfo.getAppId());
			params.put("CUID", "GUEST");
			params.put("DEVICE_ID", serviceInfo.getDeviceId());
			params.put("DEVICE_TYPE", serviceInfo.getDeviceType());
			params.put("PNSID", serviceInfo.getPnsid());
			params.put("KEY_DUMY", "");
			params.put("GROUPSEQ", "");
			
			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);
	
			checkHeader(result, resultMap);
			
			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
			JsonObject header = jsonObject.getAsJsonObject("HEADER");

			if(header.get("RESULT_CODE").getAsString().trim().equals("0000")){
				DateUtils dateUtils = new DateUtils();
				PushUtils.setStringToStorage("CUID", "GUEST", context);
				PushUtils.setStringToStorage("0", dateUtils.getCurrentTime2().substring(0, 8),  context);
				PushUtils.setStringToStorage("0", dateUtils.getCurrentTime2().substring(0, 8),  context);
			}else{
				resultMap.put("RESULT_CODE", header.get("RESULT_CODE").getAsString().trim());
				resultMap.put("RESULT_MSG", header.get("RESULT_BODY").toString());
			}
			PushLog.d(TAG, "########## unreg user success.");
		}catch (IOException ioe) {
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", "\"" + ioe.getMessage() + "\"");
			
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}
		return resultMap;
	}
	
	/**
	 * Fetches connection settings from rcv_comm_configuration.ctl and applies them to the UPNS
	 * client. It returns null, with no request, until registration for the stored API_TYPE is
	 * done; runRequest then reports an empty map with code 200.
	 */
	private Map<String, String> getConfigFromServer(Context context){
		
		String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context);
		
		final String METHOD_NAME = "rcv_comm_configuration.ctl";
		receiverServerUrl += METHOD_NAME;

		String pnsid = PushUtils.getStringFromStorage("API_TYPE", context);
		
		boolean isRegFinished = PushUtils.isDoneRegisterService(context, pnsid);
		
		if(!isRegFinished) {
			return null;
		}
		
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
			
		String cuid = PushUtils.getStringFromStorage("CUID", context);
		
		if(TextUtils.isEmpty(cuid)){
			cuid = "GUEST";
		}
		
		try {
			// A failed key fetch is only printed; the request still goes out.
			String psid = PushUtils.getStringFromStorage(pnsid.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context);
			
			mAuthKey = getAuthKey(context, cuid, psid, 
					PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context),
					pnsid);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		// The UPNS default applies only to the PNSID parameter; the registration and PSID lookups
		// above used the raw value.
		if(TextUtils.isEmpty(pnsid)){
			pnsid = "UPNS";
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("AUTHKEY", mAuthKey);
		params.put("PNSID", pnsid);
		// PSID is always the UPNS one, whatever PNSID says.
		params.put("PSID", PushUtils.getStringFromStorage("UPNS_PSID", context));

		params.put("DEVICE_ID", PushUtils.getDeviceId(context));		
		params.put("APP_ID", PushUtils.getAppId(context));
		
		
		try {
			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);
			
			checkHeader(result, resultMap);
			
			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
			JsonObject header = jsonObject.getAsJsonObject("HEADER");
			// In this response BODY must be an object, not an array as in the registration
			// responses.
			JsonObject body = jsonObject.getAsJsonObject("BODY");
			
			if(header.get("RESULT_CODE").getAsString().trim().equals("0000")){
				
				// The installed version name is the default; a VERSION member in the body replaces
				// it, and the result is stored under VERSION.
				String versionName = context.getPackageManager()
						  .getPackageInfo(context.getPackageName(), 0).versionName;
				
				// The reconnect interval is stored as RECONNECT_PERIOD*60*1000, e.g. 5 gives
				// 300000. KEEPALIVE_PERIOD is capped at 3 and then multiplied by 60, so the stored
				// keep-alive is at most 180.
				long reconnectDelay = body.get("RECONNECT_PERIOD").getAsLong();
				long keepAlive = body.get("KEEPALIVE_PERIOD").getAsLong();
				if(keepAlive >= 3) keepAlive = 3;
				
				String upnsStop = body.get("SERVICE_STOP").getAsString();
				
				if(body.has("VERSION")) {
					versionName = body.get("VERSION").getAsString();
				}
				
				String upsIpAddress = null;
				if(body.has("CONNECT_IP")) {
					upsIpAddress = body.get("CONNECT_IP").getAsString();
				}
				
				String upnsPort = null;
				if(body.has("CONNECT_PORT")) {
					upnsPort = body.get("CONNECT_PORT").getAsString();
				}
				
				PushLog.i("UPNS IP", "tcp://" + upsIpAddress + ":" + upnsPort);
				
				// Only a body with both CONNECT_IP and CONNECT_PORT replaces UPNS_SERVER_URL, and
				// the IP is used as given, without stripping a prefix.
				if(upsIpAddress != null && upnsPort != null) {
					PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://" + upsIpAddress + ":" + upnsPort, context);
				}
				
				long currentKeepAlive = keepAlive * 60;
				long alreadyKeepAlive = PushUtils.getMqttKeepAliveTime(context);
				
				PushUtils.setLastConnInterval(reconnectDelay*60*1000, context);
				PushUtils.setMqttKeepAliveTime(((currentKeepAlive <= 60000)?currentKeepAlive:60000), context);
				
				
				boolean actionReconnect = false;
				// A keep-alive that differs from the stored one triggers a reconnect unless the
				// UPNS connect task is running, and sets actionReconnect even when that reconnect
				// was skipped.
				if(currentKeepAlive != alreadyKeepAlive) {
					if( UPNSJobService.getInstance().mConnectTask == null ||
							UPNSJobService.getInstance().mConnectTask.getStatus() != AsyncTask.Status.RUNNING ){
						PushLog.d(TAG, "########## 이곳이 실행됨 다시 Reconnect");
						UPNSJobService.getInstance().actionReconnect(context);
					}
					
					actionReconnect = true;
				}
				
				PushUtils.setStringToStorage("VERSION", versionName, context);
				
				// SERVICE_STOP Y stores UPNS_STOP true and stops the UPNS job unless its connect
				// task is running; any other value stores false.
				if(TextUtils.equals(upnsStop, "Y")) {
					Logger.e("UPNS STOP : TRUE");
					PushUtils.setBoolToStorage("UPNS_STOP", true, context);
					
					if( UPNSJobService.getInstance().mConnectTask == null ||
							UPNSJobService.getInstance().mConnectTask.getStatus() != AsyncTask.Status.RUNNING ){
						PushLog.d(TAG, "########## 이곳이 실행됨 다시 STOP");
						UPNSJobService.stop();
					}
					
				} else {
					PushUtils.setBoolToStorage("UPNS_STOP", false, context);
				}
				
				// Without a keep-alive change, the first successful configuration, while
				// UPNS_CONFIG is still false, forces one reconnect; the flag is set afterwards so
				// later calls skip it.
				if(actionReconnect == false) {
					boolean isConfigChecked = PushUtils.getBoolFromStorage("UPNS_CONFIG", context);
					
					if(!isConfigChecked) {
						if( UPNSJobService.getInstance().mConnectTask == null ||
								UPNSJobService.getInstance().mConnectTask.getStatus() != AsyncTask.Status.RUNNING ){
							PushLog.d(TAG, "########## 이곳이 실행됨 다시 Reconnect");
							UPNSJobService.getInstance().actionReconnect(context);
						}
					}
				}
				
				PushUtils.setBoolToStorage("UPNS_CONFIG", true, context);
				
			}else{
				resultMap.put("RESULT_CODE", header.get("RESULT_CODE").getAsString().trim());
				resultMap.put("RESULT_MSG", header.get("RESULT_BODY").toString());
			}
			
			PushLog.d(TAG, "########## get server config!");
		}catch (IOException ioe) {
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", "\""+ioe.getMessage()+"\"");
			
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\""+e.getMessage()+"\"");
			
		}
		return resultMap;
	}
	
	//푸시 등록 발송 메소드
	private Map<String, String> sendMsg(Context context, Object object){

		// Posts a message for delivery to rcv_register_message.ctl, always addressed by CUID and
		// with DB_IN Y. A key failure returns 600 rather than 400, so runRequest neither clears
		// the cache nor resends.
		SendMessageInfo messageInfo = (SendMessageInfo)object;

		String receiverServerUrl = messageInfo.getReceivertServerUrl();

		final String METHOD_NAME = "rcv_register_message.ctl";
		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");

		// The PSID resolved here is used only for the key request; the PSID parameter below takes
		// the value from messageInfo.
		String psid = messageInfo.getPsid();
		if(TextUtils.isEmpty(psid)){
			psid = PushUtils.getStringFromStorage("UPNS_PSID", context);
			if(messageInfo.getPnsid().equals("GCM")){
				psid = PushUtils.getStringFromStorage("GCM_PSID", context);
			}
		}
		
		try {
			mAuthKey = getAuthKey(context, messageInfo.getCuid(), psid, messageInfo.getReceivertServerUrl(), messageInfo.getPnsid());	
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			return resultMap;
		}

		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("AUTHKEY", mAuthKey);
			params.put("CUID",			messageInfo.getCuid());

			params.put("PSID", 			messageInfo.getPsid());
			params.put("APP_ID", 		messageInfo.getAppId());
			// Only MESSAGE is URL-encoded; a null message throws and yields 600.
			params.put("MESSAGE",		URLEncoder.encode(messageInfo.getMessage(), "UTF-8"));
			params.put("SOUNDFILE",		messageInfo.getSound());
			params.put("BADGENO", 		messageInfo.getUseBadgeNo());

			params.put("PRIORITY", 		messageInfo.getPriority());
			params.put("RESERVEDATE",	messageInfo.getSendDate());

			params.put("TYPE", 			messageInfo.getType());
			params.put("EXT",			messageInfo.getExt());
			params.put("SENDERCODE", 	messageInfo.getSender());
			params.put("ISPUBLICPUSH", 	messageInfo.getIsPublicPush());
			params.put("SERVICECODE", 	messageInfo.getServiceCode());
			params.put("DB_IN", "Y");   		// Y, N
			params.put("TARGET", "CUID");

			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);

			JSONObject jsonObject = new JSONObject(result);
			// optString returns BODY as text, JSON text for an object or array, or an empty string
			// when it is absent; it is kept as RESULT_BODY before checkHeader adds the normalized
			// code.
			String body = jsonObject.optString("BODY");
			
			
			resultMap.put("RESULT_BODY", body);
			
			checkHeader(result, resultMap);
		
		}catch (IOException ioe) {
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", "\"" + ioe.getMessage() + "\"");
			
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}

		return resultMap;
	}

	//수신 확인 전송 메소드
	private Map<String, String> sentMsgAck(Context context, Object object){
		// Reports receipt of a message to rcv_register_sent_ack.ctl. Unlike the other requests it
		// sends no AUTHKEY and sets no timeout, and the answer only goes through checkHeader.
		ReadMessageInfo mReadMessageInfo = (ReadMessageInfo)object;

		// A stored RECEIVER_SERVER_URL wins; the URL in the message info is only the default.
		String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, mReadMessageInfo.getReceivertServerUrl());
		
		final String METHOD_NAME = "rcv_register_sent_ack.ctl";
		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("SEQNO", 		mReadMessageInfo.getSeqNo());
		params.put("CUID",			mReadMessageInfo.getCuid());
		params.put("APP_ID", 		mReadMessageInfo.getAppId());
		params.put("PSID", 			mReadMessageInfo.getPsid());
		params.put("PNSID", 		mReadMessageInfo.getPnsid());

		params.put("SENDDATE", 		mReadMessageInfo.getSendDate());
		params.put("SENDERCODE", 	mReadMessageInfo.getSenderCode());
		params.put("STATUS_KIND", 	mReadMessageInfo.getStatus());
		params.put("DB_IN", 		mReadMessageInfo.getDbIn());
		params.put("DEVICE_ID", 	PushUtils.getDeviceId(context));

		try {
			PushNetworkManager manager = new PushNetworkManager();
			
			String result = manager.post(receiverServerUrl, params, context);

			checkHeader(result, resultMap);
			PushLog.d(TAG, "###수신확인 응답: " + result);
		}catch (IOException ioe) {
			ioe.printStackTrace();
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", "\"" + ioe.getMessage() + "\"");
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"수신 확인 오류 발생\"");
		}

		return resultMap;
	}
	
	//읽음 확인 전송 메소드
	private Map<String, String> readMsgAck(Context context, Object object){
		// Reports a read status, with badge number and push key, to rcv_register_send_result.ctl
		// without an auth key. A non-I/O failure records a fixed message instead of the exception
		// text.
		ReadMessageInfo mReadMessageInfo = (ReadMessageInfo)object;

		String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, mReadMessageInfo.getReceivertServerUrl());

		final String METHOD_NAME = "rcv_register_send_result.ctl";
		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("SEQNO", mReadMessageInfo.getSeqNo());
		params.put("CUID", mReadMessageInfo.getCuid());
		params.put("APP_ID", mReadMessageInfo.getAppId());
		params.put("PSID", mReadMessageInfo.getPsid());
		params.put("PNSID", mReadMessageInfo.getPnsid());
		params.put("SENDDATE", mReadMessageInfo.getSendDate());

		params.put("SENDERCODE", mReadMessageInfo.getSenderCode());
		params.put("MESSAGEUNIQUEKEY", mReadMessageInfo.getMsgUniqueKey());

		params.put("STATUS_KIND", mReadMessageInfo.getStatus());
		params.put("DB_IN", mReadMessageInfo.getDbIn());
		params.put("DEVICE_ID", PushUtils.getDeviceId(context));
		params.put("BADGENO", mReadMessageInfo.getBadgeNo());
		params.put("KEY_PUSH_KEY", mReadMessageInfo.getPushKey());

		try {
			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);

			checkHeader(result, resultMap);
		}catch (IOException ioe) {
			ioe.printStackTrace();
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", ioe.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"읽음 확인 오류 발생\"");
		}

		return resultMap;		
	}

	/**
	 * @desc - 유저그룹 등록 요청 메소드 
	 * @param object - 유저그룹명
	 */
	private Map<String, String> regGroup(Context context, Object object){
		// The argument is only the group sequence; the PNS, PSID and CUID come from storage
		// through API_TYPE. A key failure returns 400, and because the argument is a String,
		// runRequest then clears both cached keys before resending.
		String groupSeq = (String) object;
		String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context,"");
		String serverUrl = receiverServerUrl;

		final String METHOD_NAME = "rcv_register_usergroup_user.ctl";
		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		String apiType = PushUtils.getStringFromStorage("API_TYPE", context);
		String psid = PushUtils.getStringFromStorage(apiType.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context);
		
		String cuid = PushUtils.getCUID(context, "", apiType);
		
		try {
			mAuthKey = getAuthKey(context, cuid, psid, serverUrl, apiType);	
		} catch (Exception e) {
			
			resultMap.put("RESULT_CODE", "400");
			resultMap.put("RESULT_MSG", "인증키 요청 오류: "+e.getMessage());
			
			return resultMap;
		}
		
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("AUTHKEY", mAuthKey);
			params.put("CUID", cuid);
			params.put("PSID", psid);
			params.put("GROUPSEQ", groupSeq);

			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);

			checkHeader(result, resultMap);
		}catch (IOException ioe) {
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", ioe.getMessage());
		}catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"그룹 등록 오류가 발생\"");
		}

		return resultMap;		
	}

	/**
	 * @desc - 유저그룹 해제 요청 메소드 
	 * @param object - 유저그룹명
	 */
	private Map<String, String> unregGroup(Context context, Object object){
		// Mirrors regGroup against rcv_delete_usergroup_user.ctl, with the same identity from
		// storage and the same 400 on a key failure.
		String groupSeq = (String) object;
		String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context,"");
		String serverUrl = receiverServerUrl;
		final String METHOD_NAME = "rcv_delete_usergroup_user.ctl";
		receiverServerUrl += METHOD_NAME;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		String apiType = PushUtils.getStringFromStorage("API_TYPE", context);
		String psid = PushUtils.getStringFromStorage(apiType.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context);
		
		String cuid = PushUtils.getCUID(context, "", apiType);
		
		try {
			mAuthKey = getAuthKey(context, cuid, psid, serverUrl, apiType);	
		} catch (Exception e) {
			resultMap.put("RESULT_CODE", "400");
			resultMap.put("RESULT_MSG", "인증키 요청 오류: "+e.getMessage());
			return resultMap;
		}
		
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("AUTHKEY", mAuthKey);
			params.put("CUID", cuid);
			params.put("PSID", psid);
			params.put("GROUPSEQ", groupSeq);

			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);
			
			checkHeader(result, resultMap);
		}catch (IOException ioe) {
			resultMap.put("RESULT_CODE", "300");
			resultMap.put("RESULT_MSG", ioe.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"사용자 그룹 해제 오류 발생\"");
		}

		return resultMap;		
	}

	private Map<String, String> regServiceAndUser(Context context, Object object) {
		// Registers service and user in one call to new_rcv_register_service_and_user.ctl, asking
		// getAuthKey2 for a key on every attempt. Any parsed server answer returns at once; only
		// exceptions are retried, with an exponential backoff capped at MAX_BACKOFF_MILLI_SECONDS.
		PushServiceInfo serviceInfo = (PushServiceInfo)object;

		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		// A GCM request without a token fails with 600 before any network call.
		if(TextUtils.isEmpty(serviceInfo.getPsid()) && serviceInfo.getPnsid().equals("GCM")){
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"token is empty\"");
			return resultMap; 
		}
		
		String receiverServerUrl = serviceInfo.getReceivertServerUrl();
		
		final String METHOD_NAME="new_rcv_register_service_and_user.ctl";
		
		receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, receiverServerUrl);
		String serverUrl = receiverServerUrl;
		
		receiverServerUrl += METHOD_NAME;
		
		long backoff = BACKOFF_MILLI_SECONDS + random.nextInt(1000);
		int maxAttempts = 0;
		
		try {
			// "auto" means Integer.MAX_VALUE attempts, so the loop keeps retrying until some
			// answer arrives; a number is used as is, and anything unparsable falls back to
			// DEFAULT_MAX_ATTEMPTS. A value of 0 or less skips the loop and returns the initial
			// 200 SUCCESS without contacting the server.
			if("auto".equals(PushConstants.MAX_ATTEMPTS)) {
				maxAttempts = Integer.MAX_VALUE;
			} else {
				maxAttempts = Integer.parseInt(PushConstants.MAX_ATTEMPTS);
			}
		} catch(NumberFormatException e) {
			PushLog.d(TAG, "retry-regist-count check!!");
			maxAttempts = DEFAULT_MAX_ATTEMPTS;
		}

		for (int i = 1; i <= maxAttempts; i++) {
			try {

				PushLog.d(TAG, "Attempt "+"registerServiceAndUser#"+i+" to register");
				
				// A key failure thrown here counts as an ordinary failed attempt; getAuthKey2 has
				// already cleared the cache entry, so the next attempt fetches a new key.
				mAuthKey = getAuthKey2(context, serviceInfo.getCuid(), serviceInfo.getPsid(), serverUrl, serviceInfo.getPnsid());	

				Map<String, String> params = new HashMap<String, String>();
				params.put("AUTHKEY", mAuthKey);

				params.put("APP_ID", serviceInfo.getAppId());
				params.put("DEVICE_ID", serviceInfo.getDeviceId());
				params.put("DEVICE_TYPE", serviceInfo.getDeviceType());
				params.put("PNSID", serviceInfo.getPnsid());
				params.put("PSID",     serviceInfo.getPsid());
				params.put("KEY_DUMY", serviceInfo.getP_Dumy());

				params.put("DEVICE_MD", Build.MODEL);
				params.put("OS_VER", String.valueOf(Build.VERSION.SDK_INT));
				params.put("APP_VER", PushUtils.getApplictionVersion(context));
				
				try {
					params.put("CNAME", URLEncoder.encode(serviceInfo.getCname(), "utf-8"));
					params.put("CUID", URLEncoder.encode(serviceInfo.getCuid(), "utf-8"));
				} catch (Exception e) {
					params.put("CNAME", serviceInfo.getCname());
					params.put("CUID", serviceInfo.getCuid());
				}
				
				PushNetworkManager manager = new PushNetworkManager();
				int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
				manager.setTimeout(timeout);
				
				String result = manager.post(receiverServerUrl, params, context);

				checkHeader(result, resultMap);
				PushLog.d(TAG,"#### regServiceAndUser: 푸쉬서비스 등록 and 사용자 등록 요청 응답값:" +result);
				
				JsonParser jsonParser = new JsonParser();
				JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();

				JsonObject header = jsonObject.getAsJsonObject("HEADER");
				JsonArray bodyArray = jsonObject.getAsJsonArray("BODY");
				
				// BODY is stored here as array text, because checkHeader keeps only object bodies.
				resultMap.put("BODY", bodyArray.toString());
				
				if(header.get("RESULT_CODE").getAsString().trim().equals("0000")){
					JsonObject bodyObj = bodyArray.get(0).getAsJsonObject();
					String authKey = bodyObj.get("AUTHKEY").getAsString();
					String psid = bodyObj.get("PSID").getAsString();
					
					DateUtils dateUtils = new DateUtils();
					
					// PSIDs, the UPNS URL and the reconnect choice follow the same rules as
					// regPushService, except that the RECONNECT_IF_NECESSARY case is posted to the
					// main looper after 100 ms.
					if(serviceInfo.getPnsid().equals("GCM")){
						PushUtils.setStringToStorage("GCM_PSID", serviceInfo.getPsid(), context); 
						
						String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
						PushUtils.setStringToStorage("0", nowDay,  context);
					}else if(PushUtils.isUpns(serviceInfo.getPnsid())){
						
						String oldPsid = 
								PushUtils.getStringFromStorage("UPNS_PSID", context.getApplicationContext(), null);
						
						PushUtils.setStringToStorage("UPNS_PSID", psid, context.getApplicationContext());
						
						String nowDay = dateUtils.getCurrentTime2().substring(0, 8);
						PushUtils.setStringToStorage("0", nowDay,  context);
						
						String upsIpAddress = null;
						if(bodyObj.has("UPNSIP")) {
							upsIpAddress = bodyObj.get("UPNSIP").getAsString();
						}
						
						String upnsPort = null;
						if(bodyObj.has("PORT")) {
							upnsPort = bodyObj.get("PORT").getAsString();
						}
						
						String preUpsIpAddress = null;
						if(bodyObj.has("PRE_UPNSIP")) {
							preUpsIpAddress = bodyObj.get("PRE_UPNSIP").getAsString();
						}
						
						String preUpnsPort = null;
						if(bodyObj.has("PRE_PORT")) {
							preUpnsPort = bodyObj.get("PRE_PORT").getAsString();
						}
						
						PushLog.i("UPNS IP", "upnServerUrl " + "tcp://" + upsIpAddress + ":" + upnsPort);
						
						if(upsIpAddress != null && upnsPort != null) {
							String newIpAddress = upsIpAddress.replaceAll("tcp://", "").replaceAll("tcp//", "");
							
							String upnsServerUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", context, null);
							PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://" + newIpAddress + ":" + upnsPort, context);
							final String finalPreUpsUrl = "tcp://" + preUpsIpAddress + ":" + preUpnsPort;
							
							if(TextUtils.isEmpty(upnsServerUrl)) {
								PushLog.e("UPNS IP", "#### call startPushService");
								PushManager.getInstance().startPushService(context);
								
							} else if(!TextUtils.isEmpty(oldPsid) && !oldPsid.equals(psid)) {
								PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_PSID)");
								UPNSJobService.getInstance().actionReconnect(context, "CHANGED_PSID", finalPreUpsUrl);
								
							} else if(!upnsServerUrl.equals("tcp://" + newIpAddress + ":" + upnsPort)) {
								PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: CHANGED_UPNS_URL)");
								UPNSJobService.getInstance().actionReconnect(context, "CHANGED_UPNS_URL", finalPreUpsUrl);
								
							} else {
								PushLog.e("UPNS IP", "#### call actionReconnect (CAUSE: RECONNECT_IF_NECESSARY)");
								final Context fianlContext = context;
								
								new android.os.Handler(Looper.getMainLooper()).postDelayed(
									new Runnable() {
										public void run() {
											UPNSJobService.getInstance().actionReconnect(fianlContext, "RECONNECT_IF_NECESSARY", finalPreUpsUrl);
									   }
							       },
							       100);
							}
						}
					}
					
					if(PushManager.getInstance().getPushConfigInfo(context).getPropertyPushType().equals("ALL")){
						//upns인 경우 cuid set
						if(!serviceInfo.getPnsid().equals("GCM")){
							PushUtils.setStringToStorage("CUID", serviceInfo.getCuid(), context.getApplicationContext()); 	
						}
					}else{
						//all 아닌 모든 PPT에서 동일
						PushUtils.setStringToStorage("CUID", serviceInfo.getCuid(), context.getApplicationContext());
					}						

					PushLog.d(TAG,"#### regServiceAndUser: 정상등록 등록아이디:" + serviceInfo.getCuid());
					
					resultMap.put("RESULT_CODE", "200");
					resultMap.put("RESULT_MSG", "SUCCESS");
					
					// AUTHKEY is added only when the response carried a non-empty one.
					if(!TextUtils.isEmpty(authKey)){
						resultMap.put("AUTHKEY", authKey);
					}
											
					return resultMap;
				}else{
					PushLog.d(TAG,"#### regServiceAndUser: 등록 실패 등록아이디:" + serviceInfo.getCuid());
					resultMap.put("RESULT_CODE", header.get("RESULT_CODE").getAsString());
					resultMap.put("RESULT_MSG", header.get("RESULT_BODY").toString());
					
					return resultMap;
				}

			} catch (IllegalArgumentException e) {
				// 재시도 없이 종료
				e.printStackTrace();
				// An IllegalArgumentException ends the loop without retry: 600 is recorded and the
				// map is returned after the loop.
				resultMap.put("RESULT_CODE", "600");
				resultMap.put("RESULT_MSG", "\"사용자 등록 내부 오류 발생: " + e.getMessage()  + "\"");
				break;
			} catch (Exception e) {
				e.printStackTrace();
				
				// The last attempt records 600 with the exception message and returns; with "auto"
				// this point is practically never reached.
				if (i == maxAttempts) {
					resultMap.put("RESULT_CODE", "600");
					resultMap.put("RESULT_MSG", "\"사용자 등록 내부 오류 발생: " + e.getMessage()  + "\"");
					return resultMap;
				}
				
				try {
					Thread.sleep(backoff);
					
				} catch (InterruptedException e1) {
					// An interrupted sleep restores the interrupt flag and records 600, but the
					// loop still makes the next attempt.
					Thread.currentThread().interrupt();
					resultMap.put("RESULT_CODE", "600");
					resultMap.put("RESULT_MSG", "\"사용자 등록 내부 오류 발생\"");
				}
				// increase backoff exponentially
				backoff *= 2;
				// Doubling stops at 120000 ms, so from the seventh sleep on each wait is two
				// minutes.
				if (backoff >= MAX_BACKOFF_MILLI_SECONDS) {
					backoff = MAX_BACKOFF_MILLI_SECONDS;
				}
			}
		}
		
		return resultMap;
	}
	
	/**
	 * Resets the badge count kept on the server for this device via rcv_init_badgeNo.ctl. A key
	 * failure returns 600, so runRequest does not resend.
	 */
	private Map<String, String> initBadgeNo(Context context, Object object){
		JSONObject jsonObject = (JSONObject) object;
		
		String deviceId = PushUtils.getDeviceId(context);
		String pnsId = "";
		String badgeNo = "";
		try {
			// A missing PNSID becomes "" and a missing BADGENO "0"; a JSONException is only
			// printed, and the defaults stay in place.
			pnsId = jsonObject.has("PNSID") ? jsonObject.getString("PNSID"):"";
			badgeNo = jsonObject.has("BADGENO") ? jsonObject.getString("BADGENO"):"0";
			
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, "");
		// Any PNSID other than GCM, the empty default included, selects the UPNS PSID.
		String psid = PushUtils.getStringFromStorage(pnsId.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", context);
		String cuid = PushUtils.getCUID(context, "", pnsId); 
		
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		try{
			mAuthKey = getAuthKey(context, cuid, psid, receiverServerUrl, pnsId);
		}catch(Exception e){
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			return resultMap;
		}

		try{
			receiverServerUrl += "rcv_init_badgeNo.ctl";

			Map<String, String> params = new HashMap<String, String>();
			params.put("AUTHKEY", mAuthKey);
			params.put("DEVICE_ID", deviceId);
			params.put("PNSID", pnsId);
			params.put("APP_ID", PushUtils.getAppId(context));
			params.put("BADGENO", badgeNo);
			params.put("PSID", psid);
			params.put("CUID", cuid);

			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);

			checkHeader(result, resultMap);

			PushLog.d(TAG, "###badge count 초기화 : " + result);
			
		}catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}

		return resultMap;
	}
	
	private Map<String, String> reqAppAlive(Context context, Object object){
		// Sends an app-alive notice to rcv_appAlive.ctl with the identity taken from storage and
		// PNSID from the argument. It uses the same defaults as initBadgeNo, and a key failure
		// also gives 600, so no resend.
		JSONObject jsonObject = (JSONObject) object;
		
		String deviceId = PushUtils.getDeviceId(context);
		String pnsId = "";
		try {
			pnsId = jsonObject.has("PNSID") ? jsonObject.getString("PNSID") : "";
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		String receiverServerUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", context, "");
		
		String cuid = PushUtils.getCUID(context, "", pnsId);
		
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
		
		String psid = pnsId.equals("GCM") ? PushUtils.getStringFromStorage("GCM_PSID", context)
				: PushUtils.getStringFromStorage("UPNS_PSID", context);
		
		try{
			mAuthKey = getAuthKey(context, cuid, psid, receiverServerUrl, pnsId);	
		}catch(Exception e){
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
			return resultMap;
		}

		try{
			receiverServerUrl += "rcv_appAlive.ctl";

			Map<String, String> params = new HashMap<String, String>();
			params.put("AUTHKEY", mAuthKey);
			params.put("APP_ID", PushUtils.getAppId(context));
			params.put("PSID", psid);
			params.put("CUID", cuid);
			params.put("DEVICE_ID", deviceId);
			params.put("PNSID", pnsId);


			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", context, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverServerUrl, params, context);
			checkHeader(result, resultMap);

			PushLog.d(TAG, "### appalive result : " + result);
			
		}catch (Exception e) {
			e.printStackTrace();
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"" + e.getMessage() + "\"");
		}

		return resultMap;	
	}
	
	
	/**
	 * Overwrites the shared key field; the next request method that fetches a key replaces it
	 * again.
	 */
	public void setAuthKey(String authKey) {
		mAuthKey = authKey;
	}
	
	public String getAuthKey() {
		return mAuthKey;
	}
	
	/**
	 * UPNS 서버 재할당을 요청하여 변경된 주소를 저장
	 */
	private Map<String, String> reAllocateUpns(Context ctx){
		// Asks reAllocateUpns.ctl for a new UPNS server, reporting the current one, and stores the
		// address it returns. An empty API_TYPE defaults to UPNS before the key request.
		final String METHOD_NAME = "reAllocateUpns.ctl";
		final String receiverUrl = PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", ctx) + METHOD_NAME;
		
		String pnsid = PushUtils.getStringFromStorage("API_TYPE", ctx);
		
		Map<String, String> resultMap = new HashMap<String, String>();
		resultMap.put("RESULT_CODE", "200");
		resultMap.put("RESULT_MSG", "SUCCESS");
			
		String cuid = PushUtils.getStringFromStorage("CUID", ctx);
		
		if(TextUtils.isEmpty(cuid)){
			cuid = "GUEST";
		}
		
		if(TextUtils.isEmpty(pnsid)){
			pnsid = "UPNS";
		}
		
		try {
			mAuthKey = getAuthKey(ctx, cuid, 
					PushUtils.getStringFromStorage(pnsid.equals("GCM") ? "GCM_PSID" : "UPNS_PSID", ctx),  
					PushUtils.getStringFromStorage("RECEIVER_SERVER_URL", ctx),
							pnsid);
		} catch (Exception e2) {
			e2.printStackTrace();
			// A failed key fetch records 400, but the request still goes out, and checkHeader or a
			// catch below then overwrites that code.
			resultMap.put("RESULT_CODE", "400");
			resultMap.put("RESULT_MSG", "인증키 요청 오류: "+e2.getMessage());
		}
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("AUTHKEY", mAuthKey);
		
		params.put("APP_ID", PushUtils.getAppId(ctx));
		params.put("DEVICE_ID", PushUtils.getDeviceId(ctx));
		params.put("PNSID", pnsid);
		params.put("UPNSIP", "");
		params.put("PORT", "");
		
		try {
			String upnsServerUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", ctx);
			
			if(!TextUtils.isEmpty(upnsServerUrl)) {
				upnsServerUrl = upnsServerUrl.replaceAll("tcp://", "").replaceAll("tcp//", "");
				
				String[] tokens = upnsServerUrl.split(":");
				
				params.put("UPNSIP", tokens[0]);
				
				if(tokens.length > 1) {
					params.put("PORT", tokens[1]);
				}
			}
			
		} catch (Exception e) {
			PushLog.e(TAG, e.getMessage());
			params.put("UPNSIP", "");
			params.put("PORT", "");
		}
		
		try {
			
			PushNetworkManager manager = new PushNetworkManager();
			int timeout = PushUtils.getIntFromStorage("KEY_RECEIVER_SERVER_TIMEOUT", ctx, 10000);
			manager.setTimeout(timeout);
			
			String result = manager.post(receiverUrl, params, ctx);
			
			checkHeader(result, resultMap);
			
			JsonParser jsonParser = new JsonParser();
			JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();

			JsonObject header = jsonObject.getAsJsonObject("HEADER");
			// In this response BODY must be an object.
			JsonObject bodyObj = jsonObject.getAsJsonObject("BODY");
			
			if(header.get("RESULT_CODE").getAsString().trim().equals("0000")){
				
				String upsIpAddress = null;
				if(bodyObj.has("UPNSIP")) {
					upsIpAddress = bodyObj.get("UPNSIP").getAsString();
				}
				
				String upnsPort = null;
				if(bodyObj.has("PORT")) {
					upnsPort = bodyObj.get("PORT").getAsString();
				}
			
				PushLog.i("UPNS IP", "tcp://" + upsIpAddress + ":" + upnsPort);
				
				// The URL is replaced only when both UPNSIP and PORT are non-empty, and the IP is
				// stored as given, without stripping a prefix.
				if(!TextUtils.isEmpty(upsIpAddress) && !TextUtils.isEmpty(upnsPort)) {
					PushUtils.setStringToStorage("UPNS_SERVER_URL", "tcp://" + upsIpAddress + ":" + upnsPort, ctx);
				}
				
			}else{
				resultMap.put("RESULT_CODE", header.get("RESULT_CODE").getAsString().trim());
				resultMap.put("RESULT_MSG", header.get("RESULT_BODY").toString());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure from the post or the parsing becomes 600 with a fixed message, including
			// an I/O failure, which gets no separate 300 here.
			resultMap.put("RESULT_CODE", "600");
			resultMap.put("RESULT_MSG", "\"서버 재할당 요청 오류\"");
		}
		
		return resultMap;
	}
}
