/*
 * register binds one handler per request path on the StubServer. Each handler reads form values
 * through Req and looks up or edits rows of the shared Store: member, smscode, token, version and
 * sts. It answers with Store.ok, Store.fail or Store.needLogin objects, and some answers are
 * tagged with isType. A phone code from GetCodeByUser is matched by sessinID, tel and code and
 * spent once through useCode by reg, findPwd or updateTel. session builds every successful login
 * answer, each time with a fresh token.
 */
package stoneserver;

// Stand-in for the app's back end (part of the local replacement server in stubs/server):
// accounts — SMS codes (printed to the log: no SMS gateway here), register, log in, session,
// password, profile, third-party binding, verification documents, app version, upload credentials.

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.UUID;

public class AccountApi {

    /** Permission flags the login answer carries as ints (stored on the member, 0 when unset). */
    static final String[] FLAGS = {"qyBanner", "qyDingwei", "qyJingzhuang", "allType", "qyLianxi", "isLianxi",
            "qyBancaifenlei", "qyBancai", "qyChanpin", "qyXiangcefenlei", "qyXiangce", "mdCount", "mdBannerpt",
            "mdLianxipt", "mdChanpinpt", "mdTujipt", "mdBannerrz", "mdLianxirz", "mdChanpinrz", "mdTujirz",
            "wlFuwu", "wlLuxian", "isDelete", "qyBaojia", "video", "isChongfa", "qyTejia", "qzPic", "appTemplate",
            "isSh", "messageBadge"};
    static final SecureRandom RND = new SecureRandom();

    static void register(StubServer s) {
        Store db = s.db;

        s.on("GetCodeByUser", r -> {
            String tel = r.p("tel");
            if (tel.isEmpty()) {
                return Store.fail("请输入手机号码");
            }
            boolean known = member(db, tel) != null;
            String type = r.p("type");
            if ("2".equals(type) && known) {
                return Store.fail("该手机号已注册");
            }
            if ("1".equals(type) && !known) {
                return Store.fail("该手机号未注册");
            }
            JSONObject c = new JSONObject();
            c.put("tel", tel);
            c.put("type", type);
            c.put("code", String.valueOf(100000 + RND.nextInt(900000)));
            c.put("sessinID", UUID.randomUUID().toString().replace("-", ""));
            c.put("time", System.currentTimeMillis());
            db.table("smscode").add(c);
            System.out.println("stoneserver: SMS code for " + tel + " is " + c.getString("code"));
            JSONObject o = Store.ok("验证码已发送");
            o.put("sessinID", c.getString("sessinID"));
            return o;
        });

        s.on("reg", r -> {
            String tel = r.p("tel");
            if (member(db, tel) != null) {
                return typed(Store.fail("该手机号已注册"), "0");
            }
            if (!useCode(db, r)) {
                return typed(Store.fail("验证码错误或已失效"), "0");
            }
            if (r.p("pwd").isEmpty()) {
                return typed(Store.fail("密码不能为空"), "0");
            }
            JSONObject m = new JSONObject();
            m.put("usrTel", tel);
            m.put("pwd", md5(r.p("pwd")));
            m.put("usrName", "");
            m.put("usrHead", "");
            m.put("usrBgPic", "");
            m.put("usrTp", 5);
            m.put("ptId", "");
            m.put("ptTp", 1);
            m.put("merchantID", 0);
            m.put("messagePush", 1);
            db.insert("member", "usrId", m);
            m.put("usrNo", String.valueOf(100000 + m.getIntValue("usrId")));
            m.put("ImName", "scb" + m.getString("usrNo"));
            m.put("ImPwd", md5(m.getString("ImName")).substring(0, 8));
            JSONObject o = typed(Store.ok("注册成功"), "0");
            o.put("msg2", "注册成功，" + tel + "已登录");
            o.put("token", db.newToken(m));
            return o;
        });

        s.on("login", r -> {
            String id = r.p("TelOrNo");
            JSONObject m = member(db, id);
            if (m == null) {
                m = db.byId("member", "usrNo", id);
            }
            if (m == null || id.isEmpty() || !r.p("pwd").equalsIgnoreCase(m.getString("pwd"))) {
                return Store.fail("账号或密码错误");
            }
            return session(db, m, "0");
        });

        s.on("ptlogin", r -> {
            for (JSONObject m : db.table("member")) {
                // ptTp 1 is a phone account signing in again (AutoLogin) with the ptId its login gave: its member number.
                boolean phone = r.p("ptTp").equals("1") && r.p("ptId").equals(m.getString("usrNo"));
                if (phone || m.getIntValue("ptTp") > 1 && r.p("ptId").equals(m.getString("ptId"))
                        && r.p("ptTp").equals(m.getString("ptTp"))) {
                    return session(db, m, "1");
                }
            }
            return Store.fail("该账号尚未绑定手机号，请先用手机号登录后绑定");
        });

        s.on("login/aouth", r -> Store.fail("本机号码一键登录不可用，请用手机号登录"));

        s.on("islogin", r -> db.user(r) == null ? Store.needLogin() : Store.ok(""));

        s.on("quit", r -> {
            boolean had = db.remove("token", "token", r.p("token"));
            return had ? Store.ok("已退出") : Store.needLogin();
        });

        s.on("findPwd", r -> {
            JSONObject m = member(db, r.p("tel"));
            if (m == null) {
                return typed(Store.fail("该手机号未注册"), "0");
            }
            if (!useCode(db, r)) {
                return typed(Store.fail("验证码错误或已失效"), "0");
            }
            m.put("pwd", r.p("pwd").toLowerCase());
            return typed(Store.ok(""), "0");
        });

        s.on("updateMemberPwd", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            if (!md5(r.p("oldpwd")).equalsIgnoreCase(m.getString("pwd"))) {
                return Store.fail("原始密码错误");
            }
            m.put("pwd", md5(r.p("newpwd")));
            db.table("token").removeIf(t -> m.getString("usrId").equals(t.getString("usrId")));
            return Store.ok("密码修改成功，请重新登录");
        });

