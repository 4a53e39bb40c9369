/*
 * Keeps one MQTT connection to a push broker alive for the app, started from a JobDispatcher job
 * or driven through the shared instance from getInstance. When the push type is FCM or GCM,
 * onStartJob stops the service instead of connecting. Otherwise reconnectIfNecessary decides
 * between a direct connect, a server reallocation or a delayed retry. connect reads the server
 * URL, client id and options from storage, opens the client on a pool thread and subscribes 3.5
 * seconds later on the main thread. Failures go through scheduleReconnect, whose Timer calls
 * actionReconnect again. The connection, context, debounce time and wake lock are static and
 * shared by all instances and callbacks.
 */
package m.client.push.library.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import m.client.push.library.PushHandler;
import m.client.push.library.PushManager;
import m.client.push.library.common.Logger;
import m.client.push.library.common.PushConfigInfo;
import m.client.push.library.common.PushConstants;
import m.client.push.library.common.PushLog;
import m.client.push.library.mqtt.UPNSCallback;
import m.client.push.library.network.PushConnectivityManager;
import m.client.push.library.receiver.ServiceHandleReceiver;
import m.client.push.library.utils.PushUtils;

import mpush.eclipse.paho.client.mqttv3.MqttClient;
import mpush.eclipse.paho.client.mqttv3.MqttConnectOptions;
import mpush.eclipse.paho.client.mqttv3.MqttException;
import mpush.eclipse.paho.client.mqttv3.internal.MemoryPersistence;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry points usually take a Context and store it in the static mContext, because the object may
 * come from getInstance rather than from the system, and helpers such as isNetworkAvailable and
 * the timer task read that field.
 */
public class UPNSJobService extends JobService {
	
	
	private final String TAG_UPNS = UPNSJobService.class.getSimpleName();
	
	/**
	 * The single shared client. Null means no client, and every check pairs the null test with
	 * isConnected. It is replaced in connect's background task and cleared by stop and by each
	 * explicit disconnect path.
	 */
	public static MqttClient mConnection;
	/**
	 * Holds the last task built by connect, stored at the end of connect and returned by getTask.
	 */
	public AsyncTask<Void, Void, Void> mConnectTask = null;
    /**
     * Overwritten by almost every entry point. isNetworkAvailable and the reconnect timer use it,
     * so it must be set before either runs.
     */
    private static Context mContext;
    /**
     * Static, so once actionReconnect has asked for the server config, later reconnects in the
     * same process skip that request.
     */
    private static boolean mIsGetServerConfig; // serverconfig정보 얻기.
    private boolean restartServiceAlarmFlag = true;
    /**
     * Read from storage key UPNS_PSID on each connect. It is the MQTT client id, the user name,
     * the topic subscribed to and the source of the password, and an empty value aborts the
     * connect.
     */
    public static String mMqttClientId = "";
    /**
     * Loaded lazily from PushHandler whenever it is still null, or taken from the start intent in
     * actionStart.
     */
    private PushConfigInfo mPushConfigInfo; // push설정 정보
    private final String KEY_UPNSSERVICE_STARTED = "isStarted";
    /**
     * Storage key for the last retry delay. scheduleReconnect steps it CNT1 to CNT2 to CNT3 and
     * then back to CNT1, and a successful subscribe resets it to CNT1.
     */
    private final String KEY_RETRY_INTERVAL = "retryInterval"; //재접속 반복 인터벌.
    /**
     * Storage key for the bound on the random reallocation delay, stepped the same way as the
     * retry interval and reset on a successful subscribe.
     */
    private final String KEY_RETRY_REALLOCATE_INTERVAL = "retryReallocateInterval"; //서버리스트 재요청 반복 인터벌.

    /**
     * Set just before the connect task starts so that overlapping connect calls return early. It
     * is cleared when the task fails, in onPostExecute, on a non-timeout wait error and at the
     * start of start.
     */
    private boolean isConnecting = false; //현재 connecting 중인 상태
    
