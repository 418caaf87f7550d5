package com.techdew.stomplibrary;

/** Stand-in for the techdew STOMP client library's StompHeader (not served): one frame header. */
public class StompHeader {
    final String key;
    final String value;

    public StompHeader(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
