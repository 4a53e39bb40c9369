/*
 * Downloads one map tile image over HTTP on a reusable worker thread, decodes it to a Bitmap,
 * stores it on the Tile as the base or overlay image and asks the map to draw it. The pool assigns
 * work through setTile and wakes the thread with start or notifyThread. After each tile,
 * successful or not, disconnect closes the streams, returns the worker to ThreadPoolManager and
 * waits on lockObject. setStopMode, called from another thread, aborts a download by closing the
 * streams and setting stopMode, so the next check throws.
 */
package com.dw.thread;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dw.data.Tile;
import com.dw.layer.TileLayer;
import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <pre>
 * 타일 다운로드를위한  스레드
 * 사용자는 사용 할것이 없음
 * </pre>
 * 
 */
public class TileDownThread extends ThreadObject implements Runnable {

	private static final boolean DEBUG = false;

	/**
	 * run downloads only in NETWORK mode; with FILE or DBMS the tile is left untouched and the
	 * worker goes straight back to the pool.
	 */
	public static final int NETWORK = 1;
	public static final int FILE = 2;
	public static final int DBMS = 3;

	public int mode = NETWORK; // 다운로드 방법

	public TileLayer tileLayer; // 타일 레이어

	private String trId = ""; // 거래 ID

	InputStream in = null; // 응답 데이터
	OutputStream out = null;
	boolean runMode = false;

	HttpURLConnection http = null; // http 통신 객체
	InputStream httpInput = null;

	MWMap map;// 지도

	volatile Boolean stopMode = false;

	long stopStartT = 0;

	InputStream input = null;

	public Tile tile; // 타일

	private Thread runner;

	
	BitmapFactory.Options options = new BitmapFactory.Options();

	public final static int IO_BUFFER_SIZE = 1024;

	public int id = 0;

	/**
	 * 시설물 타일인지 배경 타일인가를 구분하는 변수
	 */
	public boolean isOverlayTile = false;

	private boolean isRun;

	/**
	 * run holds this monitor for a whole tile, and waitThread and notifyThread use it to park and
	 * wake the worker.
	 */
	private Object lockObject;

	TileDownThread(int aId) {
		id = aId;
		lockObject = new Object();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 1;
		options.inPurgeable = true;

	}

	private void init() {

	}

	long startTime = 0;

