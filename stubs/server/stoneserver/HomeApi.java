package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// splash and home — app settings, ad slots, the home tabs' lists (stones, enterprises, markets,
// logistics, discounts, cases, exhibitions, videos, VR, news, category homes, search) and the plain
// HTML pages the app opens in a WebView or shares, all built from the stored records.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class HomeApi {

    /** Region choices that mean "no region filter". */
    static final List<String> ALL = Arrays.asList("", "所有", "全部", "全国", "0");

    static void register(StubServer s) {
        Store db = s.db;

        // ---- splash and home page ----
        s.on("queryWebAppHome", r -> {
            JSONObject o = Store.ok("");
            o.putAll(Store.copy(AccountApi.config(db)));
            o.put("adList1", ads(db, "splash1"));
            o.put("adList2", ads(db, "splash2"));
            return o;
        });

        s.on("queryWebAppIndex", r -> {
            JSONObject o = Store.ok("");
            o.putAll(Store.copy(AccountApi.config(db)));
            for (int i = 1; i <= 5; i++) {
                o.put("list" + i, ads(db, "home" + i));
            }
            o.put("marbleAd", ads(db, "marble"));
            o.put("griateAd", ads(db, "griate"));
            String[][] feeds = {{"gongying", "供应"}, {"qiugou", "求购"}, {"zhaoshang", "招商"}, {"zhaopin", "招聘"}};
            for (String[] f : feeds) {
                o.put(f[0], Store.copies(CircleApi.views(s, top(newest(db.where("topic", t -> Store.like(t, f[1], "tpNm")), "topicTime"), 5))));
            }
            o.put("news", Store.copies(top(newest(db.table("news"), "addTime"), 5)));
            o.put("chanquVr", Store.copies(top(db.where("vr", v -> v.getIntValue("tpId") == 1 && v.getIntValue("isType") != 2), 4)));
            o.put("qiyeVr", Store.copies(top(db.where("vr", v -> v.getIntValue("tpId") == 3 && v.getIntValue("isType") != 2), 4)));
            o.put("qiyeVideo", Store.copies(top(db.where("vr", v -> v.getIntValue("isType") == 2), 4)));
            return o;
        });

        s.on("queryWebMerchantDetail", r -> brief(db, r.p("merid"), "merNm"));
        s.on("queryMerchantZy", r -> brief(db, r.p("merId"), "merchantNm"));

        s.on("queryAppWebLoactionCity", r -> {
            JSONObject c = db.byId("ipCity", "ip", r.remote);
            JSONArray a = new JSONArray();
            a.add(c == null ? "0" : c.getString("province"));
            a.add(c == null ? "0" : c.getString("city"));
            return Store.ok("").fluentPut("city", a);
        });

        // ---- home tab lists ----
        // Sorted by first letter: the app groups each page's rows under letter headers as they come.
        s.on("queryWebAppStoneIndex", r -> Store.page(r, db.where("stone", st -> Store.eq(st, "tpId", r.p("tpNm"))
                        && is(st, "colour", r.p("colour")) && is(st, "firstChar", r.p("firstChar"))
                        && Store.like(st, r.p("keyNm"), "pname", "caddr", "tpNm")).stream()
                        .sorted(Comparator.comparing((JSONObject st) -> str(st, "firstChar"))).collect(Collectors.toList()))
                .fluentPut("stoneTj", Store.copies(db.where("stone", st -> st.getIntValue("isTj") == 1)))
                .fluentPut("adList", ads(db, "stone"))
                .fluentPut("typeList", Store.copies(db.where("proType", t -> t.getIntValue("type") == 1))));

        s.on("queryWebAppMerchantIndex", r -> Store.page(r, mers(db, r, db.where("merchant", m -> m.getIntValue("tp") == 2
                        && is(m, "tpId", r.p("tpNm")) && region(m, r.p("cityNm"))
                        && Store.like(m, r.p("keyNm"), "merchantNm", "product"))))
                .fluentPut("typeList", types(db, "0"))
                .fluentPut("adList", ads(db, "merchant"))
                .fluentPut("hotAdd", hot(db, "3")));

        s.on("queryWebAppMarketIndex", r -> {
            boolean markets = "1".equals(r.p("isMarket"));
            List<JSONObject> rows = db.where(markets ? "market" : "scmarket", m -> region(m, r.p("cityNm"))
                    && Store.like(m, r.p("keyNm"), "tpNm", "marketNm", "product", "address"));
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject m : rows) {
                JSONObject v = Store.copy(m);
                if (markets) {
                    v.put("isCount", shops(db, m));
                } else {
                    v.put("comPro", products(db, "marketId", m.get("marketId")));
                    v.put("videoCount", db.where("topic", t -> m.getString("marketId").equals(t.getString("marketId"))
                            && !str(t, "videoUrl").isEmpty()).size());
                    v.put("vrCount", db.where("vr", x -> m.getString("marketId").equals(x.getString("marketId"))).size());
                }
                views.add(v);
            }
            return Store.page(r, geo(r, views)).fluentPut("adList", ads(db, "market")).fluentPut("hotAdd", hot(db, "2"));
        });

        s.on("queryWebAppLogisticsIndex", r -> Store.page(r, geo(r, db.where("logistics", w ->
                        Store.like(w, r.p("keyNm"), "wlNm", "product") && routes(db, w, r.p("sourceNm"), r.p("addrNm")))))
                .fluentPut("hotAdd", hot(db, "4"))
                .fluentPut("adList", ads(db, "logistics")));

        s.on("queryWebAppDiscountIndex", r -> Store.page(r, discounts(db, r)).fluentPut("adList", ads(db, "discount")));
        s.on("queryWebAppDiscountListByPosition", r -> Store.page(r, discounts(db, r)).fluentPut("adList", ads(db, "discount")));

        s.on("queryRmRegionLs", r -> Store.ok("").fluentPut("list", hot(db, r.p("isType"))));
        s.on("queryWebAppVrProvince", r -> Store.ok("").fluentPut("cityList", hot(db, r.p("isType"))));

        s.on("queryProductTypeOnly", r -> Store.ok("").fluentPut("proType",
                Store.copies(db.where("proType", t -> Store.eq(t, "type", r.p("type").isEmpty() ? "1" : r.p("type"))))));

        s.on("queryHardcoverStyle", r -> Store.ok("").fluentPut("styles", Store.copies(db.table("style"))));

        s.on("queryWebAppHardCoverIndex", r -> hardcovers(db, r));
        s.on("queryAppWebHardcoverListByPosition", r -> hardcovers(db, r));

        s.on("queryWebAppHardCoverDetail", r -> {
            JSONObject h = db.byId("hardcover", "id", r.p("id"));
            if (h == null) {
                return Store.fail("该案例已删除");
            }
            JSONObject o = Store.ok("").fluentPut("detail", Store.copy(h));
            JSONObject m = db.byId("merchant", "idKey", h.get("merchantId"));
            if (m != null) {
                JSONObject mer = new JSONObject(true);
                for (String k : new String[]{"idKey", "headPic", "isRz", "templateId", "tp"}) {
                    mer.put(k, m.get(k));
                }
                o.put("mer", mer);
            }
            return o;
        });

        s.on("queryWebExhibition", r -> Store.page(r, exhibitions(db).stream()
                        .filter(e -> Store.eq(e, "tp", r.p("tp")) && Store.like(e, r.p("exNm"), "exNm", "exAddress"))
                        .collect(Collectors.toList()))
                .fluentPut("adList", ads(db, "exhibition")));

        s.on("queryWebExhibitionOne", r -> {
            JSONObject e = db.byId("exhibition", "exId", r.p("exId"));
            if (e == null) {
                return Store.fail("该展会不存在");
            }
            JSONObject o = Store.ok("");
            for (String k : new String[]{"exNm", "zbUnit", "cbUnit", "exAddress", "exStime", "exEtime", "exRemo", "lxUnit",
                    "lxPerson", "lxTel", "lxFax", "lxEmail", "lxAddress", "url"}) {
                o.put(k, str(e, k));
            }
            return o;
        });

        s.on("queryWebAppVideoIndex", r -> Store.page(r, CircleApi.views(s, feed(r, db.where("topic", t -> !str(t, "videoUrl").isEmpty()
                && region(t, r.p("areaNm")))))).fluentPut("adList", ads(db, "video")));

        // ---- VR ----
        s.on("queryWebAppVrQiYe", r -> vrList(db, r));
        s.on("queryWebAppVrChanQu", r -> vrList(db, r));
        s.on("queryWebVrSearchAll", r -> Store.page(r, db.where("vr", v -> Store.like(v, r.p("keyNm"), "vrtitle", "merchantNm", "address"))));

        // ---- news / discover ----
        s.on("queryWebAppFaxianIndex", r -> Store.page(r, newest(db.where("news", n -> is(n, "subId", r.p("subId"))
                && Store.like(n, r.p("keyNm"), "title", "subTitle")), "addTime"))
                .fluentPut("newType", str(AccountApi.config(db), "newsType").split("\\|")));
        s.on("queryWebNews", r -> Store.page(r, newest(db.table("news"), "addTime"))
                .fluentPut("newType", str(AccountApi.config(db), "newsType").split("\\|")));
        s.on("queryWebNewsDetail", r -> {
            JSONObject n = db.byId("news", "id", r.p("id"));
            if (n == null) {
                return Store.fail("该资讯不存在");
            }
            return Store.ok("").fluentPut("title", str(n, "title")).fluentPut("source", str(n, "source"))
                    .fluentPut("addtime", str(n, "addTime")).fluentPut("content", str(n, "content"));
        });

        // ---- category homes (marble, granite, carving, quartz, machinery) ----
        s.on("queryAppWebMarbleHome", r -> kindHome(db, r, "marble", 2)
                .fluentPut("stoneList", Store.copies(db.where("stone", st -> st.getIntValue("tpId") == 1)))
                .fluentPut("typeList", Store.copies(db.where("proType", t -> t.getIntValue("type") == 1)))
                .fluentPut("bookList", Store.copies(db.table("book")))
                .fluentPut("discountList", Store.copies(top(newest(db.table("discount"), "addDate"), 4))));
        s.on("queryAppWebGraniteHome", r -> {
            JSONObject o = kindHome(db, r, "granite", 5)
                    .fluentPut("stoneList", Store.copies(db.where("stone", st -> st.getIntValue("tpId") == 2)))
                    .fluentPut("typeList", types(db, "0"))
                    .fluentPut("hotAdd", hot(db, "3"))
                    .fluentPut("mapList", Store.copies(geo(r, db.table("map"))))
                    .fluentPut("mapCount", db.table("map").size());
            return o;
        });
        s.on("queryAppWebCarvingIndex", r -> kindHome(db, r, "carving", 2)
                .fluentPut("hotAdd", hot(db, "3")).fluentPut("typeList", types(db, "7")));
        s.on("queryAppWebQuartzIndex", r -> kindHome(db, r, "quartz", 2).fluentPut("typeList", types(db, "368"))
                .fluentPut("tejiaList", Store.copies(top(newest(db.table("discount"), "addDate"), 4))));
        s.on("queryWebAppMerchineHome", r -> kindHome(db, r, "machine", 3).fluentPut("typeList", types(db, "13"))
                .fluentPut("productList", Store.copies(top(db.where("product", p -> "machine".equals(p.getString("kind"))), 6))));

        s.on("queryWebAppMerchineIndex", r -> {
            JSONObject o = Store.page(r, types(db, "13"), "typeList");
            return o.fluentPut("adList", ads(db, "machine1"));
        });
        s.on("queryMerchantTypeOnly", r -> Store.ok("").fluentPut("merchantType", types(db, r.p("isPid")))
                .fluentPut("AdList", ads(db, "machine1")));
        s.on("queryWebAppMerchineType", r -> {
            List<JSONObject> top = types(db, "13");
            for (JSONObject t : top) {
                t.put("childList", types(db, t.getString("tpId")));
            }
            return Store.ok("").fluentPut("merchantType", top);
        });
        s.on("queryWebAppMerchineList", r -> Store.page(r, mers(db, r, db.where("merchant", m -> "machine".equals(m.getString("kind"))
                        && is(m, "tpId", r.p("tpNm")) && region(m, r.p("cityNm"))
                        && Store.like(m, r.p("keyNm"), "merchantNm", "product"))))
                .fluentPut("hotAdd", hot(db, "3")).fluentPut("adList", ads(db, "machine1")));
        s.on("queryAppWebQuartzProducts", r -> {
            List<JSONObject> ps = new ArrayList<>();      // each with its merchant's name, which the list shows
            for (JSONObject p : db.where("product", x -> "quartz".equals(x.getString("kind")) || "machine".equals(x.getString("kind")))) {
                JSONObject m = db.byId("merchant", "idKey", p.get("merchantId"));
                ps.add(Store.copy(p).fluentPut("merchantNm", m == null ? "" : str(m, "merchantNm")));
            }
            return Store.page(r, ps);
        });

        // ---- position (recommendation) lists ----
        s.on("queryWebAppShangQuanIndex", r -> {
            long since = since(r);
            return Store.page(r, CircleApi.views(s, feed(r, db.where("topic", t -> t.getIntValue("merchantId") > 0
                            && is(t, "tpId", r.p("tpId")) && region(t, r.p("areaNm"))
                            && time(str(t, "topicTime")) >= since
                            && Store.like(t, r.p("searchNm"), "topicTitle", "topicContent", "memberNm")))), "tpPage")
                    .fluentPut("adList", ads(db, "shangquan"))
                    .fluentPut("merchantType", types(db, "0"));
        });
        s.on("queryAppWebTopicPositionIndex", r -> Store.page(r, CircleApi.views(s, feed(r, db.where("topic", t -> Store.eq(t, "position", r.p("position"))
                        && region(t, r.p("cityNm")) && (!r.p("isSort").equals("4") || follows(db, r.p("merchantId"), t))))), "tpPage")
                .fluentPut("position", Store.copies(db.table("position"))));
        s.on("queryAppWebBookList", r -> Store.page(r, db.where("book", b -> is(b, "tpId", r.p("tpId"))))
                .fluentPut("typeList", Store.copies(db.where("proType", t -> t.getIntValue("type") == 1))));
        s.on("queryAppWebMerchantTpByPosition", r -> Store.page(r, mers(db, r, db.where("merchant", m -> is(m, "tpId", r.p("tpId"))
                        && channel(m, TYPE_TAB, r.p("position")))))
                .fluentPut("merchantType", types(db, TYPE_TAB_TYPES.getOrDefault(r.p("position"), "0"))));
        s.on("queryAppWebMerchantPositionList", r -> Store.page(r, mers(db, r, db.where("merchant", m -> channel(m, CHANNEL, r.p("position"))
                        && is(m, "tpId", r.p("tpNm")) && region(m, r.p("cityNm")))))
                .fluentPut("typeList", types(db, "0")).fluentPut("hotAdd", hot(db, "3")));
        s.on("queryAppWebPositionStoneByColor", r -> Store.ok("").fluentPut("stoneList",
                Store.copies(db.where("stone", st -> Store.eq(st, "position", r.p("position"))))));
        s.on("queryWebAppStoneXpList", r -> Store.ok("").fluentPut("stoneList",
                Store.copies(db.where("stone", st -> st.getIntValue("isXp") == 1 && is(st, "tpId", r.p("tpId"))))));
        s.on("queryWebAppStoneTj", r -> Store.page(r, db.where("stone", st -> st.getIntValue("isTj") == 1)));

        // ---- ads, hot keywords, search ----
        s.on("queryAd", r -> Store.ok("").fluentPut("adList", ads(db, "ad" + r.p("Adid"))));
        s.on("queryWebAllAd", r -> Store.page(r, db.where("ad", a -> slots(a).contains("brand")
                && Arrays.asList(str(a, "adType").split(",")).contains(r.p("adType")))));
        s.on("queryHotKeyword", r -> Store.ok("").fluentPut("keywordList", Store.copies(db.table("keyword")))
                .fluentPut("adList", ads(db, "search")));

        s.on("queryWebAppSearch", r -> {
            String k = r.p("keyNm");
            List<JSONObject> products = db.where("stone", x -> Store.like(x, k, "pname", "tpNm", "caddr", "colour"));
            List<JSONObject> merchants = mers(db, r, db.where("merchant", x -> Store.like(x, k, "merchantNm", "product")));
            List<JSONObject> markets = db.where("market", x -> Store.like(x, k, "tpNm", "address")).stream()
                    .map(m -> Store.copy(m).fluentPut("isCount", shops(db, m))).collect(Collectors.toList());
            List<JSONObject> logistics = db.where("logistics", x -> Store.like(x, k, "wlNm", "product"));
            List<JSONObject> circle = CircleApi.views(s, newest(db.where("topic", x -> Store.like(x, k, "topicTitle", "topicContent")), "topicTime"));
            List<JSONObject> vr = db.where("vr", x -> Store.like(x, k, "vrtitle", "merchantNm"));
            List<JSONObject> map = db.where("map", x -> Store.like(x, k, "mapNm", "city"));
            return Store.ok("").fluentPut("isShangQuan", 0)
                    .fluentPut("productsCount", products.size()).fluentPut("products", Store.copies(top(products, 6)))
                    .fluentPut("merchantCount", merchants.size()).fluentPut("merchant", top(merchants, 6))
                    .fluentPut("scmarketCount", markets.size()).fluentPut("scmarket", Store.copies(top(markets, 6)))
                    .fluentPut("logisticsCount", logistics.size()).fluentPut("logistics", Store.copies(top(logistics, 6)))
                    .fluentPut("circleCount", circle.size()).fluentPut("circle", Store.copies(top(circle, 6)))
                    .fluentPut("vrCount", vr.size()).fluentPut("vr", Store.copies(top(vr, 6)))
                    .fluentPut("mapCount", map.size()).fluentPut("map", Store.copies(top(map, 6)))
                    .fluentPut("adList", ads(db, "search"));
        });

        // ---- HTML pages (agreements, web details, share pages) ----
        s.on("queryinstructionsweb", r -> page(db.byId("instruction", "id", r.p("Id")), "title", "content"));
        s.on("queryWebAppMapPager", r -> list("石材产区地图", db.table("map"), "mapNm", "city", "area"));
        s.on("queryAppWebMapKnowDetail", r -> page(db.byId("know", "id", r.p("id")), "title", "content"));
        s.on("queryWebAppMerchantNewsDetail", r -> page(db.byId("merchantNews", "id", r.p("id")), "title", "desc", "content"));
        s.on("queryWebShareMers", r -> page(db.byId("merchant", "idKey", r.p("merid")), "merchantNm", "product", "province", "city", "area"));
        s.on("queryWebShareRzMers", r -> page(db.byId("merchant", "idKey", r.p("merid")), "merchantNm", "product", "province", "city", "area"));
        s.on("queryWebShareMarketType", r -> page(db.byId("market", "tpId", r.p("id")), "tpNm", "address", "remo"));
        s.on("queryWebAppShopDetailShare", r -> page(db.byId("shopGoods", "id", r.p("id")), "pname", "price", "remo"));
        s.on("queryWebAppShopListShare", r -> list("直营商城", db.where("shopGoods", g -> Store.eq(g, "tpId", r.p("tpId"))), "pname", "price"));
        s.on("queryShareWL", r -> page(db.byId("logistics", "wlId", r.p("wlId")), "wlNm", "product", "address", "tel"));
        s.on("querySharePtWL", r -> page(db.byId("logistics", "wlId", r.p("wlId")), "wlNm", "product", "address", "tel"));
        s.on("queryWebDiscountDetail", r -> page(db.byId("discount", "id", r.p("id")), "pname", "price", "modeSize", "remo"));
        s.on("queryWebShareScMes", r -> page(db.byId("scmarket", "marketId", r.p("scmid")), "marketNm", "product", "address", "tel"));
        s.on("queryWebSharePtScMes", r -> page(db.byId("scmarket", "marketId", r.p("scmid")), "marketNm", "product", "address", "tel"));
        s.on("queryWebShareScMers", r -> page(db.byId("stone", "id", r.p("pid")), "pname", "tpNm", "caddr", "colour"));
        s.on("queryWebShareHt", r -> page(db.byId("topic", "topicId", r.p("topicId")), "topicTitle", "topicContent", "memberNm", "topicTime"));
        s.on("queryWebAppProductOfferDetailUrl", r -> page(db.byId("offer", "id", r.p("id")), "productName", "pname"));
        s.on("queryWebNewsDetailUrl", r -> page(db.byId("news", "id", r.p("id")), "title", "source", "addTime", "content"));
        s.on("queryWebHardCoverDetail", r -> page(db.byId("hardcover", "id", r.p("id")), "hname", "tpNm", "styleNm", "colour", "remo"));
        s.on("queryWebVrDetail", r -> {
            JSONObject v = db.byId("vr", "id", r.p("id"));
            // The VR viewer (JingZhuangSanDi) opens app:qiye / app:shangjia / app:shichang?comId= links itself.
            String to = v == null ? "" : v.getIntValue("merchantId") > 0 ? "qiye?comId=" + v.getIntValue("merchantId")
                    : v.getIntValue("marketId") > 0 ? "shangjia?comId=" + v.getIntValue("marketId")
                    : v.getIntValue("marketTp") > 0 ? "shichang?comId=" + v.getIntValue("marketTp") : "";
            String html = page(v, "vrtitle", "address", "url");
            return to.isEmpty() ? html : html.replace("</body>", "<p><a href=\"app:" + to + "\">进入店铺</a></p></body>");
        });
    }

    // ---- helpers ----

    /** The ads whose "slot" (comma-separated slot names) names this slot, in stored order. */
    static JSONArray ads(Store db, String slot) {
        return Store.copies(db.where("ad", a -> slots(a).contains(slot)));
    }

    static List<String> slots(JSONObject a) {
        return Arrays.asList(str(a, "slot").split(","));
    }

    /** Hot regions whose isType (comma-separated) includes the given type. */
    static JSONArray hot(Store db, String type) {
        return Store.copies(db.where("hotRegion", h -> Arrays.asList(str(h, "isType").split(",")).contains(type)));
    }

    /** Merchant categories under the parent PId, each with isCount = merchants of that category. */
    static List<JSONObject> types(Store db, String pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : db.where("merchantType", t -> pid.equals(t.getString("PId")))) {
            JSONObject v = Store.copy(t);
            v.put("isCount", db.where("merchant", m -> t.getString("tpId").equals(m.getString("tpId"))).size());
            out.add(v);
        }
        return out;
    }

    /** True when the region filter is unset or names the record's province, city, area or address. */
    static boolean region(JSONObject rec, String v) {
        return ALL.contains(v) || Store.like(rec, v, "province", "city", "area", "address", "regaddress");
    }

    /** Merchant kind by the channel position TodayRecommendActivity sends (the channels' own codes). */
    static final Map<String, String> CHANNEL = Map.of("5", "marble", "6", "granite", "7", "carving", "8", "machine", "25", "quartz");
    /** Merchant kind by TypeDetailFragment's tab position (大理石 1, 花岗岩 2, 雕刻 3, 人造石 4, 机械 5 as sent). */
    static final Map<String, String> TYPE_TAB = Map.of("1", "marble", "2", "granite", "3", "carving", "4", "quartz", "5", "machine");
    /** The merchant categories a type tab lists (its channel home's types): the sub-types of 石雕, 石英石, 石材机械; else the top level. */
    static final Map<String, String> TYPE_TAB_TYPES = Map.of("3", "7", "4", "368", "5", "13");

    /** Filter: true when no position is sent, or the merchant's kind is the one that position names. */
    static boolean channel(JSONObject m, Map<String, String> codes, String position) {
        return position.isEmpty() || str(m, "kind").equals(codes.get(position));
    }

    /** Filter: true when v is unset or means "all" ("", "0", 全部 …), or equals the record's key. */
    static boolean is(JSONObject rec, String key, String v) {
        return ALL.contains(v) || v.equals(rec.getString(key));
    }

    static String str(JSONObject o, String k) {
        return AccountApi.str(o, k);
    }

    static <T> List<T> top(List<T> l, int n) {
        return l.subList(0, Math.min(n, l.size()));
    }

    static List<JSONObject> newest(List<JSONObject> l, String timeKey) {
        List<JSONObject> c = new ArrayList<>(l);
        c.sort(Comparator.comparing((JSONObject o) -> str(o, timeKey)).reversed());
        return c;
    }

    /** Earliest topicTime that isSort, a count of days, keeps (0: all). */
    static long since(Req r) {
        return r.i("isSort", 0) > 0 ? System.currentTimeMillis() - r.i("isSort", 0) * 86400_000L : 0;
    }

    static long time(String s) {
        try {
            return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Feed order (newest first), without posts added after the client's snapshot time nowTime. */
    static List<JSONObject> feed(Req r, List<JSONObject> posts) {
        String now = r.p("nowTime");
        return newest(posts.stream().filter(t -> now.isEmpty() || str(t, "topicTime").compareTo(now) <= 0)
                .collect(Collectors.toList()), "topicTime");
    }

    /**
     * Copies with "juli" (metres from the caller's Lon/Lat, "" when unknown), sorted by isSort:
     * 2 nearest first, 5 most VR, 6 most videos, else stored order.
     */
    static List<JSONObject> geo(Req r, List<JSONObject> rows) {
        double lon = num(r.p("Lon").isEmpty() ? r.p("lon").isEmpty() ? r.p("Log") : r.p("lon") : r.p("Lon"));
        double lat = num(r.p("Lat").isEmpty() ? r.p("lat") : r.p("Lat"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : rows) {
            JSONObject v = Store.copy(o);
            double x = num(str(o, "longitude")), y = num(str(o, "latitude"));
            v.put("juli", Double.isNaN(x * y * lon * lat) || lon == 0 && lat == 0 ? "" : String.valueOf(Math.round(metres(lat, lon, y, x))));
            out.add(v);
        }
        String sort = r.p("isSort");
        if (sort.equals("2")) {
            out.sort(Comparator.comparingDouble((JSONObject o) -> o.getString("juli").isEmpty() ? Double.MAX_VALUE : num(o.getString("juli"))));
        } else if (sort.equals("5") || sort.equals("6")) {
            String k = sort.equals("5") ? "vrCount" : "videoCount";
            out.sort(Comparator.comparingInt((JSONObject o) -> o.getIntValue(k)).reversed());
        }
        return out;
    }

    static double num(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double p = Math.PI / 180, a = Math.sin((lat2 - lat1) * p / 2), b = Math.sin((lon2 - lon1) * p / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * p) * Math.cos(lat2 * p) * b * b));
    }

    /** A market's isCount: the shops (scmarket records) in it. */
    static int shops(Store db, JSONObject market) {
        return db.where("scmarket", x -> market.getString("tpId").equals(x.getString("tpId"))).size();
    }

    /** Up to 3 products of the owner as {id, smallPic, pic}. */
    static JSONArray products(Store db, String ownerKey, Object owner) {
        JSONArray a = new JSONArray();
        for (JSONObject p : top(db.where("product", p -> String.valueOf(owner).equals(p.getString(ownerKey))), 3)) {
            a.add(new JSONObject(true).fluentPut("id", p.get("id")).fluentPut("smallPic", str(p, "smallPic")).fluentPut("pic", str(p, "pic")));
        }
        return a;
    }

    /** Merchant rows (MER): copies with comPro, scmarket, video and VR counts, then geo(). */
    static List<JSONObject> mers(Store db, Req r, List<JSONObject> ms) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : ms) {
            JSONObject v = Store.copy(m);
            String id = m.getString("idKey");
            v.put("comPro", products(db, "merchantId", id));
            JSONArray shops = new JSONArray();
            for (JSONObject sc : db.where("scmarket", x -> id.equals(x.getString("merchantId")))) {
                shops.add(new JSONObject(true).fluentPut("marketId", sc.get("marketId")).fluentPut("isTj", sc.getIntValue("isTj")));
            }
            v.put("scmarket", shops);
            v.put("vrCount", db.where("vr", x -> id.equals(x.getString("merchantId"))).size());
            v.put("videoCount", db.where("topic", t -> id.equals(t.getString("merchantId")) && !str(t, "videoUrl").isEmpty()).size());
            out.add(v);
        }
        return geo(r, out);
    }

    /** Name, product and head picture of an enterprise (or else a logistics company) by id. */
    static JSONObject brief(Store db, String id, String nameKey) {
        JSONObject m = db.byId("merchant", "idKey", id);
        JSONObject w = m == null ? db.byId("logistics", "wlId", id) : null;
        if (m == null && w == null) {
            return Store.fail("该企业不存在");
        }
        return Store.ok("").fluentPut(nameKey, m != null ? str(m, "merchantNm") : str(w, "wlNm"))
                .fluentPut("product", str(m != null ? m : w, "product")).fluentPut("headPic", str(m != null ? m : w, "headPic"));
    }

    /** Logistics companies with a route from/to the named places (either may be empty). */
    static boolean routes(Store db, JSONObject w, String from, String to) {
        if (from.isEmpty() && to.isEmpty()) {
            return true;
        }
        return !db.where("route", x -> w.getString("wlId").equals(x.getString("wlId"))
                && Store.like(x, from, "sourceNm") && Store.like(x, to, "addrNm")).isEmpty();
    }

    /** Whether member usrId follows the poster of post t (its enterprise or logistics company, shop, or own account). */
    static boolean follows(Store db, String usrId, JSONObject t) {
        String key = t.getIntValue("tp") == 3 ? "marketId" : t.getIntValue("tp") == 5 ? "memberId" : "merchantId";
        return !db.where("attention", a -> usrId.equals(str(a, "usrId")) && str(a, "merchantId").equals(str(t, key))).isEmpty();
    }

    static List<JSONObject> discounts(Store db, Req r) {
        List<JSONObject> l = db.where("discount", d -> d.getIntValue("isSh") != 2 && is(d, "tpId", r.p("tpId"))
                && region(d, r.p("areaNm")) && is(d, "position", r.p("position"))
                && (ALL.contains(r.p("colour")) || Store.like(d, r.p("colour"), "colour"))
                && Store.like(d, r.p("keyNm"), "pname", "remo"));
        l = newest(l, "addDate");
        if (r.p("isSort").equals("1")) {            // lowest price
            l.sort(Comparator.comparingDouble(d -> num(str(d, "price"))));
        } else if (r.p("isSort").equals("2")) {     // biggest discount
            l.sort(Comparator.comparingDouble(d -> num(str(d, "price")) / num(str(d, "oprice"))));
        }
        return l;
    }

    /** Cases; istype 0 (图集) gives the galleries (ispid 2), 1 (3D) the panoramas (ispid 1). */
    static JSONObject hardcovers(Store db, Req r) {
        return Store.page(r, newest(db.where("hardcover", h -> is(h, "tpId", r.p("tpId"))
                        && Store.like(h, r.p("colors"), "colour") && is(h, "styles", r.p("styles"))
                        && Store.eq(h, "position", r.p("position"))
                        && (r.p("istype").isEmpty() || h.getIntValue("ispid") == ("1".equals(r.p("istype")) ? 1 : 2))), "addDate"))
                .fluentPut("adList", ads(db, "hardcover"))
                .fluentPut("styles", Store.copies(db.table("style")))
                .fluentPut("protype", Store.copies(db.where("proType", t -> t.getIntValue("type") == 3)));
    }

    /** Exhibitions with zt computed from today: 1 coming, 2 open now, 3 over. */
    static List<JSONObject> exhibitions(Store db) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : db.table("exhibition")) {
            JSONObject v = Store.copy(e);
            v.put("zt", today.compareTo(str(e, "exStime")) < 0 ? 1 : today.compareTo(str(e, "exEtime")) <= 0 ? 2 : 3);
            out.add(v);
        }
        out.sort(Comparator.comparingInt((JSONObject v) -> v.getIntValue("zt")));
        return out;
    }

    /** VR pages: tpId 1 production areas, 2 markets (VR rows); 3 enterprises (merchant rows with their VRs). */
    static JSONObject vrList(Store db, Req r) {
        String tp = r.p("tpId");
        JSONObject o;
        if ("3".equals(tp)) {
            List<JSONObject> ms = mers(db, r, db.where("merchant", m -> region(m, r.p("city"))
                    && !db.where("vr", v -> m.getString("idKey").equals(v.getString("merchantId"))).isEmpty()));
            for (JSONObject m : ms) {
                m.put("vr", Store.copies(PublicApi.urls(r, db.where("vr", v -> m.getString("idKey").equals(v.getString("merchantId"))))));
            }
            o = Store.page(r, ms);
        } else {
            o = Store.page(r, PublicApi.urls(r, newest(db.where("vr", v -> Store.eq(v, "tpId", tp) && region(v, r.p("city"))), "addtime")));
        }
        return o.fluentPut("adList", ads(db, "vr")).fluentPut("cityList", hot(db, "1"));
    }

    /** A category home: std page of its enterprises plus the tab's ad slots and side lists. */
    static JSONObject kindHome(Store db, Req r, String kind, int adSlots) {
        List<JSONObject> ms = mers(db, r, db.where("merchant", m -> kind.equals(m.getString("kind"))));
        JSONObject o = Store.page(r, ms);
        for (int i = 1; i <= adSlots; i++) {
            o.put("adList" + i, ads(db, kind + i));
        }
        o.put("adListRow", AccountApi.config(db).getIntValue("adRowCount"));
        o.put("qiyeList", top(ms.stream().filter(m -> m.getIntValue("isRz") == 1).collect(Collectors.toList()), 6));
        o.put("hardcoverList", Store.copies(top(newest(db.table("hardcover"), "addDate"), 6)));
        o.put("typeList", new JSONArray());
        return o;
    }

    /** A plain page built from a stored record: the first key as heading, the others as paragraphs. */
    static String page(JSONObject rec, String... keys) {
        if (rec == null) {
            return html("内容不存在", "<p>该内容已删除或不存在</p>");
        }
        StringBuilder b = new StringBuilder();
        for (int i = 1; i < keys.length; i++) {
            b.append("<p>").append(esc(str(rec, keys[i]))).append("</p>");
        }
        return html(str(rec, keys[0]), b.toString());
    }

    static String list(String title, List<JSONObject> recs, String... keys) {
        StringBuilder b = new StringBuilder("<ul>");
        for (JSONObject rec : recs) {
            b.append("<li>");
            for (String k : keys) {
                b.append(esc(str(rec, k))).append(' ');
            }
            b.append("</li>");
        }
        return html(title, b.append("</ul>").toString());
    }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\n", "<br>");
    }
}
