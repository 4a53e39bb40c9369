package mpush.eclipse.paho.client.mqttv3;

/**
 * Callback of the push client's MQTT connection: the Eclipse Paho callback (connectionLost, messageArrived,
 * deliveryComplete) under the fork's name.
 */
public interface MqttCallback extends org.eclipse.paho.client.mqttv3.MqttCallback {
}
