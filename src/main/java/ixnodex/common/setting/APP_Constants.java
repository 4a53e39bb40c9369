/*
 * Gathers the app's shared constants into one final class with no methods and no mutable state.
 * The constants are key strings, Y/N and type codes, act and request codes, quick-menu and branch
 * identifiers, package names and relative paths. Related groups sit in nested static classes.
 * Every field is a static final primitive or string literal, so Java inlines its value into each
 * class that reads it. After changing a value, recompile those readers too, or they keep the old
 * value.
 */
package ixnodex.common.setting;

public final class APP_Constants {
	public static final String OSTYPE				= "A"; // 안드로이드 OS

	/**
	 * Keys are matched by their text, not by the constant's name. Two keys with equal text would
	 * address the same entry, so keep each value unique.
	 */
	public static final String CONTENTDATA				= "contentdata";
	public static final String WHEREKEY 				= "wherekey";
	public static final String ECYEPO 					= "ecyepo";
	public static final String ECACTION 				= "ecaction";
	public static final String INTENT_LANDING			= "landing";
	public static final String INTENT_ISOSDSVC 			= "isOsdSvc";
	public static final String INTENT_ISGUIDE 			= "isguide";
	public static final String INTENT_HOWPAGE 			= "howpage";
	public static final String INTENT_MAINGUIDEURL 		= "mainguideurl";
	public static final String INTENT_GATEWAYURL	 	= "gatewayurl";
	public static final String INTENT_BARCODETYPE	 	= "barcodetype";
	public static final String INTENT_BARCODEPRODUCT	= "barcodeproduct";
	public static final String INTENT_BARCODEMASTERCODE = "barcodemastercode";
	public static final String INTENT_BARCODEPRODUCTID = "barcodeproductid";
	
	public static final String INTENT_LANDINGPAGE_TYPE = "landingpage_type";
	public static final String INTENT_LANDINGPAGE_TITLE = "landingpage_title";
	public static final String INTENT_LANDINGPAGE_URL = "landingpage_url";
	public static final String INTENT_LANDINGPAGE_WHERE = "landingpage_type_where";
	public static final String INTENT_LANDINGPAGE_APPTYPE = "landingpage_type_app";

	public static final String BLUETOOTH 				= "bluetooth";
	public static final String WIFI 					= "wifi";
	public static final String ON 						= "on";
	public static final String OFF 						= "off";

	public static final String USERUPDATE 				= "user_update";
	public static final String EXCHANGEMEMBER 			= "exchange_member";
	public static final String PUSH 					= "push";

	public static final String    PUSHMSGID 					= "pushmsgid";
	public static final String    PUSHSERVERYN 					= "pushserveryn";

	/**
	 * These are exact upper-case strings, so a case-sensitive check such as String.equals treats
	 * qr_code as a different value.
	 */
	public static final String   BARCODETYPE_BARCODE 		    = "BAR_CODE";
	public static final String   BARCODETYPE_QRCODE 		    = "QR_CODE";

	public static final String   CURRENTQUICKMENUINDEX 		    = "currentquickmenuindex";
	
	/**
	 * Both strings use the 8-4-4-4-12 hex UUID layout. They share the first four groups and differ
	 * only in the fifth, so compare the whole string, not a prefix.
	 */
	public static final String UUID_INCHEON_AIRPORT_BRANCH   	= "686F7465-6C73-6869-6C6C-61696E63FE6D";
	public static final String UUID_SEOUL_BRANCH   			    = "686F7465-6C73-6869-6C6C-6173656FFE6D";
	
	public static final String EVENTTYPE_GEO                    = "G";  //geofence
	public static final String EVENTTYPE_BEACON 	            = "B";  //beacon

	public static final String GCM_REGISTRATION_COMPLETE_KR     = "ZENRIDOR_KR_PUSH_SERVICE";
	public static final String GCM_REGISTRATION_COMPLETE_CN     = "ZENRIDOR_CN_PUSH_SERVICE";
	public static final String COMPANY_GROUP                    = "melrorix";
	public static final String FLAG_Y                           = "Y";
	public static final String FLAG_N                           = "N";

	// key-value
	public static final String INTENT_COUPONTYPE 				= "coupontype";

	// comm app check name
	public static final String COMMAPPCHECKNAME					= "communication.CommMainActivity";
	// osd app check name
	public static final String OSDAPPCHECKNAME					= "osd.Activity_OSDMain";
    // ec app check name
	public static final String ECAPPCHECKNAME					= "Main";


	// act code
	public static final int INTENT_DEFAULT 						= 0;
	/**
	 * INTENT_DEFAULT is 0 and these run from 1 to 4, so each act code is a distinct value to
	 * branch on.
	 */
	public static final int INTENT_LANDINGPAGE 					= 1;
	public static final int INTENT_COUPONPAGE 					= 2;
	public static final int INTENT_BARCODEPAGE 					= 3;
	public static final int INTENT_COUPONPAGE_NOTRELOAD 		= 4;

	// request code
	public static final int REQUEST_SCAN 						= 30583;
	/**
	 * Request codes are distinct values between 30583 and 30596, with 30585 to 30591 not taken
	 * here. Each fits in 16 bits.
	 */
	public static final int REQUEST_GUIDE 						= 30584;
	public static final int REQUEST_LANDING 					= 30592;
	public static final int REQUEST_BARCODE_GUIDE 				= 30593;
	public static final int REQUEST_BARCODEGUIDEGO 				= 30594;
	public static final int REQUEST_QUICKMENU 					= 30595;
	public static final int REQUEST_OSD_EXIT 					= 30596;

