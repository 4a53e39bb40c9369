// Stand-in for the Dawul map SDK's map view (com.dw.view.MWMap, the SDK's renderer core, served by
// no registry). It keeps the map state the tree's classes ask for (centre, level and scales,
// rotation, indoor map/floor/mode, tile/shape/point/overlay layers, listeners) and hands all
// drawing to them: tiles go through TileStorage/TilesImage and the SDK's own downloaders, indoor
// vector data through FileStorage/DownLoadManager, shapes to ShapeLayer, POIs to PointLayer,
// overlays to OverlayLayer. Gestures are reduced to tap, long press and one-finger pan.
package com.dw.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.dw.data.DownLoadManager;
import com.dw.data.FileStorage;
import com.dw.data.Tile;
import com.dw.data.TileStorage;
import com.dw.data.TilesImage;
import com.dw.event.LongTouchEventListener;
import com.dw.event.MapBoundaryListener;
import com.dw.event.MapLoadEventListener;
import com.dw.event.ObjectEventListener;
import com.dw.event.TouchEventListener;
import com.dw.event.TouchEventTempListener;
import com.dw.event.TouchUpEventListener;
import com.dw.layer.OverlayLayer;
import com.dw.layer.POI;
import com.dw.layer.PointLayer;
import com.dw.layer.ShapeLayer;
import com.dw.layer.TileLayer;
import com.dw.overlay.Overlay;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;
import com.dw.overlay.geo.Geometry;
import com.dw.overlay.geo.Polyline;
import com.dw.projection.ScreenCoordUtil;
import com.dw.utils.mgr.IndoorPositioningManager;
import com.dw.utils.mgr.LanguageManager;
import com.dw.utils.mgr.MWMapOptions;
import com.selnevio.protocol.freegis2.IndoorMap;
import com.selnevio.protocol.freegis2.LevelInfo;
import com.selnevio.protocol.freegis2.MapInfo;
import com.selnevio.protocol.freegis2.TileMapInfo;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class MWMap extends ViewGroup {

	public static String key = "";
	public static String currentPackageName = "";

	public static class TileUrl {
		public static String baseUrl = "http://vapi.example:8000/tiles/";
	}

	/** 0 outdoor tiles, 2 indoor tiles, 3 indoor vector data. */
	public int mapMode = 0;
	/** The map server accepted this key for the current indoor map. */
	public boolean previousAuth = false;
	public boolean rotateMode = false;

	// view state
	private double centerX = 954304, centerY = 1950920;
	private final Scale scale = new Scale();
	private float angle = 0;
	private double forceRatio = 1.0;
	private Envelope limitMBR = null;
	private final ScreenCoordUtil scu = new ScreenCoordUtil();
	private boolean initDraw = false;
	private boolean panStop = false;
	private boolean twoTouchRotate = false;

	// indoor
	private IndoorMap indoorMap = null;
	private int floor = Integer.MAX_VALUE;
	private boolean indoorReady = false;

	// layers
	private final Map<Integer, TileLayer> tileLayers = new HashMap<Integer, TileLayer>();
	private int activeTileLayer = 1;
	private final TileStorage tileStorage = new TileStorage(40);
	private final Set<String> requestedTiles = Collections.synchronizedSet(new HashSet<String>());
	private final List<ShapeLayer> shapeLayers = new Vector<ShapeLayer>();
	private final List<OverlayLayer> overlayLayers = new ArrayList<OverlayLayer>();
	private PointLayer pointLayer;

	private final MWMapOptions options = new MWMapOptions();
	private FileStorage fileStorage;
	private DownLoadManager downLoadManager;
	private final Paint backgroundPaint = new Paint();

	// listeners
	private final List<MapBoundaryListener> boundaryListeners = new ArrayList<MapBoundaryListener>();
	private final List<LongTouchEventListener> longTouchListeners = new ArrayList<LongTouchEventListener>();
	private final List<TouchUpEventListener> touchUpListeners = new ArrayList<TouchUpEventListener>();
	private final List<TouchEventListener> touchListeners = new ArrayList<TouchEventListener>();
	private final List<TouchEventTempListener> touchTempListeners = new ArrayList<TouchEventTempListener>();
	private final List<ObjectEventListener> objectListeners = new ArrayList<ObjectEventListener>();
	private final List<MapLoadEventListener> mapLoadListeners = new ArrayList<MapLoadEventListener>();

	// logo and distance measuring
	private final View[] logos = new View[2];
	private OverlayLayer distanceLayer = null;
	private Polyline distanceLine = null;

	public MWMap(Context context) {
		this(context, key, "normal");
	}

	public MWMap(Context context, boolean indoorOnly) {
		this(context, key, "normal");
		if (indoorOnly) {
			mapMode = 3;
		}
	}

	public MWMap(Context context, String apiKey, String mapType) {
		this(context, apiKey, mapType, null);
	}

	public MWMap(Context context, String apiKey, String mapType, IndoorPositioningManager ipMgr) {
		super(context);
		setWillNotDraw(false);
		key = apiKey;
		currentPackageName = context.getPackageName();
		for (int l = 0; l <= 16; l++) {
			scale.addScale2(l, Math.pow(2, 11 - l));
		}
		scale.level = 12;
		scale.pixelPerMeter = scale.getScaleRatio(12);
		options.setMapLanguage(LanguageManager.getInstance(context));
		if (ipMgr != null) {
			options.setIpMgr(ipMgr);
			ipMgr.setMap(this);
		}
		fileStorage = new FileStorage(this, currentPackageName);
		downLoadManager = new DownLoadManager(context, this) {
			@Override
			public void setServerInfo(String serverInfo) {
				super.setServerInfo(redirect(serverInfo));
			}
		};
		pointLayer = new PointLayer(this, options);
		backgroundPaint.setColor(0xFFF2EFE9);
		makeTileLayers(mapType);
	}

	/**
	 * A server the code names by a literal IP address is replaced by the "dw.redirect" setting
	 * (scheme://host:port of this machine) when that is set; named hosts are left alone.
	 */
	static String redirect(String url) {
		String to = System.getProperty("dw.redirect");
		if (to == null || url == null) {
			return url;
		}
		try {
			URI u = new URI(url);
			String host = u.getHost();
			if (host != null && host.matches("[0-9.]+")) {
				String rest = url.substring(url.indexOf(u.getRawAuthority()) + u.getRawAuthority().length());
				return to + rest;
			}
		} catch (Exception e) {
			return url;
		}
		return url;
	}

	private void makeTileLayers(String mapType) {
		IndoorPositioningManager ip = options.getIpMgr();
		TileMapInfo info = null;
		if (ip != null) {
			if (ip.getTileMapInfos() == null) {
				ip.setTileMapInfos(ip.getTileInfosJson());
			}
			if (ip.getTileMapInfos() != null && !ip.getTileMapInfos().getTileMapInfo().isEmpty()) {
				info = ip.getTileMapInfos().getTileMapInfo().get(0);
			}
		}
		HashMap<Integer, Double> levels = new HashMap<Integer, Double>();
		if (info != null && !info.getLevelInfos().isEmpty()) {
			for (LevelInfo li : info.getLevelInfos()) {
				levels.put(li.getLevelId(), li.getScale());
			}
		} else {
			for (int l = 0; l <= 16; l++) {
				levels.put(l, Math.pow(2, 11 - l));
			}
		}
		Envelope mbr = info != null && info.getMbr() != null
				? new Envelope(info.getMbr().getMinx(), info.getMbr().getMaxx(), info.getMbr().getMiny(), info.getMbr().getMaxy())
				: new Envelope(254440.0, 1892700.0, 1232737.0, 2871137.0);
		double ox = info != null ? info.getOriginX() : 254440.0, oy = info != null ? info.getOriginY() : 1232737.0;
		int size = info != null && info.getImageSize() > 0 ? info.getImageSize() : 400;
		String base = info != null && info.getUrl() != null ? info.getUrl() : TileUrl.baseUrl;
		TileLayer normal = new TileLayer(1, mapType, mbr, base, ox, oy, levels, size);
		TileLayer hybrid = new TileLayer(2, "hybrid", mbr, base, ox, oy, levels, size);
		hybrid.setOverlayVisible(true);
		tileLayers.put(1, normal);
		tileLayers.put(2, hybrid);
	}

	// ------------------------------------------------------------------ view state

	private void updateScu() {
		scu.set(centerX, centerY, scale.getScaleRatio(scale.level) / 1.0, angle, getWidth(), getHeight());
	}

	public void setMapCenter(double x, double y, int level) {
		if (scale.getScaleRatio(level) > 0) {
			int min = Math.max(scale.minLevel, options.getMapMinLevel());
			int max = Math.min(scale.maxLevel, options.getMapMaxLevel());
			scale.level = Math.max(min, Math.min(max, level));
			scale.pixelPerMeter = scale.getScaleRatio(scale.level);
		}
		centerX = x;
		centerY = y;
		if (limitMBR != null) {
			centerX = Math.max(limitMBR.getMinX(), Math.min(limitMBR.getMaxX(), centerX));
			centerY = Math.max(limitMBR.getMinY(), Math.min(limitMBR.getMaxY(), centerY));
		}
		updateScu();
		loadTiles();
		postInvalidate();
	}

	public void setMapCenter(Coordinate c, int level) {
		setMapCenter(c.getX(), c.getY(), level);
	}

	public void setMapCenter(double x, double y, int level, float floor) {
		setMapCenter(x, y, level, floor, true);
	}

	/**
	 * Moves to a floor as well; in indoor mode a new floor reloads that floor's layers and POIs.
	 */
	public void setMapCenter(double x, double y, int level, float floor, boolean reload) {
		int f = (int) floor;
		boolean changed = f != this.floor;
		this.floor = f;
		if (changed && reload && indoorMap != null && isIndoorMode()) {
			loadFloor();
		}
		setMapCenter(x, y, level);
	}

	private void loadFloor() {
		shapeLayers.clear();
		try {
			fileStorage.readLayers(indoorMap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		pointLayer.setMap(indoorMap.getId(), floor);
	}

	public double[] getMapCenter() {
		return new double[] { centerX, centerY };
	}

	public int getNowLevel() {
		return scale.level;
	}

	public Scale getNowScale() {
		return scale;
	}

	public Envelope getNowMBR() {
		updateScu();
		return new Envelope(scu.getMapMBR());
	}

	/** The largest level at which env fits the view. */
	public int getLevel(Envelope env) {
		int w = Math.max(1, getWidth()), h = Math.max(1, getHeight());
		for (int l = scale.maxLevel; l > scale.minLevel; l--) {
			double s = scale.getScaleRatio(l);
			if (env.getWidth() <= w * s && env.getHeight() <= h * s) {
				return l;
			}
		}
		return scale.minLevel;
	}

	public void zoomIn() {
		if (scale.level < Math.min(scale.maxLevel, options.getMapMaxLevel())) {
			scale.zoomIn();
			updateScu();
			fireBoundary(MapCommand.ZOOM_IN);
			postInvalidate();
		}
	}

	public void zoomOut() {
		if (scale.level > Math.max(scale.minLevel, options.getMapMinLevel())) {
			scale.zoomOut();
			updateScu();
			fireBoundary(MapCommand.ZOOM_OUT);
			postInvalidate();
		}
	}

	/** Draws everything ratio times larger (high density screens); 1 is natural size. */
	public void setForceRatio(double ratio) {
		forceRatio = ratio;
		scale.forceRatio = ratio;
		scale.adjustRatio(ratio);
		updateScu();
		reflashMap();
	}

	public double getForceRatio() {
		return forceRatio;
	}

	public void setLimitMBR(Envelope env) {
		limitMBR = env;
	}

	public Rect getRect() {
		return new Rect(0, 0, getWidth(), getHeight());
	}

	public float getDpiRatio() {
		return getResources().getDisplayMetrics().density / 2.0f;
	}

	public ScreenCoordUtil getScreenCoordUtil() {
		return scu;
	}

	public ScreenCoordUtil getZoomScu() {
		return scu;
	}

	public boolean isInitDraw() {
		return initDraw;
	}

	public void setAngle(float a) {
		setAngle(a, true);
	}

	public void setAngle(float a, boolean redraw) {
		angle = a;
		updateScu();
		if (redraw) {
			postInvalidate();
		}
	}

	public float getAngle() {
		return angle;
	}

	public void setRotateMode(boolean rotate) {
		rotateMode = rotate;
		if (!rotate) {
			setAngle(0);
		}
	}

	public void setTwoTouchRotate(boolean use) {
		twoTouchRotate = use;
	}

	public void setPanStop(boolean stop) {
		panStop = stop;
	}

	// ------------------------------------------------------------------ tiles

	public TileLayer getTileLayer() {
		return tileLayers.get(activeTileLayer);
	}

	public void setActiveTileLayer(int id) {
		if (tileLayers.containsKey(id) && id != activeTileLayer) {
			activeTileLayer = id;
			reflashMap();
		}
	}

	/** The tile's image, when it has arrived (there is no local tile renderer). */
	public android.graphics.Bitmap drawTile(Tile tile) {
		return tile.getImg();
	}

	/** A downloader delivers a tile: keep it and redraw. */
	public void drawTile(Tile tile, boolean isOverlayTile) {
		tileStorage.put(tile);
		postInvalidate();
	}

	public void reflashMap() {
		try {
			tileStorage.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestedTiles.clear();
		loadTiles();
		postInvalidate();
	}

	/** The view's tiles are asked for as soon as the view changes, not first when it is drawn. */
	private void loadTiles() {
		if (initDraw && !isIndoorVectorMode()) {
			drawTiles(null);
		}
	}

	private void drawTiles(Canvas canvas) {
		TileLayer tl = getTileLayer();
		if (tl == null || tl.getLevelInfos() == null) {
			return;
		}
		Double tileScale = tl.getLevelInfos().get(scale.level);
		if (tileScale == null) {
			return;
		}
		double mapScale = scu.getScale();
		double span = tileScale * tl.getImageWidth();
		Envelope view = scu.getMapMBR();
		int xmin = (int) Math.floor((view.getMinX() - tl.getOriginX()) / span);
		int xmax = (int) Math.floor((view.getMaxX() - tl.getOriginX()) / span);
		int ymin = (int) Math.floor((view.getMinY() - tl.getOriginY()) / span);
		int ymax = (int) Math.floor((view.getMaxY() - tl.getOriginY()) / span);
		int xcnt = xmax - xmin + 1, ycnt = ymax - ymin + 1;
		if (xcnt <= 0 || ycnt <= 0 || xcnt * ycnt > 64) {
			return;
		}
		double tempScale = tileScale / mapScale;
		int cell = (int) Math.round(tl.getImageWidth() * tempScale);
		TilesImage ti = new TilesImage(xcnt, ycnt, cell, this);
		ti.setStartX((int) Math.round((tl.getOriginX() + xmin * span - view.getMinX()) / mapScale));
		ti.setStartY((int) Math.round(getHeight() - (tl.getOriginY() + ymin * span - view.getMinY()) / mapScale));
		ti.setAngle(angle);
		tileStorage.setNowTilesImage(ti);
		for (int y = 0; y < ycnt; y++) {
			for (int x = 0; x < xcnt; x++) {
				int xi = xmin + x, yi = ymin + y;
				Envelope env = tl.getTileMbr(xi, yi, scale.level);
				if (env == null || !tl.getMbr().intersects(env)) {
					continue;
				}
				String name = scale.level + "_" + xi + "_" + yi;
				Tile t = tileStorage.get(name);
				if (t == null) {
					t = new Tile(xi, yi, scale.level, env);
					requestTile(t);
				}
				ti.put(x, y, t);
			}
		}
		if (canvas != null) {
			ti.draw(canvas, 0, 0, 1.0, tempScale);
		}
	}

	private void requestTile(final Tile t) {
		if (!requestedTiles.add(t.getTileName())) {
			return;
		}
		final IndoorPositioningManager ip = options.getIpMgr();
		if (ip != null && ip.isIndoorPositioningMode()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					ip.getTileImage(t);
				}
			}, "ip tile").start();
		} else {
			TileLayer tl = getTileLayer();
			String url = tl.getURL();
			String to = redirect(url);
			if (!to.equals(url)) {
				tl.setUrl(to);
			}
			downLoadManager.getTileImage(t);
		}
	}

	// ------------------------------------------------------------------ overlays

	public OverlayLayer getOverlayLayer(int id) {
		synchronized (overlayLayers) {
			for (OverlayLayer l : overlayLayers) {
				if (l.getId() == id) {
					return l;
				}
			}
		}
		return null;
	}

	public void addOverlayLayer(OverlayLayer layer) {
		synchronized (overlayLayers) {
			OverlayLayer old = getOverlayLayer(layer.getId());
			if (old == layer) {
				postInvalidate();
				return;
			}
			if (old != null) {
				old.removeAll();
				overlayLayers.remove(old);
			}
			overlayLayers.add(layer);
			Collections.sort(overlayLayers, (a, b) -> Integer.compare(a.getId(), b.getId()));
		}
		postInvalidate();
	}

	/** Overlays added to the map itself go to layer 0. */
	public void addOverlay(Overlay overlay) {
		OverlayLayer l = getOverlayLayer(0);
		if (l == null) {
			l = new OverlayLayer(0);
			addOverlayLayer(l);
		}
		l.addOverlay(overlay);
		postInvalidate();
	}

	public void removeOverlay(Overlay overlay) {
		synchronized (overlayLayers) {
			for (OverlayLayer l : overlayLayers) {
				l.removeOverlay(overlay);
			}
		}
		postInvalidate();
	}

	public void removeOverlayAll() {
		synchronized (overlayLayers) {
			for (OverlayLayer l : overlayLayers) {
				l.removeAll();
			}
		}
		postInvalidate();
	}

	/** position 0 puts the view at the bottom right, 1 at the bottom left. */
	public void setLogo(View view, int position) {
		int i = position == 1 ? 1 : 0;
		if (logos[i] != null) {
			removeView(logos[i]);
		}
		logos[i] = view;
		addView(view);
	}

	// ------------------------------------------------------------------ vector data

	public PointLayer getPointLayer() {
		return pointLayer;
	}

	public List<ShapeLayer> getShapeLayer() {
		return shapeLayers;
	}

	public ShapeLayer getShapeLayer(String name) {
		for (ShapeLayer l : shapeLayers) {
			if (l.getName().equals(name)) {
				return l;
			}
		}
		return null;
	}

	public void addShapeLayer(ShapeLayer layer) {
		shapeLayers.add(layer);
		postInvalidate();
	}

	public boolean isContain(String layerName) {
		return getShapeLayer(layerName) != null;
	}

	// ------------------------------------------------------------------ indoor

	public void setIndoorMap(String id) {
		setIndoorMap(id, null, null);
	}

	/** @return the level the map now shows (fitted to env when env is given) */
	public int setIndoorMap(String id, Envelope env) {
		setIndoorMap(id, env, null);
		return getNowLevel();
	}

	/**
	 * Shows an indoor map in vector mode: the data kept from an earlier download show at once, and
	 * unless the server already confirmed them the download manager asks it for changes (INDOOR_MAP)
	 * and calls back (initIndoorMap in vector mode).
	 */
	public void setIndoorMap(String id, Envelope env, MapLoadEventListener listener) {
		if (listener != null && !mapLoadListeners.contains(listener)) {
			mapLoadListeners.add(listener);
			downLoadManager.setMapLoadEventListener(listener);
		}
		boolean stored = false;
		if (indoorMap == null || !id.equals(indoorMap.getId())) {
			indoorMap = new IndoorMap();
			indoorMap.setId(id);
			indoorMap.setReqLang(options.getMapLanguage() == null ? null : options.getMapLanguage().getLanguage());
			indoorReady = false;
			shapeLayers.clear();
			pointLayer.clear();
			// what is kept from an earlier download; its update stamps go with the request
			stored = fileStorage.existBuildData(indoorMap);
		} else {
			stored = indoorMap.getMapInfo() != null;
		}
		if (env != null) {
			limitMBR = null;
			setMapCenter(env.centre(), getLevel(env));
		}
		mapMode = 3;
		if (stored) {
			// what is kept shows at once; the server is asked for changes unless it confirmed them
			initIndoorMap();
		}
		if (!(previousAuth && stored)) {
			downLoadManager.downBuild(indoorMap);
		}
	}

	/** (Re)reads the current indoor map's layers for the floor and marks the map ready. */
	public void initIndoorMap() {
		if (indoorMap == null) {
			return;
		}
		if (indoorMap.getMapInfo() == null) {
			fileStorage.existBuildData(indoorMap);
		}
		MapInfo mi = indoorMap.getMapInfo();
		if (mi != null && mi.getBackgroundColor() != null) {
			String[] c = mi.getBackgroundColor().split("/");
			if (c.length == 3) {
				backgroundPaint.setColor(Color.rgb(Integer.parseInt(c[0].trim()), Integer.parseInt(c[1].trim()), Integer.parseInt(c[2].trim())));
			}
		}
		loadFloor();
		indoorReady = !shapeLayers.isEmpty() || !pointLayer.getAllPOI().isEmpty();
		for (MapLoadEventListener l : new ArrayList<MapLoadEventListener>(mapLoadListeners)) {
			l.tileInfoSettingComplete();
		}
		postInvalidate();
	}

	public void setOutDoorMap(String id) {
		setOutDoorMap(id, false);
	}

	public void setOutDoorMap(String id, boolean hasHybridMap) {
		mapMode = 0;
		indoorMap = null;
		indoorReady = false;
		shapeLayers.clear();
		pointLayer.clear();
		backgroundPaint.setColor(0xFFF2EFE9);
		activeTileLayer = hasHybridMap ? 2 : 1;
		reflashMap();
	}

	public boolean isIndoorMode() {
		return mapMode == 2 || mapMode == 3;
	}

	public boolean isIndoorVectorMode() {
		return mapMode == 3;
	}

	public boolean isIndoorMapReady() {
		return indoorReady;
	}

	/** Integer.MAX_VALUE while no floor is set. */
	public int getFloor() {
		return floor;
	}

	/** The server refused the key or map: nothing indoor is shown. */
	public void setNotConfirm() {
		previousAuth = false;
		indoorReady = false;
		shapeLayers.clear();
		postInvalidate();
	}

	public void setAppServer(String url) {
		downLoadManager.setServerInfo(url);
	}

	public FileStorage getFileStorage() {
		return fileStorage;
	}

	public DownLoadManager getDownloadManager() {
		return downLoadManager;
	}

	public MWMapOptions getMWMapOptions() {
		return options;
	}

	public String getMapLanguage() {
		LanguageManager lm = options.getMapLanguage();
		return lm == null || lm.getLanguage() == null ? "KOR" : lm.getLanguage().toString();
	}

	// ------------------------------------------------------------------ listeners

	public void addMapBoundaryListener(MapBoundaryListener l) {
		if (!boundaryListeners.contains(l)) {
			boundaryListeners.add(l);
		}
	}

	public void removeMapBoundaryListener(MapBoundaryListener l) {
		boundaryListeners.remove(l);
	}

	public void addLongTouchEventListener(LongTouchEventListener l) {
		if (!longTouchListeners.contains(l)) {
			longTouchListeners.add(l);
		}
	}

	public void removeLongTouchEventListener(LongTouchEventListener l) {
		longTouchListeners.remove(l);
	}

	public void addTouchUpEventListener(TouchUpEventListener l) {
		if (!touchUpListeners.contains(l)) {
			touchUpListeners.add(l);
		}
	}

	public void removeTouchUpEventListener(TouchUpEventListener l) {
		touchUpListeners.remove(l);
	}

	public void addTouchEventListener(TouchEventListener l) {
		if (!touchListeners.contains(l)) {
			touchListeners.add(l);
		}
	}

	public void addTouchEventTempListener(TouchEventTempListener l) {
		if (!touchTempListeners.contains(l)) {
			touchTempListeners.add(l);
		}
	}

	public void addObjectEventListener(ObjectEventListener l) {
		if (!objectListeners.contains(l)) {
			objectListeners.add(l);
		}
	}

	public void addMapLoadEventListener(MapLoadEventListener l) {
		if (!mapLoadListeners.contains(l)) {
			mapLoadListeners.add(l);
			downLoadManager.setMapLoadEventListener(l);
		}
	}

	private void fireBoundary(int mode) {
		Envelope env = getNowMBR();
		for (MapBoundaryListener l : new ArrayList<MapBoundaryListener>(boundaryListeners)) {
			l.changeBoundary(env, mode);
		}
	}

	// ------------------------------------------------------------------ distance measuring

	/** Taps add points to a measured line (mode 1 length, 2 area; both draw the line). */
	public void startDistance(int mode, Object style) {
		endDistance();
		distanceLayer = new OverlayLayer(Integer.MAX_VALUE);
		distanceLine = new Polyline();
		distanceLayer.addOverlay(distanceLine);
		addOverlayLayer(distanceLayer);
	}

	public void endDistance() {
		if (distanceLayer != null) {
			distanceLayer.removeAll();
			synchronized (overlayLayers) {
				overlayLayers.remove(distanceLayer);
			}
			distanceLayer = null;
			distanceLine = null;
			postInvalidate();
		}
	}

	// ------------------------------------------------------------------ drawing and touch

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateScu();
		initDraw = w > 0 && h > 0;
		loadTiles();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
		for (View logo : logos) {
			if (logo != null) {
				measureChild(logo, MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
			}
		}
	}

	/** Only the logos are laid out here; overlay views are placed by their overlays while drawing. */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		if (logos[0] != null) {
			logos[0].layout(w - logos[0].getMeasuredWidth(), h - logos[0].getMeasuredHeight(), w, h);
		}
		if (logos[1] != null) {
			logos[1].layout(0, h - logos[1].getMeasuredHeight(), logos[1].getMeasuredWidth(), h);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		updateScu();
		canvas.drawRect(0, 0, getWidth(), getHeight(), backgroundPaint);
		if (!initDraw) {
			return;
		}
		if (!isIndoorVectorMode()) {
			drawTiles(canvas);
		}
		for (ShapeLayer sl : new ArrayList<ShapeLayer>(shapeLayers)) {
			sl.draw(canvas, scu);
		}
		if (isIndoorMode() && indoorMap != null) {
			pointLayer.drawPoi(canvas);
		}
		List<OverlayLayer> layers;
		synchronized (overlayLayers) {
			layers = new ArrayList<OverlayLayer>(overlayLayers);
		}
		for (OverlayLayer l : layers) {
			l.draw(this, canvas);
		}
	}

	private float downX, downY;
	private boolean moved, longPressed;
	private final Runnable longPress = new Runnable() {
		@Override
		public void run() {
			longPressed = true;
			MotionEvent ev = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, downX, downY, 0);
			Coordinate c = scu.getScrToMap(new Coordinate(downX, downY), true);
			for (LongTouchEventListener l : new ArrayList<LongTouchEventListener>(longTouchListeners)) {
				l.onLongTouchEvent(ev, c);
			}
			ev.recycle();
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		for (TouchEventTempListener l : new ArrayList<TouchEventTempListener>(touchTempListeners)) {
			l.onTouchEventTemp(ev);
		}
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			moved = false;
			longPressed = false;
			postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!moved && Math.hypot(ev.getX() - downX, ev.getY() - downY) > slop) {
				moved = true;
				removeCallbacks(longPress);
			}
			if (moved && !panStop) {
				Coordinate a = scu.getScrToMap(new Coordinate(downX, downY), true);
				Coordinate b = scu.getScrToMap(new Coordinate(ev.getX(), ev.getY()), true);
				downX = ev.getX();
				downY = ev.getY();
				setMapCenter(centerX - (b.getX() - a.getX()), centerY - (b.getY() - a.getY()), scale.level);
			}
			return true;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPress);
			if (moved) {
				fireBoundary(MapCommand.PAN);
			} else if (!longPressed) {
				tap(ev);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			return true;
		default:
			return true;
		}
	}

	private void tap(MotionEvent ev) {
		Coordinate c = scu.getScrToMap(new Coordinate(ev.getX(), ev.getY()), true);
		if (distanceLine != null) {
			distanceLine.addCoordinate(new Coordinate(c.getX(), c.getY()));
			postInvalidate();
		}
		for (TouchEventListener l : new ArrayList<TouchEventListener>(touchListeners)) {
			l.onTouchEvent(ev, c);
		}
		Vector<Overlay> hits = new Vector<Overlay>();
		synchronized (overlayLayers) {
			for (OverlayLayer l : overlayLayers) {
				hits.addAll(l.containsView(ev.getX(), ev.getY()));
			}
		}
		for (TouchUpEventListener l : new ArrayList<TouchUpEventListener>(touchUpListeners)) {
			if (hits.isEmpty()) {
				l.onTouchEvent(ev, c);
			} else {
				l.onTouchEvent(ev, c, hits);
			}
		}
		Object hit = objectAt(ev.getX(), ev.getY(), c);
		if (hit != null) {
			for (ObjectEventListener l : new ArrayList<ObjectEventListener>(objectListeners)) {
				l.onObjectClickEvent(hit);
			}
		}
	}

	/** The POI drawn at the screen point, else the shape under the map point, else null. */
	private Object objectAt(float x, float y, Coordinate c) {
		Vector<POI> pois = pointLayer.getNowFloorPOI();
		if (pois != null) {
			for (POI p : new ArrayList<POI>(pois)) {
				if ((p.isDrawedSymbol && p.symbolEnv.contains(x, y)) || (p.isDrawedText && p.txtEnv.contains(x, y))) {
					return p;
				}
			}
		}
		for (int i = shapeLayers.size() - 1; i >= 0; i--) {
			Geometry g = shapeLayers.get(i).intersect(c);
			if (g != null) {
				return g;
			}
		}
		return null;
	}

	/** Drops the map's overlays and pending downloads; the view is not used afterwards. */
	@Override
	public void finalize() {
		try {
			removeOverlayAll();
			downLoadManager.cancelTileAll();
			tileStorage.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
