/*
 * Fills the inherited map with Korean text for Strings.ID keys, so getString on this object
 * returns Korean labels, hints and messages. The superclass constructor creates mArray before any
 * entry is added here. Any ID not put in this constructor makes getString return null.
 */
package com.elravia.beacon.app.v4sdfs.lang;

public class String_KR extends StringBase {
	public String_KR() {
		// The superclass creates mArray, so it must run before the put calls or they would throw a
		// NullPointerException.
		super();

		// Each entry is keyed by the constant's getId() value; SparseArray.put replaces an earlier
		// value under the same key, so two IDs returning one number would keep only the later
		// text.
		mArray.put(Strings.ID.STORE_DIRECTIONS.getId(), "매장 길찾기");
		mArray.put(Strings.ID.INCHEON_AIRPORT_INFO.getId(), "인천공항점 매장길찾기 서비스 입니다.\n길찾기 기능은 출국심사 후 이용 가능합니다.");
		// SERVICE_INFO repeats the INCHEON_AIRPORT_INFO text, adds a blank line and then a
		// question about using location services; the concatenation of literals is joined at
		// compile time.
		mArray.put(Strings.ID.SERVICE_INFO.getId(), "인천공항점 매장길찾기 서비스 입니다.\n길찾기 기능은 출국심사 후 이용 가능합니다.\n\n" +
				"※ 보다 정확한 위치 안내를 위해서 \"위치 서비스\"를 사용하시겠습니까?");
		mArray.put(Strings.ID.LATER.getId(), "나중에");
		mArray.put(Strings.ID.HINT_SEARCH_STORE.getId(), "면세점 매장, 인도장 찾기");
		mArray.put(Strings.ID.HINT_FIND_DIRECTION.getId(), "길찾기");
		mArray.put(Strings.ID.SEARCH_LIST.getId(), "목록검색");
		mArray.put(Strings.ID.MELRORIX_DUTY_FREE_SHOP.getId(), "하늘면세점 매장");
		mArray.put(Strings.ID.DUTYFREE_DELIVERY.getId(), "면세품 인도장");
		mArray.put(Strings.ID.INFORMATION_DESK.getId(), "안내데스크");
		mArray.put(Strings.ID.AIRCRAFT_GATE.getId(), "탑승구");
		mArray.put(Strings.ID.CATEGORY.getId(), "카테고리");
		mArray.put(Strings.ID.BRAND.getId(), "브랜드");
		mArray.put(Strings.ID.TERMINAL.getId(), "터미널");
		mArray.put(Strings.ID.BOARDING_PASS.getId(), "탑승동");
		// Two sort labels: ALPHABETICAL_KR names Korean syllable order and ALPHABETICAL names
		// Latin alphabet order.
		mArray.put(Strings.ID.ALPHABETICAL_KR.getId(), "가나다순");
		mArray.put(Strings.ID.ALPHABETICAL.getId(), "알파벳순");
		mArray.put(Strings.ID.ALL.getId(), "전체");
		mArray.put(Strings.ID.ETC.getId(), "기타");
		mArray.put(Strings.ID.DOMESTIC_BRAND.getId(), "국내 브랜드");
		mArray.put(Strings.ID.HINT_START_POINT.getId(), "출발지");
		mArray.put(Strings.ID.HINT_DESTINATION_POINT.getId(), "목적지");
		mArray.put(Strings.ID.ROUTE_GUIDANCE.getId(), "경로안내");
		mArray.put(Strings.ID.AVAILABLE_INCHEON_AIRPORT.getId(), "길찾기 서비스는 출국장 지역에서만 이용 가능 합니다.");
		mArray.put(Strings.ID.USER_LOCATION_NOT_AVAILABLE.getId(), "고객님의 현재 위치를 확인 할 수 없습니다.");
		// SELECT_START_POINT starts with the USER_LOCATION_NOT_AVAILABLE sentence and adds a
		// second line asking the user to pick a point on the map or from the list.
		mArray.put(Strings.ID.SELECT_START_POINT.getId(), "고객님의 현재 위치를 확인 할 수 없습니다. \n지도에서 직접선택 또는 목록 선택을 통해서 입력하시기 바랍니다.");
		mArray.put(Strings.ID.SELECT_POINT.getId(), "출발지 또는 목적지가 선택 되지 않았습니다.\n출발지 또는 목적지를 선택 후 길찾기 버튼을 눌러주세요.");
		mArray.put(Strings.ID.RESELECT_POINT.getId(), "출발지 또는 목적지가 잘못 선택 되어 경로 안내를 할 수 없습니다.\n출발지 또는 목적지를 다시 확인하시기 바랍니다.");
		mArray.put(Strings.ID.SET_START_POINT.getId(), "출발지로 지정하기");
		mArray.put(Strings.ID.RESET_PATH.getId(), "경로 재설정");
		mArray.put(Strings.ID.CANCEL_GUIDE.getId(), "안내취소");
		mArray.put(Strings.ID.SHORTEST_DISTANCE.getId(), "최단거리");
		mArray.put(Strings.ID.START.getId(), "출발");
		mArray.put(Strings.ID.ARRIVE.getId(), "도착");
		// Names of specific delivery points and desks, told apart by side (west or east) or by
		// building.
		mArray.put(Strings.ID.WEST_DELIVERY.getId(), "서편 인도장");
		mArray.put(Strings.ID.EAST_DELIVERY.getId(), "동편 인도장");
		mArray.put(Strings.ID.EAST_11G_DELIVERY.getId(), "동편 11G 인도장");
		mArray.put(Strings.ID.BOARDING_PASS_DELIVERY_1.getId(), "탑승동 인도장1");
		mArray.put(Strings.ID.BOARDING_PASS_DELIVERY_2.getId(), "탑승동 인도장2");
		mArray.put(Strings.ID.WEST_INFORMATION_DESK.getId(), "서편 안내데스크");
		mArray.put(Strings.ID.EAST_INFORMATION_DESK.getId(), "동편 안내데스크");
		mArray.put(Strings.ID.NIGHT_INFORMATION_DESK.getId(), "야간 안내데스크");		
		mArray.put(Strings.ID.INCHEON_AIRPORT_EAST_INFORMATION_DESK.getId(), "인천공항공사 동편 안내데스크");		
		mArray.put(Strings.ID.INCHEON_AIRPORT_WEST_INFORMATION_DESK.getId(), "인천공항공사 서편 안내데스크");		
		// Category labels; the constant CATEGORY_NAME_FASION is used as it is spelled.
		mArray.put(Strings.ID.CATEGORY_NAME_COSMETICS.getId(), "화장품/향수");
		mArray.put(Strings.ID.CATEGORY_NAME_BAG.getId(), "가방/지갑");
		mArray.put(Strings.ID.CATEGORY_NAME_FASION.getId(), "패션/잡화");
		mArray.put(Strings.ID.CATEGORY_NAME_SUNGLASSES.getId(), "선글라스");
		mArray.put(Strings.ID.CATEGORY_NAME_WATCH.getId(), "시계/쥬얼리");
		mArray.put(Strings.ID.CATEGORY_NAME_ELECTRONICS.getId(), "전자제품");
		mArray.put(Strings.ID.CATEGORY_NAME_FOOD.getId(), "식품");
		mArray.put(Strings.ID.CATEGORY_NAME_ALCOHOLIC_LIQUORS.getId(), "주류/담배");
		mArray.put(Strings.ID.CATEGORY_NAME_SOUVENIR.getId(), "기념품");
		mArray.put(Strings.ID.BLUETOOTH_ENABLED.getId(), "현재위치를 표시하기 위해서는 블루투스를 켜주시기 바랍니다.");
		mArray.put(Strings.ID.AGREE_TERMS.getId(), "위치기반서비스 약관동의 해주시기 바랍니다. (설정 > 위치기반서비스 약관동의)");
		mArray.put(Strings.ID.NETWORK_UNSTABLE.getId(), "네트워크 상태가 원활하지 않습니다.\n잠시 후 다시 시도해주십시오.");
		mArray.put(Strings.ID.FINISH_MAP.getId(), "위치가 변경되어 맵을 종료합니다.");
		mArray.put(Strings.ID.NOTIFICATION.getId(), "알림");
		// Same opening sentence as USER_LOCATION_NOT_AVAILABLE, followed by a request to choose
		// the nearest gate.
		mArray.put(Strings.ID.LOCATION_NOT_AVAILABLE.getId(), "고객님의 현재 위치를 확인 할 수 없습니다. \n가장 가까운 탑승구를 선택하여 주십시오.");
		mArray.put(Strings.ID.CONFIRM.getId(), "확인");
		mArray.put(Strings.ID.YES.getId(), "네");
		mArray.put(Strings.ID.NO.getId(), "아니오");
		mArray.put(Strings.ID.LOGIN.getId(), "로그인을 하시면 방문하실 인도장을 안내해드립니다.");
		mArray.put(Strings.ID.SELECTED_POINT.getId(), "선택위치");
		mArray.put(Strings.ID.DEPARTURE_GATE.getId(), "출국장");
		mArray.put(Strings.ID.NEAR_DEPARTURE_GATE.getId(), "해당 기능은 인천공항 출국심사 후 이용 가능합니다.");
		// The %d placeholder needs an integer when formatted, for example String.format(text, 5)
		// yields an error margin of "within 5m"; ERROR_RANGE_OTHER below uses the same pattern for
		// "5m or more".
		mArray.put(Strings.ID.ERROR_RANGE.getId(), "현재 위치와 %dm 이내의 오차가 발생할 수 있습니다.");
		mArray.put(Strings.ID.ERROR_RANGE_OTHER.getId(), "현재 위치와 %dm 이상의 오차가 발생할 수 있습니다.");
		// Same wording as NETWORK_UNSTABLE but on a single line, with no "\n" between the two
		// sentences.
		mArray.put(Strings.ID.NETWORK_ERROR.getId(), "네트워크 상태가 원활하지 않습니다. 잠시 후 다시 시도해주십시오.");

		// GATE holds the same text as AIRCRAFT_GATE but under its own key.
		mArray.put(Strings.ID.GATE.getId(), "탑승구");
		mArray.put(Strings.ID.DIVISION.getId(), "구분");
		mArray.put(Strings.ID.CHOOSE_GATE.getId(), "탑승구 선택");
		
		mArray.put(Strings.ID.SETTINGS.getId(), "설정");
		mArray.put(Strings.ID.DIRECTION.getId(), "방향");
	}
}
