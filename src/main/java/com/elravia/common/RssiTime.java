/*
 * Pairs a signal strength with when it was last processed; lastProcessTime stays 0 until a setter
 * runs.
 */
package com.elravia.common;

public class RssiTime{
	public int rssi;
	long lastProcessTime;
	
	public RssiTime( int _rssi){
		rssi = _rssi;
	}
	
	public void SetLastProcessTime(){
		lastProcessTime = coupon_config.now();
	}
	
	public void SetLastProcessTime(long _lastProcessTime){
		lastProcessTime = _lastProcessTime;
	}
	
	public long GetLastProcessTime(){
		return lastProcessTime;
	}
}
