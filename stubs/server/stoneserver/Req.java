package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// one request as a handler sees it — form fields (urlencoded or multipart text parts), query
// string fields, uploaded file parts and the raw body.

import java.io.ByteArrayOutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Req {

    /** One uploaded file part of a multipart body. */
    public static class Part {
        public final String name, filename, contentType;
        public final byte[] bytes;

        Part(String name, String filename, String contentType, byte[] bytes) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method, path, remote;
    public final byte[] body;
    public final StubServer server;
    final Map<String, String> params = new LinkedHashMap<>();
    final Map<String, Part> files = new LinkedHashMap<>();

    Req(StubServer server, String method, String path, String remote, String query, String contentType, byte[] body) {
        this.server = server;
        this.remote = remote;
        this.method = method;
        this.path = path;
        this.body = body;
        form(query);
        String ct = contentType == null ? "" : contentType.toLowerCase();
        if (ct.startsWith("multipart/")) {
            multipart(contentType);
        } else if (body.length > 0 && (ct.isEmpty() || ct.startsWith("application/x-www-form-urlencoded"))) {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    /** The field's value, "" when it wasn't sent. */
    public String p(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The field as an int, or def when missing or not a number. */
    public int i(String name, int def) {
        try {
            return Integer.parseInt(p(name).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** All fields in the order sent (e.g. to collect picList[0].pic, picList[1].pic …). */
    public Map<String, String> params() {
        return params;
    }

    /** The file part of that name, or null. */
    public Part file(String name) {
        return files.get(name);
    }

    public Map<String, Part> files() {
        return files;
    }

    private void form(String s) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(String contentType) {
        String boundary = null;
        for (String piece : contentType.split(";")) {
            piece = piece.trim();
            if (piece.toLowerCase().startsWith("boundary=")) {
                boundary = unquote(piece.substring(9));
            }
        }
        if (boundary == null) {
            return;
        }
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;                                   // closing delimiter
            }
            start = skipLineEnd(start);
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int end = next;                              // strip the line break before the delimiter
            if (end > start && body[end - 1] == '\n') {
                end--;
            }
            if (end > start && body[end - 1] == '\r') {
                end--;
            }
            part(start, end);
            pos = next;
        }
    }

    private void part(int start, int end) {
        int h = start, contentStart = -1;
        String name = null, filename = null, type = null;
        while (h < end) {
            int eol = h;
            while (eol < end && body[eol] != '\n') {
                eol++;
            }
            String line = new String(body, h, eol - h, StandardCharsets.UTF_8).replace("\r", "");
            h = Math.min(eol + 1, end);
            if (line.isEmpty()) {
                contentStart = h;
                break;
            }
            int colon = line.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String hn = line.substring(0, colon).trim().toLowerCase();
            String hv = line.substring(colon + 1).trim();
            if (hn.equals("content-type")) {
                type = hv;
            } else if (hn.equals("content-disposition")) {
                for (String a : hv.split(";")) {
                    a = a.trim();
                    if (a.startsWith("name=")) {
                        name = unquote(a.substring(5));
                    } else if (a.startsWith("filename=")) {
                        filename = unquote(a.substring(9));
                    }
                }
            }
        }
        if (name == null || contentStart < 0) {
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(body, contentStart, end - contentStart);
        if (filename != null) {
            files.put(name, new Part(name, filename, type, out.toByteArray()));
        } else {
            params.put(name, new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private int skipLineEnd(int i) {
        if (i < body.length && body[i] == '\r') {
            i++;
        }
        if (i < body.length && body[i] == '\n') {
            i++;
        }
        return i;
    }

    private static String unquote(String s) {
        s = s.trim();
        return s.length() >= 2 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
