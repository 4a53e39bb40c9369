/*
 * Fills the inherited mArray table with the Chinese display text for the app, one entry per
 * integer key taken from Strings.ID. Strings builds this table when the locale's language code
 * starts with "zh", then answers each getString call from it. Every constant declared in
 * Strings.ID gets an entry here, so a new ID also needs a put in this constructor.
 */
package com.elravia.beacon.app.v4sdfs.lang;

public class String_ZH extends StringBase
{
    public String_ZH()
    {
        // All entries are stored during construction, so the table is complete as soon as Strings
        // creates the object. Keys come from ID.getId(), the explicit number given to each
        // constant, not its ordinal.
        mArray.put(Strings.ID.STORE_DIRECTIONS.getId(),               "卖场位置指南");
        mArray.put(Strings.ID.INCHEON_AIRPORT_INFO.getId(),           "这是仁川机场店卖场位置指南服务.\n本服务仅限仁川机场提供，找路功能可以在出镜审查后使用.");
        // The text is joined from pieces with "\n" so it shows as separate lines. Its first two
        // lines match INCHEON_AIRPORT_INFO above, and a question about using location services is
        // added after a blank line.
        mArray.put(Strings.ID.SERVICE_INFO.getId(),                   "这是仁川机场店卖场位置指南服务.\n" +
                                                                      "本服务仅限仁川机场提供，找路功能可以在出镜审查后使用.\n\n" +
                                                                      "为了接受更加正确的位置指南，是否使用位置服务?");
        mArray.put(Strings.ID.LATER.getId(),                          "下次");
        mArray.put(Strings.ID.HINT_SEARCH_STORE.getId(),              "寻找免税店卖场、商品领取处");
        mArray.put(Strings.ID.HINT_FIND_DIRECTION.getId(),            "找路");
        mArray.put(Strings.ID.SEARCH_LIST.getId(),                    "搜索目录");
        mArray.put(Strings.ID.MELRORIX_DUTY_FREE_SHOP.getId(),          "星光免税店卖场");
        mArray.put(Strings.ID.DUTYFREE_DELIVERY.getId(),              "免税品领取处");
        mArray.put(Strings.ID.INFORMATION_DESK.getId(),               "服务台");
        mArray.put(Strings.ID.AIRCRAFT_GATE.getId(),                  "登机口");
        mArray.put(Strings.ID.CATEGORY.getId(),                       "类别");
        mArray.put(Strings.ID.BRAND.getId(),                          "品牌");
        mArray.put(Strings.ID.TERMINAL.getId(),                       "航站楼");
        // Paired with TERMINAL just above as the two building choices the user can pick from.
        mArray.put(Strings.ID.BOARDING_PASS.getId(),                  "登机楼");
        // Two sort-order labels: one for Korean alphabetical order and, on the next line, one for
        // Roman alphabetical order.
        mArray.put(Strings.ID.ALPHABETICAL_KR.getId(),                "韩文字母顺序");
        mArray.put(Strings.ID.ALPHABETICAL.getId(),                   "罗马字母顺序");
        mArray.put(Strings.ID.ALL.getId(),                            "全体");
        mArray.put(Strings.ID.ETC.getId(),                            "其他");
        mArray.put(Strings.ID.DOMESTIC_BRAND.getId(),                 "国内品牌");
        mArray.put(Strings.ID.HINT_START_POINT.getId(),               "出发地");
        mArray.put(Strings.ID.HINT_DESTINATION_POINT.getId(),         "目的地");
        mArray.put(Strings.ID.ROUTE_GUIDANCE.getId(),                 "途径指南");
        // Unlike the longer INCHEON_AIRPORT_INFO text, this message only limits route finding to
        // the departure hall.
        mArray.put(Strings.ID.AVAILABLE_INCHEON_AIRPORT.getId(),      "寻路服务只能在出境大厅区域使用.");
        mArray.put(Strings.ID.USER_LOCATION_NOT_AVAILABLE.getId(),    "不能确认您的目前位置.");
        // The first sentence is the same as USER_LOCATION_NOT_AVAILABLE. A second line asks the
        // user to enter the start point by hand or from the list.
        mArray.put(Strings.ID.SELECT_START_POINT.getId(),             "不能确认您的目前位置.\n" +
                                                                      "请通过直接选择或目录选择输入.");
        // This text covers a missing start or destination. RESELECT_POINT below covers a wrong
        // choice that stops route guidance from starting.
        mArray.put(Strings.ID.SELECT_POINT.getId(),                   "没有选择出发地或目的地.\n" +
                                                                      "请选择出发地或目的地之后，按下寻路键.");
        mArray.put(Strings.ID.RESELECT_POINT.getId(),                 "因选错出发地或目的地，不能启动途径指南.\n" +
                                                                      "请确认一下出发地或目的地.");
                                                                      
        mArray.put(Strings.ID.SET_START_POINT.getId(),                "指定为出发地");
        mArray.put(Strings.ID.RESET_PATH.getId(),                     "重新设置途径");
        mArray.put(Strings.ID.CANCEL_GUIDE.getId(),                   "取消指南");
        mArray.put(Strings.ID.SHORTEST_DISTANCE.getId(),              "最短距离");
        mArray.put(Strings.ID.START.getId(),                          "出发");
        mArray.put(Strings.ID.ARRIVE.getId(),                         "到达");
        // The delivery and desk names from here through INCHEON_AIRPORT_WEST_INFORMATION_DESK
        // label specific pickup counters and information desks. The general labels
        // DUTYFREE_DELIVERY and INFORMATION_DESK are defined above.
        mArray.put(Strings.ID.WEST_DELIVERY.getId(),                  "西侧商品领取处");
        mArray.put(Strings.ID.EAST_DELIVERY.getId(),                  "东侧商品领取处");
        mArray.put(Strings.ID.EAST_11G_DELIVERY.getId(),              "东侧11G商品领取处");
        mArray.put(Strings.ID.BOARDING_PASS_DELIVERY_1.getId(),       "登机楼商品领取处1");
        mArray.put(Strings.ID.BOARDING_PASS_DELIVERY_2.getId(),       "登机楼商品领取处2");
        mArray.put(Strings.ID.WEST_INFORMATION_DESK.getId(),          "西侧服务台");
        mArray.put(Strings.ID.EAST_INFORMATION_DESK.getId(),          "东侧服务台");
        mArray.put(Strings.ID.NIGHT_INFORMATION_DESK.getId(),         "夜间服务台");
        mArray.put(Strings.ID.INCHEON_AIRPORT_EAST_INFORMATION_DESK.getId(),"仁川机场公司东侧服务台"); 
        mArray.put(Strings.ID.INCHEON_AIRPORT_WEST_INFORMATION_DESK.getId(),"仁川机场公司西侧服务台");
        // The category names from here through CATEGORY_NAME_SOUVENIR are the product groups.
        // Several of them join two kinds of goods with "/".
        mArray.put(Strings.ID.CATEGORY_NAME_COSMETICS.getId(),        "化妆品/香水");
        mArray.put(Strings.ID.CATEGORY_NAME_BAG.getId(),              "包类/钱夹");
        mArray.put(Strings.ID.CATEGORY_NAME_FASION.getId(),           "时装/配饰");
        mArray.put(Strings.ID.CATEGORY_NAME_SUNGLASSES.getId(),       "太阳镜");
        mArray.put(Strings.ID.CATEGORY_NAME_WATCH.getId(),            "腕表/珠宝");
        mArray.put(Strings.ID.CATEGORY_NAME_ELECTRONICS.getId(),      "电子产品");
        mArray.put(Strings.ID.CATEGORY_NAME_FOOD.getId(),             "食品");
        mArray.put(Strings.ID.CATEGORY_NAME_ALCOHOLIC_LIQUORS.getId(),"酒類/香烟");
        mArray.put(Strings.ID.CATEGORY_NAME_SOUVENIR.getId(),         "纪念品");
        mArray.put(Strings.ID.BLUETOOTH_ENABLED.getId(),              "请打开蓝牙以显示当前位置.");
        mArray.put(Strings.ID.AGREE_TERMS.getId(),                    "请同意基于定位业务条款.(设置 > 同意基于定位业务条款)");
        mArray.put(Strings.ID.NETWORK_UNSTABLE.getId(),               "网络繁忙，请稍后再试.");
        mArray.put(Strings.ID.FINISH_MAP.getId(),                     "因位置变更，应用程序关闭.");
        mArray.put(Strings.ID.NOTIFICATION.getId(),                   "提示");
        // Like SELECT_START_POINT, this starts with the same sentence as
        // USER_LOCATION_NOT_AVAILABLE. Here it asks for the nearest boarding gate instead of a
        // start point.
        mArray.put(Strings.ID.LOCATION_NOT_AVAILABLE.getId(),         "不能确认您的目前位置.\n" +
                                                                      "请选择最靠近的登机口.");
        mArray.put(Strings.ID.CONFIRM.getId(),                        "确认");
        mArray.put(Strings.ID.YES.getId(),                            "是");
        mArray.put(Strings.ID.NO.getId(),                             "否");
        mArray.put(Strings.ID.LOGIN.getId(),                          "如果您登录的话, 我会告诉您要访问的免税品领取处.");
        mArray.put(Strings.ID.SELECTED_POINT.getId(),                 "地图上的点");
        mArray.put(Strings.ID.DEPARTURE_GATE.getId(),                 "出境大厅");
        mArray.put(Strings.ID.NEAR_DEPARTURE_GATE.getId(),            "相关功能可以在仁川机场出境审查后使用");
        // The text holds a %d placeholder for the error distance in metres, so it has to go
        // through a formatter such as String.format with an integer. For example, 10 gives
        // "误差10米以内". ERROR_RANGE_OTHER on the next line uses the same slot for the "more than"
        // case.
        mArray.put(Strings.ID.ERROR_RANGE.getId(),                    "您所在的位置，精确度在误差%d米以内.");
        mArray.put(Strings.ID.ERROR_RANGE_OTHER.getId(),              "您所在的位置，精确度在误差%d米以上.");
        mArray.put(Strings.ID.NETWORK_ERROR.getId(),                  "网络状态并不顺利.请稍后再试.");
        mArray.put(Strings.ID.GATE.getId(),                           "门");
        mArray.put(Strings.ID.DIVISION.getId(),                       "部");
        mArray.put(Strings.ID.CHOOSE_GATE.getId(),                    "选择门");
        mArray.put(Strings.ID.SETTINGS.getId(),                       "设置");
        mArray.put(Strings.ID.DIRECTION.getId(),                      "方向");        
    }
}
