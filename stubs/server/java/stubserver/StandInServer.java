package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the app's servers, which can't be had: the API host (ApiClient), the portal host
 * (ParseApiClient, CellfishAPIClient, MyAccountAPIClient), the notification host (BPortailAPIClient),
 * the Parse server (/parse/) and the Cellpass billing API (/cellpass/). Their paths don't collide,
 * so one server on 127.0.0.1 serves them all. Answers are computed from the request, the data file
 * (default stubs/server/data.json, or system property portail.server.data) and what earlier
 * requests stored (events, customers, credits, notification choices, Parse installations,
 * Cellpass transactions).
 * Strings "{base}" in the data become this server's base URL. Cellpass is a billing service: it
 * answers "not paid" unless a test's own call to {@link #setCellpassPaidForTest} says otherwise.
 * Credits are only given by a test's own call to {@link #giveCredits}.
 */
public final class StandInServer {

    /**
     * System property naming the data file; start(int) and main fall back to DEFAULT_DATA, a
     * relative path resolved against the working directory.
     */
    public static final String DATA_PROPERTY = "portail.server.data";
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    /**
     * Path prefix of the API methods; route matches what follows it exactly against the method
     * names.
     */
    private static final String SERVICE = "/Services/Rest/server/service/";
    private static final String JSON_TYPE = "application/json; charset=UTF-8";
    /**
     * Allowed clock difference for the ts parameter of the billing paths: 300 seconds either side
     * of this server's clock.
     */
    private static final long CELLPASS_TS_TOLERANCE_S = 5 * 60;
    /**
     * Also sets the order in which products are indexed and the order of the group keys in a
     * productList answer.
     */
    private static final String[] PRODUCT_GROUPS = {"ringtones", "wallpapers", "applications"};
    /**
     * Example: /App/x/category/fr/y answers byLocale("category", "fr"); the second group names the
     * data section and the third the locale.
     */
    private static final Pattern APP_PATH = Pattern.compile("/App/([^/]+)/(contact|category|notification)/([^/]+)/([^/]+)");
    /**
     * Example: /Translate/a/en answers the "translate" section for locale "en".
     */
    private static final Pattern TRANSLATE_PATH = Pattern.compile("/Translate/([^/]+)/([^/]+)");
    /**
     * Greedy, so the split is at the last underscore: "cover_big_300" gives name "cover_big" and
     * size "300".
     */
    private static final Pattern SIZED_NAME = Pattern.compile("(.*)_([^_]*)");

    /**
     * Inner server on an ephemeral loopback port; only relay connects to it.
     */
    private final HttpServer server;
    /**
     * The public port. baseUrl uses this port, so every URL this server hands out goes through
     * relay.
     */
    private final ServerSocket front;
    /**
     * Runs the inner server's handlers, the accept loop, each relay and each relay's request pipe.
     */
    private final ExecutorService executor;
    private final String baseUrl;
    /**
     * Parsed once in the constructor; handlers only read it.
     */
    private final Map<String, Object> data;

    // product skui -> group name ("ringtones", "wallpapers", "applications") and item
    private final Map<String, String> groupBySkui = new HashMap<>();
    /**
     * A LinkedHashMap, so search results come out in the order of the data file.
     */
    private final Map<String, Map<String, Object>> itemBySkui = new LinkedHashMap<>();

    // what requests stored; guarded by "this"
    private int counter;
    /**
     * Each entry is the event's form fields plus the "id" the answer returned.
     */
    private final List<Map<String, String>> events = new ArrayList<>();
    /**
     * User key to a record {id, credits}; the id is given on first use and counts up from 1.
     */
    private final Map<String, Map<String, Object>> creditsByUser = new HashMap<>();
    private final Map<String, Object> customers = new HashMap<>();
    /**
     * Keyed by token + "\n" + notif, with an empty token when none was sent; notifLocales uses the
     * same key.
     */
    private final Map<String, String> notifValues = new HashMap<>();
    private final Map<String, String> notifLocales = new HashMap<>();
    private final Map<String, Map<String, Object>> installations = new HashMap<>();
    /**
     * Transaction id to {offer_id, url_ok}, as sent by the init command.
     */
    private final Map<String, String[]> cellpassTransactions = new HashMap<>();
    private boolean cellpassPaidForTest;

