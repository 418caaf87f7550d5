package com.techdew.stomplibrary;

/**
 * Stand-in for the techdew STOMP client library's LifecycleEvent (not served): OPENED when the
 * STOMP session is up (CONNECTED received), CLOSED when the socket closes, ERROR with the cause.
 */
public class LifecycleEvent {
    public enum Type { OPENED, CLOSED, ERROR }

    private final Type type;
    private final Exception exception;

    LifecycleEvent(Type type, Exception exception) {
        this.type = type;
        this.exception = exception;
    }

    public Type getType() {
        return type;
    }

    public Exception getException() {
        return exception;
    }
}
