/*
 * register binds each back-office path through on, which answers needLogin unless Store.user finds
 * a member and otherwise passes that member to the handler. Handlers choose rows with predicates:
 * ofMer for the enterprise's own rows (matching merchantId, marketId 0), ofShop and ofShops for
 * rows of the member's scmarket shops, ofWl for logistics rows and ofMember for rows by memberId.
 * save inserts a row when the id value is missing or not positive. Otherwise it edits the row only
 * if the predicate passes, writing "#" fields as ints. picture, pics, picList and adopt place
 * uploaded files and give pic, smallPic and originalPic one name.
 */
package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// the merchant back office — product categories, products and materials, album categories and
// albums, hardcover cases, market shops with their contacts, banners and goods, logistics routes
// and services, discounts and price quotes — each on the records of the signed-in member's
// enterprise (member.merchantID), logistics company or shops (scmarket.memberId), in the tables
// the public pages read.

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackOfficeApi {

    /** A handler that needs a signed-in member (the "please log in" answer is given otherwise). */
    interface U {
        Object h(Req r, JSONObject m) throws Exception;
    }

    static final String TEL = "#id #marketId mobile tel address step longitude latitude";
    static final String PRODUCT = "#id #pid pname pnm #tpId tpNm #sysTpid systpnm point #sortId pic smallPic url #isQt";
    static final String SCPRODUCT = "#id #pid pname pnamebz tpNm #marketId marketNm remo #sortId pic smallPic url";
    static final String CASE = "#id hname #tpId tpNm styles styleNm colour remo #ispid #isTop pic smallPic forePic laterPic leftPic rightPic topPic bottomPic";
    static final String[] SIDES = {"forePic", "laterPic", "leftPic", "rightPic", "topPic", "bottomPic"};

    static void register(StubServer s) {
        Store db = s.db;

        // ---- product categories and album categories (QiYe_ProductTp) ----
        for (String[] t : new String[][]{{"productTp", "WebProductTp"}, {"albumTp", "WebAlbumTp"}}) {
            on(s, "query" + t[1], (r, m) -> list(r, sorted(db.where(t[0], ofMer(m))), "#tpId tpNm #sortId"));
            on(s, "add" + t[1], (r, m) -> r.p("tpNm").trim().isEmpty() ? Store.fail("请输入分类名称")
                    : done(save(db, r, t[0], "tpId", ofMer(m), owner(m), "tpNm #sortId"), "保存成功"));
            on(s, "delete" + t[1], (r, m) -> {
                JSONObject done = del(db, t[0], "tpId", r.p("tpId"), ofMer(m));
                if ("albumTp".equals(t[0]) && done.getBooleanValue("state")) {   // an album category goes with its albums
                    db.table("album").removeIf(ofMer(m).and(a -> r.p("tpId").equals(a.getString("tpId"))));
                }
                return done;
            });
        }

        // ---- products (isQt 1) and materials (isQt 2) of the enterprise ----
        on(s, "queryWebUserMaterialsOrProducts", (r, m) -> {
            List<JSONObject> l = db.where("product", ofMer(m).and(p -> p.getIntValue("isProduct") != 2
                    && Store.eq(p, "isQt", r.p("isQt")) && Store.like(p, r.p("keyNm"), "pname", "tpNm", "point")));
            List<JSONObject> rows = CircleApi.picks(sorted(l), PRODUCT);
            for (JSONObject v : rows) {
                v.put("pnm", name(db, "stone", "id", v.get("pid"), "pname"));
                v.put("systpnm", name(db, "proType", "tpId", v.get("sysTpid"), "tpNm"));
            }
            return Store.page(r, rows);
        });
        on(s, "operWebUserMaterials", (r, m) -> product(s, r, m, 2));
        on(s, "operWebUserProducts", (r, m) -> product(s, r, m, 1));
        on(s, "deleteWebUserMaterialsOrProducts", (r, m) -> del(db, "product", "id", r.p("id"), ofMer(m)));
        on(s, "operWebUserProductVideo", (r, m) -> video(s, r, ofMer(m)));
        on(s, "tooperWebUserProductDetail", (r, m) -> {
            JSONObject p = mine(db, "product", "id", r.p("id"), ofMer(m));
            return p == null ? Store.fail("该产品不存在") : Store.ok("").fluentPut("picList", CircleApi.picks(list(p, "picList"), "pic"));
        });
        on(s, "operWebUserProductDetail", (r, m) -> {
            JSONObject p = mine(db, "product", "id", r.p("id"), ofMer(m));
            if (p == null) {
                return Store.fail("该产品不存在");
            }
            JSONArray a = new JSONArray();
            for (String k : CircleApi.keys(r.p("picList"))) {
                a.add(new JSONObject(true).fluentPut("id", a.size() + 1).fluentPut("pic", adopt(db, "product", k)).fluentPut("originalPic", k));
            }
            p.put("picList", a);
            return Store.ok("保存成功");
        });
        on(s, "operWebMaterialsByUser", (r, m) -> {
            if (r.p("pname").trim().isEmpty() || r.file("file") == null) {
                return Store.fail("请填写名称并上传图片");
            }
            JSONObject st = new JSONObject(true);
            for (String k : new String[]{"pname", "point", "colour", "caddr", "price"}) {
                st.put(k, r.p(k));
            }
            st.put("tpId", r.i("tpId", 0));
            st.put("tpNm", name(db, "proType", "tpId", r.p("tpId"), "tpNm"));
            st.put("firstChar", "");
            st.put("memberId", m.getIntValue("usrId"));
            pics(st, db.saveUpload("product", r.file("file")));
            db.insert("stone", "id", st);
            return Store.ok("添加成功").fluentPut("id", st.getIntValue("id"));
        });

        // ---- albums ----
        on(s, "queryWebUserAlbum", (r, m) -> list(r, sorted(db.where("album", ofMer(m).and(a -> Store.like(a, r.p("keyNm"), "aname", "tpNm", "remo")))),
                "#id aname #pid pname #tpId tpNm remo #sortId pic smallPic"));
        on(s, "operWebUserAlbum", (r, m) -> {
            if (r.p("aname").trim().isEmpty()) {
                return Store.fail("请输入名称");
            }
            JSONObject a = save(db, r, "album", "id", ofMer(m), owner(m), "aname #tpId remo #sortId #pid");
            if (a != null) {
                a.put("tpNm", name(db, "albumTp", "tpId", a.get("tpId"), "tpNm"));
                a.put("pname", name(db, "stone", "id", a.get("pid"), "pname"));
                pics(a, picture(db, r, "file", "album", r.has("pic") ? r.p("pic") : AccountApi.str(a, "pic")));
            }
            return done(a, "保存成功");
        });
        on(s, "deleteWebUserAlbum", (r, m) -> del(db, "album", "id", r.p("id"), ofMer(m)));

        // ---- hardcover cases ----
        on(s, "queryWebMerHardCoverPage", (r, m) -> {
            List<JSONObject> l = HomeApi.newest(db.where("hardcover", ofMer(m)), "addDate");
            l.sort(Comparator.comparingInt(h -> h.getIntValue("isTop") == 1 ? 0 : 1));
            return list(r, l, CASE);
        });
        s.on("queryWebMerHardCoverStoneOrPicList", r -> {
            JSONObject h = db.byId("hardcover", "id", r.p("id"));
            if (h == null) {
                return Store.fail("该案例不存在");
            }
            List<JSONObject> ps = "2".equals(r.p("isType")) ? CircleApi.picks(list(h, "picList"), "pic smallPic originalPic") : new ArrayList<>();
            ps.forEach(p -> p.put("oldpic", p.getString("pic")));
            return Store.ok("").fluentPut("stoneList", CircleApi.picks(list(h, "stoneList"), "#pid pname")).fluentPut("picList", ps);
        });
        on(s, "operWebMerHardCoverPic", (r, m) -> {
            JSONArray ps = picList(db, r, "hardcover", list(mine(db, "hardcover", "id", r.p("id"), ofMer(m)), "picList"));
            if (r.p("hname").trim().isEmpty() || ps.isEmpty()) {
                return Store.fail("请填写案例名称并上传图片");
            }
            JSONObject h = hardcover(db, r, m, 0);
            if (h != null) {
                h.put("picList", ps);
                pics(h, ps.getJSONObject(0).getString("pic"));
            }
            return done(h, "保存成功");
        });
        on(s, "operWebMerHardCoverVR", (r, m) -> {
            if (r.p("hname").trim().isEmpty()) {
                return Store.fail("请填写案例名称");
            }
            JSONObject h = hardcover(db, r, m, 1);
            if (h != null) {
                for (String side : SIDES) {
                    h.put(side, picture(db, r, side + "File", "hardcover", r.has(side) ? r.p(side) : AccountApi.str(h, side)));
                }
                pics(h, h.getString("forePic"));
            }
            return done(h, "保存成功");
        });
        on(s, "delWebMerHardCover", (r, m) -> del(db, "hardcover", "id", r.p("id"), ofMer(m)));
        on(s, "updateWebHardcoverIsTop", (r, m) -> {
            JSONObject h = mine(db, "hardcover", "id", r.p("id"), ofMer(m));
            if (h != null) {
                h.put("isTop", r.i("isTop", 2));
            }
            return done(h, r.i("isTop", 2) == 1 ? "置顶成功" : "已取消置顶");
        });

        // ---- market shops ----
        on(s, "queryWebUserMarket", (r, m) -> {
            List<JSONObject> rows = CircleApi.picks(shops(db, m), "#marketId marketNm headPic product tel address tpNm province city area #isTj #isPage #rankingSort");
            for (JSONObject v : rows) {
                List<JSONObject> ps = db.where("product", p -> v.getString("marketId").equals(p.getString("marketId")));
                v.put("cpCount", ps.stream().filter(p -> p.getIntValue("isProduct") != 2).count());
                v.put("tjCount", ps.stream().filter(p -> p.getIntValue("isProduct") == 2).count());
                v.put("prodectLogos", CircleApi.picks(HomeApi.top(ps, 3), "pname smallPic"));
            }
            return Store.page(r, rows);
        });
        on(s, "AddWebUserMarket", (r, m) -> {
            if (r.p("marketNm").trim().isEmpty()) {
                return Store.fail("请输入门店名称");
            }
            JSONObject sc = new JSONObject(true);
            for (String k : new String[]{"marketNm", "product", "city", "area", "tel", "fax", "email", "address", "longitude", "latitude"}) {
                sc.put(k, r.p(k));
            }
            sc.put("province", r.p("procince"));
            sc.put("tpId", r.i("tpId", 0));
            sc.put("tpNm", name(db, "market", "tpId", r.p("tpId"), "tpNm"));
            sc.put("headPic", picture(db, r, "headpic", "merchanthead", ""));
            sc.put("isTj", 2);
            sc.put("isPage", 1);
            sc.put("rankingSort", 0);
            sc.put("memberId", m.getIntValue("usrId"));
            sc.put("merchantId", m.getIntValue("merchantID"));
            sc.put("addDate", CircleApi.now());
            db.insert("scmarket", "marketId", sc);
            return Store.ok("门店发布成功");
        });
        on(s, "queryWebUserMarketDetail", (r, m) -> {
            JSONObject sc = shop(db, m, r.p("marketId"));
            if (sc == null) {
                return Store.fail("该门店不存在");
            }
            return Store.ok("").fluentPut("scmarket", CircleApi.pick(sc, "marketNm product remo tel email weburl url fax #tpId tpNm province city area address longitude latitude headPic #isTj"))
                    .fluentPut("tellist", CircleApi.picks(sorted(db.where("tel", ofShop(sc)), "step"), TEL))
                    .fluentPut("banner", CircleApi.picks(db.where("banner", ofShop(sc)), "#id logoPic"));
        });
        on(s, "operWebUserMarket", (r, m) -> {
            JSONObject sc = shop(db, m, r.p("marketId"));
            if (sc == null) {
                return Store.fail("该门店不存在");
            }
            switch (r.i("type", 0)) {
                case 3:
                    sc.put("province", r.p("province"));
                    sc.put("city", r.p("city"));
                    sc.put("area", r.p("area"));
                    break;
                case 9:
                    sc.put("headPic", picture(db, r, "file", "merchanthead", r.p("headPic")));
                    break;
                case 11:
                    sc.put("address", r.p("address"));
                    if (r.has("longitude")) {
                        sc.put("longitude", r.p("longitude"));
                        sc.put("latitude", r.p("latitude"));
                    }
                    break;
                case 12:
                    JSONObject mk = db.byId("market", "tpId", r.p("tpId"));
                    if (mk == null) {
                        return Store.fail("该市场不存在");
                    }
                    sc.put("tpId", mk.getIntValue("tpId"));
                    sc.put("tpNm", mk.getString("tpNm"));
                    break;
                default:
                    String k = field(r, "product", "remo", "tel", "fax", "email", "url", "weburl", "marketNm");
                    if (k == null) {
                        return Store.fail("参数错误");
                    }
                    sc.put(k, r.p(k));
            }
            return Store.ok("修改成功");
        });
        on(s, "deleteWebUserMarket", (r, m) -> {
            JSONObject sc = shop(db, m, r.p("id"));
            if (sc == null) {
                return Store.fail("该门店不存在");
            }
            db.table("scmarket").remove(sc);
            for (String t : new String[]{"product", "tel", "banner"}) {
                db.table(t).removeIf(ofShop(sc));
            }
            return Store.ok("删除成功");
        });
        on(s, "queryWebMarketTelList", (r, m) -> {
            JSONObject sc = shop(db, m, r.p("marketId"));
            return sc == null ? Store.fail("该门店不存在")
                    : Store.ok("").fluentPut("tellist", CircleApi.picks(sorted(db.where("tel", ofShop(sc)), "step"), TEL));
        });
        on(s, "operWebMarketTelList", (r, m) -> {
            JSONObject sc = shop(db, m, r.p("marketId"));
            return sc == null ? Store.fail("该门店不存在") : tel(db, r, ofShop(sc), new JSONObject(true).fluentPut("merchantId", 0).fluentPut("marketId", sc.getIntValue("marketId")));
        });
        on(s, "deleteWebMarketTelList", (r, m) -> del(db, "tel", "id", r.p("id"), ofShops(db, m)));
        on(s, "queryWebMarketBanner", (r, m) -> {
            JSONObject sc = shop(db, m, r.p("marketId"));
            return sc == null ? Store.fail("该门店不存在") : Store.ok("").fluentPut("banner", CircleApi.picks(db.where("banner", ofShop(sc)), "#id logoPic"));
        });
        on(s, "operWebMarketBanner", (r, m) -> {
            JSONObject sc = shop(db, m, r.p("marketId"));
            return sc == null ? Store.fail("该门店不存在") : banner(db, r, new JSONObject(true).fluentPut("merchantId", 0).fluentPut("marketId", sc.getIntValue("marketId")));
        });
        on(s, "deleteWebMarketBanner", (r, m) -> del(db, "banner", "id", r.p("id"), ofShops(db, m)));
        on(s, "queryWebUserScProduct", (r, m) -> {
            List<JSONObject> rows = CircleApi.picks(sorted(db.where("product", ofShops(db, m).and(p -> p.getIntValue("isProduct") == r.i("isPro", 1)
                    && Store.like(p, r.p("keyNm"), "pname", "pnamebz", "remo", "marketNm")))), SCPRODUCT);
            rows.forEach(v -> v.fluentPut("marketNm", name(db, "scmarket", "marketId", v.get("marketId"), "marketNm")).put("tpNm", v.get("marketNm")));
            List<JSONObject> mine = shops(db, m);
            return Store.page(r, rows).fluentPut("rzCount", mine.stream().filter(x -> x.getIntValue("isTj") == 1).count())
                    .fluentPut("ptCount", mine.stream().filter(x -> x.getIntValue("isTj") != 1).count());
        });
        on(s, "operWebUserScProduct", (r, m) -> {
            JSONObject sc = shop(db, m, r.p("marketId"));
            if (sc == null) {
                return Store.fail("请选择门店");
            }
            if (r.p("pname").trim().isEmpty()) {
                return Store.fail("请输入名称");
            }
            JSONObject p = save(db, r, "product", "id", ofShops(db, m), new JSONObject(true).fluentPut("merchantId", 0).fluentPut("isQt", 1)
                    .fluentPut("clicks", 0).fluentPut("url", "").fluentPut("picList", new JSONArray()), "pname #marketId remo #sortId #pid #isProduct");
            if (p != null) {
                p.put("marketNm", sc.getString("marketNm"));
                p.put("pnamebz", name(db, "stone", "id", p.get("pid"), "pname"));
                pics(p, picture(db, r, "file", "product", r.has("pic") ? r.p("pic") : AccountApi.str(p, "pic")));
            }
            return done(p, "保存成功");
        });
        on(s, "deleteWebUserScProduct", (r, m) -> del(db, "product", "id", r.p("id"), ofShops(db, m)));
        on(s, "operWebUserProductScVideo", (r, m) -> video(s, r, ofShops(db, m)));
        s.on("queryWebScmarketType1", r -> list(r, db.where("market", x -> Store.like(x, r.p("blurNm"), "tpNm", "address")),
                "#tpId tpNm address num zdgm"));

        // ---- logistics routes and services ----
        on(s, "queryWebUserLogisticsLuXian", (r, m) -> list(r, sorted(db.where("route", ofWl(m)), "step"), "#id sourceNm sourceTel addrNm addrTel step"));
        on(s, "operWebUserLogisticsLuXian", (r, m) -> r.p("sourceNm").isEmpty() || r.p("addrNm").isEmpty() ? Store.fail("请填写起始地和目的地")
                : done(save(db, r, "route", "id", ofWl(m), new JSONObject(true).fluentPut("wlId", m.getIntValue("merchantID")),
                "sourceNm sourceTel addrNm addrTel step"), "保存成功"));
        on(s, "deleteWebUserLogisticsLuXian", (r, m) -> del(db, "route", "id", r.p("id"), ofWl(m)));
        on(s, "queryWebUserLogisticsService", (r, m) -> list(r, sorted(db.where("service", ofWl(m)), "sort"), "#id title content #sort pic smallPic"));
        on(s, "operWebUserLogisticsSerivce", (r, m) -> {
            if (r.p("title").trim().isEmpty()) {
                return Store.fail("请输入服务标题");
            }
            JSONObject x = save(db, r, "service", "id", ofWl(m), new JSONObject(true).fluentPut("wlId", m.getIntValue("merchantID")), "title content #sort");
            if (x != null) {
                pics(x, picture(db, r, "file", "editor", r.has("pic") ? r.p("pic") : AccountApi.str(x, "pic")));
            }
            return done(x, "保存成功");
        });
        on(s, "deleteWebUserLogisticsService", (r, m) -> del(db, "service", "id", r.p("id"), ofWl(m)));

        // ---- discounts ----
        on(s, "queryWebProductDiscount", (r, m) -> list(r, HomeApi.newest(db.where("discount", ofMember(m)), "addDate"),
                "#id pname price oprice modeSize smallPic addDate province city area picList"));
        on(s, "editWebProductDiscount", (r, m) -> {
            JSONObject d = mine(db, "discount", "id", r.p("id"), ofMember(m));
            if (d == null) {
                return Store.fail("该特价不存在");
            }
            List<JSONObject> ps = CircleApi.picks(list(d, "picList"), "pic smallPic originalPic");
            for (int i = 0; i < ps.size(); i++) {
                ps.get(i).fluentPut("pid", i + 1).put("oldpic", ps.get(i).getString("pic"));
            }
            JSONObject v = Store.copy(d);
            v.remove("picList");
            return Store.ok("").fluentPut("discount", v).fluentPut("picList", ps);
        });
        on(s, "operWebProductDiscount", (r, m) -> {
            JSONArray ps = picList(db, r, "discount", list(mine(db, "discount", "id", r.p("id"), ofMember(m)), "picList"));
            if (r.p("pname").trim().isEmpty() || r.p("price").isEmpty() || ps.isEmpty()) {
                return Store.fail("请填写产品名称、价格并上传图片");
            }
            JSONObject mer = mer(db, m);
            JSONObject d = save(db, r, "discount", "id", ofMember(m), new JSONObject(true).fluentPut("memberId", m.getIntValue("usrId"))
                    .fluentPut("merchantId", m.getIntValue("merchantID")).fluentPut("marketId", 0).fluentPut("isSh", 1).fluentPut("sortId", 0)
                    .fluentPut("clicks", 0).fluentPut("addDate", CircleApi.now().substring(0, 10)), "pname #tpId price oprice unit tel modeSize inventory remo colour");
            if (d != null) {
                d.put("picList", ps);
                d.put("smallPic", ps.getJSONObject(0).getString("smallPic"));
                d.put("tpNm", name(db, "proType", "tpId", d.get("tpId"), "tpNm"));
                for (String k : new String[]{"province", "city", "area", "headPic", "product"}) {
                    d.put(k, CircleApi.str(mer, k));
                }
                d.put("merchantNm", mer == null ? CircleApi.name(m) : CircleApi.str(mer, mer.containsKey("wlNm") ? "wlNm" : "merchantNm"));
            }
            return done(d, "发布成功");
        });
        on(s, "delWebProductDiscount", (r, m) -> del(db, "discount", "id", r.p("id"), ofMember(m)));

        // ---- price quotes ----
        on(s, "queryWebProductOfferPage", (r, m) -> {
            List<JSONObject> rows = CircleApi.picks(HomeApi.newest(db.where("offer", ofMer(m)), "addDate"), "#id productName tpNm colour pic smallPic originalPic itemList");
            for (JSONObject v : rows) {
                List<JSONObject> items = list(v, "itemList");
                v.put("minPrice", items.stream().mapToInt(i -> i.getIntValue("minPrice")).min().orElse(0));
                v.put("maxPrice", items.stream().mapToInt(i -> i.getIntValue("maxPrice")).max().orElse(0));
                v.remove("itemList");
            }
            return Store.page(r, rows);
        });
        on(s, "editWebProductOfferById", (r, m) -> {
            JSONObject o = mine(db, "offer", "id", r.p("id"), ofMer(m));
            JSONObject a = Store.ok("");
            for (String k : new String[]{"materialGrade", "thickness", "processed"}) {
                a.put(k + "List", CircleApi.picks(db.where("offerOption", x -> k.equals(x.getString("kind"))), "#id name"));
            }
            a.put("detail", CircleApi.pick(o, "#stoneId pname productName smallPic"));
            return a.fluentPut("itemList", o == null ? new JSONArray() : CircleApi.picks(list(o, "itemList"), "#id #materialGrade #thickness processed #minPrice #maxPrice"));
        });
        on(s, "saveWebProductOffer", (r, m) -> {
            if (r.p("productName").trim().isEmpty()) {
                return Store.fail("请输入产品名称");
            }
            JSONObject o = save(db, r, "offer", "id", ofMer(m), owner(m).fluentPut("itemList", new JSONArray())
                    .fluentPut("addDate", CircleApi.now().substring(0, 10)), "productName #stoneId");
            if (o == null) {
                return Store.fail("该报价单不存在");
            }
            JSONObject st = db.byId("stone", "id", o.get("stoneId"));
            for (String k : new String[]{"pname", "tpNm", "colour", "caddr"}) {
                o.put(k, CircleApi.str(st, k));
            }
            o.put("tpId", st == null ? 0 : st.getIntValue("tpId"));
            pics(o, picture(db, r, "file", "quote", AccountApi.str(o, "pic")));
            int next = 1 + db.table("offer").stream().flatMap(x -> list(x, "itemList").stream()).mapToInt(i -> i.getIntValue("id")).max().orElse(0);
            JSONArray items = new JSONArray();
            for (Object e : JSON.parseArray(r.p("offerJson").isEmpty() ? "[]" : r.p("offerJson"))) {
                JSONObject in = (JSONObject) e;
                int id = Store.num(in.getString("id")) == null ? next++ : Store.num(in.getString("id"));
                items.add(new JSONObject(true).fluentPut("id", id).fluentPut("materialGrade", in.getIntValue("materialGrade"))
                        .fluentPut("thickness", in.getIntValue("thickness")).fluentPut("processed", AccountApi.str(in, "processed"))
                        .fluentPut("minPrice", price(in, "minPrice", "maxPrice")).fluentPut("maxPrice", price(in, "maxPrice", "minPrice")));
            }
            o.put("itemList", items);
            return Store.ok("保存成功");
        });
        on(s, "delWebProductOffer", (r, m) -> del(db, "offer", "id", r.p("id"), ofMer(m)));
        on(s, "delWebProductOfferItemById", (r, m) -> {
            for (JSONObject o : db.where("offer", ofMer(m))) {
                if (o.getJSONArray("itemList").removeIf(i -> r.p("id").equals(((JSONObject) i).getString("id")))) {
                    return Store.ok("删除成功");
                }
            }
            return Store.fail("该报价项不存在");
        });
    }

    // ---- handlers of the enterprise's own records ----

    static JSONObject product(StubServer s, Req r, JSONObject m, int isQt) {
        Store db = s.db;
        if (r.p("pname").trim().isEmpty()) {
            return Store.fail("请输入名称");
        }
        JSONObject mer = mer(db, m);
        JSONObject p = save(db, r, "product", "id", ofMer(m), owner(m).fluentPut("marketId", 0).fluentPut("isProduct", 1).fluentPut("isQt", isQt)
                .fluentPut("kind", mer == null ? "" : AccountApi.str(mer, "kind")).fluentPut("clicks", 0).fluentPut("url", "")
                .fluentPut("picList", new JSONArray()), "#sortId #tpId pname #pid point #sysTpid");
        if (p != null) {
            p.put("tpNm", name(db, "productTp", "tpId", p.get("tpId"), "tpNm"));
            pics(p, picture(db, r, "file", "product", r.has("pic") ? r.p("pic") : AccountApi.str(p, "pic")));
        }
        return done(p, "保存成功");
    }

    /** Sets (url = OSS object key, stored under upload/product/) or clears (url "") a product's video. */
    static JSONObject video(StubServer s, Req r, Predicate<JSONObject> mine) {
        JSONObject p = mine(s.db, "product", "id", r.p("id"), mine);
        if (p == null) {
            return Store.fail("该产品不存在");
        }
        String url = r.p("url").isEmpty() ? "" : s.root() + "upload/product/" + adopt(s.db, "product", r.p("url"));
        p.put("url", url);
        return Store.ok(url.isEmpty() ? "视频已删除" : "视频上传成功").fluentPut("url", url);
    }

    static JSONObject hardcover(Store db, Req r, JSONObject m, int ispid) {
        JSONObject mer = mer(db, m);
        JSONObject h = save(db, r, "hardcover", "id", ofMer(m), owner(m).fluentPut("merchantNm", mer == null ? "" : AccountApi.str(mer, "merchantNm"))
                .fluentPut("ispid", ispid).fluentPut("isTop", 2).fluentPut("addDate", CircleApi.now().substring(0, 10)), "hname #tpId styles colour remo");
        if (h != null) {
            h.put("tpNm", name(db, "proType", "tpId", h.get("tpId"), "tpNm"));
            h.put("styleNm", name(db, "style", "id", h.get("styles"), "name"));
            JSONArray stones = new JSONArray();
            for (Map.Entry<String, String> e : r.params().entrySet()) {
                if (e.getKey().startsWith("stoneList[")) {
                    JSONObject st = db.byId("stone", "id", e.getValue());
                    stones.add(new JSONObject(true).fluentPut("pid", Store.num(e.getValue())).fluentPut("pname", st == null ? "" : st.getString("pname"))
                            .fluentPut("pic", st == null ? "" : AccountApi.str(st, "smallPic")));
                }
            }
            h.put("stoneList", stones);
        }
        return h;
    }

    static JSONObject tel(Store db, Req r, Predicate<JSONObject> mine, JSONObject owner) {
        if (r.p("mobile").isEmpty() && r.p("tel").isEmpty()) {
            return Store.fail("请填写手机或电话");
        }
        return done(save(db, r, "tel", "id", mine, owner.fluentPut("isHome", 0), "mobile tel address step longitude latitude"), "保存成功");
    }

    static JSONObject banner(Store db, Req r, JSONObject owner) {
        if (r.file("file") == null) {
            return Store.fail("请选择图片");
        }
        String n = db.saveUpload("merchant", r.file("file"));
        db.insert("banner", "id", owner.fluentPut("logoPic", n).fluentPut("logoOpic", n).fluentPut("url", ""));
        return Store.ok("上传成功");
    }

    // ---- shared helpers (also used by UserCenterApi) ----

    /** Registers a handler that runs only for a signed-in member. */
    static void on(StubServer s, String path, U h) {
        s.on(path, r -> {
            JSONObject m = s.db.user(r);
            return m == null ? Store.needLogin() : h.h(r, m);
        });
    }

    /** The member's enterprise (or logistics company for usrTp 4), or null. */
    static JSONObject mer(Store db, JSONObject m) {
        return m.getIntValue("merchantID") <= 0 ? null : m.getIntValue("usrTp") == 4 ? db.byId("logistics", "wlId", m.get("merchantID"))
                : db.byId("merchant", "idKey", m.get("merchantID"));
    }

    /** Records of the member's enterprise itself (merchantId = member.merchantID, not a shop's). */
    static Predicate<JSONObject> ofMer(JSONObject m) {
        String id = m.getString("merchantID");
        return x -> m.getIntValue("merchantID") > 0 && id.equals(x.getString("merchantId")) && x.getIntValue("marketId") == 0;
    }

    static Predicate<JSONObject> ofWl(JSONObject m) {
        String id = m.getString("merchantID");
        return x -> m.getIntValue("merchantID") > 0 && id.equals(x.getString("wlId"));
    }

    static Predicate<JSONObject> ofMember(JSONObject m) {
        return x -> m.getString("usrId").equals(x.getString("memberId"));
    }

    static JSONObject owner(JSONObject m) {
        return new JSONObject(true).fluentPut("merchantId", m.getIntValue("merchantID"));
    }

    /** The member's market shops. */
    static List<JSONObject> shops(Store db, JSONObject m) {
        return db.where("scmarket", ofMember(m));
    }

    static JSONObject shop(Store db, JSONObject m, String marketId) {
        return mine(db, "scmarket", "marketId", marketId, ofMember(m));
    }

    static Predicate<JSONObject> ofShop(JSONObject sc) {
        return x -> sc.getString("marketId").equals(x.getString("marketId"));
    }

    /** Records of any of the member's shops. */
    static Predicate<JSONObject> ofShops(Store db, JSONObject m) {
        List<String> ids = shops(db, m).stream().map(x -> x.getString("marketId")).collect(Collectors.toList());
        return x -> x.getIntValue("marketId") > 0 && ids.contains(x.getString("marketId"));
    }

    static JSONObject mine(Store db, String table, String idKey, String id, Predicate<JSONObject> mine) {
        JSONObject x = db.byId(table, idKey, id);
        return x != null && mine.test(x) ? x : null;
    }

    /**
     * Creates a record (owner's keys + fields) when no id is sent, else updates the sent id if it is the
     * member's (null when not). Fields are space separated, "#name" stored as int; only fields sent are set.
     */
    static JSONObject save(Store db, Req r, String table, String idKey, Predicate<JSONObject> mine, JSONObject owner, String fields) {
        JSONObject x;
        if (r.i(idKey, 0) <= 0) {
            x = db.insert(table, idKey, owner);
        } else if ((x = mine(db, table, idKey, r.p(idKey), mine)) == null) {
            return null;
        }
        for (String f : fields.split(" ")) {
            String k = f.replace("#", "");
            if (r.has(k) || !x.containsKey(k)) {
                x.put(k, f.startsWith("#") ? (Object) r.i(k, 0) : r.p(k));
            }
        }
        return x;
    }

    static JSONObject done(JSONObject x, String msg) {
        return x == null ? Store.fail("记录不存在或无权操作") : Store.ok(msg);
    }

    static JSONObject del(Store db, String table, String idKey, String id, Predicate<JSONObject> mine) {
        JSONObject x = mine(db, table, idKey, id, mine);
        if (x == null) {
            return Store.fail("记录不存在或已删除");
        }
        db.table(table).remove(x);
        return Store.ok("删除成功");
    }

    static JSONObject list(Req r, List<JSONObject> rows, String keys) {
        return Store.page(r, CircleApi.picks(rows, keys));
    }

    /** Records by sortId (or the given key) ascending, then by id. */
    static List<JSONObject> sorted(List<JSONObject> l, String... key) {
        String k = key.length > 0 ? key[0] : "sortId";
        List<JSONObject> c = new ArrayList<>(l);
        c.sort(Comparator.comparingDouble((JSONObject x) -> { double d = HomeApi.num(AccountApi.str(x, k)); return Double.isNaN(d) ? 0 : d; }));
        return c;
    }

    static List<JSONObject> list(JSONObject rec, String key) {
        JSONArray a = rec == null ? null : rec.getJSONArray(key);
        List<JSONObject> l = new ArrayList<>();
        if (a != null) {
            for (int i = 0; i < a.size(); i++) {
                l.add(a.getJSONObject(i));
            }
        }
        return l;
    }

    /** A name from another table (e.g. a category's tpNm by tpId), "" when there is none. */
    static String name(Store db, String table, String idKey, Object id, String nameKey) {
        JSONObject x = db.byId(table, idKey, id);
        return x == null ? "" : AccountApi.str(x, nameKey);
    }

    /** The uploaded part's new name under dir, or old when no file was sent. */
    static String picture(Store db, Req r, String part, String dir, String old) {
        return r.file(part) != null ? db.saveUpload(dir, r.file(part)) : old;
    }

    static void pics(JSONObject x, String name) {
        x.put("pic", name);
        x.put("smallPic", name);
        x.put("originalPic", name);
    }

    /** An OSS object key the app uploaded to upload/cache/<key>, copied to <dir>/<key>; returns the key. */
    static String adopt(Store db, String dir, String key) {
        byte[] b = db.file("cache/" + key);
        if (b != null && db.file(dir + "/" + key) == null) {
            db.putFile(dir + "/" + key, b);
        }
        return key;
    }

    /**
     * The picture list of an edit form: the kept pictures picList[i].* (oldpic "0" = removed; only
     * pictures of the record's list old count) followed by the new files file0, file1, … saved under dir.
     */
    static JSONArray picList(Store db, Req r, String dir, List<JSONObject> old) {
        JSONArray a = new JSONArray();
        for (int i = 0; r.has("picList[" + i + "].pic"); i++) {
            String p = "picList[" + i + "].";
            if (!"0".equals(r.p(p + "oldpic")) && old.stream().anyMatch(o -> r.p(p + "pic").equals(o.getString("pic")))) {
                a.add(new JSONObject(true).fluentPut("pic", r.p(p + "pic")).fluentPut("smallPic", r.p(p + "smallPic")).fluentPut("originalPic", r.p(p + "originalPic")));
            }
        }
        for (int i = 0; r.file("file" + i) != null; i++) {
            JSONObject n = new JSONObject(true);
            pics(n, db.saveUpload(dir, r.file("file" + i)));
            a.add(n);
        }
        return a;
    }

    /** A quote price as an int; when only the other price was filled in, that one. */
    static int price(JSONObject in, String key, String other) {
        Integer v = Store.num(AccountApi.str(in, key));
        Integer o = Store.num(AccountApi.str(in, other));
        return v != null ? v : o != null ? o : 0;
    }

    /** The one field of keys that the request sent (for "update one field" endpoints), or null. */
    static String field(Req r, String... keys) {
        for (String k : keys) {
            if (r.has(k)) {
                return k;
            }
        }
        return null;
    }
}
