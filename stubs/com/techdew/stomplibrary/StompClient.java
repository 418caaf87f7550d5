package com.techdew.stomplibrary;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subscriptions.Subscriptions;

/**
 * Stand-in for the techdew STOMP client library's StompClient (not served): a STOMP 1.2 client on
 * a Java-WebSocket connection with RxJava 1 streams. connect() sends CONNECT once the socket is
 * open; lifecycle() tells OPENED on CONNECTED, ERROR (ERROR frame or socket failure) and CLOSED,
 * and gives a late subscriber the latest of them.
 * topic() SUBSCRIBEs when subscribed and delivers that subscription's MESSAGE frames; send()
 * sends a SEND frame and completes. Frames asked for before CONNECTED wait for it.
 */
public class StompClient {
    private final URI uri;
    // Callers subscribe on another thread after connect(): a fast CONNECTED must not be missed.
    private final BehaviorSubject<LifecycleEvent> lifecycle = BehaviorSubject.create();
    private final PublishSubject<StompMessage> messages = PublishSubject.create();
    private final List<Runnable> waiting = new ArrayList<>();
    private final AtomicInteger subscriptionIds = new AtomicInteger();
    private WebSocketClient socket;
    private volatile boolean connecting;
    private volatile boolean connected;

    StompClient(String uri) {
        this.uri = URI.create(uri);
    }

    public void connect(List<StompHeader> headers) {
        connecting = true;
        socket = new WebSocketClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                StompMessage frame = StompMessage.of("CONNECT", null, "accept-version", "1.2", "host", uri.getHost());
                for (StompHeader header : headers) {
                    frame.headers.put(header.key, header.value);
                }
                send(frame.compile());
            }

            @Override
            public void onMessage(String text) {
                for (String raw : text.split("\0")) {
                    onFrame(StompMessage.parse(raw));
                }
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                onMessage(StandardCharsets.UTF_8.decode(bytes).toString());
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                synchronized (waiting) {
                    connected = false;
                    connecting = false;
                }
                // Frames still waiting now fail: their send() observables get the error.
                flushWaiting();
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED, null));
            }

            @Override
            public void onError(Exception ex) {
                lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR, ex));
            }
        };
        socket.connect();
    }

    private void onFrame(StompMessage frame) {
        if (frame == null) {
            return;
        }
        if ("CONNECTED".equals(frame.command)) {
            synchronized (waiting) {
                connected = true;
                connecting = false;
            }
            flushWaiting();
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED, null));
        } else if ("MESSAGE".equals(frame.command)) {
            messages.onNext(frame);
        } else if ("ERROR".equals(frame.command)) {
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.ERROR,
                    new IOException(frame.headers.get("message") + ": " + frame.getPayload())));
            // The server closes the connection after an ERROR frame.
            socket.close();
        }
    }

    private void flushWaiting() {
        List<Runnable> ready;
        synchronized (waiting) {
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : ready) {
            r.run();
        }
    }

    /** Sends now if the session is up (or can no longer come up), else once CONNECTED arrives. */
    private void sendFrame(StompMessage frame, Subscriber<? super Void> subscriber) {
        Runnable transmit = () -> {
            try {
                socket.send(frame.compile());
                if (subscriber != null) {
                    subscriber.onCompleted();
                }
            } catch (RuntimeException e) {
                if (subscriber != null) {
                    subscriber.onError(e);
                }
            }
        };
        synchronized (waiting) {
            if (connecting && !connected) {
                waiting.add(transmit);
                return;
            }
        }
        transmit.run();
    }

    public void disconnect() {
        connected = false;
        connecting = false;
        if (socket != null) {
            socket.close();
        }
    }

    public boolean isConnected() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public Observable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    public Observable<StompMessage> topic(String destinationPath) {
        return Observable.unsafeCreate(subscriber -> {
            String id = String.valueOf(subscriptionIds.incrementAndGet());
            messages.filter(m -> m.headers.containsKey("subscription") ? id.equals(m.headers.get("subscription"))
                    : destinationPath.equals(m.headers.get("destination")))
                    .onBackpressureBuffer().unsafeSubscribe(subscriber); // frames can't be slowed down: queue a burst
            sendFrame(StompMessage.of("SUBSCRIBE", null, "id", id, "destination", destinationPath), null);
            subscriber.add(Subscriptions.create(() -> {
                if (connected) {
                    sendFrame(StompMessage.of("UNSUBSCRIBE", null, "id", id), null);
                }
            }));
        });
    }

    public Observable<Void> send(String destination, String data) {
        return Observable.unsafeCreate(subscriber ->
                sendFrame(StompMessage.of("SEND", data, "destination", destination), subscriber));
    }
}
