/*
 * Loads indoor point annotations per floor from a remote search service, turns each returned
 * feature into a POI, and draws their symbols and labels onto a canvas while hiding ones that
 * would overlap. Loading starts in setMap, or in a draw call that finds no data. getIndoorPOI
 * builds a JSON request and passes this object as both result and error listener. onResponse then
 * parses the features, resolves symbol bitmaps, sorts them and stores them under a parsed floor
 * key in poifloors, aliasing pois to that vector when it is the current floor. Both drawPoi
 * variants rewrite each POI's draw flags and screen envelopes, which intersects later reads for
 * hit testing. addPOI followed by addEnd is a second way to fill poifloors.
 */
package com.dw.layer;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dw.overlay.geo.Coordinate;
import com.dw.overlay.geo.Envelope;
import com.dw.overlay.geo.Polygon;
import com.dw.projection.ScreenCoordUtil;
import com.dw.utils.mgr.DwLogger;
import com.dw.utils.mgr.MWMapOptions;
import com.dw.view.MWMap;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both Volley listener interfaces so the annotation request can hand its JSON result to
 * onResponse and its failure to onErrorResponse on this same object.
 */
public class PointLayer implements Response.ErrorListener, Response.Listener<Object>
{
	/**
	 * Current floor's POIs; after setMap, onResponse or a mode-3 draw it is the same Vector object
	 * stored in poifloors, so flag changes made while drawing are visible through both.
	 */
	Vector<POI> pois = new Vector<POI>();
	/**
	 * Floor key is the numeric part of the floor string, negated for a b/B prefix: "B2" becomes
	 * -2.0 and "F3" becomes 3.0.
	 */
	HashMap<Float, Vector<POI>> poifloors = new HashMap<Float, Vector<POI>>();

	MWMap map = null;
	String mapId = "";
	/**
	 * Float.MIN_VALUE is the smallest positive float, not the most negative one; it only serves as
	 * a starting value that a parsed floor key is unlikely to equal.
	 */
	float floor = Float.MIN_VALUE;

	// Symbol cache
	public HashMap<String, Bitmap> symbols = new HashMap<String, Bitmap>();

	//Pain declared
	Paint textPaint    = new Paint();
	/**
	 * Labels are painted twice at the same position, first with this white outline and then with
	 * textPaint, so the fill lies over the outline.
	 */
	Paint strokePaint  = new Paint();
	Paint imgPaint     = new Paint();
	Paint tempPaint    = new Paint();
	Paint centerPaint  = new Paint();
	/**
	 * Query envelope in map units; it is created on first draw and re-initialised every frame, so
	 * its contents never carry over between frames.
	 */
	Envelope env = null;
	private Matrix mMatrix = new Matrix();
	/**
	 * Scales each placed envelope before the overlap test: expandBy receives width*ratio - width,
	 * so 1.0 adds nothing and 1.2 on a width of 100 passes 20.
	 */
	double intersectRatio = 1.0f;
	/**
	 * Base sizes in pixels at a DPI ratio of 1; init multiplies them, so a ratio of 2.0 gives
	 * textSize 80 and symbolSize 90.
	 */
	int textSize = 40;
	int symbolSize = 45;
	
	private MWMapOptions mapOptions = null;
	
	/**
	 * This constructor leaves mapOptions null and skips setPoiFace, so the paints keep the default
	 * typeface.
	 */
	public PointLayer(MWMap map)
	{
		init(map);
	}
	
	public PointLayer(MWMap map, MWMapOptions mapOptions)
	{
		// mapOptions must be assigned before setPoiFace runs, because that method dereferences it.
		this.mapOptions = mapOptions;
		init(map);
		setPoiFace();
	}
	
	/**
	 * Multiplies the current textSize and symbolSize fields, so a second call on the same instance
	 * would scale again, e.g. 40 to 80 and then to 160.
	 */
	public void init(MWMap map)
	{
		this.map = map;
		
		textSize = (int)(textSize * this.map.getDpiRatio());
		symbolSize = (int)(symbolSize * this.map.getDpiRatio());
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);

		tempPaint.setColor(Color.GREEN);

		centerPaint.setColor(Color.RED);

		// Set stroke for texts appears well on highly coloured backgrounds
		strokePaint.setAntiAlias(true);
		strokePaint.setTextSize(textSize);
		strokePaint.setColor(Color.WHITE);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(5);

