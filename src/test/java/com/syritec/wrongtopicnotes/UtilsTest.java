/*
 * Calls utility classes directly: the camera permission helper with its callback and settings
 * prompt, the preview size picker, the countdown text and the date formatter. Direct calls stand
 * in for system events, such as permission results passed by hand and timer ticks delivered
 * without starting the timer.
 */
package com.syritec.wrongtopicnotes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Camera;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.syritec.wrongtopicnotes.utils.CountDownTimerUtils;
import com.syritec.wrongtopicnotes.utils.DateUtil;
import com.syritec.wrongtopicnotes.utils.EasyPermissionUtil;
import com.syritec.wrongtopicnotes.utils.FSCameraUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class UtilsTest extends AppTest {

    @Test
    public void permissionsAskRecallOnceAndLeadToSettings() {
        HomeActivity home = startApp();
        List<String> calls = new ArrayList<>();
        EasyPermissionUtil.PermissionCallback callback = new EasyPermissionUtil.PermissionCallback() {
            public void onPermissionGranted() { calls.add("granted"); }
            public void onPermissionDenied() { calls.add("denied"); }
        };
        String[] camera = EasyPermissionUtil.CAMERA_PERMISSIONS;
        EasyPermissionUtil.requestCameraPermission(home, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertArrayEquals(camera, request.requestedPermissions);
        assertTrue(calls.isEmpty());
        EasyPermissionUtil.onRequestPermissionsResult(request.requestCode, camera, new int[]{-1, -1, -1}, home);
        // A second result for the same request adds nothing, so the callback fires once per
        // request.
        EasyPermissionUtil.onRequestPermissionsResult(request.requestCode, camera, new int[]{-1, -1, -1}, home);
        assertEquals(Arrays.asList("denied"), calls);

        EasyPermissionUtil.requestCameraPermission(home, callback);
        request = shadowOf(home).getLastRequestedPermission();
        // The grant is recorded in the shadow application and also reported as zeros, which is
        // PERMISSION_GRANTED.
        shadowOf(app).grantPermissions(camera);
        EasyPermissionUtil.onRequestPermissionsResult(request.requestCode, camera, new int[]{0, 0, 0}, home);
        assertEquals(Arrays.asList("denied", "granted"), calls);
        // Granted already: called back at once, nothing new requested.
        EasyPermissionUtil.requestCameraPermission(home, callback);
        assertEquals(Arrays.asList("denied", "granted", "granted"), calls);
        // The same request object shows that no new request was made.
        assertSame(request, shadowOf(home).getLastRequestedPermission());

        EasyPermissionUtil.handlePermissionsPermanentlyDenied(home, Collections.emptyList());
        // An empty list of denied permissions shows no dialog.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        EasyPermissionUtil.handlePermissionsPermanentlyDenied(home, Arrays.asList(Manifest.permission.CAMERA));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("相机权限：用于拍照功能"));
        assertEquals("去设置", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings intent points at this app through a package: data URI.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    @Test
    public void optimalPreviewSize() {
        Camera camera = Camera.open();
        // Size is an inner class of Camera, so an opened camera instance is needed to build sizes.
        Camera.Size inside = camera.new Size(960, 540);
        Camera.Size closerOutside = camera.new Size(1280, 960);
        List<Camera.Size> sizes = Arrays.asList(camera.new Size(1920, 1080), closerOutside, inside);
        // The 1280x720 target has a ratio of about 1.78. 1920x1080 and 960x540 match it within
        // 0.1, and 960x540 is picked. 1280x960 is 4:3, about 1.33.
        assertSame(inside, FSCameraUtils.getOptimalPreviewSize(sizes, 1280, 720, 0.1));
        List<Camera.Size> noneInside = Arrays.asList(camera.new Size(640, 480), closerOutside);
        // Both sizes here are 4:3, so neither matches the ratio, yet 1280x960 is chosen over
        // 640x480.
        assertSame(closerOutside, FSCameraUtils.getOptimalPreviewSize(noneInside, 1280, 720, 0.1));
        // A null list gives null instead of throwing.
        assertNull(FSCameraUtils.getOptimalPreviewSize(null, 1280, 720, 0.1));
        camera.release();
    }

    @Test
    public void countDownText() {
        TextView view = new TextView(startApp());
        CountDownTimerUtils timer = new CountDownTimerUtils(view, 60000, 1000, view.getContext());
        timer.onTick(59999);
        // 59999 ms shows as 59: the part below a full second is dropped.
        assertEquals("59秒", view.getText().toString());
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.RED, spans[0].getForegroundColor());
        assertEquals(0, text.getSpanStart(spans[0]));
        // The red span covers characters 0 to 2, exactly the two digits.
        assertEquals(2, text.getSpanEnd(spans[0]));
        // The view stays unclickable while counting and becomes clickable again on finish.
        assertFalse(view.isClickable());
        timer.onFinish();
        assertEquals("获得验证码", view.getText().toString());
        assertTrue(view.isClickable());
    }

    @Test
    public void currentDate() {
        String date = DateUtil.getCurrentDateStr(DateUtil.FORMAT_TYPE_DATE);
        assertTrue(date.matches("\\d{4}-\\d{2}-\\d{2}"));
        // %tF formats as yyyy-MM-dd, the same shape the regex checks.
        assertEquals(String.format("%tF", Calendar.getInstance()), date);
    }
}
