/*
 * Robolectric tests that drive the add/edit-item screen, the notebook-picking and
 * notebook-creating dialogs, the details pager and event-bus cleanup through real clicks. Helpers
 * find views by id in an Activity, a Dialog or a plain View, and click runs the main looper so
 * posted work finishes before the asserts. Results are checked in the greenDAO tables, above all
 * each notebook's total. Delayed steps of 500 ms and 1000 ms are reached by advancing the looper
 * clock with idleFor.
 */
package com.syritec.wrongtopicnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.snmi.login.ui.imagePicker.ImagePickerActivity;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.greenDao.db.WrongTopicDao;
import com.syritec.wrongtopicnotes.ui.activity.AddTopicItemActivity;
import com.syritec.wrongtopicnotes.ui.activity.ManagerNoteActivity;
import com.syritec.wrongtopicnotes.ui.activity.ManagerNoteListActivity;
import com.syritec.wrongtopicnotes.ui.activity.MoreFlagSettingActivity;
import com.syritec.wrongtopicnotes.ui.activity.TopicDetailsActivity;
import com.syritec.wrongtopicnotes.ui.activity.TopicListActivity;
import com.syritec.wrongtopicnotes.utils.Cons;
import com.syritec.wrongtopicnotes.view.ImageShowDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

public class AddItemTest extends AppTest {

    /**
     * Returns the most recently shown dialog, so each step must open at most one new dialog before
     * it is read.
     */
    private static Dialog dlg() {
        return ShadowDialog.getLatestDialog();
    }

    /** The view tree of an Activity, a Dialog or a View. */
    private static View root(Object o) {
        // Anything that is not an Activity or a Dialog is cast to View, so any other type throws
        // ClassCastException.
        return o instanceof Activity ? ((Activity) o).getWindow().getDecorView()
                : o instanceof Dialog ? ((Dialog) o).getWindow().getDecorView() : (View) o;
    }

    private static void click(Object o, int id) {
        root(o).findViewById(id).performClick();
        // Idles after the click so handlers posted to the main looper have run before the caller
        // asserts.
        idle();
    }

    private static String text(Object o, int id) {
        return ((TextView) root(o).findViewById(id)).getText().toString();
    }

    /**
     * Sets the text directly, with no click and no idle.
     */
    private static void type(Object o, int id, String s) {
        ((TextView) root(o).findViewById(id)).setText(s);
    }

    private static WrongTopicDao topics() {
        return MainApplication.getDaoSession().getWrongTopicDao();
    }

    private static long total(String title) {
        // Takes the first row with that title and throws if no notebook has it.
        return topics().queryRaw("where title = ?", title).get(0).getTotal();
    }

