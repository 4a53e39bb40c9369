package mpush.eclipse.paho.client.mqttv3;

/**
 * Connect options of the push client's MQTT connection. Besides the Eclipse Paho options it carries the keep-alive
 * wait: how many seconds a request (connect, subscribe, ping) may wait for the broker's answer.
 */
public class MqttConnectOptions {

    private final org.eclipse.paho.client.mqttv3.MqttConnectOptions options =
            new org.eclipse.paho.client.mqttv3.MqttConnectOptions();
    private int keepAliveWaitSecs;

    public void setCleanSession(boolean cleanSession) {
        options.setCleanSession(cleanSession);
    }

    public void setConnectionTimeout(int seconds) {
        options.setConnectionTimeout(seconds);
    }

    public void setKeepAliveInterval(int seconds) {
        options.setKeepAliveInterval(seconds);
    }

    public void setKeepAliveWaitSecs(int seconds) {
        keepAliveWaitSecs = seconds;
    }

    public int getKeepAliveWaitSecs() {
        return keepAliveWaitSecs;
    }

    public void setUserName(String userName) {
        options.setUserName(userName);
    }

    public void setPassword(char[] password) {
        options.setPassword(password);
    }

    org.eclipse.paho.client.mqttv3.MqttConnectOptions pahoOptions() {
        return options;
    }
}