        s.on("updateUserNm", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            if (r.p("userNm").isEmpty()) {
                return Store.fail("昵称不能为空");
            }
            m.put("usrName", r.p("userNm"));
            return Store.ok("昵称修改成功");
        });

        s.on("updateHead", r -> picture(db, r, "usrHead", "headPic"));
        s.on("updateBgPic", r -> picture(db, r, "usrBgPic", "bgPic"));

        s.on("ptbinding", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            int tp = r.i("ptTp", 0);
            if (r.p("ptId").isEmpty() || tp < 2) {
                return Store.fail("绑定失败");
            }
            for (JSONObject o : db.table("member")) {
                if (o != m && r.p("ptId").equals(o.getString("ptId")) && tp == o.getIntValue("ptTp")) {
                    return Store.fail("该账号已绑定其他手机号");
                }
            }
            m.put("ptId", r.p("ptId"));
            m.put("ptTp", tp);
            return Store.ok("绑定成功");
        });

        s.on("ptquxiao", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            m.put("ptId", "");
            m.put("ptTp", 1);
            return Store.ok("已取消绑定");
        });

        s.on("operWebMessagePush", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            int on = r.i("messagePush", 1);
            m.put("messagePush", on);
            return Store.ok(on == 1 ? "已开启消息推送" : "已关闭消息推送");
        });

        s.on("checkMemberInfo", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            JSONObject o = Store.ok("上传成功，请等待审核");
            if ("2".equals(r.p("isType"))) {
                if (r.file("file0") == null || r.file("file1") == null) {
                    return Store.fail("请上传身份证正反面");
                }
                m.put("identity1", db.saveUpload("merchant", r.file("file0")));
                m.put("identity2", db.saveUpload("merchant", r.file("file1")));
                o.put("identity1", m.getString("identity1"));
                o.put("identity2", m.getString("identity2"));
            } else {
                if (r.file("file") == null) {
                    return Store.fail("请上传营业执照");
                }
                m.put("license", db.saveUpload("merchant", r.file("file")));
                o.put("license", m.getString("license"));
            }
            return o;
        });

        s.on("updateVerSion", r -> {
            JSONObject v = null;
            for (JSONObject o : db.table("version")) {
                if (v == null || o.getIntValue("id") > v.getIntValue("id")) {
                    v = o;
                }
            }
            if (v == null) {
                return Store.fail("暂无版本信息");
            }
            JSONObject o = Store.ok("");
            o.put("version", Store.copy(v));
            return o;
        });

        s.on("getStsTokenByOSS", r -> {
            JSONObject c = new JSONObject(true);
            // Unlike credentials issued by Alibaba Cloud STS, these keys are random strings made
            // here, so the real OSS service would not accept them. Expiration is epoch
            // milliseconds one hour ahead rather than an ISO 8601 time. Each set is also kept in
            // the sts table.
            c.put("AccessKeyId", "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 20));
            c.put("AccessKeySecret", UUID.randomUUID().toString().replace("-", ""));
            c.put("SecurityToken", UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""));
            c.put("Expiration", System.currentTimeMillis() + 3600_000L);
            db.table("sts").add(c);
            JSONObject d = new JSONObject(true);
            d.put("Credentials", Store.copy(c));
            JSONObject o = Store.ok("");
            o.put("stsDetail", d);
            return o;
        });

        s.on("updateTel", r -> {
            JSONObject m = db.user(r);
            if (m == null) {
                return Store.needLogin();
            }
            if (member(db, r.p("tel")) != null) {
                return Store.fail("该手机号已注册");
            }
            if (!useCode(db, r)) {
                return Store.fail("验证码错误或已失效");
            }
            m.put("usrTel", r.p("tel"));
            return Store.ok("手机号修改成功");
        });
    }

    static JSONObject member(Store db, String tel) {
        return tel.isEmpty() ? null : db.byId("member", "usrTel", tel);
    }

    /** True (and the code is spent) when code + sessionid match the last code issued for tel. */
    static boolean useCode(Store db, Req r) {
        JSONObject c = db.byId("smscode", "sessinID", r.p("sessionid"));
        if (c == null || !c.getString("tel").equals(r.p("tel")) || !c.getString("code").equals(r.p("code").trim())) {
            return false;
        }
        db.table("smscode").remove(c);
        return true;
    }

    static JSONObject typed(JSONObject o, String isType) {
        o.put("isType", isType);
        return o;
    }

    /** Stores the uploaded "file" as the member's picture field and answers its name under answerKey. */
    static JSONObject picture(Store db, Req r, String field, String answerKey) {
        JSONObject m = db.user(r);
        if (m == null) {
            return Store.needLogin();
        }
        if (r.file("file") == null) {
            return Store.fail("请选择图片");
        }
        m.put(field, db.saveUpload("member", r.file("file")));
        JSONObject o = Store.ok("上传成功");
        o.put(answerKey, m.getString(field));
        return o;
    }

    /** The login answer: a new token and the member's flat key set (read by org.json and by InfoBeans). */
    static JSONObject session(Store db, JSONObject m, String loginType) {
        JSONObject cfg = config(db);
        JSONObject o = Store.ok("登录成功");
        o.put("token", db.newToken(m));
        o.put("ptId", m.getIntValue("ptTp") > 1 ? str(m, "ptId") : str(m, "usrNo"));
        o.put("ptTp", m.getIntValue("ptTp"));
        for (String k : new String[]{"usrTel", "usrNo", "usrBgPic", "usrHead", "usrName", "ImName", "ImPwd", "tips",
                "license", "identity1", "identity2", "evalid"}) {
            o.put(k, str(m, k));
        }
        o.put("imName", o.get("ImName"));
        o.put("imPwd", o.get("ImPwd"));
        o.put("usrId", m.getIntValue("usrId"));
        for (String f : FLAGS) {
            o.put(f, m.getIntValue(f));
        }
        o.put("isLoginType", loginType);
        o.put("serviceTel", str(cfg, "serviceTel"));
        int tp = m.getIntValue("usrTp");
        o.put("usrTp", tp);
        o.put("merchantTp", tp);
        JSONObject mer = tp == 4 ? db.byId("logistics", "wlId", m.get("merchantID"))
                : db.byId("merchant", "idKey", m.get("merchantID"));
        o.put("merchantID", m.getIntValue("merchantID"));
        o.put("merchantNm", mer == null ? "" : str(mer, tp == 4 ? "wlNm" : "merchantNm"));
        o.put("product", mer == null ? "" : str(mer, "product"));
        o.put("headpic", mer == null ? "" : str(mer, "headPic"));
        o.put("isRz", mer == null ? 0 : mer.getIntValue("isRz"));
        JSONArray shops = new JSONArray();
        for (JSONObject sc : db.where("scmarket", x -> m.getString("usrId").equals(x.getString("memberId")))) {
            JSONObject e = new JSONObject(true);
            e.put("marketId", sc.getIntValue("marketId"));
            e.put("marketNm", str(sc, "marketNm"));
            e.put("isTj", sc.getIntValue("isTj"));
            shops.add(e);
        }
        o.put("MarketCount", shops.size());
        o.put("marketList", shops);
        return o;
    }

    static JSONObject config(Store db) {
        return db.table("config").isEmpty() ? new JSONObject() : db.table("config").get(0);
    }

    static String str(JSONObject o, String k) {
        String v = o.getString(k);
        return v == null ? "" : v;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