	/**
	 * 스레드 중지 처리
	 * 
	 * @param aIsStop
	 * @return
	 */
	public boolean setStopMode(Boolean aIsStop) {
		this.stopMode = true;
		// Closing the live stream lets the copy loop end: either its next read fails or its next
		// check sees stopMode and throws.
		if (input != null) {
			try {
				input.close();
				input = null;
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		if (http != null) {
			DwLogger.i("thread id=" + id + ", colseConnection");
			try {
				http.disconnect();
				http = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return stopMode;
	}

	public void setTile(Tile aTile, MWMap aMap, TileLayer aTileLayer, boolean aIsOverlayTile) {
		tile = aTile;
		map = aMap;
		tileLayer = aTileLayer;
		isOverlayTile = aIsOverlayTile;

	}

	/**
	 * 중지 요청이 있거나 타일이 없으면 예외를 던진다.
	 * */
	public void check() throws Exception {
		if (stopMode || tile == null) {
			throw new IllegalStateException("check IllegalStateException id=" + id);
		}
	}

	/**
	 * input 된 값을 output 에 넣기 위한용
	 * */
	public void copy(InputStream in, OutputStream out) throws Exception {
		byte[] b = new byte[IO_BUFFER_SIZE];
		int read;
		// Copies in chunks of at most IO_BUFFER_SIZE bytes and checks for a stop between chunks,
		// so a cancel takes effect within one chunk.
		while ((read = in.read(b)) != -1) {
			check();
			out.write(b, 0, read);
		}
	}

	public void setMode(int Amode) {
		mode = Amode;
	}

	public void run() {
		while (isRun) {
			// The whole tile is handled under lockObject, so the wait inside disconnect holds the
			// monitor it needs.
			synchronized (lockObject) {
				startTime = System.currentTimeMillis();
				try {
					if (tile != null) {
						if (mode == NETWORK) {
							// Overlay tiles use the sub-URL only while overlays are visible;
							// otherwise every tile comes from the main URL.
							String url = isOverlayTile && tileLayer.isOverlayVisible() ? tileLayer.getSubURL()
									: tileLayer.getURL();
							// For level 5, x 12345 and y 6789 the path is
							// "4/12/345/6/4_12345_6789.png": the level is stored one lower, x is
							// split into thousands and remainder folders, and y gets only a
							// thousands folder.
							String strPath = (tile.getLevel() - 1) + "/" + tile.getxIdx() / 1000 + "/" + tile.getxIdx()
									% 1000 + "/" + tile.getyIdx() / 1000 + "/" + (tile.getLevel() - 1) + "_"
									+ tile.getxIdx() + "_" + tile.getyIdx() + ".png";
							URL aURL = new URL(url + strPath);
							check();
							ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
							check();

							input = aURL.openStream();

							check();
							in = new BufferedInputStream(input, IO_BUFFER_SIZE);
							check();
							out = new BufferedOutputStream(byteOut, IO_BUFFER_SIZE);
							check();

							copy(in, out);

							check();
							out.flush();
							check();
							byteOut.flush();
							check();

							byte[] b = byteOut.toByteArray();
							check();
							// A body over 320000 bytes sets stopMode, so the next check throws and
							// the tile is dropped without decoding.
							if (b.length > 320000) {
								stopMode = true;
								check();

								DwLogger.i("data=" + b[0] + "," + b[1] + "," + b[2] + "," + b[3]);
							}

							Bitmap bm = BitmapFactory.decodeByteArray(b, 0, b.length);
							if (isOverlayTile == false) {
								tile.setImg(bm);
							} else {
								tile.setOverLayImg(bm);
							}
							if (map != null) {
								map.drawTile(tile, isOverlayTile);
							}
						}
					} else {
						DwLogger.i("run() this.tile is null");
					}
					// disconnect runs on both the normal and the exception path, so the worker
					// goes back to the pool and waits to be notified again.
					disconnect();
					Thread.yield();
				} catch (Exception e) {
					disconnect();
				}
			}
		}
		DwLogger.i("thread end");

	}

	public void closeConnect() {
		long time = System.currentTimeMillis();
		try {
			if (http != null) {
				http.disconnect();
			}
			if (in != null) {
				in.close();
			}
			if (out != null) {
				out.close();
			}
		} catch (Exception e) {
			DwLogger.i("closeConnect e=" + e.toString() + "closeConnect time = "
					+ (System.currentTimeMillis() - time));
		}
	}

	/**
	 * 접속을 끊는다. IO 처리 후 반드시 호출하여야 한다.
	 * */
	public void disconnect() {
		try {
			closeConnect();
		} catch (Exception ex) {
		} finally {
			try {
				synchronized (this) {
					// Cleared under this lock so a stop request for the previous tile does not
					// abort the next one.
					stopMode = false;
				}
				ThreadPoolManager.getInstance().release(this);
				waitThread();
			} catch (Exception e) {
			}
		}
	}

	public void start() {
		if (runner == null) {
			runner = new Thread(this, "Server Receiver");
			isRun = true;
			runner.start();
		} else {
			notifyThread();
		}

	}

	public void stop() {
		if (runner != null) {

			isRun = false;
			runner.interrupt();
			try {
				runner.join(1000);
			} catch (Exception e) {
			}
			runner = null;

		}
	}

	public void create() throws NotCreateException {
		waitThread();
	}

	public void waitThread() {
		try {
			lockObject.wait();
		} catch (Exception e) {
		}
	}

	public void notifyThread() {
		synchronized (lockObject) {
			lockObject.notify();
		}
		// A worker that was never started is started here, so notifying is enough to bring it up.
		if (runner == null) {
			start();
		}
	}

	public void destroy() {
		disconnect();
		stop();
	}

	public class PatchInputStream extends FilterInputStream {

		public PatchInputStream(InputStream in) {
			super(in);
		}

		public long skip(long n) throws IOException {
			long m = 0L;

			// Repeats the underlying skip until n bytes are skipped or a call skips nothing; with
			// steps of 1024, 1024 and 0 for n = 5000 it returns 2048.
			while (m < n) {
				long _m = in.skip(n - m);
				if (_m == 0L) {
					break;
				}
				m += _m;
			}
			return m;
		}
	}
}
