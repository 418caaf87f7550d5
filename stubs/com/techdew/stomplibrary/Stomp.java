package com.techdew.stomplibrary;

/**
 * Stand-in for the techdew STOMP client library's Stomp factory (not served): makes a STOMP 1.2
 * client over Java-WebSocket. The class argument names the transport in the original; here the
 * only transport is Java-WebSocket (org.java_websocket.WebSocket), which the callers pass.
 */
public class Stomp {
    public static StompClient over(Class<?> clazz, String uri) {
        return new StompClient(uri);
    }
}
