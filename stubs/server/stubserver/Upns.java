// Part of the back-end stand-in (see StubServer): the UPNS push "receiver server" (form posts to *.ctl, as
// m.client.push ReceiverService sends them; answers {"HEADER":{"RESULT_CODE":"0000","RESULT_BODY":..},"BODY":..}) and
// the MQTT broker its clients connect to (the served Moquette broker, on the port the receiver server hands out as
// UPNSIP/PORT and CONNECT_IP/CONNECT_PORT). A device registers (gets a PSID and an AUTHKEY), connects with user =
// client id and password = hex(clientId.hashCode()), and subscribes to its PSID; a message registered for a PSID or
// CUID (rcv_register_message.ctl, or POST /__stubserver/push with the message fields) is kept and published to it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Properties;

final class Upns implements StubServer.Backend {

    static final int MQTT_PORT = Integer.getInteger("stub.mqtt.port", 1883);
    /** The broker's address as handed to clients: a name of the hosts file, never a fixed address. */
    static final String MQTT_HOST = "upns.storefront.example";

    private final Store store;
    private Server broker;

    Upns(StubServer server) {
        this.store = server.store;
    }

    void startBroker() throws IOException {
        // the broker logs through log4j: keep it quiet unless a configuration is given
        if (System.getProperty("log4j.configuration") == null) {
            org.apache.log4j.BasicConfigurator.configure(new org.apache.log4j.varia.NullAppender());
        }
        Properties p = new Properties();
        p.setProperty("host", "127.0.0.1");
        p.setProperty("port", String.valueOf(MQTT_PORT));
        p.setProperty("websocket_port", "disabled");
        p.setProperty("allow_anonymous", "false");
        p.setProperty("persistence_enabled", "false");
        p.setProperty("telemetry_enabled", "false");
        p.setProperty("netty.epoll", "false");
        Server s = new Server();
        s.startServer(new MemoryConfig(p), Collections.emptyList(), null,
                (clientId, username, password) -> password != null && username != null
                        && new String(password, StandardCharsets.UTF_8).equals(Integer.toHexString(clientId.hashCode())),
                null);
        broker = s;
    }

    void stopBroker() {
        if (broker != null) broker.stopServer();
        broker = null;
    }

    @Override
    public void handle(Req req) throws IOException {
        if (req.path.equals("/__stubserver/push")) {
            JsonObject m = req.jsonObject();
            for (String k : req.params.keySet()) m.addProperty(k, req.params.get(k));
            int sent = send(m);
            JsonObject o = new JsonObject();
            o.addProperty("sent", sent);
            req.sendJson(o);
            return;
        }
        String op = req.lastSegment();
        String psid = req.param("PSID", "");
        String appId = req.param("APP_ID", "");
        JsonElement body;
        synchronized (store) {
            switch (op) {
                case "asking_authorization.ctl":
                    body = array(authKey(req.param("CUID", ""), psid, appId));
                    break;
                case "rcv_get_service.ctl": {
                    JsonObject d = device(req);
                    JsonObject o = broker();
                    o.addProperty("ISREGISTERED", d.has("PSID") ? "Y" : "N");
                    body = array(o);
                    break;
                }
                case "rcv_register_service.ctl":
                case "new_rcv_register_service_and_user.ctl":
                case "rcv_register_user.ctl": {
                    JsonObject d = device(req);
                    for (String k : new String[]{"APP_ID", "CUID", "CNAME", "DEVICE_ID", "DEVICE_TYPE", "PNSID", "DEVICE_MD", "OS_VER", "APP_VER", "GROUPSEQ"}) {
                        if (req.param(k) != null) d.addProperty(k, req.param(k));
                    }
                    if (!d.has("PSID")) d.addProperty("PSID", psid.isEmpty() ? "PSID" + (100000 + store.nextId("upns.psid")) : psid);
                    d.addProperty("REGISTERED", !op.equals("rcv_register_user.ctl") || d.has("REGISTERED") ? "Y" : "U");
                    JsonObject o = broker();
                    o.addProperty("PSID", d.get("PSID").getAsString());
                    o.addProperty("AUTHKEY", authKey(PushApi.str(d, "CUID", ""), d.get("PSID").getAsString(), appId).get("AUTHKEY").getAsString());
                    body = array(o);
                    break;
                }
                case "rcv_delete_service.ctl": {
                    JsonObject d = device(req);
                    d.remove("PSID");
                    d.addProperty("REGISTERED", "N");
                    body = new JsonArray();
                    break;
                }
                case "rcv_comm_configuration.ctl":
                case "reAllocateUpns.ctl": {
                    JsonObject o = new JsonObject();
                    o.addProperty("RECONNECT_PERIOD", 60);
                    o.addProperty("KEEPALIVE_PERIOD", 3);
                    o.addProperty("SERVICE_STOP", "N");
                    o.addProperty("VERSION", "4.1");
                    o.addProperty("CONNECT_IP", MQTT_HOST);
                    o.addProperty("CONNECT_PORT", String.valueOf(MQTT_PORT));
                    o.addProperty("UPNSIP", MQTT_HOST);
                    o.addProperty("PORT", String.valueOf(MQTT_PORT));
                    body = o;
                    break;
                }
                case "rcv_register_message.ctl": {
                    JsonObject m = new JsonObject();
                    for (String k : req.params.keySet()) m.addProperty(k, req.params.get(k));
                    if (m.has("MESSAGE")) m.addProperty("MESSAGE", URLDecoder.decode(m.get("MESSAGE").getAsString(), "UTF-8"));
                    m.remove("AUTHKEY");
                    body = new JsonArray();
                    ((JsonArray) body).add(String.valueOf(send(m)));
                    break;
                }
                case "rcv_register_sent_ack.ctl":
                case "rcv_register_send_result.ctl":
                case "rcv_appAlive.ctl":
                case "rcv_init_badgeNo.ctl": {
                    JsonObject log = new JsonObject();
                    for (String k : req.params.keySet()) log.addProperty(k, req.params.get(k));
                    log.remove("AUTHKEY");
                    log.addProperty("op", op);
                    log.addProperty("time", System.currentTimeMillis());
                    store.add("upns/log", "seq", log);
                    body = new JsonArray();
                    break;
                }
                case "rcv_register_usergroup_user.ctl":
                case "rcv_delete_usergroup_user.ctl": {
                    JsonObject groups = sub(device(req), "GROUPS");
                    if (op.startsWith("rcv_register")) groups.addProperty(req.param("GROUPSEQ", ""), "Y");
                    else groups.remove(req.param("GROUPSEQ", ""));
                    body = new JsonArray();
                    break;
                }
                default:
                    JsonObject h = new JsonObject();
                    h.addProperty("RESULT_CODE", "0404");
                    h.addProperty("RESULT_BODY", "unknown method " + op);
                    JsonObject o = new JsonObject();
                    o.add("HEADER", h);
                    o.add("BODY", new JsonArray());
                    req.sendJson(o);
                    return;
            }
            body = body.deepCopy();
        }
        JsonObject h = new JsonObject();
        h.addProperty("RESULT_CODE", "0000");
        h.addProperty("RESULT_BODY", "SUCCESS");
        JsonObject o = new JsonObject();
        o.add("HEADER", h);
        o.add("BODY", body);
        req.sendJson(o);
    }

