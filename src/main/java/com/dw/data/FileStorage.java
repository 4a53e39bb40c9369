/*
 * Keeps indoor-map data on external storage in a root folder with tile, symbol, vector and info
 * subfolders, and rebuilds map layers from it. saveBuild takes a protocol response and writes its
 * map info and styles as shared JSON files, its symbol images as files, each layer's vector data
 * as a binary file, and the layer list as a per-map JSON file. existBuildData or readBuild load
 * these back into an IndoorMap, and readLayers turns them into styled ShapeLayers on the MWMap.
 * The path strings are static, so initPath, which every constructor calls, rewrites them for all
 * instances. A separate cache file holds keyed byte records, which init opens, writeData appends
 * and readData fetches.
 */
package com.dw.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.dw.layer.FeatureSchema;
import com.dw.layer.POI;
import com.dw.layer.ShapeLayer;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Geometry;
import com.dw.overlay.geo.MultiPoint;
import com.dw.overlay.geo.MultiPolygon;
import com.dw.overlay.geo.MultiPolyline;
import com.dw.overlay.geo.Paint2;
import com.dw.overlay.geo.Point;
import com.dw.overlay.geo.Polygon;
import com.dw.overlay.geo.Polyline;
import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;
import com.selnevio.protocol.freegis2.FillStyle;
import com.selnevio.protocol.freegis2.GISProtocol;
import com.selnevio.protocol.freegis2.IndoorMap;
import com.selnevio.protocol.freegis2.LayerInfo;
import com.selnevio.protocol.freegis2.LevelConfig;
import com.selnevio.protocol.freegis2.LineStyle;
import com.selnevio.protocol.freegis2.MapInfo;
import com.selnevio.protocol.freegis2.PointStyle;
import com.selnevio.protocol.freegis2.PolygonStyle;
import com.selnevio.protocol.freegis2.PolylineStyle;
import com.selnevio.protocol.freegis2.Resource;
import com.selnevio.protocol.freegis2.Styles;
import com.selnevio.protocol.freegis2.VectorLayer;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * 파일스트리지 관리 클래스
 */
public class FileStorage {
	/**
	 * These paths are static and reassigned by initPath and setTilePath, so every FileStorage
	 * instance sees whichever values were set last.
	 */
	public static String STORAGE_PATH_FILE = Environment.getExternalStorageDirectory() + "/dawul/";
	public static String TILE = STORAGE_PATH_FILE + "tile/";
	public static String SYMBOL = STORAGE_PATH_FILE + "symbol2/";
	public static String VECTOR = STORAGE_PATH_FILE + "vector2/";
	public static String INFO = STORAGE_PATH_FILE + "info/";

	/**
	 * Map info and styles are single shared files. Vector data is kept per map under VECTOR/<id>/.
	 */
	public static String MAP_INFO = INFO+"mapInfo.json";
	public static String STYLES = INFO+"style.json";
	
	File storagePath = null;
	File tilePath = null;
	File symbolPath = null;
	File vectorPath = null;
	File infoPath = null;
	
	/**
	 * Decoded symbol bitmaps keyed by symbol file name. readLayer fills it lazily, so each symbol
	 * that loads is decoded from disk once per instance.
	 */
	public HashMap<String, Bitmap> symbols = new HashMap<>();
	
	MWMap map = null;
	
	/**
	 * Maps a trimmed key to the byte offset in the cache file where that key's record starts. init
	 * clears it together with the file, so offsets never point into an earlier file.
	 */
	HashMap fileKeys = new HashMap();
	/**
	 * Opened by init. readData and writeData dereference it, so init must run before them.
	 */
	RandomAccessFile raf = null;
	File file = null;
	
	String pkgName = "";
	
	boolean poiDown = false;
	int mid = 0;

	public FileStorage(MWMap map) {
		this.map = map;
		initPath();
	}
	
	/**
	 * A non-empty pkgName becomes an extra folder level below the root in initPath. For example,
	 * with pkgName "app" the tile folder becomes <root>app/tile/.
	 */
	public FileStorage(MWMap map,String pkgName) {
		this.pkgName = pkgName;
		this.map = map;
		initPath();
	}
	
	/**
	 * Only TILE changes. A later initPath call from any new instance resets it to the tile folder
	 * under the root.
	 */
	public void setTilePath(String _tt){
		TILE = _tt;
	}
	
	/**
	 * The local strings here end in symbol2/ and vector2/, not the symbol/ and vector/ folders
	 * that initPath sets. Those folders, plus tile/ and info/ under the current root, are removed.
	 * File.delete only removes empty folders, so each folder's files go first. The vector folder
	 * is handled one level deeper because it holds per-map subfolders.
	 */
	public void deletePrevious(){
		String TILE = STORAGE_PATH_FILE + "tile/";
		String SYMBOL = STORAGE_PATH_FILE + "symbol2/";
		String VECTOR = STORAGE_PATH_FILE + "vector2/";
		String INFO = STORAGE_PATH_FILE + "info/";
		
		File tile = new File(TILE);
		if(tile.exists()){
			File[] f = tile.listFiles();
			for(File i : f){
				i.delete();
			}
			tile.delete();
		}
		
		File sym = new File(SYMBOL);
		if(sym.exists()){
			File[] f = sym.listFiles();
			for(File i : f){
				i.delete();
			}
			sym.delete();
		}
		
		File vec = new File(VECTOR);
		if(vec.exists()){
			File[] f = vec.listFiles();
			for(File i : f){
				if(!i.isDirectory()){
					i.delete();
				}else{
					File[] s = i.listFiles();
					for(File file : s){
						file.delete();
					}
					i.delete();
				}
			}
			vec.delete();
		}
		
		File info = new File(INFO);
		if(info.exists()){
			File[] f = info.listFiles();
			for(File i : f){
				i.delete();
			}
			info.delete();
		}
	}

