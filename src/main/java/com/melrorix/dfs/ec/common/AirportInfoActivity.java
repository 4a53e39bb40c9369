/*
 * Shows departure-hall congestion and hourly passenger forecasts, fetched from two open-API
 * endpoints of a public airport service. Two Runnables run the HTTP GET on new threads, read the
 * XML body through readResponse and a pull parser, and store the results in fields that
 * handleMessage also reads: one AirportGateInfoItem for congestion, and for the forecast a shown
 * list plus today and tomorrow caches. Each worker reports progress by sending numbered empty
 * messages through mWeakRefHandler, and handleMessage turns those codes into cleared or filled
 * views, toasts and adapter updates. onCreate builds the header, list, spinner and buttons and
 * starts the congestion fetch; the spinner, the day toggle and pull-to-refresh start further
 * fetches. Visible text is picked by comparing the app's package name with four fixed names, and
 * no text is set when none matches.
 */
package com.melrorix.dfs.ec.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melrorix.dfs.ec.common.protocol.data.AirportGateInfoItem;
import com.melrorix.dfs.ec.common.protocol.data.AirportPassengerInfoItem;
import com.melrorix.dfs.ec.common.util.DateUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.handler.IOnHandlerMessage;
import com.melrorix.dfs.ec.common.util.handler.WeakRefHandler;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Implements IOnHandlerMessage so the WeakRefHandler built in onCreate can pass the workers'
 * message codes (1000, 2000, 3000, 4000, 5000) to handleMessage, and OnRefreshListener so a pull
 * on the SwipeRefreshLayout calls onRefresh.
 */
