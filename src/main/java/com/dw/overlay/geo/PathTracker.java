package com.dw.overlay.geo;

import java.util.Vector;

/**
 * 路径跟踪类，根据已有的路线点集合，自动插值，生成一系列点，使其看起来是在移动。 有速度控制，角度跟踪。
 */
public class PathTracker {

	private double[] node_x;
	private double[] node_y;
	private int node_size;

	/**
	 * 每一步的移动量
	 */
	private double MOVE_DISTANCE=2;

	public PathTracker(double mvdistance) {
		MOVE_DISTANCE=mvdistance;
	}

	/**
	 * Arrays are held by reference; node_size comes from xarr only, so yarr must be at least as
	 * long.
	 */
	public void setPathInfo(double[] xarr, double[] yarr) {
		this.node_x = xarr;
		this.node_y = yarr;
		this.node_size = (this.node_x == null) ? 0 : this.node_x.length;
	}

	/**
	 * 
	 * @return Vector<TrackPoint>
	 */
	public Vector<TrackPoint> play() {
		TrackPoint tpt;
		Vector<TrackPoint> vec = new Vector<TrackPoint>();
		double expect_x, expect_y; // expect coordinate
		double now_x, now_y; // move result coordinate

		// Needs at least one node; an empty or null path throws here.
		now_x = node_x[0];
		now_y = node_y[0];
		double prev_x = now_x;
		double prev_y = now_y;
		double test_dis = MOVE_DISTANCE;
		for (int i = 0; i < node_size - 1; i++) {
			// the vector from prev to next
			expect_x = node_x[i + 1];
			expect_y = node_y[i + 1];
			double delta_x = expect_x - prev_x;
			double delta_y = expect_y - prev_y;

			double total_dis = Math.sqrt(delta_x * delta_x + delta_y * delta_y);
			double remain_dis = total_dis;
			while (remain_dis > 0) {
				// When less than a step remains, it jumps to the node without emitting a point,
				// and the rest of the step becomes the next segment's first step.
				if (remain_dis < test_dis) {
					now_x = expect_x;
					now_y = expect_y;
					test_dis = test_dis - remain_dis;
					break;
				}
				// Moves test_dis toward the node. E.g. step 2 from (0,0) toward (5,0), remaining
				// 5, gives (2,0).
				now_x += ((expect_x - now_x) * test_dis) / remain_dis;
				now_y += ((expect_y - now_y) * test_dis) / remain_dis;
				tpt = new TrackPoint();
				tpt.coord = new Coordinate(now_x, now_y);
				// Every point on a segment gets that segment's heading.
				tpt.angle = angle(prev_x, prev_y, expect_x, expect_y);
				vec.add(tpt);
				remain_dis -= test_dis;
				test_dis = MOVE_DISTANCE;
			}
			prev_x = expect_x;
			prev_y = expect_y;
		}
		return vec;
	}

	/**
	 * 
	 * @param prev_x
	 * @param prev_y
	 * @param cur_x
	 * @param cur_y
	 * @return
	 */
	public double angle(double prev_x, double prev_y, double cur_x, double cur_y) {
		double angle = 0;
		double dist;
		dist = Math.sqrt((cur_x - prev_x) * (cur_x - prev_x) + (cur_y - prev_y)
				* (cur_y - prev_y));
		// asin gives 0..90 degrees from the x share; the quadrant rules below turn it into a
		// 0..360 heading from +y toward +x. E.g. (1,-1) gives 135.
		angle = Math.abs(Math.toDegrees(Math.asin((cur_x - prev_x) / dist)));
		double x = cur_x - prev_x,y = cur_y - prev_y;
		// 按方向换算成0~360度的角度
		if (x >= 0 && y >= 0) {
		} else if (x >= 0 && y < 0) {
			angle = 180 - angle;
		} else if (x < 0 && y <= 0) {
			angle = angle + 180;
		} else if (x < 0 && y > 0) {
			angle = 360 - angle;
		} else {
			angle = 0;
		}
		return angle;
	}
}
