/*
 * Holds one indoor feature's properties as strings, plus its coordinate ring and a bounding
 * envelope derived from that ring. ParseGeoJson fills every field through the setters and calls
 * setCoordinates last. That call also sets envelope, so getEnvelope returns null until coordinates
 * are set or setEnvelope is called.
 */
package com.elravia.beacon.app.v4sdfs.util;

import com.dw.overlay.geo.Envelope;

import java.util.List;

public class IndoorData
{
	/**
	 * The feature id; the map built by ParseGeoJson is keyed by ufid instead.
	 */
	private String id;
	private String img_url; 
	private String bcode; 
	private String tel; 
	private String addr;
	private String end_flr;
	private String open_time;
	private String main_shop;
	private String origin_code;
	private String grp_code;
	private String udr_flr;
	private String y_pos;
	private String network_yn;
	private String surr_trans;
	private String grp_name;
	private String grd_flr;
	private String x_pos;
	private String qcom_yn;
	private String url;
	private String ncode;
	private String subway_codes;
	private String category;
	private String ushop_name;
	/**
	 * Key under which ParseGeoJson stores this object, so a later feature with the same value
	 * replaces this one in that map.
	 */
	private String ufid;
	private String holi_date;
	private String mid;
	/**
	 * Positions as [x, y] arrays. setCoordinates stores the passed list itself, so later changes
	 * to that list show here but do not update envelope.
	 */
	private List<double[]> coordinates;
	/**
	 * Derived from coordinates in setCoordinates or set directly; the two are not kept in sync
	 * after that.
	 */
	private Envelope envelope;

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getImg_url()
	{
		return img_url;
	}

	public void setImg_url(String img_url)
	{
		this.img_url = img_url;
	}

	public String getBcode()
	{
		return bcode;
	}

	public void setBcode(String bcode)
	{
		this.bcode = bcode;
	}

	public String getTel()
	{
		return tel;
	}

	public void setTel(String tel)
	{
		this.tel = tel;
	}

	public String getAddr()
	{
		return addr;
	}

	public void setAddr(String addr)
	{
		this.addr = addr;
	}

	public String getEnd_flr()
	{
		return end_flr;
	}

	public void setEnd_flr(String end_flr)
	{
		this.end_flr = end_flr;
	}

	public String getOpen_time()
	{
		return open_time;
	}

	public void setOpen_time(String open_time)
	{
		this.open_time = open_time;
	}

	public String getMain_shop()
	{
		return main_shop;
	}

	public void setMain_shop(String main_shop)
	{
		this.main_shop = main_shop;
	}

	public String getOrigin_code()
	{
		return origin_code;
	}

	public void setOrigin_code(String origin_code)
	{
		this.origin_code = origin_code;
	}

	public String getGrp_code()
	{
		return grp_code;
	}

	public void setGrp_code(String grp_code)
	{
		this.grp_code = grp_code;
	}

	public String getUdr_flr()
	{
		return udr_flr;
	}

	public void setUdr_flr(String udr_flr)
	{
		this.udr_flr = udr_flr;
	}

	public String getY_pos()
	{
		return y_pos;
	}

	public void setY_pos(String y_pos)
	{
		this.y_pos = y_pos;
	}

	public String getNetwork_yn()
	{
		return network_yn;
	}

	public void setNetwork_yn(String network_yn)
	{
		this.network_yn = network_yn;
	}

	public String getSurr_trans()
	{
		return surr_trans;
	}

	public void setSurr_trans(String surr_trans)
	{
		this.surr_trans = surr_trans;
	}

	public String getGrp_name()
	{
		return grp_name;
	}

	public void setGrp_name(String grp_name)
	{
		this.grp_name = grp_name;
	}

	public String getGrd_flr()
	{
		return grd_flr;
	}

	public void setGrd_flr(String grd_flr)
	{
		this.grd_flr = grd_flr;
	}

	public String getX_pos()
	{
		return x_pos;
	}

	public void setX_pos(String x_pos)
	{
		this.x_pos = x_pos;
	}

	public String getQcom_yn()
	{
		return qcom_yn;
	}

	public void setQcom_yn(String qcom_yn)
	{
		this.qcom_yn = qcom_yn;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getNcode()
	{
		return ncode;
	}

	public void setNcode(String ncode)
	{
		this.ncode = ncode;
	}

	public String getSubway_codes()
	{
		return subway_codes;
	}

	public void setSubway_codes(String subway_codes)
	{
		this.subway_codes = subway_codes;
	}

	public String getCategory()
	{
		return category;
	}

	public void setCategory(String category)
	{
		this.category = category;
	}

	public String getUshop_name()
	{
		return ushop_name;
	}

	public void setUshop_name(String ushop_name)
	{
		this.ushop_name = ushop_name;
	}

	public String getUfid()
	{
		return ufid;
	}

	public void setUfid(String ufid)
	{
		this.ufid = ufid;
	}

	public String getHoli_date()
	{
		return holi_date;
	}

	public void setHoli_date(String holi_date)
	{
		this.holi_date = holi_date;
	}

	public String getMid()
	{
		return mid;
	}

	public void setMid(String mid)
	{
		this.mid = mid;
	}

	public List<double[]> getCoordinates()
	{
		return coordinates;
	}

	/**
	 * Requires at least three positions. Fewer throw IndexOutOfBoundsException, and null throws
	 * NullPointerException; in both cases coordinates has already been assigned when the exception
	 * is thrown.
	 */
	public void setCoordinates(List<double[]> coordinates)
	{
		this.coordinates = coordinates;
		// Positions 0 and 2 serve as opposite corners. Example: ring [1,5],[4,5],[4,2],[1,2] gives
		// Envelope(1, 4, 5, 2), with the two x values first and then the two y values.
		double[] leftTop = coordinates.get(0);
		double[] rightDown = coordinates.get(2);
		envelope = new Envelope(leftTop[0], rightDown[0], leftTop[1], rightDown[1]);
	}

	public Envelope getEnvelope()
	{
		return envelope;
	}

	/**
	 * Replaces the envelope without touching coordinates; a later setCoordinates overwrites it
	 * again.
	 */
	public void setEnvelope(Envelope envelope)
	{
		this.envelope = envelope;
	}

}
