/*
 * Wraps EasyPermissions for camera and storage requests. A request either calls back at once when
 * everything is already granted, or stores the callback in one static field and starts the system
 * request. The host must then forward its permission result to onRequestPermissionsResult. That
 * method re-checks each requested permission, calls exactly one of the two callback methods and
 * clears the field. Only one request can be pending. A second request made before the result
 * arrives replaces the first callback. A separate helper shows a dialog that leads the user to the
 * app's settings page for permanently denied permissions.
 */
package com.syritec.wrongtopicnotes.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class EasyPermissionUtil {

  /**
   * These request codes are passed through to EasyPermissions and come back in the host's result.
   * Nothing in this class compares them.
   */
  public static final int RC_CAMERA_PERMISSION = 100;

  public static final int RC_STORAGE_PERMISSION = 101;

  public static final String[] CAMERA_PERMISSIONS = {
      Manifest.permission.CAMERA,
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  };

  public static final String[] STORAGE_PERMISSIONS = {
      Manifest.permission.WRITE_EXTERNAL_STORAGE,
      Manifest.permission.READ_EXTERNAL_STORAGE
  };
  /**
   * Holds the callback of the one pending request. It is set only when a request is actually
   * launched and is cleared after the result is handled.
   */
  private static PermissionCallback sPermissionCallback;

  public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissionDenied();
  }

  public static void requestCameraPermission(Activity activity, PermissionCallback callback) {
    requestPermissions(activity, CAMERA_PERMISSIONS, RC_CAMERA_PERMISSION,
        "相机功能需要获取相机和存储权限", callback);
  }

  public static void requestStoragePermission(Activity activity, PermissionCallback callback) {
    requestPermissions(activity, STORAGE_PERMISSIONS, RC_STORAGE_PERMISSION,
        "存储功能需要获取存储权限", callback);
  }

  public static void requestPermissions(Activity activity, String[] permissions,
      int requestCode, String rationale, PermissionCallback callback) {
    // When everything is already granted, the callback runs synchronously and nothing is stored.
    // onRequestPermissionsResult will then have nothing to deliver.
    if (EasyPermissions.hasPermissions(activity, permissions)) {
      callback.onPermissionGranted();
    } else {
      sPermissionCallback = callback;
      EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }
  }

  public static void requestPermissions(Fragment fragment, String[] permissions,
      int requestCode, String rationale, PermissionCallback callback) {
    if (EasyPermissions.hasPermissions(fragment.getContext(), permissions)) {
      callback.onPermissionGranted();
    } else {
      sPermissionCallback = callback;
      EasyPermissions.requestPermissions(fragment, rationale, requestCode, permissions);
    }
  }

  public static boolean hasCameraPermission(Context context) {
    return EasyPermissions.hasPermissions(context, CAMERA_PERMISSIONS);
  }

  public static boolean hasStoragePermission(Context context) {
    return EasyPermissions.hasPermissions(context, STORAGE_PERMISSIONS);
  }

  public static boolean hasPermissions(Context context, String... permissions) {
    return EasyPermissions.hasPermissions(context, permissions);
  }

  public static void onRequestPermissionsResult(int requestCode, String[] permissions,
      int[] grantResults, Object host) {
    // Passes the result to EasyPermissions first, which dispatches it to host's own
    // EasyPermissions callbacks when host implements them. After that, the stored callback is
    // handled here.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, host);

    if (sPermissionCallback != null) {
      // 从host获取Context
      Context context = null;
      if (host instanceof Activity) {
        context = (Activity) host;
      } else if (host instanceof Fragment) {
        context = ((Fragment) host).getContext();
      }

      // 重新检查权限状态
      if (context != null) {
        // Checks the live permission state instead of grantResults. If permissions is empty, the
        // loop never runs and the result counts as granted.
        boolean allGranted = true;
        for (String permission : permissions) {
          if (!EasyPermissions.hasPermissions(context, permission)) {
            allGranted = false;
            break;
          }
        }

        if (allGranted) {
          sPermissionCallback.onPermissionGranted();
        } else {
          sPermissionCallback.onPermissionDenied();
        }
      }
      // Cleared even when no context could be found, for example when host is neither an Activity
      // nor a Fragment. In that case the callback gets neither call.
      sPermissionCallback = null;
    }
  }

  /**
   * Returns without a dialog when the list is empty. Permissions other than the three handled
   * below add no line, so the dialog may show only the header and the settings hint.
   */
  public static void handlePermissionsPermanentlyDenied(Context context, List<String> permanentlyDeniedPermissions) {
    // 检查永久拒绝的权限列表是否为空
    if (permanentlyDeniedPermissions.isEmpty()) {
      return;
    }

    // 构建权限说明信息
    StringBuilder permissionMessage = new StringBuilder();
    permissionMessage.append("应用需要以下权限才能正常工作：\n\n");

    for (String permission : permanentlyDeniedPermissions) {
      switch (permission) {
        case Manifest.permission.CAMERA:
          permissionMessage.append("📷 相机权限：用于拍照功能\n");
          break;
        case Manifest.permission.READ_EXTERNAL_STORAGE:
          permissionMessage.append("📁 读取权限：用于访问照片\n");
          break;
        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
          permissionMessage.append("💾 存储权限：用于保存照片\n");
          break;
        default:
          break;
      }
    }

    permissionMessage.append("\n请在设置中手动开启这些权限。");

    // 显示权限说明对话框，引导用户去设置
    new AlertDialog.Builder(context)
        .setTitle("权限申请")
        .setMessage(permissionMessage.toString())
        .setPositiveButton("去设置", (dialog, which) -> {
          // Opens this app's details page in system settings. The page is addressed by a package
          // URI built from the context's package name.
          Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
          Uri uri = Uri.fromParts("package", context.getPackageName(), null);
          intent.setData(uri);
          context.startActivity(intent);
        })
        .setNegativeButton("取消", null)
        .show();
  }
}
