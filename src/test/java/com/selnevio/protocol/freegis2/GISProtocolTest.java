package com.selnevio.protocol.freegis2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.io.StringReader;

/**
 * An indoor map request as DownLoadManager.downBuild writes it, read back as the map server reads
 * it, and the server's INDOOR_MAP answer read as the download thread reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class GISProtocolTest {

    @Test
    public void indoorMapRequestAndAnswerRoundTrip() throws java.lang.Exception {
        GISProtocol out = new GISProtocol();
        Header header = new Header();
        header.setKey("KEY");
        header.setPkName("com.example");
        header.setFormat(FormatType.JSON);
        header.setServiceName(ServiceName.INDOOR_MAP);
        out.setHeader(header);
        IndoorMapReq req = new IndoorMapReq();
        req.setIndoorMapId("6202");
        req.setMapInfoUpdate("");
        req.setResLang(Lang.KOR);
        VectorLayerInfo known = new VectorLayerInfo();
        known.setName("room");
        known.setUpdate("2024010100");
        req.getVectorLayer().add(known);
        req.setFloor(-50);
        out.setBody(req);

        GISProtocol in = new GISProtocol();
        in.setJson(out.getJson());
        assertEquals(ServiceName.INDOOR_MAP, in.getHeader().getServiceName());
        assertEquals("com.example", in.getHeader().getPkName());
        IndoorMapReq got = (IndoorMapReq) in.getBody();
        assertEquals("6202", got.getIndoorMapId());
        assertEquals(Integer.valueOf(-50), got.getFloor());
        assertEquals("2024010100", got.getVectorLayer().get(0).getUpdate());

        // the answer: {"header":..,"body":<IndoorMap>}
        JsonObject all = JsonParser.parseReader(new InputStreamReader(
                new java.io.FileInputStream("stubs/server/data/pnt/dwservice.json"), "UTF-8")).getAsJsonObject();
        JsonObject answer = new JsonObject();
        answer.add("header", JsonParser.parseString(in.getReqGson().toJson(header)));
        answer.add("body", all.get("INDOOR_MAP"));
        GISProtocol res = new GISProtocol();
        res.setResponseJson(new JsonReader(new StringReader(answer.toString())));
        IndoorMap map = (IndoorMap) res.getBody();
        assertEquals("6202", map.getId());
        assertEquals("240/238/234", map.getMapInfo().getBackgroundColor());
        assertEquals("room", map.getMapInfo().getLevelConfigs().getLevelConfig().get(0).getLayerInfo().get(0).getLayerName());
        assertEquals(255, map.getStyles().getPolygonStyle().get(0).getFillStyle().getTransparency());
        assertEquals(2.0f, map.getStyles().getPolygonStyle().get(0).getLineStyle().getWidth(), 0);
        assertEquals(907600.0, map.getMbr().getMaxx(), 0);
        assertTrue(map.getLayer().get(0).getGeojson().length() > 100);
    }
}