    private AlarmManager mAlarmManager; // 알람 메니저.
    /**
     * Set by the first scheduleReconnect after a reset and zeroed on a successful subscribe. It
     * only feeds the elapsed-time log.
     */
    private long mStartTime = 0L; // 재접속 경과시간 계산용 시작 시간.
    /**
     * Counts direct connect attempts. Once it reaches 3 on a 4.1+ server, reconnectIfNecessary
     * switches to reallocation and zeroes it. Explicit disconnects and a successful subscribe also
     * zero it.
     */
    private int mReconnectCount = 0; // 재접속 카운트.
    /**
     * At most one reconnect is pending, because scheduleReconnect cancels this timer before it
     * creates a new one.
     */
    Timer reconnectTimer = null;
    static UPNSJobService instance;
    /**
     * Static so the screen and package receiver is registered only once per process, on the
     * application context.
     */
    static ServiceHandleReceiver serviceHandleReceiver;
    /**
     * Only stored and returned by the accessors below.
     */
    static boolean isForegroundService = false;
    static Executor taskExecutor;
    // 접속 작업용 스레드 풀
    static
    {
        // 5 core threads, up to 50 in total, 10-second idle timeout. The queue is unbounded, so
        // once five threads are busy new connect tasks wait in the queue and no extra threads are
        // created.
        ThreadPoolExecutor threadPoolExcecutor =  new ThreadPoolExecutor(
                5,50, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        // Core threads also expire after 10 idle seconds, so the pool holds no threads between
        // connects.
        threadPoolExcecutor.allowCoreThreadTimeOut(true);
        taskExecutor = threadPoolExcecutor;
    }
    /**
     * Time of the last accepted actionReconnect. That method and the network callback both ignore
     * calls made within 3000 ms of it, but only actionReconnect updates it.
     */
    static long lastReconnectTime = 0;

    /**
     * Created lazily by setScreenLock. It is released and nulled 500 ms after a screen-off
     * request, unless the screen was turned on again in the meantime.
     */
    static PowerManager.WakeLock wakeLock = null;
    /**
     * Last value passed to setScreenLock, which the delayed release checks again before it
     * releases.
     */
    static boolean isScreenOn = false;
	
	@Override
	public boolean onStartJob(JobParameters jobParameters) {

		// Any exception while reading the push type, including a null type, is swallowed and the
		// job falls through to reconnecting.
		try {
			Logger.i("UPNS start job service ["+ jobParameters.getTag()+"]");
			Logger.i(PushManager.getInstance().getPushConfigInfo(this).getPushType());

			// For FCM or GCM this library's own broker connection is not wanted, so the UPNS
			// service is stopped and no connection is tried.
			if(PushManager.getInstance().getPushConfigInfo(this).getPushType().equals("FCM") ||
					PushManager.getInstance().getPushConfigInfo(this).getPushType().equals("GCM")){
				PushHandler.getInstance().stopUPNSService(this.getApplicationContext());
				return false;
			}
		} catch (Exception ignore) {
		}

		reconnectIfNecessary(this.getApplicationContext());
		// False tells JobDispatcher the job is finished. The connect work itself goes on in its
		// own threads, handler posts and timers.
		return false;
	}

	@Override
	public boolean onStopJob(JobParameters jobParameters) {
		Logger.e("stop job");
		try {
			// Drops the shared connection and removes the connectivity receiver. Unregistering a
			// receiver that was never registered throws, and that exception is only printed.
			stop();
			if (mConnectReceiver!= null) {
				unregisterReceiver(mConnectReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

    public UPNSJobService() {
    }
	
	/**
	 * Lazily creates one shared object that the network callback and other callers reuse. It does
	 * not go through the system's service lifecycle.
	 */
	public static UPNSJobService getInstance() {

        if (instance == null) {
            PushLog.e("UPNSJOBSERVIE", "CREATE UPNSJOBSERVICE");
            instance = new UPNSJobService();
        }
        return instance;
    }
	
    private void connect(Context context) {

        UPNSJobService.mContext = context;

        // The persisted UPNS_STOP flag overrides everything: any connection is closed, the service
        // stops itself and no connect is attempted.
        if (PushUtils.getBoolFromStorage("UPNS_STOP", context, false)) {

            Logger.i("UPNS SERVICE already stopped");

            try {
                stop();
                stopSelf();

            } catch (MqttException e) {
                e.printStackTrace();
            }
            return;
        }
        
        if(mPushConfigInfo == null) {
        	PushHandler.getInstance().initPushConfigInfo(UPNSJobService.mContext);
            mPushConfigInfo = PushHandler.getInstance().getPushConfigInfo(UPNSJobService.mContext);
        }

        PushLog.d(TAG_UPNS,"[UPNSService] Connecting...");
        
        // A connect already in flight wins; this call returns without doing anything.
        if (isConnecting) {

            PushLog.d(TAG_UPNS,"[UPNSService] isConnecting..." + isConnecting);
            return;
        }

		// When offline, connect does nothing and schedules nothing itself. Retries come from
		// callers such as reconnectIfNecessary or the connectivity receiver.
		if (isNetworkAvailable()) {
			
            mMqttClientId = PushUtils.getStringFromStorage("UPNS_PSID", UPNSJobService.mContext);
			
			PushLog.d(TAG_UPNS,"[UPNSService] connect mMqttClientId: " + mMqttClientId);
            
            // Without a stored client id there is nothing to log in with or subscribe to.
            // isConnecting is still false here, so a later call can retry.
            if (TextUtils.isEmpty(mMqttClientId)) {
            	PushLog.e(TAG_UPNS,"[UPNSService] psid is null");
                return;
            }
            
            // Already connected, so nothing more to do.
            if ((mConnection != null) && mConnection.isConnected()) {
            	isConnecting = false;
                Logger.e("is connect [ connected ]");
                return;
            }
            
            // Set before the task is built so that any concurrent connect returns at the
            // isConnecting check above.
            isConnecting = true;
            
            AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {

                @Override
                protected void onPreExecute() {
                }

                @Override
                protected Void doInBackground(Void... arg0) {

                    try {

                        boolean isSSL = PushUtils.getBoolFromStorage("KEY_IS_UPNS_SSL", UPNSJobService.mContext, false);
                        String serverUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", UPNSJobService.mContext);
                        String sslPort = PushUtils.getStringFromStorage("KEY_SSL_PORT", context);
                        String tcpPort = PushUtils.getStringFromStorage("KEY_TCP_PORT", context);

                        if (isSSL) {
                            serverUrl = serverUrl.replaceAll("tcp", "ssl");
                            if(!TextUtils.isEmpty(sslPort) && !TextUtils.isEmpty(tcpPort))
                            	serverUrl = serverUrl.replaceAll(tcpPort, sslPort);
                        } else {
                            serverUrl = serverUrl.replaceAll("ssl", "tcp");
                            if(!TextUtils.isEmpty(sslPort) && !TextUtils.isEmpty(tcpPort))
                            	serverUrl = serverUrl.replaceAll(sslPort, tcpPort);
                        }

                        // Defaults to "auto"; only the value "manual" selects the four-argument
                        // client constructor below.
                        String CONFIRM_TYPE = PushUtils.getStringFromStorage("KEY_RECEIVE_CONFIRM_TYPE", UPNSJobService.mContext, "auto");

                        // The MQTT library's internal logging follows this library's own debug
                        // flag.
                        mpush.eclipse.paho.client.mqttv3.internal.logging.PushLog.setDebugOn(PushLog.mDebugOn);
                        mpush.eclipse.paho.client.mqttv3.internal.logging.PushLog.setUseLogging(PushLog.mDebugOn ? "Y" : "N", UPNSJobService.mContext);

                        PushLog.d(TAG_UPNS, "[UPNSService] Request upns server url:" + serverUrl);
                        
                        // With an empty URL no client is created, so mConnection stays unconnected
                        // and onPostExecute schedules a retry.
                        if (!TextUtils.isEmpty(serverUrl)) {
                            if (!TextUtils.isEmpty(CONFIRM_TYPE) && "manual".equals(CONFIRM_TYPE)) {
                                mConnection = new MqttClient(serverUrl, mMqttClientId,
                                        new MemoryPersistence(), true);
                            } else {
                                mConnection = new MqttClient(serverUrl, mMqttClientId,
                                        new MemoryPersistence());
                            }
                            // Incoming messages and connection events go to UPNSCallback, built
                            // with the stored context.
                            mConnection.setCallback(new UPNSCallback(UPNSJobService.mContext));
                            
                            MqttConnectOptions opt = new MqttConnectOptions();
                            // A non-clean session asks the broker to keep this client's
                            // subscription and pending QoS 1 messages across reconnects.
                            opt.setCleanSession(false);

                            CONFIRM_TYPE = PushUtils.getStringFromStorage("KEY_RECEIVE_CONFIRM_TYPE", UPNSJobService.mContext, "auto");

                            // The connect timeout defaults to 10 seconds. A stored
                            // KEY_MQTT_TIMEOUT overrides it, and any failure reading it keeps 10.
                            int timeout = 10;
            				try {
            					timeout = PushUtils.getIntFromStorage("KEY_MQTT_TIMEOUT", context, 10);
            					Logger.i("mqtt timeout : "+ timeout +" sec");
            				}
            				catch (Exception e) {                                                    }
            				opt.setConnectionTimeout(timeout);

                            opt.setKeepAliveInterval((int) PushUtils.getMqttKeepAliveTime(UPNSJobService.mContext));
                            opt.setKeepAliveWaitSecs((int) PushUtils.getMqttKeepAliveWaitTime(UPNSJobService.mContext));

                            // The password is the hex form of String.hashCode of the client id.
                            // For example, id "a" has hashCode 97, which gives "61".
                            String pass = Integer.toHexString(mMqttClientId.hashCode());
                            
                            opt.setUserName(mMqttClientId);
                            opt.setPassword(pass.toCharArray());
                            
                            // When the stored ROLLBACK_CON flag is "Y", the user name becomes
                            // "ROLLBACK_CON". A successful subscribe writes the flag back to "N".
                            if ("Y".equals(PushUtils.getStringFromStorage("ROLLBACK_CON", UPNSJobService.mContext, "N"))) {
                                opt.setUserName("ROLLBACK_CON"); // 응급 롤백시 사용.
                            }
                            
                            // A synchronous connect: it blocks this pool thread until the broker
                            // accepts the connection or throws, and a throw lands in the catch
                            // below.
                            mConnection.connect(opt);
                            
                            final String serverUrlFinal = serverUrl;
                            
                            // The subscribe runs 3500 ms later on the main looper. onPostExecute
                            // has already run by then, so success there is judged only by
                            // isConnected, not by the subscription.
                            final long delayMillis = 3500;

                            Handler handler = new Handler(android.os.Looper.getMainLooper());
                            handler.postDelayed(new Runnable() {

                                @Override
                                public void run() {

                                    try {

                                        // The topic is the client id itself, at QoS 1.
                                        mConnection.subscribe(mMqttClientId, 1);

                                        mStartTime = 0;
                                        mReconnectCount = 0;
                                        PushLog.d(TAG_UPNS,"[UPNSService] 접속 성공!! upns server url:" + serverUrlFinal);
                                        PushLog.d(TAG_UPNS,"[UPNSService] 접속 성공!! 접속아이디:" + mMqttClientId + " ::: 구독정보:" + mMqttClientId);
                                        PushLog.d(TAG_UPNS,"[UPNSService] 접속 성공!! Keep alive time:" + (int) PushUtils.getMqttKeepAliveTime(UPNSJobService.mContext));
                                        PushLog.d(TAG_UPNS,"[UPNSService] 접속 성공!! Keep alive wait secs:" + (int) PushUtils.getMqttKeepAliveWaitTime(UPNSJobService.mContext));

                                        // Only a successful subscribe resets the rollback flag,
                                        // the retry interval and the reallocation interval to
                                        // their first steps. A failure here is only printed.
                                        PushUtils.setStringToStorage("ROLLBACK_CON", "N", UPNSJobService.mContext);
                                        PushUtils.setLongToStorage(KEY_RETRY_INTERVAL, PushConstants.RETRY_INTERVAL_CNT1, UPNSJobService.mContext);
                                        PushUtils.setIntToStorage(KEY_RETRY_REALLOCATE_INTERVAL, PushConstants.REALLOCATE_INTERVAL_CNT1, UPNSJobService.mContext);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, delayMillis);
                        }

                    } catch (Exception e) {

                        // Every failure is handled the same way: the flag is cleared here, and
                        // onPostExecute then sees no connection and schedules a retry.
                        isConnecting = false;

                        if (e instanceof MqttException) {
                            MqttException ex = (MqttException) e;
                            // Reason codes 6 and 2 are only logged with their meaning; neither
                            // changes the outcome.
                            if (ex.getReasonCode() == 6) {
                            	PushLog.d(TAG_UPNS,"[UPNSService] ResponseCode: 6 (접속할 다른 서버를 알아내는 로직 구현해야함.)");
                            } else if (ex.getReasonCode() == 2) {
                            	PushLog.d(TAG_UPNS,"[UPNSService] ResponseCode: 2 (해당 클라이언트아이디 허용하지 않음.)");
                            }
                            PushLog.d(TAG_UPNS,"[UPNSService] ResponseCode: " + ex.getReasonCode());
                            Logger.w(Logger.getTraceLog(e));
                            
                        } else {
                            Logger.w(Logger.getTraceLog(e));
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(final Void result) {

                    // Runs on the main thread after the background connect has either finished or
                    // thrown.
                    isConnecting = false;

                    // With no live connection, the next retry uses the stepped interval from
                    // storage.
                    if ((mConnection == null) || !mConnection.isConnected()) {
                        scheduleReconnect(context);
                    }

                    // When offline, this second call replaces the first timer with a 60-second
                    // one. Both calls advance the stored step, so CNT1 becomes CNT2 after the
                    // first call and CNT3 after the second.
                    if (!UPNSJobService.isNetworkAvailable()) {
                        scheduleReconnect(context, 60000);
                    }
                }
            };

            Logger.e(task.getStatus().toString());
            if (task.getStatus() != AsyncTask.Status.PENDING)
            {	if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.HONEYCOMB) {
                task.execute();
            }
			else {
                task.executeOnExecutor(taskExecutor);
            }
            }
            
            try {

                PushLog.d(TAG_UPNS,"[UPNSService] Start 상태:" + task.getStatus());
                // Runs the task on the pool and blocks the calling thread for up to 6 seconds
                // waiting for it.
                if(task.getStatus() == AsyncTask.Status.PENDING) {
                    if (Build.VERSION.SDK_INT  < Build.VERSION_CODES.HONEYCOMB) {
                        task.execute().get(6000, TimeUnit.MILLISECONDS);
                    }
                    else {
                        task.executeOnExecutor(taskExecutor).get(6000, TimeUnit.MILLISECONDS);
                    }
                }
            } catch (Exception e) {
            	
                PushLog.e(TAG_UPNS,"[UPNSService] Connection Error: " + e.getMessage() + "::: mConnectTask.getStatus(): " +task.getStatus() +" :::mConnection: " + mConnection);
				// A timeout is not treated as a failure, because the task keeps running and its
				// onPostExecute handles the result. Any other wait error with no live connection
				// cancels a running task, clears the state and schedules a retry.
				if(!(e instanceof TimeoutException) && (mConnection == null || !mConnection.isConnected())) {
	                if (task.getStatus() == AsyncTask.Status.RUNNING) {
	    				task.cancel(true);
	    				task = null;
	                }
	                isConnecting = false;
	                mConnection = null;
                    Logger.e("scheduleReconnt 01");
	                scheduleReconnect(context);
                }
            }
            mConnectTask = task;
        }
    }
	
	/**
	 * The callback is registered at most once per object, guarded by networkCallbackRegistered.
	 */
	@SuppressLint("MissingPermission")
	public void registerLollipopNetworkReceiver(Context context) {
		if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkRequest requestBuilder = getNetworkRequest(context);
			ConnectivityManager.NetworkCallback callback = getNetworkCallback(context);
			
			if (networkCallbackRegistered == false) {

				connectivityManager.registerNetworkCallback(requestBuilder, callback);
				networkCallbackRegistered = true;

			}
		}
	}

	NetworkRequest networkRequest = null;

	/***
	 * Returns the network request associated with the service.
	 *
	 * @param context the context associated with the service.
	 * @return the network request associated with the service.
	 */
	NetworkRequest getNetworkRequest(Context context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

			// transportTypeCount is the highest transport constant the OS version defines. The
			// loop below is inclusive, so a count of 4 adds types 0 through 4.
			int transportTypeCount = 4; //Maximum Transport Type Value: TRANSPORT_VPN
			if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O) {
				transportTypeCount  = 5; //TRANSPORT_WIFI_AWARE
			}
			if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.O_MR1) {
				transportTypeCount  = 6; //TRANSPORT_LOWPAN
			}

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Built once and cached, so later calls return the same request.
			if (networkRequest == null) {
				NetworkRequest.Builder builder = new NetworkRequest.Builder();

				for (int tt = 0; tt <= transportTypeCount; tt ++) {

					// Each transport type is added in its own try, so one type the builder rejects
					// does not stop the others.
					try {
						builder.addTransportType(tt);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				networkRequest = builder.build();
			}

			return networkRequest;
		}
		return null;
	}

	ConnectivityManager.NetworkCallback networkCallback = null;
	boolean networkCallbackRegistered = false;
	ConnectivityManager.NetworkCallback getNetworkCallback(Context context) {
		if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {

			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

			// Created once and cached. registerLollipopNetworkReceiver registers it only once.
			if (networkCallback == null) {
				networkCallback = new ConnectivityManager.NetworkCallback() {

					@Override
					public void onAvailable(Network network) {

						// Binds the whole process to the network that just became available:
						// bindProcessToNetwork on M and later, setProcessDefaultNetwork on
						// Lollipop. A resubscribe is attempted only when the binding succeeds.
						boolean episodeC = false;

						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
							episodeC = connectivityManager.bindProcessToNetwork(network);
						} else if (Build.VERSION.SDK_INT  >= Build.VERSION_CODES.LOLLIPOP) {
							episodeC = ConnectivityManager.setProcessDefaultNetwork(network);
						}

						if(episodeC) {
							Logger.e("network is actived");

							long now = System.currentTimeMillis();

							// Uses the same 3-second debounce as actionReconnect, but reads
							// lastReconnectTime without updating it.
							if (now - lastReconnectTime > 3000) {
								// Active Connection.
							} else {
								Logger.v("not yet time to reconnect.");
								return;
							}

							// Goes through the shared instance from getInstance, which may not be
							// the object that registered this callback.
							UPNSJobService.getInstance().reSubscribe();
						}
					}
				};
			}
			return networkCallback;
		}
		return null;
	}

    /**
     * Initialize the connectivity listener.
     */
    private BroadcastReceiver mConnectReceiver = new BroadcastReceiver() {

        // Registered by start for CONNECTIVITY_CHANGE. When online it reconnects and then
        // resubscribes; when offline it drops the client.
        @Override
        public void onReceive(final Context context, final Intent intent) {

            PushLog.d(TAG_UPNS,"[UPNSService] 네트워크 상태:" + isNetworkAvailable() + " :: 브로커 연결상태 :" + mConnection);
            if (isNetworkAvailable()) {
            	
                try {
                    reconnectIfNecessary(context);
                    reSubscribe();
                    
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {

                if (mConnection != null)
                    try {
                        // The static field is cleared before disconnecting so other threads see no
                        // connection right away. The local copy is still closed.
                        MqttClient client = mConnection;
                        mConnection = null;
                        client.disconnect(0);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        }
    };
    
    /**
     * True only means a client object exists; it may not be connected.
     */
    public boolean isJobServiceRunning(){
    	UPNSJobService.getInstance();
    	
    	return mConnection != null;
    }
    
    private TimerTask crateTimerTask() {

        // Runs on the Timer's thread and goes through actionReconnect, so the 3-second debounce
        // and the one-time server config request both apply.
        return new TimerTask() {

            @Override
            public void run() {

                Intent intentScreenOnOffReceiver = new Intent();
                intentScreenOnOffReceiver.setClass(mContext, ServiceHandleReceiver.class);
                intentScreenOnOffReceiver.setAction(mContext.getPackageName() + ".RESTART_PUSHSERVICE");
                intentScreenOnOffReceiver.putExtra("ACTION", ".RESTART_PUSHSERVICE");
                intentScreenOnOffReceiver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                
                actionReconnect(mContext);
            }
        };
    }
	
	public void actionStart(Context context, Intent intent) {
        
        UPNSJobService.mContext = context;
        PushLog.d(TAG_UPNS,TAG_UPNS + " upnsservice actionStart");
        // Config sent in the start intent takes priority. Its restart interval, push type and
        // confirm type are persisted for connect and later restarts.
        if (intent.getSerializableExtra("push_config_info") != null) {
            PushConfigInfo info = (PushConfigInfo) intent.getSerializableExtra("push_config_info");
            mPushConfigInfo = info;
            if (mPushConfigInfo != null) {
                PushUtils.setStringToStorage("RESTART_INTERVAL", info.getUpnsRestartInterval(), context);
                PushUtils.setStringToStorage("API_TYPE", mPushConfigInfo.getPushType(), context);
                PushUtils.setStringToStorage("KEY_RECEIVE_CONFIRM_TYPE", mPushConfigInfo.getReceiveConfirmType(), context);
    			
                try {

				// The restart interval is in seconds, so "60" gives 60000 ms. A null or
				// non-numeric value falls back to 60000 and reloads the config from PushHandler.
				PushConstants.KEEP_ALIVE_INTERVAL = Integer.parseInt(mPushConfigInfo.getUpnsRestartInterval()) * 1000;

			} catch (Exception e2) {

				PushConstants.KEEP_ALIVE_INTERVAL = 60 * 1000;

				try {
					PushHandler.getInstance().initPushConfigInfo(UPNSJobService.mContext);
					mPushConfigInfo = PushHandler.getInstance().getPushConfigInfo(UPNSJobService.mContext);
				} catch (Exception ignore) {
				}
			}
            }
        }
        
        // Loaded from PushHandler only when neither the intent nor an earlier call supplied it.
        // File logging is switched on if that config asks for it.
        if(mPushConfigInfo == null) {
        	PushHandler.getInstance().initPushConfigInfo(UPNSJobService.mContext);
            mPushConfigInfo = PushHandler.getInstance().getPushConfigInfo(UPNSJobService.mContext);
           
            if (mPushConfigInfo != null) {

                if (mPushConfigInfo.getIsFileLog()) {
                    PushLog.setUseFileLogging(UPNSJobService.mContext, "Y", true);
                }
            }
        }
        if (mPushConfigInfo != null && !mPushConfigInfo.getPushType().equals("GCM") ) {
            
			// When online, the server config is fetched first and start runs only on RESULT_CODE
			// "200". When offline, start runs at once; its connect then does nothing, but the
			// connectivity receiver is registered to react when the network returns.
			if (PushUtils.checkNetwork(mContext)) {
			    Logger.i(" [upnsservice actionStart] network true.");
                new UPNSReceiverService() {
                    @Override
                    public void taskCompleted(Map<String, String> resultCode) {
                        try {
                            if (resultCode == null) {
                                Logger.i("result is null");
                                return;
                            }
                            PushLog.d(TAG_UPNS, "SERVER CONFIG task Completed! resultCode:: " + resultCode.toString());
                            if (resultCode.isEmpty() || !resultCode.containsKey("RESULT_CODE")) {
                                Logger.i("result key is null");
                                return;
                            }
                            if (resultCode.get("RESULT_CODE").equals("200")) {
                                start(context);
                                Logger.i("start");
                            }else {
                                Logger.i("result code :" + resultCode.get("RESULT_CODE"));
                                // A "500" result with a stored CUID triggers a fresh registration
                                // of the service and user with the stored CNAME.
                                if (resultCode.get("RESULT_CODE").equals("500")) {
                                    String cuid = PushUtils.getStringFromStorage("CUID", context);

                                    if (!TextUtils.isEmpty(cuid)) {
                                        String cname = PushUtils.getStringFromStorage("CNAME", context);
                                        PushManager.getInstance().registerServiceAndUser(context, cuid, cname);
                                    }
                                }
                            }

                        } catch (Exception e) {

                        }
                    }
                }.getServerConfig(mContext);
			} else {
			    start(context);
			}
        }else {
            PushLog.e("UPNSService","[UPNSService] UPNS SERVICE ActionStop.");
        }
    }
	
	/**
	 * Synchronized with reconnectIfNecessary. isConnecting is reset first so a flag left set
	 * earlier cannot block this connect.
	 */
	private synchronized void start(Context context) {
		
		UPNSJobService.mContext = context;
		
		PushLog.d(TAG_UPNS,"[UPNSService] Starting service...");
		
		isConnecting = false;
		
        if (mConnection != null && mConnection.isConnected()) {
            PushLog.d(TAG_UPNS,"[UPNSService] Attempt to start connection that is already active");
            return;
        }
		
		connect(context);

        try {
            
            if (mConnectReceiver != null)
            	UPNSJobService.this.unregisterReceiver(mConnectReceiver);

            UPNSJobService.this.registerReceiver(mConnectReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        } catch (Exception e) {
            
        }
	}
	
	/**
	 * Same as stop, with the declared MqttException caught here.
	 */
	public void actionStop() {
		
		try {
			stop();
		} catch (MqttException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Static, so it closes the shared client no matter which object calls it. It disconnects with
	 * a quiesce time of 0, and any exception is swallowed.
	 */
	public static void stop() throws MqttException {
		
		try {
            
			if (mConnection != null) {
				
				mConnection.disconnect(0);
				mConnection = null;
			}
            
        } catch (Exception e) {
            
        }
	}
	
	/**
     * Checks if the device has an available connection to the Internet.
     *
     * @return true if the device has a connection to the Internet.
     */
    public static boolean isNetworkAvailable() {
        // Depends on the static mContext that the entry points set beforehand.
        PushConnectivityManager pConnectMng = new PushConnectivityManager(mContext);
        return pConnectMng.isConnected(mContext);
    }
	
	/*
     *  저장된 재접속 간격으로 재접속 예약.
     * */
	public void scheduleReconnect(Context context) {
		
		scheduleReconnect(context, -1);
	}

    public void scheduleReconnect(Context context, int intervalOnce) {

        UPNSJobService.mContext = context;

        PushLog.d(TAG_UPNS,"[UPNSService] scheduleReconnect...");

        if (mStartTime== 0L) {
            mStartTime = System.currentTimeMillis();
        }

        long now = System.currentTimeMillis();
        long elapsed = now - mStartTime;                                            // 지금부터 이전 경과시간을 구함

        PushLog.d(TAG_UPNS,"[UPNSService] (현재시간-시작시간) = 경과시간: (" +now +"-"+ mStartTime + ") =" + (elapsed) +"ms.");

        // Steps the stored delay CNT1 to CNT2, CNT2 to CNT3, and anything else back to CNT1. The
        // new value is both saved and used. So the first failure after a reset waits CNT2, then
        // CNT3, then CNT1 again.
        long currentInterval = PushUtils.getLongFromStorage(KEY_RETRY_INTERVAL, UPNSJobService.mContext, PushConstants.RETRY_INTERVAL_CNT1);
        long newInterval = PushConstants.RETRY_INTERVAL_CNT1;

        if(currentInterval == PushConstants.RETRY_INTERVAL_CNT1) {
            newInterval = PushConstants.RETRY_INTERVAL_CNT2;
        }else if(currentInterval == PushConstants.RETRY_INTERVAL_CNT2) {
            newInterval = PushConstants.RETRY_INTERVAL_CNT3;
        }

        PushUtils.setLongToStorage(KEY_RETRY_INTERVAL, newInterval, UPNSJobService.mContext);
		
        try {

            // Cancels any pending timer so only one reconnect is ever scheduled.
            stopTimer();


            TimerTask timerTask = crateTimerTask();
            reconnectTimer = new Timer();

            // A one-off delay overrides the wait time, but the stored step has already advanced
            // above.
            if(intervalOnce == -1) {

                Logger.d("[UPNSService] scheduleReconnect: " + newInterval + "ms.");
                reconnectTimer.schedule(timerTask, newInterval);
            }  else {

                Logger.d("[UPNSService] scheduleReconnect: " + intervalOnce + "ms.");
                reconnectTimer.schedule(timerTask, intervalOnce);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	private void stopTimer() {
		
		// Timer.cancel discards any scheduled task; the field is nulled so the next schedule
		// creates a fresh Timer.
		if(reconnectTimer != null) {
			reconnectTimer.cancel();
			reconnectTimer = null;
		}
	}
	
	 /**
     * 재접속 and 즉시 재접속...
     * @param context {@link Context}
     */
	public void actionReconnect(Context context) {
        actionReconnect(context, true);
    }
	
	public void actionReconnect(Context context, boolean getServerConfig) {

        UPNSJobService.mContext = context;

        // 3초 이내 재호출은 무시.
        long now = System.currentTimeMillis();

        // Calls made within 3000 ms of the last accepted one are ignored. For example, a call at
        // t=1000 is accepted and a call at t=3500 is dropped.
        if (now - lastReconnectTime > 3000) {

        } else {
            Logger.v("not yet time to reconnect.");
            return;
        }

        lastReconnectTime = now;

        if(mPushConfigInfo == null) {

            PushHandler.getInstance().initPushConfigInfo(UPNSJobService.mContext);
            mPushConfigInfo = PushHandler.getInstance().getPushConfigInfo(UPNSJobService.mContext);

            if (mPushConfigInfo != null) {

                if (mPushConfigInfo.getIsFileLog()) {
                    PushLog.setUseFileLogging(UPNSJobService.mContext, "Y", true);
                }
            }
        }

        // The server config is requested at most once per process, and only when the caller allows
        // it. Its result is only logged here.
        if (!mIsGetServerConfig && getServerConfig) {

            new UPNSReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> resultCode) {

                    try {
                        JSONObject json = new JSONObject(resultCode);
                        Logger.i(json.toString(2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }.getServerConfig(UPNSJobService.mContext);

            mIsGetServerConfig = true;
        }

        // Whether or not the config was requested, connection state is then checked and repaired.
        reconnectIfNecessary(context);
    }
    
    /**
     * PSID 또는 UPNS URL이 바뀌었으면 기존 접속을 끊고 재접속.
     */
    public void actionReconnect(Context context, String configAction, String lastRePsid) {
    	UPNSJobService.mContext = context;
    	
    	// Only CHANGED_PSID or CHANGED_UPNS_URL drop a live connection, and only when online.
    	// Every other case just runs reconnectIfNecessary, which sends sendNotifyAll if still
    	// connected.
    	if (PushUtils.checkNetwork(mContext) && !TextUtils.isEmpty(configAction)) {
    		
    		if (mConnection != null && mConnection.isConnected()) {
    			try {
                    if ("CHANGED_PSID".equals(configAction) || "CHANGED_UPNS_URL".equals(configAction)) {
							mConnection.disconnect(0);
							mConnection = null;
							mReconnectCount = 0;
                    }
				} catch (MqttException e) {

                    e.printStackTrace();
				}
                
            }
		}
            
        reconnectIfNecessary(context);
    }
	
    /**
     *  접속이 끊어졌다면 재접속.
     * @param context {@link Context}
     */
	private synchronized void reconnectIfNecessary(Context context) {
		
		// The persisted stop flag ends the service before anything is registered or connected.
		if (PushUtils.getBoolFromStorage("UPNS_STOP", context, false)) {

			try {
				stop();
				stopSelf();
				Logger.i("UPNS STOP");
				return;
			
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}

		UPNSJobService.mContext = context;

		// The screen on/off and package-restarted receiver is registered once per process, on the
		// application context.
		if (serviceHandleReceiver == null) {

			serviceHandleReceiver = new ServiceHandleReceiver();

			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(Intent.ACTION_SCREEN_ON);
			iFilter.addAction(Intent.ACTION_SCREEN_OFF);
			iFilter.addAction(Intent.ACTION_PACKAGE_RESTARTED);
			UPNSJobService.mContext.getApplicationContext().registerReceiver(serviceHandleReceiver, iFilter);

		}

		PushLog.d(TAG_UPNS,"[UPNSService] reconnectIfNecessary Reconnecting...");
		// Not connected and online leads to a reallocation or a direct connect. Offline retries in
		// 180 seconds. Connected only calls sendNotifyAll on the client.
		if ((mConnection == null) || !mConnection.isConnected()) {
			if (isNetworkAvailable()) {

				PushLog.d(TAG_UPNS,"[UPNSService] Reconnecting...isNetworkAvailable");

				PushLog.d(TAG_UPNS,"[UPNSService] Reconnecting...mReconnectCount: " + mReconnectCount);

				String serverUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", UPNSJobService.mContext);
				// After three direct attempts, the count runs 0, 1, 2 and reaches 3, so the fourth
				// call asks a 4.1+ server for a new server instead and resets the count.
				if (PushUtils.isServerVersionOver41(UPNSJobService.mContext) && !TextUtils.isEmpty(serverUrl)
						&& mReconnectCount >= 3) { // 4.1서버 부터 서버 서버 리스트 재요청, 3번부터.

					Random random = new Random();

					// The stored bound is stepped for next time, while the current bound is used
					// for this delay.
					int reAllocateInterval = PushUtils.getIntFromStorage(KEY_RETRY_REALLOCATE_INTERVAL, UPNSJobService.mContext, PushConstants.REALLOCATE_INTERVAL_CNT1);

					int newReAllocateInterval = PushConstants.REALLOCATE_INTERVAL_CNT1;

					if(reAllocateInterval == PushConstants.REALLOCATE_INTERVAL_CNT1) {
						newReAllocateInterval = PushConstants.REALLOCATE_INTERVAL_CNT2;
					}else if(reAllocateInterval == PushConstants.REALLOCATE_INTERVAL_CNT2) {
						newReAllocateInterval = PushConstants.REALLOCATE_INTERVAL_CNT3;
					}

					PushUtils.setIntToStorage(KEY_RETRY_REALLOCATE_INTERVAL, newReAllocateInterval, UPNSJobService.mContext);

					// A random delay from 1 to reAllocateInterval ms; for a bound of 5000 that is
					// 1 to 5000. nextInt needs the stored bound to be positive.
					final int interval = random.nextInt(reAllocateInterval) + 1;
					long reConnectTime = System.currentTimeMillis();
					mReconnectCount = 0;

					PushLog.d(TAG_UPNS,"[UPNSService] Reconnecting...interval: " + interval);

					Intent intentScreenOnOffReceiver = new Intent();
					intentScreenOnOffReceiver.setClass(UPNSJobService.mContext, ServiceHandleReceiver.class);
					intentScreenOnOffReceiver.setAction(UPNSJobService.mContext.getPackageName()+".RESTART_PUSHSERVICE");
					intentScreenOnOffReceiver.putExtra("ACTION", ".REALLOCATE_PUSHSERVICE");
					intentScreenOnOffReceiver.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

					Handler handler = new Handler(android.os.Looper.getMainLooper());
					// actionReallocate then adds a second random wait, bounded by the newly stored
					// interval, before reallocate runs.
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {

							actionReallocate(UPNSJobService.mContext);

						}
					}, interval);


				} else {
					mReconnectCount++;
					// Each direct attempt gets its own thread, because connect can block for up to
					// 6 seconds waiting on its task.
					new Thread(new Runnable() {
						public void run() {
							connect(UPNSJobService.mContext);

						}
					}).start();
				}
			} else {
				Logger.i("isNetworkAvailable : false");
				// When offline, the next check comes 180 seconds later.
				scheduleReconnect(UPNSJobService.mContext, 180000);
			}
		} else {

			PushLog.d(TAG_UPNS,"[UPNSService] reconnectIfNecessary else.");
			try {
				mConnection.sendNotifyAll();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 재구독
	 * @param context {@link Context}
	 */
	public void actionSubscribe(Context context) {
		// Resubscribes when connected; otherwise runs a full connect.
		UPNSJobService.mContext = context;

		reSubscribe();
	}

	/**
	 * 접속 중이면 끊고 다시 접속.
	 * @param context {@link Context}
	 */
	public void cancelReconnect(Context context) {
		UPNSJobService.mContext = context;

		PushLog.d(TAG_UPNS,"[UPNSService] cancelReconnect...");

		// Forces a fresh connection: a live one is closed and the attempt count reset, then
		// reconnectIfNecessary reconnects.
		if (mConnection != null && mConnection.isConnected()) {
			try {
				mConnection.disconnect(0);
				mConnection = null;
				mReconnectCount = 0;
			} catch (MqttException e) {
				e.printStackTrace();
			}
		}

		reconnectIfNecessary(context);
	}

	/**
	 * 구독 다시 하기.
	 */
	private void reSubscribe() {
		
		try {
			// When not connected, connect runs on the calling thread and may block it for up to 6
			// seconds.
			if (mConnection != null && mConnection.isConnected()) {
				mConnection.subscribe(mMqttClientId, 1);
				Logger.i("subscribe ["+mMqttClientId +"]");
			}
			else {
				connect(UPNSJobService.mContext);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * pubAck struct. echo
	 * @param context {@link Context}
	 * @param msg mqtt echo msg
	 */
    public void actionPubAck(Context context,String msg) {
        
        // Passes the received message straight back to the broker as its acknowledgement.
        pubAckToServer(msg);
    }
	
	/**
	 * pub mqtt ack to server
	 * @param payload mqtt msg
	 */
	private void pubAckToServer(String payload) {
		
		try {
			// The acknowledgement is sent only over a live connection; otherwise it is dropped
			// without a retry.
			if (mConnection != null && mConnection.isConnected())
                mConnection.pubAck(payload);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void actionReallocate(Context context) {
        
        UPNSJobService.mContext = context;
        
        Random random = new Random();
        
        int reAllocateInterval = PushUtils.getIntFromStorage(KEY_RETRY_REALLOCATE_INTERVAL, UPNSJobService.mContext, PushConstants.REALLOCATE_INTERVAL_CNT1);
        // A random delay from 1 to the stored bound in ms, posted on the context's main looper.
        // The stored bound must be positive.
        int delayMills = random.nextInt(reAllocateInterval) + 1;
        
        PushLog.d(TAG_UPNS, "[UPNSService] actionReallocate...interval: " + delayMills);
        
        Handler handler = new Handler(context.getMainLooper());
        handler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                reallocate(context);
            }
        }, delayMills);
    }
	
	private void reallocate(Context context) {
        
        String serverUrl = PushUtils.getStringFromStorage("UPNS_SERVER_URL", context);
        
        // Needs both a network and a stored server URL. Otherwise only the missing condition is
        // logged and no retry is scheduled.
        if (PushUtils.checkNetwork(mContext) && !TextUtils.isEmpty(serverUrl)) {
			new UPNSReceiverService() {
                @Override
                public void taskCompleted(Map<String, String> resultCode) {
                    
                    PushLog.d(TAG_UPNS, TAG_UPNS + " RECONNECT_SERVERINFO task Completed! resultCode:: " + resultCode.toString());
                    // Once the reconnect info has come back, any live connection is closed so that
                    // reconnectIfNecessary opens a new one with what is now stored.
                    if (mConnection != null && mConnection.isConnected()) {
                        try {
                            mConnection.disconnect(0);
                            mConnection = null;
                            mReconnectCount = 0;
                            
                        } catch (MqttException e) {
                            e.printStackTrace();
                        }
                    }
                    
                    reconnectIfNecessary(context);
                }
            }.getReconnectInfo(mContext);
		} else {
		    if (TextUtils.isEmpty(serverUrl)) {
		        Logger.e("UPNS SERVER INFO( Url ) is NULL");
		    } else if (!PushUtils.checkNetwork(mContext)) {
                Logger.e("Network Error: Not connected.");
            }
		}
    }

    public void setScreenLock(boolean run, Context context) {

        try {
            // Keeps an existing mContext; the passed context is used only when none was stored
            // yet.
            if (mContext == null && context != null) {

                mContext = context;
            }

            // Screen waking is on by default and can be switched off with the stored
            // KEY_USE_SCREEN_LOCK flag.
            if(!PushUtils.getBoolFromStorage("KEY_USE_SCREEN_LOCK", mContext, true)) {
                return;
            }

            isScreenOn = run;

            if (wakeLock == null && mContext != null) {

                PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
                // A screen-dim lock that also turns the screen on when acquired. It is acquired
                // without a timeout, so it stays held until a later call with false.
                wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.ON_AFTER_RELEASE, "MPUSH:POWER");
            }

            if (run) {

                if (wakeLock != null && !wakeLock.isHeld()) {

                    wakeLock.acquire();
                }
            } else {

                // Binds to the calling thread's Looper, so false must be passed from a thread that
                // has one. The 500 ms delay lets a quick true cancel the release through the
                // isScreenOn check.
                Handler handler = new Handler();

                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {



                        if (!isScreenOn && wakeLock != null) {

                            if(wakeLock.isHeld()) {
                                wakeLock.release();
                            }

                            // Nulled after release so the next true call creates a new lock.
                            wakeLock = null;
                        }
                    }
                }, 500);


            }


        } catch (Exception e) {

        }
    }
    public void setForegroundService(boolean b) {
        // Static, so the flag is shared by every instance.
        isForegroundService = b;
    }
    public boolean getIsForegroundService() {
        return isForegroundService;
    }
    public AsyncTask getTask() {

        // Returns the task stored at the end of the last connect, or null if connect has not
        // reached that point.
        return mConnectTask;
    }
    public boolean getIsScreenOn() {

        return isScreenOn;
    }
}
