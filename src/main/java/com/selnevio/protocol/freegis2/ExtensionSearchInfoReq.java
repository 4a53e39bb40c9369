package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * OpenDataMarket 검색 API 정보조회 Request
 */
public class ExtensionSearchInfoReq {
	
	protected List<String> contentsName;

	/**
	 * @return possible object is {@link String}
	 */
	public List<String> getContentsName() {
		// This never returns null. Names are added to the returned list because there is no
		// setter.
		if (contentsName == null) {
			contentsName = new ArrayList<String>();
		}
		return contentsName;
	}
}
