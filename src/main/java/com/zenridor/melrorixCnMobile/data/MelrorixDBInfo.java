package com.zenridor.melrorixCnMobile.data;

import com.melrorix.dfs.ec.common.BR;

import o.db;

/**
 * 데이터 베이스에서 사용되는 각 테이블의 명칭, 테이블안의 컬럼명을 관리하기 위한 데이터 클래스
 *
 */
public class MelrorixDBInfo {

	/**
	 * Data Base Table - GNB
	 */
	public static final String DB_TABLE_GNB = db.G("");

	public static final String COLUMN_GNB_POSITION = BR.G("");

	public static final String COLUMN_GNB_TEXT = db.G("");

	public static final String COLUMN_GNB_LINK = BR.G("");

}
