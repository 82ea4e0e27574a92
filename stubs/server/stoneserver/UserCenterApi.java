/*
 * Registers the user-center endpoints on a StubServer, each answering from and editing the JSON
 * records kept in its Store: counters, the enterprise profile with its phones, banners and
 * industries, delivery addresses, orders, favourites and follows, inquiries with their replies,
 * feedback, shop templates and upgrade requests. Most handlers are registered through
 * BackOfficeApi.on, whose lambdas take the request and a member record m. Two are registered
 * through s.on and take only the request. StubServer calls each registered handler inside
 * synchronized (db), so the handlers edit records in place without locking of their own. The
 * static helpers at the end filter records by owner (mineU, toMe, message) and build the rows that
 * the list endpoints return.
 */
package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// the user center — counters, the enterprise profile with its phones, banners and industries,
// delivery addresses, orders, favourites and follows, inquiries and their replies, feedback,
// shop templates and the enterprise / VIP upgrade requests, from the stored records.

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stoneserver.BackOfficeApi.del;
import static stoneserver.BackOfficeApi.mer;
import static stoneserver.BackOfficeApi.ofMer;
import static stoneserver.BackOfficeApi.on;
import static stoneserver.BackOfficeApi.save;
import static stoneserver.CircleApi.pick;
import static stoneserver.CircleApi.picks;
import static stoneserver.CircleApi.str;

public class UserCenterApi {

    static final String MSG = "#id #userId merchantNm message addDate";

