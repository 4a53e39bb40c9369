package mpush.eclipse.paho.client.mqttv3;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import mpush.eclipse.paho.client.mqttv3.internal.MemoryPersistence;
import mpush.eclipse.paho.client.mqttv3.internal.logging.PushLog;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * The push client's MQTT connection, on the Eclipse Paho client. The fork adds manual acknowledgement by payload
 * (pubAck: the app confirms a message it has handled, then the broker gets its PUBACK), an immediate keep-alive
 * ping (sendNotifyAll) and the keep-alive wait of {@link MqttConnectOptions}.
 */
public class MqttClient {

    /** Paho's client, opened up for its ping. */
    private static final class Client extends org.eclipse.paho.client.mqttv3.MqttClient {
        Client(String serverURI, String clientId, MemoryPersistence persistence)
                throws org.eclipse.paho.client.mqttv3.MqttException {
            super(serverURI, clientId, persistence);
        }

        void ping() throws org.eclipse.paho.client.mqttv3.MqttException {
            aClient.checkPing(null, null);
        }
    }

    private final Client client;
    private final boolean manualAck;
    /** Messages arrived and not yet acknowledged (manual mode): payload -> {message id, qos}. */
    private final Map<String, int[]> unacked = new LinkedHashMap<>();

    public MqttClient(String serverURI, String clientId, MemoryPersistence persistence) throws MqttException {
        this(serverURI, clientId, persistence, false);
    }

    public MqttClient(String serverURI, String clientId, MemoryPersistence persistence, boolean manualAck)
            throws MqttException {
        try {
            client = new Client(serverURI, clientId, persistence);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        } catch (IllegalArgumentException e) {
            throw new MqttException(org.eclipse.paho.client.mqttv3.MqttException.REASON_CODE_CLIENT_EXCEPTION);
        }
        this.manualAck = manualAck;
        client.setManualAcks(manualAck);
    }

    public void setCallback(final MqttCallback callback) {
        client.setCallback(new org.eclipse.paho.client.mqttv3.MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
                PushLog.d("connection lost: " + cause);
                callback.connectionLost(cause);
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {
                if (manualAck) {
                    synchronized (unacked) {
                        unacked.put(new String(message.getPayload(), StandardCharsets.UTF_8),
                                new int[]{message.getId(), message.getQos()});
                    }
                }
                callback.messageArrived(topic, message);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
                callback.deliveryComplete(token);
            }
        });
    }

    public void connect(MqttConnectOptions options) throws MqttException {
        try {
            if (options.getKeepAliveWaitSecs() > 0) {
                client.setTimeToWait(options.getKeepAliveWaitSecs() * 1000L);
            }
            client.connect(options.pahoOptions());
            PushLog.d("connected " + client.getServerURI() + " as " + client.getClientId());
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public boolean isConnected() {
        return client.isConnected();
    }

    public void subscribe(String topic, int qos) throws MqttException {
        try {
            client.subscribe(topic, qos);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    public void disconnect(long quiesceTimeout) throws MqttException {
        try {
            client.disconnect(quiesceTimeout);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        } finally {
            try {
                client.close();
            } catch (org.eclipse.paho.client.mqttv3.MqttException ignored) {
                // not disconnected: the connection is dropped with the client
            }
        }
    }

    /** Wakes the keep-alive at once: a ping goes to the broker now instead of at the next interval. */
    public void sendNotifyAll() throws MqttException {
        try {
            client.ping();
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }

    /** Acknowledges the arrived message with this payload (manual mode); the broker then drops it. */
    public void pubAck(String payload) throws MqttException {
        int[] ack;
        synchronized (unacked) {
            ack = unacked.remove(payload);
        }
        if (ack == null) {
            return;
        }
        try {
            client.messageArrivedComplete(ack[0], ack[1]);
        } catch (org.eclipse.paho.client.mqttv3.MqttException e) {
            throw new MqttException(e);
        }
    }
}
