/*
 * Registers named handlers on the server, each reading request fields through r.p, r.i and r.has
 * and reading or changing the shared Store tables (topic, topicType, member, merchant, scmarket
 * and others) in place. Each post lives in the topic table as one JSON object holding its own
 * commentList, where every comment carries an rcList of replies, and a praiseList. Answers are
 * built with Store.ok or Store.fail, and posts are sent as copies made by view, which adds comment
 * and praise counts and a full video URL. The three publish routes all end in publish, which files
 * picture names through fromCache and number.
 */
package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// the stone circle — post categories, feeds and searches, post detail, comments and replies,
// praise, delete and repost, publishing and editing posts (pictures sent as files or as object
// keys uploaded to the OSS stand-in), the "call me" SMS notice; plus the small answer helpers
// the other part-2 modules share.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class CircleApi {

    static void register(StubServer s) {
        Store db = s.db;

        s.on("queryWebTopicTypeLs", r -> {
            JSONArray a = new JSONArray();
            for (JSONObject t : db.table("topicType")) {
                List<JSONObject> posts = db.where("topic", p -> t.getString("tpId").equals(p.getString("tpId")));
                a.add(pick(t, "#tpId tpNm tpPic oldPic sortId").fluentPut("topicNum", posts.size())
                        .fluentPut("mbNum", posts.stream().map(p -> p.getString("memberId")).distinct().count()));
            }
            return Store.ok("").fluentPut("list", a);
        });

        s.on("queryPositionByTp", r -> Store.ok("").fluentPut("position",
                picks(db.where("position", p -> p.get("tp") == null || Store.eq(p, "tp", r.p("tp"))), "#id name")));

        s.on("queryAppWebTopicIndex", r -> {
            long since = HomeApi.since(r);
            return Store.page(r, views(s, HomeApi.feed(r, db.where("topic", t ->
                            HomeApi.is(t, "tpId", r.p("tpId")) && (!"1".equals(r.p("isLocal")) || HomeApi.region(t, r.p("cityNm")))
                            && HomeApi.region(t, r.p("areaNm")) && HomeApi.time(str(t, "topicTime")) >= since))), "tpPage")
                    .fluentPut("adList", HomeApi.ads(db, "circle"));
        });

        s.on("topicList", r -> {
            long since = HomeApi.since(r);
            JSONObject m = db.byId("member", "usrId", r.p("memberId"));
            return Store.page(r, views(s, HomeApi.feed(r, db.where("topic", t -> HomeApi.is(t, "tpId", r.p("tpId"))
                            && Store.eq(t, "memberId", r.p("memberId")) && HomeApi.region(t, r.p("areaNm"))
                            && (!"2".equals(r.p("isVideo")) || !str(t, "videoUrl").isEmpty())
                            && HomeApi.time(str(t, "topicTime")) >= since
                            && Store.like(t, r.p("searchNm"), "topicTitle", "topicContent", "memberNm", "tpNm")))), "tpPage")
                    .fluentPut("memberHead", m == null ? "" : str(m, "usrHead"))
                    .fluentPut("memberBgPic", m == null ? "" : str(m, "usrBgPic"));
        });

        s.on("queryWebAppVideoHome", r -> Store.page(r, views(s, HomeApi.feed(r, db.where("topic", t -> !str(t, "videoUrl").isEmpty()
                && HomeApi.region(t, r.p("areaNm")) && Store.like(t, r.p("keyNm"), "topicTitle", "topicContent", "memberNm"))))));

        s.on("queryWebAppTopicDetail", r -> {
            JSONObject t = db.byId("topic", "topicId", r.p("topicId"));
            if (t == null) {
                return Store.fail("该话题不存在或已被删除");
            }
            List<JSONObject> others = HomeApi.newest(db.where("topic", o -> o != t && o.getString("memberId").equals(t.getString("memberId"))), "topicTime");
            JSONArray ads = new JSONArray();
            for (JSONObject a : HomeApi.ads(db, "topic").toJavaList(JSONObject.class)) {
                JSONObject m = db.byId("merchant", "idKey", a.get("merchantId")), sc = db.byId("scmarket", "marketId", a.get("marketId"));
                ads.add(pick(a, "#adId pic #merchantId #marketId #mtp #tp #isRz #isTj #templateId")
                        .fluentPut("merchantNm", m == null ? "" : str(m, "merchantNm")).fluentPut("marketNm", sc == null ? "" : str(sc, "marketNm"))
                        .fluentPut("headPic", m != null ? str(m, "headPic") : sc != null ? str(sc, "headPic") : ""));
            }
            return Store.ok("").fluentPut("topicDetail", view(s, t))
                    .fluentPut("others", picks(HomeApi.top(others, 5), "#topicId topicTitle topicContent topicTime #tpId tpNm videoUrl videoPic"))
                    .fluentPut("adList", ads).fluentPut("isShow", others.isEmpty() && !ads.isEmpty() ? 2 : 1);
        });

        s.on("queryWebAppTopicComment", r -> {
            JSONObject t = db.byId("topic", "topicId", r.p("topicId"));
            return t == null ? Store.fail("该话题不存在或已被删除") : Store.ok("").fluentPut("rows", Store.copy(t).getJSONArray("commentList"));
        });

        s.on("addTopicComment", r -> {
            JSONObject m = db.user(r), t = db.byId("topic", "topicId", r.p("topicId"));
            if (m == null) {
                return Store.needLogin();
            }
            if (t == null) {
                return Store.fail("该话题不存在或已被删除");
            }
            if (r.p("content").trim().isEmpty()) {
                return Store.fail("请输入评论内容");
            }
            int id = 0;
            for (JSONObject c : comments(db)) {
                id = Math.max(id, c.getIntValue("commentId"));
            }
            JSONObject c = new JSONObject(true);
            c.put("commentId", id + 1);
            c.put("topicId", t.getIntValue("topicId"));
            c.put("topicMemberId", t.getIntValue("memberId"));
            c.put("memberId", m.getIntValue("usrId"));
            c.put("memberNm", name(m));
            c.put("memberHead", str(m, "usrHead"));
            c.put("pic", str(m, "usrHead"));
            c.put("content", r.p("content"));
            JSONArray top = t.getJSONArray("commentList");
            if (r.i("belongId", 0) == 0) {
                c.put("position", top.size());
                c.put("rcList", new JSONArray());
                top.add(c);
            } else {
                JSONObject parent = null;
                for (int i = 0; i < top.size() && parent == null; i++) {
                    JSONObject p = top.getJSONObject(i);
                    boolean hit = p.getIntValue("commentId") == r.i("belongId", 0);
                    for (Object rc : p.getJSONArray("rcList")) {
                        hit |= ((JSONObject) rc).getIntValue("commentId") == r.i("belongId", 0);
                    }
                    parent = hit ? p : null;
                }
                if (parent == null) {
                    return Store.fail("该评论已删除");
                }
                c.put("rcId", r.i("rcId", 0));
                c.put("rcNm", r.p("rcNm"));
                parent.getJSONArray("rcList").add(c);
            }
            return Store.ok("评论成功").fluentPut("commentId", c.getIntValue("commentId")).fluentPut("topicDetail", view(s, t));
        });

        s.on("delComment", r -> {
            JSONObject m = db.user(r), t = db.byId("topic", "topicId", r.p("topicId"));
            if (m == null) {
                return Store.needLogin();
            }
            if (t == null) {
                return Store.fail("该话题不存在或已被删除");
            }
            String me = m.getString("usrId"), id = r.p("commentId");
            boolean owner = me.equals(t.getString("memberId")), done = false;
            JSONArray top = t.getJSONArray("commentList");
            for (int i = 0; i < top.size() && !done; i++) {
                JSONObject c = top.getJSONObject(i);
                if (id.equals(c.getString("commentId")) && (owner || me.equals(c.getString("memberId")))) {
                    done = top.remove(c);
                }
                done |= c.getJSONArray("rcList").removeIf(x -> id.equals(((JSONObject) x).getString("commentId"))
                        && (owner || me.equals(((JSONObject) x).getString("memberId"))));
            }
            return (done ? Store.ok("删除成功") : Store.fail("只能删除自己的评论")).fluentPut("topicDetail", view(s, t));
        });

        s.on("operPraise", r -> {
            JSONObject m = db.user(r), t = db.byId("topic", "topicId", r.p("topicId"));
            if (m == null) {
                return Store.needLogin();
            }
            if (t == null) {
                return Store.fail("该话题不存在或已被删除");
            }
            JSONArray zan = t.getJSONArray("praiseList");
            boolean had = zan.removeIf(x -> m.getString("usrId").equals(((JSONObject) x).getString("memberId")));
            if (!had) {
                zan.add(new JSONObject(true).fluentPut("memberId", m.getIntValue("usrId")).fluentPut("memberNm", name(m))
                        .fluentPut("memberHead", str(m, "usrHead")));
            }
            return Store.ok(had ? "取消成功" : "点赞成功").fluentPut("zan", Store.copy(t).getJSONArray("praiseList"));
        });

        s.on("delWebTopic", r -> {     // one id, or several joined by commas (batch delete)
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            List<JSONObject> doomed = new ArrayList<>();
            for (String id : keys(r.p("topicId"))) {
                JSONObject t = db.byId("topic", "topicId", id);
                if (t == null || !m.getString("usrId").equals(t.getString("memberId"))) {
                    return Store.fail("只能删除自己发布的话题");
                }
                doomed.add(t);
            }
            if (doomed.isEmpty()) {
                return Store.fail("只能删除自己发布的话题");
            }
            db.table("topic").removeAll(doomed);
            return Store.ok("删除成功");
        });

        s.on("checkChongFa", r -> {
            JSONObject m = db.user(r);
            return m == null ? Store.needLogin() : m.getIntValue("isChongfa") == 1 ? Store.ok("") : Store.fail("您暂无重发权限");
        });

        s.on("topicReset", r -> {
            JSONObject m = db.user(r), t = db.byId("topic", "topicId", r.p("id"));
            if (m == null) {
                return Store.needLogin();
            }
            if (m.getIntValue("isChongfa") != 1) {
                return Store.fail("您暂无重发权限");
            }
            if (t == null || !m.getString("usrId").equals(t.getString("memberId"))) {
                return Store.fail("只能重发自己发布的话题");
            }
            t.put("topicTime", now());
            return Store.ok("重发成功");
        });

        // ---- publishing ----
        s.on("addAppWebTopicByOSS", r -> publish(s, r, pictures(db, keys(r.p("picList")))));
        s.on("addAppWebTopic", r -> {
            JSONArray pics = new JSONArray();
            for (Req.Part f : r.files().values()) {
                pics.add(new JSONObject(true).fluentPut("pic", "topic/" + db.saveUpload("topic", f)));
            }
            return publish(s, r, pics);
        });
        s.on("addAppWebVideoTopic", r -> r.p("videoUrl").isEmpty() ? Store.fail("请上传视频") : publish(s, r, new JSONArray()));

        s.on("tooperAppWebTopic", r -> {
            JSONObject m = db.user(r), t = db.byId("topic", "topicId", r.p("topicId"));
            if (m == null) {
                return Store.needLogin();
            }
            if (t == null || !m.getString("usrId").equals(t.getString("memberId"))) {
                return Store.fail("该话题不存在或已被删除");
            }
            JSONObject d = pick(view(s, t), "#tpId tpNm position topicTitle topicContent area #isComment videoUrl videoPic picList");
            JSONObject pos = db.byId("position", "id", t.get("position"));
            d.put("positionName", pos == null ? "" : str(pos, "name"));
            for (Object p : d.getJSONArray("picList")) {
                ((JSONObject) p).put("oldpic", "1");
            }
            return Store.ok("").fluentPut("topicDetail", d);
        });

        s.on("operAppWebTopicByOss", r -> {
            JSONObject m = db.user(r), t = db.byId("topic", "topicId", r.p("topicId"));
            if (m == null) {
                return Store.needLogin();
            }
            if (t == null || !m.getString("usrId").equals(t.getString("memberId"))) {
                return Store.fail("该话题不存在或已被删除");
            }
            if (r.p("topicContent").trim().isEmpty()) {
                return Store.fail("请填写内容");
            }
            JSONArray pics = new JSONArray();
            for (int i = 0; r.has("topicLogos[" + i + "].pic"); i++) {
                if (!"0".equals(r.p("topicLogos[" + i + "].oldpic"))) {
                    String k = "topicLogos[" + i + "].";
                    pics.add(new JSONObject(true).fluentPut("picId", r.i(k + "picId", 0)).fluentPut("pic", r.p(k + "pic"))
                            .fluentPut("picMini", r.p(k + "picMini")).fluentPut("picCut", r.p(k + "picCut")));
                }
            }
            pics.addAll(pictures(db, keys(r.p("addPicList"))));
            t.put("tpId", r.i("tpId", t.getIntValue("tpId")));
            if (r.has("tpNm")) {
                t.put("tpNm", r.p("tpNm"));
            }
            t.put("topicContent", r.p("topicContent"));
            t.put("topicTitle", r.p("topicTitle"));
            t.put("area", r.p("isArea"));
            t.put("isComment", r.i("isComment", 0));
            t.put("position", r.p("position"));
            t.put("picList", number(pics));
            return Store.ok("修改成功");
        });

        s.on("queryWebAppCriclePage", r -> {
            JSONObject m = db.byId("member", "usrId", r.p("merchantId"));
            if (m == null) {
                return Store.fail("该用户不存在");
            }
            int tp = m.getIntValue("usrTp");
            JSONObject o = tp == 2 ? db.byId("merchant", "idKey", m.get("merchantID")) : tp == 4 ? db.byId("logistics", "wlId", m.get("merchantID")) : null;
            JSONObject sc = tp == 3 ? db.where("scmarket", x -> m.getString("usrId").equals(x.getString("memberId"))).stream().findFirst().orElse(null) : null;
            JSONObject mer = pick(o, "province city area #isRz #templateId").fluentPut("tp", o == null && sc == null ? 5 : tp)
                    .fluentPut("idKey", o == null ? m.getIntValue("usrId") : o.getIntValue(tp == 4 ? "wlId" : "idKey"))
                    .fluentPut("merchantNm", o == null ? name(m) : str(o, tp == 4 ? "wlNm" : "merchantNm"))
                    .fluentPut("headPic", o == null ? str(m, "usrHead") : str(o, "headPic")).fluentPut("product", str(o == null ? sc == null ? m : sc : o, "product"));
            return Store.ok("").fluentPut("merchant", mer).fluentPut("scmarket", pick(sc, "#marketId headPic #isTj"));
        });

        s.on("SendMsnByUser", r -> {
            db.table("smsNotice").add(new JSONObject(true).fluentPut("tel", r.p("tel")).fluentPut("stel", r.p("stel")).fluentPut("time", now()));
            System.out.println("stoneserver: SMS to " + r.p("tel") + ": " + r.p("stel") + " called you");
            return Store.ok("");
        });
    }

    /** Stores a new post of the token's member from the publish form fields and the picture names. */
    static JSONObject publish(StubServer s, Req r, JSONArray pics) {
        Store db = s.db;
        JSONObject m = db.user(r);
        if (m == null) {
            return Store.needLogin();
        }
        if (r.p("topiContent").trim().isEmpty() && pics.isEmpty() && r.p("videoUrl").isEmpty()) {
            return Store.fail("请填写内容");
        }
        int tp = m.getIntValue("usrTp");
        JSONObject o = tp == 2 ? db.byId("merchant", "idKey", m.get("merchantID")) : tp == 4 ? db.byId("logistics", "wlId", m.get("merchantID")) : null;
        JSONObject sc = tp == 3 ? db.where("scmarket", x -> m.getString("usrId").equals(x.getString("memberId"))).stream().findFirst().orElse(null) : null;
        JSONObject type = db.byId("topicType", "tpId", r.p("tpId"));
        JSONObject t = new JSONObject(true);
        t.put("tpId", r.i("tpId", 0));
        t.put("tpNm", r.has("tpNm") ? r.p("tpNm") : type == null ? "" : str(type, "tpNm"));
        t.put("topicTitle", r.p("topicTitle"));
        t.put("topicContent", r.p("topiContent"));
        t.put("topicTime", now());
        t.put("area", r.p("isArea"));
        t.put("isComment", r.i("isComment", r.i("isTongBu", 0)));
        t.put("position", r.p("position"));
        t.put("memberId", m.getIntValue("usrId"));
        t.put("memberNm", name(m));
        t.put("memberNo", str(m, "usrNo"));
        t.put("memberHead", str(m, "usrHead"));
        t.put("tel", str(m, "usrTel"));
        t.put("imName", str(m, "ImName"));
        t.put("tp", tp);
        t.put("merchantId", o == null ? 0 : o.getIntValue(tp == 4 ? "wlId" : "idKey"));
        t.put("marketId", sc == null ? 0 : sc.getIntValue("marketId"));
        t.put("isRz", o != null ? o.getIntValue("isRz") : sc != null ? sc.getIntValue("isTj") : 0);
        t.put("isTj", sc == null ? 0 : sc.getIntValue("isTj"));
        t.put("templateId", o == null ? 0 : o.getIntValue("templateId"));
        t.put("isTop", 0);
        t.put("isVideo", r.p("videoUrl").isEmpty() ? 0 : 1);
        t.put("videoUrl", fromCache(db, r.p("videoUrl")));
        t.put("tags", videoSize(db.file("topic/" + r.p("videoUrl"))));
        t.put("videoPic", fromCache(db, r.p("videoPic")));
        t.put("picList", number(pics));
        t.put("commentList", new JSONArray());
        t.put("praiseList", new JSONArray());
        db.insert("topic", "topicId", t);
        return Store.ok("发布成功");
    }

    /** Picture entries for OSS object names: each object is copied from the upload cache to topic/. */
    static JSONArray pictures(Store db, List<String> names) {
        JSONArray a = new JSONArray();
        for (String n : names) {
            a.add(new JSONObject(true).fluentPut("pic", "topic/" + fromCache(db, n)));
        }
        return a;
    }

    /** Gives the pictures their ids and the mini/cut names (the same stored picture). */
    static JSONArray number(JSONArray pics) {
        int i = 1;
        for (Object o : pics) {
            JSONObject p = (JSONObject) o;
            p.put("picId", p.getIntValue("picId") > 0 ? p.getIntValue("picId") : i);
            p.putIfAbsent("picMini", p.getString("pic"));
            p.putIfAbsent("picCut", p.getString("pic"));
            i = Math.max(i, p.getIntValue("picId")) + 1;
        }
        return pics;
    }

    /** An object key the app uploaded to upload/cache/<key>: copied to topic/<key>; returns the key. */
    static String fromCache(Store db, String key) {
        byte[] b = db.file("cache/" + key);
        if (b == null) {
            b = db.file("upload/cache/" + key);
        }
        if (b != null) {
            db.putFile("topic/" + key, b);
        }
        return key;
    }

    /** "widthxheight" of an MP4 video from its first track header with a size ("" if none), as the feeds' tags. */
    static String videoSize(byte[] b) {
        for (int i = 4; b != null && i + 5 <= b.length; i++) {
            if (b[i] == 't' && b[i + 1] == 'k' && b[i + 2] == 'h' && b[i + 3] == 'd') {
                int at = i + 4 + (b[i + 4] == 1 ? 88 : 76);
                if (at + 8 <= b.length) {
                    ByteBuffer size = ByteBuffer.wrap(b, at, 8);
                    int w = size.getInt() >>> 16, h = size.getInt() >>> 16;
                    if (w > 0 && h > 0) {
                        return w + "x" + h;
                    }
                }
            }
        }
        return "";
    }

    static List<String> keys(String commaList) {
        List<String> l = new ArrayList<>();
        for (String k : commaList.replace("[", "").replace("]", "").replace("\"", "").split(",")) {
            if (!k.trim().isEmpty()) {
                l.add(k.trim());
            }
        }
        return l;
    }

    /** The answer copy of a post: full video URL, comment and praise counts. */
    static JSONObject view(StubServer s, JSONObject t) {
        JSONObject v = Store.copy(t);
        String u = str(t, "videoUrl");
        v.put("videoUrl", u.isEmpty() || u.startsWith("http") ? u : s.root() + "upload/topic/" + u);
        int n = 0;
        for (Object c : t.getJSONArray("commentList")) {
            n += 1 + ((JSONObject) c).getJSONArray("rcList").size();
        }
        v.put("topicNum", n);
        v.put("praiseNum", t.getJSONArray("praiseList").size());
        return v;
    }

    static List<JSONObject> views(StubServer s, List<JSONObject> posts) {
        return posts.stream().map(t -> view(s, t)).collect(Collectors.toList());
    }

    /** Every comment and reply of every post (live objects). */
    static List<JSONObject> comments(Store db) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : db.table("topic")) {
            for (Object c : t.getJSONArray("commentList")) {
                out.add((JSONObject) c);
                for (Object rc : ((JSONObject) c).getJSONArray("rcList")) {
                    out.add((JSONObject) rc);
                }
            }
        }
        return out;
    }

    // ---- helpers shared by the part-2 modules ----

    /** The member's shown name: nickname, else the member number. */
    static String name(JSONObject m) {
        return str(m, "usrName").isEmpty() ? "用户" + str(m, "usrNo") : str(m, "usrName");
    }

    static String str(JSONObject o, String k) {
        return o == null ? "" : AccountApi.str(o, k);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * A new object with exactly the listed keys (space separated) from a copy of rec; a missing value
     * becomes "" — or 0 for a key written "#key" — so the app's readers always find every key.
     */
    static JSONObject pick(JSONObject rec, String keys) {
        JSONObject c = rec == null ? new JSONObject() : Store.copy(rec), o = new JSONObject(true);
        for (String k : keys.split(" ")) {
            boolean n = k.startsWith("#");
            String key = n ? k.substring(1) : k;
            Object v = c.get(key);
            o.put(key, v != null ? v : n ? (Object) 0 : "");
        }
        return o;
    }

    static List<JSONObject> picks(List<JSONObject> recs, String keys) {
        return recs.stream().map(x -> pick(x, keys)).collect(Collectors.toList());
    }

}
