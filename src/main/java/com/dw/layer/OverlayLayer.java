/*
 * Keeps a layer of overlays sorted by draw order, draws them in that order and finds visible
 * overlay views under a screen point. overlaysV holds every overlay, while overlays records the
 * ids of those added with a real id, so lookups, the key set and both remove methods rely on the
 * two staying in step. Overlays that arrive without a draw order get the next value of a counter,
 * which removeAll resets.
 */
package com.dw.layer;

import android.graphics.Canvas;

import com.dw.overlay.Overlay;
import com.dw.overlay.geo.Geometry;
import com.dw.overlay.view.OverlayView;
import com.dw.view.MWMap;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;
import java.util.Vector;

/**
 * 覆盖物图层类
 * 
 */
public class OverlayLayer {
	/**
	 * 覆盖物容器 key:景点id value:index
	 */
	private HashMap<Integer, Integer> overlays = new HashMap<Integer, Integer>();
	private int id = -1;
	private Vector<Overlay> overlaysV = new Vector<Overlay>();
	private int drawOrder = 0;
	private MWMap map;
	/**
	 * 初始化构造函数
	 * 
	 * @param id
	 */
	public OverlayLayer(int id) {
		this.id = id;
	}
	/**
	 * 添加覆盖物
	 * 
	 * @param overlay
	 * @return
	 */
	public boolean addOverlay(Overlay overlay) {
		// Integer.MIN_VALUE marks an overlay without an id: it is always added to the list but
		// never registered, and the call returns false. A duplicate id is neither added nor
		// registered.
		if (overlay.getId() != Integer.MIN_VALUE
				&& !overlays.containsKey(overlay.getId())) {
			// A draw order of -1 is replaced from the counter, e.g. three such overlays get 0, 1
			// and 2.
			if (overlay.getDrawOrder() == -1)
				overlay.setDrawOrder(drawOrder++);
			overlaysV.add(overlay);
			// Sorting after each add keeps the list ascending by draw order; the sort is stable,
			// so equal orders keep insertion order.
			Collections.sort(this.overlaysV, new Comp());
			overlays.put(overlay.getId(), overlaysV.size());
			return true;
		} else {
			if (overlay.getId() == Integer.MIN_VALUE) {
				overlaysV.add(overlay);
				Collections.sort(this.overlaysV, new Comp());
			}
			return false;
		}
	}
	/**
	 * 获得景点id集合
	 * 
	 * @return
	 */
	public Set<Integer> getKeyset() {
		return overlays.keySet();
	}
	/**
	 * 获得覆盖物
	 * 
	 * @param overlayId
	 * @return
	 */
	public Overlay getOverlay(int overlayId) {
		for (Overlay o : overlaysV)
			if (o.getId() == overlayId) return o;
		return null;
	}
	/**
	 * 移除覆盖物
	 * 
	 * @param overlayId
	 * @return true/false
	 */
	public boolean removeOverlay(int overlayId) {
		Overlay o = getOverlay(overlayId);
		// finallize runs only when the overlay was found and removed, but the id key is dropped
		// either way.
		boolean removed = o != null && overlaysV.remove(o);
		if (removed)
			o.finallize();
		overlays.remove(overlayId);
		return removed;
	}
	/**
	 * 移除覆盖物
	 * 
	 * @param overlay
	 * @return
	 */
	public boolean removeOverlay(Overlay overlay) {
		if (overlay != null && overlay instanceof Overlay) {
			// finallize is called before checking whether this layer actually holds the overlay.
			overlay.finallize();
			if (overlays.containsKey(overlay.getId())) {
				overlays.remove(overlay.getId());
			}
			if (overlaysV.contains(overlay)) {
				return overlaysV.remove(overlay);
			}
		}
		return false;
	}
	/**
	 * 删除所有覆盖物
	 * 
	 * @return
	 */
	public boolean removeAll() {
		for (int i = 0; i < overlaysV.size(); i++) {
			overlaysV.get(i).finallize();
		}
		overlaysV.clear();
		overlays.clear();
		drawOrder = 0;
		return false;
	}
	
	/**
	 * 绘制覆盖物
	 * 
	 * @param map
	 * @param canvas
	 */
	public void draw(MWMap map, Canvas canvas) {
		if (this.map == null)
			this.map = map;
		for (int i = 0; i < this.overlaysV.size(); i++) {
			Overlay o = overlaysV.get(i);
			// In indoor vector mode, Geometry overlays are drawn with the map angle set to 0 and
			// the old angle put back afterwards; other overlays use the current angle.
			if (this.map.isIndoorVectorMode()) {
				if (o instanceof Geometry) {
					// 室内矢量模式下几何图形按0角度绘制，绘制后恢复角度
					float ag = 0;
					if (this.map.isIndoorVectorMode()) {
						ag = this.map.getAngle();
						this.map.setAngle(0,false);
					}
					o.draw(map, canvas);
					if (map.isIndoorVectorMode())
						this.map.setAngle(ag,false);
				} else {
					o.draw(map, canvas);
				}
			} else {
				o.draw(map, canvas);
			}
		}
	}
	/**
	 * 
	 * @return
	 */
	public int size() {
		return overlaysV.size();
	}
	/**
	 * 
	 * @return
	 */
	public int getId() {
		return id;
	}
	/**
	 * 
	 */
	public void visibleAll() {
		for (int i = 0; i < overlaysV.size(); i++) {
			overlaysV.get(i).setVisible(true);
		}
	}
	/**
	 * 
	 */
	public void inVisibleAll() {
		for (int i = 0; i < overlaysV.size(); i++) {
			overlaysV.get(i).setVisible(false);
		}
	}
	private class Comp implements Comparator<Overlay> {
		@Override
		public int compare(Overlay arg0, Overlay arg1) {
			return arg0.getDrawOrder() < arg1.getDrawOrder() ? -1 : (arg0
					.getDrawOrder() == arg1.getDrawOrder() ? 0 : 1);
		}
	}
	/**
	 * Returns the visible OverlayView overlays whose view area contains (x, y), in draw order; the
	 * vector is empty if none match.
	 */
	public Vector<Overlay> containsView(float x,float y)
	{
		Vector<Overlay> vvk=new Vector<Overlay>();
		for(Overlay ov:overlaysV){
			if(ov instanceof OverlayView 
					&& ((OverlayView)ov).getVisible()
					&& ((OverlayView)ov).getViewArea().contains(x, y))
				vvk.add((OverlayView)ov);
		}
		return vvk;
	}
}
