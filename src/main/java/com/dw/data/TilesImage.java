/*
 * Holds the tiles of one screen grid, indexed [x][y], and paints them onto a Canvas from start
 * pixels set by setStartX and setStartY, with rows stacking upward from startY. A tile with both a
 * base and an overlay bitmap is stretched into its cell. A tile with only a base bitmap is placed
 * by a matrix that scales, zooms and rotates it, and an unloaded base bitmap is rendered by the
 * map. TileStorage asks getTile(String) which tiles are on screen, and getTile(TilesImage) copies
 * loaded tiles into a new grid.
 */
package com.dw.data;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dw.utils.mgr.DwLogger;
import com.dw.view.MWMap;

public class TilesImage {
	
	Tile[][] tiles= null; 
	int xGridCnt; //X 그리드 개수 
	int yGridCnt; //Y 그리드 개수 
	int width; //스크린 이미지의 X축 
	int height; //스크린 이미지의 Y축  
	int startX; //x시작 픽셀 
	int startY; //y시작 픽셀  
	float imgSize; // 이미지 Size..  + , - 보정.. 
	MWMap  map = null;
	
	Paint imagePaint;
	
	/**
	 * draw에서 무수히 생성되는걸 방지하여 안드로이드 시스템의 부담을 줄이기 위해서 기존에 선언된 자원을 사용하기 위해서 선언
	 */
	Rect imgRect = new Rect();
	RectF tileRect = new RectF();
	
	public TilesImage(int xGridCnt, int yGridCnt, int cellSize, MWMap map2) {
		tiles  = new Tile[xGridCnt][yGridCnt]; 
		// Pixel size of the whole grid; e.g. 4 by 3 cells of 256 gives 1024 by 768.
		width = xGridCnt * cellSize; 
		height = yGridCnt * cellSize;
		this.xGridCnt = xGridCnt; 
		this.yGridCnt = yGridCnt; 
		this.imgSize = cellSize;
		this.map = map2;
		
		imagePaint = new Paint();
		imagePaint.setAntiAlias(true);
		
		BlurMaskFilter bmf = new BlurMaskFilter(1f, BlurMaskFilter.Blur.SOLID);
 
		imagePaint.setMaskFilter(bmf);
		
		DwLogger.i("TilesImage create xgridCnt=" + xGridCnt + ", ygridCnt=" + yGridCnt + ", total cnt = " + xGridCnt*yGridCnt);
	}
 
	public void clear(){
		// Recycles each base bitmap but keeps the tiles in their cells; every cell must hold a
		// tile, since each one is dereferenced.
		for(int y = 0; y < yGridCnt; y++){
			for(int x = 0; x < xGridCnt; x++){
				float tempX = startX + x * imgSize;
				float tempY = startY - (y + 1) * imgSize;
		 
				Tile t = tiles[x][y];
			 
				if(t.getImg() != null){
					t.getImg().recycle();
				}	
			}
		}
	}
	
	private float angle = 0f;
	public void setAngle(float angle)
	{
		this.angle = angle;
	}
	 
	
	public void setStartX(int startX) {
		this.startX = startX;
	}
	
	public int getXGridCnt(){
		return xGridCnt;		
	}
	
	public int getYGridCnt(){
		return yGridCnt;		
	}
	
	public void setStartY(int startY) {
		this.startY = startY;
	}
	 
	
	/**
	 * Out-of-range indexes give false instead of an exception; a null tile may be stored to empty
	 * a cell.
	 */
	public boolean put(int xNum, int yNum, Tile tileImg) {
		
		
		//유효성.. 범위 유효성 검사.. 
		if(!validateCheck(xNum,yNum))
		{
			return false;
		}
		
		tiles[xNum][yNum] = tileImg;
 
		return true;
	}
	
	//이미 넣은 key를 다른 값으로 교체하는 method
	public boolean put(Tile tileImg) {

		// Every cell whose name matches is replaced, so duplicate cells all get the new tile; true
		// is returned even when nothing matched.
		for(int y = 0; y < yGridCnt; y++){
			for(int x = 0; x < xGridCnt; x++){
				float tempX = startX + x * imgSize;
				float tempY = startY - (y + 1) * imgSize;
		 
				Tile t = tiles[x][y];
				if(t != null){
					if(t.getTileName().equals(tileImg.getTileName())){
						tiles[x][y] = tileImg;
					}	
				}
			}
		}
		return true;
	}
	
