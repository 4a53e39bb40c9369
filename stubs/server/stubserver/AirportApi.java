// Part of the back-end stand-in (see StubServer): the airport open API (http://openapi.airport.kr) that
// AirportInfoActivity reads as XML: departure-hall congestion per terminal (StatusOfDepartures/getDeparturesCongestion,
// ?terno=) and the passenger forecast by hour for today or tomorrow (PassengerNoticeKR/getfPassengerNoticeIKR,
// ?selectdate=0|1). Figures come from data/airport/*.json; dates from the clock.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;

final class AirportApi implements StubServer.Backend {

    private final Store store;

    AirportApi(StubServer server) {
        this.store = server.store;
    }

    @Override
    public void handle(Req req) throws IOException {
        StringBuilder items = new StringBuilder();
        String code = "00";
        String msg = "NORMAL SERVICE.";
        // Any non-empty ServiceKey passes here, whereas the public open API answers code 30 for
        // any key it has not registered, not only for a missing one.
        if (req.param("ServiceKey", "").isEmpty()) {
            code = "30";
            msg = "SERVICE KEY IS NOT REGISTERED ERROR.";
        } else if (req.pathEndsWith("/getDeparturesCongestion")) {
            // The congestion figures are the same seed values on every call and only the cgtdt and
            // cgthm fields follow the clock, whereas the live service reports measured figures
            // that change through the day.
            JsonObject all = store.seedObject("airport/congestion");
            String terno = req.param("terno", "");
            LocalTime now = LocalTime.now();
            for (String t : all.keySet()) {
                if (!terno.isEmpty() && !terno.equals(t)) continue;
                JsonObject c = all.getAsJsonObject(t);
                items.append("<item>");
                tag(items, "areadiv", PushApi.str(c, "areadiv", ""));
                tag(items, "cgtdt", LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE));
                tag(items, "cgthm", now.format(DateTimeFormatter.ofPattern("HHmm")));
                for (String k : c.keySet()) if (!k.equals("areadiv")) tag(items, k, c.get(k).getAsString());
                tag(items, "terno", t);
                items.append("</item>");
            }
        } else if (req.pathEndsWith("/getfPassengerNoticeIKR")) {
            String date = LocalDate.now().plusDays("1".equals(req.param("selectdate")) ? 1 : 0).format(DateTimeFormatter.BASIC_ISO_DATE);
            JsonElement hours = store.seed("airport/forecast");
            int[] sums = new int[10];
            for (JsonElement h : hours.getAsJsonArray()) {
                JsonObject row = h.getAsJsonObject();
                items.append("<item>");
                tag(items, "adate", date);
                tag(items, "atime", row.get("atime").getAsString());
                int i = 0;
                for (String k : new String[]{"sum1", "sum2", "sum3", "sum4", "sum5", "sum6", "sum7", "sum8", "sumset1", "sumset2"}) {
                    int v = row.has(k) ? row.get(k).getAsInt() : 0;
                    sums[i++] += v;
                    tag(items, k, String.valueOf(v));
                }
                items.append("</item>");
            }
            // the day's total row, as the service sends it (its adate is not a date)
            items.append("<item>");
            tag(items, "adate", "total");
            tag(items, "atime", "total");
            int i = 0;
            for (String k : new String[]{"sum1", "sum2", "sum3", "sum4", "sum5", "sum6", "sum7", "sum8", "sumset1", "sumset2"}) {
                tag(items, k, String.valueOf(sums[i++]));
            }
            items.append("</item>");
        } else {
            code = "04";
            msg = "HTTP ROUTING ERROR.";
        }
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><response><header><resultCode>" + code
                + "</resultCode><resultMsg>" + msg + "</resultMsg></header><body><items>" + items
                + "</items></body></response>";
        req.sendText(200, "application/xml; charset=utf-8", xml);
    }

    private static void tag(StringBuilder sb, String name, String value) {
        sb.append('<').append(name).append('>').append(value.replace("&", "&amp;").replace("<", "&lt;"))
                .append("</").append(name).append('>');
    }
}