    /** Keeps a message and publishes it (QoS 1) to the PSID topic of every kept device it is for (by PSID or CUID). */
    int send(JsonObject m) {
        JsonArray targets = new JsonArray();
        synchronized (store) {
            String psid = PushApi.str(m, "PSID", "");
            String cuid = PushApi.str(m, "CUID", "");
            for (JsonObject d : store.list("upns/devices")) {
                String p = PushApi.str(d, "PSID", "");
                if (!p.isEmpty() && (p.equals(psid) || !cuid.isEmpty() && cuid.equals(PushApi.str(d, "CUID", "")))) targets.add(p);
            }
            JsonObject kept = m.deepCopy();
            kept.addProperty("SENT_TO", targets.size());
            kept.addProperty("time", System.currentTimeMillis());
            store.add("upns/messages", "SEQNO", kept);
            m.add("SEQNO", kept.get("SEQNO"));
        }
        Server b = broker;
        if (b == null) return 0;
        byte[] payload = Req.GSON.toJson(m).getBytes(StandardCharsets.UTF_8);
        for (JsonElement t : targets) {
            b.internalPublish(MqttMessageBuilders.publish().topicName(t.getAsString()).retained(false)
                    .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer(payload)).build(), "stubserver");
        }
        return targets.size();
    }

    /** A device's record, by DEVICE_ID (kept in the list upns/devices so messages can find it). */
    private JsonObject device(Req req) {
        String id = req.param("DEVICE_ID", req.param("PSID", ""));
        JsonObject d = store.find("upns/devices", "DEVICE_ID", id);
        if (d == null) {
            d = new JsonObject();
            d.addProperty("DEVICE_ID", id);
            store.add("upns/devices", null, d);
        }
        return d;
    }

    /** The device's key for later calls: made once per (CUID, PSID, APP_ID) and kept. */
    private JsonObject authKey(String cuid, String psid, String appId) {
        JsonObject keys = store.record("upns/authkeys", "all");
        String k = cuid + "|" + psid + "|" + appId;
        if (!keys.has(k)) keys.addProperty(k, "AK" + Long.toHexString(k.hashCode() & 0xffffffffL) + store.nextId("upns.authkey"));
        JsonObject o = new JsonObject();
        o.addProperty("AUTHKEY", keys.get(k).getAsString());
        o.addProperty("PSID", psid);
        return o;
    }

    private static JsonObject broker() {
        JsonObject o = new JsonObject();
        o.addProperty("UPNSIP", MQTT_HOST);
        o.addProperty("PORT", String.valueOf(MQTT_PORT));
        o.addProperty("PRE_UPNSIP", MQTT_HOST);
        o.addProperty("PRE_PORT", String.valueOf(MQTT_PORT));
        return o;
    }

    private static JsonArray array(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static JsonObject sub(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonObject()) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }
}
