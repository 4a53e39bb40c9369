/*
 * Loads map tiles from image files on external storage and keeps the tile layout and the mode
 * flags the map reads. initIpManager configures the shared Universal Image Loader that
 * getTileImage uses. getTileImage builds each file URL from the map's tile layer and the base
 * path, then hands the decoded tile back to the map to draw, so setMap must come first. The layout
 * comes from getTileInfosJson and is parsed by setTileMapInfos. A second part keeps a Volley queue
 * and an in-memory bitmap cache, which setup resets.
 */
package com.dw.utils.mgr;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import android.util.LruCache;
import com.dw.data.Tile;
import com.dw.view.MWMap;
import com.selnevio.protocol.freegis2.TileMapInfos;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * IPMode 가 동작할때 사용되는 Class
 */
public class IndoorPositioningManager {

    /**
     * After setTileBasePath this is the external storage root plus the given relative path. The
     * two JSON fields below read it while the object is being built, when it still holds this
     * initial value.
     */
    private String tileBasePath = "";

    /**
     * Describes 16 zoom levels, ids 0 to 15, with the scale halving from 2048 down to 0.0625. All
     * levels share one bounding box, its minimum corner is also the tile origin, and tiles are 400
     * pixels. The url is copied in at construction and never rebuilt, so setTileBasePath updates
     * the parsed TileMapInfos rather than this string.
     */
    public final String TILE_JSON_INDOOR = "{\"tileMapInfo\":[{\"url\":\"" + getTileBasePath()
            + "\",\"levelInfos\":["
            + "{\"scale\":2048.0,\"levelId\":0},{\"scale\":1024.0,\"levelId\":1},"
            + "{\"scale\":512.0,\"levelId\":2},{\"scale\":256.0,\"levelId\":3},"
            + "{\"scale\":128.0,\"levelId\":4},{\"scale\":64.0,\"levelId\":5},"
            + "{\"scale\":32.0,\"levelId\":6},{\"scale\":16.0,\"levelId\":7},"
            + "{\"scale\":8.0,\"levelId\":8},{\"scale\":4.0,\"levelId\":9},"
            + "{\"scale\":2.0,\"levelId\":10},{\"scale\":1.0,\"levelId\":11},"
            + "{\"scale\":0.5,\"levelId\":12},{\"scale\":0.25,\"levelId\":13},"
            + "{\"scale\":0.125,\"levelId\":14},{\"scale\":0.0625,\"levelId\":15}"
            + "],\"mbr\":{\"maxx\":1892700.0,\"maxy\":2871137.0,\"minx\":254440.0,\"miny\":1232737.0},"
            + "\"name\":\"normal\",\"originY\":1232737.0,\"originX\":254440.0,\"imageSize\":400}]}";

    /**
     * Same layout as the indoor string but stops at level 13 (scale 0.25), giving 14 levels.
     */
    public final String TILE_JSON_OUTDOOR = "{\"tileMapInfo\":[{\"url\":\"" + getTileBasePath()
            + "\",\"levelInfos\":["
            + "{\"scale\":2048.0,\"levelId\":0},{\"scale\":1024.0,\"levelId\":1},"
            + "{\"scale\":512.0,\"levelId\":2},{\"scale\":256.0,\"levelId\":3},"
            + "{\"scale\":128.0,\"levelId\":4},{\"scale\":64.0,\"levelId\":5},"
            + "{\"scale\":32.0,\"levelId\":6},{\"scale\":16.0,\"levelId\":7},"
            + "{\"scale\":8.0,\"levelId\":8},{\"scale\":4.0,\"levelId\":9},"
            + "{\"scale\":2.0,\"levelId\":10},{\"scale\":1.0,\"levelId\":11},"
            + "{\"scale\":0.5,\"levelId\":12},{\"scale\":0.25,\"levelId\":13}"
            + "],\"mbr\":{\"maxx\":1892700.0,\"maxy\":2871137.0,\"minx\":254440.0,\"miny\":1232737.0},"
            + "\"name\":\"normal\",\"originY\":1232737.0,\"originX\":254440.0,\"imageSize\":400}]}";

    private boolean isIndoorPositioningMode = false;
    private TileMapInfos tileMapInfos = null; // 실내 Tile 정보
    private MWMap map = null; // Map 참조
    private Context context = null;

