package com.zenridor.melrorixCnMobile.data;

import com.zenridor.melrorixCnMobile.util.LoginDTO;

/**
 * 데이터 베이스에서 사용되는 각 테이블의 명칭, 테이블안의 컬럼명을 관리하기 위한 데이터 클래스
 *
 */
public class MelrorixDBInfo {

	/**
	 * Data Base Table - GNB
	 */
	public static final String DB_TABLE_GNB = LoginDTO.decodeXor("");

	public static final String COLUMN_GNB_POSITION = LoginDTO.decodeXor("");

	public static final String COLUMN_GNB_TEXT = LoginDTO.decodeXor("");

	public static final String COLUMN_GNB_LINK = LoginDTO.decodeXor("");

}
