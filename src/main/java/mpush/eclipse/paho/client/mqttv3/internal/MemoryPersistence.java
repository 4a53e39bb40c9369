package mpush.eclipse.paho.client.mqttv3.internal;

/** In-memory store of in-flight messages: the Eclipse Paho one under the fork's name. */
public class MemoryPersistence extends org.eclipse.paho.client.mqttv3.persist.MemoryPersistence {
}