	// quick menu Number
	public static final class QUICKMENU_NUM
	{
		/**
		 * The numbers are not contiguous: 7 is skipped, and OSD is 100 but is declared before 10.
		 * They can't index a menu-sized array directly.
		 */
		public static final int GATE 							= 0;
		public static final int ONLINE 							= 1;
		public static final int TPLATFORM 						= 2;
		public static final int SHILLASTAR 						= 3;
		public static final int LALATRIP 						= 4;
		public static final int SHILLATV 						= 5;
		public static final int SHILLATALK 						= 6;
		public static final int SREWARDS 						= 8;
		public static final int COMMUNICATION                   = 9;
		public static final int OSD                             = 100;
        public static final int LALAPAY                         = 10;
        public static final int CSERVICE                        = 11;
        public static final int SHILLASPOT                      = 12;
	}

	public static final class QUICKMENU
	{
		/**
		 * Unlike QUICKMENU_NUM, these are the strings "0" to "3". Compare them with String.equals;
		 * they never equal an int.
		 */
		public static final String HOME 						= "0";
		public static final String CART 						= "1";
		public static final String COUPON 						= "2";
		public static final String EXCHANGE 					= "3";
	}

	public static class USERLOGININFO
	{
		/**
		 * -1 lies outside the 0/1 pair, so it can't be mistaken for NOT_AUTO or AUTO.
		 */
		public static final int DEFAULT 						= -1;
		public static final int NOT_AUTO 						= 0;
		public static final int AUTO 							= 1;
	}

	// where key
	public static final class WHERE
	{
		public static final int BOOTSTARTING 					= 0;
		public static final int APPSTARTING 					= 1;
		public static final int STARTINGAFTERDIED 				= 2;
		public static final int BRANCHCHANGE 					= 3;
		public static final int APPSTARTING_PAYMENT 			= 4;
		public static final int APPSTARTING_MAP 				= 5;
		public static final int NOINTENT = 6;
	}

	// landing where key
	public static final class LANDINGWHERE
	{
		public static final int PUSHSERVICE 					= 0;
		public static final int BEACON 							= 1;
	}

	// 서비스 타입 구분
	public static final class MENUSERVICETYPE
	{
		/**
		 * Y and N have the same text as FLAG_Y and FLAG_N, so a raw "Y" or "N" string alone
		 * doesn't show which constant it came from.
		 */
		public static final String	S 							= "S"; // 매장 광고 서비스
		public static final String	N 							= "N"; // 매장 광고 서비스
		public static final String	P 							= "P"; // Page App 서비스
		public static final String	Y 							= "Y"; // 연동 App 서비스
		public static final String	U 							= "U"; // Multi url Page App 서비스
	}

	// 프래그먼트 종류 구분
	public static final class PAGETYPE
	{
		public static final String PU 							= "PU";
	}

	// APP 종류 구분
	public static final class APPTYPE
	{
		public static final String EC 							= "EC";
		public static final String OSD 							= "OSD";
	}

	// APP 버전 업데이트 코드 구분
	public static final class APPCODE
	{
		/**
		 * Keeping these as strings preserves the leading zeros that an int would drop.
		 */
		public static final String GOOGLE						= "0001"; // GOOGLE PLAY
		public static final String CNAPPSTORE					= "0002"; // 중국 APP STORE
	}

	// 패키지명 구분
	public static final class PACKAGENAME
	{
		public static final class KO
		{
			public static final String IXNODEX			= "com.ixnodex";
		}

		public static final class JP
		{
			public static final String SHILLADUTYFREEJP			= "com.zenridor.melrorixJpMobile"; // JP
		}

		public static final class CN
		{
			/**
			 * All five CN names share one base and add dot-separated suffixes, so a startsWith
			 * test on the base matches every one; only an exact comparison tells them apart.
			 */
			public static final String SHILLADFSCHINAREAL			    = "com.zenridor.melrorixCnMobile";
			public static final String SHILLADFSCHINAREALPROMOTION	= "com.zenridor.melrorixCnMobile.promotion";
			public static final String SHILLADFSCHINAREALNOTE			= "com.zenridor.melrorixCnMobile.note";
			public static final String SHILLADFSCHINAREALPROMOTIONNOTE5 = "com.zenridor.melrorixCnMobile.promotionNote5";
			public static final String SHILLADFSCHINAREALPROMOTIONA8 = "com.zenridor.melrorixCnMobile.promotionA8";
		}

		public static final class EN
		{
			public static final String SHILLADUTYFREEEN			= "com.zenridor.melrorixEnMobile"; // EN
		}


	}


	public static final long			SPLASHDELAY 			= 1000;
	/**
	 * 5 * 1000L evaluates to 5000 as a long; the L suffix makes the multiplication use long
	 * arithmetic.
	 */
	public static final long			UPDATE_GAP	 			= 5 * 1000L;

	// 메인 가이드
	public static final class MainGuideDate
	{
		public static final int Y 				= 2016;
		public static final int M 				= 11;
		public static final int D 				= 1;
	}

	/**
	 * The string lists the fields in the order D, M, Y. It is not derived from the ints above, so
	 * it must be kept in step with them by hand.
	 */
	public static final String MainGuideDateStr = "1/11/2016";

	// Beacon id
	public static final String SEOUL_ID							= "01";
	/**
	 * INCHON_ID and NO_POSITION_MAP_ID share the text "05", so a comparison against one also
	 * matches the other.
	 */
	public static final String INCHON_ID						= "05";
	public static final String NO_POSITION_MAP_ID				= "05";

	/**
	 * Both paths start with a slash and carry no scheme or host, so they must be appended to a
	 * host. They differ only in the ko versus zh segment.
	 */
	public static final String OSD_MAIN_URL = "/osd/kr/ko/index.dfs";
	public static final String OSD_MAIN_URL_CN = "/osd/kr/zh/index.dfs";
}
