package com.stone.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.view.ViewGroup;

import com.scb.scb126.AppTestBase;
import com.scb.scb126.R;
import com.stone.activitysAndInnerFragments.stone.StoneDescribeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** J26: search everything — hot keywords, a typed keyword's results per category, the local history. */
public class AllHistoryActivityTest extends AppTestBase {

    private AllHistoryActivity open(int isMenu) {
        AllHistoryActivity a = Robolectric.buildActivity(AllHistoryActivity.class,
                new Intent().putExtra("isMenu", isMenu)).setup().get();
        ViewGroup hot = a.findViewById(R.id.flowlayout);
        waitFor(() -> hot.getChildCount() > 0);
        return a;
    }

    private static void type(AllHistoryActivity a, String text) {
        ((EditText) a.findViewById(R.id.edittext_all_history)).setText(text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void keywordShowsResultsAndIsKeptInHistoryUntilCleared() {
        AllHistoryActivity a = open(0);
        type(a, "雅士白");
        ListView merchants = a.findViewById(R.id.iv_history_enterprise);
        waitFor(() -> merchants.getAdapter() != null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_content).getVisibility());
        assertEquals(1, merchants.getAdapter().getCount());
        View stones = a.findViewById(R.id.ll_all_history_stone);
        assertEquals(View.VISIBLE, stones.getVisibility());

        EditText edit = a.findViewById(R.id.edittext_all_history);
        shadowOf(a).setCurrentFocus(edit);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        GridView history = a.findViewById(R.id.lv_history);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("雅士白", ((SearchData) history.getAdapter().getItem(0)).getContent());

        stones.performClick();
        assertEquals(HistoryStoneActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.btn_clear_history).performClick();
        assertEquals("清空历史记录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.is_No_history).getVisibility());
    }

    @Test
    public void onlySpecialCharactersAreRefused() {
        AllHistoryActivity a = open(0);
        type(a, "@#*");
        assertEquals("请不要输入特殊字符", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hotKeywordOpensItsTarget() {
        AllHistoryActivity a = open(0);
        ViewGroup hot = a.findViewById(R.id.flowlayout);
        hot.getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(StoneDescribeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("pid", 0));
    }
}