    private StandInServer(int port, Path dataFile) throws IOException {
        // The data is parsed before any socket is opened, so a bad data file fails without binding
        // a port.
        data = asMap(Json.parse(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)));
        Map<String, Object> products = asMap(data.get("products"));
        for (String group : PRODUCT_GROUPS) {
            for (Object item : asList(products.get(group))) {
                String skui = (String) asMap(item).get("skui");
                groupBySkui.put(skui, group);
                itemBySkui.put(skui, asMap(item));
            }
        }
        // Loopback only, with a backlog of 50; port 0 lets the system pick a free port.
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        // A cached pool grows as needed, and each open connection holds two of its threads (relay
        // plus the request pipe). Daemon threads do not keep the JVM alive by themselves.
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        // Port 0 gives an ephemeral port, and a backlog of 0 the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setExecutor(executor);
        // One context for "/", so every path reaches handle and route does all the dispatching.
        server.createContext("/", this::handle);
        baseUrl = "http://127.0.0.1:" + front.getLocalPort();
    }

    /** Starts on 127.0.0.1 (port 0 = any free port) with the data file of {@link #DATA_PROPERTY}. */
    public static StandInServer start(int port) throws IOException {
        return start(port, Paths.get(System.getProperty(DATA_PROPERTY, DEFAULT_DATA)));
    }

    public static StandInServer start(int port, Path dataFile) throws IOException {
        StandInServer s = new StandInServer(port, dataFile);
        // The inner server starts before the accept loop, so the first relayed connection has
        // something to connect to.
        s.server.start();
        // The accept loop runs on a pool thread, so start returns at once.
        s.executor.execute(s::acceptLoop);
        return s;
    }

    public int getPort() {
        return front.getLocalPort();
    }

    /** {@code http://127.0.0.1:PORT}, no trailing slash. */
    public String getBaseUrl() {
        return baseUrl;
    }

    public void stop() {
        try {
            // Closing the front makes the blocked accept throw, and acceptLoop then sees isClosed
            // and ends without printing.
            front.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        server.stop(0);
        executor.shutdownNow();
    }

    /** Adds n credits to the user's record, making the user premium (record id != 0). */
    public synchronized void giveCredits(String userKey, int n) {
        Map<String, Object> record = creditsByUser.get(userKey);
        if (record == null) {
            record = new LinkedHashMap<>();
            // The id is size + 1 at creation, so the first user gets 1 and the second 2; it is
            // never 0.
            record.put("id", (long) creditsByUser.size() + 1);
            record.put("credits", 0L);
            creditsByUser.put(userKey, record);
        }
        // n is added as given: two calls of giveCredits("u", 3) leave 6, and a negative n takes
        // credits away.
        record.put("credits", ((Number) record.get("credits")).longValue() + n);
    }

    /** Test hook: true makes Cellpass end commands answer paid for the offer of their init; false, not paid. */
    public synchronized void setCellpassPaidForTest(boolean paid) {
        cellpassPaidForTest = paid;
    }

    /** The value last sent to /json/notif for (token, notif); token null = sent without token. */
    public synchronized String getNotifValue(String token, String notif) {
        // null when nothing was stored for this pair, and also when the stored request had no
        // value parameter.
        return notifValues.get((token == null ? "" : token) + "\n" + notif);
    }

    /** The locale last sent to /json/notif with (token, notif). */
    public synchronized String getNotifLocale(String token, String notif) {
        return notifLocales.get((token == null ? "" : token) + "\n" + notif);
    }

    /** java -cp target/classes stubserver.StandInServer [port [data file]] */
    public static void main(String[] args) throws IOException {
        // Defaults to 8080, and a port that is not a number throws NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : System.getProperty(DATA_PROPERTY, DEFAULT_DATA));
        StandInServer s = start(port, dataFile);
        System.out.println("Stand-in server on " + s.getBaseUrl() + " with " + dataFile);
    }

    // ------------------------------------------------------------------ front socket

    /*
     * The app's HTTP client (OkHttp 2) sends a cover URL's "%s" as it is, and the JDK server
     * rejects such a request line before any handler runs (400). So the public port is a small
     * front: per connection it reads the request head, %-encodes what java.net.URI would reject in
     * the request target (a '%' not followed by two hex digits becomes "%25"), asks for
     * "Connection: close" (one request per connection), adds X-Forwarded-For, and pipes the
     * bytes to and from the JDK server on an inner loopback port.
     */

    private void acceptLoop() {
        // Ends once stop has closed the front socket.
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                // Each connection gets its own pool thread, so a slow client does not hold up
                // accept.
                executor.execute(() -> relay(client));
            } catch (IOException | RejectedExecutionException e) {
                // After close, or after the pool is shut down, the exception is the expected way
                // out, so only earlier failures are printed.
                if (!front.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void relay(Socket client) {
        // Try-with-resources closes both sockets when the response pipe ends, which in turn makes
        // the request pipe's read fail and stop.
        try (Socket c = client; Socket inner = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort())) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String head = readHead(in);
            // The client closed before a full head arrived, so nothing is forwarded.
            if (head == null) {
                return;
            }
            String[] lines = head.split("\r\n");
            // Method, target and version; a request line with fewer parts is forwarded unchanged.
            String[] requestLine = lines[0].split(" ", 3);
            if (requestLine.length == 3) {
                requestLine[1] = fixTarget(requestLine[1]);
            }
            StringBuilder out = new StringBuilder(String.join(" ", requestLine)).append("\r\n");
            for (int i = 1; i < lines.length; i++) {
                // A header line without ':' gets the name "" and is kept.
                String name = lines[i].contains(":") ? lines[i].substring(0, lines[i].indexOf(':')).trim() : "";
                // Only the first head is rewritten and the rest of the connection is piped raw, so
                // the client's Connection header is dropped and "close" forced to keep a second
                // request's target from bypassing fixTarget. The client's X-Forwarded-For is
                // dropped so the one added below is the only one.
                if (!name.equalsIgnoreCase("Connection") && !name.equalsIgnoreCase("X-Forwarded-For")) {
                    out.append(lines[i]).append("\r\n");
                }
            }
            out.append("Connection: close\r\n");
            // The client's address as the front sees it; /myip.json reports this, since the inner
            // server only ever sees the relay's loopback connection.
            out.append("X-Forwarded-For: ").append(c.getInetAddress().getHostAddress()).append("\r\n\r\n");
            OutputStream toInner = inner.getOutputStream();
            // ISO-8859-1 maps each byte to one char and back, so apart from the rewrite the head's
            // bytes pass through unchanged.
            toInner.write(out.toString().getBytes(StandardCharsets.ISO_8859_1));
            toInner.flush();
            // Copies from the same buffered stream, because it may already hold body bytes read
            // ahead with the head; the request is copied on another thread while this one copies
            // the response back.
            executor.execute(() -> pipe(in, toInner));
            pipe(inner.getInputStream(), c.getOutputStream());
        } catch (IOException | RejectedExecutionException e) {
            // the client or the server went away: nothing to answer
        }
    }

    /** The request head up to the empty line (without it), or null at end of stream. */
    private static String readHead(InputStream in) throws IOException {
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        // Holds the last four bytes read, one per byte of the int; shifting discards older bytes,
        // and read returns 0 to 255, so no sign bits interfere.
        int last4 = 0;
        int b;
        while ((b = in.read()) >= 0) {
            head.write(b);
            last4 = (last4 << 8) | b;
            if (last4 == 0x0d0a0d0a) { // CR LF CR LF
                byte[] h = head.toByteArray();
                // Drops the four terminator bytes, so split yields the request line and header
                // lines with no empty line at the end.
                return new String(h, 0, h.length - 4, StandardCharsets.ISO_8859_1);
            }
            // The head is capped at 64 KiB; the IOException ends relay without an answer.
            if (head.size() > 65536) {
                throw new IOException("request head too long");
            }
        }
        // End of stream before the blank line, including a connection closed at once.
        return null;
    }

    /** %-encodes what java.net.URI rejects in a request target; valid escapes stay as sent. */
    static String fixTarget(String target) {
        // Each char is one byte here because the head was read as ISO-8859-1, so c & 0xff is exact
        // and UTF-8 bytes are escaped one by one. Example: /img/cover_%s.png becomes
        // /img/cover_%25s.png, /a%20b stays as it is, and a space becomes %20.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < target.length(); i++) {
            char c = target.charAt(i);
            if (c == '%') {
                // A valid escape needs two hex digits after the '%': "/a%41" keeps "%41", while a
                // '%' near the end without them becomes "%25".
                boolean escape = i + 2 < target.length() && isHex(target.charAt(i + 1)) && isHex(target.charAt(i + 2));
                sb.append(escape ? "%" : "%25");
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || "-._~!$&'()*+,;=:@/?".indexOf(c) >= 0) {
                sb.append(c);
            } else {
                sb.append(String.format("%%%02X", c & 0xff));
            }
        }
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F');
    }

    /**
     * Flushes after each read so that answers stream through. Stops at end of stream, or on the
     * IOException raised when either side closes, and leaves the streams to relay's
     * try-with-resources.
     */
    private static void pipe(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            // The Request constructor already parses the query; a bad number in intParam or bad
            // JSON in a body surfaces as IllegalArgumentException, which the first catch turns
            // into 400. That catch has to come before RuntimeException, its superclass.
            Request req = new Request(ex);
            route(req);
        } catch (IllegalArgumentException e) {
            sendJson(ex, 400, error(e.getMessage()));
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, error(String.valueOf(e)));
        } finally {
            // In finally, so the exchange is ended even when sending the answer failed.
            ex.close();
        }
    }

    private void route(Request req) throws IOException {
        // Decoded by getPath, so "%25s" sent through the front arrives here as "%s".
        String path = req.path;
        if (path.startsWith(SERVICE)) {
            String method = path.substring(SERVICE.length());
            // Exact names only; an unknown method falls through to the 404 at the end of route.
            switch (method) {
                case "Oauth/method/getToken": getToken(req); return;
                case "Stats/method/generateVisitToken": generateVisitToken(req); return;
                case "Stats/method/addEvent": addEvent(req); return;
                case "Products/method/getbyselectionname": getBySelectionName(req); return;
                case "Products/method/getbyskui": getBySkui(req); return;
                case "Searches/method/search": search(req); return;
                case "Customer/method/getcredits": getCredits(req); return;
                case "Delivery/method/getdeliveryurlbysku": getDeliveryUrl(req); return;
                case "Offers/method/getsiteoffers": sendJson(req, 200, data.get("offers")); return;
                // Without a locale parameter the "default" entry is sent.
                case "Json/method/getselections": sendJson(req, 200, byLocale("selections", req.param("locale"))); return;
                case "Json/method/customer": customer(req); return;
                default: break;
            }
        } else if (path.equals("/myip.json")) {
            // Set by relay; a request sent straight to the inner port has no such header and falls
            // back to the socket's address.
            String caller = req.ex.getRequestHeaders().getFirst("X-Forwarded-For");
            sendJson(req, 200, caller != null ? caller : req.ex.getRemoteAddress().getAddress().getHostAddress());
            return;
        } else if (path.startsWith("/App/")) {
            Matcher m = APP_PATH.matcher(path);
            if (m.matches()) {
                sendJson(req, 200, byLocale(m.group(2), m.group(3)));
                return;
            }
        } else if (path.startsWith("/Translate/")) {
            Matcher m = TRANSLATE_PATH.matcher(path);
            if (m.matches()) {
                sendJson(req, 200, byLocale("translate", m.group(2)));
                return;
            }
        } else if (path.equals("/json/notif")) {
            notif(req);
            return;
        } else if (path.equals("/json/user")) {
            sendJson(req, 200, bcuIdentity(req.param("userkey")));
            return;
        } else if (path.startsWith("/parse/classes/_Installation")) {
            installation(req, path.substring("/parse/classes/_Installation".length()));
            return;
        } else if (path.equals("/cellpass/page")) {
            cellpassPage(req);
            return;
        } else if (path.startsWith("/cellpass/")) {
            cellpass(req);
            return;
        } else if (path.startsWith("/files/")) {
            file(req, path.substring("/files/".length()));
            return;
        }
        sendJson(req, 404, error("not found: " + path));
    }

    // ------------------------------------------------------------------ ApiClient

    private synchronized String newId(String prefix) {
        // The counter, shared by every prefix, keeps ids unique within a run: the first call gives
        // "tok1-" and 12 random hex digits, the next "visit2-" and so on.
        counter++;
        return prefix + counter + "-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    private void getToken(Request req) throws IOException {
        sendJson(req, 200, newId("tok"));
    }

    private void generateVisitToken(Request req) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("visitToken", newId("visit"));
        sendJson(req, 200, answer);
    }

    private void addEvent(Request req) throws IOException {
        // Any other method gets 405 and nothing is stored.
        if (!req.isMethod("POST")) {
            sendJson(req, 405, error("POST expected"));
            return;
        }
        String id = newId("event");
        synchronized (this) {
            // A copy, so the stored event does not share the Request's map; the "id" put next
            // replaces any "id" field that was sent.
            Map<String, String> event = new LinkedHashMap<>(req.form());
            event.put("id", id);
            events.add(event);
        }
        sendJson(req, 200, id);
    }

    private void getBySelectionName(Request req) throws IOException {
        // An unknown selection reads as an empty list and answers totalRecords 0; a
        // "selectionItems" that is not an object gives 400.
        List<Object> skuis = asList(asMap(data.get("selectionItems")).get(req.param("selectionName")));
        // pageIndex is used as an item offset, not a page number: pageIndex=10 and resultPerPage=5
        // give the items at indices 10 to 14. Negative values count as 0.
        int offset = Math.max(0, req.intParam("pageIndex", 0));
        int count = Math.max(0, req.intParam("resultPerPage", skuis.size()));
        List<Map<String, Object>> slice = new ArrayList<>();
        // The long cast keeps offset + count from overflowing int, for example with offset 1 and a
        // count of Integer.MAX_VALUE.
        for (int i = offset; i < skuis.size() && i < (long) offset + count; i++) {
            Map<String, Object> item = itemBySkui.get(skuis.get(i));
            // A skui with no product is skipped, so recordsReturned can be lower than the page
            // size while totalRecords still counts it.
            if (item != null) {
                slice.add(item);
            }
        }
        sendJson(req, 200, productList(slice, skuis.size()));
    }

    private void getBySkui(Request req) throws IOException {
        Map<String, Object> item = itemBySkui.get(req.param("skui"));
        if (item == null) {
            sendJson(req, 404, error("unknown skui"));
        } else {
            sendJson(req, 200, item);
        }
    }

    private void search(Request req) throws IOException {
        String q = req.param("q");
        if (q == null) {
            sendJson(req, 400, error("q missing"));
            return;
        }
        // q is a JSON object such as {"all":"Rock"}, which searches for "rock". With no "all" the
        // text is "", which matches every item that has a non-null name, auteur or description.
        // Invalid JSON, or JSON that is not an object, gives 400.
        Object all = asMap(Json.parse(q)).get("all");
        String text = all == null ? "" : all.toString().toLowerCase(Locale.ROOT);
        String type = req.param("productType");
        // An unknown productType maps to null, and no group equals null, so such a search finds
        // nothing.
        String onlyGroup = type == null ? null : groupOfType(type);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : itemBySkui.entrySet()) {
            if (type != null && !groupBySkui.get(e.getKey()).equals(onlyGroup)) {
                continue;
            }
            Map<String, Object> item = e.getValue();
            if (contains(item.get("name"), text) || contains(item.get("auteur"), text)
                    || contains(item.get("description"), text)) {
                found.add(item);
            }
        }
        sendJson(req, 200, productList(found, found.size()));
    }

    private static boolean contains(Object field, String lowerText) {
        return field != null && field.toString().toLowerCase(Locale.ROOT).contains(lowerText);
    }

    /** ProductType api string -> ProductList key; null for types without products. */
    private static String groupOfType(String type) {
        switch (type) {
            case "ringtone": return "ringtones";
            case "image": return "wallpapers";
            case "game": return "applications";
            default: return null;
        }
    }

    /**
     * Sorts the items into the three group lists, in PRODUCT_GROUPS order and keeping their input
     * order within each group. Example: two ringtones and one game give ringtones [2 items],
     * wallpapers [], applications [1 item].
     */
    private Map<String, Object> productList(List<Map<String, Object>> items, int total) {
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("totalRecords", (long) total);
        list.put("recordsReturned", (long) items.size());
        for (String group : PRODUCT_GROUPS) {
            List<Object> ofGroup = new ArrayList<>();
            for (Map<String, Object> item : items) {
                if (group.equals(groupBySkui.get((String) item.get("skui")))) {
                    ofGroup.add(item);
                }
            }
            list.put(group, ofGroup);
        }
        return list;
    }

    private void getCredits(Request req) throws IOException {
        List<Object> records = new ArrayList<>();
        synchronized (this) {
            Map<String, Object> record = creditsByUser.get(req.param("userKey"));
            if (record != null) {
                // Copied under the lock, so the JSON writer never reads a record that another
                // request is changing.
                records.add(new LinkedHashMap<>(record));
            }
        }
        // An unknown user gets an empty list; a known one gets a list of one record.
        sendJson(req, 200, records);
    }

    private void getDeliveryUrl(Request req) throws IOException {
        String skui = req.param("skui");
        Map<String, Object> item = itemBySkui.get(skui);
        String url = (String) asMap(data.get("delivery")).get(skui);
        // Needs both the product and a delivery URL in the data; either one missing gives 404.
        if (item == null || url == null) {
            sendJson(req, 404, error("unknown skui"));
            return;
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("deliveryUrl", url);
        // Only a Boolean true counts as free; a missing flag or the string "true" is treated as
        // paid.
        if (Boolean.TRUE.equals(item.get("isFree"))) {
            answer.put("creditChange", 0L);
        } else {
            // The check and the decrement share one lock, so two deliveries at once cannot both
            // spend the last credit. Example: with 2 credits the first call leaves 1 and answers
            // creditChange -1 with creditLeft [{id, credits: 1}], the second leaves 0, and the
            // third gets 403 with nothing changed.
            synchronized (this) {
                Map<String, Object> record = creditsByUser.get(req.param("userKey"));
                long credits = record == null ? 0 : ((Number) record.get("credits")).longValue();
                if (credits <= 0) {
                    sendJson(req, 403, error("no credits"));
                    return;
                }
                record.put("credits", credits - 1);
                answer.put("creditChange", -1L);
                answer.put("creditLeft", Collections.singletonList(new LinkedHashMap<>(record)));
            }
        }
        sendJson(req, 200, answer);
    }

    // ------------------------------------------------------------------ customer, notif, user

    private void customer(Request req) throws IOException {
        String client = req.param("client");
        if (req.isMethod("POST")) {
            // The body is parsed before client is checked, so bad JSON gives 400 from handle. A
            // later POST for the same client replaces the stored account.
            Object account = Json.parse(req.body());
            if (client == null || !(account instanceof Map)) {
                sendJson(req, 400, error("client and a JSON object body expected"));
                return;
            }
            synchronized (this) {
                customers.put(client, account);
            }
            sendJson(req, 200, status("OK"));
        } else {
            // Every method other than POST reads; an unknown client gets "myAccount": null.
            Map<String, Object> answer = status("OK");
            synchronized (this) {
                answer.put("myAccount", client == null ? null : customers.get(client));
            }
            sendJson(req, 200, answer);
        }
    }

    private void notif(Request req) throws IOException {
        String token = req.param("token");
        String notif = req.param("notif");
        // Without notif nothing is stored, but the answer is still OK.
        if (notif != null) {
            synchronized (this) {
                notifValues.put((token == null ? "" : token) + "\n" + notif, req.param("value"));
                notifLocales.put((token == null ? "" : token) + "\n" + notif, req.param("locale"));
            }
        }
        sendJson(req, 200, status("OK"));
    }

    /** Stable per user key: the same key always gives the same identity. */
    private static String bcuIdentity(String userKey) {
        try {
            // String.valueOf makes a missing userkey hash "null", so it too maps to one fixed
            // identity. The first 8 digest bytes give 16 hex digits, and %02x prints a negative
            // byte as its two-digit unsigned form, so the result is always "bcu" plus 16
            // characters.
            byte[] digest = MessageDigest.getInstance("SHA-1")
                    .digest(String.valueOf(userKey).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("bcu");
            for (int i = 0; i < 8; i++) {
                sb.append(String.format("%02x", digest[i]));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ Parse

    private void installation(Request req, String rest) throws IOException {
        // Taken once per request and used as createdAt or updatedAt.
        String now = isoNow();
        if (rest.isEmpty() && req.isMethod("POST")) {
            Map<String, Object> object = asMap(Json.parse(req.body()));
            // 10 random hex digits taken from a UUID.
            String id = UUID.randomUUID().toString().replace("-", "").substring(0, 10);
            synchronized (this) {
                // A copy of the posted object is stored.
                installations.put(id, new LinkedHashMap<>(object));
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("objectId", id);
            answer.put("createdAt", now);
            sendJson(req, 201, answer);
        } else if (rest.startsWith("/") && req.isMethod("PUT")) {
            String id = rest.substring(1);
            Map<String, Object> changes = asMap(Json.parse(req.body()));
            synchronized (this) {
                Map<String, Object> object = installations.get(id);
                if (object == null) {
                    Map<String, Object> answer = new LinkedHashMap<>();
                    // An unknown id answers 404 with code 101.
                    answer.put("code", 101L);
                    answer.put("error", "object not found for update");
                    sendJson(req, 404, answer);
                    return;
                }
                // A shallow merge: each key in the PUT replaces the stored one, and keys not sent
                // stay as they were.
                object.putAll(changes);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("updatedAt", now);
            sendJson(req, 200, answer);
        } else {
            // For example a GET on the collection, or a POST with an id.
            sendJson(req, 405, error("POST classes/_Installation or PUT classes/_Installation/<id>"));
        }
    }

    private static String isoNow() {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe and handlers
        // run on several threads.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    // ------------------------------------------------------------------ Cellpass (answers "not paid")

    private void cellpass(Request req) throws IOException {
        // Seconds, to compare with ts.
        long now = System.currentTimeMillis() / 1000;
        String ts = req.param("ts");
        if (ts != null) {
            long t;
            try {
                t = Long.parseLong(ts);
            } catch (NumberFormatException e) {
                t = Long.MIN_VALUE;
            }
            // The marker test comes first, which also keeps Math.abs(now - Long.MIN_VALUE), an
            // overflow, from being reached. Example: with now 1000, ts 1200 passes (200 ≤ 300),
            // while ts 1400 answers error with errorTs 1000, this server's time. A request without
            // ts skips the check.
            if (t == Long.MIN_VALUE || Math.abs(now - t) > CELLPASS_TS_TOLERANCE_S) {
                Map<String, Object> answer = status("error");
                answer.put("errorTs", now);
                sendJson(req, 200, answer);
                return;
            }
        }
        String transactionId = req.param("transaction_id");
        String offerId = req.param("offer_id");
        // transaction_id takes precedence over offer_id. An unknown id gives error
        // "unknown_transaction"; a known one gives error "not_paid" unless the test hook is set,
        // in which case it gives ok; both known cases carry billingOfferId.
        if (transactionId != null) {
            String[] init;
            boolean paid;
            synchronized (this) {
                // Both read under one lock, so the answer uses one consistent state.
                init = cellpassTransactions.get(transactionId);
                paid = cellpassPaidForTest;
            }
            Map<String, Object> answer = status(init != null && paid ? "ok" : "error");
            if (init == null) {
                answer.put("errorCode", "unknown_transaction");
            } else {
                if (!paid) {
                    answer.put("errorCode", "not_paid");
                }
                answer.put("billingOfferId", init[0]);
            }
            sendJson(req, 200, answer);
        } else if (offerId != null) {
            String id = newId("tr");
            synchronized (this) {
                // Stores the offer and the return URL, which is null when url_ok was not sent; the
                // url in the answer opens cellpassPage for this transaction.
                cellpassTransactions.put(id, new String[] {offerId, req.param("url_ok")});
            }
            Map<String, Object> answer = status("ok");
            answer.put("transactionId", id);
            answer.put("url", baseUrl + "/cellpass/page?transaction=" + id);
            sendJson(req, 200, answer);
        } else {
            Map<String, Object> answer = status("error");
            answer.put("errorCode", "unknown_command");
            sendJson(req, 200, answer);
        }
    }

    private void cellpassPage(Request req) throws IOException {
        String[] init;
        synchronized (this) {
            // A missing transaction parameter looks up "null", which no id made by newId("tr")
            // equals, so the answer is 404.
            init = cellpassTransactions.get(String.valueOf(req.param("transaction")));
        }
        if (init == null) {
            send(req, 404, "text/html; charset=UTF-8", html("Unknown transaction", "").getBytes(StandardCharsets.UTF_8));
            return;
        }
        // A missing url_ok shows as "null". The escaping keeps a quote or '<' in the stored URL
        // inside the href attribute.
        String link = "<a id=\"back\" href=\"" + escapeHtml(String.valueOf(init[1])) + "\">Back to the app</a>";
        send(req, 200, "text/html; charset=UTF-8", html("Operator billing", "<p>Offer " + escapeHtml(init[0])
                + "</p><p>" + link + "</p>").getBytes(StandardCharsets.UTF_8));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
    }

    private static String escapeHtml(String s) {
        // '&' is replaced first so that the entities added by the later replacements are not
        // escaped a second time.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ------------------------------------------------------------------ files

    /**
     * Bytes behind the URLs of the data: {@code .html} from the data's pages, generated
     * {@code .png} (NAME_SIZE.png gives SIZE x SIZE, else 200 x 200; the colour comes from NAME, so
     * the raw "%s" cover form gives the same colour), {@code .wav}, {@code .apk} (a ZIP) and
     * {@code .mp4}.
     */
    private void file(Request req, String name) throws IOException {
        // The last path segment is split at its last dot: "a/c.tar.png" gives stem "c.tar" and ext
        // "png"; a name with no dot has ext "" and gets 404.
        String base = name.substring(name.lastIndexOf('/') + 1);
        int dot = base.lastIndexOf('.');
        String stem = dot < 0 ? base : base.substring(0, dot);
        String ext = dot < 0 ? "" : base.substring(dot + 1);
        switch (ext) {
            case "html": {
                // Pages are keyed by the whole path after /files/, not just the last segment.
                Object page = asMap(data.get("pages")).get(name);
                if (page == null) {
                    break;
                }
                send(req, 200, "text/html; charset=UTF-8", withBase(page.toString()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "png": {
                int size = 200;
                String key = stem;
                Matcher m = SIZED_NAME.matcher(stem);
                if (m.matches()) {
                    key = m.group(1);
                    try {
                        // The size is kept between 1 and 2048: "x_5000" gives 2048 and "x_0" gives
                        // 1. A suffix that is not a number keeps 200, but the key still loses it:
                        // "cover_%s" and "cover_300" both get key "cover", so they share a colour,
                        // and "my_icon" gets key "my".
                        size = Math.min(2048, Math.max(1, Integer.parseInt(m.group(2))));
                    } catch (NumberFormatException ignored) {
                        // raw "%s" size: default size
                    }
                }
                // Hashes the directory plus the key. The mask clears bit 6 of each channel and the
                // OR sets it again, so each channel lies between 0x40 and 0xFF and no colour comes
                // out near black.
                int rgb = 0x404040 | ((name.substring(0, name.length() - base.length()) + key).hashCode() & 0xbfbfbf);
                send(req, 200, "image/png", Media.png(size, size, rgb));
                return;
            }
            case "wav":
                // The remainder lies between -599 and 599, so the tone is between 300 and 899 Hz.
                send(req, 200, "audio/wav", Media.wav(300 + Math.abs(stem.hashCode() % 600)));
                return;
            case "apk":
                // The ZIP holds a README.txt whose text is the stem.
                send(req, 200, "application/vnd.android.package-archive", Media.zip("README.txt", stem + "\n"));
                return;
            case "mp4":
                send(req, 200, "video/mp4", Media.mp4());
                return;
            default:
                break;
        }
        sendJson(req, 404, error("no such file: " + name));
    }

    // ------------------------------------------------------------------ helpers

    /** data[section][locale], else data[section]["default"]. */
    private Object byLocale(String section, String locale) {
        // A missing section reads as empty, so the answer is then null, written as JSON null.
        Map<String, Object> perLocale = asMap(data.get(section));
        Object value = locale == null ? null : perLocale.get(locale);
        return value != null ? value : perLocale.get("default");
    }

    private static Map<String, Object> status(String status) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("status", status);
        return map;
    }

    private static Map<String, Object> error(String message) {
        Map<String, Object> map = status("error");
        map.put("error", message);
        return map;
    }

    /**
     * Applied to every JSON answer and to data pages, but not to generated media.
     */
    private String withBase(String text) {
        return text.replace("{base}", baseUrl);
    }

    private void sendJson(Request req, int code, Object value) throws IOException {
        sendJson(req.ex, code, value);
    }

    private void sendJson(HttpExchange ex, int code, Object value) throws IOException {
        // {base} is replaced in the written text; baseUrl has no quotes or backslashes, so the
        // JSON stays valid.
        send(ex, code, JSON_TYPE, withBase(Json.write(value)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(Request req, int code, String type, byte[] body) throws IOException {
        send(req.ex, code, type, body);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close"); // one request per connection (see relay)
        // A HEAD request gets the headers and the real Content-Length but no body; a length of -1
        // tells HttpServer there is none.
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        // HttpServer reads a length of 0 as a chunked body, so an empty body is sent as -1,
        // meaning no body.
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object o) {
        // null becomes an empty, read-only map, so missing sections read as empty. Anything that
        // is not a map throws IllegalArgumentException, which reaches the client as 400.
        if (o == null) {
            return Collections.emptyMap();
        }
        if (!(o instanceof Map)) {
            throw new IllegalArgumentException("JSON object expected");
        }
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> asList(Object o) {
        // Anything that is not a list, null included, reads as an empty list without an error.
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    /**
     * Path (decoded), query parameters and form body. Parameters: URL-decoded, first of a
     * duplicated key wins, unknown keys are simply never asked for.
     */
    private static final class Request {
        /**
         * One per exchange. The body stream can be read only once, so body() and form() cache
         * their results.
         */
        final HttpExchange ex;
        final String path;
        private final Map<String, String> query;
        private String body;
        private Map<String, String> form;

        Request(HttpExchange ex) {
            this.ex = ex;
            // getPath is decoded, while the query is taken raw and decoded per parameter in
            // parseParams, so an encoded '&' or '=' inside a value does not split it.
            this.path = ex.getRequestURI().getPath();
            this.query = parseParams(ex.getRequestURI().getRawQuery());
        }

        boolean isMethod(String method) {
            return method.equals(ex.getRequestMethod());
        }

        String param(String key) {
            return query.get(key);
        }

        int intParam(String key, int fallback) {
            String value = query.get(key);
            if (value == null) {
                return fallback;
            }
            try {
                // Trimmed, so " 5" reads as 5; a non-number gives 400.
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new IllegalArgumentException(key + " is not a number: " + value);
            }
        }

        String body() throws IOException {
            if (body == null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                try (InputStream in = ex.getRequestBody()) {
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                }
                // Decoded as UTF-8 whatever charset the request declares.
                body = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
            return body;
        }

        /** Form fields of the body, then query parameters not in the body. */
        Map<String, String> form() throws IOException {
            if (form == null) {
                // Body fields win over query parameters: body "a=1" with query "a=2&b=3" gives
                // {a=1, b=3}.
                form = parseParams(body());
                for (Map.Entry<String, String> e : query.entrySet()) {
                    if (!form.containsKey(e.getKey())) {
                        form.put(e.getKey(), e.getValue());
                    }
                }
            }
            return form;
        }

        private static Map<String, String> parseParams(String raw) {
            Map<String, String> params = new LinkedHashMap<>();
            if (raw == null || raw.isEmpty()) {
                return params;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                // A pair without '=', such as "flag", gets the value "". URLDecoder also turns '+'
                // into a space.
                String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                // The first occurrence wins: "a=1&a=2" gives a=1.
                if (!params.containsKey(key)) {
                    params.put(key, value);
                }
            }
            return params;
        }

        private static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                // For example "%zz" makes URLDecoder throw and is kept as "%zz";
                // UnsupportedEncodingException is only there because the signature declares it.
                return s; // not valid %-encoding: keep as sent
            }
        }
    }
}
