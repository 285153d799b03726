/*
 * Robolectric tests that start from the launcher and cover SDK start-up, seeding of the three
 * default notebooks plus one empty-title row backing the add tile, the home tabs, notebook
 * creation in NewTopicDialog, search, and the rows on the mine tab. The RecyclerViews of the grid
 * and the search results are measured and laid out by hand at 1080x1920 so their view holders
 * exist to be clicked. Notebook rows are checked directly in the WrongTopic table.
 */
package com.syritec.wrongtopicnotes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.syritec.wrongtopicnotes.adapter.TopicAdapter;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.greenDao.db.WrongTopicDao;
import com.syritec.wrongtopicnotes.ui.activity.*;
import com.syritec.wrongtopicnotes.view.NewTopicDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppStartTest extends AppTest {

    private WrongTopicDao dao() {
        return MainApplication.getDaoSession().getWrongTopicDao();
    }

    private static Fragment frag(HomeActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static RecyclerView grid(HomeActivity home) {
        return laid(frag(home, "main").getView().findViewById(R.id.recycleview));
    }

    private static RecyclerView laid(RecyclerView rv) {
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static List<String> titles(HomeActivity home) {
        List<String> out = new ArrayList<>();
        // getData yields plain objects, so each is cast to WrongTopic to read its title.
        for (Object t : ((TopicAdapter) grid(home).getAdapter()).getData()) {
            out.add(((WrongTopic) t).getTitle());
        }
        return out;
    }

    private static void tap(HomeActivity home, int pos) {
        // Throws if that position was not laid out within the 1080x1920 area.
        grid(home).findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    private long emptyRows() {
        // Counts rows with an empty title; after any number of starts exactly one is expected.
        return dao().queryBuilder().where(WrongTopicDao.Properties.Title.eq("")).count();
    }

    @Test // job 1
    public void startInitsSdkSeedsEmptyRowAndOpensHomeTabs() {
        // Replaces the HTTP client before launch so the 10000 ms connect timeout checked below
        // comes from the app's start-up.
        OkHttpUtils.initClient(null);
        HomeActivity home = startApp();
        assertEquals(10000, OkHttpUtils.getOkHttpClient().connectTimeoutMillis());
        assertEquals(1, emptyRows());
        assertTrue(frag(home, "main").isVisible());
        assertTrue(frag(home, "mine").isHidden());
        home.findViewById(R.id.tab_mine).performClick();
        idle();
        assertTrue(frag(home, "mine").isVisible());
        assertTrue(frag(home, "main").isHidden());
    }

    @Test // job 2: defaults seeded once, add tile last; a second start seeds nothing again
    public void homeGridSeedsDefaultsOnce() {
        HomeActivity home = startApp();
        // The three defaults come first and the empty-title add tile is last.
        assertEquals(Arrays.asList("语文", "数学", "英语", ""), titles(home));
        List<WrongTopic> top = dao().queryBuilder().where(WrongTopicDao.Properties.PreId.eq(0))
                .orderAsc(WrongTopicDao.Properties.Pos).list();
        // The defaults are seeded with positions 0, 1 and 2, in grid order.
        for (int i = 0; i < 3; i++) {
            assertEquals(i, top.get(i).getPos());
        }
        home = startApp();
        // Four rows, the three defaults and the empty row, show that the second start seeded
        // nothing.
        assertEquals(4, dao().count());
        assertEquals(1, emptyRows());
        assertEquals(Arrays.asList("语文", "数学", "英语", ""), titles(home));
    }

    private NewTopicDialog openNewDialog(HomeActivity home) {
        // Position 3 is the add tile, placed after the three defaults.
        tap(home, 3);
        return (NewTopicDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog d, String name) {
        ((EditText) d.findViewById(R.id.et_name)).setText(name);
        d.findViewById(R.id.st_topic_ok).performClick();
        idle();
    }

    @Test // job 3
    public void addTileCreatesNotebook() {
        HomeActivity home = startApp();
        NewTopicDialog d = openNewDialog(home);
        int first = d.getSelected();
        ((LinearLayout) d.findViewById(R.id.ll_colors)).getChildAt(2).performClick();
        confirm(d, "物理");
        WrongTopic t = dao().queryBuilder().where(WrongTopicDao.Properties.Title.eq("物理")).unique();
        assertEquals(0L, (long) t.getPreId());
        // The new notebook takes position 3, after the defaults at 0 to 2, and sits before the add
        // tile in the grid.
        assertEquals(3, t.getPos());
        assertEquals(d.getSelected(), t.getColor());
        assertNotEquals(first, t.getColor());
        assertFalse(d.isShowing());
        assertEquals(Arrays.asList("语文", "数学", "英语", "物理", ""), titles(home));
    }

    @Test // empty and duplicate names answer with toasts and add no row
    public void emptyAndDuplicateNamesRefused() {
        HomeActivity home = startApp();
        NewTopicDialog d = openNewDialog(home);
        confirm(d, "");
        assertEquals("请输入内容！", latestToast());
        // A duplicate of a default name is refused; the count stays at 4 and the dialog stays
        // open.
        confirm(d, "数学");
        assertEquals("该错题本已经创建！", latestToast());
        assertEquals(4, dao().count());
        assertTrue(d.isShowing());
    }

    private static void item(String stem, String answer, String memo) {
        WrongTopicItem it = new WrongTopicItem();
        it.setTitle("数学");
        it.setThetitle(stem);
        it.setAnswer(answer);
        it.setMemo(memo);
        MainApplication.getDaoSession().getWrongTopicItemDao().insert(it);
    }

    private SearchActivity openSearch() {
        HomeActivity home = startApp();
        frag(home, "main").getView().findViewById(R.id.search).performClick();
        return follow(home, SearchActivity.class);
    }

    private static RecyclerView find(SearchActivity s, String words) {
        ((EditText) s.findViewById(R.id.et_search)).setText(words);
        s.findViewById(R.id.search).performClick();
        idle();
        // Lays out the result list so its rows can be clicked.
        return laid(s.findViewById(R.id.recycleview));
    }

    @Test // job 11: home search icon -> search -> tap a result -> details
    public void searchFromHomeOpensDetails() {
        item("勾股定理", "a2+b2=c2", "");
        item("函数", "", "");
        SearchActivity s = openSearch();
        RecyclerView rv = find(s, "勾股");
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(s).peekNextStartedActivity();
        assertEquals("勾股定理", ((WrongTopicItem) next.getParcelableExtra("data")).getThetitle());
        // The index is 1-based and sent as a string, and the list holds only the matching items.
        assertEquals("1", next.getStringExtra("index"));
        assertEquals(1, next.getParcelableArrayListExtra("list").size());
        follow(s, TopicDetailsActivity.class);
    }

    @Test // search matches answer and memo words; empty field and no match
    public void searchRules() {
        item("甲", "牛顿定律", "");
        item("乙", "", "记得复习");
        SearchActivity s = openSearch();
        find(s, "");
        assertEquals("请输入内容", latestToast());
        assertEquals(1, find(s, "牛顿").getAdapter().getItemCount());
        assertEquals(1, find(s, "复习").getAdapter().getItemCount());
        // After a search with a result, the no-data view stays hidden.
        assertEquals(View.GONE, s.findViewById(R.id.no_data).getVisibility());
        // With no match the result list is hidden and the no-data view is shown.
        assertEquals(View.GONE, find(s, "化学").getVisibility());
        assertEquals(View.VISIBLE, s.findViewById(R.id.no_data).getVisibility());
    }

    private static Intent row(HomeActivity home, int id) {
        frag(home, "mine").getView().findViewById(id).performClick();
        idle();
        // peek leaves the intent queued, so the next follow can read the same intent again.
        return shadowOf(home).peekNextStartedActivity();
    }

    @Test // job 12
    public void mineTabRows() {
        HomeActivity home = startApp();
        home.findViewById(R.id.tab_mine).performClick();
        idle();
        View mine = frag(home, "mine").getView();
        assertEquals("未登录", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
        row(home, R.id.user_title_menu);
        follow(home, UserLoginActivity.class);
        row(home, R.id.flags_menu);
        follow(home, CustomFlagActivity.class);
        row(home, R.id.trash_menu);
        Activity trash = follow(home, TrashTopicActivity.class);
        assertEquals(View.VISIBLE, trash.findViewById(R.id.no_data_trash).getVisibility());
        row(home, R.id.setting_menu);
        follow(home, SettingActivity.class);
        row(home, R.id.lxkf_menu);
        // The contact row shows an alert with the support number, and the feedback row passes the
        // same number as the kfNumber extra.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("kefusj0"));
        assertEquals("kefusj0", row(home, R.id.idea_menu).getStringExtra("kfNumber"));
        follow(home, SuggestionActivity.class);
    }
}
