/*
 * Checks fragments and screens that lie outside the main notebook flow. Each fragment is hosted on
 * a started home activity and driven through its clickable views. The paging ad dialog is stepped
 * to its end and then rebuilt from saved state. The two account update screens are checked for
 * their clear button. host and pageIndex do the shared setup and page lookup.
 */
package com.syritec.wrongtopicnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.syritec.wrongtopicnotes.ui.activity.TaskAppActivity;
import com.syritec.wrongtopicnotes.ui.activity.UpdatePhoneActivity;
import com.syritec.wrongtopicnotes.ui.activity.UpdatePwdActivity;
import com.syritec.wrongtopicnotes.ui.activity.UserLoginActivity;
import com.syritec.wrongtopicnotes.ui.fragment.AdDialogFragment;
import com.syritec.wrongtopicnotes.ui.fragment.AdFragment;
import com.syritec.wrongtopicnotes.ui.fragment.CusFragment;
import com.syritec.wrongtopicnotes.ui.fragment.FunctionFragment;
import com.syritec.wrongtopicnotes.ui.fragment.HomeFragment;
import com.syritec.wrongtopicnotes.ui.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

public class OtherVersionTest extends AppTest {

    private HomeActivity home;

    private View host(Fragment fragment) {
        home = startApp();
        // commitNow attaches the fragment into the content frame synchronously, so requireView
        // works on the next line.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment.requireView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void homeFragmentBannerAndTaskRow() {
        View root = host(new HomeFragment());
        assertNotNull(((ImageView) root.findViewById(R.id.banner)).getDrawable());
        root.findViewById(R.id.wsy_video_menu).performClick();
        // The task row must start TaskAppActivity, which follow takes from home.
        follow(home, TaskAppActivity.class);
    }

    @Test
    public void functionFragmentBuyButton() {
        View root = host(new FunctionFragment());
        assertEquals("VIP会员", text(root, R.id.toolbar_title));
        root.findViewById(R.id.buy_vip_btn).performClick();
        // With no app keys configured, the buy button only shows this toast.
        assertEquals("请先设置对应微信APPID以及APPkey", latestToast());
    }

    @Test
    public void myFragmentLoggedOut() {
        View root = host(new MyFragment());
        assertEquals("未登录", text(root, R.id.user_name));
        root.findViewById(R.id.user_title_menu).performClick();
        // peek reads the pending intent without removing it, so follow below still finds it.
        Intent login = shadowOf(home).peekNextStartedActivity();
        assertEquals("YOUR_WECHAT_APP_ID", login.getStringExtra("user_WxAppid"));
        follow(home, UserLoginActivity.class);
        root.findViewById(R.id.lxkf_menu).performClick();
        // The contact row opens an alert whose message includes this number.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("123232"));
    }

    @Test
    public void cusFragmentShowsItsText() {
        // CusFragment's root view is itself a TextView, which is why host's result is cast
        // directly.
        assertEquals("x", ((TextView) host(CusFragment.newInStance("x"))).getText().toString());
    }

    @Test
    public void adDialogPagesAndCloses() {
        home = startApp();
        int b = R.drawable.banner;
        // Four pages built from one drawable give the counter its n/4 label and a distinct last
        // page.
        AdDialogFragment ad = AdDialogFragment.newInstance(Arrays.asList(b, b, b, b));
        ad.show(home.getSupportFragmentManager(), "ad");
        idle();
        View root = ad.requireView();
        TextView next = root.findViewById(R.id.ad_dialog_next);
        ViewPager pager = root.findViewById(R.id.ad_viewpager);
        assertEquals("1/4", pageIndex(ad, 0));
        next.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        next.performClick();
        next.performClick();
        idle();
        // Two more clicks step from page 1 to page 3, the last of the four.
        assertEquals(3, pager.getCurrentItem());
        assertEquals("4/4", pageIndex(ad, 3));
        // On the last page the button text changes, and one more click dismisses the dialog
        // instead of paging.
        assertEquals("我知道了", next.getText().toString());
        next.performClick();
        idle();
        assertFalse(ad.isAdded());
    }

    // After the process is gone (static fields cleared) the restored dialog still shows its pages.
    @Test
    public void adDialogSurvivesRecreation() throws Exception {
        ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
        int b = R.drawable.banner;
        AdDialogFragment.newInstance(Arrays.asList(b, b, b, b)).show(c.get().getSupportFragmentManager(), "ad");
        idle();
        Bundle state = new Bundle();
        // State is captured before the statics are cleared, so only what the bundle holds can
        // bring the pages back.
        c.saveInstanceState(state);
        for (Class<?> cls : Arrays.asList(AdDialogFragment.class, AdFragment.class)) {
            for (Field f : cls.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    // Setting null works only for non-final reference fields. A static final or
                    // primitive field would make set throw and fail the test.
                    f.set(null, null);
                }
            }
        }
        // The new activity, restored from the bundle, recreates the dialog under its tag.
        FragmentActivity again = Robolectric.buildActivity(FragmentActivity.class).setup(state).get();
        idle();
        assertEquals("1/4", pageIndex((AdDialogFragment) again.getSupportFragmentManager().findFragmentByTag("ad"), 0));
    }

    // The page shown at position, found by FragmentPagerAdapter's tag.
    private static String pageIndex(AdDialogFragment ad, int position) {
        // For example, page 3 is tagged android:switcher:<ad_viewpager id>:3. The page must
        // already exist, which holds for the current page and its neighbours.
        Fragment page = ad.getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.ad_viewpager + ":" + position);
        return text(page.requireView(), R.id.page_index);
    }

    @Test
    public void updateScreensClearButton() {
        for (Class<? extends Activity> cls : Arrays.asList(UpdatePhoneActivity.class, UpdatePwdActivity.class)) {
            Activity screen = Robolectric.buildActivity(cls).setup().get();
            // Both screens use the same view ids and differ here only in the toolbar title.
            assertEquals(cls == UpdatePhoneActivity.class ? "修改手机号" : "修改密码", text(screen.getWindow().getDecorView(), R.id.toolbar_title));
            TextView field = screen.findViewById(R.id.user_phone_edit);
            View clear = screen.findViewById(R.id.colse_img);
            assertEquals(View.GONE, clear.getVisibility());
            field.setText("13800000000");
            // Typing text shows the clear icon at once, without idling. Clicking the icon empties
            // the field and hides the icon again.
            assertEquals(View.VISIBLE, clear.getVisibility());
            clear.performClick();
            assertEquals("", field.getText().toString());
            assertEquals(View.GONE, clear.getVisibility());
        }
    }
}