	/**
	 * 폴더 설정
	 */
	public void initPath() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Environment.getExternalStorageDirectory().getAbsolutePath();
		}

		// STORAGE_PATH_FILE is static, so the indexOf check stops the package folder from being
		// appended again when several instances are built.
		if(pkgName.length() != 0){
			if(STORAGE_PATH_FILE.indexOf(pkgName) == -1){
				STORAGE_PATH_FILE = STORAGE_PATH_FILE+pkgName+"/";
			}
		}
		
		// Derived from the current root so that an appended package folder reaches every path.
		// This also replaces the symbol2/ and vector2/ initial values with symbol/ and vector/.
		TILE = STORAGE_PATH_FILE + "tile/";
		SYMBOL = STORAGE_PATH_FILE + "symbol/";
		VECTOR = STORAGE_PATH_FILE + "vector/";
		INFO = STORAGE_PATH_FILE + "info/";
		
		MAP_INFO = INFO+"mapInfo.json";
		STYLES = INFO+"style.json";

		storagePath = new File(STORAGE_PATH_FILE);
		// The cache file sits directly in the root. init deletes and recreates it.
		file = new File(STORAGE_PATH_FILE + "cache.dat");
		// A failed mkdirs is only logged. Later writes into that folder then fail at the point of
		// writing.
		if (!storagePath.exists()) {
			boolean mk = storagePath.mkdirs();
			if (!mk) {
				Log.d("error", "storagePath.mkdirs");
			}
		}
		
		// 타일 폴더 생성
		tilePath = new File(TILE);
		if (!tilePath.exists()) {
			boolean mk = tilePath.mkdirs();
			if (!mk) {
				Log.d("error", "tilePath.mkdirs");
			}
		}
		symbolPath = new File(SYMBOL);
		if (!symbolPath.exists()) {
			boolean mk = symbolPath.mkdirs();
			if (!mk) {
				Log.d("error", "symbolPath.mkdirs");
			}
		}
		
		vectorPath = new File(VECTOR);
		if (!vectorPath.exists()) {
			boolean mk = vectorPath.mkdirs();
			if (!mk) {
				Log.d("error", "vectorPath.mkdirs");
			}
		}
		
		infoPath = new File(INFO);
		if (!infoPath.exists()) {
			boolean mk = infoPath.mkdirs();
			if (!mk) {
				Log.d("error", "infoPath.mkdirs");
			}
		}
	}
	
	/**
	 * Deletes any earlier cache file and opens a new empty one for read and write, then clears the
	 * key table to match. If opening fails, the error is printed and raf keeps its previous value.
	 */
	public void init() {
		synchronized(this) {
			if(file.exists()) {
				file.delete();
			}

			try {
				raf = new RandomAccessFile(file,"rw");
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			fileKeys.clear();
		}
	}
	
	/**
	 * 심볼 저장
	 */
	public boolean saveSymbol(String name,Bitmap image){
		boolean res = true;
		try{
			// The name is appended directly to SYMBOL, so it must be a bare file name.
			FileOutputStream fos = new FileOutputStream(SYMBOL+name);
			// PNG is lossless, so Android ignores the quality value of 10. The method returns
			// false only when an exception is thrown.
			image.compress(Bitmap.CompressFormat.PNG, 10, fos);
			fos.flush();
			fos.close();
		}catch(Exception e){
			res = false;
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 * 심볼 읽기
	 */
	public Bitmap getSymbol(String name) {
		Bitmap res = null;
		try{
			// decodeFile returns null for a missing or undecodable file, so callers must check for
			// null.
			res = BitmapFactory.decodeFile(SYMBOL+name);
		}catch(Exception e){
			e.printStackTrace();
		}
		return res;
	}
	
	/**
	 *  파일 읽기
	 */
	public Object readData(String key){
		// A record is a 4-byte big-endian length followed by that many bytes, starting at the
		// offset stored for the key. The result is a byte[] typed as Object. It is null when the
		// key is unknown, when the stored length is 0 or less, or when an IOException occurs.
		synchronized(this) {
			byte[] data = null;
			synchronized(this) {
				Long value = (Long) fileKeys.get(key.trim());
				if(value != null) {
					try{
						raf.seek(value.longValue());
						int length = raf.readInt();
						if(length > 0) {
							if(length > 100000) {
								raf.seek(value.longValue());
								length = raf.readInt();
							}
							data = new byte[length];
							raf.read(data);
						}
					}catch (IOException e) {
						e.printStackTrace();
						data = null;
					}
				}
			}
			return data;
		}
	}
	
	/**
	 *  파일 저장
	 */
	public boolean writeData(String key, Object object){
		// Appends at the current end of the file. For example, if the file is 120 bytes and data
		// is 30 bytes, the record goes at offset 120 (4-byte length, then 30 bytes), the file
		// grows to 154, and the key maps to 120. An existing key is never overwritten and returns
		// false. A non-byte[] object throws ClassCastException, which is not caught.
		synchronized(this) {
			synchronized(this) {
				if(fileKeys.containsKey(key.trim()) == false) {
					long currentFileSize = file.length();
					try{
						byte[] data = (byte[]) object;
						raf.seek(currentFileSize);
						raf.writeInt(data.length);
						raf.write((byte[]) object);
						fileKeys.put(key.trim(),currentFileSize);
					}catch(IOException e){
						e.printStackTrace();
						return false;
					}
					return true;
				}else{
					return false;
				}
			}
		}
	}

	@Override
	public void finalize(){
		try {
			super.finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		if(fileKeys != null) {
			fileKeys.clear();
			fileKeys = null;
		}
		
		if(raf != null) {
			try {
				raf.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			raf = null;
		}
	}
	
	public boolean loadBuild(String url,String name){
		boolean res = true;
		return res;
	}
	
	/**
	 * Writes data as UTF-8 JSON, replacing any existing file. serializeSpecialFloatingPointValues
	 * lets Gson write NaN and infinite numbers instead of throwing. Closing bw flushes buffered
	 * text before the finally block closes the underlying stream.
	 */
	public void writeJSON(String path,Object data) throws Exception{
		FileOutputStream fios = new FileOutputStream(path);
		try{
			OutputStreamWriter osw = new OutputStreamWriter(fios, "utf-8");
			BufferedWriter bw = new BufferedWriter(osw);
			Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
			gson.toJson(data, bw);
			bw.close();
			osw.close();
		}finally{
			fios.close();
		}
	}
	
	/**
	 * Writes the text as UTF-8, replacing the file. The streams are closed only when writing
	 * succeeds.
	 */
	public void writeString(String path,String data) throws Exception{
		FileOutputStream fios = new FileOutputStream(path);
		OutputStreamWriter osw = new OutputStreamWriter(fios, "utf-8");
		BufferedWriter bw = new BufferedWriter(osw);
		bw.write(data);
		bw.close();
		osw.close();
		fios.close();
	}
	
	/**
	 * Returns null for a missing file. Callers cast the result to cls, and parse errors propagate
	 * to them.
	 */
	public Object readJSON(String path,Class cls) throws Exception{
		File f = new File(path);
		if(!f.exists()){
			return null;
		}else{
			FileInputStream fis = new FileInputStream(path);
			try{
				InputStreamReader isr = new InputStreamReader(fis, "utf-8");
				BufferedReader br = new BufferedReader(isr);
				Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
				Object obj = gson.fromJson(br, cls);
				br.close();
				isr.close();
				return obj;
			}finally{
				fis.close();
			}
		}
	}
	
	/**
	 * Replaces any existing file with exactly the given bytes. bos is flushed and closed before
	 * the finally block closes fos.
	 */
	public void writeByte(String path,byte[] data) throws Exception{
		File file = new File(path);
		if(file.exists()) {
			file.delete();
		}
		FileOutputStream fos = new FileOutputStream(path);
		try{
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			bos.write(data);
			bos.flush();
			bos.close();
		}finally{
			fos.close();
		}
	}
	
	/**
	 * Fills _map from disk in three steps: the per-map JSON, then the shared map info, then the
	 * shared styles. It returns true only if all three files exist and load without an exception.
	 * Values loaded before a missing file stays applied. Stored layers are appended to the list
	 * _map already holds, not substituted for it.
	 */
	public boolean existBuildData(IndoorMap _map){
		boolean res = false;
		try{
			///map 파일 확인
			res = true;
			File file = new File(VECTOR+_map.getId()+"/"+_map.getId()+".json");
			if(!file.exists()){
				res = false;
			}else{
				IndoorMap tmi = (IndoorMap) readJSON(file.getAbsolutePath(), IndoorMap.class);
				
				_map.setDesc(tmi.getDesc());
				_map.setUnderfloor(tmi.getUnderfloor());
				_map.setImageUrl(tmi.getImageUrl());
				DwLogger.i("tmi.getImageUrl() : "+tmi.getImageUrl());
				_map.setMbr(tmi.getMbr());
				_map.setName(tmi.getName());
				_map.setUpfloor(tmi.getUpfloor());
				
				List<VectorLayer> li = _map.getLayer();
				List<VectorLayer> tmiLi = tmi.getLayer();
				
				for(VectorLayer layer : tmiLi){
					li.add(layer);
				}
			}
			
			///mapInfo 파일 확인
			File mapInfo = new File(MAP_INFO);
			if(!mapInfo.exists()){
				res = false;
			}else{
				MapInfo mi = (MapInfo) readJSON(MAP_INFO, MapInfo.class);
				_map.setMapInfo(mi);
			}
			
			///styles 파일 확인
			File styles = new File(STYLES);
			if(!styles.exists()){
				res = false;
			}else{
				Styles style = (Styles) readJSON(STYLES, Styles.class);
				_map.setStyles(style);
			}
			
		}catch(Exception e){
			res = false;
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * No existence checks here. A missing per-map JSON makes readJSON return null, so setMapInfo
	 * throws NullPointerException. Missing map info or styles just set null.
	 */
	public IndoorMap readBuild(String id) throws Exception{
		IndoorMap rec = (IndoorMap) readJSON(VECTOR+id+"/"+id+".json", IndoorMap.class);
		
		MapInfo mi = (MapInfo) readJSON(MAP_INFO, MapInfo.class);
		Styles style = (Styles) readJSON(STYLES, Styles.class);
		
		rec.setMapInfo(mi);
		rec.setStyles(style);
		
		return rec;
	} 
	
	//레이어 읽기
	public void readLayers(IndoorMap rec) throws Exception{
		DwLogger.i("readLayers(), map.getFloor()="+map.getFloor());
		MapInfo mi = rec.getMapInfo();
		if(mi != null){
			mi.getBackgroundColor();
			
			Styles styles = rec.getStyles();
			if(styles != null){
				// Names share one map, so when a point, polygon and polyline style share a name,
				// the later put wins: polyline over polygon over point.
				HashMap<String,Object> styleMap = new HashMap<String, Object>();
				
				for(PointStyle s : styles.getPointStyle()){
					styleMap.put(s.getName(), s);
				}
				for(PolygonStyle s : styles.getPolygonStyle()){
					styleMap.put(s.getName(), s);
				}
				for(PolylineStyle s : styles.getPolylineStyle()){
					styleMap.put(s.getName(), s);
				}
	
				///스타일 설정
				HashMap<String, Paint2> paints = getPaints(styleMap);
				
				///레이어 설정 
				List<LevelConfig> levelArr =mi.getLevelConfigs().getLevelConfig();
				
				// Tracks names already handled, so a layer listed on several levels is read only
				// once.
				HashMap tempMap = new HashMap();
				
				for(LevelConfig lc : levelArr){
					List<LayerInfo> layerArr = lc.getLayerInfo();
					
					for(LayerInfo ift : layerArr){
						String layerName = ift.getLayerName();
						
						if(!tempMap.containsKey(layerName)){
							tempMap.put(layerName, layerName);
							
							if(!map.isContain(layerName)){
								ShapeLayer tempLayer = new ShapeLayer(layerName, ift.getDrawOrder(), map);
								String styleName = ift.getSelectStyleName();
								tempLayer.setStyleName(styleName);
								tempLayer.setStyles(paints);
								
								// Reading the annotation layer adds its points to the map's point
								// layer. It is skipped when POIs are already loaded so they are
								// not added a second time.
								if(tempLayer.getName().equals("indoor_annotation")){
									if(map.getPointLayer().getAllPOI().size() == 0){
										readLayer(rec.getId(), tempLayer);
									}
								}else{
									readLayer(rec.getId(), tempLayer);
								}
								
													
								DwLogger.i("read layer name = "+layerName+", size="+tempLayer.size()+",map.getFloor()="+map.getFloor());
								if(tempLayer.size() > 0){
									map.addShapeLayer(tempLayer);							
								}
							}
						}
					}
				}
				
				for(VectorLayer vl : rec.getLayer()){
					boolean exist = false;
					for(ShapeLayer sl : map.getShapeLayer()){
						if(vl.getName().equals(sl.getName())){
							exist = true;
						}
					}
					if(!exist){
						ShapeLayer tempLayer = new ShapeLayer(vl.getName(), -1, map);
						
						if(tempLayer.getName().equals("indoor_annotation")){
							if(map.getPointLayer().getAllPOI().size() == 0){
								readLayer(rec.getId(), tempLayer);
							}
						}else{
							readLayer(rec.getId(), tempLayer);
						}
						
						if(tempLayer.size() > 0){
							map.addShapeLayer(tempLayer);
						}
					}
				}
				// Orders the map's layer list by the reverse of ShapeLayer's natural ordering.
				Collections.sort(map.getShapeLayer(), Collections.reverseOrder());
			}
		}
	}
	
	/**
	 * A polygon style yields a fill paint, with any outline paint attached through setLinePaint.
	 * When only a line style exists, a default fill paint still carries the outline. A polyline
	 * style yields a stroke paint. Point styles, and styles with neither fill nor line, get no
	 * entry, so looking them up returns null.
	 */
	public HashMap<String, Paint2> getPaints(HashMap<String,Object> styleMap){
		HashMap<String, Paint2> paintMap = new HashMap<String, Paint2>();
		
		for(Object name : styleMap.keySet()){
			Object obj = styleMap.get(name);
			Paint2 paint = null;
			if(obj instanceof PolygonStyle){
				///폴리곤
				PolygonStyle ps = (PolygonStyle) obj;
				FillStyle fs = ps.getFillStyle();
				if(fs != null){
					paint = new Paint2();
					paint.setAntiAlias(true);
					paint.setStyle(Paint.Style.FILL);
					setFillStyle(fs,paint);
				}
				
				LineStyle ls = ps.getLineStyle();
				if(ls != null){
					Paint p = new Paint();
					p.setAntiAlias(true);
					p.setStyle(Paint.Style.STROKE);				
					setLineStyle(ls, p);
					
					if(paint == null){
						paint = new Paint2();
						paint.setAntiAlias(true);
						paint.setStyle(Paint.Style.FILL);
					}
					paint.setLinePaint(p);
				}
			}else if(obj instanceof PolylineStyle){
				///폴리라인
				PolylineStyle ps = (PolylineStyle) obj;
				LineStyle ls = ps.getLineStyle();
				if(ls != null){
					paint = new Paint2();
					paint.setAntiAlias(true);
					paint.setStyle(Paint.Style.STROKE);				
					setLineStyle(ls, paint);
				}
			}else if(obj instanceof PointStyle){
				///포인트
			}
			
			if(paint != null){
				paintMap.put((String) name, paint);
			}
		}
		
		return paintMap;
	}

	/**
	 * A non-blank texture pattern takes precedence over color: the symbol file of that name is
	 * tiled in both directions as a shader, and the color string is ignored. Transparency is
	 * applied only when above 0, so 0 keeps the paint's current alpha.
	 */
	public void setFillStyle(FillStyle fs,Paint p){
		
		if(fs.getTexturePattern() != null && fs.getTexturePattern().trim().length()>0){
			Bitmap bm = getSymbol(fs.getTexturePattern());
			if(bm != null){
				p.setShader(new BitmapShader(bm, Shader.TileMode.REPEAT,Shader.TileMode.REPEAT));
			}
			int alpha = fs.getTransparency();
			if(alpha > 0){
				p.setAlpha(alpha);
			}		
			
		}else if(fs.getColor() != null && fs.getColor().length() > 0){
			// Color is "r/g/b" in decimal; for example, "255/128/0" gives Color.rgb(255, 128, 0).
			// Fewer than three parts throws ArrayIndexOutOfBoundsException, and non-numeric parts
			// throw NumberFormatException.
			String colors = fs.getColor();
			String[] splitter = colors.split("/");
			int alpha = fs.getTransparency();
			// Color.rgb sets alpha to 255, so the transparency must be applied after it.
			p.setColor(Color.rgb(new Integer(splitter[0]), new Integer(splitter[1]), new Integer(splitter[2])));
			if(alpha > 0){
				p.setAlpha(alpha);
			}
		}	
	}
	
	/**
	 * "dash" gives 5-pixel dashes with 5-pixel gaps. The phase of 10 equals one full period, so
	 * the pattern starts as it would at phase 0. A width of 0 or less keeps the paint's current
	 * stroke width. Color uses the same r/g/b format and transparency rule as fills.
	 */
	public void setLineStyle(LineStyle ls,Paint p){
		///라인 무늬
		if(ls.getPattern() != null && ls.getPattern().equals("dash")){
			p.setPathEffect(new DashPathEffect(new float[]{5, 5}, 10));
		}			
		///라인 굵기
		if(ls.getWidth() > 0){
			p.setStrokeWidth(ls.getWidth());
		}
		///라인 색상
		if(ls.getColor() != null && ls.getColor().length() > 0){
			String colors = ls.getColor();
			String[] splitter = colors.split("/");
			int alpha = ls.getTransparency();
			p.setColor(Color.rgb(new Integer(splitter[0]), new Integer(splitter[1]), new Integer(splitter[2])));
			if(alpha > 0){
				p.setAlpha(alpha);
			}
		}
	}
	
	/**
	 * Persists a map response and merges it into rec. When the body is not an IndoorMap, nothing
	 * is written and the method returns true. Any exception returns false, and files written
	 * before the failure stay on disk.
	 */
	public boolean saveBuild(GISProtocol gis,IndoorMap rec){
		
		poiDown = false;
		
		try{
			if(gis.getBody() instanceof IndoorMap){
				IndoorMap m = (IndoorMap) gis.getBody();
	
				rec.setDesc(m.getDesc());
				rec.setImageUrl(m.getImageUrl());
				rec.setMbr(m.getMbr());
				rec.setName(m.getName());
				rec.setUnderfloor(m.getUnderfloor());
				rec.setUpfloor(m.getUpfloor());
				
				///설정 파일
				if(m.getMapInfo() != null){
					MapInfo mapInfo = m.getMapInfo();
					writeJSON(MAP_INFO, mapInfo);
					rec.setMapInfo(mapInfo);
				}
				///스타일 파일
				if(m.getStyles() != null){
					Resource res = m.getStyles().getResource();
					if(res != null){
						for(com.selnevio.protocol.freegis2.File s : res.getSymbols()){
							String fName = s.getName();
							// Skips names that resolve outside SYMBOL. For example, "../x.png"
							// canonicalises to a path beside the folder, not inside it.
							if(!isInside(new File(SYMBOL), new File(SYMBOL+fName))){
								Log.d("DWMap","symbol name out of path : "+fName);
								continue;
							}
							// Each symbol's binary arrives as Base64 text and is decoded to raw
							// image bytes before writing.
							byte[] fData = Base64.decode(s.getBinary(), Base64.DEFAULT);
							File p = new File(SYMBOL);
							if(!p.exists()){
								boolean mk = p.mkdirs();
								if(!mk){
									Log.d("DWMap","symbol path not make");
								}
							}
							writeByte(SYMBOL+fName, fData);
						}
					}
					
					///리소스 제거하고 저장하기
					m.getStyles().setResource(null);
					writeJSON(STYLES, m.getStyles());
					rec.setStyles(m.getStyles());
				}
				
				///백터 파일 및 json 파일
				Vector<String> deleteLayers = new Vector<String>();
				
				// A present but empty layer list gets one fixed placeholder layer. Its data is
				// then written like any other layer.
				if(m.getLayer() != null && m.getLayer().size() == 0){
					VectorLayer vl = new VectorLayer();
					vl.setGeojson("AAAAAA==");
					vl.setUpdate("2015072821");
					vl.setName("time_network");
					m.getLayer().add(vl);
				}
				
				if(m.getLayer() != null && m.getLayer().size() > 0){
					for(int i = 0; i < m.getLayer().size(); i++){
						VectorLayer vl = m.getLayer().get(i);
						
						// A layer without data marks that name for removal from rec's layer list.
						if(vl.getGeojson() == null){
							deleteLayers.add(vl.getName());
							
						}else{
							String path = m.getId();
							// The check uses both the map id and the layer name, so either one
							// escaping VECTOR causes the layer to be skipped.
							if(!isInside(new File(VECTOR), new File(VECTOR+path+"/"+vl.getName()+".bin"))){
								Log.d("IO","vector name out of path : "+vl.getName());
								continue;
							}
							
							byte[] fData = Base64.decode(vl.getGeojson(), Base64.DEFAULT);
							
							File p = new File(VECTOR+path);
							if(!p.exists()){
								boolean mk = p.mkdirs();
								if(!mk){
									Log.d("IO","vector path not make");
								}
							}							

							writeByte(VECTOR+path+"/"+vl.getName()+".bin",fData);
							
							// The annotation file just written is read at once. The point layer's
							// POIs are cleared first, so they come only from the new data.
							if(vl.getName().equals("indoor_annotation")){		
								ShapeLayer tempLayer = new ShapeLayer(vl.getName(), 1, map);
								tempLayer.setStyleName(vl.getName());
								tempLayer.setStyles(null);
								map.getPointLayer().getNowFloorPOI().clear();
								map.getPointLayer().getAllPOI().clear();
								DwLogger.i("saveBuild() poi read size = "+map.getPointLayer().getAllPOI().size());
								readLayer(m.getId(), tempLayer);
								DwLogger.i("saveBuild() poi read");
							}
						}				
					}
				}
				
				// Removes by index from the end, so removals do not shift entries not yet checked.
				for(String name : deleteLayers){
					for(int i = rec.getLayer().size() - 1; i >= 0; i--){
						if(name.equals(rec.getLayer().get(i).getName())){
							rec.getLayer().remove(i);
						}
					}
				}
				
				// Map info and styles live in shared files, and layer data lives in .bin files.
				// Clearing them keeps the per-map JSON down to metadata.
				m.setMapInfo(null);
				m.setStyles(null);
				
				///레이어 정보 고려 업데이트
				List<VectorLayer> vectorLi = m.getLayer();
				
				for(VectorLayer v : vectorLi){
					v.setGeojson(null);
				}
				
				// If rec already had layers, each one's update value is refreshed from the
				// same-named layer in m, and m's list becomes rec's list. Layers missing from the
				// response therefore stay recorded. Otherwise rec takes m's list.
				if(rec.getLayer().size() != 0){
					for(VectorLayer v : vectorLi){
						for(VectorLayer r : rec.getLayer()){
							if(r.getName().equals(v.getName())){
								r.setUpdate(v.getUpdate());
							}
						}
					}
					vectorLi.clear();
					vectorLi.addAll(rec.getLayer());
				}else{
					rec.getLayer().addAll(vectorLi);
				}
				
				if(m.getTileMapInfo() != null){
					rec.setTileMapInfo(m.getTileMapInfo());
				}
				
				// Written as VECTOR/<id>/<id>.json, the path that existBuildData and readBuild
				// read.
				String path = m.getId();
				if(isInside(new File(VECTOR), new File(VECTOR+path+"/"+m.getId()+".json"))){
					writeJSON(VECTOR+path+"/"+m.getId()+".json", m);
				}else{
					Log.d("IO","map id out of path : "+path);
				}
			}
		}catch(Exception e){
			Log.d("FileStorage", e.toString());
			e.printStackTrace();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Canonical paths resolve ".." and symbolic links. Requiring a trailing separator stops a
	 * sibling such as vector_old from passing for vector. For example, base /a/vector and target
	 * /a/vector/../x.bin give /a/x.bin, which does not start with /a/vector/, so the result is
	 * false. Canonicalisation can throw IOException.
	 */
	private static boolean isInside(File base, File target) throws IOException{
		String basePath = base.getCanonicalPath();
		String targetPath = target.getCanonicalPath();
		return targetPath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
	}
	
	/**
	 * File.length is 0 for both missing and empty files, so both return null. Otherwise the array
	 * is sized to the whole file and filled by one read.
	 */
	public byte[] readByte(String path) throws Exception{
		File file = new File(path);
		long length = file.length();
		byte[] res = null;
		if(length == 0){
			res = null;
		}else{
			FileInputStream fis = new FileInputStream(file);
			BufferedInputStream bis = new BufferedInputStream(fis);
			res = new byte[(int) length];
			bis.read(res);
			bis.close();
			fis.close();
		}
		return res;
	}
	
	/**
	 * A string is a one-byte length followed by that many bytes, decoded with the platform default
	 * charset. readByte is signed, so a length above 127 is negative and new byte[] throws. A
	 * string can therefore hold at most 127 bytes.
	 */
	public String readString(DataInputStream naive) throws Exception{
		int length = naive.readByte();
		byte[] res = new byte[length];
		naive.readFully(res);
		return new String(res);
	}
	
	/**
	 * An int point count, then one x,y pair of doubles per point. For example, 3 points take 4 +
	 * 3×16 = 52 bytes.
	 */
	public Polyline readPolyline(DataInputStream nativ) throws Exception{
		Polyline res = new Polyline();
		int size = nativ.readInt();
		
		for(int i = 0; i < size; i++){
			Coordinate c = new Coordinate();
			c.setX(nativ.readDouble());
			c.setY(nativ.readDouble());
			res.addCoordinate(c);
		}

		return res;
	}
	
	/**
	 * An int ring count, then the outer ring as an int count plus x,y doubles, then count−1 inner
	 * rings in the same form. The outer ring is read even when the ring count is 0 or 1. For
	 * example, count 2 with 4 outer and 3 inner points takes 4+4+64+4+48 = 124 bytes.
	 */
	public Polygon readPolygon(DataInputStream nativ) throws Exception{
		int size = nativ.readInt();
		

		int size0 = nativ.readInt();
		List<Coordinate> array0 = new ArrayList<Coordinate>();
		for(int i = 0; i < size0; i++){
			Coordinate c = new Coordinate();
			c.setX(nativ.readDouble());
			c.setY(nativ.readDouble());		
			array0.add(c);
		}
		
		List<List<Coordinate>> array = new ArrayList<List<Coordinate>>();
		for(int a = 0; a < size-1; a++){
			List<Coordinate> arrayn = new ArrayList<Coordinate>();
			int size1 = nativ.readInt();
			
			for(int i = 0; i < size1; i++){
				Coordinate c = new Coordinate();
				c.setX(nativ.readDouble());
				c.setY(nativ.readDouble());	
				arrayn.add(c);
			}
			
			array.add(arrayn);
		}
		
		Polygon res = new Polygon(array0, array);
		res.setEnv();
		return res;
	}
	
	/**
	 * The file starts with an int entry count, then that many (floor, offset) int pairs, then
	 * per-floor data blocks. For a normal layer, only the block for the map's current floor is
	 * read. When the floor is Integer.MAX_VALUE, the filter is -1, so only an entry with floor -1
	 * matches. With no matching entry, nothing is read. The annotation layer instead reads every
	 * block in sequence, one per entry, so POIs for all floors load.
	 */
	public void readLayer(String mid,ShapeLayer _layer) throws Exception{
		String name = _layer.getName();
		byte[] data = readByte(VECTOR+mid+"/"+name+".bin");
		if(data != null){
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream naive = new DataInputStream(bais);
			float floorFilter = -1;
			if(map.getFloor() != Integer.MAX_VALUE){
				floorFilter = map.getFloor();
			}
			
			///위치값확인
			int _floor = 0;
			int _size = 0;
			int _location = -1;
			int _header = naive.readInt();
			
			for(int i = 0; i < _header; i++){
				_floor = naive.readInt();
				_size = naive.readInt();
				// When several entries name the floor, the last one's offset wins.
				if(_floor == floorFilter){
					_location = _size;
				}
			}
			
			if(_location >= 0){
				this.mid = 0;
				
				if(_layer.getName().equals("indoor_annotation")){
					for(int i = 0; i < _header; i++){
						readLayer(_layer, naive);	
					}
				}else{
					// The stream already sits just past the header, so offsets count from there.
					// For example, entries (1,0) and (2,500) with floor 2 skip 500 bytes and read
					// one block.
					if(_location > 0){
						naive.skip((long) _location);
					}
					
					readLayer(_layer, naive);
				}
				
				naive.close();
				bais.close();
			}
		}
	}
	
	/**
	 * A block is a one-byte attribute count and that many name/type string pairs, which form the
	 * schema. Then comes an int feature count, and for each feature a geometry-type string, its
	 * coordinates, and one value per attribute in schema order. Points become POIs on the map's
	 * point layer. Other geometries go into layer. The method is synchronized on this, so
	 * concurrent loads do not interleave their symbol cache and POI updates.
	 */
	public synchronized void readLayer(ShapeLayer layer, DataInputStream naive) throws Exception{
		///스키마 읽기
		FeatureSchema schema = new FeatureSchema();
		
		int attrSize = naive.readByte();
		
		for(int i = 0; i < attrSize; i++){
			String key = readString(naive);
			String type = readString(naive);
			schema.addAttrInfo(key, type);
		}
		///피처 읽기
		int featureSize = naive.readInt();
		for(int i = 0; i < featureSize; i++){
			
			Geometry geo = null;
			POI poi = null;
			
			String geoInfo = readString(naive);
			
			// An unrecognised type string reads no coordinates and leaves both geo and poi null.
			// Its attributes are still read.
			if(geoInfo.equals("Point")){
				///Point
				poi = new POI();
				Coordinate c = new Coordinate();
				c.setX(naive.readDouble());
				c.setY(naive.readDouble());
				poi.coord = c;
				
			}else if(geoInfo.equals("MultiPoint")){
				///MultiPoint
				int size = naive.readInt();
				Point[] data = new Point[size];
				for(int d = 0; d < size; d++){
					Coordinate c = new Coordinate();
					c.setX(naive.readDouble());
					c.setY(naive.readDouble());
					Point pt = new Point(c);
					data[d] = pt;
				}
				geo = new MultiPoint(data);
			}else if(geoInfo.equals("LineString")){
				///LineString
				geo = readPolyline(naive);
				
			}else if(geoInfo.equals("MultiLineString")){
				///MultiLineString
				int size = naive.readInt();
				Polyline[] data = new Polyline[size];
				for(int p = 0; p < size; p++){
					Polyline ply = readPolyline(naive);
					data[p] = ply;
				}				
				geo = new MultiPolyline(data);
				
			}else if(geoInfo.equals("Polygon")){
				///Polygon
				geo = readPolygon(naive);
				
			}else if(geoInfo.equals("MultiPolygon")){
				///MultiPolygon
				Polygon[] data = new Polygon[naive.readInt()];
				for(int p = 0; p < data.length; p++){
					Polygon ply = readPolygon(naive);
					data[p] = ply;
				}			
				geo = new MultiPolygon(data);
			}
	
			if(geo != null){
				geo.setFeatureschema(schema);
			}		
	
			Object[] attr = null;
			// With no attributes, attr stays null, so no geometry from this block is added to the
			// layer.
			if(attrSize > 0){
				attr = new Object[attrSize];
			}
			
			// A type other than the four listed reads no bytes and leaves its slot null.
			for(int a = 0; a < attrSize; a++){
				
				String type = schema.getType(a);
				if(type.equals("STRING")) {
					attr[a] = readString(naive);	
				}else if(type.equals("DOUBLE")) {
					attr[a] = naive.readDouble();	
				}else if(type.equals("INTEGER")) {
					attr[a] = naive.readInt();
				}else if(type.equals("SHORT")) {
					attr[a] = naive.readShort();
				}
			}
			
			///포인트 레이어 읽기 
			if(poi != null){
				// These attributes must exist with these types. Only subCode, shop_no and
				// sub_shop_no are checked with getIdx before use. mid is INTEGER turned into text,
				// and each dp_lv flag is INTEGER where 1 means true.
				poi.mid = ((Integer) attr[schema.getIdx("mid")]).intValue() + "";
				poi.name_full = (String) attr[ schema.getIdx("name_full")];
				poi.name_dp = (String) attr[ schema.getIdx("name_dp")];
				poi.name_dp_1 = (String) attr[ schema.getIdx("name_dp_1")];
				poi.name_dp_2 = (String) attr[ schema.getIdx("name_dp_2")];
				poi.dp_code = (String) attr[ schema.getIdx("dp_code")];
				
				int dp_lv12 = (Integer) attr[ schema.getIdx("dp_lv12")];
				int dp_lv13 = (Integer) attr[ schema.getIdx("dp_lv13")];
				int dp_lv14 = (Integer) attr[ schema.getIdx("dp_lv14")];
				int dp_lv15 = (Integer) attr[ schema.getIdx("dp_lv15")];
				int dp_lv16 = (Integer) attr[ schema.getIdx("dp_lv16")];
				
				poi.dp_lv12 = dp_lv12 == 1 ? true : false;
				poi.dp_lv13 = dp_lv13 == 1 ? true : false;
				poi.dp_lv14 = dp_lv14 == 1 ? true : false;
				poi.dp_lv15 = dp_lv15 == 1 ? true : false;
				poi.dp_lv16 = dp_lv16 == 1 ? true : false;
				
				poi.symbol = (String) attr[ schema.getIdx("symbol")];
				poi.floor = (String) attr[ schema.getIdx("floor")];
				poi.ncode = (String) attr[ schema.getIdx("ncode")];
				
				Double dp_angle = (Double) attr[ schema.getIdx("dp_angle")];
				
				// The stored angle is negated, then truncated toward zero; for example, 30.7
				// becomes -30.
				poi.dp_angle = (int) (dp_angle * -1.0d);
				
				///서브 코드
				if(schema.getIdx("subCode") > -1){
					poi.subCode = (String) attr[ schema.getIdx("subCode")];
				}
				
				///샵번호
				if(schema.getIdx("shop_no") > -1){
					poi.shopNo = (String) attr[ schema.getIdx("shop_no")];
				}
				
				///서브 샵번호
				if(schema.getIdx("sub_shop_no") > -1){
					poi.subShopNo = (String) attr[ schema.getIdx("sub_shop_no")];
				}
				
				try{											
					// The first sighting of a symbol decodes it through the map's FileStorage and
					// caches it. If decoding gives null, nothing is cached, so it is retried next
					// time. Cached or empty symbols take the cached bitmap, which is null when
					// absent.
					if(poi.symbol != null && poi.symbol.length() > 0 && symbols.containsKey(poi.symbol) == false){	
						Bitmap s = map.getFileStorage().getSymbol(poi.symbol);
						if(s != null){
							symbols.put(poi.symbol, s);
							poi.img = s;
						}
					}else{
						poi.img = symbols.get(poi.symbol);
					}
				}catch(Exception e){
					e.printStackTrace();
				}
				map.getPointLayer().addPOI(poi);
			}
			
			// Point features never have geo set, so they reach only the point layer, never layer
			// itself.
			if( attr != null && geo != null){
				geo.setAttr(attr);
				layer.add(geo);
			}
		}
		
		///인덱스 처리
		map.getPointLayer().addEnd();
	}

}
