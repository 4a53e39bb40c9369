package com.dw.thread;

import com.dw.overlay.geo.Envelope;
import com.dw.utils.mgr.DwLogger;

/**
 * <pre>
 * 서버 통신을 위해서 서버  스레드를 생성과 관리를 담당함
 * 스레들을 사용후 되돌려 받아서  re-use 가능함
 * 사용자는 사용 할 필요 없음
 * </pre>
 * 
 */
public class ThreadPoolManager extends PoolManager {

	private static volatile ThreadPoolManager aServerThreadPoolManager;

	private ThreadPoolManager() throws NotCreateException {
	}

	/**
	 * Lazily creates the shared pool on first call. Creation is locked on the class, so only one
	 * instance is made.
	 */
	public static ThreadPoolManager getInstance() throws NotCreateException {
		if (aServerThreadPoolManager == null) {
			synchronized (ThreadPoolManager.class) {
				if (aServerThreadPoolManager == null) {
					aServerThreadPoolManager = new ThreadPoolManager();
				}
			}
		}
		return aServerThreadPoolManager;
	}

	/**
	 * 타일 다운로드를 취소한다.
	 * 
	 * @param env
	 * @param level
	 */
	public void cancelTileDownLoad(Envelope env, final int level) {
		// Holds the usedPool lock so the list cannot change during the scan. Every element is cast
		// to TileDownThread.
		synchronized (usedPool) {// 사용중인 쓰레드 들을 중지한다.
			TileDownThread aTileDownT;
			for (int i = 0; i < usedPool.size(); i++) {
				aTileDownT = (TileDownThread) usedPool.get(i);
				// Stops threads whose tile lies outside env or is at another level. Threads still
				// on target keep running.
				if (!env.intersects(aTileDownT.tile.getEnv()) || aTileDownT.tile.getLevel() != level) {
					DwLogger.i("stop thread id = " + aTileDownT.id);
					if (!aTileDownT.setStopMode(true)) {
						aTileDownT.closeConnect();
					}
				}
			}
		}
	}

	/**
	 * 해당 타일의 고유 값으로 다운로드 여부를판단
	 * 
	 * @param aTileName
	 * @return
	 */
	public boolean isTileDownLoad(String aTileName) {
		boolean is = false;
		// Matches on the tile name alone, so either an overlay or a background download counts.
		for (int i = 0; i < usedPool.size(); i++) {
			TileDownThread aTile = (TileDownThread) usedPool.get(i);
			if (aTile.tile.getTileName().equals(aTileName)) {
				is = true;
				break;
			}
		}
		return is;
	}

	/**
	 * 해당 타일의 고유 값 및 타일 ( 시설물 or 배경 ) 타입으로 다운로드 여부를판단
	 * 
	 * @param aTileName
	 * @param isOveray
	 * @return
	 */
	public boolean isTileDownLoad(String aTileName, boolean isOveray) {
		boolean is = false;
		for (int i = 0; i < usedPool.size(); i++) {
			TileDownThread aTile = (TileDownThread) usedPool.get(i);
			// Both name and tile type must match, so a background download does not hide an
			// overlay one.
			if (aTile.tile.getTileName().equals(aTileName) && aTile.isOverlayTile == isOveray) {
				is = true;
				break;
			}
		}
		return is;
	}

}
