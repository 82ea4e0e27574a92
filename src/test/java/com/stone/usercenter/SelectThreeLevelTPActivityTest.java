/*
 * Adds two extra industries to the server and walks the three-level industry picker opened from
 * the profile screen. Opening a second top industry must replace the third level shown for the
 * first one, not add to it.
 */
package com.stone.usercenter;

import static com.scb.scb126.Screen.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.scb.scb126.R;

import org.junit.Test;

/** The enterprise's industries, picked over three levels (企业信息设置 → 所在行业). */
public class SelectThreeLevelTPActivityTest extends BackOffice {

    /**
     * pId names the parent row, so 桥切机 (141) sits under 14 and 圆雕 (71) under 7; JSONObject(true)
     * keeps the keys in the order they are put.
     */
    private static void industry(int tpId, String tpNm, int pId) {
        server.db.table("merchantType").add(new JSONObject(true).fluentPut("tpId", tpId).fluentPut("tpNm", tpNm)
                .fluentPut("pic", "").fluentPut("spath", "").fluentPut("sortId", 1).fluentPut("tpSubnm", "")
                .fluentPut("PId", pId).fluentPut("tpNmgjc", tpNm));
    }

    @Test
    public void anotherTopIndustryHidesTheLastBranchsThirdLevel() {
        industry(141, "桥切机", 14);
        industry(71, "圆雕", 7);
        signIn();
        UserInfoSetActivity set = fromUserCentre("企业信息设置", UserInfoSetActivity.class);
        tap(set, "所在行业");
        SelectThreeLevelTPActivity pick = next(set, SelectThreeLevelTPActivity.class);
        waitShown(pick, "石材机械");
        tap(pick, "石材机械");
        waitShown(pick, "切割机");
        tap(pick, "切割机");
        // 桥切机 appears as the third level under 石材机械 → 切割机.
        waitShown(pick, "桥切机");

        tap(pick.findViewById(R.id.isshow1));  // unfolds the top level, folded when a branch opened
        tap(pick, "石雕");
        waitShown(pick, "圆雕");
        // After switching to 石雕, the earlier third level 桥切机 must be gone while 石雕 stays listed.
        assertFalse(text(pick).contains("桥切机"));
        assertTrue(text(pick).contains("石雕"));
    }
}
