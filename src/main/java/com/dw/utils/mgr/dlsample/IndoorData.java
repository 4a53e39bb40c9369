/*
 * Holds one indoor feature: its id, the properties ParseGeoJson reads as plain strings, the outer
 * ring of its polygon, and an envelope. The envelope is derived inside setCoordinates and can also
 * be replaced with setEnvelope, so whichever of the two runs last decides its value. Every other
 * member is a plain getter or setter with no checks or conversions.
 */
package com.dw.utils.mgr.dlsample;

import com.dw.overlay.geo.Envelope;

import java.util.List;

public class IndoorData {

	/**
	 * All values stay as strings, including numeric-looking ones such as x_pos and y_pos, and each
	 * is null until its setter runs.
	 */
	private String
	id = null,
	img_url = null,
	bcode = null,
	tel = null,
	addr = null,
	end_flr = null,
	open_time = null,
	main_shop = null,
	origin_code = null,
	grp_code = null,
	udr_flr = null,
	y_pos = null,
	network_yn = null,
	surr_trans = null,
	grp_name = null,
	grd_flr = null,
	x_pos = null,
	qcom_yn = null,
	url = null,
	ncode = null,
	subway_codes = null,
	category = null,
	ushop_name = null,
	ufid = null,
	holi_date = null,
	mid = null;
	
	/**
	 * Each entry is an {x, y} pair in ring order, as built by ParseGeoJson.
	 */
	private List<double[]> coordinates = null;
	private Envelope envelope = null;
	
	public IndoorData() { }
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg_url() {
		return img_url;
	}

	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}

	public String getBcode() {
		return bcode;
	}

	public void setBcode(String bcode) {
		this.bcode = bcode;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getEnd_flr() {
		return end_flr;
	}

	public void setEnd_flr(String end_flr) {
		this.end_flr = end_flr;
	}

	public String getOpen_time() {
		return open_time;
	}

	public void setOpen_time(String open_time) {
		this.open_time = open_time;
	}

	public String getMain_shop() {
		return main_shop;
	}

	public void setMain_shop(String main_shop) {
		this.main_shop = main_shop;
	}

	public String getOrigin_code() {
		return origin_code;
	}

	public void setOrigin_code(String origin_code) {
		this.origin_code = origin_code;
	}

	public String getGrp_code() {
		return grp_code;
	}

	public void setGrp_code(String grp_code) {
		this.grp_code = grp_code;
	}

	public String getUdr_flr() {
		return udr_flr;
	}

	public void setUdr_flr(String udr_flr) {
		this.udr_flr = udr_flr;
	}

	public String getY_pos() {
		return y_pos;
	}

	public void setY_pos(String y_pos) {
		this.y_pos = y_pos;
	}

	public String getNetwork_yn() {
		return network_yn;
	}

	public void setNetwork_yn(String network_yn) {
		this.network_yn = network_yn;
	}

	public String getSurr_trans() {
		return surr_trans;
	}

	public void setSurr_trans(String surr_trans) {
		this.surr_trans = surr_trans;
	}

	public String getGrp_name() {
		return grp_name;
	}

	public void setGrp_name(String grp_name) {
		this.grp_name = grp_name;
	}

	public String getGrd_flr() {
		return grd_flr;
	}

	public void setGrd_flr(String grd_flr) {
		this.grd_flr = grd_flr;
	}

	public String getX_pos() {
		return x_pos;
	}

	public void setX_pos(String x_pos) {
		this.x_pos = x_pos;
	}

	public String getQcom_yn() {
		return qcom_yn;
	}

	public void setQcom_yn(String qcom_yn) {
		this.qcom_yn = qcom_yn;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNcode() {
		return ncode;
	}

	public void setNcode(String ncode) {
		this.ncode = ncode;
	}

	public String getSubway_codes() {
		return subway_codes;
	}

	public void setSubway_codes(String subway_codes) {
		this.subway_codes = subway_codes;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getUshop_name() {
		return ushop_name;
	}

	public void setUshop_name(String ushop_name) {
		this.ushop_name = ushop_name;
	}

	public String getUfid() {
		return ufid;
	}

	public void setUfid(String ufid) {
		this.ufid = ufid;
	}

	public String getHoli_date() {
		return holi_date;
	}

	public void setHoli_date(String holi_date) {
		this.holi_date = holi_date;
	}

	public String getMid() {
		return mid;
	}

	public void setMid(String mid) {
		this.mid = mid;
	}

	public List<double[]> getCoordinates() {
		return coordinates;
	}

	/**
	 * Stores the given list itself, not a copy, and needs at least three points because index 2 is
	 * read. With fewer points get throws after coordinates already holds the new list, so the
	 * envelope keeps its old value.
	 */
	public void setCoordinates(List<double[]> coordinates) {
		this.coordinates = coordinates;
		
		// envelope spans the first and the third corner of the polygon
		double[] first = coordinates.get(0);
		double[] third = coordinates.get(2);
		
		// For the ring (0,0),(10,0),(10,5),(0,5) the corners are (0,0) and (10,5), giving
		// Envelope(0, 10, 0, 5): both x values first, then both y values.
		envelope = new Envelope(first[0], third[0], first[1], third[1]);
	}

	public Envelope getEnvelope() {
		return envelope;
	}
	
	/**
	 * Overrides the envelope derived by setCoordinates; a later setCoordinates call replaces it
	 * again.
	 */
	public void setEnvelope(Envelope envelope) {
		this.envelope = envelope;
	}

}
