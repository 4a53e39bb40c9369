/*
 * Runs as an Android service that, on each start command, asks a server for per-type modification
 * dates, downloads whichever beacon, node and chaos datasets changed into files in the app's files
 * directory, and broadcasts one end-of-run result. onStartCommand resets the run flags and calls
 * requestLastModifiedAll, whose worker thread hands the JSON to parseLastModifiedAll. That method
 * compares each date with the one kept in SharedPreferences and starts a download thread for each
 * changed type. Each download thread writes to a temporary file, swaps it into place on success,
 * records the date with saveModDate and calls checkAllDownloadsDone. The status fields,
 * is_new_data and endSent are shared by all these threads, and the final broadcast waits until the
 * three statuses are settled.
 */
package com.elravia.presence.v4sdfs;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.elravia.common.debug;
import com.elravia.common.presence_config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PnTPresenceDataDnld  extends Service {

	/**
	 * Read from the start intent; appended to every SharedPreferences key and prepended to every
	 * data file name, so each prefix keeps its own dates and files.
	 */
	private String mPrefix;
	/**
	 * Read from the start intent and appended to each server URL.
	 */
	private String mUUID;
	/**
	 * Set to the app's files directory in onStartCommand; the download methods build file paths
	 * from it, so they must not run before that.
	 */
	private File DATA_DIR;

	/**
	 * Set true when any compared date differs from its stored one, geofence included; reported in
	 * both success and failure broadcasts and reset per run in onStartCommand.
	 */
	private boolean is_new_data = false;
	/**
	 * Per-type state: 1 while a download thread is running, 2 when the data is current (unchanged
	 * or downloaded), 3 when the download failed. checkAllDownloadsDone reads only beacon, node
	 * and chaos.
	 */
	private int beacon_status = 0, node_status = 0, chaos_status = 0, map_status = 0;
	/**
	 * Server modification dates as text; null until parsed, then set to "-1" when the server sends
	 * no entry for that type, so Long.parseLong can always read them.
	 */
	private String mModDate_Beacon = null, mModDate_Node = null,  mModDate_Chaos = null , mModDate_Map = null;

	private String mModDate_Geofence = null;

	private String mUpdateModDate = null;

	/**
	 * Broadcasts the end of a run. Both outcomes carry is_new_data, so a receiver can see a failed
	 * run that still found changed dates; only the result extra differs.
	 */
	private void sendDownloadResult(boolean result){
		Intent intent = new Intent();
		intent.setAction(presence_config.INTENT_SERVER_DATA_DNLD_END);
		if(result){

			intent.putExtra(presence_config.EXTRA_RESULT, presence_config.RESULT_SUCCESS);
			intent.putExtra(presence_config.INTENT_SERVER_DATA_UPDATE_RESULT, is_new_data);

		}else {
			intent.putExtra(presence_config.EXTRA_RESULT, presence_config.RESULT_FAIL);
			intent.putExtra(presence_config.INTENT_SERVER_DATA_UPDATE_RESULT, is_new_data);
		}
		sendBroadcast(intent);
	}

	/**
	 * Returns true only if result is "success" and every step after it succeeds; the code field is
	 * logged but not checked here. Missing keys or a non-numeric date throw and are caught,
	 * returning false, while downloads started before the throw keep running.
	 */
	private boolean parseLastModifiedAll(String json_str){
		boolean result = false;
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "parseServerLastModifiedAll()");

		try{
			JSONObject json = new JSONObject(json_str);
			String result_str  = json.getString("result");
			String result_code = json.getString("code");
			if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "parseServerLastModifiedAll - result: "+result_str+", code: "+result_code);

			if(result_str.equalsIgnoreCase("success")){

				// data is read as text and parsed again as an array; each element names its type
				// in syncType. Unknown types are skipped and a repeated type keeps its last date.
				String data = json.getString("data");
				JSONArray jaData = new JSONArray(data);

				for(int i = 0 ; i<jaData.length();i++){
					JSONObject jo = jaData.getJSONObject(i);
					String keyName = jo.getString("syncType");
					if("FLOOR".equalsIgnoreCase(keyName)){
						mModDate_Map = jo.getString("modDate");
					}
					else if("NODE".equalsIgnoreCase(keyName)){
						mModDate_Node = jo.getString("modDate");
					}
					else if("BEACON".equalsIgnoreCase(keyName)){
						mModDate_Beacon = jo.getString("modDate");
					}
					else if("CHAOS".equalsIgnoreCase(keyName)){
						mModDate_Chaos = jo.getString("modDate");
					}
					else if("GEOFENCING".equalsIgnoreCase(keyName)){
						mModDate_Geofence = jo.getString("modDate");
					}

				}//for end

				SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);

				//verify mModDate_Geofence
				if(mModDate_Geofence==null) mModDate_Geofence = "-1";
				// A type missing from the response becomes -1, which equals the default used when
				// the key was never stored, so an absent type counts as unchanged on a fresh
				// install. The geofence date is only stored; no file is downloaded for it.
				long prefs_gf_data = prefs.getLong("modDate_Geofence" + mPrefix, -1);
				if(Long.parseLong(mModDate_Geofence) != prefs_gf_data){

					if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "modDate_Geofence is new, just change SharedPreferences ...");

					SharedPreferences.Editor editor = prefs.edit();
					editor.putLong("modDate_Geofence" + mPrefix, Long.parseLong(mModDate_Geofence));
					editor.commit();

					is_new_data = true;
				}

				if(mModDate_Beacon==null) mModDate_Beacon = "-1";
				long prefs_mModDate_Beacon = prefs.getLong("modDate_Beacon" + mPrefix, -1);
				// Example: stored 1500 and server 1600 give status 1 and a beacon download, and
				// the thread later stores 1600 on success. Status is set to 1 before the thread
				// starts, so checkAllDownloadsDone keeps waiting for it.
				if(Long.parseLong(mModDate_Beacon) != prefs_mModDate_Beacon){
					if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "mModDate_Beacon is new, download from Server...");
					beacon_status = 1;
					downloadBeaconInfo();

					is_new_data = true;
				}else beacon_status = 2;


				if(mModDate_Node==null) mModDate_Node = "-1";
				long prefs_mModDate_Node = prefs.getLong("modDate_Node" + mPrefix, -1);
				if(Long.parseLong(mModDate_Node) != prefs_mModDate_Node){
					if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "mModDate_Node is new, download from Server...");
					node_status = 1;
					downloadNodeInfo();

					is_new_data = true;
				}else node_status = 2;		

				if(mModDate_Chaos==null) mModDate_Chaos = "-1";
				long prefs_mModDate_Chaos = prefs.getLong("modDate_Chaos" + mPrefix, -1);
				if(Long.parseLong(mModDate_Chaos) != prefs_mModDate_Chaos){
					if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "mModDate_Chaos is new, download from Server...");
					chaos_status = 1;
					downloadChaosInfo();

					is_new_data = true;
				}else chaos_status = 2;	

				// The FLOOR date is normalized like the others but is neither compared nor stored
				// in this method.
				if(mModDate_Map==null) mModDate_Map = "-1";


				// Reached only after every needed download has been started, so the caller's
				// checkAllDownloadsDone sees 1 for each of them and waits.
				result = true;
			} //if (result == "success")
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	} //private boolean parseLastModifiedAll(String json_str)

	/**
	 * Accepts a response only when result is "success" and code is "0", both compared
	 * case-insensitively; unparsable text or a missing key gives false, which the download threads
	 * treat as failure.
	 */
	private boolean isSuccessResponse(String json_str){
		boolean result = false;
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "checkDownloadedData()");

		try{
			JSONObject json = new JSONObject(json_str);

			String result_str  = json.getString("result");
			String result_code = json.getString("code");
			if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "parseBeaconData - result: "+result_str+", code: "+result_code);
			if(result_str.equalsIgnoreCase("success") && result_code.equalsIgnoreCase("0")){
				result = true;
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return result;
	} //private boolean isSuccessResponse(String json_str)
	/**
	 * A status other than 2 means the download failed, and 0 is stored instead of the server date.
	 * Example: server 1600 fails, 0 is stored, and the next run sees 1600 differ from 0 and
	 * downloads again. Unknown type names write nothing but still commit.
	 */
	private void saveModDate(String data_type){

		SharedPreferences prefs = getSharedPreferences("pref", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();

		if("beacon".equalsIgnoreCase(data_type)){
			if(beacon_status!=2) mModDate_Beacon = "0";
			editor.putLong("modDate_Beacon" + mPrefix, Long.parseLong(mModDate_Beacon));
		}
		else if("node".equalsIgnoreCase(data_type)){
			if(node_status!=2) mModDate_Node = "0";
			editor.putLong("modDate_Node" + mPrefix, Long.parseLong(mModDate_Node));			
		}
		else if("chaos".equalsIgnoreCase(data_type)){
			if(chaos_status!=2) mModDate_Chaos ="0";
			editor.putLong("modDate_Chaos" + mPrefix, Long.parseLong( mModDate_Chaos));			
		}
		else if("map".equalsIgnoreCase(data_type)){
			if(map_status!=2) mModDate_Map = "0";
			editor.putLong("modDate_Map" + mPrefix, Long.parseLong( mModDate_Map));			
		}

		editor.commit();

	} //private void saveModDate(String data_type)

	/** 플랫폼 기본 인증서 검증을 사용하도록 설정한다. */
	private void trustAllCertificates() {

		// Builds a TLS context from the platform's default trust managers (a null KeyStore selects
		// the system store) and installs its socket factory as the process-wide default for
		// HttpsURLConnection. It must run before openConnection, because a connection takes the
		// default factory when it is created; on an exception the previous default stays.
		try {
			// 플랫폼 기본 TrustManager를 사용한다.
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init((KeyStore) null);
			TrustManager[] trustAllCerts = tmf.getTrustManagers();

			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}
	} //private void trustAllCertificates()


	/**
	 * Delegates each check to the default verifier HttpsURLConnection holds at call time; set on
	 * every HTTPS connection this class opens.
	 */
	final HostnameVerifier trustAllHostnames = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		} // platform default host name check
	};

	/**
	 * Any failed type ends the run with a failure broadcast. Success is sent only once all three
	 * types are 2. While any type is still 1, nothing is sent. The download threads all come here,
	 * so the end of a run is sent once.
	 */
	private synchronized void checkAllDownloadsDone(){
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "checkOtherDnldDone()");
		// Synchronized on the service, like the geofence failure branch in run, so testing and
		// setting endSent cannot interleave between threads; once it is set, later calls in the
		// run do nothing.
		if(endSent) return;

		if(beacon_status == 3 || node_status == 3 || chaos_status == 3)
			sendDownloadResult(false);
		
		else if(beacon_status == 2 && node_status == 2 && chaos_status == 2)
			sendDownloadResult(true);
		else return;
		// Reached only after a broadcast; the return above keeps endSent false while any type is
		// neither 2 nor 3.
		endSent = true;
	}
	/**
	 * Reset in onStartCommand; ensures a single end broadcast per run.
	 */
	private boolean endSent = false;


	/**
	 * Performs one HTTP(S) request on its own thread and, in its finally block, routes the outcome
	 * by request type: the date request goes to parseLastModifiedAll, and each download updates
	 * its status and date and then runs the end check.
	 */
	private class ServerConnectionThread extends Thread{
		private int request_type 	 = -1;
		private String url	  = null;
		private String http_method	  = null;
		private String request_data	  = null;
		private String targetFile = null;
		private String tmpFile = null;

		public ServerConnectionThread(int mRequest_type,String mUrl, String mHttpMethod, String mRequest_data, String mTargetFile)
		{
			this.request_type = mRequest_type;
			this.url		  = mUrl;
			this.http_method  = mHttpMethod;
			this.request_data = mRequest_data;
			this.targetFile	  = mTargetFile;
			// Downloads go to targetFile plus _tmp first, so a failed transfer never overwrites
			// the current file.
			this.tmpFile	  = this.targetFile+"_tmp" ;

		} //ServerConnectionThread(int mRequest_type, String mUrl, String mHttpMethod, String mRequest_data, String mTargetFile)

		/**
		 * An empty temporary file leaves the existing target untouched. Otherwise the target is
		 * deleted, the temporary file renamed over it, and any temporary file still present
		 * afterwards is removed.
		 */
		private void copyTmpFileToTargetFile2(){
		
			if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "copyTmpFileToTargetFile()");

			File cur_file =new File(tmpFile);
			File new_file =new File(targetFile);

			if(0==cur_file.length()){
				if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld",""+cur_file.toString() + " <<< is empty, don't delete old one, just return...  >>>");
				//Don't delete the old file.
			}else {
				if(new_file.exists()){
					if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld",""+new_file.toString() + " <<< file exists... delete it...  >>>");
					new_file.delete();
				}

				cur_file.renameTo(new_file);

				//delete the original tmp file
				cur_file =new File(tmpFile);
				if(cur_file.exists()){
					if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld",""+cur_file.toString() + " <<< file exists... delete it...  >>>");
					cur_file.delete();
				}
			}

		} //private void copyTmpFileToTargetFile2()

		@Override
		public void run(){
			StringBuilder response_data = new StringBuilder();
			HttpURLConnection conn = null;
			HttpsURLConnection hc = null;
			BufferedWriter bw = null;

			//any value other than HTTP_OK marks a failed request
			int response_result = HttpURLConnection.HTTP_OK;

			try	{

				URL url_ = new URL(url);
				if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "ServerConnectionThread.....url="+ url_.getPath());

				//http or https 체크
				String uprotocol = url_.getProtocol();
				// Only https URLs get the trust setup and hostname verifier; other URLs are cast
				// to HttpURLConnection, and a scheme that is not HTTP fails that cast and lands in
				// the generic catch.
				if(uprotocol.toLowerCase().equals("https")){
					trustAllCertificates();
					hc = (HttpsURLConnection) url_.openConnection();
					hc.setHostnameVerifier(trustAllHostnames);
					conn = hc;
				}else {
					conn = (HttpURLConnection) url_.openConnection();
				}

				// Waits one second on this worker thread before the request is configured.
				SystemClock.sleep(1000);
				if(null!=conn)
				{
					// GET uses 7-second connect and read timeouts and sends no body.
					if(http_method.equalsIgnoreCase("GET"))
					{
						conn.setRequestMethod("GET");
						conn.setUseCaches(false);
						conn.setRequestProperty("Accept-Charset",	"UTF-8");
						conn.setRequestProperty("Accept",			"application/json;charset=utf-8;");
						conn.setRequestProperty("charset", 			"UTF-8");


						conn.setConnectTimeout(7 * 1000);  //7 sec.
						conn.setReadTimeout(7 * 1000);

						File mFileAMS = null;
						// Only the listed download types stream into a file; the date request has
						// no targetFile and keeps the body in memory only.
						if(null!=targetFile){
							if(REQUEST_TYPE_DOWNLOAD_NODE_INFO == request_type
									||REQUEST_TYPE_DOWNLOAD_BEACON_INFO == request_type
									||REQUEST_TYPE_DOWNLOAD_CHAOS_INFO == request_type
									||11 == request_type
									) {
								if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "mFile="+targetFile);

								mFileAMS = new File(tmpFile);
								// Any leftover temporary file from an earlier run is replaced by
								// an empty one before writing, so the file starts with the three
								// characters below.
								if(mFileAMS.exists())
									mFileAMS.delete();
								mFileAMS.createNewFile();
								bw = new BufferedWriter(new FileWriter(mFileAMS));

								bw.write(13); //\r
								bw.write(13); //\r
								bw.write(10); //\n
							}
						}



						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
						String line;

						// readLine drops line terminators, so both the in-memory text and the file
						// hold the body lines joined with no separators: a body of lines a and b
						// is stored as ab after the leading characters. isSuccessResponse checks
						// the in-memory copy.
						while((line =br.readLine())!=null)
						{
							response_data.append(line);
							if (null!=bw) bw.write(line);   
						}//while

						if(null!=bw){
							bw.flush();
							bw.close();
						}
					} //if(http_method.equalsIgnoreCase("GET"))


				//http_method가 POST 또는 PUT인 경우
					else if(http_method.equalsIgnoreCase("POST") || http_method.equalsIgnoreCase("PUT")){

						// POST and PUT send request_data as JSON with a bearer token from
						// presence_config and use 30-second timeouts, with nothing written to a
						// file. Any other method makes no request and leaves HTTP_OK with an empty
						// body, which the parsers then reject.
						conn.setRequestMethod(http_method);
						conn.setDoOutput(true);
						conn.setUseCaches(false);
						conn.setRequestProperty("Accept-Charset","UTF-8");
						conn.setRequestProperty("Content-Type",	"application/json");
						conn.setRequestProperty("charset",	"UTF-8");
						conn.setRequestProperty("Authorization", "Bearer " + presence_config.ACCESS_TOKEN);

						conn.setConnectTimeout(30 * 1000);  //30 sec.
						conn.setReadTimeout(30 * 1000);

						if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "ServerConnectionThread.....request_data="+ request_data);

						if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "ServerConnectionThread.....request_data="+ request_data);

						OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
						writer.write(request_data);
						writer.flush();

						BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
						String line;
						while((line =br.readLine())!=null){
							response_data.append(line);
						}
						writer.close();						
					}
					conn.disconnect();
				} //if(null!=conn)

			}catch (UnknownHostException e) {
				e.printStackTrace();
				response_result = 101;
			}catch (ConnectException e) {
				e.printStackTrace();
				response_result = 101;
			}catch (SocketException e) {
				e.printStackTrace();
				response_result = 101;
			}catch (ConnectTimeoutException e) {
				e.printStackTrace();
				response_result = 104;
			}catch (SocketTimeoutException e) {
				e.printStackTrace();
				response_result = 103;
			}catch(FileNotFoundException e){
				e.printStackTrace();
				response_result = 108;
			}catch(IllegalStateException e){
				e.printStackTrace();
				response_result = 108;
			}catch (Exception e) {
				e.printStackTrace();
				response_result = 109;
			}finally {
				// Closing the writer here covers a failure mid-transfer; the partial temporary
				// file is never swapped in because the status becomes 3.
				if(null!=bw) try { bw.close(); } catch (Exception e) { e.printStackTrace(); }
				if(null!=conn) conn.disconnect();

				if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "ServerConnectionThread.....response_result="+ response_result);
				if(debug.MK_Dnld)Log.w("PnTPresenceDataDnld", "ServerConnectionThread.....response_data="+ response_data.toString());


				// Routing runs in finally so every request reports its outcome, whether it
				// succeeded or failed.
				if(request_type == REQUEST_TYPE_GET_GEOFENCING_INFO){
					if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "ServerConnectionThread()..... results = "+response_result+":  REQUEST_TYPE_IS_SERVER_UPDATED_ALL");
					// A failed date request or a failed parse ends the run with one failure
					// broadcast under the same lock as checkAllDownloadsDone. On success the check
					// runs at once: if every type was unchanged, all three are 2 and success is
					// sent; otherwise a later download thread's check sends the result.
					if(response_result != HttpURLConnection.HTTP_OK || !parseLastModifiedAll(response_data.toString())) 
						synchronized (PnTPresenceDataDnld.this) {
							if(!endSent) sendDownloadResult(false);
							endSent = true;
						}
					else 
						checkAllDownloadsDone();
				}
				else if(request_type == REQUEST_TYPE_DOWNLOAD_BEACON_INFO){
					// Success needs both HTTP_OK and a success body, and only then is the
					// temporary file swapped in. The date is saved either way, with 0 stored after
					// a failure.
					if(response_result == HttpURLConnection.HTTP_OK && isSuccessResponse(response_data.toString())) {
						copyTmpFileToTargetFile2();
						beacon_status = 2;
					}
					else beacon_status = 3;

					saveModDate("beacon");
					checkAllDownloadsDone();
				}
				else if(request_type == REQUEST_TYPE_DOWNLOAD_NODE_INFO){
					// Same sequence as the beacon branch, applied to the node file and
					// node_status.
					if(response_result == HttpURLConnection.HTTP_OK && isSuccessResponse(response_data.toString())) {
						copyTmpFileToTargetFile2();
						node_status = 2;
					}
					else node_status = 3;

					saveModDate("node");
					checkAllDownloadsDone();
				}
				else if(request_type == REQUEST_TYPE_DOWNLOAD_CHAOS_INFO){
					if(response_result == HttpURLConnection.HTTP_OK && isSuccessResponse(response_data.toString())) {
						copyTmpFileToTargetFile2();
						chaos_status = 2;
					}
					else chaos_status = 3;

					saveModDate("chaos");
					// The check runs after the status and date are set, so it sees this type as
					// settled.
					checkAllDownloadsDone();

				}
			} //finally
		} //public void run()

	} //private class ServerConnectionThread extends Thread

	/**
	 * Request-type codes passed to ServerConnectionThread, which uses them to choose file handling
	 * and result routing.
	 */
	private static final int REQUEST_TYPE_GET_GEOFENCING_INFO	  	 = 0x9;
	private static final int REQUEST_TYPE_DOWNLOAD_BEACON_INFO	  	 = 0xa;
	private static final int REQUEST_TYPE_DOWNLOAD_CHAOS_INFO	  	 = 0xc;
	private static final int REQUEST_TYPE_DOWNLOAD_NODE_INFO	  	 = 0x3;

	/**
	 * Starts a run's first request; the URL is the configured base with mUUID appended, and no
	 * file is written for it.
	 */
	public void requestLastModifiedAll(){
		String url = presence_config.LAST_MODIFIED_HOSTURL+mUUID;

		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "checkServerLastModifiedAll() url= "+url);		

		new ServerConnectionThread(REQUEST_TYPE_GET_GEOFENCING_INFO, url, "GET", null, null).start();
	} 

	/**
	 * Called from parseLastModifiedAll on the date thread; each call starts a new thread.
	 */
	public void downloadBeaconInfo(){
		String url = presence_config.BEACON_INFO_HOSTURL+mUUID;
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "dnldBeacon("+mUUID+"): "+url);		

		// Files in DATA_DIR are named prefix_presence_info.txt, prefix_route_info.txt and
		// prefix_chaos_info.txt, and each temporary copy adds _tmp.
		String beaconInfoFile = DATA_DIR.getAbsolutePath()+"/"+mPrefix+"_presence_info.txt";

		new ServerConnectionThread(REQUEST_TYPE_DOWNLOAD_BEACON_INFO, url, "GET", null, beaconInfoFile ).start();
	} 


	public void downloadNodeInfo(){
		String url = presence_config.NODE_INFO_HOSTURL+mUUID;
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "dnldNodeInfo("+mUUID+"): "+url);		

		String nodeInfoFile = DATA_DIR.getAbsolutePath()+"/"+mPrefix+"_route_info.txt";

		new ServerConnectionThread(REQUEST_TYPE_DOWNLOAD_NODE_INFO, url, "GET", null, nodeInfoFile ).start();
	} 

	public void downloadChaosInfo(){
		String url = presence_config.CHAOS_INFO_HOSTURL+mUUID;
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "dnldChaosInfos("+mUUID+"): "+url);		

		String chaosInfoFile = DATA_DIR.getAbsolutePath()+"/"+mPrefix+"_chaos_info.txt";

		new ServerConnectionThread(REQUEST_TYPE_DOWNLOAD_CHAOS_INFO, url, "GET", null, chaosInfoFile ).start();
	}

	/**
	 * dump and the lifecycle callbacks other than onBind and onStartCommand only log when
	 * debug.MK_Dnld is set and then defer to Service.
	 */
	@Override
	protected void dump(FileDescriptor fd, PrintWriter writer, String[] args) {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "dump()");
		super.dump(fd, writer, args);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onBind()");
		// Returning null means the service cannot be bound; it is driven only through start
		// commands.
		return null;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onConfigurationChanged()");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onCreate()");
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onDestroy()");
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onLowMemory()");
		super.onLowMemory();
	}

	@Override
	public void onRebind(Intent intent) {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onRebind()");
		super.onRebind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "  >>>  PnTPresenceDataDnld : onStartCommand()");

		// A null intent starts nothing, and START_REDELIVER_INTENT is returned as the restart mode
		// for this start.
		if (intent == null) return START_REDELIVER_INTENT;

		Bundle bundle = intent.getExtras();
		// Without extras, mPrefix and mUUID keep their previous values, which are null on the
		// first start; missing keys give empty strings.
		if( null != bundle )
		{
			mPrefix = bundle.getString("prefix", "");
			mUUID = bundle.getString("uuid", "");
		}

		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld","mPrefix="+ mPrefix);
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld","mUUID="+ mUUID);

		//Prepare data files

		DATA_DIR = getApplicationContext().getFilesDir();
		// mkdirs covers the case where the files directory does not exist yet.
		if(!DATA_DIR.exists()) DATA_DIR.mkdirs();

		// Both flags must be reset before the date thread starts, since that thread and its
		// download threads read and set them.
		is_new_data = false;
		endSent = false;

		//서버에서 데이터를 마지막으로 업데이트 한 시간 확인.
		requestLastModifiedAll();

		// Each start command begins a new run even if an earlier run's threads are still active,
		// and all of them share the same fields.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onTaskRemoved (Intent rootIntent) {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onTaskRemoved()");
		super.onTaskRemoved(rootIntent);
	}

	@Override
	public void onTrimMemory(int level) {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onTrimMemory()");
		super.onTrimMemory(level);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		if(debug.MK_Dnld)Log.e("PnTPresenceDataDnld", "onUnbind()");
		return super.onUnbind(intent);
	}

}
