/*
 * The push server's TLS (wss): accepts connections on the push port with the stand-in's certificate
 * and hands each one's bytes on to Push, which listens without TLS on a loopback port of its own.
 * Blocking JDK sockets, a thread per direction; stopping closes every connection, also those whose
 * handshake has not ended, as a stopped process would.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;

class TlsFront extends Thread {

    private final SSLServerSocket server;
    private final int target;
    private final Set<Socket> open = ConcurrentHashMap.newKeySet();

    TlsFront(SSLContext tls, int port, int target) throws IOException {
        super("standin-tls");
        setDaemon(true);
        server = (SSLServerSocket) tls.getServerSocketFactory().createServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        this.target = target;
    }

    int port() {
        return server.getLocalPort();
    }

    @Override
    public void run() {
        try {
            while (true) {
                Socket outer = server.accept();
                open.add(outer);
                try {
                    Socket inner = new Socket(InetAddress.getByName("127.0.0.1"), target);
                    open.add(inner);
                    pump(outer, inner);
                    pump(inner, outer);
                } catch (IOException e) {
                    close(outer);   // Push did not take it: this connection ends, the front goes on
                }
            }
        } catch (IOException e) {
            // the server socket was closed: stopped
        }
    }

    /** Copies one direction until it ends, then closes both sides. */
    private void pump(Socket from, Socket to) {
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[8192];
            try {
                InputStream in = from.getInputStream();
                OutputStream out = to.getOutputStream();
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    out.flush();
                }
            } catch (IOException e) {
                // a side closed
            } finally {
                close(from);
                close(to);
            }
        }, "standin-tls-pump");
        t.setDaemon(true);
        t.start();
    }

    private void close(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException e) {
            // already closed
        }
    }

    void shutdown() {
        try {
            server.close();
        } catch (IOException e) {
            // already closed
        }
        for (Socket s : open) {
            close(s);
        }
    }
}
