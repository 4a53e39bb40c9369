/*
 * Caches map tiles by tile name, wrapping each in a TileGrid that records a recency value. Before
 * each new insert it evicts one entry once the table reaches maxSize. The entry it evicts has the
 * oldest recency value among those not in the current screen grid set through setNowTilesImage,
 * and its bitmaps are recycled. Lookups through get refresh that value, and every full scan of the
 * table runs inside a lock on the table itself.
 */
package com.dw.data;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import com.dw.overlay.geo.Envelope;
import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class TileStorage implements ImageLoader.ImageCache{

	private Hashtable<String, TileGrid> tileStorage = new Hashtable<String, TileGrid>();//가져온 이미지 Data Cache.
	private int maxSize = 40; 
	private TilesImage nowTilesImage = null;
	
	public TileStorage(int maxSize) {
		this.maxSize = maxSize;
	}
	

	Envelope temp = new Envelope();//화면에 보여지는 Tile 임시 envelope.
	
	public Hashtable<String, TileGrid> getTileStorage() {
		return tileStorage;
	}
	
	public void setNowTilesImage(TilesImage image) {
		nowTilesImage = image;
	}

	/**
	 * Only unseen names are added, after a possible eviction, so putting a name again keeps the
	 * tile already stored; the result is false in every case.
	 */
	public boolean put(Tile tile) {
		
		if(!tileStorage.containsKey(tile.getTileName())){
			checkMaxSize();
			synchronized(tileStorage){
				tileStorage.put(tile.getTileName(), new TileGrid(tile));
			}
		}
		
		return false;
	}
	
	public Tile get(String tileName){
		
		if(tileStorage.containsKey(tileName)){
			// Goes through TileGrid.getTile, so each hit refreshes that entry's recency.
			return tileStorage.get(tileName).getTile();
		}
		return null;
	}
	//maxsize기준으로 이미지가 추가될때 동작.
	public void checkMaxSize(){
		
		int nowSize = tileStorage.size();
		
		DwLogger.d("checkMaxSize() now size=" + nowSize + ", maxSize=" + maxSize);
		
		//또한, 화면상에서 사용되는 그리드 타일이 아닌, cnt가 가장 작은 키를 결정해야한다.  
		//따라서, 2중 for문으로 어차피 지울 키를 구하는데, 그 키가 사용되는 키인지를 판별해야한다.
		
		if(nowSize >= maxSize){
			
			synchronized(tileStorage){
				//엔티티의 개수만큼 돌면서 가장 적게 사용한 키를 찾아야 한다.
				String key = null;
				// Starting at Long.MIN_VALUE lets the first entry not on screen always win; e.g.
				// at now=10000 an entry with cnt 9000 (age 1000) loses to one with cnt 5000 (age
				// 5000).
				long cnt = Long.MIN_VALUE;
				long now = System.currentTimeMillis();
				int i = 0;
				for(Iterator iter = tileStorage.keySet().iterator(); iter.hasNext();i++){
					String tempKey = (String)iter.next();
					TileGrid tg = tileStorage.get(tempKey);
					
					if(now - tg.cnt > cnt){
						// Tiles in the current screen grid are never chosen, so setNowTilesImage
						// must be called before the table first fills.
						if(nowTilesImage.getTile(tg.tile.getTileName()) == null){
							key = tempKey;
							cnt = now - tg.cnt;
						}
					}
				}
				
				// When every entry is on screen nothing is removed, and put still adds, so the
				// table can grow past maxSize.
				if(key == null){
					return;
				}
		     	// One entry goes per call; with maxSize 40, a full table drops to 39 and the
		     	// pending put brings it back to 40.
		     	TileGrid tg = tileStorage.remove(key);
				if(tg.tile.getImg() != null){
					DwLogger.d("TileStorage remove =  " + key);
					tg.tile.getImg().recycle();
				}
				tg.tile.setImg(null);
					
				if(tg.tile.getOverlayImg() != null)
					tg.tile.getOverlayImg().recycle();
				
				
				tg = null;
				
			}
		}else {
			return ;
		}
	}
	

	public void clear() throws Exception {
		
		synchronized(tileStorage){
			for(Iterator iter =  tileStorage.keySet().iterator(); iter.hasNext();){
				String key = (String)iter.next();
				TileGrid tg = tileStorage.get(key);
				if(tg.tile != null && tg.tile.getImg() != null){
					tg.tile.getImg().recycle();
					tg.tile.setImg(null);
				}
				
				if(tg.tile.getOverlayImg() != null)
				{
					tg.tile.getOverlayImg().recycle();
					tg.tile.setOverLayImg(null);
				}
			}
			tileStorage.clear();

		}
	}
	
	public Vector getTile(int level, Envelope env){
		
		Vector<Tile> tiles  = new Vector<Tile>();
		synchronized(tileStorage){
			for(Iterator iter =  tileStorage.keySet().iterator(); iter.hasNext();){
				String key = (String)iter.next();
				// The text before the first underscore of each key must parse as an int level;
				// e.g. a key starting "12_" counts as level 12.
				String [] keys = key.split("_");
			    
				int nLevel = Integer.parseInt(keys[0]);
				
				// Reads the field directly, so this scan does not refresh recency the way get
				// does.
				Tile rstProcessTile = tileStorage.get(key).tile;
				
				if( nLevel == level && env.intersects(rstProcessTile.getEnv())){
					tiles.add(rstProcessTile);
				}
			}
		}
		return tiles;
	}
	
	public void drawTile(MWMap map){
		
		synchronized(tileStorage){
			for(Iterator iter =  tileStorage.keySet().iterator(); iter.hasNext();){
				String key = (String)iter.next();
				TileGrid tg = tileStorage.get(key);
			
				if(map.getNowMBR().intersects(tg.tile.getEnv())){
					map.drawTile(tg.tile);
				}
			}
		}
	}
	
	public Vector<Tile> getTile(int type,Tile tile){
	    Vector<Tile> returnTiles = new Vector<Tile>();
		synchronized(tileStorage){
			for(Iterator iter =  tileStorage.keySet().iterator(); iter.hasNext();){
				String key = (String)iter.next();
				Tile eTile = tileStorage.get(key).getTile();
				
				// Type 2 keeps overlapping tiles at a deeper level than the given tile, type 1
				// keeps every overlapping tile, and any other type returns an empty vector.
				if(type == 2){
					if(tile.getEnv().intersects(eTile.getEnv())){
						if(eTile.getLevel() > tile.getLevel())
						    returnTiles.add(eTile);
					}
				}
				else {
					if(type == 1){
						if(eTile.getEnv().intersects(tile.getEnv())){
							returnTiles.add(eTile);
						}
					}
				}
				
			}
		}
		return returnTiles;
	}
	

	/**
	 * 
	 *데이터 저장형태를 위한 내부 클래스.
	 *cnt와 실저장 데이터를 가지고 있다.
	 */ 

	public class TileGrid {
		Tile tile =  null;
		/**
		 * Starts as the insert time in milliseconds and grows by one per getTile call, so a larger
		 * value counts as more recent when evicting.
		 */
		long  cnt = 0l;
		
		public TileGrid(Tile tile) {
			this.tile = tile;
			this.cnt = System.currentTimeMillis();
		}
		
		public Tile getTile(){
			//cnt를 찾으려는 경우 증가 시킨다.
			cnt++;
			return tile;
		}
		
	}

	/**
	 * Volley cache hooks: getBitmap always misses and putBitmap stores nothing, so only tiles
	 * added through put are cached.
	 */
	@Override
	public Bitmap getBitmap(String url) {
		return null;
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		
	}


	/**
	 * @param maxSize the maxSize to set
	 */
	public void setMaxSize(int maxSize) {
		// A lowered limit does not shrink the table at once, since each later put evicts at most
		// one entry.
		this.maxSize = maxSize;
	}
	
}
