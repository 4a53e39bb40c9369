package mpush.eclipse.paho.client.mqttv3;

/**
 * The push client's MQTT error: the reason code of the Eclipse Paho client it wraps (e.g. 6 = bad user name or
 * password, 2 = identifier rejected, 32103 = server not reachable).
 */
public class MqttException extends Exception {

    private final int reasonCode;

    public MqttException(int reasonCode) {
        super("MQTT error " + reasonCode);
        this.reasonCode = reasonCode;
    }

    public MqttException(org.eclipse.paho.client.mqttv3.MqttException cause) {
        super(cause.getMessage(), cause);
        this.reasonCode = cause.getReasonCode();
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
