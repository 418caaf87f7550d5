/*
 * Stand-in for the app's backend and push server, which can't be had: one small server that
 * answers every URL of goldmedal's constant/ApiUrls (plus /app/refresh_token) over HTTPS and the
 * STOMP endpoint wss://{push_ip}:{push_port}/websocket/stomp, from in-memory state seeded from
 * stubs/standin/seed.json. The app reaches it through its own server setting (PortDialog).
 * Both speak TLS with the self-signed certificate of stubs/standin/standin.p12 (localhost and
 * 127.0.0.1, password "standin"), the push server through TlsFront; the JVM that hosts the app
 * trusts it through javax.net.ssl.trustStore (pom.xml's surefire argLine).
 *
 * Start from the project root: java -cp <classes:gson:Java-WebSocket:slf4j-api> standin.StandInServer [httpPort [pushPort [seed]]]
 * (defaults 18080, 20079, stubs/standin/seed.json). Lines typed on its console add pool orders,
 * notices etc. ("help" lists them); SMS codes it "sends" are printed there.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    static final String DEFAULT_SEED = "stubs/standin/seed.json";
    static final String KEY_STORE = "stubs/standin/standin.p12";

    private final State st;
    private final HttpsServer http;
    private final ExecutorService pool;
    private final Push push;
    private final TlsFront pushTls;

    /** Starts both servers on 127.0.0.1 (0 = a free port) with the default seed (or -Dstandin.seed). */
    public static StandInServer start(int httpPort, int pushPort) {
        return start(httpPort, pushPort, System.getProperty("standin.seed", DEFAULT_SEED));
    }

    public static StandInServer start(int httpPort, int pushPort, String seedPath) {
        try {
            return new StandInServer(State.load(seedPath), httpPort, pushPort);
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("stand-in server did not start", e);
        }
    }

    private StandInServer(State st, int httpPort, int pushPort) throws IOException, InterruptedException {
        this.st = st;
        SSLContext tls = tls();
        http = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.createContext("/", this::exchange);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "standin-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
        push = new Push(st, 0, httpPort());
        st.push = push;
        push.start();
        push.started.await();
        if (push.failure != null) {
            http.stop(0);
            throw new IOException("push server", push.failure);
        }
        try {
            pushTls = new TlsFront(tls, pushPort, push.getPort());
        } catch (IOException e) {
            http.stop(0);
            push.stop(1000);
            throw new IOException("push port " + pushPort, e);
        }
        pushTls.start();
    }

    /** The server side of TLS, from the stand-in's own key store. */
    private static SSLContext tls() throws IOException {
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, "standin".toCharArray());
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(keys, "standin".toCharArray());
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(kmf.getKeyManagers(), null, null);
            return tls;
        } catch (GeneralSecurityException e) {
            throw new IOException("key store " + KEY_STORE, e);
        }
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    public int pushPort() {
        return pushTls.port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try {
            push.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        pushTls.shutdown();
    }

    /** The last code the SMS gateway wrote to the console for this phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (st) {
            return st.smsLog.get(phone);
        }
    }

    /** Does what a line typed on the console does. */
    public void command(String consoleLine) {
        synchronized (st) {
            System.out.println(st.command(consoleLine));
        }
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080,
                args.length > 1 ? Integer.parseInt(args[1]) : 20079, args.length > 2 ? args[2] : DEFAULT_SEED);
        System.out.println("backend  https://127.0.0.1:" + s.httpPort() + "\npush     wss://127.0.0.1:" + s.pushPort() + Push.PATH);
        synchronized (s.st) {
            for (State.Master m : s.st.masters) {
                System.out.println("account  " + m.phone + " / " + m.password + (s.st.scale(m) == 1 ? "  (verified)" : "  (not verified)"));
            }
            System.out.println(s.st.command("help"));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (!line.isBlank()) {
                s.command(line);
            }
        }
        // stdin closed: the servers go on until the process is stopped
    }

    // ---- HTTP ----

    /** One request: method, path, the parameters of query, form or JSON object body, a JSON body, uploaded files. */
    static final class Req {
        String method, path, host, token;
        final Map<String, String> p = new HashMap<>();
        JsonElement json;
        final List<String[]> fileNames = new ArrayList<>();
        final List<byte[]> fileData = new ArrayList<>();

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k, String msg) {
            String v = get(k);
            if (v.isEmpty()) {
                throw new State.Fail(msg);
            }
            return v;
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = parse(ex);
            if (r.path.startsWith("/files/") && r.method.equals("GET")) {
                State.FileRec f;
                synchronized (st) {
                    f = st.file(r.path.substring(7).replaceFirst("\\..*", ""));
                }
                if (f == null) {
                    throw new State.Fail(404, "文件不存在");
                }
                String type = URLConnection.guessContentTypeFromName(r.path);
                type = type == null ? "application/octet-stream" : type.startsWith("text/") ? type + "; charset=utf-8" : type;
                reply(ex, 200, type, f.data);
                return;
            }
            Object answer;
            synchronized (st) {
                answer = Api.handle(st, r);
            }
            reply(ex, 200, answer);
        } catch (State.Fail f) {
            reply(ex, f.http, f.http == 200 ? State.map("code", 1, "msg", f.getMessage())
                    : State.map("code", f.http, "message", f.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, State.map("code", 500, "message", "服务器内部错误：" + e));
        } finally {
            ex.close();
        }
    }

    private Req parse(HttpExchange ex) throws IOException {
        Req r = new Req();
        r.method = ex.getRequestMethod();
        r.path = ex.getRequestURI().getPath();
        String host = ex.getRequestHeaders().getFirst("Host");
        r.host = host == null ? "127.0.0.1:" + httpPort() : host;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        r.token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        form(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
            form(new String(body, StandardCharsets.UTF_8), r.p);
        } else if (type.toLowerCase().startsWith("multipart/form-data")) {
            multipart(body, type.replaceFirst(".*boundary=\"?([^\";]+).*", "$1"), r);
        } else if (body.length > 0) {
            try {
                r.json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                throw new State.Fail(400, "请求体不是JSON");
            }
            if (r.json.isJsonObject()) {
                r.json.getAsJsonObject().entrySet().forEach(e -> r.p.put(e.getKey(), e.getValue().isJsonNull() ? ""
                        : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
        }
        return r;
    }

    private static void form(String raw, Map<String, String> into) {
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
    }

    private static final Pattern NAME = Pattern.compile("(?<!file)name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");

    /** Splits a multipart body at its boundary: file parts go to the request's files, others to its parameters. */
    private static void multipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1), d = "--" + boundary;
        int i = s.indexOf(d);
        while (i >= 0 && !s.startsWith("--", i + d.length())) {
            int start = s.indexOf("\r\n", i) + 2, next = s.indexOf("\r\n" + d, start);
            int split = s.indexOf("\r\n\r\n", start);
            if (next < 0 || split < 0 || split > next) {
                break;
            }
            String head = new String(s.substring(start, split).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, split + 4, next);
            Matcher name = NAME.matcher(head), file = FILE.matcher(head);
            if (file.find()) {
                r.fileNames.add(new String[]{name.find() ? name.group(1) : "", file.group(1)});
                r.fileData.add(data);
            } else if (name.find()) {
                r.p.put(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
            i = next + 2;
        }
    }

    private static void reply(HttpExchange ex, int status, Object answer) throws IOException {
        reply(ex, status, "application/json; charset=utf-8", State.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        ex.getResponseBody().write(data);
    }
}
