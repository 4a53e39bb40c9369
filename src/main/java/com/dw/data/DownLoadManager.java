/*
 * Loads map data over HTTP in two ways: a Volley queue for tile bitmaps, JSON or string service
 * calls and symbol images, and a separate thread for indoor building data. Every service URL is a
 * prefix built from the server address plus a caller-supplied tail. Tile requests are tagged with
 * the "tile=" prefix plus their URL, so they can be cancelled by area or all at once. downBuild
 * encodes an IndoorMap request as GISProtocol JSON, and DownThread streams the reply to a temp
 * file while reporting progress to DownLoadListeners. The thread then parses and saves the file
 * and recenters the map, while isDown and downThread track whether a download is in progress.
 */
package com.dw.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dw.event.DownLoadListener;
import com.dw.event.MapLoadEventListener;
import com.dw.overlay.geo.Envelope;
import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;
import com.selnevio.protocol.freegis2.FormatType;
import com.selnevio.protocol.freegis2.GISProtocol;
import com.selnevio.protocol.freegis2.Header;
import com.selnevio.protocol.freegis2.IndoorMap;
import com.selnevio.protocol.freegis2.IndoorMapReq;
import com.selnevio.protocol.freegis2.Lang;
import com.selnevio.protocol.freegis2.ServiceName;
import com.selnevio.protocol.freegis2.VectorLayer;
import com.selnevio.protocol.freegis2.VectorLayerInfo;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import com.google.gson.stream.JsonReader;

/**
 * Serves as the error and response listener for tile requests; the other request methods take
 * their listeners from the caller.
 */
public class DownLoadManager implements Response.Listener<Object>, Response.ErrorListener  {

	RequestQueue queue = null;
	ImageLoader imageLoader = null;
	MWMap map = null;
	
	String server = "http://vapi.example:8000";
	String mapServerJson = "";
	String mapServerImage = "";
	
	HashMap requestTiles = new HashMap();
	/**
	 * Marks tile request tags so cancellation filters can tell tiles apart from service requests,
	 * whose tags are the bare URL tail.
	 */
	String tileTag = "tile=";
	
	private MapLoadEventListener mapLoadEventListener = null;
	
	
	
	
	
	/**
	 * Both URL prefixes are derived from server, so they must be rebuilt whenever server changes,
	 * as setServerInfo does.
	 */
	public DownLoadManager(Context context, MWMap map) {
		mapServerJson = server + "/MapAppServer/DWService?req=";
		mapServerImage = server + "/MapAppServer/DWService?image=";
		
		
		
		// VolleyLog.DEBUG is a static flag, so this turns off Volley debug logging for the whole
		// process.
		VolleyLog.DEBUG = false;
		queue = Volley.newRequestQueue(context);
		this.map = map;
	}
	
	
	
	/**
	 * Requests already in the queue keep the URL they were built with; only later requests use the
	 * new prefixes.
	 */
	public void setServerInfo(String serverInfo){
		this.server = serverInfo;
		mapServerJson = server + "/MapAppServer/DWService?req=";
		mapServerImage = server + "/MapAppServer/DWService?image=";
	}
	
	

