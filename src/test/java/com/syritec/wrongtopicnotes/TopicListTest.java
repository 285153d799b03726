/*
 * Covers a notebook's item list, from the home tile through details, adding, bulk deletion and
 * search, with rows seeded straight into the database. fill writes items under a notebook title
 * and sets that notebook's stored total apart from the item count. open starts the app, seeds one
 * of the three notebooks and taps its tile. rv, rows and click let pending work run around each
 * read or tap. The add tests follow the camera permission path from the explanation dialog to the
 * request, grant or denial, then through the camera and add screens, whose results flow back to
 * the list.
 */
package com.syritec.wrongtopicnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.syritec.wrongtopicnotes.adapter.TopicListAdapter;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.ui.activity.AddTopicItemActivity;
import com.syritec.wrongtopicnotes.ui.activity.ManagerNoteListActivity;
import com.syritec.wrongtopicnotes.ui.activity.OrdinaryCameraPreviewActivity;
import com.syritec.wrongtopicnotes.ui.activity.SearchActivity;
import com.syritec.wrongtopicnotes.ui.activity.TopicDetailsActivity;
import com.syritec.wrongtopicnotes.ui.activity.TopicListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TopicListTest extends AppTest {

    private static WrongTopic book(String title) {
        // get(0) throws if no notebook has that title, and only the first match is used.
        return MainApplication.getDaoSession().getWrongTopicDao().queryRaw("where title = ?", title).get(0);
    }

    /** Test data: stems in book, and the book's total set to total. */
    private static void fill(String title, long total, String... stems) {
        for (String stem : stems) {
            WrongTopicItem item = new WrongTopicItem();
            item.setTitle(title);
            item.setThetitle(stem);
            MainApplication.getDaoSession().getWrongTopicItemDao().insert(item);
        }
        WrongTopic book = book(title);
        // The total is written as given, not counted, so a test can start with a total that
        // differs from the item count.
        book.setTotal(total);
        MainApplication.getDaoSession().getWrongTopicDao().update(book);
    }

    /** Starts the app, fills the tile's book, taps the tile and returns the list screen it opens. */
    private TopicListActivity open(int tile, long total, String... stems) {
        HomeActivity home = startApp();
        // Tile index 0 to 2 picks the notebook, with no add slot in front on this grid. Seeding
        // happens before the tap, so the list screen finds the rows when it opens.
        fill(new String[]{"语文", "数学", "英语"}[tile], total, stems);
        RecyclerView grid = home.findViewById(R.id.recycleview);
        grid.findViewHolderForAdapterPosition(tile).itemView.performClick();
        return follow(home, TopicListActivity.class);
    }

    private static RecyclerView rv(Activity a) {
        idle();
        return a.findViewById(R.id.recycleview);
    }

    private static List<String> rows(Activity a) {
        RecyclerView rv = rv(a);
        List<String> stems = new ArrayList<>();
        // Reads only attached child views, so rows outside the visible area would be missing. The
        // tests keep to three items.
        for (int i = 0; i < rv.getChildCount(); i++) {
            stems.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_stem)).getText().toString());
        }
        return stems;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    @Test
    public void listShowsItemsInBothOrdersAndOpensDetails() {
        TopicListActivity list = open(1, 3, "A", "B", "C");
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
        // Items appear in insertion order by default, and order_up reverses them.
        assertEquals(Arrays.asList("A", "B", "C"), rows(list));
        click(list, R.id.order_up);
        assertEquals(Arrays.asList("C", "B", "A"), rows(list));
        rv(list).getChildAt(0).performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(TopicDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("C", ((WrongTopicItem) details.getParcelableExtra("data")).getThetitle());
        // index is the item's 1-based place in insertion order, not its row. C shown at row 0 gets
        // 3, and B at row 1 in the default order gets 2.
        assertEquals("3", details.getStringExtra("index"));
        assertEquals(3, details.getParcelableArrayListExtra("list").size());
        click(list, R.id.order_down);
        assertEquals(Arrays.asList("A", "B", "C"), rows(list));
        rv(list).getChildAt(1).performClick();
        details = shadowOf(list).getNextStartedActivity();
        assertEquals("B", ((WrongTopicItem) details.getParcelableExtra("data")).getThetitle());
        assertEquals("2", details.getStringExtra("index"));
    }

    @Test
    public void addFlowAsksPermissionShootsSavesAndReloadsList() {
        TopicListActivity list = open(0, 0);
        assertEquals("语文", ((TextView) list.findViewById(R.id.title)).getText().toString());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.recycleview).getVisibility());
        ShadowActivity shadow = shadowOf(list);
        click(list, R.id.add_topic);
        // Declining the explanation dialog shows a toast and requests no permission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("需要相机权限才能使用拍照功能", latestToast());
        assertNull(shadow.getLastRequestedPermission());
        click(list, R.id.add_topic);
        AlertDialog explain = ShadowAlertDialog.getLatestAlertDialog();
        explain.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), Arrays.asList(request.requestedPermissions));
        // Robolectric records the system permission prompt as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // new int[3] is all zeros, and 0 is PERMISSION_GRANTED, so every permission is reported as
        // granted.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[3]);
        OrdinaryCameraPreviewActivity camera = follow(list, OrdinaryCameraPreviewActivity.class);
        assertEquals("语文", camera.getIntent().getStringExtra("title"));
        click(camera, R.id.take_photo);
        AddTopicItemActivity add = follow(camera, AddTopicItemActivity.class);
        assertTrue(add.getIntent().getStringExtra("path").endsWith(".jpg"));
        assertEquals("语文", add.getIntent().getStringExtra("title"));
        ((EditText) add.findViewById(R.id.et_head_title)).setText("1 + 1 = ?");
        click(add, R.id.save_item);
        // Saving completes after a delay, so the clock is moved past it before checking that the
        // add screen has finished.
        idleFor(1600);
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("语文", shadowOf(add).getResultIntent().getStringExtra("title"));
        // Results are handed back one step at a time. The add screen returns to the camera, which
        // finishes with the same title, and the camera then returns to the list.
        returnResult(camera, add);
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertEquals("语文", shadowOf(camera).getResultIntent().getStringExtra("title"));
        returnResult(list, camera);
        assertEquals(Arrays.asList("1 + 1 = ?"), rows(list));
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
        // The stored total goes from 0 to 1 after one save.
        assertEquals(1L, (long) book("语文").getTotal());
        // Permission held now: straight to the camera, no explanation.
        click(list, R.id.add_topic);
        // The latest alert is still the earlier explanation, so no new dialog was built.
        assertSame(explain, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(OrdinaryCameraPreviewActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void android6AsksBeforeTheCamera() {
        TopicListActivity list = open(0, 0);
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static field shared by the whole run. finally restores it, so a failing
        // click cannot leave it at M.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        try {
            click(list, R.id.add_topic);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // At API level M the runtime permission branch runs and the explanation dialog appears.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void deniedForGoodLeadsToSettings() {
        TopicListActivity list = open(0, 0);
        click(list, R.id.add_topic);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(list).getLastRequestedPermission();
        // Each -1 is PERMISSION_DENIED, which leads to a toast and then a dialog that opens the
        // app's settings page.
        list.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1, -1});
        idle();
        assertEquals("相机权限获取失败", latestToast());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(list).getNextStartedActivity().getAction());
    }

    @Test
    public void managerDeletesExactlyTheCheckedItems() {
        TopicListActivity list = open(1, 3, "A", "B", "C");
        click(list, R.id.manager);
        ManagerNoteListActivity manager = follow(list, ManagerNoteListActivity.class);
        assertEquals("数学", manager.getIntent().getStringExtra("title"));
        click(manager, R.id.manager);
        // With nothing checked, the delete action opens no confirmation.
        assertNull(ShadowDialog.getLatestDialog());
        rv(manager).getChildAt(0).findViewById(R.id.selected).performClick();
        TopicListAdapter adapter = (TopicListAdapter) rv(manager).getAdapter();
        assertTrue(adapter.isSelected(0));
        // Select all checks every item, then B is unchecked by hand.
        click(manager, R.id.ll_all);
        assertTrue(adapter.isSelected(0) && adapter.isSelected(1) && adapter.isSelected(2));
        rv(manager).getChildAt(1).findViewById(R.id.selected).performClick();
        click(manager, R.id.manager);
        // Confirming deletes A and C, leaves B, lowers the total from 3 to 1 and closes the
        // manager so the list reloads.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        assertTrue(manager.isFinishing());
        List<WrongTopicItem> left = MainApplication.getDaoSession().getWrongTopicItemDao().loadAll();
        assertEquals(1, left.size());
        assertEquals("B", left.get(0).getThetitle());
        assertEquals(1L, (long) book("数学").getTotal());
        assertEquals(Arrays.asList("B"), rows(list));
    }

    @Test
    public void managerDeleteKeepsTotalAtZero() {
        // The total starts at 0 while one item exists. Deleting that item keeps the total at 0
        // instead of taking it to -1.
        TopicListActivity list = open(2, 0, "A");
        click(list, R.id.manager);
        ManagerNoteListActivity manager = follow(list, ManagerNoteListActivity.class);
        rv(manager).getChildAt(0).findViewById(R.id.selected).performClick();
        click(manager, R.id.manager);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        idle();
        assertEquals(0, MainApplication.getDaoSession().getWrongTopicItemDao().loadAll().size());
        assertEquals(0L, (long) book("英语").getTotal());
    }

    @Test
    public void searchIconOpensSearch() {
        TopicListActivity list = open(0, 0);
        click(list, R.id.search);
        follow(list, SearchActivity.class);
    }
}