    /** Taps the row named title in the open SelectTopicDialog, then 确定. */
    private static void pick(Dialog d, String title) {
        ListView lv = d.findViewById(R.id.lv_topic);
        // Clicks every row whose title matches. If none matches, only 确定 is pressed, with whatever
        // choice was made before.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            if (title.equals(lv.getAdapter().getItem(i))) {
                // Fires the list's item listener with position i, which sets the dialog's select
                // and topic. The view is null because that listener ignores it.
                lv.performItemClick(null, i, i);
            }
        }
        click(d, R.id.st_topic_ok);
    }

    private AddTopicItemActivity add() {
        startApp();
        // startApp runs first so the database and the default notebooks exist. setup takes the
        // screen through create, start and resume.
        return Robolectric.buildActivity(AddTopicItemActivity.class, new Intent(app, AddTopicItemActivity.class)).setup().get();
    }

    private static WrongTopicItem item(String stem, String path) {
        WrongTopicItem item = new WrongTopicItem();
        // Items are filed under 语文 here without raising that notebook's total.
        item.setTitle("语文");
        item.setThetitle(stem);
        item.setTitlepath(path);
        item.setAnswer("答案");
        MainApplication.getDaoSession().getWrongTopicItemDao().insert(item);
        return item;
    }

    /** Starts the details screen as TopicListActivity does. */
    private TopicDetailsActivity details(ArrayList<WrongTopicItem> list, int index) {
        // The index extra is 1-based and sent as a string, and data is list[index-1], so index 2
        // sends list.get(1).
        Intent i = new Intent(app, TopicDetailsActivity.class).putExtra("index", index + "")
                .putExtra("data", list.get(index - 1)).putParcelableArrayListExtra("list", list);
        TopicDetailsActivity d = Robolectric.buildActivity(TopicDetailsActivity.class, i).setup().get();
        idle();
        return d;
    }

    // Job 6: both checks, a notebook made and chosen in the dialogs, stars/depth/type/image saved, total +1.
    @Test
    public void addChecksThenSavesIntoNotebookMadeInDialog() {
        AddTopicItemActivity a = add();
        // Saving with no notebook chosen fails first on the notebook check.
        click(a, R.id.save_item);
        assertEquals("请选择错题本", latestToast());
        click(a, R.id.select_topic);
        Dialog select = dlg();
        // 新建错题本 in the select dialog opens the create dialog, which becomes the latest dialog.
        click(select, R.id.ll_add_topic);
        Dialog create = dlg();
        click(create, R.id.st_topic_ok);
        assertEquals("请输入内容！", latestToast());
        type(create, R.id.et_name, "物理");
        click(create, R.id.st_topic_ok);
        // A new notebook starts with a total of 0.
        assertEquals(0L, total("物理"));
        // pick below finds 物理 only if the still-open select dialog has reloaded its titles by the
        // time the clock has advanced.
        idleFor(1000);
        pick(select, "物理");
        assertEquals("物理", text(a, R.id.select_topic));
        // A stem of only spaces counts as empty, so the stem check fails after a notebook is
        // chosen.
        type(a, R.id.et_head_title, "  ");
        click(a, R.id.save_item);
        assertEquals("请输入题干", latestToast());

        // A touch at x = 5000 lies past the last star and is clamped to the fifth, giving the
        // importance of 5 checked after saving.
        a.findViewById(R.id.starBar).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5000, 1, 0));
        click(a, R.id.deep_2);
        click(a, R.id.title_type_3);
        click(a, R.id.topic_img);
        Intent req = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagePickerActivity.class.getName(), req.getComponent().getClassName());
        ArrayList<String> sel = new ArrayList<>();
        sel.add("/sdcard/q.jpg");
        // Stands in for the image picker's answer: one path in the selectItems list.
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putStringArrayListExtra("selectItems", sel));
        click(a, R.id.save_item);
        WrongTopicItem saved = MainApplication.getDaoSession().getWrongTopicItemDao().loadAll().get(0);
        assertEquals("物理", saved.getTitle());
        assertEquals("/sdcard/q.jpg", saved.getTitlepath());
        assertEquals(2, saved.getStudydeep());
        assertEquals(3, saved.getType());
        assertEquals(5f, saved.getImportent(), 0);
        // Saving raises the chosen notebook's total from 0 to 1.
        assertEquals(1L, total("物理"));
        // The tip dialog appears after 500 ms, and the screen finishes with RESULT_OK and the
        // notebook title 1000 ms later.
        idleFor(500);
        assertEquals("数据添加成功", text(dlg(), R.id.tv_tip));
        assertTrue(dlg().isShowing());
        idleFor(1000);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("物理", shadowOf(a).getResultIntent().getStringExtra("title"));
    }

    // Job 6: back asks only when something was entered, else leaves at once; ok leaves after 500 ms.
    @Test
    public void backConfirmsOnlyWhenSomethingEntered() {
        // Cons.isback is static and outlives a test, so it is reset before it is checked.
        Cons.isback = false;
        AddTopicItemActivity a = add();
        Dialog before = dlg();
        click(a, R.id.back);
        // The latest dialog is unchanged, so backing out of an empty screen opened no confirm
        // dialog.
        assertSame(before, dlg());
        assertTrue(a.isFinishing());
        // A second screen reuses the app state set up by the first.
        a = Robolectric.buildActivity(AddTopicItemActivity.class).setup().get();
        type(a, R.id.et_head_title, "x");
        click(a, R.id.back);
        Dialog confirm = dlg();
        click(confirm, R.id.cancel);
        idleFor(500);
        // Cancel closes the confirm dialog and keeps the screen open, even after the 500 ms a
        // confirm would take.
        assertFalse(confirm.isShowing() || a.isFinishing());
        click(a, R.id.back);
        click(dlg(), R.id.ok);
        idleFor(500);
        assertTrue(a.isFinishing() && Cons.isback);
    }

    // Screens and detail pages leave the event bus once destroyed.
    @Test
    public void destroyedScreensLeaveTheBus() throws Exception {
        WrongTopic book = new WrongTopic();
        book.setTitle("语文");
        ArrayList<WrongTopicItem> list = new ArrayList<>();
        list.add(item("甲", null));
        // Each screen gets the extras its start-up reads: a notebook title, a WrongTopic, or an
        // index with its item and list.
        for (Intent i : new Intent[]{new Intent(app, AddTopicItemActivity.class), new Intent(app, ManagerNoteActivity.class),
                new Intent(app, ManagerNoteListActivity.class).putExtra("title", "语文"),
                new Intent(app, TopicListActivity.class).putExtra("data", book),
                new Intent(app, TopicDetailsActivity.class).putExtra("index", "1").putExtra("data", list.get(0))
                        .putParcelableArrayListExtra("list", list)}) {
            // setup().destroy() takes each screen through its whole lifecycle up to onDestroy.
            Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().destroy();
        }
        // Fails if any destroyed screen is still subscribed to String events.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(String.class));
    }

    // Job 13.
    @Test
    public void moreFlagsOpensSettings() {
        AddTopicItemActivity a = add();
        click(a, R.id.more_flags);
        follow(a, MoreFlagSettingActivity.class);
    }

    // Job 7: paging from index, answer toggle, large image, depth saved then next page; last page stays.
    @Test
    public void detailsPageShowAnswerImageAndDepth() {
        startApp();
        ArrayList<WrongTopicItem> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            list.add(item("题" + i, "/sdcard/" + i + ".jpg"));
        }
        TopicDetailsActivity d = details(list, 2);
        assertEquals("2/3", text(d, R.id.topic_index));
        // The fragment tag is built as android:switcher:<pager id>:<position>, so position 1 is
        // the page for index 2.
        View page = d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        assertEquals("题2", text(page, R.id.topic_title));
        View answer = page.findViewById(R.id.ll_answer);
        click(page, R.id.is_show);
        assertEquals(View.VISIBLE, answer.getVisibility());
        click(page, R.id.is_show);
        assertEquals(View.GONE, answer.getVisibility());
        click(page, R.id.topic_img);
        assertTrue(dlg() instanceof ImageShowDialog && dlg().isShowing());
        dlg().dismiss();
        // Choosing depth 2 saves it on item 2 and moves the pager to page 3.
        click(page, R.id.rb_2);
        assertEquals(2, MainApplication.getDaoSession().getWrongTopicItemDao().load(list.get(1).getId()).getStudydeep());
        assertEquals("3/3", text(d, R.id.topic_index));
        page = d.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView();
        // On the last page, choosing a depth shows a toast and the pager stays at 3/3.
        click(page, R.id.rb_1);
        assertEquals("已经是最后一题了", latestToast());
        assertEquals("3/3", text(d, R.id.topic_index));
    }

    /** Edits list[index-1] from the details screen, moving it to target; returns the finished details. */
    private TopicDetailsActivity move(ArrayList<WrongTopicItem> list, int index, String target) {
        TopicDetailsActivity d = details(list, index);
        click(d, R.id.edit);
        AddTopicItemActivity e = follow(d, AddTopicItemActivity.class);
        assertEquals("更新错题", text(e, R.id.head_title));
        assertEquals(list.get(index - 1).getThetitle(), text(e, R.id.et_head_title));
        assertEquals("语文", text(e, R.id.select_topic));
        click(e, R.id.select_topic);
        pick(dlg(), target);
        click(e, R.id.save_item);
        // These wait out the 500 ms tip and then the 1000 ms finish, as in the add test.
        idleFor(500);
        idleFor(1000);
        // Hands the edit screen's result back to the details screen, which then finishes with
        // RESULT_OK.
        returnResult(d, e);
        return d;
    }

    // Job 8: update mode; moving takes one from the old total (never below 0) and adds one to the new.
    @Test
    public void editMovesItemBetweenNotebooks() {
        startApp();
        WrongTopic yw = topics().queryRaw("where title = ?", "语文").get(0);
        // 语文 starts at 1, so the first move brings it to 0. The second move, from 0, must leave it
        // at 0.
        yw.setTotal(1L);
        topics().update(yw);
        ArrayList<WrongTopicItem> list = new ArrayList<>();
        list.add(item("甲", null));
        list.add(item("乙", null));
        TopicDetailsActivity d = move(list, 1, "数学");
        assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
        assertTrue(d.isFinishing());
        assertEquals("数学", MainApplication.getDaoSession().getWrongTopicItemDao().load(list.get(0).getId()).getTitle());
        assertEquals(0L, total("语文"));
        assertEquals(1L, total("数学"));
        move(list, 2, "英语");
        assertEquals(0L, total("语文"));
        assertEquals(1L, total("英语"));
    }
}
