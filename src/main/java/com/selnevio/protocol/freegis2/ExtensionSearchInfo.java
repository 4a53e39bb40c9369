package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * OpenDataMarket 검색 API 정보조회
 */
public class ExtensionSearchInfo {
	
	protected List<ContentsInfo> contentInfo;

	/**
	 * @return possible object is
	 *         {@link ContentsInfo }
	 *         
	 */
	public List<ContentsInfo> getContentInfo() {
		// The list is created lazily, so callers always get a list they can add to.
		if (contentInfo == null) {
			contentInfo = new ArrayList<ContentsInfo>();
		}
		return this.contentInfo;
	}

}
