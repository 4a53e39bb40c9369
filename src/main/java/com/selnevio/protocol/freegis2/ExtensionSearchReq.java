/*
 * Holds the parameters of one EXTENSION_SEARCH request. GISProtocol.setJson decodes a body into
 * this class with Gson, which matches JSON keys to the field names below. Renaming a field
 * therefore changes the key it reads and writes.
 */
package com.selnevio.protocol.freegis2;

/**
 * OpenDataMarket 검색 API Request
 */
public class ExtensionSearchReq {
	
	protected String contentName;
	protected Conditions conditions;
	
	protected SelectFields selectFields;
	protected Sorts sorts;
	protected Page page;
	/**
	 * reqLang and resLang share the Lang type but are separate keys, and an absent key leaves its
	 * field null.
	 */
	protected Lang reqLang;
	protected Lang resLang;
	
	public String getContentName() {
		return contentName;
	}
	public void setContentName(String contentName) {
		this.contentName = contentName;
	}
	public Conditions getConditions() {
		return conditions;
	}
	public void setConditions(Conditions conditions) {
		this.conditions = conditions;
	}
	public SelectFields getSelectFields() {
		return selectFields;
	}
	public void setSelectFields(SelectFields selectFields) {
		this.selectFields = selectFields;
	}
	public Sorts getSorts() {
		return sorts;
	}
	public void setSorts(Sorts sorts) {
		this.sorts = sorts;
	}
	public Page getPage() {
		return page;
	}
	public void setPage(Page page) {
		this.page = page;
	}
	public Lang getReqLang() {
		return reqLang;
	}
	public void setReqLang(Lang reqLang) {
		this.reqLang = reqLang;
	}
	public Lang getResLang() {
		return resLang;
	}
	public void setResLang(Lang resLang) {
		this.resLang = resLang;
	}
}
