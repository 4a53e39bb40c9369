/*
 * Holds a map polygon's vertices in the Geometry base and provides drawing, a point-in-polygon
 * test, perimeter and area. Drawing projects each vertex to screen space through the inherited
 * scratch coordinate cdtemp and fills the path. It then strokes the path again when the paint is a
 * Paint2 with its own line paint. The point test casts a ray toward larger x and counts crossings,
 * briefly appending the first vertex to an open ring, so the vertex list changes during that call.
 */
package com.dw.overlay.geo;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.dw.projection.ScreenCoordUtil;
import com.dw.view.MWMap;

import java.util.List;

public class Polygon extends Geometry {
	Paint fillPaint = null;

	/*==============================*/
	/*		公有变量				*/
	/*==============================*/
	public List<List<Coordinate>> holes;

	/**
	 * 多边形的初始化
	 */
	public Polygon(int id) {
		super();
		this.setId(id);
	}
	
	/**
	 * 多边形的初始化
	 */
	public Polygon(int id, List<Coordinate> coords) {
		super();
		this.setId(id);
		this.coords = coords;
	}
	public Polygon(int id, List<Coordinate> coords,
			List<List<Coordinate>> holes) {
		super();
		this.setId(id);
		this.coords = coords;
		this.holes = holes;
	}
	/**
	 * 多边形的初始化
	 */
	public Polygon(List<Coordinate> coords,
			List<List<Coordinate>> holes) {
		super();
		this.coords = coords;
		this.holes = holes;
	}

	/**
	 * 多边形的初始化
	 */
	public Polygon(){
		super();
	}

	/**
	 * 多边形的初始化
	 */
	public Polygon(List<Coordinate> coords) {
		super();
		this.coords = coords;
	}
	
	@Override
	public void draw(final MWMap mMap, Canvas canvas){
		// Nothing is drawn until the map reports it is ready, or while the polygon is hidden.
		if (mMap.isInitDraw() && getVisible() == true) {
			ScreenCoordUtil scu = mMap.getScreenCoordUtil();
			draw(scu, canvas);
		}
	}
	
	/**
	 * 描绘多边形
	 */
	@Override
	public void draw(final ScreenCoordUtil scu, Canvas canvas) {
		// The path is never explicitly closed, so the closing side shows only where the paint
		// fills, because filling closes the contour implicitly.
		if (getCoordinateCnt() >= 1 && getPaint() != null) {
			Path ph = new Path();
			cdtemp.setX(getCoordinate(0).getX()); 
			cdtemp.setY(getCoordinate(0).getY()); 
			// getMapToScr's result is stored back into cdtemp, so the next vertex reuses that
			// object.
			cdtemp = scu.getMapToScr(cdtemp, true); 
			ph.moveTo((float) cdtemp.getX(), (float) cdtemp.getY());
			for (int i = 1; i < getCoordinateCnt(); i++) {
				cdtemp.setX(getCoordinate(i).getX()); 
				cdtemp.setY(getCoordinate(i).getY()); 
				cdtemp = scu.getMapToScr(cdtemp, true); 
				ph.lineTo((float) cdtemp.getX(), (float) cdtemp.getY());
			}
			// The fill goes first so the Paint2 outline lands on top of it.
			canvas.drawPath(ph, getPaint());
			if (getPaint() instanceof Paint2) {
				Paint2 np = (Paint2) getPaint();
				if (np.getLinePaint() != null) {
					canvas.drawPath(ph, np.getLinePaint());
				}
			}
		}
	}

	/**
	 * 设置Paint
	 */
	public void setLinePaint(Paint paint) {
		fillPaint = paint;
	}

	
	/**
	 * 是否闭合多边形
	 * 
	 */
	public boolean isClose(){
			// Compares the first and last vertices by exact double equality, so a single vertex
			// counts as closed.
			return (this.getCoordinate(0).getX() == this
					.getCoordinate(getCoordinateCnt() - 1).getX()
					&& this.getCoordinate(0).getY() == this
							.getCoordinate(getCoordinateCnt() - 1).getY());
	}
	