    static void register(StubServer s) {
        Store db = s.db;

        // ---- counters of the user center ----
        on(s, "queryWebUserOperate", (r, m) -> {
            JSONObject mer = mer(db, m);
            String since = str(mer, "svalid");
            JSONObject o = Store.ok("").fluentPut("svalid", since).fluentPut("evalid", str(mer, "evalid"))
                    .fluentPut("regtime", str(m, "regtime")).fluentPut("isyear", since.length() < 4 ? str(mer, "isyear")
                            : String.valueOf(Integer.parseInt(CircleApi.now().substring(0, 4)) - Integer.parseInt(since.substring(0, 4)) + 1));
            o.put("userOperate", new JSONObject(true)
                    .fluentPut("circleCount", db.where("topic", t -> m.getString("usrId").equals(t.getString("memberId"))).size())
                    .fluentPut("attentionCount", db.where("attention", mineU(m)).size())
                    .fluentPut("favoritesCount", db.where("favorite", mineU(m)).size()));
            List<JSONObject> notes = HomeApi.newest(db.where("news", n -> n.getIntValue("isNotice") == 1), "addTime");
            if (!notes.isEmpty()) {
                o.put("notice", pick(notes.get(0), "#id title"));
            }
            return o;
        });

        // ---- the enterprise profile ----
        on(s, "queryWebUserInfo", (r, m) -> {
            JSONObject mer = mer(db, m);
            JSONObject o = Store.ok("");
            o.putAll(pick(mer, "merchantNm industry remo product fax email weburl url headPic province city area"));
            o.put("merchantNm", str(mer, name(m)));
            o.put("tellist", picks(BackOfficeApi.sorted(db.where("tel", ofMer(m)), "step"), BackOfficeApi.TEL));
            return o.fluentPut("banner", picks(db.where("banner", ofMer(m)), "#id logoPic"));
        });
        on(s, "operWebUserInfo", (r, m) -> {
            JSONObject mer = mer(db, m);
            if (mer == null) {
                return Store.fail("请先升级为企业用户");
            }
            switch (r.i("type", 0)) {
                case 3:
                    mer.put("province", r.p("province"));
                    mer.put("city", r.p("city"));
                    mer.put("area", r.p("area"));
                    break;
                case 9:
                    if (r.file("file") != null) {
                        mer.put("headPic", db.saveUpload("merchanthead", r.file("file")));
                        return Store.ok("头像上传成功");
                    }
                    mer.put("sortId", r.p("sortId"));
                    break;
                case 10:
                    if (r.p("merchantNm").trim().isEmpty()) {
                        return Store.fail("名称不能为空");
                    }
                    mer.put(name(m), r.p("merchantNm"));
                    break;
                default:
                    String k = BackOfficeApi.field(r, "product", "remo", "fax", "email", "url", "weburl");
                    if (k == null) {
                        return Store.fail("参数错误");
                    }
                    mer.put(k, r.p(k));
            }
            return Store.ok("修改成功");
        });
        on(s, "queryWebUserTelList", (r, m) -> Store.ok("").fluentPut("tellist", picks(BackOfficeApi.sorted(db.where("tel", ofMer(m)), "step"), BackOfficeApi.TEL)));
        on(s, "operWebUserTelList", (r, m) -> mer(db, m) == null ? Store.fail("请先升级为企业用户")
                : BackOfficeApi.tel(db, r, ofMer(m), BackOfficeApi.owner(m).fluentPut("marketId", 0)));
        on(s, "deleteWebUserTelList", (r, m) -> del(db, "tel", "id", r.p("id"), ofMer(m)));
        on(s, "queryWebUserBanner", (r, m) -> Store.ok("").fluentPut("banner", picks(db.where("banner", ofMer(m)), "#id logoPic")));
        on(s, "operWebUserBanner", (r, m) -> mer(db, m) == null ? Store.fail("请先升级为企业用户")
                : BackOfficeApi.banner(db, r, BackOfficeApi.owner(m).fluentPut("marketId", 0)));
        on(s, "deleteWebUserBanner", (r, m) -> del(db, "banner", "id", r.p("id"), ofMer(m)));

        on(s, "queryWebUserIndustryOnly", (r, m) -> {
            List<String> chosen = Arrays.asList(str(mer(db, m), "menuid").split(","));
            return Store.ok("").fluentPut("merchantType", industries(db, t -> r.p("isPid").equals(t.getString("PId"))))
                    .fluentPut("menus", industries(db, t -> chosen.contains(t.getString("tpId"))));
        });
        on(s, "operWebUserIndustry", (r, m) -> {
            JSONObject mer = mer(db, m);
            if (mer == null) {
                return Store.fail("请先升级为企业用户");
            }
            List<String> ids = CircleApi.keys(r.p("menuid"));
            List<JSONObject> types = db.where("merchantType", t -> ids.contains(t.getString("tpId")));
            mer.put("menuid", types.stream().map(t -> t.getString("tpId")).collect(Collectors.joining(",")));
            mer.put("industry", types.stream().map(t -> t.getString("tpNm")).collect(Collectors.joining(",")));
            if (!types.isEmpty()) {
                mer.put("tpId", types.get(0).getIntValue("tpId"));
            }
            return Store.ok("保存成功");
        });

        // ---- delivery addresses ----
        on(s, "queryWebReceiverList", (r, m) -> BackOfficeApi.list(r, db.where("receiver", mineU(m)),
                "#id receiverName receiverMobile receiverProvince receiverCity receiverArea receiverAddress #isDefault"));
        on(s, "operWebReceiver", (r, m) -> {
            if (r.p("receiverName").trim().isEmpty() || r.p("receiverMobile").trim().isEmpty() || r.p("receiverAddress").trim().isEmpty()) {
                return Store.fail("请填写收货人、手机号码和详细地址");
            }
            JSONObject x = save(db, r, "receiver", "id", mineU(m), new JSONObject(true).fluentPut("usrId", m.getIntValue("usrId")),
                    "receiverName receiverMobile receiverProvince receiverCity receiverArea receiverAddress #isDefault");
            if (x == null) {
                return Store.fail("该地址不存在");
            }
            List<JSONObject> all = db.where("receiver", mineU(m));
            if (x.getIntValue("isDefault") == 1 || all.size() == 1) {
                all.forEach(o -> o.put("isDefault", o == x ? 1 : 0));
            }
            return Store.ok("保存成功").fluentPut("id", x.getIntValue("id"));
        });
        on(s, "deleteWebReceiverList", (r, m) -> del(db, "receiver", "id", r.p("id"), mineU(m)));

        // ---- orders (written by addWebAppGoodsOrder) ----
        on(s, "querWebUserOrder", (r, m) -> {
            List<JSONObject> l = db.where("order", mineU(m).and(o -> HomeApi.is(o, "goodsType", r.p("goodsType"))));
            Collections.reverse(l);
            return BackOfficeApi.list(r, l, "orderId #type #status payment shippingCode shippingName orderItem");
        });
        on(s, "operWebOrderStatus", (r, m) -> {
            JSONObject o = BackOfficeApi.mine(db, "order", "orderId", r.p("orderId"), mineU(m));
            int st = r.i("status", 0);
            if (o == null) {
                return Store.fail("该订单不存在");
            }
            if (o.getIntValue("type") == 1) {
                if (r.i("type", 0) != 1) {
                    return Store.fail("该商品还在购物车中");
                }
                o.put("type", 2);
                o.put("status", 1);
                return Store.ok("下单成功");
            }
            if (st == 6 && o.getIntValue("status") <= 3 || st == 5 && o.getIntValue("status") == 4) {
                o.put("status", st);
                return Store.ok(st == 6 ? "订单已取消" : "已确认收货");
            }
            return Store.fail("当前订单状态不能进行该操作");
        });

        // ---- favourites and follows (written by addWebUserFavorites / addAttention) ----
        on(s, "queryWebAppFavorites", (r, m) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject f : db.where("favorite", mineU(m))) {
                JSONObject row = favorite(db, f);
                if (row != null) {
                    rows.add(0, row);
                }
            }
            return Store.page(r, rows);
        });
        on(s, "queryAttentionPage", (r, m) -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : db.where("attention", mineU(m))) {
                JSONObject row = followed(db, a);
                if (row != null) {
                    rows.add(0, row);
                }
            }
            return Store.page(r, rows);
        });

        // ---- inquiries (message) and their replies (messageReply) ----
        on(s, "operWebUserMessage", (r, m) -> {
            if (r.p("message").trim().isEmpty()) {
                return Store.fail("请输入您想咨询的内容");
            }
            int marketId = r.i("marketId", 0);
            JSONObject to = marketId > 0 ? db.byId("scmarket", "marketId", marketId) : db.byId("merchant", "idKey", r.p("merchantId"));
            if (to == null && marketId <= 0) {
                to = db.byId("logistics", "wlId", r.p("merchantId"));
            }
            if (to == null) {
                return Store.fail("咨询对象不存在");
            }
            JSONObject x = new JSONObject(true);
            x.put("userId", m.getIntValue("usrId"));
            x.put("merchantId", marketId > 0 ? to.getIntValue("merchantId") : r.i("merchantId", 0));
            x.put("marketId", marketId);
            x.put("merchantNm", str(to, marketId > 0 ? "marketNm" : to.containsKey("wlNm") ? "wlNm" : "merchantNm"));
            x.put("userTel", r.p("userTel"));
            x.put("product", r.p("product"));
            x.put("message", r.p("message").trim());
            x.put("pic", r.file("file") == null ? "" : db.saveUpload("message", r.file("file")));
            x.put("addDate", CircleApi.now());
            db.insert("message", "id", x);
            return Store.ok("咨询已发送");
        });
        on(s, "queryWebUserMessagePage", (r, m) -> messages(db, r, x -> m.getString("usrId").equals(x.getString("userId"))));
        on(s, "queryWebMerchantMessagePage", (r, m) -> messages(db, r, toMe(db, m)));
        on(s, "queryWebMessageHistoryPage", (r, m) -> {
            String other = r.p("merchantId");
            return messages(db, r, x -> m.getString("usrId").equals(x.getString("userId")) && other.equals(x.getString("merchantId"))
                    || toMe(db, m).test(x) && other.equals(str(db.byId("member", "usrId", x.get("userId")), "merchantID")));
        });
        on(s, "queryWebUserMessageDetail", (r, m) -> {
            JSONObject x = message(db, m, r.p("id"));
            if (x == null) {
                return Store.fail("该咨询不存在");
            }
            List<JSONObject> replies = db.where("messageReply", y -> x.getString("id").equals(y.getString("messageId")));
            JSONObject o = Store.page(r, picks(replies, "#id content merchantNm #replayId #isReader addDate"));
            replies.stream().filter(y -> !m.getString("usrId").equals(y.getString("replayId"))).forEach(y -> y.put("isReader", 1));
            return o.fluentPut("detail", pick(x, "#userId userTel merchantNm product message pic addDate"));
        });
        on(s, "operWebUserMessageComment", (r, m) -> {
            JSONObject x = message(db, m, r.p("messageId"));
            if (x == null) {
                return Store.fail("该咨询不存在");
            }
            if (r.p("content").trim().isEmpty()) {
                return Store.fail("内容不能为空");
            }
            boolean asker = m.getString("usrId").equals(x.getString("userId"));
            db.insert("messageReply", "id", new JSONObject(true).fluentPut("messageId", x.getIntValue("id")).fluentPut("content", r.p("content").trim())
                    .fluentPut("merchantNm", asker ? CircleApi.name(m) : x.getString("merchantNm")).fluentPut("replayId", m.getIntValue("usrId"))
                    .fluentPut("isReader", 0).fluentPut("addDate", CircleApi.now()));
            return Store.ok("回复成功");
        });
        on(s, "deleteWebMessageCommon", (r, m) -> del(db, "messageReply", "id", r.p("id"), y -> m.getString("usrId").equals(y.getString("replayId"))));
        on(s, "deleteWebMessage", (r, m) -> {
            JSONObject x = message(db, m, r.p("id"));
            if (x == null) {
                return Store.fail("该咨询不存在");
            }
            db.table("message").remove(x);
            db.table("messageReply").removeIf(y -> x.getString("id").equals(y.getString("messageId")));
            return Store.ok("删除成功");
        });

        // ---- feedback ----
        on(s, "addWebFeedback", (r, m) -> {
            if (r.p("fbContent").trim().isEmpty()) {
                return Store.fail("请输入您宝贵的意见");
            }
            db.insert("feedback", "fbId", new JSONObject(true).fluentPut("usrId", m.getIntValue("usrId")).fluentPut("fbContent", r.p("fbContent").trim())
                    .fluentPut("fbTime", CircleApi.now()).fluentPut("isType", r.i("isType", 1)).fluentPut("isReader", 0).fluentPut("reply", ""));
            return Store.ok("提交成功，感谢您的反馈");
        });
        on(s, "queryFeedbackPage", (r, m) -> {
            List<JSONObject> l = db.where("feedback", mineU(m));
            Collections.reverse(l);
            return BackOfficeApi.list(r, l, "#fbId fbContent fbTime #isType #isReader");
        });
        for (String path : new String[]{"deleteFeedback", "deleteFeedback "}) {
            on(s, path, (r, m) -> del(db, "feedback", "fbId", r.p("fbId"), mineU(m)));
        }
        s.on("queryFeedbackInfo", r -> HomeApi.page(db.byId("feedback", "fbId", r.p("fbId")), "fbContent", "fbTime", "reply"));
        s.on("vipuppage", r -> HomeApi.page(db.byId("instruction", "id", r.p("id")), "title", "content"));

        // ---- shop templates, enterprise and VIP upgrade ----
        on(s, "queryAppTemplateList", (r, m) -> {
            JSONObject mer = mer(db, m);
            return Store.ok("").fluentPut("appTemplateList", picks(db.table("template"), "#id name pic androidVersion"))
                    .fluentPut("merchant", new JSONObject(true).fluentPut("templateId", mer == null ? 0 : mer.getIntValue("templateId"))
                            .fluentPut("idKey", m.getIntValue("merchantID")).fluentPut("isRz", mer == null ? 0 : mer.getIntValue("isRz"))
                            .fluentPut("tp", m.getIntValue("usrTp")));
        });
        on(s, "updateAppTemplate", (r, m) -> {
            JSONObject mer = mer(db, m);
            // Id 0 is the default template (the app offers 默认模板 itself): it is in no table.
            if (mer == null || r.i("templateId", 0) != 0 && db.byId("template", "id", r.p("templateId")) == null) {
                return Store.fail(mer == null ? "请先升级为企业用户" : "该模板不存在");
            }
            mer.put("templateId", r.i("templateId", 0));
            return Store.ok("模板更换成功");
        });
        on(s, "operWebUserMerchantUp", (r, m) -> {
            int tp = r.i("tp", 2);
            if (r.p("merchantNm").trim().isEmpty() || tp < 2 || tp > 4) {
                return Store.fail("请填写企业名称并选择类型");
            }
            JSONObject mer = mer(db, m);
            if (mer == null || (tp == 4) != mer.containsKey("wlId")) {
                mer = tp == 4 ? db.insert("logistics", "wlId", new JSONObject(true).fluentPut("isTj", 0).fluentPut("isRz", 0))
                        : db.insert("merchant", "idKey", new JSONObject(true).fluentPut("isRz", 0).fluentPut("templateId", 1).fluentPut("rankingSort", 0));
            }
            mer.put(tp == 4 ? "wlNm" : "merchantNm", r.p("merchantNm").trim());
            for (String k : new String[]{"product", "province", "city", "area", "tel", "address", "longitude", "latitude"}) {
                mer.put(k, r.p(k));
            }
            mer.put("tp", tp);
            mer.put("memberId", m.getIntValue("usrId"));
            mer.put("memberNm", CircleApi.name(m));
            mer.put("headPic", BackOfficeApi.picture(db, r, "file", "merchanthead", str(mer, "headPic")));
            m.put("usrTp", tp);
            m.put("merchantID", mer.getIntValue(tp == 4 ? "wlId" : "idKey"));
            m.put("isSh", r.i("isSh", 3));
            if (!r.p("mobile").isEmpty() || !r.p("tel").isEmpty()) {
                db.table("tel").removeIf(ofMer(m));
                db.insert("tel", "id", BackOfficeApi.owner(m).fluentPut("marketId", 0).fluentPut("mobile", r.p("mobile")).fluentPut("tel", r.p("tel"))
                        .fluentPut("address", r.p("address")).fluentPut("longitude", r.p("longitude")).fluentPut("latitude", r.p("latitude"))
                        .fluentPut("step", "1").fluentPut("isHome", 1));
            }
            db.table("token").removeIf(t -> m.getString("usrId").equals(t.getString("usrId")));
            return Store.ok("资料已提交，请重新登录");
        });
        on(s, "operWebUserVipUp", (r, m) -> {
            if (!db.where("vipApply", mineU(m).and(a -> a.getIntValue("state") == 0)).isEmpty()) {
                return Store.fail("您已提交过申请，请等待客服联系");
            }
            db.insert("vipApply", "id", new JSONObject(true).fluentPut("usrId", m.getIntValue("usrId")).fluentPut("state", 0)
                    .fluentPut("addDate", CircleApi.now()));
            return Store.ok("申请已提交，客服将尽快与您联系");
        });
    }

    /** Records of the member by usrId. */
    static Predicate<JSONObject> mineU(JSONObject m) {
        return x -> m.getString("usrId").equals(x.getString("usrId"));
    }

    /** The name key of the member's enterprise record (logistics companies keep it in wlNm). */
    static String name(JSONObject m) {
        return m.getIntValue("usrTp") == 4 ? "wlNm" : "merchantNm";
    }

    /** Industry categories with isCount = number of sub-categories (the picker opens a next level when > 0). */
    static List<JSONObject> industries(Store db, Predicate<JSONObject> which) {
        List<JSONObject> l = picks(db.where("merchantType", which), "#tpId tpNm pic spath #sortId tpSubnm #PId");
        l.forEach(t -> t.put("isCount", db.where("merchantType", c -> t.getString("tpId").equals(c.getString("PId"))).size()));
        return l;
    }

    /** The favourite's row: isType and the object of that kind; null when the target is gone. */
    static JSONObject favorite(Store db, JSONObject f) {
        int tp = f.getIntValue("istype");
        Object id = f.get("id");
        JSONObject t;
        String key, keys;
        switch (tp) {
            case 1: t = db.byId("stone", "id", id); key = "product"; keys = "#id pname smallPic tpNm"; break;
            case 2:
                t = db.byId("merchant", "idKey", id);
                if (t == null && (t = db.byId("logistics", "wlId", id)) != null) {
                    t = Store.copy(t).fluentPut("idKey", t.get("wlId")).fluentPut("merchantNm", t.get("wlNm")).fluentPut("tp", 4);
                }
                key = "merchant"; keys = "#idKey merchantNm product province city area #isRz #templateId #tp"; break;
            case 3: t = db.byId("scmarket", "marketId", id); key = "market"; keys = "#marketId marketNm product address #isTj"; break;
            case 4: t = db.byId("market", "tpId", id); key = "marketType"; keys = "#tpId tpNm address num zdgm"; break;
            case 5: t = db.byId("discount", "id", id); key = "discount"; keys = "#id pname price smallPic"; break;
            case 6:
                t = db.byId("shopGoods", "id", id);
                if (t != null && !t.containsKey("goodsName")) {
                    t = Store.copy(t).fluentPut("goodsName", t.get("pname"));
                }
                key = "goods"; keys = "#id goodsName price smallPic"; break;
            default: return null;
        }
        return t == null ? null : new JSONObject(true).fluentPut("isType", tp).fluentPut(key, pick(t, keys));
    }

    /** A followed enterprise, logistics company, shop or member as a QiYe row (idKey = the id followed). */
    static JSONObject followed(Store db, JSONObject a) {
        Object id = a.get("merchantId");
        int tp = a.getIntValue("tp");
        JSONObject t = null, v;
        if ((tp == 0 || tp == 2) && (t = db.byId("merchant", "idKey", id)) != null) {
            v = Store.copy(t).fluentPut("tp", t.getIntValue("tp") > 0 ? t.getIntValue("tp") : 2);
        } else if ((tp == 0 || tp == 4) && (t = db.byId("logistics", "wlId", id)) != null) {
            v = Store.copy(t).fluentPut("merchantNm", t.get("wlNm")).fluentPut("tp", 4);
        } else if ((tp == 0 || tp == 3) && (t = db.byId("scmarket", "marketId", id)) != null) {
            v = Store.copy(t).fluentPut("merchantNm", t.get("marketNm")).fluentPut("isRz", t.getIntValue("isTj")).fluentPut("tp", 3);
        } else if ((tp == 0 || tp == 5) && (t = db.byId("member", "usrId", id)) != null) {
            v = new JSONObject().fluentPut("merchantNm", "").fluentPut("headPic", t.get("usrHead")).fluentPut("tp", 5);
        } else {
            return null;
        }
        JSONObject owner = t.containsKey("usrId") ? t : db.byId("member", "usrId", t.get("memberId"));
        v.put("memberNm", owner == null ? str(t, "memberNm") : CircleApi.name(owner));
        return pick(v.fluentPut("idKey", id), "#idKey merchantNm memberNm product #tp province city area headPic #isRz #templateId");
    }

    /** Inquiries sent to the member's enterprise or to one of the member's shops. */
    static Predicate<JSONObject> toMe(Store db, JSONObject m) {
        Predicate<JSONObject> shops = BackOfficeApi.ofShops(db, m);
        return x -> shops.test(x) || m.getIntValue("merchantID") > 0 && x.getIntValue("marketId") == 0 && m.getString("merchantID").equals(x.getString("merchantId"));
    }

    /** The inquiry if the member sent or received it, else null. */
    static JSONObject message(Store db, JSONObject m, String id) {
        return BackOfficeApi.mine(db, "message", "id", id, x -> m.getString("usrId").equals(x.getString("userId")) || toMe(db, m).test(x));
    }

    /** Conversation rows, newest first, with reply and unread counts for both sides. */
    static JSONObject messages(Store db, Req r, Predicate<JSONObject> which) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject x : db.where("message", which)) {
            List<JSONObject> rs = db.where("messageReply", y -> x.getString("id").equals(y.getString("messageId")) && y.getIntValue("isReader") != 1);
            long fromAsker = rs.stream().filter(y -> x.getString("userId").equals(y.getString("replayId"))).count();
            rows.add(0, pick(x, MSG).fluentPut("replayCount", db.where("messageReply", y -> x.getString("id").equals(y.getString("messageId"))).size())
                    .fluentPut("userReader", rs.size() - fromAsker).fluentPut("merchantReader", fromAsker));
        }
        return Store.page(r, rows);
    }
}
