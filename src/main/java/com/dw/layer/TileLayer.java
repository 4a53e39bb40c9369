/*
 * Describes one tiled image layer: its extent, base URL, origin, per-level scales and tile size in
 * pixels, plus an optional floor that adds a folder to the URL. getTiles turns a map extent and a
 * level into a range of grid cells using that level's scale, and getTileUrlPath turns each cell
 * into a relative image path whose layout depends on whether id is -1. getTileMbr and getTiles
 * share the rule that a tile's side in map units is the level scale times imageWidth.
 */
package com.dw.layer;

import com.dw.overlay.geo.Envelope;
import com.dw.utils.mgr.DwLogger;

import java.util.HashMap;
import java.util.Vector;

/**
 * 切片图层类
 * 
 * 
 */
public class TileLayer {
	/**
	 * 当前切片图层的MBR(单位是：米)
	 */
	private Envelope mbr = null;
	/**
	 * 瓦片数据URL地址
	 */
	private String url = "";
	/**
	 * 切片图层名称
	 */
	private String name;
	/**
	 * 标尺集合
	 */
	private HashMap<Integer, Double> levelInfos = null;
	/**
	 * 坐标原点
	 */
	private double originX, originY;
	/**
	 * Id
	 */
	private int id = -1;
	/**
	 * Second URL and its alpha, set only by the five-argument constructor, which also turns
	 * overlayVisible on.
	 */
	private String subUrl = "";
	private int subUrlAlpha = 0;
	private boolean overlayVisible = false;
	/**
	 * Tile side in pixels; each level scale is multiplied by it to get a tile's side in map units.
	 */
	private int imageWidth = 400;
	// 最小显示级别
	private int minLevel;
	// 最大显示级别
	private int maxLevel;
	/**
	 * 初始化构造函数
	 * 
	 * @param id
	 * @param name
	 * @param mbr
	 * @param url
	 * @param originX
	 * @param originY
	 * @param levelInfos
	 * @param imageWidth
	 */
	public TileLayer(int id, String name, Envelope mbr, String url,
			double originX, double originY,
			HashMap<Integer, Double> levelInfos, int imageWidth) {
		this.id = id;
		this.mbr = mbr;
		this.url = url;
		this.name = name;
		this.originX = originX;
		this.originY = originY;
		this.levelInfos = levelInfos;
		this.imageWidth = imageWidth;
	}
	/**
	 * 
	 * @param name
	 * @param mbr
	 * @param url
	 * @param originX
	 * @param originY
	 * @param levelInfos
	 * @param imageWidth
	 */
	public TileLayer(String name, Envelope mbr, String url, double originX,
			double originY, HashMap<Integer, Double> levelInfos, int imageWidth) {
		this.mbr = mbr;
		this.url = url;
		this.name = name;
		this.originX = originX;
		this.originY = originY;
		this.levelInfos = levelInfos;
		this.imageWidth = imageWidth;
	}
	/**
	 * 
	 * @param id
	 * @param mbr
	 * @param url
	 */
	public TileLayer(int id, Envelope mbr, String url) {
		this.id = id;
		this.mbr = mbr;
		this.url = url;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
	}
	/**
	 * 
	 * @param id
	 * @param mbr
	 * @param url
	 * @param subUrl
	 * @param subUrlAlpha
	 */
	public TileLayer(int id, Envelope mbr, String url, String subUrl,
			int subUrlAlpha) {
		this.id = id;
		this.mbr = mbr;
		this.url = url;
		this.minLevel = minLevel;
		this.maxLevel = maxLevel;
		this.subUrl = subUrl;
		this.subUrlAlpha = subUrlAlpha;
		overlayVisible = true;
	}
	/**
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * 楼层
	 */
	private float floor = Float.MIN_VALUE;
	/**
	 * 
	 * @param floor
	 */
	public void setFloor(float floor) {
		this.floor = floor;
	}
	/**
	 * 获得楼层
	 * 
	 * @return
	 */
	public float getFloor() {
		return floor;
	}
	/**
	 * 
	 * @param levelInfos
	 */
	public void setLevelInfos(HashMap<Integer, Double> levelInfos) {
		this.levelInfos = levelInfos;
	}
	/**
	 * 获得levelInfos
	 * 
	 * @return
	 */
	public HashMap<Integer, Double> getLevelInfos() {
		return this.levelInfos;
	}
	/**
	 * 获得id
	 * 
	 * @return
	 */
	public int getId() {
		return id;
	}
	/**
	 * 
	 * @return
	 */
	public String getURL() {
		String urls = url;
		// Float.MIN_VALUE means no floor and returns the URL unchanged; otherwise whole floors
		// drop the fraction, so 2.0 gives url + "/2/" and 2.5 gives url + "/2.5/".
		if (this.floor != Float.MIN_VALUE) {
			String floor = "";
			if ((this.floor - (int) this.floor) != 0)
				floor = this.floor + "";
			else
				floor = (int) this.floor + "";
			urls = url + "/" + floor + "/";
		}
		return urls;
	}
	/**
	 * 获得子URL
	 * 
	 * @return
	 */
	public String getSubURL() {
		return this.subUrl;
	}
	/**
	 * 
	 * @param visible
	 */
	public void setOverlayVisible(boolean visible) {
		this.overlayVisible = visible;
	}
	/**
	 * 覆盖物是否可见
	 * 
	 * @return
	 */
	public boolean isOverlayVisible() {
		return this.overlayVisible;
	}
	/**
	 * 获得标尺集合
	 * 
	 * @return
	 */
	public HashMap<Integer, Double> getScales() {
		return this.levelInfos;
	}
	/**
	 * 获得切片图层名称
	 * 
	 * @return
	 */
	public String getName() {
		return this.name;
	}
	/**
	 * 获得原X坐标
	 * 
	 * @return
	 */
	public double getOriginX() {
		return originX;
	}
	/**
	 * 获得原Y坐标
	 * 
	 * @return
	 */
	public double getOriginY() {
		return originY;
	}
	/**
	 * 设置原点X坐标
	 * 
	 * @param originX
	 */
	public void setOriginX(double originX) {
		this.originX = originX;
	}
	/**
	 * 设置原点Y坐标
	 * 
	 * @param originY
	 */
	public void setOriginY(double originY) {
		this.originY = originY;
	}
	/**
	 * 获得MBR(单位是：米)
	 * 
	 * @return
	 */
	public Envelope getMbr() {
		return mbr;
	}
	/**
	 * 获得切片MBR
	 * 
	 * @param x
	 * @param y
	 * @param level
	 * @return
	 */
	public Envelope getTileMbr(int x, int y, int level) {
		// Returns null for a level missing from levelInfos. With scale 0.5 and imageWidth 400 the
		// side is 200, so tile (2, 3) spans x 400 to 600 and y 600 to 800 from the origin.
		Double scaleVal = levelInfos.get(level);
		if (scaleVal == null) {
			return null;
		} else {
			double scaleValue = scaleVal * imageWidth;
			Envelope tileMbr = new Envelope();
			tileMbr.init(getOriginX() + x * scaleValue, getOriginX() + x
					* scaleValue + scaleValue, getOriginY() + y * scaleValue,
					getOriginY() + y * scaleValue + scaleValue);
			return tileMbr;
		}
	}
	/**
	 * 获得切片图层的切片URL路径
	 * 
	 * @param x
	 * @param y
	 * @param level
	 * @param useUrl
	 * @return
	 */
	public String getTileUrlPath(int x, int y, int level, boolean useUrl) {
		DwLogger.d("getTileUrlPath : "+x+", "+y);
		if(id!=-1)
		{
			// With an id, the path uses level - 1 and splits x by thousands: x 1234, y 56, level 3
			// gives "2/1/234/0/2_1234_56.png". The URL is prepended with no separator added.
			return (useUrl ? getURL() : "") + (level-1) + "/" +(x/1000)+"/"+(x%1000)+"/"+(y/1000)+"/"+(level-1)+"_" + x + "_" + y + ".png";
		}else
		{
			// Without an id, x and y are grouped by fifties: x 120, y 75, level 3 gives
			// "3/2/1/120_75.png".
			return (useUrl ? getURL() : "") + level + "/"
			+ (x / 50) + "/" + (y / 50) + "/" + x + "_" + y
			+ ".png";
		}
	}
	public String getTileUrlPathUseIPMode(String testurl,int x, int y, int level, boolean useUrl)
	{
		// Same layout as the id branch of getTileUrlPath, but always prefixed with testurl,
		// whatever useUrl is.
		return testurl + (level-1) + "/" +(x/1000)+"/"+(x%1000)+"/"+(y/1000)+"/"+(level-1)+"_" + x + "_" + y + ".png";
	}
	/**
	 * 获得在给定范围内的切片路径集合
	 * 
	 * @param e
	 *            MBR
	 * @param level
	 *            当前比例尺级别
	 * @return
	 */
	public Vector<String> getTiles(Envelope e, int level) {
		Vector<String> tiles = new Vector<String>();
		Double scaleVal = levelInfos.get(level);
		if (scaleVal == null) {
			return null;
		} else {
			double scaleValue = scaleVal * imageWidth;
			double minX = e.getMinX(), minY = e.getMinY(), maxX = e.getMaxX(), maxY = e
					.getMaxY();
			// Grid indexes are offsets from the origin divided by the tile side and truncated
			// toward zero, e.g. minX 450 past the origin with a side of 200 gives column 2.
			int xmin = (int) (((minX - getOriginX()) / scaleVal) / imageWidth);
			int ymin = (int) (((minY - getOriginY()) / scaleVal) / imageWidth);
			int xmax = (int) (((maxX - getOriginX()) / scaleVal) / imageWidth);
			int ymax = (int) (((maxY - getOriginY()) / scaleVal) / imageWidth);
			int xcnt = xmax - xmin + 1;
			int ycnt = ymax - ymin + 1;
			// More than 30 tiles, e.g. 6 columns by 6 rows, returns null instead of a list; an
			// unknown level also returns null.
			if (xcnt * ycnt > 30) {
				DwLogger.i("delete tile error xcnt = " + xcnt + ", ycnt="
						+ ycnt + ", level=" + level + ", scaleValue="
						+ scaleValue + ", mapWidth=" + e.getWidth()
						+ ", mapHeight=" + e.getHeight());
				return null;
			}
			Envelope tileMbr = new Envelope();
			// Rows run in the outer loop and columns in the inner one; each cell's extent is
			// rebuilt in the one reused Envelope, and its path is kept only if that extent meets
			// the layer's mbr.
			for (int i = ymin; i < ymin + ycnt; i++) {
				for (int j = xmin; j < xmin + xcnt; j++) {
					String tilePath = getTileUrlPath(j, i, level, true);
					DwLogger.i("TILE1_getTiles() > tilePath : "+tilePath);
					tileMbr.init(getOriginX() + j * scaleValue, getOriginX() + j
							* scaleValue + scaleValue, getOriginY() + i
							* scaleValue, getOriginY() + i * scaleValue
							+ scaleValue);
					if (mbr.intersects(tileMbr)) {
						tiles.add(tilePath);
					}
				}
			}
		}
		return tiles;
	}
	/**
	 * 获得图片宽度
	 * 
	 * @return
	 */
	public int getImageWidth() {
		return imageWidth;
	}
	/**
	 * 设置id
	 * 
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}
}
