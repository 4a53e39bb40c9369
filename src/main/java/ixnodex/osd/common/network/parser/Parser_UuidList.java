/*
 * Turns a JSON response into a DataList_UUID, one Data_UUID per object in the "data" array.
 * doParser reads the whole stream into a string and saves it through
 * File_DefaultData.putBranchinfos. It then checks the response header with getResponse, and only
 * if that passes does onlyParser walk the array, mapping each element through getItem. The list
 * object is created on the first parse and cleared and refilled on later ones, and getResult hands
 * out that same instance.
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.DataList_UUID;
import ixnodex.osd.common.network.data.Data_UUID;
import ixnodex.osd.common.sharedpre.File_DefaultData;

/**
 * uuid 리스트 return
 *
 */
public class Parser_UuidList extends CommonNT_ResponseParser {
    /**
     * Because getResult returns this instance rather than a copy, a later doParser call clears a
     * list that an earlier caller may still hold.
     */
    private DataList_UUID data;

    @Override
    public DataList_UUID getResult() {
        return data;
    }

    /**
     * The parameter shadows the field, so items go into the list passed in. Returns false only
     * when "data" is not an array. An empty array returns true with no items added, and null
     * elements are skipped.
     */
    public boolean onlyParser (JSONObject jsonObject, DataList_UUID data) throws Exception {
        int j;

        JSONArray array = getJSONArray(jsonObject, "data");

        if (array != null) {
            for (j=0; j < array.length(); j++) {
                JSONObject object = getObject(array, j);
                if (object != null) {
                    data.add(getItem(object));
                }
            }
            return true;

        } else {
            return false;
        }
    }

    /**
     * Every value is read as a string, including coordinates and counts. Some keys differ from the
     * setter names: "comNameKr" feeds setComName and "dawulMapId" feeds setMapId.
     */
    private Data_UUID getItem (JSONObject object) throws JSONException{
        Data_UUID item = new Data_UUID();

        item.setComNum(getString(object, "comNum"));
        item.setUuid(getString(object, "uuid"));
        item.setComName(getString(object, "comNameKr"));
        item.setComNameCn(getString(object, "comNameCn"));
        item.setComBizNum(getString(object, "comBizNum"));
        item.setLat(getString(object, "lat"));
        item.setLng(getString(object, "lng"));
        item.setRegDate(getString(object, "regDate"));
        item.setRadius(getString(object, "radius"));
        item.setDefaultFloor(getString(object, "defaultFloor"));
        item.setMapId(getString(object, "dawulMapId"));
        item.setBssid(getString(object, "bssid"));
        item.setDefaultCom(getString(object, "defaultCom"));
        item.setMovingSpeed(getString(object, "movingSpeed"));
        item.setExcludeMeter(getString(object, "excludeMeter"));
        item.setSoleRessi(getString(object, "soleRessi"));
        item.setBeaconCount(getString(object, "beaconCount"));
        item.setSigMax(getString(object, "sigMax"));
        item.setSigMaxNum(getString(object, "sigMaxNum"));
        item.setMasterComCode(getString(object, "masterComCode"));
        item.setBranchIn(getString(object, "branchIn"));
        item.setBranchOut(getString(object, "branchOut"));

        return item;
    }

    @Override
    public boolean doParser(Context context, InputStream is) throws Exception {
        // The list is reused rather than replaced so that getResult keeps returning one object
        // across repeated parses.
        if (data == null) {
            data = new DataList_UUID();
        } else {
            data.clear();
        }
        // The raw string is stored before the JSON is built, so a body that fails to parse or
        // reports an error header is still saved. A parse exception then propagates to the caller.
        String jsonstring = CommonNT_Parser.convertStreamToString(is);
        // 매장 정보 저장
        File_DefaultData.putBranchinfos(context, jsonstring);
        OLog.ntlog("parsing before"+jsonstring);
        JSONObject jsonObject = new JSONObject(jsonstring);
        // The result is true only when the header check passes and the "data" array exists; both
        // other branches log the list and return false.
        if (getResponse(jsonObject, data)) {
            if (onlyParser(jsonObject, data)) {
                OLog.ntlog(data.toString());
                return true;
            }
            OLog.ntlog(data.toString());
            return false;
        } else {
            OLog.ntlog(data.toString());
            return false;
        }

    }
}