public class AirportInfoActivity extends Activity implements IOnHandlerMessage, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Set to this activity in onCreate and used for package-name checks, toasts and the adapters;
     * it is null until onCreate runs, so neither worker may start earlier.
     */
    private Context mContext;
    /**
     * Both Runnables send their message codes through this handler, and it delivers them to
     * handleMessage. It is created in onCreate before any worker thread starts.
     */
    private WeakRefHandler mWeakRefHandler;

    private ImageButton airportInfoCloseBtn; // 닫기버튼

    /**
     * Inflated on its own in onCreate and added to the ListView as a non-selectable header, so the
     * congestion block scrolls together with the forecast rows.
     */
    private View mAirportInfoHeader; // 혼잡도 & 3시간 쇼핑, 특판 영역 HEADER

    private TextView tvAirportGateInfoTotalTitle; // 총 출국 대기승객 수
    private TextView tvAirportGateInfoTotal; // 총 출국 대기승객 수 - 수치
    private TextView tvAirport3HourShop; // 3시간 쇼핑 제목
    private TextView tvAirportEvent; // 특판 제목
    /**
     * The four gate boxes, numbered 5 down to 2. Each shows the matching pwcntg count as text and
     * the matching cgtlvlg level as its background drawable.
     */
    private TextView tvAirportGateInfo5;
    private TextView tvAirportGateInfo4;
    private TextView tvAirportGateInfo3;
    private TextView tvAirportGateInfo2;
    /**
     * Legend labels for the level colours. They only receive text in onCreate and are not changed
     * by any message.
     */
    private TextView tvAirportGateWaitLevel3;
    private TextView tvAirportGateWaitLevel2;
    private TextView tvAirportGateWaitLevel1;
    private TextView tvAirportGateWaitLevel0;
    private TextView tvAirportGateWaitLevel9;
    private TextView tvAirportGateInfoPassengerPerTime; // 시간대별
    private TextView tvAirportGateInfoAllDay; // 하루종일

    /**
     * Header buttons that close the screen with a result code the caller can check; see the
     * listeners in onCreate.
     */
    private RelativeLayout mAirport3HourShopBtn;
    private RelativeLayout mAirportEventBtn;
    private LinearLayout mAirportGateInfoAllDayBtn;
    /**
     * Chooses today (position 0) or tomorrow (position 1) for the forecast, in the same way as the
     * header toggle button; both write searchCode.
     */
    private Spinner mAirportGateInfoAllDaySpinner;

    private ListView lvAirportPassengerInfo; // 승객 예고 리스트뷰
    private AirportInfoAdapter mAirportInfoAdapter; // 승객 예고 리스트 어댑터

    private SwipeRefreshLayout mSwipeRefreshLayout; // 당겨서 새로고침 레이아웃

    private TextView airportInfoTitle; // 타이틀

    ///////////////////////////////////////////////////////////////////////////
    // 출국장 현황 정보 서비스
    ///////////////////////////////////////////////////////////////////////////
    private AirportGateInfoItem mAirportGateInfoItem = new AirportGateInfoItem();
    /**
     * Zero means no congestion fetch has run yet. Otherwise it holds the last request time in
     * whole seconds.
     */
    private long searchTime = 0;
    /**
     * Sent as the terno query value on every congestion request. Nothing in this class changes it,
     * so every request asks for the same terminal value.
     */
    private String searchTerNo = "1";
    /**
     * Reads the whole body. Codes from 200 to 300 read the normal body. Any other code reads the
     * error body, which still goes through the caller's parser and is judged only by the tags it
     * contains. The whole body is buffered before parsing, so the connection is closed and released
     * before any XML work starts.
     */
    private static StringBuilder readResponse(HttpURLConnection urlConnection) throws IOException {
        BufferedReader bufferedReader = null;
        try {
            // The status code is checked once for the whole body: 200 through 300 inclusive use
            // the input stream, and every other code uses the error stream.
            if (urlConnection.getResponseCode() >= 200 && urlConnection.getResponseCode() <= 300) {
                bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            } else {
                bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getErrorStream()));
            }

            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // readLine drops the line breaks, so the lines are joined with no separator; text
            // inside an element that spans two lines arrives glued together.
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
            return stringBuilder;
        } finally {
            // Runs on success and on exception alike, so the reader is closed and the connection
            // released even when reading throws; the exception still reaches the caller's catch
            // block.
            if (bufferedReader != null) {
                bufferedReader.close();
            }

            //  Disconnect
            urlConnection.disconnect();
        }
    }

    /**
     * Congestion worker, started on a new Thread from onCreate and from onRefresh. It sends 2000
     * when called too soon; otherwise it sends 1000, fetches and parses into mAirportGateInfoItem,
     * then sends 3000. Example: a last request at 1000 s and a call at 1060 s give a gap of 60,
     * which is not over 60, so only 2000 is sent; at 1061 s the fetch runs.
     */
    private Runnable getAirportGateInfoThread = new Runnable() {
        @Override
        public void run() {
            try {
                // The current time in whole seconds, so plain subtraction gives the gap.
                long cTime = System.currentTimeMillis() / 1000;

                // The gap is taken in seconds. A refresh passes only once more than 60 seconds
                // have gone by since the last request.
                if (searchTime == 0 || (cTime - searchTime) > 60) { // 1분에 한번만
                    // The timestamp is stored before the network call, so a request that later
                    // fails still counts toward the one-minute gate, and a retry inside that
                    // minute gets message 2000.
                    searchTime = cTime;
                    // Sent before the request so the header boxes are blanked and greyed while the
                    // network call is in progress.
                    mWeakRefHandler.sendEmptyMessage(1000);

                    URL url;
                    HttpURLConnection urlConnection;
                    StringBuilder stringBuilder;

                    // 출국장 현황 정보 서비스
                    String urlForecast = "http://openapi.airport.kr/openapi/service/StatusOfDepartures/getDeparturesCongestion";
                    // The key is appended as it stands, without URLEncoder, so it must already be
                    // in URL-encoded form; only the parameter name and the terno value are encoded
                    // here.
                    String serviceKey = "YOUR_SERVICE_KEY"; // 일반 인증키(Encoding)
                    String encoding = "UTF-8";

                    String parameterServiceKey = "?" + URLEncoder.encode("ServiceKey", encoding) + "=" + serviceKey;
                    String parameterTerno = "&" + URLEncoder.encode("terno", encoding) + "=" + URLEncoder.encode(searchTerNo, encoding);

                    // The final URL is the base path, then ?ServiceKey=key, then &terno=value.
                    url = new URL(urlForecast + parameterServiceKey + parameterTerno);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");

                    // Only connection setup is capped, at 30 × 1000 = 30,000 ms; the body is read
                    // in readResponse after this.
                    urlConnection.setConnectTimeout(30 * 1000); // 여기서 조절
                    urlConnection.setRequestProperty("Content-type", "application/json");


                    //  Response Code, Response Data
                    stringBuilder = readResponse(urlConnection);

                    // The whole raw body is logged before parsing, including error bodies from
                    // non-2xx codes.
                    Logger.i("Integration_log", "출국장 현황 정보 서비스 : " + stringBuilder.toString());

                    //  XML Parsing
                    InputStream inputStream = new ByteArrayInputStream(stringBuilder.toString().getBytes());

                    // A new factory and parser are made on each run, so no parser state carries
                    // over between runs.
                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = parserFactory.newPullParser();
                    parser.setInput(new InputStreamReader(inputStream, "UTF-8"));

                    int parserEvent = parser.getEventType();

                    // Only START_TAG events are handled. nextText reads the element's text and
                    // leaves the parser on its end tag, and next() then moves past that end tag.
                    while (parserEvent != XmlPullParser.END_DOCUMENT) {
                        switch (parserEvent) {
                            // 태그 시작만 인식
                            case XmlPullParser.START_TAG:
                                // Tags are matched by name wherever they occur, regardless of
                                // nesting; if a name occurs twice, the later value overwrites the
                                // earlier one. The same item object is reused across runs, so a
                                // field keeps its previous value unless this response sets it
                                // again.
                                String tag = parser.getName();

                                // 태그 별 처리
                                if (tag.equals("resultCode")) {
                                    mAirportGateInfoItem.setResultCode(parser.nextText());
                                }

                                if (tag.equals("resultMsg")) {
                                    mAirportGateInfoItem.setResultMsg(parser.nextText());
                                }

                                if (tag.equals("areadiv")) {
                                    mAirportGateInfoItem.setAreadiv(parser.nextText());
                                }

                                if (tag.equals("cgtdt")) {
                                    mAirportGateInfoItem.setCgtdt(parser.nextText());
                                }

                                if (tag.equals("cgthm")) {
                                    mAirportGateInfoItem.setCgthm(parser.nextText());
                                }

                                if (tag.equals("cgtlvlg2")) {
                                    mAirportGateInfoItem.setCgtlvlg2(parser.nextText());
                                }

                                if (tag.equals("cgtlvlg3")) {
                                    mAirportGateInfoItem.setCgtlvlg3(parser.nextText());
                                }

                                if (tag.equals("cgtlvlg4")) {
                                    mAirportGateInfoItem.setCgtlvlg4(parser.nextText());
                                }

                                if (tag.equals("cgtlvlg5")) {
                                    mAirportGateInfoItem.setCgtlvlg5(parser.nextText());
                                }

                                if (tag.equals("pwcntg2")) {
                                    mAirportGateInfoItem.setPwcntg2(parser.nextText());
                                }

                                if (tag.equals("pwcntg3")) {
                                    mAirportGateInfoItem.setPwcntg3(parser.nextText());
                                }

                                if (tag.equals("pwcntg4")) {
                                    mAirportGateInfoItem.setPwcntg4(parser.nextText());
                                }

                                if (tag.equals("pwcntg5")) {
                                    mAirportGateInfoItem.setPwcntg5(parser.nextText());
                                }

                                if (tag.equals("terno")) {
                                    mAirportGateInfoItem.setTerno(parser.nextText());
                                }

                                break;
                        }

                        // 다음 이벤트 이동
                        parserEvent = parser.next();
                    }

                    // Sent after every completed parse, whatever resultCode holds; handleMessage
                    // fills the header only when the code equals "00".
                    mWeakRefHandler.sendEmptyMessage(3000);
                } else {
                    // Reached when the last request was 60 seconds ago or less; no network call is
                    // made and the header keeps its current values.
                    mWeakRefHandler.sendEmptyMessage(2000);
                }
                // 혼잡도 API 끝
            } catch (Exception e) {
                // After a failure no further message is sent, so the boxes stay as message 1000
                // left them: empty text and the level-9 background.
                e.printStackTrace();
                Logger.e("Integration_log", "출국장 현황 정보 서비스 ERROR : " + e.getMessage());
            }
        }
    };

    ///////////////////////////////////////////////////////////////////////////
    // 승객 예고 - 출입국별(국문)
    ///////////////////////////////////////////////////////////////////////////
    private ArrayList<AirportPassengerInfoItem> mAirportPassengerInfoItem = new ArrayList<>();
    // 날짜별로 받은 데이터 보관
    private ArrayList<AirportPassengerInfoItem> mAirportPassengerInfoItemToday = new ArrayList<>();
    private ArrayList<AirportPassengerInfoItem> mAirportPassengerInfoItemTomorrow = new ArrayList<>();
    private String searchCode = "0";
    /**
     * Forecast worker. run is synchronized on this single Runnable instance, so threads started
     * close together by the spinner, the toggle and onRefresh run it one at a time. It serves a
     * day from its cache when that cache has rows; otherwise it fetches, builds a title row plus
     * the filtered rows, and sends 4000.
     */
    private Runnable getAirportPassengerInfoThread = new Runnable() {
        @Override
        public synchronized void run() {
            String tag;
            // searchCode is copied once, so a day switch made while this run is in progress does
            // not change which cache or query this run uses.
            String code = searchCode;

            try {
                // Only a failed fetch empties a day cache. Once a day has rows, later
                // refreshes reuse them for as long as this activity lives.
                if ("0".equals(code) && mAirportPassengerInfoItemToday.size() > 0) {
                    // After this the field and the cache are the same list object; a fresh
                    // fetch below starts the field on a new list.
                    mAirportPassengerInfoItem = mAirportPassengerInfoItemToday;
                    // Message 4000 hands the cached list to the adapter without any network call.
                    mWeakRefHandler.sendEmptyMessage(4000);
                } else if ("1".equals(code) && mAirportPassengerInfoItemTomorrow.size() > 0) {
                    mAirportPassengerInfoItem = mAirportPassengerInfoItemTomorrow;
                    mWeakRefHandler.sendEmptyMessage(4000);
                } else {
                    // Message 5000 clears the list on screen before the fetch. The field then gets
                    // a new list, so later additions do not go into the cache list it may have
                    // pointed to.
                    mWeakRefHandler.sendEmptyMessage(5000);
                    mAirportPassengerInfoItem = new ArrayList<>();

                    URL url;
                    HttpURLConnection urlConnection;
                    StringBuilder stringBuilder;

                    String urlForecast = "http://openapi.airport.kr/openapi/service/PassengerNoticeKR/getfPassengerNoticeIKR";
                    String serviceKey = "YOUR_SERVICE_KEY"; // 일반 인증키(Encoding)
                    String encoding = "UTF-8";

                    String parameterServiceKey = "?" + URLEncoder.encode("ServiceKey", encoding) + "=" + serviceKey;
                    // The day code, "0" for today or "1" for tomorrow, is sent as the selectdate
                    // value.
                    String parameterSelectDate = "&" + URLEncoder.encode("selectdate", encoding) + "=" + URLEncoder.encode(code, encoding);

                    url = new URL(urlForecast + parameterServiceKey + parameterSelectDate);
                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("GET");

                    urlConnection.setConnectTimeout(30 * 1000); // 여기서 조절
                    urlConnection.setRequestProperty("Content-type", "application/json");


                    //  Response Code, Response Data
                    stringBuilder = readResponse(urlConnection);

                    Logger.i("Integration_log", "승객 예고 - 출입국별(국문) : " + stringBuilder.toString());

                    //  XML Parsing
                    InputStream inputStream = new ByteArrayInputStream(stringBuilder.toString().getBytes());

                    XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
                    XmlPullParser parser = parserFactory.newPullParser();
                    parser.setInput(new InputStreamReader(inputStream, "UTF-8"));

                    int parserEvent = parser.getEventType();

                    // The first object becomes a title row. It is built here by hand and is not
                    // taken from the XML.
                    AirportPassengerInfoItem airportPassengerInfoItem = new AirportPassengerInfoItem();

                    // 게이트 제목 행을 첫 항목으로 추가
                    if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
                        // In the title row, adate and atime carry the gate heading, and sum8 to
                        // sum5 carry the labels for gates 5 to 2, so each column heading sits
                        // above the count field the adapter shows for that gate.
                        airportPassengerInfoItem.setAdate(getString(R.string.airport_info_gate_kr));
                        airportPassengerInfoItem.setAtime(getString(R.string.airport_info_gate_kr));

                        airportPassengerInfoItem.setSum8(getString(R.string.airport_info_gate_5_kr));
                        airportPassengerInfoItem.setSum7(getString(R.string.airport_info_gate_4_kr));
                        airportPassengerInfoItem.setSum6(getString(R.string.airport_info_gate_3_kr));
                        airportPassengerInfoItem.setSum5(getString(R.string.airport_info_gate_2_kr));
                    } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
                        airportPassengerInfoItem.setAdate(getString(R.string.airport_info_gate_cn));
                        airportPassengerInfoItem.setAtime(getString(R.string.airport_info_gate_cn));

                        airportPassengerInfoItem.setSum8(getString(R.string.airport_info_gate_5_cn));
                        airportPassengerInfoItem.setSum7(getString(R.string.airport_info_gate_4_cn));
                        airportPassengerInfoItem.setSum6(getString(R.string.airport_info_gate_3_cn));
                        airportPassengerInfoItem.setSum5(getString(R.string.airport_info_gate_2_cn));
                    } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
                        airportPassengerInfoItem.setAdate(getString(R.string.airport_info_gate_jp));
                        airportPassengerInfoItem.setAtime(getString(R.string.airport_info_gate_jp));

                        airportPassengerInfoItem.setSum8(getString(R.string.airport_info_gate_5_jp));
                        airportPassengerInfoItem.setSum7(getString(R.string.airport_info_gate_4_jp));
                        airportPassengerInfoItem.setSum6(getString(R.string.airport_info_gate_3_jp));
                        airportPassengerInfoItem.setSum5(getString(R.string.airport_info_gate_2_jp));
                    } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
                        airportPassengerInfoItem.setAdate(getString(R.string.airport_info_gate_en));
                        airportPassengerInfoItem.setAtime(getString(R.string.airport_info_gate_en));

                        airportPassengerInfoItem.setSum8(getString(R.string.airport_info_gate_5_en));
                        airportPassengerInfoItem.setSum7(getString(R.string.airport_info_gate_4_en));
                        airportPassengerInfoItem.setSum6(getString(R.string.airport_info_gate_3_en));
                        airportPassengerInfoItem.setSum5(getString(R.string.airport_info_gate_2_en));
                    }

                    // The title row is added even when no package branch matched, in which case
                    // its fields are left unset. It goes into the day cache before parsing; a
                    // failure later empties that day cache again.
                    mAirportPassengerInfoItem.add(airportPassengerInfoItem);
                    // 날자별 추가
                    if ("0".equals(code)) {
                        // Only codes "0" and "1" map to a day cache; any other code fills the
                        // shown list alone, and that list is not reused later.
                        mAirportPassengerInfoItemToday.add(airportPassengerInfoItem);
                    } else if ("1".equals(code)) {
                        mAirportPassengerInfoItemTomorrow.add(airportPassengerInfoItem);
                    }

                    // Each START_TAG fills the current row. The END_TAG of an item decides whether
                    // that row is kept.
                    while (parserEvent != XmlPullParser.END_DOCUMENT) {
                        // Reset on every event so a tag name from an earlier event is not reused.
                        tag = "";

                        switch (parserEvent) {
                            // 태그 시작
                            case XmlPullParser.START_TAG:
                                tag = parser.getName();

                                // 태그 별 처리
                                if (tag.equals("item")) {
                                    // Each item start makes a new row object, so the previous row
                                    // is either already added at its end tag or dropped.
                                    airportPassengerInfoItem = new AirportPassengerInfoItem();
                                }

                                if (tag.equals("adate")) {
                                    // Like the other fields below, nextText consumes the element
                                    // text and leaves the parser on the matching end tag.
                                    airportPassengerInfoItem.setAdate(parser.nextText());
                                }

                                if (tag.equals("atime")) {
                                    airportPassengerInfoItem.setAtime(parser.nextText());
                                }

                                if (tag.equals("sum1")) {
                                    airportPassengerInfoItem.setSum1(parser.nextText());
                                }

                                if (tag.equals("sum2")) {
                                    airportPassengerInfoItem.setSum2(parser.nextText());
                                }

                                if (tag.equals("sum3")) {
                                    airportPassengerInfoItem.setSum3(parser.nextText());
                                }

                                if (tag.equals("sum4")) {
                                    airportPassengerInfoItem.setSum4(parser.nextText());
                                }
                                if (tag.equals("sum5")) {
                                    airportPassengerInfoItem.setSum5(parser.nextText());
                                }

                                if (tag.equals("sum6")) {
                                    airportPassengerInfoItem.setSum6(parser.nextText());
                                }

                                if (tag.equals("sum7")) {
                                    airportPassengerInfoItem.setSum7(parser.nextText());
                                }

                                if (tag.equals("sum8")) {
                                    airportPassengerInfoItem.setSum8(parser.nextText());
                                }

                                if (tag.equals("sumset1")) {
                                    airportPassengerInfoItem.setSumset1(parser.nextText());
                                }

                                if (tag.equals("sumset2")) {
                                    airportPassengerInfoItem.setSumset2(parser.nextText());
                                }

                                break;
                            // An item row is kept only when its adate is exactly 8 characters
                            // long; a row with any other adate length is dropped.
                            case XmlPullParser.END_TAG:
                                tag = parser.getName();

                                if (tag.equals("item") && airportPassengerInfoItem.getAdate().length() == 8) {
                                    // For today, rows whose hour is before the current hour are
                                    // skipped. Example: at 14 o'clock, atime "1300" gives 14 <=
                                    // 13, which is false, so the row is dropped; "1400" gives 14
                                    // <= 14, so it is kept. For tomorrow every 8-character row is
                                    // kept.
                                    if (Integer.valueOf(DateUtil.getCurrentDate("HH")) <= Integer.valueOf(airportPassengerInfoItem.getAtime().substring(0, 2)) || !"0".equals(code)) {
                                        // The same row object goes into the shown list and into
                                        // that day's cache, and later calls for that day reuse the
                                        // cache.
                                        mAirportPassengerInfoItem.add(airportPassengerInfoItem);
                                        if ("0".equals(code)) {
                                            mAirportPassengerInfoItemToday.add(airportPassengerInfoItem);
                                        } else if ("1".equals(code)) {
                                            mAirportPassengerInfoItemTomorrow.add(airportPassengerInfoItem);
                                        }
                                    }
                                }
                                break;
                        }

                        // 다음 이벤트 이동
                        parserEvent = parser.next();
                    } // parser.End~

                    // Sent once, after the whole document is read, so the adapter receives the
                    // title row and every kept row in one update.
                    mWeakRefHandler.sendEmptyMessage(4000);
                }


            } catch (Exception e) {
                // Logged, and the day cache is emptied so that day is fetched again next time.
                e.printStackTrace();
                // No 4000 follows a failure, so the list cleared by 5000 stays empty until the
                // next run. Clearing the day cache makes the next run for that day fetch again and
                // not reuse a partial list.
                Logger.e("Integration_log", "승객 예고 - 출입국별(국문) ERROR : " + e.getMessage());
                if ("0".equals(code)) {
                    mAirportPassengerInfoItemToday.clear();
                } else if ("1".equals(code)) {
                    mAirportPassengerInfoItemTomorrow.clear();
                }
            }

        }

    };

    /**
     * From API 17 (JELLY_BEAN_MR1) on, the activity is attached to a context built from newBase's
     * current configuration; on older releases it is attached to the application context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Configuration config = newBase.getResources().getConfiguration();
            Context context = newBase.createConfigurationContext(config);
            super.attachBaseContext(context);
        } else {
            super.attachBaseContext(newBase.getApplicationContext());
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes: 1000 clears the gate boxes, 3000 fills them, 2000 means the one-minute gate
        // blocked the request, 4000 loads the forecast list and 5000 clears it. Any other code is
        // ignored.
        switch (msg.what) {
            // Blanks all five gate texts and gives every box the same drawable that
            // getWaitLevelColor returns for level 9.
            case 1000: // 출국장 현황 정보 - 업데이트
                // 데이터 초기화
                tvAirportGateInfoTotal.setText("");
                tvAirportGateInfo5.setText("");
                tvAirportGateInfo4.setText("");
                tvAirportGateInfo3.setText("");
                tvAirportGateInfo2.setText("");
                // 혼잡도 색깔 셋팅
                tvAirportGateInfo5.setBackgroundResource(R.drawable.airport_info_level_box_9);
                tvAirportGateInfo4.setBackgroundResource(R.drawable.airport_info_level_box_9);
                tvAirportGateInfo3.setBackgroundResource(R.drawable.airport_info_level_box_9);
                tvAirportGateInfo2.setBackgroundResource(R.drawable.airport_info_level_box_9);
                break;

            case 3000: // 출국장 현황 정보 - 화면 업데이트
                // The header is filled only when the parsed result code equals "00". For any other
                // code the boxes stay blank from message 1000.
                if ("00".equals(mAirportGateInfoItem.getResultCode())) {
                    try {
                        // 값 셋팅
                        int total = 0;
                        // Integer.valueOf throws on a missing or non-numeric value. The catch
                        // below then stops the update part-way, so the texts keep their blank
                        // state and no toast appears.
                        int wait5 = Integer.valueOf(mAirportGateInfoItem.getPwcntg5());
                        int wait4 = Integer.valueOf(mAirportGateInfoItem.getPwcntg4());
                        int wait3 = Integer.valueOf(mAirportGateInfoItem.getPwcntg3());
                        int wait2 = Integer.valueOf(mAirportGateInfoItem.getPwcntg2());

                        int level5 = Integer.valueOf(mAirportGateInfoItem.getCgtlvlg5());
                        int level4 = Integer.valueOf(mAirportGateInfoItem.getCgtlvlg4());
                        int level3 = Integer.valueOf(mAirportGateInfoItem.getCgtlvlg3());
                        int level2 = Integer.valueOf(mAirportGateInfoItem.getCgtlvlg2());

                        // The total is the sum of the four gate counts. Example: 120 + 80 + 45 +
                        // 10 = 255.
                        total = wait5 + wait4 + wait3 + wait2;

                        // 서비스하는 국가 언어에 따른 표시 셋팅
                        if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
                            // DecimalFormat("#,###") inserts a grouping separator every three
                            // digits, so 1234 appears as "1,234" inside the localized format
                            // string.
                            tvAirportGateInfoTotal.setText(getString(R.string.airport_info_total_wait_passenger_kr, new DecimalFormat("#,###").format(total)));

                            tvAirportGateInfo5.setText(getString(R.string.airport_info_wait_passenger_kr, new DecimalFormat("#,###").format(wait5)));
                            tvAirportGateInfo4.setText(getString(R.string.airport_info_wait_passenger_kr, new DecimalFormat("#,###").format(wait4)));
                            tvAirportGateInfo3.setText(getString(R.string.airport_info_wait_passenger_kr, new DecimalFormat("#,###").format(wait3)));
                            tvAirportGateInfo2.setText(getString(R.string.airport_info_wait_passenger_kr, new DecimalFormat("#,###").format(wait2)));

                        } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
                            tvAirportGateInfoTotal.setText(getString(R.string.airport_info_total_wait_passenger_cn, new DecimalFormat("#,###").format(total)));

                            tvAirportGateInfo5.setText(getString(R.string.airport_info_wait_passenger_cn, new DecimalFormat("#,###").format(wait5)));
                            tvAirportGateInfo4.setText(getString(R.string.airport_info_wait_passenger_cn, new DecimalFormat("#,###").format(wait4)));
                            tvAirportGateInfo3.setText(getString(R.string.airport_info_wait_passenger_cn, new DecimalFormat("#,###").format(wait3)));
                            tvAirportGateInfo2.setText(getString(R.string.airport_info_wait_passenger_cn, new DecimalFormat("#,###").format(wait2)));

                        } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
                            tvAirportGateInfoTotal.setText(getString(R.string.airport_info_total_wait_passenger_jp, new DecimalFormat("#,###").format(total)));

                            tvAirportGateInfo5.setText(getString(R.string.airport_info_wait_passenger_jp, new DecimalFormat("#,###").format(wait5)));
                            tvAirportGateInfo4.setText(getString(R.string.airport_info_wait_passenger_jp, new DecimalFormat("#,###").format(wait4)));
                            tvAirportGateInfo3.setText(getString(R.string.airport_info_wait_passenger_jp, new DecimalFormat("#,###").format(wait3)));
                            tvAirportGateInfo2.setText(getString(R.string.airport_info_wait_passenger_jp, new DecimalFormat("#,###").format(wait2)));

                        } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
                            tvAirportGateInfoTotal.setText(getString(R.string.airport_info_total_wait_passenger_en, new DecimalFormat("#,###").format(total)));

                            tvAirportGateInfo5.setText(getString(R.string.airport_info_wait_passenger_en, new DecimalFormat("#,###").format(wait5)));
                            tvAirportGateInfo4.setText(getString(R.string.airport_info_wait_passenger_en, new DecimalFormat("#,###").format(wait4)));
                            tvAirportGateInfo3.setText(getString(R.string.airport_info_wait_passenger_en, new DecimalFormat("#,###").format(wait3)));
                            tvAirportGateInfo2.setText(getString(R.string.airport_info_wait_passenger_en, new DecimalFormat("#,###").format(wait2)));

                        }
                        // 혼잡도 색깔 셋팅
                        tvAirportGateInfo5.setBackgroundResource(getWaitLevelColor(level5));
                        // Backgrounds are set after the language branch, so the colours change
                        // even when no package name matched and the texts stay blank.
                        tvAirportGateInfo4.setBackgroundResource(getWaitLevelColor(level4));
                        tvAirportGateInfo3.setBackgroundResource(getWaitLevelColor(level3));
                        tvAirportGateInfo2.setBackgroundResource(getWaitLevelColor(level2));

                        // 업데이트 메세지
                        if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
                            // The timestamp in the toast is the device's time when the message is
                            // handled, formatted "yyyy.MM.dd. HH:mm"; the parsed cgtdt and cgthm
                            // values are not used.
                            Toast toast = Toast.makeText(mContext, getString(R.string.airport_info_update_kr, DateUtil.getCurrentDate("yyyy.MM.dd. HH:mm")), Toast.LENGTH_LONG);
                            // The message text is centered only below Android R (API 30) and only
                            // when the toast has a view; otherwise the default toast layout is
                            // used.
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && (toast.getView() != null)) {
                                ((TextView) (toast.getView().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
                            }

                            toast.show();
                        } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
                            Toast toast = Toast.makeText(mContext, getString(R.string.airport_info_update_cn, DateUtil.getCurrentDate("yyyy.MM.dd. HH:mm")), Toast.LENGTH_LONG);
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && (toast.getView() != null)) {
                                ((TextView) (toast.getView().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
                            }

                            toast.show();
                        } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
                            Toast toast = Toast.makeText(mContext, getString(R.string.airport_info_update_jp, DateUtil.getCurrentDate("yyyy.MM.dd. HH:mm")), Toast.LENGTH_LONG);
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && (toast.getView() != null)) {
                                ((TextView) (toast.getView().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
                            }

                            toast.show();
                        } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
                            Toast toast = Toast.makeText(mContext, getString(R.string.airport_info_update_en, DateUtil.getCurrentDate("yyyy.MM.dd. HH:mm")), Toast.LENGTH_LONG);
                            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && (toast.getView() != null)) {
                                ((TextView) (toast.getView().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
                            }

                            toast.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 2000: // 1분에 한번 조회가 아닌경우 - 화면 업데이트
                // Tells the user the data was not refreshed because the last request was within
                // the past 60 seconds. The gate boxes are left unchanged.
                if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
                    Toast toast = Toast.makeText(mContext, R.string.airport_info_update_not_yet_kr, Toast.LENGTH_LONG);
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && (toast.getView() != null)) {
                        ((TextView) (toast.getView().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
                    }

                    toast.show();
                } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
                    Toast toast = Toast.makeText(mContext, R.string.airport_info_update_not_yet_cn, Toast.LENGTH_LONG);
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && (toast.getView() != null)) {
                        ((TextView) (toast.getView().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
                    }

                    toast.show();
                } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
                    Toast toast = Toast.makeText(mContext, R.string.airport_info_update_not_yet_jp, Toast.LENGTH_LONG);
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && (toast.getView() != null)) {
                        ((TextView) (toast.getView().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
                    }

                    toast.show();
                } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
                    Toast toast = Toast.makeText(mContext, R.string.airport_info_update_not_yet_en, Toast.LENGTH_LONG);
                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.R && (toast.getView() != null)) {
                        ((TextView) (toast.getView().findViewById(android.R.id.message))).setGravity(Gravity.CENTER);
                    }

                    toast.show();
                }
                break;

            case 4000: // 승객 예고 - 간결하게(국문) - 업데이트
                // An empty list is not passed on, so the adapter keeps whatever it showed before.
                // A fetched list always holds at least the title row.
                if (mAirportPassengerInfoItem.size() > 0) {
                    mAirportInfoAdapter.addAllItems(mAirportPassengerInfoItem);
                }
                break;

            case 5000: // 승객 예고 - 간결하게(국문) - 초기화
                // Passes null to addAllItems; this is the step that empties the list on screen
                // before a new fetch.
                mAirportInfoAdapter.addAllItems(null);
                break;
        }
    }

    /**
     * 대기시간 레벨 색깔
     */
    private int getWaitLevelColor(int level) {
        int drawableLevel;

        // Levels 1, 2, 3 and 9 each have their own drawable; 0, and any other value, falls through
        // to box_0. Example: a parsed level of 4 shows the box_0 drawable.
        switch (level) {
            case 1: // 여유
                drawableLevel = R.drawable.airport_info_level_box_1;
                break;

            case 2: // 혼잡
                drawableLevel = R.drawable.airport_info_level_box_2;
                break;

            case 3: // 붐빔
                drawableLevel = R.drawable.airport_info_level_box_3;
                break;

            case 9: // 미운영
                drawableLevel = R.drawable.airport_info_level_box_9;
                break;

            default: // 보통
                drawableLevel = R.drawable.airport_info_level_box_0;
                break;
        }

        return drawableLevel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which look up views in the
        // content view.
        setContentView(R.layout.activity_airport_info);

        // Assigned before either worker starts, because both read mContext.
        mContext = this;

        // Created before any thread starts, so the first sendEmptyMessage always has a handler to
        // use.
        mWeakRefHandler = new WeakRefHandler(this);

        // 닫기버튼
        airportInfoCloseBtn = (ImageButton) findViewById(R.id.airportInfoCloseBtn);
        // Closes the screen with RESULT_CANCELED, so the caller can tell a plain close from the
        // two header buttons.
        airportInfoCloseBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // 혼잡도 & 3시간 쇼핑, 특판 영역 HEADER
        LayoutInflater mInflater = getLayoutInflater();
        // Inflated with no parent; its views are looked up on this header view and not on the
        // activity, because the header is not yet in the window.
        mAirportInfoHeader = mInflater.inflate(R.layout.inc_airport_info_header, null, false);

        tvAirportGateInfoTotalTitle = mAirportInfoHeader.findViewById(R.id.tvAirportGateInfoTotalTitle);
        tvAirportGateInfoTotal = mAirportInfoHeader.findViewById(R.id.tvAirportGateInfoTotal);
        tvAirportGateInfo5 = mAirportInfoHeader.findViewById(R.id.tvAirportGateInfo5);
        tvAirportGateInfo4 = mAirportInfoHeader.findViewById(R.id.tvAirportGateInfo4);
        tvAirportGateInfo3 = mAirportInfoHeader.findViewById(R.id.tvAirportGateInfo3);
        tvAirportGateInfo2 = mAirportInfoHeader.findViewById(R.id.tvAirportGateInfo2);
        tvAirportGateWaitLevel3 = mAirportInfoHeader.findViewById(R.id.tvAirportGateWaitLevel3);
        tvAirportGateWaitLevel2 = mAirportInfoHeader.findViewById(R.id.tvAirportGateWaitLevel2);
        tvAirportGateWaitLevel1 = mAirportInfoHeader.findViewById(R.id.tvAirportGateWaitLevel1);
        tvAirportGateWaitLevel0 = mAirportInfoHeader.findViewById(R.id.tvAirportGateWaitLevel0);
        tvAirportGateWaitLevel9 = mAirportInfoHeader.findViewById(R.id.tvAirportGateWaitLevel9);
        mAirport3HourShopBtn = mAirportInfoHeader.findViewById(R.id.mAirport3HourShopBtn);
        // Shows the pressed background, sets the Constants result for the three-hour shop, and
        // closes, leaving the caller to act on that result.
        mAirport3HourShopBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAirport3HourShopBtn.setBackgroundResource(R.drawable.airport_info_box_p);
                setResult(Constants.RESULT_AIRPORT_3HOUR_SHOP);
                finish();
            }
        });

        mAirportEventBtn = mAirportInfoHeader.findViewById(R.id.mAirportEventBtn);
        // Same pattern as the shop button, but with the Constants event result code.
        mAirportEventBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAirportEventBtn.setBackgroundResource(R.drawable.airport_info_box_p);
                setResult(Constants.RESULT_AIRPORT_EVENT);
                finish();
            }
        });

        tvAirportGateInfoPassengerPerTime = (TextView) mAirportInfoHeader.findViewById(R.id.tvAirportGateInfoPassengerPerTime);
        tvAirportGateInfoAllDay = (TextView) mAirportInfoHeader.findViewById(R.id.tvAirportGateInfoAllDay);

        // 언어별 표시 설정
        if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
            // The day label names the other day, the one a tap on the toggle would switch to, so
            // it starts as "tomorrow" while today is selected.
            tvAirportGateInfoPassengerPerTime.setText(R.string.airport_info_passenger_per_time_kr);
            tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_kr);
        } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
            tvAirportGateInfoPassengerPerTime.setText(R.string.airport_info_passenger_per_time_cn);
            tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_cn);
        } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
            tvAirportGateInfoPassengerPerTime.setText(R.string.airport_info_passenger_per_time_jp);
            tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_jp);
        } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
            tvAirportGateInfoPassengerPerTime.setText(R.string.airport_info_passenger_per_time_en);
            tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_en);
        }

        mAirportGateInfoAllDayBtn = (LinearLayout) mAirportInfoHeader.findViewById(R.id.mAirportGateInfoAllDayBtn);
        // Flips searchCode between "0" and "1" and sets the label to the opposite day, then starts
        // the forecast worker, which uses the cache for that day if it has rows.
        mAirportGateInfoAllDayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("0".equals(searchCode)) {
                    searchCode = "1"; // 내일

                    if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_today_kr);
                    } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_today_cn);
                    } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_today_jp);
                    } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_today_en);
                    }
                } else {
                    searchCode = "0"; // 오늘

                    if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_kr);
                    } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_cn);
                    } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_jp);
                    } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_en);
                    }
                }

                // A new Thread is made on each tap; overlapping runs wait for each other because
                // run is synchronized.
                new Thread(getAirportPassengerInfoThread).start();
            }
        });

        tvAirport3HourShop = (TextView) mAirportInfoHeader.findViewById(R.id.tvAirport3HourShop);
        tvAirportEvent = (TextView) mAirportInfoHeader.findViewById(R.id.tvAirportEvent);

        // 승객 예고 - 간결하게(국문) 영역
        mAirportInfoAdapter = new AirportInfoAdapter(mContext, mAirportPassengerInfoItem);

        // 타이틀
        airportInfoTitle = (TextView) findViewById(R.id.airportInfoTitle);
        // 승객 예고 - 간결하게(국문) 영역
        lvAirportPassengerInfo = (ListView) findViewById(R.id.lvAirportPassengerInfo);
        // Passing false for isSelectable keeps the header out of list selection. The header has to
        // be added before setAdapter, as the ListView expects.
        lvAirportPassengerInfo.addHeaderView(mAirportInfoHeader, null, false);
        // The adapter is built with the list that the field holds at that moment. Later lists
        // reach it only through addAllItems in messages 4000 and 5000.
        lvAirportPassengerInfo.setAdapter(mAirportInfoAdapter);

        // 당겨서 새로고침 레이아웃
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        // Pulling the list down calls onRefresh below.
        mSwipeRefreshLayout.setOnRefreshListener(this);

        // 언어별 표시 설정
        if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
            airportInfoTitle.setText(R.string.airport_info_title_kr);

            tvAirportGateInfoTotalTitle.setText(R.string.airport_info_total_title_kr);
            tvAirportGateWaitLevel3.setText(R.string.airport_info_wait_level_3_kr);
            tvAirportGateWaitLevel2.setText(R.string.airport_info_wait_level_2_kr);
            tvAirportGateWaitLevel1.setText(R.string.airport_info_wait_level_1_kr);
            tvAirportGateWaitLevel0.setText(R.string.airport_info_wait_level_0_kr);
            tvAirportGateWaitLevel9.setText(R.string.airport_info_wait_level_9_kr);
            tvAirport3HourShop.setText(R.string.airport_info_3_hour_shop_kr);
            tvAirportEvent.setText(R.string.airport_info_event_kr);


        } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
            airportInfoTitle.setText(R.string.airport_info_title_cn);

            tvAirportGateInfoTotalTitle.setText(R.string.airport_info_total_title_cn);
            tvAirportGateWaitLevel3.setText(R.string.airport_info_wait_level_3_cn);
            tvAirportGateWaitLevel2.setText(R.string.airport_info_wait_level_2_cn);
            tvAirportGateWaitLevel1.setText(R.string.airport_info_wait_level_1_cn);
            tvAirportGateWaitLevel0.setText(R.string.airport_info_wait_level_0_cn);
            tvAirportGateWaitLevel9.setText(R.string.airport_info_wait_level_9_cn);
            tvAirport3HourShop.setText(R.string.airport_info_3_hour_shop_cn);
            tvAirportEvent.setText(R.string.airport_info_event_cn);

        } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
            airportInfoTitle.setText(R.string.airport_info_title_jp);

            tvAirportGateInfoTotalTitle.setText(R.string.airport_info_total_title_jp);
            tvAirportGateWaitLevel3.setText(R.string.airport_info_wait_level_3_jp);
            tvAirportGateWaitLevel2.setText(R.string.airport_info_wait_level_2_jp);
            tvAirportGateWaitLevel1.setText(R.string.airport_info_wait_level_1_jp);
            tvAirportGateWaitLevel0.setText(R.string.airport_info_wait_level_0_jp);
            tvAirportGateWaitLevel9.setText(R.string.airport_info_wait_level_9_jp);
            tvAirport3HourShop.setText(R.string.airport_info_3_hour_shop_jp);
            tvAirportEvent.setText(R.string.airport_info_event_jp);

        } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
            airportInfoTitle.setText(R.string.airport_info_title_en);

            tvAirportGateInfoTotalTitle.setText(R.string.airport_info_total_title_en);
            tvAirportGateWaitLevel3.setText(R.string.airport_info_wait_level_3_en);
            tvAirportGateWaitLevel2.setText(R.string.airport_info_wait_level_2_en);
            tvAirportGateWaitLevel1.setText(R.string.airport_info_wait_level_1_en);
            tvAirportGateWaitLevel0.setText(R.string.airport_info_wait_level_0_en);
            tvAirportGateWaitLevel9.setText(R.string.airport_info_wait_level_9_en);
            tvAirport3HourShop.setText(R.string.airport_info_3_hour_shop_en);
            tvAirportEvent.setText(R.string.airport_info_event_en);
        }

        // The spinner's entries come from a string array for the app's language, drawn with
        // item_airport_spinner and the drop-down layout set below.
        mAirportGateInfoAllDaySpinner = (Spinner) findViewById(R.id.mAirportGateInfoAllDaySpinner);
        ArrayAdapter<CharSequence> spinnerAdapter = null;

        if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
            spinnerAdapter = ArrayAdapter.createFromResource(mContext, R.array.airport_search_day_kr, R.layout.item_airport_spinner);
        } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
            spinnerAdapter = ArrayAdapter.createFromResource(mContext, R.array.airport_search_day_cn, R.layout.item_airport_spinner);
        } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
            spinnerAdapter = ArrayAdapter.createFromResource(mContext, R.array.airport_search_day_jp, R.layout.item_airport_spinner);
        } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
            spinnerAdapter = ArrayAdapter.createFromResource(mContext, R.array.airport_search_day_en, R.layout.item_airport_spinner);
        }

        spinnerAdapter.setDropDownViewResource(R.layout.inc_airport_spinner);

        mAirportGateInfoAllDaySpinner.setAdapter(spinnerAdapter);

        // Android normally reports the initial selection once after layout, and that call starts
        // the first forecast fetch for today; onCreate itself starts only the congestion fetch.
        mAirportGateInfoAllDaySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 1 selects tomorrow; every other position selects today. The label is
                // set to the opposite day, as the toggle button does.
                if (position == 1) {
                    searchCode = "1"; // 내일

                    if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_today_kr);
                    } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_today_cn);
                    } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_today_jp);
                    } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_today_en);
                    }
                } else {
                    searchCode = "0"; // 오늘

                    if ("com.ixnodex".equals(mContext.getPackageName())) { // 면세점
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_kr);
                    } else if ("com.zenridor.melrorixCnMobile".equals(mContext.getPackageName())) { // 중국
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_cn);
                    } else if ("com.zenridor.melrorixJpMobile".equals(mContext.getPackageName())) { // 일본
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_jp);
                    } else if ("com.zenridor.melrorixEnMobile".equals(mContext.getPackageName())) { // 영어
                        tvAirportGateInfoAllDay.setText(R.string.airport_info_tomorrow_en);
                    }
                }

                // Runs on every selection, so choosing the same day again repeats the cache check
                // or fetch.
                new Thread(getAirportPassengerInfoThread).start();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        // Only the congestion fetch is started here. With searchTime still 0 it always passes the
        // one-minute gate on this first run.
        new Thread(getAirportGateInfoThread).start();
    }

    /**
     * 화면 당기고 풀었을때
     */
    @Override
    public void onRefresh() {
        // Both workers start together. The congestion one may only show the "not yet" toast if
        // less than a minute has gone by, and the forecast one serves the cached day if it has
        // rows.
        new Thread(getAirportGateInfoThread).start();

        new Thread(getAirportPassengerInfoThread).start();

        // The spinner is stopped at once without waiting for either thread; results appear later
        // through the handler messages.
        mSwipeRefreshLayout.setRefreshing(false);
    }

}
