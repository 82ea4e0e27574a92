package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// stone detail with its suppliers, product detail, the production-area maps (index, detail,
// encyclopedia, join request with SMS code, search), stone picking, photo search (matches the
// picture's average colour against the stones' colours) with its request records, and the
// supplier sign-up for a stone.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ProductApi {

    static final String STONE = "#id pname oname tpNm colour caddr point price #clicks pic smallPic originalPic";
    static final String P = "#id pname pic smallPic originalPic caddr colour";

    static void register(StubServer s) {
        Store db = s.db;

        s.on("queryWebAppStoneDetail", r -> {
            JSONObject st = db.byId("stone", "id", r.p("id"));
            if (st == null) {
                return Store.fail("该石材不存在");
            }
            String id = st.getString("id"), t = r.p("t");
            List<JSONObject> ps = db.where("product", p -> id.equals(p.getString("pid")));
            List<JSONObject> mers = db.where("merchant", m -> ps.stream().anyMatch(p -> PublicApi.owns(p, 'm', m.getString("idKey"))));
            List<JSONObject> shops = db.where("scmarket", m -> ps.stream().anyMatch(p -> PublicApi.owns(p, 's', m.getString("marketId"))));
            JSONObject o;
            if (t.equals("1") || t.equals("2")) {
                boolean sc = t.equals("2");
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject m : (sc ? shops : mers)) {
                    if (HomeApi.region(m, r.p("keyNm"))) {
                        List<JSONObject> own = CircleApi.picks(ps.stream().filter(p -> PublicApi.owns(p, sc ? 's' : 'm',
                                m.getString(sc ? "marketId" : "idKey"))).collect(Collectors.toList()), "#id pname smallPic");
                        JSONObject type = db.byId("merchantType", "tpId", m.get("tpId"));
                        JSONObject v = Store.copy(m).fluentPut("details", own).fluentPut("prodectLogos", Store.copies(own))
                                .fluentPut("idKey", m.getIntValue(sc ? "merchantId" : "idKey")).fluentPut("isRz", m.getIntValue(sc ? "isTj" : "isRz"));
                        v.put("tpNm", sc ? CircleApi.str(m, "tpNm") : CircleApi.str(type, "tpNm"));
                        rows.add(v);
                    }
                }
                o = Store.page(r, CircleApi.picks(HomeApi.geo(r, rows), "#idKey merchantNm #marketId marketNm headPic product tpNm province city area"
                        + " juli longitude latitude #isRz #isTj #templateId #rankingSort album details prodectLogos"));
            } else if (t.equals("3")) {
                o = Store.page(r, CircleApi.picks(pics(db, st), STONE));
            } else if (t.equals("5")) {
                o = Store.page(r, CircleApi.picks(HomeApi.newest(db.where("hardcover", h -> uses(h, id)), "addDate"), "#id hname pic tpNm #ispid"));
            } else {
                st.put("clicks", st.getIntValue("clicks") + 1);
                o = Store.ok("").fluentPut("detail", CircleApi.pick(st, STONE)).fluentPut("detailPic", CircleApi.picks(pics(db, st), STONE))
                        .fluentPut("hotAdd", HomeApi.hot(db, "3"));
            }
            return o.fluentPut("cjCount", mers.size()).fluentPut("scCount", shops.size());
        });

        s.on("pageWebProTypeById", r -> Store.page(r, db.where("stone", st -> Store.like(st, r.p("pname"), "pname", "firstChar"))));

        s.on("queryAppWebProductDetail", r -> {
            JSONObject p = db.byId("product", "id", r.p("id"));
            if (p == null) {
                return Store.fail("该产品已删除");
            }
            p.put("clicks", p.getIntValue("clicks") + 1);
            JSONObject sc = db.byId("scmarket", "marketId", p.get("marketId"));
            JSONObject m = db.byId("merchant", "idKey", sc != null ? sc.get("merchantId") : p.get("merchantId"));
            JSONObject owner = sc != null ? sc : m;
            JSONObject member = db.byId("member", "usrId", owner == null ? null : owner.get("memberId"));
            JSONObject mer = CircleApi.pick(owner, "#marketId marketNm headPic product remo tel province city area #templateId #isTj")
                    .fluentPut("merchantId", m == null ? 0 : m.getIntValue("idKey")).fluentPut("idKey", m == null ? 0 : m.getIntValue("idKey"))
                    .fluentPut("merchantNm", m == null ? CircleApi.str(sc, "marketNm") : m.getString("merchantNm"))
                    .fluentPut("imName", CircleApi.str(member, "ImName")).fluentPut("tp", sc != null ? 3 : 2)
                    .fluentPut("isRz", sc != null ? sc.getIntValue("isTj") : m == null ? 0 : m.getIntValue("isRz"));
            String pid = p.getString("pid");
            JSONArray pro = new JSONArray();
            pro.addAll(rows(db, List.of(p)));
            JSONArray remo = new JSONArray();
            for (Object x : CircleApi.pick(p, "picList").get("picList") instanceof JSONArray ? Store.copy(p).getJSONArray("picList") : new JSONArray()) {
                JSONObject pic = CircleApi.pick((JSONObject) x, "#id pic smallPic originalPic").fluentPut("pname", p.getString("pname"));
                pro.add(pic);
                remo.add(CircleApi.pick(pic, "#id pic originalPic").fluentPut("ispid", 1).fluentPut("picList", new JSONArray()));
            }
            List<JSONObject> cases = new ArrayList<>();
            for (JSONObject h : HomeApi.newest(db.where("hardcover", h -> uses(h, pid) || PublicApi.owns(h, 'm', CircleApi.str(m, "idKey"))), "addDate")) {
                JSONObject c = CircleApi.pick(h, "#id pic originalPic #ispid picList");
                for (Object x : c.getJSONArray("picList")) {
                    ((JSONObject) x).put("ispid", 2);
                }
                cases.add(c);
            }
            List<JSONObject> same = db.where("product", x -> x != p && (sc != null ? PublicApi.owns(x, 's', sc.getString("marketId"))
                    : PublicApi.owns(x, 'm', CircleApi.str(m, "idKey"))) && x.getIntValue("isProduct") != 2);
            List<JSONObject> other = db.where("product", x -> x != p && pid != null && pid.equals(x.getString("pid")) && !same.contains(x));
            return Store.ok("").fluentPut("detail", CircleApi.pick(p, "pname tpNm point price remo #clicks url")).fluentPut("mer", mer)
                    .fluentPut("proList", pro).fluentPut("qiyeList", rows(db, HomeApi.top(same, 8)))
                    .fluentPut("qitaList", rows(db, HomeApi.top(other, 8))).fluentPut("hardcoversList", cases).fluentPut("remoList", remo);
        });

        // ---- production-area maps ----
        s.on("queryAppWebMapIndex", r -> {
            boolean market = "1".equals(r.p("isType"));  // MarketMapActivity: 0 production areas, 1 markets
            List<JSONObject> all = db.table(market ? "market" : "map");
            List<JSONObject> rows = nearest(r, all.stream().filter(x -> HomeApi.region(x, r.p("provinceNm")) && HomeApi.region(x, r.p("cityNm"))
                    && Store.like(x, r.p("keyNm"), "mapNm", "tpNm", "address", "city", "area")).collect(Collectors.toList()));
            return Store.page(r, CircleApi.picks(rows, market ? "#tpId tpNm tpPic address province city area longitude latitude"
                            : "#id mapNm smallPic province city area juli"))
                    .fluentPut("adList", HomeApi.ads(db, "map")).fluentPut("provinceMap", counts(all, "province", x -> true))
                    .fluentPut("cityMap", counts(all, "city", x -> HomeApi.region(x, r.p("provinceNm"))));
        });

        s.on("queryWebMapSearchAll", r -> Store.page(r, CircleApi.picks(nearest(r, db.where("map", x -> Store.like(x, r.p("keyNm"),
                "mapNm", "province", "city", "area", "tags", "product"))), "#id mapNm juli city province #rankingSort")));

        s.on("queryAppWebMapDetail", r -> {
            JSONObject map = db.byId("map", "id", r.p("mid"));
            if (map == null) {
                return Store.fail("该产区不存在");
            }
            List<JSONObject> mers = db.where("merchant", m -> Store.eq(m, "area", CircleApi.str(map, "area")) || r.p("mid").equals(m.getString("mapId")));
            List<String> types = mers.stream().map(m -> CircleApi.str(db.byId("merchantType", "tpId", m.get("tpId")), "tpNm")).filter(x -> !x.isEmpty())
                    .distinct().collect(Collectors.toList());
            JSONObject o;
            String t = r.p("t");
            if (t.equals("1")) {
                o = Store.page(r, CircleApi.picks(HomeApi.mers(db, r, mers.stream().filter(m -> Store.like(m, r.p("keyNm"), "product", "merchantNm")
                        || r.p("keyNm").equals(CircleApi.str(db.byId("merchantType", "tpId", m.get("tpId")), "tpNm")))
                        .collect(Collectors.toList())), "#idKey merchantNm headPic product #tp #isRz #templateId province city area juli longitude latitude comPro"));
            } else if (t.equals("2")) {
                o = Store.page(r, CircleApi.picks(db.where("product", p -> mers.stream().anyMatch(m -> PublicApi.owns(p, 'm', m.getString("idKey")))),
                        "pname pic smallPic originalPic"));
            } else {
                o = Store.page(r, know(db, x -> r.p("mid").equals(x.getString("mapId")))).fluentPut("knowList", knowList(db))
                        .fluentPut("adlist", HomeApi.ads(db, "map"));
            }
            // ChanquDetailActivity parses juli as a number: metres from the sent lat/lon, whatever they are.
            JSONObject d = CircleApi.pick(map, "mapNm province city area tags product").fluentPut("juli", String.valueOf(Math.round(HomeApi.metres(
                    HomeApi.num(r.p("lat")), HomeApi.num(r.p("lon")), HomeApi.num(CircleApi.str(map, "latitude")), HomeApi.num(CircleApi.str(map, "longitude"))))));
            d.put("tags", d.getString("tags").isEmpty() ? String.join(",", types) : d.get("tags"));
            d.put("product", d.getString("product").isEmpty() ? mers.stream().map(m -> CircleApi.str(m, "product")).collect(Collectors.joining("；")) : d.get("product"));
            return o.fluentPut("detail", d);
        });

        s.on("queryAppWebKnowList", r -> Store.page(r, know(db, x -> Store.eq(x, "isType", r.p("tp")))).fluentPut("knowList", knowList(db)));

        s.on("operAppWebMapCheck", r -> {
            if (r.p("mName").trim().isEmpty() || r.p("tel").isEmpty()) {
                return Store.fail("请填写姓名和手机号");
            }
            if (!AccountApi.useCode(db, r)) {
                return Store.fail("验证码错误或已失效");
            }
            db.insert("mapCheck", "id", CircleApi.pick(new JSONObject(new LinkedHashMap<>(r.params())), "isType mid mapNm mName tel")
                    .fluentPut("addTime", CircleApi.now()));
            return Store.ok("提交成功，请等待审核");
        });

        // ---- photo search ----
        s.on("queryWebStoneImg", r -> {
            String url = r.p("imgUrl"), key = url.contains("/upload/") ? url.substring(url.indexOf("/upload/") + 8) : "";
            if (r.file("file") != null) {
                key = "shitu/" + db.saveUpload("shitu", r.file("file"));
                url = s.root() + "upload/" + key;
            }
            int[] c = key.isEmpty() || db.file(key) == null ? null : rgb(db.file(key));
            JSONArray a = new JSONArray();
            if (c != null) {
                for (JSONObject st : match(db, c, db.where("stone", x -> HomeApi.is(x, "tpId", r.p("tpId")) && Store.like(x, r.p("colors"), "colour")))) {
                    a.add(new JSONObject(true).fluentPut("imgUrl", s.root() + "upload/product/" + CircleApi.str(st, "pic"))
                            .fluentPut("tagsList", st.getString("id")).fluentPut("title", CircleApi.str(st, "pname"))
                            .fluentPut("keyword", CircleApi.str(st, "tpNm") + "," + CircleApi.str(st, "colour")));
                }
            }
            return (c == null ? Store.fail("无法识别该图片") : Store.ok("")).fluentPut("imgUrl", c == null ? "" : url)
                    .fluentPut("header", new JSONObject().fluentPut("itemsFound", a.size())).fluentPut("resultList", a);
        });

        s.on("operWebSearchImg", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            if (r.file("file") == null) {
                return Store.fail("请选择图片");
            }
            String name = db.saveUpload("searchPic", r.file("file"));
            int[] c = rgb(r.file("file").bytes);
            List<JSONObject> best = c == null ? new ArrayList<>() : HomeApi.top(match(db, c, db.table("stone")), 3);
            JSONObject q = new JSONObject(true).fluentPut("usrId", m.getIntValue("usrId")).fluentPut("pic", name).fluentPut("smallPic", name)
                    .fluentPut("addDate", CircleApi.now()).fluentPut("isSh", best.isEmpty() ? 3 : 1)
                    .fluentPut("replyTxt", best.isEmpty() ? "无法识别该图片" : "颜色最接近：" + best.stream()
                            .map(x -> x.getString("pname") + "（" + CircleApi.str(x, "tpNm") + "）").collect(Collectors.joining("、")))
                    .fluentPut("replyUrl", best.isEmpty() ? "" : s.root() + "web/queryWebShareScMers?pid=" + best.get(0).getString("id"));
            db.insert("searchImg", "id", q);
            return Store.ok("提交成功，鉴定结果请在识图记录中查看");
        });
        s.on("queryWebSearchImgPage", r -> {
            JSONObject m = db.user(r);
            return m == null ? Store.needLogin() : Store.page(r, HomeApi.newest(db.where("searchImg", x -> PublicApi.mine(x, m)), "addDate"));
        });
        s.on("deleteWebSearchImg", r -> {
            JSONObject m = db.user(r);
            return m == null ? Store.needLogin() : db.table("searchImg").removeIf(x -> PublicApi.mine(x, m) && r.p("id").equals(x.getString("id")))
                    ? Store.ok("删除成功") : Store.fail("该记录不存在");
        });

        // ---- supplier sign-up for a stone ----
        s.on("queryWebStoneCheckUser", r -> {
            JSONObject m = db.user(r), st = db.byId("stone", "id", r.p("stoneId"));
            if (m == null) {
                return Store.needLogin();
            }
            if (!db.where("stoneCheck", x -> PublicApi.mine(x, m) && r.p("stoneId").equals(x.getString("stoneId"))).isEmpty()) {
                return Store.fail("您已提交过该产品，请等待审核");
            }
            JSONObject mer = db.byId(m.getIntValue("usrTp") == 4 ? "logistics" : "merchant", m.getIntValue("usrTp") == 4 ? "wlId" : "idKey", m.get("merchantID"));
            return Store.ok("").fluentPut("merchant", new JSONObject(true).fluentPut("merchantNm", mer == null ? CircleApi.name(m)
                            : CircleApi.str(mer, m.getIntValue("usrTp") == 4 ? "wlNm" : "merchantNm")).fluentPut("tel", CircleApi.str(m, "usrTel")))
                    .fluentPut("stone", st == null ? null : CircleApi.pick(st, "pname smallPic"));
        });
        s.on("operWebStoneCheckByUser", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            if (r.p("companyNm").isEmpty() || r.p("tel").isEmpty() || r.p("productNm").isEmpty()) {
                return Store.fail("请填写公司名称、电话和产品名称");
            }
            JSONArray pics = new JSONArray();
            for (Req.Part f : r.files().values()) {
                pics.add(db.saveUpload("stonecheck", f));
            }
            db.insert("stoneCheck", "id", new JSONObject(true).fluentPut("usrId", m.getIntValue("usrId")).fluentPut("stoneId", r.i("stoneId", 0))
                    .fluentPut("companyNm", r.p("companyNm")).fluentPut("tel", r.p("tel")).fluentPut("productNm", r.p("productNm"))
                    .fluentPut("address", r.p("address")).fluentPut("productRemo", r.p("productRemo")).fluentPut("pics", pics)
                    .fluentPut("addDate", CircleApi.now()));
            return Store.ok("提交成功，请等待审核");
        });
        s.on("deleteWebStoneCheckUser", r -> {
            JSONObject m = db.user(r);
            return m == null ? Store.needLogin() : db.table("stoneCheck").removeIf(x -> PublicApi.mine(x, m) && r.p("stoneId").equals(x.getString("stoneId")))
                    ? Store.ok("已撤回") : Store.fail("没有可撤回的申请");
        });
    }

    /** Product rows (P) with the origin and colour of their stone. */
    static List<JSONObject> rows(Store db, List<JSONObject> ps) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : ps) {
            JSONObject st = db.byId("stone", "id", p.get("pid"));
            out.add(CircleApi.pick(p, P).fluentPut("caddr", CircleApi.str(st, "caddr")).fluentPut("colour", CircleApi.str(st, "colour")));
        }
        return out;
    }

    /** True if a case (hardcover) lists the stone among its materials. */
    static boolean uses(JSONObject h, String pid) {
        JSONArray l = h.getJSONArray("stoneList");
        return pid != null && l != null && l.stream().anyMatch(x -> pid.equals(((JSONObject) x).getString("pid")));
    }

    /** A stone's pictures: the stone itself first, then its stored extra pictures. */
    static List<JSONObject> pics(Store db, JSONObject st) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject p : db.where("stonePic", x -> st.getString("id").equals(x.getString("pid")))) {
            l.add(Store.copy(st).fluentPutAll(p).fluentPut("id", st.get("id")));
        }
        return l;
    }

    /** Copies with juli, nearest first (unknown distances last). */
    static List<JSONObject> nearest(Req r, List<JSONObject> l) {
        List<JSONObject> out = HomeApi.geo(r, l);
        out.sort(Comparator.comparingDouble(o -> o.getString("juli").isEmpty() ? Double.MAX_VALUE : HomeApi.num(o.getString("juli"))));
        return out;
    }

    /** [{key: value, num: count}] of the records passing the test, grouped by key. */
    static JSONArray counts(List<JSONObject> all, String key, java.util.function.Predicate<JSONObject> test) {
        Map<String, Integer> n = new LinkedHashMap<>();
        all.stream().filter(test).forEach(x -> n.merge(CircleApi.str(x, key), 1, Integer::sum));
        JSONArray a = new JSONArray();
        n.forEach((k, v) -> a.add(new JSONObject(true).fluentPut(key, k).fluentPut("num", String.valueOf(v))));
        return a;
    }

    static List<JSONObject> know(Store db, java.util.function.Predicate<JSONObject> test) {
        return CircleApi.picks(db.where("know", test), "#id title pic tags #isType #toId");
    }

    static JSONArray knowList(Store db) {
        JSONArray a = new JSONArray();
        db.table("knowType").stream().sorted(Comparator.comparingInt(x -> x.getIntValue("id"))).forEach(x -> a.add(x.getString("name")));
        return a;
    }

    /** The average colour of a picture, or null if it can't be decoded. */
    static int[] rgb(byte[] bytes) {
        try {
            BufferedImage im = ImageIO.read(new ByteArrayInputStream(bytes));
            if (im == null) {
                return null;
            }
            long[] sum = new long[3];
            long n = 0;
            int step = Math.max(1, Math.max(im.getWidth(), im.getHeight()) / 100);
            for (int y = 0; y < im.getHeight(); y += step) {
                for (int x = 0; x < im.getWidth(); x += step, n++) {
                    int c = im.getRGB(x, y);
                    sum[0] += c >> 16 & 255;
                    sum[1] += c >> 8 & 255;
                    sum[2] += c & 255;
                }
            }
            return new int[]{(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A stone's colour: its stored "rgb" (#rrggbb), else the average of its stored picture, else the
     * value of its colour name in the colour table; null when none is known.
     */
    static int[] colour(Store db, JSONObject st) {
        String hex = CircleApi.str(st, "rgb");
        byte[] pic = db.file("product/" + CircleApi.str(st, "pic"));
        int[] c = pic == null ? null : rgb(pic);
        for (JSONObject x : db.table("colour")) {
            if (hex.isEmpty() && c == null && CircleApi.str(st, "colour").contains(CircleApi.str(x, "colour"))) {
                hex = CircleApi.str(x, "rgb");
            }
        }
        if (c == null && hex.length() == 7) {
            int v = Integer.parseInt(hex.substring(1), 16);
            c = new int[]{v >> 16 & 255, v >> 8 & 255, v & 255};
        }
        return c;
    }

    /** The stones with a known colour, closest to the colour c first. */
    static List<JSONObject> match(Store db, int[] c, List<JSONObject> stones) {
        Map<JSONObject, Integer> d = new LinkedHashMap<>();
        for (JSONObject st : stones) {
            int[] x = colour(db, st);
            if (x != null) {
                d.put(st, (x[0] - c[0]) * (x[0] - c[0]) + (x[1] - c[1]) * (x[1] - c[1]) + (x[2] - c[2]) * (x[2] - c[2]));
            }
        }
        return d.keySet().stream().sorted(Comparator.comparingInt(d::get)).collect(Collectors.toList());
    }
}
