/*
 * Drives the notebook management screen that opens from the home page's menu and checks its grid
 * against fresh database reads. The grid starts with an empty-titled add tile, followed by the
 * seeded notebooks. Items belong to a notebook by carrying its title. The helpers let pending work
 * run before reading view holders, reload rows with the DAO cache cleared, and reach the grid's
 * drag callback by reflection so moves can be simulated without touch events.
 */
package com.syritec.wrongtopicnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.syritec.wrongtopicnotes.adapter.TopicAdapter;
import com.syritec.wrongtopicnotes.bean.WrongTopic;
import com.syritec.wrongtopicnotes.bean.WrongTopicItem;
import com.syritec.wrongtopicnotes.greenDao.db.WrongTopicDao;
import com.syritec.wrongtopicnotes.greenDao.db.WrongTopicItemDao;
import com.syritec.wrongtopicnotes.ui.activity.ManagerNoteActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ManagerNoteTest extends AppTest {

    private HomeActivity home;
    private ManagerNoteActivity manager;
    private RecyclerView grid;

    private void open() {
        home = startApp();
        // The menu button is inside the fragment tagged main on the home screen.
        home.getSupportFragmentManager().findFragmentByTag("main").getView().findViewById(R.id.menu).performClick();
        manager = follow(home, ManagerNoteActivity.class);
        grid = manager.findViewById(R.id.recycleview);
    }

    private RecyclerView.ViewHolder holder(int position) {
        // findViewHolderForAdapterPosition returns null for positions that are not laid out, so
        // pending work runs first. A null here would fail inside tile.
        idleFor(100);
        return grid.findViewHolderForAdapterPosition(position);
    }

    private View tile(int position, int id) {
        return holder(position).itemView.findViewById(id);
    }

    private static List<String> titles(List<?> topics) {
        List<String> titles = new ArrayList<>();
        for (Object topic : topics) {
            titles.add(((WrongTopic) topic).getTitle());
        }
        return titles;
    }

    private static List<String> shown(RecyclerView view) {
        return titles(((TopicAdapter) view.getAdapter()).getData());
    }

    /** Fresh rows from the database, not the entities the app holds. */
    private static List<WrongTopic> topics() {
        WrongTopicDao dao = MainApplication.getDaoSession().getWrongTopicDao();
        // detachAll empties the DAO's identity scope, so loadAll builds new entities from the rows
        // instead of returning objects the app has already changed in memory.
        dao.detachAll();
        return dao.loadAll();
    }

    private static List<String> itemTitles() {
        WrongTopicItemDao dao = MainApplication.getDaoSession().getWrongTopicItemDao();
        dao.detachAll();
        List<String> titles = new ArrayList<>();
        for (WrongTopicItem item : dao.loadAll()) {
            titles.add(item.getTitle());
        }
        return titles;
    }

    private static void addItem(String notebook) {
        WrongTopicItem item = new WrongTopicItem();
        item.setTitle(notebook);
        // Only the title is set, and it is the notebook name that ties the item to its topic row.
        MainApplication.getDaoSession().getWrongTopicItemDao().insert(item);
    }

    /**
     * Returns the same dialog, so a caller can check isShowing right after the click.
     */
    private static Dialog click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
        return dialog;
    }

    private ItemTouchHelper.Callback dragCallback() throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        // Relies on the ItemTouchHelper being the grid's first item decoration. Calling its
        // callback's onMove directly stands in for a drag gesture.
        return (ItemTouchHelper.Callback) callback.get(grid.getItemDecorationAt(0));
    }

    @Test
    public void editTogglesLabelAndTileIcons() {
        open();
        // Slot 0 is the add tile with an empty title, ahead of the three notebooks.
        assertEquals(List.of("", "语文", "数学", "英语"), shown(grid));
        TextView edit = manager.findViewById(R.id.edit);
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, tile(1, R.id.iv_delete).getVisibility());
        assertEquals(View.VISIBLE, tile(1, R.id.iv_editname).getVisibility());
        // The add tile shows no delete icon, even in edit mode.
        assertEquals(View.INVISIBLE, tile(0, R.id.iv_delete).getVisibility());
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        assertEquals(View.INVISIBLE, tile(1, R.id.iv_delete).getVisibility());
        tile(1, R.id.iv_editname).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deleteRemovesNotebookAndItsItemsOnlyOnOk() {
        open();
        addItem("语文");
        addItem("语文");
        addItem("数学");
        manager.findViewById(R.id.edit).performClick();
        tile(1, R.id.iv_delete).performClick();
        // Cancel leaves both tables untouched: four topic rows, counting the add slot, and the
        // three items.
        click(ShadowDialog.getLatestDialog(), R.id.cancel);
        assertEquals(4, topics().size());
        assertEquals(3, itemTitles().size());
        tile(1, R.id.iv_delete).performClick();
        assertFalse(click(ShadowDialog.getLatestDialog(), R.id.ok).isShowing());
        // The grid reloads after a delay, so the clock is moved on before its contents are read.
        idleFor(1000);
        assertEquals(List.of("", "数学", "英语"), shown(grid));
        assertEquals(List.of("", "数学", "英语"), titles(topics()));
        // Both items titled 语文 are removed with their notebook, and the 数学 item stays.
        assertEquals(List.of("数学"), itemTitles());
    }

    @Test
    public void renameNeedsTextAndItemsFollow() {
        open();
        addItem("语文");
        manager.findViewById(R.id.edit).performClick();
        tile(1, R.id.iv_editname).performClick();
        Dialog dialog = click(ShadowDialog.getLatestDialog(), R.id.st_topic_ok);
        // An empty name is refused with a toast, the dialog stays open and no row is renamed.
        assertEquals("请输入内容", latestToast());
        assertTrue(dialog.isShowing());
        assertEquals(List.of("", "语文", "数学", "英语"), titles(topics()));
        ((EditText) dialog.findViewById(R.id.et_name)).setText("国学");
        assertFalse(click(dialog, R.id.st_topic_ok).isShowing());
        assertEquals(List.of("", "国学", "数学", "英语"), titles(topics()));
        // The new name carries over to the items filed under the old title and to the tile's
        // label.
        assertEquals(List.of("国学"), itemTitles());
        assertEquals("国学", ((TextView) tile(1, R.id.tv_title)).getText().toString());
    }

    @Test
    public void dragKeepsSlotZeroAndAddSlotAndMovesOthers() throws Exception {
        open();
        ItemTouchHelper.Callback drag = dragCallback();
        // A move from slot 0 or onto it is refused with the same toast and leaves the order
        // unchanged.
        drag.onMove(grid, holder(0), holder(2));
        assertEquals("不能拖拽该位置", latestToast());
        ShadowToast.reset();
        drag.onMove(grid, holder(2), holder(0));
        assertEquals("不能拖拽该位置", latestToast());
        assertEquals(List.of("", "语文", "数学", "英语"), shown(grid));
        drag.onMove(grid, holder(1), holder(3));
        // Moving 1 to 3 shifts the items in between up by one instead of swapping them: ["", 语文,
        // 数学, 英语] becomes ["", 数学, 英语, 语文].
        assertEquals(List.of("", "数学", "英语", "语文"), shown(grid));
    }

    @Test
    public void backSavesGridOrderAndHomeShowsIt() throws Exception {
        open();
        dragCallback().onMove(grid, holder(1), holder(3));
        manager.findViewById(R.id.back).performClick();
        idleFor(1100);
        List<?> order = ((TopicAdapter) grid.getAdapter()).getData();
        for (WrongTopic row : topics()) {
            // Each row's pos is its index in the grid after the drag. For example, 语文 gets 3 and
            // the add slot gets 0.
            assertEquals(titles(order).indexOf(row.getTitle()), row.getPos());
        }
        assertTrue(manager.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(manager).getResultCode());
        assertEquals(List.of("", "数学", "英语", "语文"),
                titles(shadowOf(manager).getResultIntent().getParcelableArrayListExtra("list")));
        // Home shows the order from the result's list extra, with the empty add slot moved to the
        // end.
        returnResult(home, manager);
        RecyclerView homeGrid = home.getSupportFragmentManager().findFragmentByTag("main").getView()
                .findViewById(R.id.recycleview);
        assertEquals(List.of("数学", "英语", "语文", ""), shown(homeGrid));
    }

    @Test
    public void addSlotCreatesNotebookAfterReload() {
        open();
        holder(0).itemView.performClick();
        Dialog dialog = click(ShadowDialog.getLatestDialog(), R.id.st_topic_ok);
        assertEquals("请输入内容！", latestToast());
        // This empty-name toast ends with a full-width exclamation mark, unlike the rename one,
        // and no row is added.
        assertEquals(4, topics().size());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("物理");
        assertFalse(click(dialog, R.id.st_topic_ok).isShowing());
        assertTrue(titles(topics()).contains("物理"));
        // The row is in the database at once, but the grid shows it only after the one-second
        // reload.
        assertFalse(shown(grid).contains("物理"));
        idleFor(1000);
        assertTrue(shown(grid).contains("物理"));
    }
}