    /**
     *  실내/실외 여부 변수
     */
    private boolean isIndoor = false;

    /**
     * Must run before getTileImage: it initializes the process-wide Universal Image Loader
     * singleton with default settings for this context.
     */
    public void initIpManager(Context context) {
        this.context = context;
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                context).build();
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
    }

    /**
     *  현재 실내(ip)모드 여부
     *
     * @return boolean
     */
    public boolean isIndoor() {
        return isIndoor;
    }

    /**
     *  현재 실내(ip)모드 설정여부
     *
     * @param isIndoor
     */
    public void setIndoor(boolean isIndoor) {
        this.isIndoor = isIndoor;
    }

    /**
     *  실내(ip)모드 설정 여부
     *
     * @return isIndoorPositioningMode
     */
    public boolean isIndoorPositioningMode() {
        return isIndoorPositioningMode;
    }

    /**
     * 실내(ip)모드 설정 여부
     *
     * @param isIndoorPositioningMode
     *            the isIndoorPositioningMode to set
     */
    public void setIndoorPositioningMode(boolean isIndoorPositioningMode) {
        this.isIndoorPositioningMode = isIndoorPositioningMode;
    }

    /**
     *  Image URI 붙이기
     *
     * @return path
     */
    public String getTileBasePath() {
        return tileBasePath;
    }

    /**
     *  외부 저장공간 기준 Tile 경로 설정
     *
     * @param tileBasePath
     * @param isIndoor
     *  실내/실외 여부
     */
    public void setTileBasePath(String tileBasePath, boolean isIndoor) {
        this.isIndoor = isIndoor;
        // The argument is always taken as relative, so "maps/indoor" becomes the storage root, a
        // slash, then "maps/indoor". The isIndoor flag set just above applies even when no tile
        // info is loaded yet.
        this.tileBasePath = Environment.getExternalStorageDirectory() + "/"
                + tileBasePath;

        // Only the first tile map entry gets the new url, and the map is redrawn only when both
        // tile info and map are set.
        if (tileMapInfos != null) {
            tileMapInfos.getTileMapInfo().get(0).setUrl(this.tileBasePath);

            if (map != null) {
                map.reflashMap();
            }
        }
    }

    /**
     *  Tile img 생성
     *  tile 데이터 추출 후 Tile Object 에 Img 생성
     *
     * @param tile
     */
    public void getTileImage(Tile tile) {
        String tileImageUrl = "file:///"
                + map.getTileLayer().getTileUrlPathUseIPMode(tileBasePath,
                tile.getxIdx(), tile.getyIdx(), tile.getLevel(),
                true);
        try {
            // loadImageSync decodes on the calling thread and returns only when done. The tile is
            // drawn right after, and an exception in either step is caught and only printed.
            tile.setImg(com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(tileImageUrl));

            map.drawTile(tile, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  저장된 실내 Tile 정보 반환
     *
     * @return tileMapInfos
     */
    public TileMapInfos getTileMapInfos() {
        return tileMapInfos;
    }

    /**
     *  실내 Json 정보를 Tile Object 에 저장
     *
     * @param tileMapInfos
     */
    public void setTileMapInfos(TileMapInfos tileMapInfos) {
        this.tileMapInfos = tileMapInfos;
    }

    /**
     *  실내 Json 정보를 Tile Object 에 저장
     *
     * @param tileMapInfosJson
     *  raw 로 가져온 json String
     */
    public void setTileMapInfos(String tileMapInfosJson) {
        // Replaces any earlier tile info with the parsed result. The input should have the shape
        // of getTileInfosJson, and Gson leaves fields missing from the JSON at their defaults.
        Gson gson = new GsonBuilder().serializeSpecialFloatingPointValues()
                .create();
        this.tileMapInfos = gson.fromJson(tileMapInfosJson, TileMapInfos.class);
    }

    /**
     * MapObject 참조
     *
     * @return MWMap
     */
    public MWMap getMap() {
        return map;
    }

    /**
     * MapObject 참조 설정
     *
     * @param map
     */
    public void setMap(MWMap map) {
        this.map = map;
    }

    /**
     *  현재 실내/실외 상태에 따라 맞는 TileMapInfoJson return
     *  <b>직접호출 X </b>
     *
     * @see isIndoor
     *
     * @return 실내/실외 여부에 따라 맞는 TileMapInfoJson return
     */
    public String getTileInfosJson() {
        if (isIndoor) {
            return TILE_JSON_INDOOR;
        }
        return TILE_JSON_OUTDOOR;
    }


    /******************************************************
     * 		Image Manager
     ******************************************************/
    // Global request queue for Image Loaders.
    private static RequestQueue volleyImageRequestQueue;

    // LruCache for Bitmaps used by Image Loaders.
    // Disk caching is handled by Volley.
    private ImageCache imageCache;

    /**
     * Static like the queue, so all instances share it. It is created once and bound to the cache
     * of whichever instance ran setup first.
     */
    private static ImageLoader imageLoader;

    public interface ImageListener {
        void onImageReady(Bitmap bitmap, String url, boolean isPreliminary);
        void onErrorOccurred(Exception ex, String url);
    }

    /**
     * Must run before loadLocalImage, which needs imageCache. Each call cancels every pending
     * request on the shared queue and empties both the Volley disk cache and this instance's
     * memory cache. The queue, cache and loader are created only on first use and reused after
     * that.
     */
    public synchronized void setup(Context c) {
        // Image request queue
        if (volleyImageRequestQueue == null) {
            volleyImageRequestQueue = Volley.newRequestQueue(c);
            volleyImageRequestQueue.start();
        }
        // Cancel pending requests
        volleyImageRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        // Clear disk cache
        Cache cache = volleyImageRequestQueue.getCache();
        if (cache != null) {
            cache.clear();
        }

        // Memory caching
        if (imageCache == null) {
            DisplayMetrics metrics = c.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            int height = metrics.heightPixels;
            // Cache budget in sizeOf units (pixels divided by 1024), worth twelve screens of
            // pixels: a 1080 by 1920 display gives 12 * 2073600 / 1024 = 24300.
            int ratio = 4 * 3 * width * height / 1024;
            imageCache = new ImageCache(ratio);
        }

        // Clear memory cache
        imageCache.evictAll();

        // Init image loader when necessary
        if (imageLoader == null) {
            imageLoader = new ImageLoader(volleyImageRequestQueue, imageCache);
        }
    }

    private static class ImageCache extends LruCache<String, Bitmap> implements
            ImageLoader.ImageCache {
        public ImageCache(int maxSize) {
            super(maxSize);
        }

        @Override
        public Bitmap getBitmap(String url) {
            return get(url);
        }

        @Override
        public void putBitmap(String url, Bitmap bitmap) {
            // Null or empty keys and null bitmaps are dropped instead of stored.
            if (url != null && url.length() != 0 && bitmap != null) {
                put(url, bitmap);
            }
        }

        @Override
        protected int sizeOf(String key, Bitmap value) {
            // A 400 by 400 tile costs 160000 / 1024 = 156 units. Images under 1024 pixels cost
            // zero and do not count toward the limit.
            return value.getWidth() * value.getHeight() / 1024;
        }
    }

    /**
     * Serves a cached bitmap at once, otherwise decodes the file on a background thread. AsyncTask
     * must be started from the main thread, and onPreExecute and onPostExecute run there. A cache
     * hit and the placeholder call are both marked preliminary.
     */
    private void loadLocalImage(final String path,
                                final ImageListener listener) {
        Bitmap bm = imageCache.getBitmap(path);
        if (bm != null) {
            listener.onImageReady(bm, path, true);
        } else {
            AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
                @Override
                protected void onPreExecute() {
                    // Before decoding starts, the listener first receives a null bitmap marked
                    // preliminary.
                    listener.onImageReady(null, path, true);
                }

                @Override
                protected Bitmap doInBackground(Void... params) {
                    Bitmap bitmap = null;
                    if (path != null && path.length() != 0) {
                        // Null or empty paths skip decoding and end on the error path below, as
                        // does a file BitmapFactory cannot decode.
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                    return bitmap;
                }

                @Override
                protected void onPostExecute(Bitmap result) {
                    // A failure is reported as a NullPointerException carrying the path. A success
                    // is cached under that path, so the next call for it is a hit.
                    if (result == null) {
                        listener.onErrorOccurred(new NullPointerException(
                                "Couldn't load image: " + path), path);
                    } else {
                        imageCache.putBitmap(path, result);
                        listener.onImageReady(result, path, false);
                    }
                }
            };
            task.execute();
        }
    }

}