	/**
	 * The tile URL comes from the tile layer, not from the service prefixes, so setServerInfo does
	 * not change where tiles are fetched from.
	 */
	public void getTileImage(final Tile tile){
		
		
		final String url = map.getTileLayer().getTileUrlPath(tile.getxIdx(), tile.getyIdx(), tile.getLevel(),true);
		DwLogger.i("TILE1_url="+url);
		DwLogger.i("TILE1_tile.getxIdx()"+tile.getxIdx());
		DwLogger.i("TILE1_tile.getyIdx()"+tile.getyIdx());
		
		// Passing 0 for the maximum width and height makes Volley decode the bitmap at full size,
		// and RGB_565 uses two bytes per pixel. Failures go to this class's onErrorResponse.
		ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
		    @Override
		    public void onResponse(Bitmap response) {
		    	tile.setImg(response);
		    	try{
		    		// Drawing runs in Volley's response delivery, so any exception is caught here
		    		// instead of propagating out of the callback.
		    		map.drawTile(tile,false);
		    	}catch(Exception e){
		    		e.printStackTrace();
		    	}
		    	
		    }
		}, 0, 0, Bitmap.Config.RGB_565, this);
		
		// For example, a tile whose URL is U gets the tag "tile=" + U, which cancelTileDownLoad
		// strips back to U for comparison.
		request.setTag(tileTag+url);
		
		queue.add(request);
		
		
		
	}
	
	
	/**
	 * The caller passes only the part after "req="; that tail also becomes the tag, so cancelAll
	 * with the same string would match it. A null request body makes Volley send a GET.
	 */
	public void getURL(final String url, Response.Listener listener, Response.ErrorListener errorListener){
		
		JsonObjectRequest objRequest = new JsonObjectRequest(mapServerJson+url, null, listener, errorListener);
		DwLogger.i("getURL="+mapServerJson+url);
		
		objRequest.setTag(url);
		queue.add(objRequest);
		
		
	}
	
	
	/**
	 * Requests a service response as a string; the listener receives a String.
	 */
	public void getString(final String url, Response.Listener listener, Response.ErrorListener errorListener){
		
		
		StringRequest objRequest = new StringRequest(mapServerJson+url, listener, errorListener);
		// Lets Volley answer a repeated request from its cache instead of the network.
		objRequest.setShouldCache(true);
		objRequest.setTag(url);
		queue.add(objRequest);
		
	}
	
	/**
	 * Requests a symbol image from the image service.
	 */
	public void getSymbol(final String url, Response.Listener listener, Response.ErrorListener errorListener){
		
		// Symbol images use the "image=" prefix and, like tiles, are decoded at full size in
		// RGB_565.
		ImageRequest imgRequest = new ImageRequest(mapServerImage+url,listener,0,0,Bitmap.Config.RGB_565,errorListener);
		imgRequest.setTag(url);
		queue.add(imgRequest);
		
	}
	
	

	@Override
	public void onErrorResponse(VolleyError error) {
		
		error.printStackTrace();
		
	}

	
	/**
	 * Nothing happens when the envelope is null, no tile layer is set, or the layer returns no
	 * tile list.
	 */
	public void cancelTileDownLoad(Envelope curEnv,int level){
		if(curEnv!=null && map.getTileLayer()!=null){
			
			Vector<String> vec = map.getTileLayer().getTiles(curEnv, level);
			if(vec!=null){
				queue.cancelAll(new RequestQueue.RequestFilter() {
					@Override
					public boolean apply(Request<?> request) {
						// Only requests whose tag is a String starting with "tile=" are checked,
						// and only those whose remaining URL is in the visible tile list are
						// cancelled.
						return request.getTag() instanceof String && ((String) request.getTag()).startsWith(tileTag)
								&& vec.contains(((String) request.getTag()).substring(tileTag.length()));
					}
				});
			}
			
		}
		
	}
	public void cancelTileAll(){
		
				queue.cancelAll(new RequestQueue.RequestFilter() {
					
					@Override
					public boolean apply(Request<?> request) {
						
						return ((String) request.getTag()).startsWith(tileTag);
					}
				});

	}
	
	public boolean isTileDownLoad(String tag){
		
		
		
		return false;
	}

	
	
	@Override
	public void onResponse(Object response) {
		try {
			if(response instanceof String){
				
				
				
			}
		} catch (Exception e) {
		}
		
		
	}
	
	
	
	/**
	 * Set true when downBuild starts a thread, and set false when the thread finishes parsing or
	 * catches a failure.
	 */
	public boolean isDown = false;
	
	/**
	 * Builds the indoor map request and hands its JSON to a new DownThread. The JSON is appended
	 * to mapServerJson only when the thread runs.
	 */
	public void downBuild(IndoorMap map){
		
		
		// A new download starts only if there is no previous thread, or the previous one has
		// cleared isPlay and is no longer alive; otherwise the call does nothing.
		if(downThread==null || (downThread.isPlay==false && downThread.isAlive()==false)){
			GISProtocol protocol = new GISProtocol();
			Header header = new Header();
			protocol.setHeader(header);
			header.setKey(MWMap.key);
			header.setPkName(MWMap.currentPackageName);
			header.setFormat(FormatType.JSON);
			header.setServiceName(ServiceName.INDOOR_MAP);


			IndoorMapReq req = new IndoorMapReq();
			req.setIndoorMapId(map.getId());
			// Each update stamp is sent as an empty string when the map has no data of that kind
			// yet.
			if(map.getMapInfo()!=null){
				req.setMapInfoUpdate(map.getMapInfo().getUpdate());
			}else{
				req.setMapInfoUpdate("");
			}
			
			
			if(map.getStyles()!=null){
				req.setStyleUpdate(map.getStyles().getUpdate());
			}else{
				req.setStyleUpdate("");
			}
			
			if(map.getTileMapInfo()!=null){
				req.setTileMapInfoUpdate(map.getTileMapInfo().getUpdate());
			}else{
				req.setTileMapInfoUpdate("");
			}
			
			
			// Falls back to Lang.KOR when the map has no request language.
			if(map.getReqLang()!=null){
				req.setResLang(map.getReqLang());
			}else{
				req.setResLang(Lang.KOR);
			}

			// Copies only the name and update stamp of each known vector layer into the list held
			// by the request.
			if(map.getLayer()!=null){
				List<VectorLayer> layerInfo = map.getLayer();
				List<VectorLayerInfo> vlayer = req.getVectorLayer();
				for(VectorLayer layer : layerInfo){
					VectorLayerInfo layer2 = new VectorLayerInfo();
					layer2.setName(layer.getName());
					layer2.setUpdate(layer.getUpdate());
					vlayer.add(layer2);
				}
			}
			
			
			req.setNetworkUpdate("get");
			
			req.setFloor(-50);
			protocol.setBody(req);
			
			
			downThread = new DownThread(protocol.getJson(), map);
			downThread.start();
			isDown = true;
			

		}
		
	}
	
	DownThread downThread = null;
	
	
	/**
	 * Runs a single blocking download and parse, sharing listeners, map and the service prefix
	 * with the outer class.
	 */
	private class DownThread extends Thread {
		
		private int index = 0;
		private boolean isPlay = true;
		String value = "";
		IndoorMap indoorMap = null;
		
		int tatalSize = 0;
		int tmpLength = 0;
		
		public DownThread(String value,IndoorMap indoorMap) {
			this.value = value;
			this.indoorMap = indoorMap;
		}
		
		/**
		 * Flips isPlay; the read loop checks it before each write and breaks out once it is false.
		 */
		public void stopThread(){
			isPlay = !isPlay;
		}
		
		
		@Override
		public void run() {
			super.run();
			// The body runs once, because isPlay is cleared both after the download and in the
			// finally block.
			while (isPlay) {

				DwLogger.i("DownThread start");
				// Panning stays disabled for the whole download and is turned back on in the
				// finally block.
				map.setPanStop(true);
				BufferedOutputStream bos = null;
				FileOutputStream fos = null;
				InputStream is = null;
				JsonReader jsonReader = null;
				try {
					
					// Before any network access, listeners get (-1, 1) if the map already has map
					// info and styles, and (-1, -1) otherwise.
					if(indoorMap.getMapInfo()!=null && indoorMap.getStyles()!=null){
						for (DownLoadListener l : listeners.toArray(new DownLoadListener[0])) {
							l.status(-1, 1);
						}
					}else{
						for (DownLoadListener l : listeners.toArray(new DownLoadListener[0])) {
							l.status(-1, -1);
						}
					}
					
					
					
					DwLogger.i("call="+mapServerJson);
					String url = mapServerJson + value;

					
					URL getUrl = new URL(url);
				      URLConnection con = getUrl.openConnection();


				      // Reads time out after 20 seconds and connects after 5; a timeout is
				      // reported through the SocketTimeoutException branch.
				      con.setReadTimeout(20000);
				      con.setConnectTimeout(5000);

				      // getContentLength returns -1 when the length is unknown; progress is then
				      // reported with -1 as the total, and tatalSize is set to the received
				      // length once the transfer ends so the completion report is still sent.
				      tatalSize = con.getContentLength();
				      
				      is = con.getInputStream();
				      
						
						String path = map.getFileStorage().VECTOR;
						
						File fDir = new File(path);
						if(fDir.exists()==false){
							fDir.mkdirs();
						}
						
						
						// The same temp file is deleted and recreated on every download, so each
						// run starts from an empty file.
						String path1 = map.getFileStorage().VECTOR+"/downTemp.bin";
						
						
						File file = new File(path1);
						
						if(file.exists()==false){
							file.createNewFile();
						}else{
							file.delete();
							file.createNewFile();
						}
						
						fos = new FileOutputStream(file);
						bos = new BufferedOutputStream(fos);
						
				      
					byte[] buffer = new byte[2048];
					int numRead = 0;
					 int cc = 0;
					// Reads up to 2048 bytes at a time until the stream reports end or no bytes.
					while ((numRead = is.read(buffer)) > 0) {
						
						
						tmpLength += numRead;
						
						boolean status = true;
						
						
						
						if (isPlay) {
							bos.write(buffer, 0, numRead);
							
							// a short first chunk is reported as (0, 0) instead of progress
							if(cc==0 && numRead<1024){
								status = false;
								for (DownLoadListener l : listeners.toArray(new DownLoadListener[0])) {
									l.status(0, 0);
								}
							}
							
							// With a total of 5000 and chunks of 2048, 2048 and 904, listeners get
							// (5000, 2048) and (5000, 4096). The last chunk makes the counts
							// equal, so it is not reported here.
							if(status==true && tatalSize!=tmpLength){
								for (DownLoadListener l : listeners.toArray(new DownLoadListener[0])) {
									l.status(tatalSize, tmpLength);
								}
							}
							

						}else{
							break;
						}
						cc++;
					}
					
					if(tatalSize < 0){
						tatalSize = tmpLength;
					}
					
					// The streams are closed and set to null here, so the finally block skips the
					// ones already closed.
					bos.flush();

					try {
						bos.close();
						bos = null;
					} catch (Exception e) {
					}
					
					try {
						fos.close();
						fos = null;
					} catch (Exception e) {
					}
					
					try {
						is.close();
						is = null;
					} catch (Exception e) {
					}
					
					// Cleared before parsing; downBuild still waits for this thread to end
					// before starting a second one.
					isPlay = false;
					// The response is parsed from the saved file rather than from the network
					// stream.
					FileReader fileReader = new FileReader(file);
					BufferedReader httpPostBuffer = new BufferedReader(fileReader);
			        jsonReader = new JsonReader(httpPostBuffer);
					
					
					GISProtocol protocol = new GISProtocol();
					
					protocol.setResponseJson(jsonReader);
					
					// Saves the parsed protocol into storage for this indoor map, then reloads its
					// layers. A layer read failure is only printed and does not stop recentering.
					map.getFileStorage().saveBuild(protocol,this.indoorMap);
					
					try {
						map.getFileStorage().readLayers(indoorMap);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// When mapMode is 3, the indoor map is reinitialised; otherwise the map is
					// switched to this indoor map id, unless the reply has no body.
					if(map.mapMode==3){
						map.initIndoorMap();
						
						if(map.getNowMBR()!=null){
							map.setMapCenter(map.getNowMBR().centre().getX(), map.getNowMBR().centre().getY(), map.getNowLevel(),map.getFloor());
							map.postInvalidate();
						}

					}else{
						if(protocol.getBody()==null){
							map.setNotConfirm();
							return;
						}else{
							map.previousAuth = true;
							map.setIndoorMap(indoorMap.getId(), null);
							
							if(map.getNowMBR()!=null){
								map.setMapCenter(map.getNowMBR().centre().getX(), map.getNowMBR().centre().getY(), map.getNowLevel(),map.getFloor());
								map.postInvalidate();
							}
						}
					}
					
					
					
					// Sends the final (total, received) report that the read loop held back, for
					// example (5000, 5000).
					if(tatalSize == tmpLength){
						for (DownLoadListener l : listeners.toArray(new DownLoadListener[0])) {
							 l.status(tatalSize, tmpLength);
							
						}
					}
					isDown = false;
					DwLogger.i("DownThread end");
					

				} catch (SocketTimeoutException e) {
					
					// -2: the connection timed out
					for (DownLoadListener l : listeners.toArray(new DownLoadListener[0])) {
						 l.status(tatalSize, -2);
					}
					isDown = false;
					
					
				} catch (SocketException e) {
					
					// -3: socket error
					for (DownLoadListener l : listeners.toArray(new DownLoadListener[0])) {
						 l.status(tatalSize, -3);
					}
					isDown = false;
					
				}catch (Exception e) {
					
					// -4: any other failure
					for (DownLoadListener l : listeners.toArray(new DownLoadListener[0])) {
						 l.status(tatalSize, -4);
					}
					e.printStackTrace();
				
					isDown = false;
					
				}finally {
					
					// Runs on success, on every caught failure and on the early return, so panning
					// is re-enabled and dataDownloadComplete fires in all these cases.
					isPlay = false;
					map.setPanStop(false);
					
					if(bos!=null){
						try {
							bos.close();
							
						} catch (Exception e2) {
						}
					}
					
					if(fos!=null){
						try {
							fos.close();
							
						} catch (Exception e2) {
						}
					}
					
					if(is!=null){
						try {
							is.close();
							
						} catch (Exception e2) {
						}
					}
					
					if(jsonReader!=null){
						try {
							jsonReader.close();
						} catch (Exception e2) {
						}
					}
					
					if(mapLoadEventListener!=null){
						mapLoadEventListener.dataDownloadComplete();
					}
					
				}
				
				
				
				
				
			}

		}

	}
	
	
	
	/**
	 * A Vector, iterated through toArray copies, so a listener added during dispatch does not
	 * disturb a loop in progress.
	 */
	Vector<DownLoadListener> listeners = new Vector<DownLoadListener>();
	
	public void addDownLoadListener(DownLoadListener Listener){
		
		// indexOf compares with equals, so adding the same listener twice keeps a single entry.
		if(listeners.indexOf(Listener)<0){
			listeners.addElement(Listener);
		}
		
	}
	
	
	public void test(){
		
		for (DownLoadListener l : listeners) {
			
		}
		
	}
	
	
	
	/**
	 * @param mapLoadEventListener the mapLoadEventListener to set
	 */
	public void setMapLoadEventListener(
			MapLoadEventListener mapLoadEventListener) {
		this.mapLoadEventListener = mapLoadEventListener;
	}
	
	
	
	

}
