package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// the public pages of enterprises, market shops, logistics companies and persons (certified "Rz"
// pages with their product/album/post/case/news/route/service sub-lists, plain "Pt" pages),
// contacts, marketplaces and their shops, VR and video lists, and following / favourites.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

public class PublicApi {

    static final String DET = "#idKey #merchantId merchantNm memberNm #marketId marketNm headPic headLogo product productGjc remo tel fax email"
            + " url weburl province city area longitude latitude #clicks #isRz #isCount isyear #tp #templateId #twoName #videoCount #vrCount scmarket";
    static final String MINI = "#topicId topicTime topicContent tpNm videoUrl videoPic picList";

    static void register(StubServer s) {
        Store db = s.db;

        s.on("queryWebAppMerchantRz", r -> rz(s, r, 'm'));
        s.on("queryWebAppScMarketRz", r -> rz(s, r, 's'));
        s.on("queryWebAppLogisticsRz", r -> rz(s, r, 'w'));
        s.on("queryWebAppMerchantRzByMarble", r -> {
            Object o = rz(s, r, 'm');
            List<JSONObject> ps = products(db, 'm', r.p("id"));
            List<JSONObject> hot = new ArrayList<>(ps);
            hot.sort(Comparator.comparingInt(p -> -p.getIntValue("clicks")));
            return !(o instanceof JSONObject) || !((JSONObject) o).getBooleanValue("state") ? o : ((JSONObject) o)
                    .fluentPut("proList", CircleApi.picks(HomeApi.top(HomeApi.newest(ps, "addDate"), 8), "#id smallPic"))
                    .fluentPut("topList", CircleApi.picks(HomeApi.top(hot, 4), "#id smallPic"));
        });

        s.on("queryWebAppUserPt", r -> {
            char k = " 1mswp".charAt(Math.min(5, Math.max(0, r.i("t", 0))));
            JSONObject o = owner(db, k, r.p("id"));
            if (o == null) {
                return Store.fail("该用户不存在");
            }
            o.put("clicks", o.getIntValue("clicks") + 1);
            return Store.ok("").fluentPut("detail", det(s, k, o)).fluentPut("banner", banners(db, k, r.p("id")))
                    .fluentPut("telList", tels(db, k, o, r.p("id")))
                    .fluentPut("cricleList", CircleApi.picks(HomeApi.top(CircleApi.views(s, HomeApi.newest(posts(db, k, r.p("id")), "topicTime")), 3), MINI))
                    .fluentPut("tjproduct", CircleApi.picks(HomeApi.top(products(db, k, r.p("id")), 6), "pname pic smallPic originalPic logoPic point"));
        });

        s.on("queryWebAppUserClick", r -> {
            JSONObject o = db.byId("scmarket", "marketId", r.p("id"));
            if (o != null) {
                o.put("clicks", o.getIntValue("clicks") + 1);
            }
            return Store.ok("");
        });

        s.on("queryWebAppUserContact", r -> {
            char k = r.i("marketId", 0) > 0 ? 's' : 'm';
            String id = k == 's' ? r.p("marketId") : r.p("merchantId");
            JSONObject o = owner(db, k, id);
            if (o == null && k == 'm' && (o = owner(db, 'w', id)) != null) {
                k = 'w';
            }
            return o == null ? Store.fail("该商家不存在") : Store.ok("").fluentPut("detail", det(s, k, o)).fluentPut("telList", tels(db, k, o, id));
        });

        // ---- marketplaces and their shops ----
        s.on("queryWebAppMarketDetail", r -> {
            JSONObject m = db.byId("market", "tpId", r.p("tpId"));
            if (m == null) {
                return Store.fail("该市场不存在");
            }
            m.put("clicks", m.getIntValue("clicks") + 1);
            JSONObject d = CircleApi.pick(m, "tpNm tpPic address num zdgm remo #clicks longitude latitude")
                    .fluentPut("vrCount", db.where("vr", v -> m.getString("tpId").equals(v.getString("marketTp"))).size());
            JSONArray banner = m.getJSONArray("banner");
            return Store.page(r, shops(db, db.where("scmarket", x -> m.getString("tpId").equals(x.getString("tpId"))
                            && Store.like(x, r.p("keyNm"), "marketNm", "product"))))
                    .fluentPut("marketDetail", d).fluentPut("marketBanner", banner == null ? new JSONArray() : Store.copy(m).getJSONArray("banner"));
        });
        s.on("queryWebAppMerchantMarketPage", r -> Store.page(r, shops(db, db.where("scmarket", x -> r.p("merchantId").equals(x.getString("merchantId"))))));

        // ---- VR and video ----
        s.on("queryWebAppMarketVrList", r -> Store.page(r, CircleApi.picks(urls(r, HomeApi.newest(db.where("vr", v ->
                r.p("tpId").equals(v.getString("marketTp"))), "addtime")), "#id vrtitle pic smallPic url #isType address addtime province city area")));
        s.on("queryAppWebVrVcr", r -> {
            String id = r.p("id");
            if ("2".equals(r.p("t"))) {
                return Store.page(r, CircleApi.views(s, HomeApi.feed(r, db.where("topic", t -> id.equals(t.getString("merchantId"))
                        && !CircleApi.str(t, "videoUrl").isEmpty()))));
            }
            boolean video = "1".equals(r.p("t"));
            return Store.page(r, videos(db, urls(r, db.where("vr", v -> id.equals(v.getString("merchantId")) && (v.getIntValue("isType") == 2) == video))));
        });
        s.on("queryWebAppCompanyVideoPage", r -> Store.page(r, videos(db, urls(r, db.where("vr", v -> v.getIntValue("isType") == 2
                && Store.eq(v, "type", r.p("isType")) && HomeApi.region(v, r.p("mapCity")))))));
        s.on("queryWebAppCompanyVideoDetail", r -> {
            List<JSONObject> one = db.where("vr", v -> v.getIntValue("isType") == 2 && r.p("id").equals(v.getString("id")));
            if (one.isEmpty()) {
                return Store.fail("该视频已删除");
            }
            JSONObject m = db.byId("merchant", "idKey", one.get(0).get("merchantId"));
            return Store.ok("").fluentPut("detail", videos(db, urls(r, one)).get(0).fluentPut("remo", CircleApi.str(one.get(0), "remo"))
                    .fluentPut("merchantId", one.get(0).getIntValue("merchantId")).fluentPut("tp", m == null ? 0 : m.getIntValue("tp"))
                    .fluentPut("templateId", m == null ? 0 : m.getIntValue("templateId")));
        });

        // ---- following and favourites ----
        s.on("addAttention", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            if (db.table("attention").removeIf(a -> mine(a, m) && r.p("idKey").equals(a.getString("merchantId")))) {
                return Store.ok("已取消关注");
            }
            db.table("attention").add(new JSONObject(true).fluentPut("usrId", m.getIntValue("usrId"))
                    .fluentPut("merchantId", r.i("idKey", 0)).fluentPut("addTime", CircleApi.now()));
            return Store.ok("关注成功");
        });
        s.on("deleAttention", r -> {
            JSONObject m = db.user(r);
            return m == null ? Store.needLogin() : db.table("attention").removeIf(a -> mine(a, m) && r.p("idKey").equals(a.getString("merchantId")))
                    ? Store.ok("已取消关注") : Store.fail("您还没有关注");
        });
        s.on("addWebUserFavorites", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            if (!db.where("favorite", fav(m, r)).isEmpty()) {
                return Store.ok("您已收藏过");
            }
            db.table("favorite").add(new JSONObject(true).fluentPut("usrId", m.getIntValue("usrId")).fluentPut("istype", r.i("istype", 0))
                    .fluentPut("id", r.i("id", 0)).fluentPut("addTime", CircleApi.now()));
            return Store.ok("收藏成功");
        });
        s.on("deleteWebUserFavorites", r -> {
            JSONObject m = db.user(r);
            return m == null ? Store.needLogin() : db.table("favorite").removeIf(fav(m, r)) ? Store.ok("已取消收藏") : Store.fail("您还没有收藏");
        });
    }

    static boolean mine(JSONObject rec, JSONObject m) {
        return m.getString("usrId").equals(rec.getString("usrId"));
    }

    static Predicate<JSONObject> fav(JSONObject m, Req r) {
        return f -> mine(f, m) && r.p("id").equals(f.getString("id")) && r.p("istype").equals(f.getString("istype"));
    }

    /** A certified page: detail (no t) or one of its sub-lists selected by t. Kind m enterprise, s market shop, w logistics. */
    static Object rz(StubServer s, Req r, char k) {
        Store db = s.db;
        String id = r.p("id");
        JSONObject o = owner(db, k, id);
        if (o == null) {
            return Store.fail("该商家不存在或已下线");
        }
        String t = r.p("t");
        if (t.equals("1") && k == 'w') {
            return Store.page(r, CircleApi.picks(db.where("route", x -> id.equals(x.getString("wlId"))), "sourceNm sourceTel addrNm addrTel"));
        } else if (t.equals("2") && k == 'w') {
            return Store.page(r, CircleApi.picks(db.where("service", x -> id.equals(x.getString("wlId"))), "title content smallPic originalPic"));
        } else if (t.equals("1")) {
            List<JSONObject> ps = db.where("product", p -> owns(p, k, id) && p.getIntValue("isProduct") != 2 && Store.eq(p, "tpNm", r.p("tpNm")));
            ps.sort(Comparator.comparingInt(p -> p.getIntValue("sortId")));
            return Store.page(r, CircleApi.picks(ps, "#id pname pic smallPic originalPic point remo url"))
                    .fluentPut("type", CircleApi.picks(db.where("productTp", x -> owns(x, k, id)), "#tpId tpNm")).fluentPut("productPage", 1);
        } else if (t.equals("2")) {
            List<JSONObject> photos = k == 's' ? db.where("product", p -> owns(p, k, id) && p.getIntValue("isProduct") == 2)
                    : db.where("album", a -> owns(a, k, id) && Store.eq(a, "tpId", r.p("tpId")));
            for (JSONObject p : photos = CircleApi.picks(photos, "#id aname pname pic smallPic originalPic remo")) {
                p.put("aname", p.getString("aname").isEmpty() ? p.get("pname") : p.get("aname"));
            }
            return Store.page(r, photos).fluentPut("type", CircleApi.picks(db.where("albumTp", x -> owns(x, k, id)), "#tpId tpNm"));
        } else if (t.equals("3")) {
            return Store.page(r, CircleApi.picks(CircleApi.views(s, HomeApi.feed(r, posts(db, k, id))), MINI));
        } else if (t.equals("4")) {
            return Store.page(r, CircleApi.picks(HomeApi.newest(db.where("hardcover", h -> owns(h, k, id)), "addDate"), "#id hname pic tpNm #ispid"));
        } else if (t.equals("5")) {
            return Store.page(r, CircleApi.picks(HomeApi.newest(db.where("merchantNews", n -> owns(n, k, id)), "addDate"), "#id title desc #clicks addDate"));
        }
        o.put("clicks", o.getIntValue("clicks") + 1);
        return Store.ok("").fluentPut("detail", det(s, k, o)).fluentPut("banner", banners(db, k, id)).fluentPut("telList", tels(db, k, o, id));
    }

    /** The record behind a page: m merchant, s market shop, w logistics company, p member (person). */
    static JSONObject owner(Store db, char k, String id) {
        return k == 'm' ? db.byId("merchant", "idKey", id) : k == 's' ? db.byId("scmarket", "marketId", id)
                : k == 'w' ? db.byId("logistics", "wlId", id) : k == 'p' ? db.byId("member", "usrId", id) : null;
    }

    /** True if a sub-record (product, tel, banner, album …) belongs to that owner: marketId for shops, else merchantId. */
    static boolean owns(JSONObject x, char k, String id) {
        return k == 's' ? id.equals(x.getString("marketId"))
                : k == 'p' ? id.equals(x.getString("memberId")) : id.equals(x.getString("merchantId")) && x.getIntValue("marketId") == 0;
    }

    static List<JSONObject> products(Store db, char k, String id) {
        return db.where("product", p -> owns(p, k, id) && p.getIntValue("isProduct") != 2);
    }

    static List<JSONObject> posts(Store db, char k, String id) {
        return db.where("topic", t -> k == 'p' ? id.equals(t.getString("memberId")) : k == 's' ? id.equals(t.getString("marketId"))
                : id.equals(t.getString("merchantId")) && t.getIntValue("tp") == (k == 'w' ? 4 : 2));
    }

    static List<JSONObject> banners(Store db, char k, String id) {
        return CircleApi.picks(db.where("banner", b -> owns(b, k, id)), "logoPic logoOpic url");
    }

    /** The owner's contact lines; without stored lines, one line from the record's own tel and address. */
    static List<JSONObject> tels(Store db, char k, JSONObject o, String id) {
        String keys = "mobile tel address longitude latitude #isHome";
        List<JSONObject> l = db.where("tel", x -> owns(x, k, id));
        if (l.isEmpty() && !CircleApi.str(o, k == 'p' ? "usrTel" : "tel").isEmpty()) {
            String tel = CircleApi.str(o, k == 'p' ? "usrTel" : "tel");
            JSONObject line = CircleApi.pick(o, keys).fluentPut("mobile", tel.startsWith("1") ? tel : "").fluentPut("tel", tel).fluentPut("isHome", 1);
            line.put("address", CircleApi.str(o, "address").isEmpty() ? CircleApi.str(o, "regaddress") : CircleApi.str(o, "address"));
            return List.of(line);
        }
        return CircleApi.picks(l, keys);
    }

    /** The detail shape (RenZhengQiYeBean / ZhuYe_RzWl) of any kind of page owner. */
    static JSONObject det(StubServer s, char k, JSONObject o) {
        Store db = s.db;
        JSONObject d = Store.copy(o);
        String id = o.getString(k == 'm' ? "idKey" : k == 's' ? "marketId" : k == 'w' ? "wlId" : "usrId");
        JSONObject mem = k == 'p' ? o : db.byId("member", "usrId", o.get("memberId"));
        d.put("idKey", mem == null ? 0 : mem.getIntValue("usrId"));
        d.put("memberNm", mem == null ? CircleApi.str(o, "memberNm") : CircleApi.name(mem));
        d.put("merchantId", k == 's' ? o.getIntValue("merchantId") : k == 'p' ? 0 : Integer.parseInt(id));
        d.put("merchantNm", CircleApi.str(o, k == 'w' ? "wlNm" : k == 's' ? "marketNm" : "merchantNm"));
        d.put("marketId", k == 's' ? o.getIntValue("marketId") : 0);
        d.put("marketNm", k == 's' ? CircleApi.str(o, "marketNm") : "");
        d.put("headPic", CircleApi.str(o, k == 'p' ? "usrHead" : "headPic"));
        d.put("headLogo", d.get("headPic"));
        d.put("tel", CircleApi.str(o, k == 'p' ? "usrTel" : "tel"));
        d.put("isRz", o.getIntValue(k == 's' ? "isTj" : "isRz"));
        d.put("tp", " 1mswp".indexOf(k));
        String mer = k == 's' ? o.getString("merchantId") : k == 'm' ? id : "-";
        List<JSONObject> shops = db.where("scmarket", x -> mer.equals(x.getString("merchantId")));
        d.put("isCount", shops.size());
        d.put("scmarket", CircleApi.picks(shops, "#marketId marketNm product address tpNm #isTj"));
        d.put("videoCount", posts(db, k, id).stream().filter(t -> !CircleApi.str(t, "videoUrl").isEmpty()).count()
                + db.where("vr", v -> v.getIntValue("isType") == 2 && owns(v, k, id)).size());
        d.put("vrCount", db.where("vr", v -> v.getIntValue("isType") != 2 && owns(v, k, id)).size());
        return CircleApi.pick(d, DET);
    }

    /** Market-shop rows of a marketplace or an enterprise, with their product counts and first products. */
    static List<JSONObject> shops(Store db, List<JSONObject> l) {
        List<JSONObject> out = CircleApi.picks(l, "#marketId marketNm headPic product tel address tpNm province city area #isTj #isPage #rankingSort");
        for (JSONObject v : out) {
            List<JSONObject> ps = products(db, 's', v.getString("marketId"));
            v.put("cpCount", ps.size());
            v.put("tjCount", ps.stream().filter(p -> p.getIntValue("isTj") == 1).count());
            v.put("prodectLogos", CircleApi.picks(HomeApi.top(ps, 3), "pname smallPic"));
        }
        return out;
    }

    /** Copies of VR/video rows with a stored file name as url made a full address: the app plays or opens url as given. */
    static List<JSONObject> urls(Req r, List<JSONObject> l) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : l) {
            String u = CircleApi.str(v, "url");
            out.add(Store.copy(v).fluentPut("url", u.isEmpty() || u.contains("://") ? u : r.server.root() + "upload/vr/" + u));
        }
        return out;
    }

    /** Company video rows (QiYeVcr) / VR rows with the owning enterprise's name, head and badge. */
    static List<JSONObject> videos(Store db, List<JSONObject> l) {
        List<JSONObject> out = CircleApi.picks(HomeApi.newest(l, "addtime"), "#id vrtitle pic smallPic url #type #isType address addtime province city area merchantNm");
        for (JSONObject v : out) {
            JSONObject m = db.byId("merchant", "idKey", db.byId("vr", "id", v.get("id")).get("merchantId"));
            v.put("headPic", CircleApi.str(m, "headPic"));
            v.put("isRz", m == null ? 0 : m.getIntValue("isRz"));
            if (m != null) {
                v.put("merchantNm", m.getString("merchantNm"));
            }
        }
        return out;
    }
}
