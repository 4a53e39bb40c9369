/*
 * Sends app requests to the server and reads the JSON replies, and also checks whether the device
 * looks rooted. The constructor gets a shared URLRequestHandler from the cache directory, so
 * create an instance before calling anything else. Each public call builds a request with one of
 * the private builders and hands it to that handler. It then reads the response stream as UTF-8
 * text, parses it with one of the three check methods, and wraps the JSON in a response object.
 * The premium flow reads a memberid from the push API, then sends a form POST over its own
 * HttpURLConnection.
 */
package com.melrorix.dfs.ec.common.protocol;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import com.melrorix.dfs.ec.common.AES256Util;
import com.melrorix.dfs.ec.common.ECConstants;
import com.melrorix.dfs.ec.common.protocol.data.MainPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.MallPopupRes;
import com.melrorix.dfs.ec.common.protocol.data.WidgetSearchTxtRes;
import com.melrorix.dfs.ec.common.protocol.network.FileDownloadRequest;
import com.melrorix.dfs.ec.common.protocol.network.MultiPartBitmapRequest;
import com.melrorix.dfs.ec.common.protocol.network.RequestException;
import com.melrorix.dfs.ec.common.protocol.network.SimpleRequest;
import com.melrorix.dfs.ec.common.protocol.network.URLRequestHandler;
import com.melrorix.dfs.ec.common.util.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.entity.AbstractHttpEntity;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class HPRequest {
	
	// for rooted device
	public final static String ROOTING_PATH_1 = "/system/bin/su";
	public final static String ROOTING_PATH_2 = "/system/xbin/su";
	public final static String ROOTING_PATH_3 = "/system/app/SuperUser.apk";
	public final static String ROOTING_PATH_4 = "/data/data/com.noshufou.android.su";
	
	/**
	 * Concatenating with "" turns the File from Environment into its path string.
	 */
	public final static String ROOT_PATH = "" + Environment.getExternalStorageDirectory();
	
	/**
	 * Each entry is ROOT_PATH followed by one of the four rooting paths, so every checked path
	 * sits under the external storage directory.
	 */
	public String[] RootFilesPath = {ROOT_PATH + ROOTING_PATH_1, ROOT_PATH + ROOTING_PATH_2, ROOT_PATH + ROOTING_PATH_3, ROOT_PATH + ROOTING_PATH_4};
	
	/**
	 * Instance state that each checkRooting call overwrites; it holds only the most recent result.
	 */
	boolean isRootingFlag = false;
	
	/** Error codes for special cases. */
	public final int ERROR_NONE = 0;  //성공
	
	/**
	 * Set once in the constructor; every request builder queues its request on this handler.
	 */
	private URLRequestHandler requestHandler = null;
	
	Context ctx;
	
	public HPRequest(Context context) {
		ctx = context;
		// The handler is looked up by the cache directory path, so instances built from the same
		// context get a handler for the same directory.
		requestHandler = URLRequestHandler.getHandler(ctx.getCacheDir().getPath());
		requestHandler.setContext(ctx);
	}
	
	/**
	 * non-code를 사용시 (result 값과 관계없이 응답을 반환, 파싱 실패 시 null)
	 * @param request
	 * @return
	 * @throws POSTException
	 * @throws JSONException
	 * @throws IOException
	 */
	private JSONObject checkNonCodeResopnse(SimpleRequest request) throws POSTException, JSONException, IOException  {
		// Reads the whole body through convertStreamToString2. If the body is not JSON, the
		// JSONException is caught and null is returned. If it parses but has no result key,
		// getString throws after jObj is set, so the object comes back anyway. A callers'
		// jObj.toString() on a null result throws NullPointerException, which their catch-all
		// turns into POSTException code "1".
		String ret = "";
		JSONObject jObj = null;
		
		ret = convertStreamToString2(request.getInputStream(), "UTF-8");
		Logger.i("Integration_log", "checkResopnse : " + ret);
		
		try {
			jObj = new JSONObject(ret);
			"0000".equals(jObj.getString("result"));
		} catch (JSONException e) {
			Logger.e("Integration_log", "checkResopnse ERROR : " + ret);
		}
		
		return jObj;
	}
	
	/**
	 * non-code를 사용시 (result 값과 관계없이 응답을 반환, 파싱 실패 시 null)
	 * @param ret
	 * @return
	 */
	private JSONObject checkPostResopnse(String ret)  {
		// Same parsing as checkNonCodeResopnse but on text already read. postRequestPremium
		// returns "" on failure; "" fails to parse, so this gives null.
		JSONObject jObj = null;
		
		Logger.i("Integration_log", "checkResopnse : " + ret);
		
		try {
			jObj = new JSONObject(ret);
			"0000".equals(jObj.getString("result"));
		} catch (JSONException e) {
			Logger.e("Integration_log", "checkPostResopnse ERROR : " + ret);
		}
		
		return jObj;
	}

	/**
	 * Request 결과를 처리한다.
	 *
	 * @param request
	 * @return
	 * @throws POSTException
	 * @throws JSONException
	 * @throws IOException
	 */
	private JSONObject checkResopnse(SimpleRequest request) throws POSTException, JSONException, IOException  {
		// Strict check: a body that is not JSON, or lacks result, throws POSTException "500" with
		// a fixed message. A result other than "0000" throws POSTException carrying that result
		// and an empty message, e.g. result "9001" gives code "9001".
		String ret = "";
		String status = "";
		JSONObject jObj = null;
		
		ret = convertStreamToString2(request.getInputStream(), "UTF-8");
		Logger.i("Integration_log", "checkResopnse : " + ret);
		
		try {
			jObj = new JSONObject(ret);
			status = jObj.getString("result");
		} catch (JSONException e) {
			Logger.e("Integration_log", "checkResopnse ERROR : " + ret);
			throw new POSTException("500", "\uc0c1\ud0dc\uc218\uc2e0\uc5d0 \uc2e4\ud328\ud558\uc600\uc2b5\ub2c8\ub2e4.");
		}
		
		if(!"0000".equals(status)) {
			throw new POSTException(status, "");
		}
		
		return jObj;
	}
	
	/**
	 * Rooting 감지 - su 명령어 실행 및 파일 존재 여부 확인으로 판단함.
	 * @return boolean - Rooting 일 경우 true, 아닐 경우 false
	 */
	public boolean checkRooting() {
		
		// If exec("su") starts a process the device counts as rooted; when no su binary can be
		// run, exec throws and the flag drops to false.
		try {
			Runtime.getRuntime().exec("su");
			isRootingFlag = true;
		} catch (Exception e) {
			isRootingFlag = false;
		}
		
		// Only when su could not be executed does the check fall back to looking for the listed
		// files.
		if(!isRootingFlag) {
			isRootingFlag = checkRootingFiles(createFiles(RootFilesPath));
		}
		
		return isRootingFlag;
	}
	
	/**
	 * Reads 1024 chars at a time into a StringWriter. Any read error is swallowed, so the text
	 * read so far is returned. A null stream gives "". The stream is always closed in the finally
	 * block.
	 */
	public String convertStreamToString(InputStream is) throws IOException {
	    if (is != null) {
	        Writer writer = new StringWriter();
	 
	        char[] buffer = new char[1024];
	        try {
	            Reader reader = new BufferedReader(
	                    new InputStreamReader(is, "UTF-8"));
	            int n;
	            while ((n = reader.read(buffer)) != -1) {
	            	if(n > 1024){
	            		n = 1024;
	            	}
	                writer.write(buffer, 0, n);
	            }
	        } catch (Exception e){
	            
	        } finally {
	            is.close();
	        }
	        try{
	        	return writer.toString();
	        	
	        }catch(Exception e){
	        	
	        }
	        
	    } else {        
	        return "";
	    }
		return "";
	}
	
	/**
	 * A null encoding uses the platform default charset. An encoding that InputStreamReader
	 * rejects also falls back to the default instead of failing.
	 */
	public static String convertStreamToString2(InputStream is, String encoding) {
		  BufferedReader reader;
		  try{
		  if(encoding == null){
			  reader = new BufferedReader(
		                new InputStreamReader(is));
		  }else{
			   reader = new BufferedReader(
		                new InputStreamReader(is, encoding));
		  }
		  }catch (Exception e) {  
			  reader = new BufferedReader(new InputStreamReader(is));
		  }
		  
		  StringBuilder sb = new StringBuilder();
		  String line;
		  try {
		   // readLine strips line terminators and one "\n" is appended per line, so "a\r\nb"
		   // becomes "a\nb\n". A read error keeps the text read so far.
		   while ((line = reader.readLine()) != null) {
		     sb.append(line + "\n");
		   }
		  } catch (IOException e) {
		   e.printStackTrace();
		  } finally {
		   try {
		    is.close();
		   } catch (IOException e) {
		    e.printStackTrace();
		   }
		  }
		  return sb.toString();
		 }
	
	/**
	 * root 여부 확인을 위한 파일 생성
	 * @param String[] filePaths
	 * @return File[]
	 */
	private File[] createFiles(String[] filePaths) {
		// Only builds File objects for the paths; nothing is written to disk.
		File[] files = new File[filePaths.length];
		for(int i=0; i<filePaths.length; i++) {
			files[i] = new File(filePaths[i]);
		}
		
		return files;
	}
	
	/**
	 * Rooting 파일 체크
	 * @param File[] files
	 * @return boolean - Rooting 파일이 존재할 경우 true, 아닐 경우 false
	 */
	private boolean checkRootingFiles(File ... files) {
		// Returns true at the first path that exists as a regular file. A directory at a path does
		// not count, null entries are skipped, and an empty array gives false.
		boolean result = false;
		
		for(File file : files) {
			if(file != null && file.exists() && file.isFile()) {
				result = true;
				break;
			}
		}
		
		return result;
	}
	
	/**
	 * EC API 
	 * 최신버전, 업데이트 URL, 업데이트시 설치유무, 업데이트 필수여부 - param: {"device":"android"}
	 * @return
	 * @throws RequestException
	 * @throws POSTException 
	 */
	public JSONObject appVersionCheck() throws RequestException, POSTException {
		// Sends a single empty REQ_DATA form field. The JSON query parameter is appended to the
		// path as written, without URL encoding. JSONException and any other exception become
		// POSTException "1", while a POSTException is rethrown with its own code and message.
		Logger.d("alskaejr", "DHRLSDHSL? ");
		JSONObject jObj		= null;
		SimpleRequest request	= null;
		UrlEncodedFormEntity entity	= null;
		List<NameValuePair> postDataList = new ArrayList<NameValuePair>();
		postDataList.add(new BasicNameValuePair("REQ_DATA", ""));
		
		try {
			entity = new UrlEncodedFormEntity(postDataList, "UTF-8");
			request = postRequest2("/updateType?param={\"device\":\"android\"}", entity, null);
			Logger.d("alskaejr", "\uba54\uc778 \ud31d\uc5c5 \uc815\ubcf4 \uc694\uccad : " + request.getURL());
			// Non-strict check: the reply is returned whatever its result value.
			jObj	= checkNonCodeResopnse(request);
			Logger.d("alskaejr", "jsonObj : " + jObj.toString());
			return jObj;
		} catch (JSONException e) {
			throw new POSTException("1", e.getMessage());
		} catch (POSTException e) {
			throw new POSTException(e.getCode(), e.getMessage());
		} catch (Exception e) {
			throw new POSTException("1", e.getMessage());
		}
	}
	
	public MainPopupRes getMainPopup() throws RequestException, POSTException {
		JSONObject jObj		= null;
		SimpleRequest request	= null;
		UrlEncodedFormEntity entity	= null;
		List<NameValuePair> postDataList = new ArrayList<NameValuePair>();
		postDataList.add(new BasicNameValuePair("REQ_DATA", ""));
		
		try {
			entity = new UrlEncodedFormEntity(postDataList, "UTF-8");
			// Same endpoint and query as getMallPopup; only the wrapper type differs.
			request = postRequest("/mainBanner?param={\"device\":\"android\"}", entity, null);
			Logger.i("Integration_log", "\uba54\uc778 \ud31d\uc5c5 \uc815\ubcf4 \uc694\uccad : " + request.getURL());
			jObj	= checkNonCodeResopnse(request);
			
			Logger.d("alskaejr", "jsonObj : " + jObj.toString());
			return new MainPopupRes(jObj);
		} catch (JSONException e) {
			
			throw new POSTException("1", e.getMessage());
		} catch (POSTException e) {
			throw new POSTException(e.getCode(), e.getMessage());
		} catch (Exception e) {
			throw new POSTException("1", e.getMessage());
		}
	}
	
	/**
	 * EC POPUP Api
	 * @return 서버 응답 내용
	 * @throws RequestException
	 * @throws POSTException 
	 */
	public MallPopupRes getMallPopup() throws RequestException, POSTException {
		// Calls the same mainBanner path as getMainPopup but wraps the reply in MallPopupRes, with
		// errors mapped to POSTException the same way.
		JSONObject jObj		= null;
		SimpleRequest request	= null;
		UrlEncodedFormEntity entity	= null;
		
		List<NameValuePair> postDataList = new ArrayList<NameValuePair>();
		postDataList.add(new BasicNameValuePair("REQ_DATA", ""));
		
		try {
			entity = new UrlEncodedFormEntity(postDataList, "UTF-8");
			request = postRequest("/mainBanner?param={\"device\":\"android\"}", entity, null);
			Logger.i("PopupSplash", "EC \ubab0 \ud31d\uc5c5 \uc815\ubcf4 \uc694\uccad : " + request.getURL());
			jObj	= checkNonCodeResopnse(request);
			Logger.d("PopupSplash", "jsonObj : " + jObj.toString());
			return new MallPopupRes(jObj);
		} catch (JSONException e) {
			throw new POSTException("1", e.getMessage());
		} catch (POSTException e) {
			throw new POSTException(e.getCode(), e.getMessage());
		} catch (Exception e) {
			throw new POSTException("1", e.getMessage());
		}
	}
	
	
	/**
	 * @return 서버 응답 내용
	 * @throws RequestException
	 * @throws POSTException 
	 * @throws JSONException 
	 */
	public MainPopupRes getTpPopup() throws RequestException, POSTException, JSONException {
		JSONObject jObj		= null;
		SimpleRequest request	= null;
		UrlEncodedFormEntity entity	= null;
		List<NameValuePair> postDataList = new ArrayList<NameValuePair>();
		postDataList.add(new BasicNameValuePair("REQ_DATA", ""));
		
		try {
			entity = new UrlEncodedFormEntity(postDataList, "UTF-8");
			// Uses the tp base URL through postRequestTP, with plain query parameters rather than
			// the JSON param form.
			request = postRequestTP("/mainBanner?device=android&webTest=y", entity, null);
			Logger.i("Integration_log", "\ud2f0\ud551 \ud31d\uc5c5 \uc815\ubcf4 \uc694\uccad : " + request.getURL());
			jObj	= checkNonCodeResopnse(request);
			
			Logger.d("alskaejr", "jsonObj2 : " + jObj.toString());
			return new MainPopupRes(jObj);
		} catch (JSONException e) {
		
			throw new POSTException("1", e.getMessage());
		} catch (POSTException e) {
			throw new POSTException(e.getCode(), e.getMessage());
		} catch (Exception e) {
			throw new POSTException("1", e.getMessage());
		}
	}
	

	/**
	 * 통합 위젯 서비스. 검색어 정보 얻기
	 * 
	 * @return 서버 응답 내용
	 * @throws RequestException
	 * @throws POSTException 
	 */
	public WidgetSearchTxtRes getWidgetSearchTxtThread() throws RequestException, POSTException {
		// Unlike the popup calls, this one uses checkResopnse. A result other than "0000"
		// therefore reaches the caller as a POSTException with that code.
		JSONObject jObj		= null;
		SimpleRequest request	= null;
		UrlEncodedFormEntity entity	= null;
		List<NameValuePair> postDataList = new ArrayList<NameValuePair>();
		postDataList.add(new BasicNameValuePair("REQ_DATA", ""));
		try {
			entity = new UrlEncodedFormEntity(postDataList, "UTF-8");
			
			request = postRequest("/bestSearchWord", entity, null);
			Logger.i("Integration_log", "\uc704\uc82f \uc778\uae30 \uac80\uc0c9\uc5b4 \uc815\ubcf4 \uc694\uccad : " + request.getURL());
			jObj	= checkResopnse(request);
			return new WidgetSearchTxtRes(jObj);
		} catch (JSONException e) {
		
			throw new POSTException("1", e.getMessage());
		} catch (POSTException e) {
			throw new POSTException(e.getCode(), e.getMessage());
		} catch (Exception e) {
			throw new POSTException("1", e.getMessage());
		}
	}
	
	
	private MultiPartBitmapRequest postBitmapMultiPartRequest(String[] imgNameList, Bitmap[] imgList, String proc_type, String[] detailUqNo, HashMap<String, String> textParam, Map<String, String> addHeader) throws RequestException
	{
		// Builds a multipart request whose URL is the API base path plus proc_type. Images, their
		// names, the detail numbers and text fields are attached in one call before it is queued.
		MultiPartBitmapRequest request = new MultiPartBitmapRequest();

		request.setURL(ECConstants.uriManager.ecApiBasePathUrl()+proc_type);
		request.addHeader = addHeader;

		request.setRequestType(0);
		request.setRequestContentsType(2);
		request.setProtocol(1);
		request.setMethod("POST");

		request.setImgParameter(imgNameList, detailUqNo, imgList, textParam);

		requestHandler.addRequest(request);

		return request;
	}
	
	private FileDownloadRequest postFileDownloadRequest(String path, String fileName, AbstractHttpEntity entity) throws RequestException
	{
		// Same setup as the simple builders plus a storage type and a target file name for the
		// downloaded body.
		FileDownloadRequest request = new FileDownloadRequest();
		request.setURL(ECConstants.uriManager.ecApiBasePathUrl()+path);
		request.setRequestType(0);
		request.setStorageType(1);
		request.setDownloadedFileName(fileName);
		request.setRequestContentsType(2);
		request.setProtocol(1);
		request.setMethod("POST");
		
		request.setParamList(entity);
		
		requestHandler.addRequest(request);
		
		return request;
	}
	
	private SimpleRequest postRequest(String path, AbstractHttpEntity entity, Map<String, String> addHeader) throws RequestException
	{
		// Appends path to the API base URL. It attaches the caller's form entity and headers,
		// queues the request, and returns it so the caller can read its input stream.
		SimpleRequest request = new SimpleRequest();
		request.setURL(ECConstants.uriManager.ecApiBasePathUrl()+path);
		request.addHeader = addHeader;
		request.setRequestType(0);
		request.setRequestContentsType(2);
		request.setProtocol(1);
		request.setMethod("GET");
		
		request.setParamList(entity);
		
		requestHandler.addRequest(request);
		
		return request;
	}
	
	private SimpleRequest postRequest2(String path, AbstractHttpEntity entity, Map<String, String> addHeader) throws RequestException
	{
		// Builds exactly the same request as postRequest; appVersionCheck is its only caller.
		SimpleRequest request = new SimpleRequest();
		request.setURL(ECConstants.uriManager.ecApiBasePathUrl()+path);
		request.addHeader = addHeader;
		request.setRequestType(0);
		request.setRequestContentsType(2);
		request.setProtocol(1);
		request.setMethod("GET");
		
		request.setParamList(entity);
		
		requestHandler.addRequest(request);
		
		return request;
	}
	
	public boolean mgmtPushPortalPremiumUser(String memberid, String premiumyn) {
		// Returns true whenever postRequestPremium's reply parses as JSON, whatever its result
		// value. An empty or non-JSON reply makes checkPostResopnse return null, and
		// jObj.toString() then throws, so the method returns false.
		JSONObject jObj		= null;
		String ret		= "";
		boolean status = false;
		List<NameValuePair> postDataList = new ArrayList<NameValuePair>();
		postDataList.add(new BasicNameValuePair("REQ_DATA", ""));
		try {
			ret = postRequestPremium(memberid, premiumyn);
			jObj = checkPostResopnse(ret);
			Logger.d("alskaejr", "premiumObj : " + jObj.toString());
			status = true;
		} catch (Exception e) {
			status = false;
			Logger.d("premiumObj Error : ", e.getMessage());
		}
		
		return status;
	}
	
	private String postRequestPremium(String uid, String premiumyn){

		// Sends uid encrypted by AES256Util and premiumyn as a form body. The connect timeout is
		// 3000 ms. Reply lines are joined with no separator, and any exception is logged and
		// turned into "".
		HashMap<String, Object> postDataParams = new HashMap<String, Object>();
		String url = ECConstants.uriManager.ecApiBasePathUrl()+"/setPremiumMgmt";
		try {

		URL urlToRequest = new URL(url);
		HttpURLConnection urlConnection = (HttpURLConnection) urlToRequest.openConnection();
		urlConnection.setDoOutput(true);
		urlConnection.setDoInput(true);
		urlConnection.setUseCaches( false );
		urlConnection.setConnectTimeout(3000);  //타임아웃 설정 
		urlConnection.setRequestMethod("POST");
		urlConnection.setRequestProperty("Connection", "Keep-Alive");
		urlConnection.setRequestProperty("charset", "utf-8");
		urlConnection.setInstanceFollowRedirects(false);
		urlConnection.setRequestProperty( "Content-Type", "application/x-www-form-urlencoded");
		urlConnection.setAllowUserInteraction(true);
		
		AES256Util aes = new AES256Util(ctx);
		
		postDataParams.put("uid", aes.encrypt(uid));
		postDataParams.put("premiumyn", premiumyn);

		OutputStream os = urlConnection.getOutputStream();
		
		// getBytes uses the default charset, but URLEncoder output is ASCII, so the bytes are the
		// same in any ASCII-compatible charset.
		os.write(getPostString(postDataParams).getBytes());
		os.flush();
		os.close();

		BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(),"utf-8"));

		String result = "";
		String line = null;
		while ((line = reader.readLine()) != null)
		{
		    result += line;
		}
		reader.close();
		urlConnection.disconnect();
		return result; 

		} catch (Exception e) { 
			Logger.e("premium exception", e.getMessage());
			return ""; 
		} 
	}
	
	private String getPostString(HashMap<String, Object> params) {
	// Joins the pairs as key=value with "&" between them. HashMap iteration order is unspecified,
	// so the order of pairs can vary. For example, {"premiumyn":"Y"} gives "premiumyn=Y".
	StringBuilder result = new StringBuilder();
	boolean first = true;

	for(Map.Entry<String, Object> entry : params.entrySet()){
	  if (first)
	      first = false;
	  else
	      result.append("&");

	  try {
	    result.append(URLEncoder.encode(entry.getKey(), "utf-8"));
	    result.append("=");
	    // After encoding, every "%5C" (an encoded backslash) is removed, so backslashes in values
	    // are dropped from the body.
	    result.append(URLEncoder.encode(entry.getValue().toString(), "utf-8").replaceAll("%5C",""));
	  } catch (UnsupportedEncodingException e) {
	    e.printStackTrace();
	  }catch(Exception e) {
	    e.printStackTrace();
	  }
	}

	return result.toString();
}

	
	//push upor용
	public boolean pushPortalMatchedUid(String url, String premiumyn) throws RequestException
	{
		// Targets PUSHAPI_BASE_URL rather than the API base path and sends the empty REQ_DATA form
		// as POST. UTF-8 is always supported, so the entity is not left null in practice.
		SimpleRequest request	= new SimpleRequest();
		UrlEncodedFormEntity entity	= null;
		request.setURL(ECConstants.PUSHAPI_BASE_URL+url);
		
		List<NameValuePair> postDataList = new ArrayList<NameValuePair>();
		postDataList.add(new BasicNameValuePair("REQ_DATA", ""));
		try {
			entity = new UrlEncodedFormEntity(postDataList, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
		}
		
		request.addHeader = null;
		request.setRequestType(0);
		request.setRequestContentsType(2);
		request.setProtocol(1);
		request.setMethod("POST");
		
		request.setParamList(entity);

		requestHandler.addRequest(request);

		JSONObject matchedObj = null;
		
		try {
			matchedObj	= checkNonCodeResopnse(request);
			Logger.d("alskaejr", "matchedObj : " + matchedObj.toString());
			
			// A missing memberid or a null reply throws here, and the method returns false without
			// sending the premium update.
			boolean status = mgmtPushPortalPremiumUser((String)matchedObj.getString("memberid"), premiumyn);
			
			Logger.d("PremiumUser post", status + " yn : " + premiumyn);
			// Returns true once the premium call has been made, whatever status it reported.
			return true;
			
		} catch (Exception e) {
			return false;
		}
	
	}
	
	private SimpleRequest postRequestTP(String path, AbstractHttpEntity entity, Map<String, String> addHeader) throws RequestException
	{
		SimpleRequest request = new SimpleRequest();
		// Same setup as postRequest, but the URL starts from tpBasePathUrl instead of the API base
		// path.
		request.setURL(ECConstants.uriManager.tpBasePathUrl()+path);
		request.addHeader = addHeader;
		request.setRequestType(0);
		request.setRequestContentsType(2);
		request.setProtocol(1);
		request.setMethod("GET");

		request.setParamList(entity);

		requestHandler.addRequest(request);

		return request;
	}
}