	/**
	 * 给定点是否在多边形内
	 * 
	 * @param coord
	 *            给定点坐标
	 * @return 是否在多边形内
	 */
	@Override
	public boolean intersects(final Coordinate coord) {
		// 大于３个节点，才能成面。
		if (coords.size() < 3) {
			return false;
		}

		int flag = 0;
		final double coordx = coord.getX();
		final double coordy = coord.getY();

		boolean isClose = isClose();
		if(isClose == false){
			// The appended copy gives the closing side both endpoints in the list. It is removed
			// again before returning, so an early return between here and that removal would leave
			// the ring altered.
			addCoordinate(getCoordinate(0));
		}
		// 循环判断多边形每条边与给定点的关系
		final int fromindex = 0;
		// With n vertices, the last equal to the first, the loop handles sides i to i+1 for i
		// below n-2. The side from vertex n-2 back to vertex 0 is handled after the loop, because
		// its following vertex is vertex 1.
		final int toindex = getCoordinateCnt() - 2;// 最后节点坐标与初始节点坐标相同
		for (int i = fromindex; i < toindex; i++) {
			final double x1 = this.getCoordinate(i).getX();
			final double y1 = this.getCoordinate(i).getY();

			final double x2 = this.getCoordinate(i + 1).getX();
			final double y2 = this.getCoordinate(i + 1).getY();
			
			final double x3 = this.getCoordinate(i + 2).getX();
			final double y3 = this.getCoordinate(i + 2).getY();

			// 给定点与该边平行坐标轴的射线与该边的交点
			final double resultcoordx = (coordy * (x2 - x1) + x1 * y2 - x2 * y1)
					/ (y2 - y1);
			
			// 如果交点在给定点射线上
			if (resultcoordx > coordx) {
				// The strict product excludes horizontal sides, whose division by zero gives an
				// infinite or undefined x. It also excludes sides whose endpoint lies exactly on
				// the ray, which the vertex rule below counts instead.
				if ((coordy - y1) * (coordy - y2) < 0) {
					flag++;
				}
			}
			
			// A ray through vertex i + 1, when that vertex lies right of the point, counts once when
			// the neighbouring vertices lie on opposite sides of it, or when the edge after it is
			// horizontal and the edge before it is not.
			if(coordy == y2 && x2 > coordx){
				if( ((y1 -  coordy) * (y3 -  coordy)) < 0 ){
					flag++;
				}else if ( (coordy != y1) && (y2 == y3)  ){
					flag++;
				}
			}
		}

		// 最后一条边（倒数第二节点到初始节点），下一节点为第二节点
		final double lx1 = this.getCoordinate(toindex).getX();
		final double ly1 = this.getCoordinate(toindex).getY();

		final double lx2 = this.getCoordinate(fromindex).getX();
		final double ly2 = this.getCoordinate(fromindex).getY();

		final double lx3 = this.getCoordinate(fromindex + 1).getX();
		final double ly3 = this.getCoordinate(fromindex + 1).getY();

		// 给定点与该边平行坐标轴的射线与该边的交点
		final double lastcoordx = (coordy * (lx2 - lx1) + lx1 * ly2 - lx2 * ly1)
				/ (ly2 - ly1);

		// 如果交点在给定点射线上
		if (lastcoordx > coordx) {
			if ((coordy - ly1) * (coordy - ly2) < 0) {
				flag++;
			}
		}

		if(coordy == ly2 && lx2 > coordx){
			if( ((ly1 -  coordy) * (ly3 -  coordy)) < 0 ){
				flag++;
			}else if ( (coordy != ly1) && (ly2 == ly3)  ){
				flag++;
			}
		}
		
		if(isClose == false){
			removeCoordinate(getCoordinateCnt() - 1);
		}
		
		// An odd count means inside. For the square (0,0),(10,0),(10,10),(0,10) and the point
		// (5,5), only side (10,0)-(10,10) counts, crossing at x 10, so flag is 1 and the result is
		// true.
		if (flag / 2 != flag / 2.0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 取得多边形的周长
	 * 
	 */
	public double distance() {
		double dis = 0;
		// Sums consecutive pairs only, so the closing side counts only when the last vertex
		// repeats the first: the square above gives 30 when open and 40 when closed.
		for (int i = 0; i < getCoordinateCnt() - 1; i++) {
			dis = dis + this.getCoordinate(i).distance(this.getCoordinate(i + 1));
		}
		return dis;
	}
	
	/**
	 * 取得多边形的面积
	 * 
	 */
	public double getArea() {
		double area = 0;
		double ax = this.getCoordinate(0).getX();
		double ay = this.getCoordinate(0).getY();
		
		// Fans triangles out from vertex 0 and adds their doubled signed areas; for the square
		// above, the two triangles give 100 each, so the result is 200 / 2 = 100. A repeated
		// closing vertex adds a zero-area triangle, so open and closed rings give the same value.
		for (int i = 1; i < getCoordinateCnt()-1; i++) {
			double bx = this.getCoordinate(i).getX();
			double by = this.getCoordinate(i).getY();
			double cx = this.getCoordinate(i+1).getX();
			double cy = this.getCoordinate(i+1).getY();
			area = area + (( bx - ax ) * ( cy - ay ) - ( by - ay ) * ( cx - ax ));
		}
		return Math.abs(area/2);
	}
	
	
}
