package com.elravia.beacon.app.v4sdfs;

import android.content.Context;

import com.dw.view.MWMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.selnevio.protocol.freegis2.GISProtocol;
import com.selnevio.protocol.freegis2.IndoorMap;

import java.io.InputStreamReader;
import java.io.StringReader;

/**
 * The Dawul map server's answers for the test building "6202" (the server stand-in's data stubs/server/data/pnt/dwservice.json,
 * keyed by service name), and the indoor map as an earlier download left
 * it in the map's storage: the INDOOR_MAP answer read and saved by the SDK's own GISProtocol and
 * FileStorage.
 */
public final class MapTestData {

    public static final String MAP_ID = "6202";
    /** Longitude and latitude of the building centre (UTM-K 907213, 1939453). */
    public static final double LON = 126.45097533, LAT = 37.44961471;

    public static JsonObject answers() throws Exception {
        return JsonParser.parseReader(new InputStreamReader(new java.io.FileInputStream("stubs/server/data/pnt/dwservice.json"), "UTF-8")).getAsJsonObject();
    }

    public static void storeIndoorMap(Context context) throws Exception {
        JsonObject answer = new JsonObject();
        answer.add("header", new JsonObject());
        answer.add("body", answers().get("INDOOR_MAP"));
        GISProtocol protocol = new GISProtocol();
        protocol.setResponseJson(new JsonReader(new StringReader(answer.toString())));
        IndoorMap rec = new IndoorMap();
        rec.setId(MAP_ID);
        new MWMap(context).getFileStorage().saveBuild(protocol, rec);
    }

    private MapTestData() {
    }
}
