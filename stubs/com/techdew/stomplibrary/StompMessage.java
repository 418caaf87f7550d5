package com.techdew.stomplibrary;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the techdew STOMP client library's StompMessage (not served): one STOMP 1.2 frame
 * (COMMAND\nheader:value\n...\n\nbody\0), written by compile() and read by parse().
 */
public class StompMessage {
    final String command;
    final Map<String, String> headers;
    private final String payload;

    StompMessage(String command, Map<String, String> headers, String payload) {
        this.command = command;
        this.headers = headers;
        this.payload = payload;
    }

    static StompMessage of(String command, String payload, String... keyValues) {
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            headers.put(keyValues[i], keyValues[i + 1]);
        }
        return new StompMessage(command, headers, payload);
    }

    public String getPayload() {
        return payload;
    }

    String compile() {
        StringBuilder frame = new StringBuilder(command).append('\n');
        boolean escape = !"CONNECT".equals(command);
        for (Map.Entry<String, String> h : headers.entrySet()) {
            frame.append(escape ? escape(h.getKey()) : h.getKey()).append(':')
                    .append(escape ? escape(h.getValue()) : h.getValue()).append('\n');
        }
        return frame.append('\n').append(payload == null ? "" : payload).append('\0').toString();
    }

    /** Reads one frame without its NUL; null for heart-beat end-of-lines alone. */
    static StompMessage parse(String raw) {
        int i = 0, n = raw.length();
        while (i < n && (raw.charAt(i) == '\n' || raw.charAt(i) == '\r')) {
            i++;
        }
        if (i == n) {
            return null;
        }
        String command = null;
        Map<String, String> headers = new LinkedHashMap<>();
        while (i < n) {
            int eol = raw.indexOf('\n', i);
            if (eol < 0) {
                eol = n;
            }
            String line = raw.substring(i, eol > i && raw.charAt(eol - 1) == '\r' ? eol - 1 : eol);
            i = eol + 1;
            if (line.isEmpty()) {
                break;
            }
            int colon = line.indexOf(':');
            if (command == null) {
                command = line;
            } else if (colon > 0) {
                // The first of repeated headers counts.
                headers.putIfAbsent(unescape(line.substring(0, colon)), unescape(line.substring(colon + 1)));
            }
        }
        return new StompMessage(command, headers, i < n ? raw.substring(i) : "");
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\r", "\\r").replace("\n", "\\n").replace(":", "\\c");
    }

    private static String unescape(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char e = s.charAt(++i);
                out.append(e == 'n' ? '\n' : e == 'r' ? '\r' : e == 'c' ? ':' : e);
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }
}
