package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// the in-memory record store (named tables of fastjson JSONObjects, loaded from seed/*.json),
// uploaded files (starting with the seed's placeholder pictures in seed/upload), and the helpers
// for the back end's answer conventions (state/msg, paging, token).

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Store {

    final Map<String, List<JSONObject>> tables = new LinkedHashMap<>();
    /** Uploaded files by key "<dir>/<name>", served at /upload/<dir>/<name>. */
    final Map<String, byte[]> files = new LinkedHashMap<>();

    /** The seed folder: system property stoneserver.seed, else stubs/server/seed under the working directory. */
    public static File seedDir() {
        return new File(System.getProperty("stoneserver.seed", "stubs/server/seed"));
    }

    /**
     * Appends the tables of every *.json file in dir (each file: {"table":[{record},…],…}) and puts each
     * file under dir/upload (the seed's pictures) into the object store by its path there, e.g.
     * upload/product/s1.png → "product/s1.png", served like an uploaded picture.
     */
    public synchronized void load(File dir) throws IOException {
        File[] list = dir.listFiles((d, n) -> n.endsWith(".json"));
        if (list == null) {
            System.err.println("stoneserver: no seed folder at " + dir.getAbsolutePath());
            return;
        }
        Arrays.sort(list);
        for (File f : list) {
            JSONObject o = JSON.parseObject(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
            for (String t : o.keySet()) {
                JSONArray a = o.getJSONArray(t);
                for (int k = 0; k < a.size(); k++) {
                    table(t).add(a.getJSONObject(k));
                }
            }
        }
        Path up = dir.toPath().resolve("upload");
        if (Files.isDirectory(up)) {
            try (Stream<Path> pics = Files.walk(up)) {
                for (Path p : (Iterable<Path>) pics.filter(Files::isRegularFile)::iterator) {
                    putFile(up.relativize(p).toString().replace(File.separatorChar, '/'), Files.readAllBytes(p));
                }
            }
        }
    }

    /** Back to the seed alone: every record and upload since is dropped (each test starts from it). */
    public synchronized void reset() throws IOException {
        tables.clear();
        files.clear();
        load(seedDir());
    }

    /** The live list of a table (created empty on first use). */
    public synchronized List<JSONObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** The record whose field idKey equals value (compared as strings), or null. */
    public synchronized JSONObject byId(String table, String idKey, Object value) {
        String v = String.valueOf(value);
        for (JSONObject r : table(table)) {
            if (v.equals(r.getString(idKey))) {
                return r;
            }
        }
        return null;
    }

    /** Adds rec; when it has no idKey value, gives it the next int id of the table. Returns rec. */
    public synchronized JSONObject insert(String table, String idKey, JSONObject rec) {
        if (rec.get(idKey) == null || rec.getString(idKey).isEmpty()) {
            rec.put(idKey, nextId(table, idKey));
        }
        table(table).add(rec);
        return rec;
    }

    public synchronized int nextId(String table, String idKey) {
        int max = 0;
        for (JSONObject r : table(table)) {
            Integer i = num(r.getString(idKey));
            if (i != null && i > max) {
                max = i;
            }
        }
        return max + 1;
    }

    /** Removes the records whose idKey equals value; true if one was there. */
    public synchronized boolean remove(String table, String idKey, Object value) {
        String v = String.valueOf(value);
        return table(table).removeIf(r -> v.equals(r.getString(idKey)));
    }

    /** The records of a table that pass the test (a new list, in table order). */
    public synchronized List<JSONObject> where(String table, Predicate<JSONObject> test) {
        return table(table).stream().filter(test).collect(Collectors.toList());
    }

    /** Filter helper: true when value is empty (no filter sent) or the record's key equals it as a string. */
    public static boolean eq(JSONObject rec, String key, String value) {
        return value == null || value.isEmpty() || value.equals(rec.getString(key));
    }

    /** Filter helper: true when value is empty or any of the keys contains it. */
    public static boolean like(JSONObject rec, String value, String... keys) {
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (String k : keys) {
            String s = rec.getString(k);
            if (s != null && s.contains(value)) {
                return true;
            }
        }
        return false;
    }

    /** A deep copy, so a handler can add keys to an answer without changing the stored record. */
    public static JSONObject copy(JSONObject rec) {
        return JSON.parseObject(rec.toJSONString());
    }

    /** Deep copies of several records, as a JSON array. */
    public static JSONArray copies(List<JSONObject> recs) {
        JSONArray a = new JSONArray();
        for (JSONObject r : recs) {
            a.add(copy(r));
        }
        return a;
    }

    /** Std page: pageNo (1-based) and pageSize (default 10) from the request → {state,msg,total,pageSize,rows}. */
    public static JSONObject page(Req r, List<JSONObject> all) {
        return page(r, all, "rows");
    }

    /** Same, with the rows under another key (e.g. "tpPage" for feeds). */
    public static JSONObject page(Req r, List<JSONObject> all, String rowsKey) {
        int size = Math.max(1, r.i("pageSize", 10));
        int no = Math.max(1, r.i("pageNo", 1));
        int from = Math.min(all.size(), (no - 1) * size);
        int to = Math.min(all.size(), from + size);
        JSONObject o = ok("");
        o.put("total", all.size());
        o.put("pageSize", size);
        o.put(rowsKey, copies(all.subList(from, to)));
        return o;
    }

    public static JSONObject ok(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("state", true);
        o.put("msg", msg);
        return o;
    }

    public static JSONObject fail(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("state", false);
        o.put("msg", msg);
        return o;
    }

    /** The answer the app reads as "token missing or expired": it clears the session and opens login. */
    public static JSONObject needLogin() {
        return fail("请先登录系统");
    }

    /** The member record (table "member") of the request's token, or null. */
    public synchronized JSONObject user(Req r) {
        String t = r.p("token");
        if (t.isEmpty()) {
            return null;
        }
        JSONObject s = byId("token", "token", t);
        return s == null ? null : byId("member", "usrId", s.get("usrId"));
    }

    /** A new token for the member, valid until quit. */
    public synchronized String newToken(JSONObject member) {
        String t = UUID.randomUUID().toString().replace("-", "");
        JSONObject s = new JSONObject();
        s.put("token", t);
        s.put("usrId", member.get("usrId"));
        s.put("time", System.currentTimeMillis());
        table("token").add(s);
        return t;
    }

    /** Stores an uploaded part under dir with a new unique name keeping its extension; returns the name. */
    public String saveUpload(String dir, Req.Part part) {
        String ext = "";
        int dot = part.filename.lastIndexOf('.');
        if (dot >= 0) {
            ext = part.filename.substring(dot);
        }
        String name = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + ext;
        putFile(dir + "/" + name, part.bytes);
        return name;
    }

    /** Stores bytes under a key like "member/x.png" (served at /upload/member/x.png). */
    public synchronized void putFile(String key, byte[] bytes) {
        files.put(key, bytes);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    static Integer num(String s) {
        try {
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
