package stoneserver;

// Stand-in for Aliyun OSS (part of the local replacement server in stubs/server): the app uploads
// pictures and videos with the OSS SDK (bucket "storagefile", keys "upload/cache/<yyyy-MM>/<name>")
// to the endpoint of the system property scb.oss, which points here. PutObject stores the bytes
// under the key without its "upload/" prefix (so GET /upload/cache/… serves them as well) once the
// Authorization header names an AccessKeyId issued by getStsTokenByOSS; GetObject serves them back.
// Both the path style (/storagefile/<key>) and the custom-domain style (/<key>) are answered.

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class OssApi {

    static final String BUCKET = "storagefile";

    static void register(StubServer s) {
        s.raw("/" + BUCKET + "/", ex -> object(s, ex, ex.getRequestURI().getPath().substring(BUCKET.length() + 2)));
        s.raw("/upload/cache/", ex -> object(s, ex, ex.getRequestURI().getPath().substring(1)));
    }

    static void object(StubServer s, HttpExchange ex, String key) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String stored = key.startsWith("upload/") ? key.substring("upload/".length()) : key;
        String id = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        ex.getResponseHeaders().set("x-oss-request-id", id);
        String method = ex.getRequestMethod();
        if (method.equals("PUT")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String ak = auth == null || !auth.startsWith("OSS ") || !auth.contains(":") ? "" : auth.substring(4, auth.lastIndexOf(':'));
            boolean known;
            synchronized (s.db) {
                known = s.db.byId("sts", "AccessKeyId", ak) != null;
            }
            if (!known) {
                error(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.", id);
                return;
            }
            s.db.putFile(stored, body);
            ex.getResponseHeaders().set("ETag", etag(body));
            StubServer.send(ex, 200, "application/xml", new byte[0]);
        } else if (method.equals("GET") || method.equals("HEAD")) {
            byte[] b = s.db.file(stored);
            if (b == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.", id);
                return;
            }
            String type = URLConnection.guessContentTypeFromName(key);
            ex.getResponseHeaders().set("ETag", etag(b));
            StubServer.send(ex, 200, type == null ? "application/octet-stream" : type, method.equals("HEAD") ? new byte[0] : b);
        } else {
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed against this resource.", id);
        }
    }

    static String etag(byte[] b) {
        try {
            return "\"" + String.format("%032X", new java.math.BigInteger(1, java.security.MessageDigest.getInstance("MD5").digest(b))) + "\"";
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void error(HttpExchange ex, int code, String err, String msg, String id) throws IOException {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + err + "</Code><Message>" + msg
                + "</Message><RequestId>" + id + "</RequestId><HostId>" + ex.getRequestHeaders().getFirst("Host") + "</HostId></Error>";
        StubServer.send(ex, code, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }
}
