package com.dw.thread;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 타일 다운로드 스레드 풀
 * </pre>
 * Keeps POOL_SIZE TileDownThread workers: getThread hands a free one out (it moves to usedPool) and
 * release puts it back. Callers lock usedPool while they walk it.
 */
public class PoolManager {

	public static final int POOL_SIZE = 6;

	protected final List<ThreadObject> freePool = new ArrayList<ThreadObject>();
	protected final List<ThreadObject> usedPool = new ArrayList<ThreadObject>();

	protected PoolManager() throws NotCreateException {
		for (int i = 0; i < POOL_SIZE; i++) {
			freePool.add(new TileDownThread(i));
		}
	}

	/**
	 * @return a free worker, or null when all are busy
	 */
	public TileDownThread getThread() {
		synchronized (usedPool) {
			if (freePool.isEmpty()) {
				return null;
			}
			ThreadObject t = freePool.remove(0);
			usedPool.add(t);
			return (TileDownThread) t;
		}
	}

	public void release(ThreadObject t) {
		synchronized (usedPool) {
			if (usedPool.remove(t)) {
				freePool.add(t);
			}
		}
	}
}