	public Tile get(int xNum, int yNum) {
		
		//유효성.. 범위 유효성 검사.. 
		if(!validateCheck(xNum,yNum)){
			return null;
		}
		
		return tiles[xNum][yNum];
	}

	
	/**
	 * Valid indexes run from 0 to the count minus one on each axis.
	 */
	public boolean validateCheck(int xNum, int yNum) {
		
		if(xGridCnt <= xNum) return false;
		if(xNum < 0) return false;
		
		if(yGridCnt <= yNum) return false;
		if(yNum < 0) return false;
				
		return true;
	}	


	public void draw(Canvas c,float xc,float yc, double zoomBoxScale, double tempScale){	 
	 	
		// Mode 2 with indoor quality 2 draws tiles unscaled, whatever scale was passed.
		if((map.mapMode == 2) && (map.getMWMapOptions().getIndoorMapQuality() == 2))
		{
			tempScale = 1.0;
		}
				
		
		Matrix m = new Matrix();
	
		
		for(int y = 0; y < yGridCnt; y++){
			for(int x = 0; x < xGridCnt; x++){
				float tempX = startX + x * imgSize;
				// The top edge of row y sits y+1 cells above startY; e.g. startY 500 and cell size
				// 256 put row 0 at 244 and row 1 at -12.
				float tempY = startY - (y + 1) * imgSize;
		 
				Tile t = tiles[x][y];
				if(t != null){
					// Tiles with both bitmaps go into the cell at offset (xc, yc) without scale,
					// zoom or rotation; a tile with only an overlay bitmap is not drawn.
					if(t.getImg() != null && t.getOverlayImg() != null){
						
						imgRect.left = 0; //x 원본 시작 
						imgRect.top = 0; //y원본 시작
						imgRect.right = t.getImg().getWidth(); //width 끝 
						imgRect.bottom = t.getImg().getHeight(); //height끝
 
						tileRect.left = tempX+ xc; //x 원본 시작
						tileRect.top = tempY+yc; //y원본 시작
						tileRect.right = tempX+ xc + imgSize; //width 끝 
						tileRect.bottom = tempY+ yc + imgSize; //height끝
					 
						c.drawBitmap(t.getImg(), imgRect, tileRect,  null);
						c.drawBitmap(t.getOverlayImg(), imgRect, tileRect,  null);
					}else if(t.getOverlayImg() == null)
					{
						
						// Matrix steps apply in call order: move to the cell, scale about its
						// corner, zoom about the view centre, then rotate about that same centre.
						m.reset();
						int w = map.getRect().width()/2;
						int h = map.getRect().height()/2;
						m.postTranslate(tempX + xc, tempY + yc);
						if(tempScale != 1.0)
							m.postScale((float)tempScale, (float)tempScale, tempX+ xc,tempY +yc);
						if(zoomBoxScale != 1.0)
							m.postScale((float)zoomBoxScale , (float)zoomBoxScale,  w,h);
						
						if(angle != 0)
							m.postRotate(angle, w,h);
						
						if(t.getImg() != null){
							c.drawBitmap(t.getImg(), m,null);	
						}else {
							// With no base bitmap loaded the map renders one for this tile, and a
							// null result leaves the cell blank.
							Bitmap bm = map.drawTile(t);
							if(bm != null)
								c.drawBitmap(bm, m,null);		
						}
					}
				}
			}
		} 
		
	} 
	
	/**
	 * Fills cells of the given grid with same-named tiles from this grid that have bitmaps, so a
	 * rebuilt grid reuses loaded images; every cell of ti must hold a tile.
	 */
	public void getTile(TilesImage ti){
		String key = "";
		for(int y = 0; y < ti.yGridCnt; y++){
			for(int x = 0; x < ti.xGridCnt; x++){
				
				key = ti.get(x, y).getTileName();
				Tile tempTile = getTile(key);
				if(tempTile != null)
				    ti.tiles[x][y] = tempTile;
			}
		}
	}
	
	/**
	 * Returns the first match in row order and skips tiles without a base bitmap, so unloaded
	 * tiles count as absent.
	 */
	public Tile getTile(String tileName){
		
		for(int y = 0; y < yGridCnt; y++){
			for(int x = 0; x < xGridCnt; x++){
				Tile t = tiles[x][y];
				if(t != null){
					if(t.getImg() != null){
						if(t.getTileName().equals(tileName)){
							return t;
						}
					}
				}
			}
		}
		return null;
	}

	
}
