package com.dw.overlay;

import android.graphics.Canvas;

import com.dw.view.MWMap;

/**
 * 在图层上添加的点、线、面
 */
public interface Overlay {
	/**
	 * 设置覆盖物的图层Id
	 * @param id
	 */
	public void setId(int id);
	/**
	 * 获取覆盖物的图层Id
	 * @return
	 */
	public int getId();
	/**
	 * 获得绘制顺序值
	 * @return 绘制顺序值
	 */
	public int getDrawOrder();
	/**
	 * 设置绘制顺序值，值大的重叠在其它值小的上面
	 * @param i
	 */
	public void setDrawOrder(int i);
	
	/**
	 * 设置可见性
	 * @param b
	 */
	public void setVisible(boolean b);
	/**
	 * 获得可见性
	 * @return 可见性
	 */
	public boolean getVisible();
	/**
	 * 画到画布上
	 * @param mwmv
	 * @param canvas
	 */
	public void draw(MWMap mwmv, Canvas canvas);
	
	/**
	 * 清除资源
	 */
	public void finallize();
}