		imgPaint.setAntiAlias(true);
	}
	
	/**
	 * Gives the outline and fill paints the same typeface so the two passes line up glyph for
	 * glyph; it needs a non-null mapOptions, which only the two-argument constructor sets.
	 */
	public void setPoiFace() {
		if(mapOptions.isDefaultFontNotNull()) {
			textPaint.setTypeface(mapOptions.getDefaultFont());
			strokePaint.setTypeface(mapOptions.getDefaultFont());
		}
	}
	
	/**
	 * Returns the live vector, which the draw methods also mutate.
	 */
	public Vector<POI> getNowFloorPOI()
	{
		return pois;
	}

	public HashMap<Float, Vector<POI>> getAllPOI()
	{
		return poifloors;
	}

	/**
	 * Empties the vector that pois points to in place, and every cached floor with it.
	 */
	public void clear()
	{
		pois.clear();
		poifloors.clear();
	}

	/**
	 * A null mapId is ignored. In indoor vector mode only the id and floor are recorded and
	 * nothing is fetched. Otherwise a change of id drops every cached floor. A cached floor swaps
	 * pois straight away, and an uncached one sends a request while pois keeps the old list until
	 * onResponse delivers a matching floor key.
	 */
	public void setMap(String mapId, float floor)
	{
		if(mapId != null) {
			if(map.isIndoorVectorMode() == true)
			{
				this.mapId = mapId;
				this.floor = floor;
			}
			else if(!this.mapId.equals(mapId) || this.floor != floor)
			{
				// indoor annotation file REPLACE old ones
				if(!mapId.equals(this.mapId))
					poifloors.clear();

				if(poifloors.containsKey(floor))
				{
					pois = poifloors.get(floor);
				}
				else 
				{
					getIndoorPOI(mapId, floor);
				}
				
	 			// Recorded after the request is issued; onResponse compares its parsed key with
	 			// this field when the response arrives.
	 			this.mapId = mapId;
	 			this.floor = floor;
			}
		}
	}

	/**
	 * In mode 3 it only reads poifloors. In other modes, missing data for the current floor
	 * triggers a request and the frame draws nothing, so every such frame asks again until data
	 * arrives.
	 */
	public void drawPoi(Canvas canvas)
	{
		int dxxx = canvas.getDensity();
		int widthxxx = canvas.getWidth();
		int heightxxx = canvas.getHeight();
		
		System.out.println("Density=" + dxxx +", width=" + widthxxx +", height=" + heightxxx);
		
		// pois may become null here if the current floor has no entry; the null check before the
		// loop then ends the frame.
		if(map.mapMode == 3)
		{
 			if (poifloors.size() > 0)
			{
				// multiple floors control
				pois = poifloors.get(floor); 
			}
			else
			{
				return;
			}
		}
		else if(pois.size() == 0 || poifloors.get(floor) == null || poifloors.get(floor).size() == 0)
		{
			getIndoorPOI(mapId, floor);
			return;
		}

		// Screen envelopes placed earlier in this frame; since each floor list is sorted before
		// storage, POIs earlier in the list claim space first.
		Vector drawedEnv = new Vector();

		if(env == null) env = new Envelope();

		Envelope nowMBR = map.getNowMBR(); 
		// Builds a square query area from the longer MBR side around its centre. For example, an
		// MBR 100 wide and 300 tall centred at (50,150) gives x from -100 to 200 and y from 0 to
		// 300.
		if(nowMBR.getHeight() > nowMBR.getWidth() )
		{
			double minx = nowMBR.getMinX();
			double miny = nowMBR.getMinY();
			double maxx = nowMBR.getMaxX();
			double maxy = nowMBR.getMaxY();
			double centerX = ((maxx - minx) / 2 + minx);
			double centerY = ((maxy - miny) / 2 + miny);
			env.init(centerX - nowMBR.getHeight() / 2.0, centerX + nowMBR.getHeight() / 2.0,
					miny, maxy); //Landscape
		}
		else
		{
			double minx = nowMBR.getMinX();
			double miny = nowMBR.getMinY();
			double maxx = nowMBR.getMaxX();
			double maxy = nowMBR.getMaxY();
			double centerX = ((maxx - minx) / 2 + minx);
			double centerY = ((maxy - miny) / 2 + miny);
			// Width is the longer side here, so the y range is widened to the width around the
			// centre while x keeps the MBR range.
			env.init(minx, maxx,
					centerY - nowMBR.getWidth() / 2.0, centerY + nowMBR.getWidth() / 2.0); //Portrate
		}

		ScreenCoordUtil coordUtil = map.getScreenCoordUtil();

		Coordinate scr = new Coordinate();
		if (pois == null || pois.size() <= 0) 
		{
			return;
		}
		
		// The drawn flags are cleared for every POI, including ones culled below, so after the
		// frame they mark exactly what was painted.
		for (int i = 0; i < pois.size(); i++) 
		{
			POI p = pois.get(i);
			p.isDrawedSymbol = false;
			p.isDrawedText = false;

			// find intersected points
			if (env.intersects(p.coord) == false)
				continue;

			scr.setX(p.coord.getX());
			scr.setY(p.coord.getY());

			// The code below reads scr as screen pixels, so it relies on this call having
			// converted scr in place.
			coordUtil.getMapToScr(scr, true);

			// it's not in visual level
			if (p.isvisible(map.getNowLevel()) == false)
			{
				continue;
			}

			boolean forceDraw = false;
			p.isDrawSymbol = false;
			p.isDrawText = false;
			// A nonzero dp_angle forces drawing, so rotated labels skip the overlap test and are
			// never added to drawedEnv.
			if (p.dp_angle != 0)
			{
				forceDraw = true;
			}
			
			Bitmap symbolImg = null;
			if (p.img != null)
			{
				p.isDrawSymbol = true;
				symbolImg = p.img;
			}

			String drawText = "";
			if (p.name_dp_1 != null && p.name_dp_1.length() > 0)
			{
				p.isDrawText = true;
				drawText = p.name_dp_1;
			}

			boolean nameDp = false;
			DwLogger.i("drawText = " + drawText + ", code = " + p.dp_code);
			// Text category code
			if((p.dp_code.equals("450202") || p.dp_code.equals("450203"))
					&& p.name_dp != null && p.name_dp.length() > 0)
			{
				drawText = p.name_dp;
				p.isDrawText = true;
				nameDp = true;
				forceDraw = true;
			} else if((p.dp_code.equals("450201") || p.dp_code.equals("133125"))
					&& p.name_dp != null && p.name_dp.length() > 0)
			{
				drawText = p.name_dp;
				p.isDrawText = true;
				nameDp = true;
				forceDraw = true;
			}

			if(drawText.equals("F")) {
				System.out.println("poi dp_code=" + p.dp_code + ", name=" + drawText);
			}
			
			// Whitespace-only text turns off the label only; the symbol can still be drawn.
			if(drawText.trim().length() == 0) {
				p.isDrawText = false; 
			}
			
			RectF dstSym = new RectF();
			int imgH = 0;
			if (p.isDrawSymbol)
			{
				// ncode 133125 keeps the bitmap's own size, and others are scaled into a
				// symbolSize square. With symbolSize 90 at screen (200,300), the rect is left 155,
				// top 255, right 245, bottom 345.
				if("133125".equals(p.ncode))
				{
					int imgW = symbolImg.getWidth();
					imgH = symbolImg.getHeight();

					dstSym.left = ((int)scr.getX()) - imgW / 2;
					dstSym.top = ((int)scr.getY()) - imgH / 2;
					dstSym.right = dstSym.left + imgW;
					dstSym.bottom = dstSym.top + imgH;
				}
				else
				{
					final int imgW = symbolSize;
					imgH = symbolSize;

					dstSym.left = ((int)scr.getX()) - imgW / 2;
					dstSym.top = ((int)scr.getY()) - imgH / 2;
					dstSym.right = dstSym.left + imgW;
					dstSym.bottom = dstSym.top + imgH;
				}
			}

			RectF dstTxt = new RectF();

			if (p.isDrawText)
			{

				Rect retB = new Rect();
				// Measured with strokePaint, which init gave the same text size as textPaint, so
				// the box fits both passes.
				strokePaint.getTextBounds(drawText, 0, drawText.length(), retB);

				dstTxt.left = (float)scr.getX() - (float)retB.width() / 2;
				dstTxt.right = dstTxt.left + retB.width();

				// A centred name sits over the symbol. Any other label hangs below it with its top
				// at y + imgH/2, e.g. y 300 and imgH 90 put the top at 345.
				if (p.isDrawSymbol)
				{

					if(nameDp == true)
					{
						dstTxt.top = ((float)scr.getY()) - (float)retB.height() / 2;
					}
					else {
						dstTxt.top = (float)imgH / 2 + (float)scr.getY();
					}

					dstTxt.bottom = dstTxt.top + retB.height();
				}
				else
				{
					dstTxt.top = ((int)scr.getY()) - (float)retB.height() / 2;
					dstTxt.bottom = dstTxt.top + retB.height();
				}
			}

			boolean drawSkip = false;
			Envelope intersect = new Envelope();
			Envelope drawEnv = new Envelope();
			// Compares the candidate with each envelope placed so far; the first overlap, whether
			// of symbol or text, hides both parts of this POI.
			if ((p.isDrawText || p.isDrawSymbol) && forceDraw == false) 
			{
				for (int j = 0; j < drawedEnv.size(); j++) 
				{
					Envelope drawed = (Envelope) drawedEnv.get(j);
					drawEnv.init(drawed);
					drawEnv.expandBy(
							drawed.getWidth() * intersectRatio - drawed.getWidth(), 
							drawed.getHeight() * intersectRatio - drawed.getHeight());

					if(p.dp_angle != 0)
					{
						// Rotate point not consider rotated area

						drawSkip = false;
						break;
					}

					intersect.init(dstSym.left, dstSym.right, 
							dstSym.bottom, dstSym.top);
					//Skip symbol
					if (drawEnv.intersects(intersect) && p.isDrawSymbol)
					{
						drawSkip = true;
						p.isDrawSymbol = false;
						p.isDrawText = false; // because text is point's attr. point is deleted, text deleted also.
						break;
					}

					intersect.init(dstTxt.left, dstTxt.right,
							dstTxt.bottom, dstTxt.top);
					//Skip text
					if (drawEnv.intersects(intersect) && p.isDrawText)
					{
						drawSkip = true;
						p.isDrawText = false;
						p.isDrawSymbol = false;  // because text is point's attr. point is deleted, text deleted also.
						break;
					}

				}
			}
			
			// Only unforced POIs record their envelopes, so later POIs never avoid forced ones.
			if(forceDraw == false)
			{
				if (!drawSkip) 
				{
					if (p.isDrawSymbol) 
					{
						// Rebuilt from centre and size, giving the same bounds as dstSym;
						// intersects uses these envelopes for hit testing.
						double midx = dstSym.centerX(), midy = dstSym.centerY();
						double s_width = dstSym.width(), s_height = dstSym.height();
						p.symbolEnv.init(midx - s_width/2, midx + s_width/2,
								midy - s_height/2, midy + s_height/2);
						drawedEnv.add(p.symbolEnv);
					}
					if (p.isDrawText)
					{
						double midx = dstTxt.centerX(), midy = dstTxt.centerY();
						double t_width = dstTxt.width(), t_height = dstTxt.height();
						p.txtEnv.init(midx - t_width/2, midx + t_width/2, 
								midy - t_height/2, midy + t_height/2);
						drawedEnv.add(p.txtEnv);
					}
				}
				else
				{
					p.isDrawSymbol = false;
					p.isDrawText = false;
				}
			}

			if (p.isDrawSymbol && !drawSkip) 
			{
				Rect srcSym = new Rect();
				// The source rect covers the whole bitmap, so the image is scaled to fit dstSym.
				srcSym.right = symbolImg.getWidth();
				srcSym.bottom = symbolImg.getHeight();
				canvas.drawBitmap(symbolImg, srcSym, dstSym, imgPaint);
				p.isDrawedSymbol = true;
			}

			if (p.isDrawText && !drawSkip) 
			{
				if(p.dp_angle != 0)
				{
					canvas.save();

					mMatrix.reset();
					// Rotates by the POI angle plus the map angle about the label centre; save and
					// restore keep later draws unrotated.
					mMatrix.setRotate((float) p.dp_angle+ coordUtil.getAngle(), (dstTxt.left + dstTxt.right)/2, (dstTxt.top + dstTxt.bottom)/2);

					canvas.concat(mMatrix);
				}

				// drawText treats y as the baseline, so the bottom of the measured box is passed
				// as the baseline.
				canvas.drawText(drawText, dstTxt.left, dstTxt.bottom, strokePaint);
				canvas.drawText(drawText, dstTxt.left, dstTxt.bottom, textPaint);
				p.isDrawedText = true;

				if(p.dp_angle != 0)
				{
					canvas.restore();
				}
			}
		}
	}
	
	/**
	 * Screen-offset variant that also counter-rotates symbols and labels against the map angle
	 * through symMtx and txtMtx, and sets text size per POI.
	 */
	public void drawPoi(Canvas canvas, int addX, int addY)
	{
		if(map.mapMode == 3)
		{
			DwLogger.i("drawPoi = " + poifloors.size());
			if (poifloors.size() > 0)
			{
				// multiple floors control
				pois = poifloors.get(floor); 
			}
			else
			{
				return;
			}
		}
		else
		{
			// Unlike the other variant, only an empty pois list triggers a fetch here; a missing
			// poifloors entry does not.
			if(pois.size() == 0)
			{
				getIndoorPOI(mapId, floor);
				return;
			}
		}

		// Reset on every call, so placed envelopes are tested at their exact size.
		intersectRatio = 1.0f;

		Vector drawedEnv = new Vector();

		if(env == null) {
			env = new Envelope();
		}
		
		Envelope nowMBR = map.getNowMBR(); 
		env.init(nowMBR);
		env.expandBy(nowMBR.getWidth(), nowMBR.getHeight());
		
		Configuration config = map.getResources().getConfiguration();
		
		if(config.orientation == Configuration.ORIENTATION_PORTRAIT) 
		{
			double minx = nowMBR.getMinX();
			double miny = nowMBR.getMinY();
			double maxx = nowMBR.getMaxX();
			double maxy = nowMBR.getMaxY();
			double centerX = ((maxx - minx) / 2 + minx);
			double centerY = ((maxy - miny) / 2 + miny);
			env.init(centerX - nowMBR.getHeight() / 2.0, centerX + nowMBR.getHeight() / 2.0,
					miny, maxy); //Landscape
		}
		else if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) 
		{
			if(nowMBR.getHeight() > nowMBR.getWidth() )
			{
				double minx = nowMBR.getMinX();
				double miny = nowMBR.getMinY();
				double maxx = nowMBR.getMaxX();
				double maxy = nowMBR.getMaxY();
				double centerX = ((maxx - minx) / 2 + minx);
				double centerY = ((maxy - miny) / 2 + miny);
				env.init(centerX - nowMBR.getHeight() / 2.0, centerX + nowMBR.getHeight() / 2.0,
						miny, maxy); //Landscape
			}
			else
			{
				double minx = nowMBR.getMinX();
				double miny = nowMBR.getMinY();
				double maxx = nowMBR.getMaxX();
				double maxy = nowMBR.getMaxY();
				double centerX = ((maxx - minx) / 2 + minx);
				double centerY = ((maxy - miny) / 2 + miny);
				env.init(minx, maxx,
						centerY - nowMBR.getWidth() / 2.0, centerY - nowMBR.getWidth() / 2.0); //Portrate
			}
		}
		
		// This last init replaces whatever the orientation branches produced: x spans the larger
		// MBR side around the centre and y keeps the MBR range. For an MBR 300 wide and 100 tall
		// centred at (150,50), that is x 0..300 and y 0..100.
		double minx = nowMBR.getMinX();
		double miny = nowMBR.getMinY();
		double maxx = nowMBR.getMaxX();
		double maxy = nowMBR.getMaxY();
		double centerX = ((maxx - minx) / 2 + minx);
		double centerY = ((maxy - miny) / 2 + miny);
		env.init(centerX - Math.max(nowMBR.getHeight(), nowMBR.getWidth()) / 2.0, centerX + Math.max(nowMBR.getHeight(), nowMBR.getWidth()) / 2.0,
				miny, maxy); //Landscape
		
		RectF tempSym = new RectF();
		RectF tempTxt = new RectF();

		ScreenCoordUtil coordUtil = map.getScreenCoordUtil();

		Coordinate dp = new Coordinate();
		if (pois == null || pois.size() <= 0) return;
		
		for (int i = 0; i < pois.size(); i++) 
		{
			POI p = pois.get(i);
			p.isDrawedSymbol = false;
			p.isDrawedText = false;

			// find intersected points
			if (env.intersects(p.coord) == false)
				continue;

			dp.setX(p.coord.getX());
			dp.setY(p.coord.getY());
			
			// The returned coordinate is shifted by addX and addY, the offset this variant takes.
			Coordinate scr = coordUtil.getMapToScr(dp, false);
			scr.setX(scr.getX() + addX);
			scr.setY(scr.getY() + addY);
			
			// Paints are shared, so the size is set for every POI; without the else branch, labels
			// after an ncode 450405 POI would keep the 1.2x size, e.g. 96 instead of 80.
			if(p.ncode.equals("450405"))
			{
				textPaint.setTextSize((float)(textSize * 1.2));
				strokePaint.setTextSize((float)(textSize * 1.2));
			}
			else
			{
				textPaint.setTextSize(textSize);
				strokePaint.setTextSize(textSize);
			}
			
			// it's not in visual level
			if (p.isvisible(map.getNowLevel()) == false)
			{
				continue;
			}

			boolean forceDraw = false;
			p.isDrawSymbol = false;
			p.isDrawText = false;
			if (p.dp_angle != 0)
			{
				forceDraw = true;
			}
			
			Bitmap symbolImg = null;
			if (p.img != null)
			{
				p.isDrawSymbol = true;
				symbolImg = p.img;
			}

			String drawText = "";
			if (p.name_dp_1 != null && p.name_dp_1.length() > 0)
			{
				p.isDrawText = true;
				drawText = p.name_dp_1;
			}

			//Make fixed text
			boolean nameDp = false;
			// These three dp_code values with a non-empty name_dp switch to that name, centred and
			// forced, as in the other variant.
			if((p.dp_code.equals("450201") || p.dp_code.equals("450202") || p.dp_code.equals("450203"))
					&& p.name_dp != null && p.name_dp.length() > 0)
			{
				drawText = p.name_dp;
				p.isDrawText = true;
				nameDp = true;
				forceDraw = true;
			}
			
			if(drawText.trim().length() == 0) {
				p.isDrawText = false; 
			}
			
			RectF dstSym = new RectF();
			int imgH = 0;
			if (p.isDrawSymbol)
			{
				final int imgW = symbolSize;
				imgH = symbolSize;

				dstSym.left = ((int)dp.getX()) - imgW / 2;
				dstSym.top = ((int)dp.getY()) - imgH / 2;
				dstSym.right = dstSym.left + imgW;
				dstSym.bottom = dstSym.top + imgH;

				// Counter-rotates the symbol by the map angle about its own centre.
				symMtx.reset();
				symMtx.setRotate(-coordUtil.getAngle(), 
						(dstSym.left + dstSym.right)/2,
						(dstSym.top + dstSym.bottom)/2);

			}

			RectF dstTxt = new RectF();

			if (p.isDrawText)
			{

				Rect retB = new Rect();
				strokePaint.getTextBounds(drawText, 0, drawText.length(), retB);

				dstTxt.left = (float)dp.getX() - (float)retB.width() / 2;
				dstTxt.right = dstTxt.left + retB.width();

				if (p.isDrawSymbol)
				{
					if(nameDp)
					{
						dstTxt.top = ((float)dp.getY()) - (float)retB.height() / 2;
					}
					else 
					{
						dstTxt.top = (float)dp.getY() + (float)imgH / 2;
					}
					dstTxt.bottom = dstTxt.top + retB.height();
				}
				else
				{
					dstTxt.top = ((int)dp.getY()) - (float)retB.height() / 2;
					dstTxt.bottom = dstTxt.top + retB.height();
				}
				
				txtMtx.reset();
				if(p.dp_angle != 0)
				{
					// Only decides whether to flip the label. For example, dp_angle -30 and map
					// angle 0 becomes 390 and then 30, so there is no flip. Angle 150 is in the
					// open range 90..270, so the label is rotated by dp_angle + 180.
					float angle = coordUtil.getAngle() % 360;
					angle = p.dp_angle + angle;
					
					if(angle < 0) angle = 360 - angle;
					if(angle >= 360) angle = angle % 360;
					float addAngle = 0;
					if(angle > 90 && angle < 270) 
					{
						addAngle = 180;
					}
					
					txtMtx.setRotate(p.dp_angle + addAngle, (dstTxt.left + dstTxt.right)/2, (dstTxt.top + dstTxt.bottom)/2);

				}
				else if(coordUtil.getAngle() != 0)
				{
					float cx = (dstTxt.left + dstTxt.right)/2;
					float cy = (dstTxt.top + dstTxt.bottom)/2;
					if(p.isDrawSymbol)
					{
						cx = (dstSym.left + dstSym.right)/2;
						cy = (dstSym.top + dstSym.bottom)/2;
					}
					txtMtx.setRotate(-coordUtil.getAngle(), cx, cy);
				}
			}

			// mapRect stores the axis-aligned bounds of the rotated rects in tempSym and tempTxt;
			// the overlap test uses these bounds.
			symMtx.mapRect(tempSym, dstSym);
			txtMtx.mapRect(tempTxt, dstTxt);

			boolean drawSkip = false;
			Envelope intersect = new Envelope();
			Envelope drawEnv = new Envelope();
			// forceDraw is not checked here, so centred-name POIs can still be hidden by an
			// overlap. A nonzero dp_angle breaks out as soon as any envelope is placed, so rotated
			// POIs are never hidden.
			if (p.isDrawText || p.isDrawSymbol) 
			{
				for (int j = 0; j < drawedEnv.size(); j++) 
				{
					Envelope drawed = (Envelope) drawedEnv.get(j);
					drawEnv.init(drawed);
					drawEnv.expandBy(
							drawed.getWidth() * intersectRatio - drawed.getWidth(), 
							drawed.getHeight() * intersectRatio - drawed.getHeight());

					if(p.dp_angle != 0)
					{
						// Rotate point not consider rotated area

						drawSkip = false;
						break;
					}

					symMtx.mapRect(tempSym, dstSym);

					intersect.init(tempSym.left, tempSym.right, 
							tempSym.bottom, tempSym.top);
					//Skip symbol
					if (p.isDrawSymbol && drawEnv.intersects(intersect))
					{
						p.isDrawSymbol = false;
						p.isDrawText = false;
						drawSkip = true;
						break;
					}

					txtMtx.mapRect(tempTxt, dstTxt);

					intersect.init(tempTxt.left, tempTxt.right,
							tempTxt.bottom, tempTxt.top);
					//Skip text
					if (p.isDrawText && drawEnv.intersects(intersect))
					{
						p.isDrawText = false;
						p.isDrawSymbol = false;
						drawSkip = true;
						break;
					}

				}
			}
			
			// Alpha is restored to full for each POI, so no dimming carries over from the previous
			// one.
			imgPaint.setAlpha(255);
			strokePaint.setAlpha(255);
			textPaint.setAlpha(255);
			if(forceDraw == false)
			{
				if (!drawSkip) 
				{
					imgPaint.setAlpha(255);
					strokePaint.setAlpha(255);
					textPaint.setAlpha(255);
					if (p.isDrawSymbol) 
					{
						p.symbolEnv.init(tempSym.left, tempSym.right,
								tempSym.bottom, tempSym.top);
						// At level 16 nothing is recorded, so drawedEnv stays empty and no POI is
						// hidden for overlap.
						if (map.getNowLevel() != 16)
						{
							drawedEnv.add(p.symbolEnv);
						}
					}
					if (p.isDrawText)
					{
						p.txtEnv.init(tempTxt.left, tempTxt.right, 
								tempTxt.top, tempTxt.bottom);
						if (map.getNowLevel() != 16)
						{
							drawedEnv.add(p.txtEnv);
						}
					}
				}
				else
				{
					imgPaint.setAlpha(50);
					strokePaint.setAlpha(50);
					textPaint.setAlpha(50);

					p.isDrawSymbol = false;
					p.isDrawText = false;
				}
			}

			if (p.isDrawSymbol && !drawSkip) 
			{
				canvas.save();

				// The rotation is applied only when the map is rotated; save and restore confine
				// it to this bitmap.
				if(coordUtil.getAngle() != 0) canvas.concat(symMtx);
				Rect srcSym = new Rect();
				srcSym.right = symbolImg.getWidth();
				srcSym.bottom = symbolImg.getHeight();
				canvas.drawBitmap(symbolImg, srcSym, dstSym, imgPaint);

				p.isDrawedSymbol = true;

				canvas.restore();
			}

			if (p.isDrawText && !drawSkip) 
			{
				canvas.save();

				if(p.dp_angle != 0 || coordUtil.getAngle() != 0) canvas.concat(txtMtx);
				canvas.drawText(drawText, dstTxt.left, dstTxt.bottom, strokePaint);
				canvas.drawText(drawText, dstTxt.left, dstTxt.bottom, textPaint);
				p.isDrawedText = true;

				canvas.restore();
			}
		}
	}

	/**
	 * Holds poiLock. The first character of floor is the prefix and the rest is parsed as a
	 * number, so floor must have at least one character and a numeric remainder, or the exception
	 * propagates to the caller.
	 */
	public void addPOI(POI p)
	{
		synchronized (poiLock)
		{
			String headchar = p.floor.substring(0, 1);
			String rear = p.floor.substring(1, p.floor.length());
			float key = 0;
			if (headchar.equals("b") || headchar.equals("B"))
			{
				key = -1.0f * Float.parseFloat(rear);
			}
			else
			{
				key = Float.parseFloat(rear);
			}
			if (!poifloors.containsKey(key))
			{
				Vector<POI> addPoi = new Vector<POI>();
				addPoi.add(p);
				poifloors.put(key, addPoi);
			}
			else
			{
				poifloors.get(key).add(p);
			}

			// Unlike onResponse, this also gives 450405 the top priority value.
			if(p.dp_code.equals("450100") || p.dp_code.equals("450405"))
			{
				p.drawPriority = 1;
			}
			else
			{
				if(p.dp_angle == 0)
				{
					p.drawPriority = 2;
				}
				else
				{
					p.drawPriority = 3;
				}
			}

		}
	}

	/**
	 * Call after all addPOI calls: it sorts each floor vector in the reverse of POI's natural
	 * order, the same order onResponse uses.
	 */
	public void addEnd()
	{
		synchronized (poiLock)
		{

			for (float k : poifloors.keySet())
			{
				Vector t = poifloors.get(k);
				synchronized (poifloors)
				{
					Collections.sort(t, Collections.reverseOrder());
				}
			}

		}
	}

	/**
	 * Encodes the floor as a prefix and magnitude: 2.0 gives "F2", 1.5 gives "F1.5", -1.0 gives
	 * "B1", and 0 gives "B0" because only positive levels get F.
	 */
	public void getIndoorPOI(String mapId, float level)
	{
		try 
		{
			String drawLevel = "";			
			int diff = (int)level;
			if((level - diff) > 0)
			{
				drawLevel += "" + Math.abs(level);
			}
			else
			{
				drawLevel += (int)Math.abs(level);
			}
			drawLevel = level > 0 ? "F" + drawLevel : "B" + drawLevel;
			
			JSONObject oData = new JSONObject();
			
			JSONObject oHeader = new JSONObject();
			JSONObject oBody = new JSONObject();
			
			oHeader.put("format", "JSON");
			oHeader.put("key", MWMap.key);
			oHeader.put("serviceName", "EXTENSION_SEARCH");
			
			oBody.put("contentName", "indoor_annotation");
			
			JSONObject oField = new JSONObject();
			JSONArray oJArr = new JSONArray();
			
			JSONObject o = new JSONObject();
			o.put("name", "CONTENT_ID");
			o.put("value", mapId);
			oJArr.put(o);
			
			o = new JSONObject();
			o.put("name", "floor");
			o.put("value", drawLevel);
			oJArr.put(o);
			
			oField.put("field", oJArr);
			oBody.put("conditions", oField);
			oBody.put("resLang", map.getMapLanguage());
			
			oData.put("header", oHeader);
			oData.put("body", oBody);
			
			// The whole request document, not a URL, is URL-encoded and passed to the download
			// manager with this object as both listeners.
			String url = oData.toString();
			// the header carries the service key, so only the body is logged
			DwLogger.i("url = " + oBody.toString());
			map.getDownloadManager().getURL(URLEncoder.encode(url, "UTF-8"), this, this);
		} 
		catch (Exception e) 
		{
			// On any failure no request is sent, and nothing else happens beyond the stack trace.
			e.printStackTrace();
		}
	}

	@Override
	public void onErrorResponse(VolleyError error)
	{
		DwLogger.i(error);
	}

	/**
	 * Only JSONObject results are processed; the Bitmap branch does nothing.
	 */
	@Override
	public void onResponse(Object arg0) 
	{
		if(arg0 instanceof JSONObject)
		{
			JSONObject jData = (JSONObject) arg0;
			try 
			{
				Vector pointData = new Vector();

				// getJSONObject and getJSONArray throw on missing keys; the catch below then
				// leaves poifloors and pois unchanged.
				JSONObject oBody = jData.getJSONObject("body");
				JSONObject oGeo = oBody != null ? oBody.getJSONObject("geojson") : null;
				JSONArray oFeatures = oGeo != null ? oGeo.getJSONArray("features") : null;

				int length = oFeatures != null ? oFeatures.length() : 0;

				// The key comes from the first feature only, and every feature in the response is
				// stored under it. With zero features, an empty vector is stored under
				// Float.MAX_VALUE.
				float fkey = Float.MAX_VALUE;

				for(int i=0; i<length; i++)
				{
					final POI p = new POI();
					JSONObject row = (JSONObject)(oFeatures.get(i));
					JSONObject oRatio = row != null ? row.getJSONObject("geometry") : null;
					JSONArray coord = oRatio.getJSONArray("coordinates");

					// getInt truncates coordinates to whole map units.
					p.coord.setX(coord.getInt(0));
					p.coord.setY(coord.getInt(1));
					JSONObject oProps = row != null ? row.getJSONObject("properties") : null;
					String oAttr = oProps != null ? oProps.getString("attr") : "";    

					// Indices 0 to 14 must exist, or the whole response is dropped through the
					// catch. String.split discards trailing empty fields, so empty fields at the
					// end count as absent for the optional 15 to 22.
					String[] attrs = oAttr.split("\\|");
					p.name_full = attrs[0];
					p.name_dp = attrs[1];
					p.name_dp_1 = attrs[2];
					p.name_dp_2 = attrs[3];
					String sdpAngle = attrs[4];
					p.dp_code = attrs[5];
					p.dp_lv12 = attrs[6].equals("1") ? true : false;
					p.dp_lv13 = attrs[7].equals("1") ? true : false;
					p.dp_lv14 = attrs[8].equals("1") ? true : false;
					p.dp_lv15 = attrs[9].equals("1") ? true : false;
					p.dp_lv16 = attrs[10].equals("1") ? true : false;
					p.content_id = attrs[11];
					p.symbol = attrs[12];
					p.floor = attrs[13];

					if(fkey == Float.MAX_VALUE)
					{
						String headchar = p.floor.substring(0, 1);
						String rear = p.floor.substring(1, p.floor.length());

						// Removes ".png" from the floor remainder before parsing, so the number
						// still parses.
						if(rear.indexOf(".png") != -1) {
							rear = rear.replace(".png", "");
						}
						
						if (headchar.equals("b") || headchar.equals("B"))
						{
							fkey = -1.0f * Float.parseFloat(rear);
						}
						else 
						{
							fkey =  Float.parseFloat(rear);
						}
					}

					p.ncode = attrs[14];

					if(sdpAngle != null && sdpAngle.length() > 0)
					{
						// Parsed as a double, truncated and negated, so "30.7" becomes -30.
						Double d = new Double(sdpAngle);
						p.dp_angle = d.intValue();

						if(p.dp_angle != 0)
						{
							p.dp_angle *= -1;
						}
					}
					
					if (attrs.length >= 16)
						p.ncodeName = attrs[15];   //Point Category Name

					if (attrs.length >= 17)
						p.zip     = attrs[16];   //Zip code

					if (attrs.length >= 18)
						p.pnuName  = attrs[17];

					if (attrs.length >= 19)
						p.tel     = attrs[18];   //Phone number

					if (attrs.length >= 20)
						p.fax     = attrs[19];   //Fax number

					if (attrs.length >= 21)
						p.url     = attrs[20];

					if (attrs.length >= 22)
						p.desc      = attrs[21];

					if (attrs.length >= 23)
						p.mid = attrs[22];


					// Looks up the in-memory cache, then file storage, then downloads. A download
					// sets p.img later without invalidating, so the icon shows on the next redraw.
					// Until it completes, each later POI with the same symbol repeats the lookup.
					if(p.symbol != null && p.symbol.length() > 0 && !symbols.containsKey(p.symbol))
					{
						Bitmap img = map.getFileStorage().getSymbol(p.symbol);
						if (img == null)
						{
							map.getDownloadManager().getSymbol(p.symbol, 
									new Response.Listener<Bitmap>() 
									{
										@Override
										public void onResponse(Bitmap response) 
										{
											p.img = response;

											PointLayer.this.symbols.put(p.symbol, response);
											PointLayer.this.map.getFileStorage().saveSymbol(p.symbol, response);
										}
									}, 
									new Response.ErrorListener() 
									{
										@Override
										public void onErrorResponse(VolleyError error)
										{
											DwLogger.i(error.toString());
										}
									});
						}
						else
						{
							PointLayer.this.symbols.put(p.symbol, img);
							p.img = img;
						}

					}
					else
					{
						// Also reached for an empty or cached symbol name, taking whatever the
						// cache maps to.
						p.img = PointLayer.this.symbols.get(p.symbol);
					}

					pointData.add(p);

					if(p.dp_code.equals("450100"))
					{
						p.drawPriority = 1;
					}
					else
					{
						if(p.dp_angle == 0)
						{
							p.drawPriority = 2;
						}
						else
						{
							p.drawPriority = 3;
						}
					}
				}

				Collections.sort(pointData, Collections.reverseOrder());

				// Replaces any earlier vector for this floor key.
				poifloors.put(fkey, pointData);

				// Only the current floor becomes pois; other floors stay cached until setMap
				// selects them.
				if(floor == fkey)
				{
					pois = poifloors.get(floor);
				}

				// postInvalidate requests a redraw from any thread, so the new POIs get drawn.
				map.postInvalidate();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else if(arg0 instanceof Bitmap)
		{
		}
	}

	/**
	 * Held by addPOI, addEnd, intersects and nearest; the draw methods and onResponse do not take
	 * it.
	 */
	Object poiLock = new Object();
	
	/**
	 * x and y are screen pixels, matching the envelopes set during drawing. The query is a 50x50
	 * box, e.g. (100,200) checks 75..125 by 175..225, and the first POI in list order whose placed
	 * symbol or label touches it wins.
	 */
	public POI intersects(double x, double y)
	{
		synchronized (poiLock)
		{

			com.dw.overlay.geo.Envelope rect = new com.dw.overlay.geo.Envelope();

			if (pois != null && pois.size() > 0)
				for (POI poi : pois)
				{
					if (poi.isDrawSymbol)
					{
						rect.init(x - 25, x + 25, y - 25, y + 25);
						if (poi.symbolEnv.intersects(rect)) return poi; 
					}

					if (poi.isDrawText)
					{
						rect.init(x - 25, x + 25, y - 25, y + 25);
						if (poi.txtEnv.intersects(rect)) return poi;
					}
				}
			return null;
		}
	}

	/**
	 * Works in map coordinates. A POI must be strictly closer than minDist and the closest one is
	 * kept; null means none qualified. POIs with an empty name_dp are skipped.
	 */
	public POI nearest(Coordinate coord, double minDist)
	{
		synchronized (poiLock){

			POI ret = null;

			if (pois != null && pois.size() > 0)
				for (POI poi : pois)
				{
					// PNU and entrance points are not selectable
					if (poi.ncode == null || poi.ncode.equals("450302") || poi.ncode.equals("450100")) continue;

					if (poi.name_dp.length()==0) continue;
					double dist = poi.coord.distance(coord);
					if (minDist > dist)
					{
						minDist = dist;
						ret = poi;
					}
				}
			return ret;
		}
	}

	/**
	 * Maps the four corners through m and closes the ring, so the returned envelope is the
	 * axis-aligned bound of the transformed rect.
	 */
	public com.dw.overlay.geo.Envelope getRect(Matrix m, RectF r)
	{
		Polygon p = new Polygon();

		float[] f = new float[2];
		float[] r1 = new float[2];

		f[0] = r.left;
		f[1] = r.bottom;

		m.mapPoints(r1, f);
		p.addCoordinate(new Coordinate(r1[0], r1[1]));

		f[0] = r.left;
		f[1] = r.top;

		m.mapPoints(r1, f);
		p.addCoordinate(new Coordinate(r1[0], r1[1]));

		f[0] = r.right;
		f[1] = r.top;

		m.mapPoints(r1, f);
		p.addCoordinate(new Coordinate(r1[0], r1[1]));

		f[0] = r.right;
		f[1] = r.bottom;

		m.mapPoints(r1, f);
		p.addCoordinate(new Coordinate(r1[0], r1[1]));

		p.addCoordinate(new Coordinate(p.getCoordinate(0).getX(), p.getCoordinate(0).getY()));

		return p.getEnv();
	}
	
	/**
	 * Shared across POIs in the offset drawPoi; symMtx is reset only for POIs with a symbol, and
	 * txtMtx only for POIs with text.
	 */
	Matrix symMtx = new Matrix();
	Matrix txtMtx = new Matrix();
}
