package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// discount detail, price quotes, the direct-sale shop (home, list, goods detail, sample specs,
// orders — stored unpaid: there is no payment service here), prize activities with their
// redeem codes, and resolving an enterprise / shop id to the page to open.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class ShopApi {

    static final String GOODS = "#id goodsName price smallPic #clicks shopTel status";
    static final String RECEIVER = "#id receiverAddress receiverArea receiverCity";

    static void register(StubServer s) {
        Store db = s.db;

        s.on("queryWebAppDiscountDetail", r -> {
            JSONObject d = db.byId("discount", "id", r.p("id"));
            if (d == null) {
                return Store.fail("该特价已下架");
            }
            d.put("clicks", d.getIntValue("clicks") + 1);
            JSONObject sc = db.byId("scmarket", "marketId", d.get("marketId"));
            JSONObject m = db.byId("merchant", "idKey", sc != null ? sc.get("merchantId") : d.get("merchantId"));
            JSONObject detail = CircleApi.pick(d, "pname price oprice unit modeSize inventory remo tel addDate #clicks province city area")
                    .fluentPut("merchantId", m == null ? 0 : m.getIntValue("idKey")).fluentPut("merchantNm", CircleApi.str(m, "merchantNm"))
                    .fluentPut("marketId", sc == null ? 0 : sc.getIntValue("marketId")).fluentPut("marketNm", CircleApi.str(sc, "marketNm"))
                    .fluentPut("headPic", CircleApi.str(sc != null ? sc : m, "headPic")).fluentPut("product", CircleApi.str(sc != null ? sc : m, "product"))
                    .fluentPut("tp", sc != null ? 3 : 2).fluentPut("templateId", m == null ? 0 : m.getIntValue("templateId"))
                    .fluentPut("isRz", m == null ? 0 : m.getIntValue("isRz")).fluentPut("isTj", sc == null ? 0 : sc.getIntValue("isTj"));
            List<JSONObject> others = HomeApi.newest(db.where("discount", x -> x != d && x.getIntValue("isSh") != 2
                    && Store.eq(x, "merchantId", d.getString("merchantId"))), "addDate");
            for (JSONObject o : others = CircleApi.picks(HomeApi.top(others, 6), "#id pname price oprice unit smallPic addDate merchantId province city area")) {
                o.put("merchantNm", CircleApi.str(db.byId("merchant", "idKey", o.get("merchantId")), "merchantNm"));
            }
            return Store.ok("").fluentPut("detail", detail).fluentPut("otherList", others)
                    .fluentPut("picList", CircleApi.picks(list(d, "picList"), "pic smallPic originalPic"));
        });

        // ---- price quotes ----
        s.on("queryWebAppProductOfferList", r -> Store.page(r, CircleApi.picks(offers(db).stream().filter(o -> HomeApi.is(o, "tpId", r.p("tpId"))
                                && (HomeApi.ALL.contains(r.p("colour")) || Store.like(o, r.p("colour"), "colour"))
                                && (HomeApi.ALL.contains(r.p("thickness") + r.p("processed"))
                                || ShopApi.<JSONObject>list(o, "itemList").stream().anyMatch(i -> HomeApi.is(i, "thickness", r.p("thickness"))
                                && (HomeApi.ALL.contains(r.p("processed")) || CircleApi.keys(CircleApi.str(i, "processed")).contains(r.p("processed")))))
                                && Store.like(o, r.p("keyNm"), "productName", "tpNm", "colour")).collect(Collectors.toList()),
                        "#id productName tpNm colour pic smallPic originalPic #minPrice #maxPrice"))
                .fluentPut("thicknessList", options(db, "thickness", "name")).fluentPut("processedList", options(db, "processed", "name"))
                .fluentPut("typeList", CircleApi.picks(db.where("proType", t -> t.getIntValue("type") == 1), "#tpId tpNm pic"))
                .fluentPut("adList", HomeApi.ads(db, "offer")));

        s.on("queryWebAppProductOfferDetail", r -> {
            JSONObject o = offers(db).stream().filter(x -> r.p("id").equals(x.getString("id"))).findFirst().orElse(null);
            if (o == null) {
                return Store.fail("该报价单不存在");
            }
            return Store.ok("").fluentPut("productOffer", CircleApi.pick(o, "#id #stoneId productName tpNm colour caddr smallPic #minPrice #maxPrice"))
                    .fluentPut("materialGradeList", options(db, "materialGrade", "name")).fluentPut("thicknessList", options(db, "thickness", "name"))
                    .fluentPut("processedList", options(db, "processed", "subName"))
                    .fluentPut("productOfferItemList", CircleApi.picks(list(o, "itemList"), "#materialGrade #thickness processed #minPrice #maxPrice"));
        });

        // ---- direct-sale shop ----
        s.on("queryWebAppShopIndex", r -> Store.page(r, CircleApi.picks(db.table("shopTp"), "#id tpNm subNm tpPic #status"))
                .fluentPut("title", CircleApi.str(AccountApi.config(db), "shopTitle").isEmpty() ? "直营商城" : CircleApi.str(AccountApi.config(db), "shopTitle"))
                .fluentPut("goodsZx", CircleApi.picks(HomeApi.top(HomeApi.newest(db.table("shopGoods"), "addDate"), 6), "#id goodsName price smallPic"))
                .fluentPut("adList", HomeApi.ads(db, "shop"))
                .fluentPut("productOffer", CircleApi.picks(HomeApi.top(offers(db), 6), "#id productName #minPrice #maxPrice")));

        s.on("queryWebAppShopList", r -> {
            double from = HomeApi.num(r.p("starPrice")), to = HomeApi.num(r.p("endPrice"));
            List<JSONObject> l = HomeApi.newest(db.where("shopGoods", g -> HomeApi.is(g, "tpId", r.p("tpId"))
                    && !(HomeApi.num(CircleApi.str(g, "price")) < from) && !(HomeApi.num(CircleApi.str(g, "price")) > to)), "addDate");
            int sort = r.i("isSort", 1);
            if (sort == 2 || sort == 4) {
                l.sort(Comparator.comparingDouble(g -> (sort == 2 ? 1 : -1) * HomeApi.num(CircleApi.str(g, "price"))));
            } else if (sort == 3) {
                l.sort(Comparator.comparingInt(g -> -g.getIntValue("clicks")));
            }
            return Store.page(r, CircleApi.picks(l, GOODS)).fluentPut("shopTp", CircleApi.picks(db.table("shopTp"), "#id tpNm subNm tpPic #status"));
        });

        s.on("queryWebAppShopDetail", r -> {
            JSONObject g = db.byId("shopGoods", "id", r.p("id"));
            if (g == null) {
                return Store.fail("该商品已下架");
            }
            g.put("clicks", g.getIntValue("clicks") + 1);
            JSONObject d = CircleApi.pick(g, "#id goodsName price #marketPrice unit #inventory point remo #clicks status smallPic #isVideo videoUrl"
                    + " #merchantId picList specList specItem attributes");
            d.put("tpNm", CircleApi.str(db.byId("shopTp", "id", g.get("tpId")), "tpNm"));
            d.put("stoneList", CircleApi.picks(db.where("stone", x -> list(g, "stoneIds").contains(x.getIntValue("id"))), "#id pname smallPic"));
            d.put("vrList", CircleApi.picks(db.where("vr", x -> list(g, "vrIds").contains(x.getIntValue("id"))), "#id vrtitle smallPic url #isType"));
            String tel = CircleApi.str(g, "shopTel");
            return Store.ok("").fluentPut("details", d).fluentPut("receiver", CircleApi.pick(receiver(db, r.p("userId"), ""), RECEIVER))
                    .fluentPut("merchant", CircleApi.pick(db.byId("merchant", "idKey", g.get("merchantId")), "#idKey merchantNm headPic"))
                    .fluentPut("goodsTj", CircleApi.picks(HomeApi.top(db.where("shopGoods", x -> x != g && Store.eq(x, "tpId", g.getString("tpId"))), 6), GOODS))
                    .fluentPut("loadurl", s.root() + "web/queryWebAppShopDetailShare?id=" + g.getString("id"))
                    .fluentPut("telInfo", tel.isEmpty() ? CircleApi.str(AccountApi.config(db), "serviceTel") : tel);
        });

        s.on("queryWebAppShopGoodsSpec", r -> Store.ok("").fluentPut("stoneSpec",
                CircleApi.picks(db.where("stoneSpec", x -> r.p("pid").equals(x.getString("pid"))), "#id specValue price")));

        s.on("addWebAppGoodsOrder", r -> {
            JSONObject m = db.user(r), g = db.byId("shopGoods", "id", r.p("goodsId"));
            if (m == null) {
                return Store.needLogin();
            }
            JSONObject rc = receiver(db, m.getString("usrId"), r.p("receiverId"));
            if (g == null) {
                return Store.fail("该商品已下架");
            }
            if (rc == null) {
                return Store.fail("暂无收货地址，请添加或选择");
            }
            int num = r.i("num", 0);
            boolean sample = r.i("goodsType", 1) == 2;
            JSONObject item = r.i("itemId", 0) == 0 ? null : sample ? db.byId("stoneSpec", "id", r.p("itemId"))
                    : ShopApi.<JSONObject>list(g, "specList").stream().filter(x -> r.p("itemId").equals(x.getString("id"))).findFirst().orElse(null);
            if (num < 1 || r.i("itemId", 0) != 0 && item == null) {
                return Store.fail("请选择规格和数量");
            }
            JSONObject stone = sample ? db.byId("stone", "id", item.get("pid")) : null;
            String price = CircleApi.str(item == null ? g : item, "price");
            JSONObject line = new JSONObject(true).fluentPut("goodsId", g.getIntValue("id")).fluentPut("itemId", r.i("itemId", 0))
                    .fluentPut("goodsName", stone != null ? stone.getString("pname") : g.getString("goodsName")).fluentPut("num", num).fluentPut("price", price)
                    .fluentPut("smallPic", CircleApi.str(stone != null ? stone : g, "smallPic"))
                    .fluentPut("specValue", CircleApi.str(item, "specValue"));
            JSONObject o = new JSONObject(true).fluentPut("usrId", m.getIntValue("usrId")).fluentPut("merchantId", r.i("merchantId", g.getIntValue("merchantId")))
                    .fluentPut("receiverId", rc.getIntValue("id")).fluentPut("goodsId", g.getIntValue("id")).fluentPut("goodsType", sample ? 2 : 1)
                    .fluentPut("type", r.i("type", 2)).fluentPut("status", 1)
                    .fluentPut("payment", String.format("%.2f", HomeApi.num(price) * num)).fluentPut("shippingCode", "").fluentPut("shippingName", "")
                    .fluentPut("addDate", CircleApi.now()).fluentPut("orderItem", new JSONArray().fluentAdd(line));
            db.insert("order", "orderId", o);
            return Store.ok(r.i("type", 2) == 1 ? "已加入购物车" : "下单成功，请在我的订单中查看");
        });

        // ---- prize activities ----
        s.on("queryWebActivityList", r -> Store.page(r, CircleApi.picks(HomeApi.newest(db.table("activity"), "svalid"), "#id pic svalid evalid")));

        s.on("queryWebActivityDetail", r -> {
            JSONObject a = db.byId("activity", "id", r.p("id")), m = db.user(r);
            if (a == null) {
                return Store.fail("该活动不存在");
            }
            return Store.ok("").fluentPut("details", CircleApi.pick(a, "title goodsName #goodsCount pic point remo svalid evalid"))
                    .fluentPut("receiver", CircleApi.pick(m == null ? null : receiver(db, m.getString("usrId"), ""), RECEIVER))
                    .fluentPut("merchant", new JSONObject());
        });

        s.on("queryWebActivityInfo", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin().fluentPut("shippingCode", "").fluentPut("shippingName", "");
            }
            JSONObject sign = db.where("activitySign", x -> PublicApi.mine(x, m) && r.p("id").equals(x.getString("activityId"))).stream().findFirst().orElse(null);
            return sign == null ? Store.fail("您还没有兑换该活动的奖品").fluentPut("shippingCode", "").fluentPut("shippingName", "")
                    : Store.ok(CircleApi.str(sign, "shippingCode").isEmpty() ? "您已兑换成功，奖品等待发货" : "您的奖品已发货")
                    .fluentPut("shippingCode", CircleApi.str(sign, "shippingCode")).fluentPut("shippingName", CircleApi.str(sign, "shippingName"));
        });

        s.on("operWebActivityKeyInfo", r -> {
            JSONObject m = db.user(r), a = db.byId("activity", "id", r.p("id"));
            if (m == null) {
                return Store.needLogin();
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            List<JSONObject> signs = db.where("activitySign", x -> r.p("id").equals(x.getString("activityId")));
            if (a == null || today.compareTo(CircleApi.str(a, "svalid")) < 0 || today.compareTo(CircleApi.str(a, "evalid")) > 0) {
                return Store.fail("不在活动时间内");
            }
            if (signs.stream().anyMatch(x -> PublicApi.mine(x, m))) {
                return Store.fail("您已兑换过该奖品");
            }
            if (!list(a, "cdKeys").contains(r.p("cdKey")) || signs.stream().anyMatch(x -> r.p("cdKey").equals(x.getString("cdKey")))) {
                return Store.fail("兑换码无效或已被使用");
            }
            if (signs.size() >= a.getIntValue("goodsCount")) {
                return Store.fail("奖品已兑换完");
            }
            if (receiver(db, m.getString("usrId"), r.p("receiverId")) == null) {
                return Store.fail("请选择收货地址");
            }
            db.insert("activitySign", "id", new JSONObject(true).fluentPut("activityId", a.getIntValue("id")).fluentPut("usrId", m.getIntValue("usrId"))
                    .fluentPut("cdKey", r.p("cdKey")).fluentPut("receiverId", r.i("receiverId", 0)).fluentPut("addDate", CircleApi.now())
                    .fluentPut("shippingCode", "").fluentPut("shippingName", ""));
            return Store.ok("兑换成功，我们将尽快为您发货");
        });

        // ---- which page an enterprise (isCompany 1) or market shop (0) opens ----
        s.on("queryAppWebShopInfo", r -> shopInfo(db, r));
        s.on("queryAppWebVrInfo", r -> shopInfo(db, r));
    }

    static JSONObject shopInfo(Store db, Req r) {
        boolean company = !"0".equals(r.p("isCompany"));
        JSONObject o = db.byId(company ? "merchant" : "scmarket", company ? "idKey" : "marketId", r.p("id"));
        if (o == null) {
            return Store.fail("该商家不存在");
        }
        return Store.ok("").fluentPut("shopInfo", new JSONObject(true).fluentPut("idKey", o.getIntValue(company ? "idKey" : "marketId"))
                .fluentPut("isRz", o.getIntValue(company ? "isRz" : "isTj")).fluentPut("templateId", o.getIntValue("templateId")));
    }

    /** A list field of a record as a list (empty when missing); elements are the stored ones. */
    @SuppressWarnings("unchecked")
    static <T> List<T> list(JSONObject rec, String key) {
        JSONArray a = rec == null ? null : rec.getJSONArray(key);
        return a == null ? new ArrayList<>() : (List<T>) (List<?>) a;
    }

    /** The member's receiver with that id, or (id empty) the default one / the first; null if none. */
    static JSONObject receiver(Store db, String usrId, String id) {
        return db.where("receiver", x -> usrId.equals(x.getString("usrId")) && Store.eq(x, "id", id)).stream()
                .min(Comparator.comparingInt(x -> x.getIntValue("isDefault") == 1 ? 0 : 1)).orElse(null);
    }

    /** Quotes with minPrice / maxPrice (ints) computed from their item lines and tpNm from the stone type. */
    static List<JSONObject> offers(Store db) {
        return HomeApi.newest(db.table("offer"), "addDate").stream().map(o -> {
            JSONObject v = Store.copy(o);
            List<JSONObject> items = list(v, "itemList");
            v.put("minPrice", items.stream().mapToInt(i -> i.getIntValue("minPrice")).min().orElse(0));
            v.put("maxPrice", items.stream().mapToInt(i -> i.getIntValue("maxPrice")).max().orElse(0));
            return v;
        }).collect(Collectors.toList());
    }

    static List<JSONObject> options(Store db, String kind, String nameKey) {
        return db.where("offerOption", x -> kind.equals(x.getString("kind"))).stream()
                .map(x -> new JSONObject(true).fluentPut("id", x.getIntValue("id")).fluentPut(nameKey, x.getString("name"))).collect(Collectors.toList());
    }
}
