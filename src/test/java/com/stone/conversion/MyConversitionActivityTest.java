package com.stone.conversion;

import static com.scb.scb126.Screen.items;
import static com.scb.scb126.Screen.rows;
import static com.scb.scb126.Screen.started;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** J37: a user leaves a message for a merchant, then sees it among their conversations with it. */
public class MyConversitionActivityTest extends AppTestBase {

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Opened as a certified enterprise's page opens it (MarblerezhengActivity). */
    private MyConversitionActivity open() {
        return Robolectric.buildActivity(MyConversitionActivity.class, new Intent()
                .putExtra("imgUrl", "").putExtra("nameStr", "南安雅石石业有限公司")
                .putExtra("qiyeID", "1").putExtra("tpId", 2)).setup().get();
    }

    @Test
    public void userLeavesMessageAndSeesItInHistory() {
        signIn("13800000003");
        MyConversitionActivity chat = open();
        assertEquals("南安雅石石业有限公司", text(chat.getWindow().getDecorView(), R.id.tv_name));
        EditText content = chat.findViewById(R.id.et_neirong);
        content.setText("请问有雅士白现货吗，大约需要三百平方");
        ((EditText) chat.findViewById(R.id.edit_product)).setText("雅士白");
        chat.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "咨询已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", content.getText().toString());
        assertEquals("请问有雅士白现货吗，大约需要三百平方", server.db.byId("message", "id", 2).getString("message"));

        chat.findViewById(R.id.tv_history).performClick();
        waitFor(() -> rows(chat.findViewById(R.id.recyclerview), R.id.relativelayout).size() == 2);
        List<View> threads = items(chat.findViewById(R.id.recyclerview), R.id.relativelayout);
        assertEquals("请问有雅士白现货吗，大约需要三百平方", text(threads.get(0), R.id.tv_content));
        assertEquals("我的咨询", text(threads.get(0), R.id.tv_tubiao));
        assertEquals("我→南安雅石石业有限公司", text(threads.get(0), R.id.tv_merchantNm));
        threads.get(1).findViewById(R.id.relativelayout).performClick();
        assertEquals("1", started(chat, ConversitionDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void messageMustSayEnough() {
        signIn("13800000003");
        MyConversitionActivity chat = open();
        chat.findViewById(R.id.tv_right).performClick();
        assertEquals("请输入您想咨询的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.et_neirong)).setText("有货吗");
        chat.findViewById(R.id.tv_right).performClick();
        assertEquals("内容不少于10个字", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.db.table("message").size());
    }

    @Test
    public void contactTabShowsMerchantPhone() {
        MyConversitionActivity chat = open();
        chat.findViewById(R.id.tv_call).performClick();
        waitFor(() -> chat.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_shouji) != null
                && rows(chat.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_shouji), R.id.textView_fragment_rezhengqiye_lianxi_shouji).size() > 0);
        List<View> phones = rows(chat.findViewById(R.id.listView_fragment_rezhengqiye_lianxi_shouji), R.id.textView_fragment_rezhengqiye_lianxi_shouji);
        assertEquals("13800000001", ((TextView) phones.get(0)).getText().toString());
    }
}
