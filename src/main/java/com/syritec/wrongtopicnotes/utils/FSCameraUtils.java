/*
 * Chooses a camera preview size from the supported list that is closest to a target width and
 * height. It tries sizes within the aspect tolerance first and falls back to any size if none
 * fits.
 */
package com.syritec.wrongtopicnotes.utils;

import android.hardware.Camera;

import java.util.List;

public class FSCameraUtils {
  /*
   * camera 工具类
   */
  public static final Camera.Size getOptimalPreviewSize(List<Camera.Size> sizes, int w, int h,
                                                        double aspectTolerance) {
    // When h is zero, the ratio becomes infinity or NaN, so no size passes the tolerance check and
    // only the fallback pass can pick one.
    double targetRatio = (double) w / h;
    if (sizes == null) {
      return null;
    }
    Camera.Size optimalSize = null;
    double minDiff = Double.MAX_VALUE;
    int targetHeight = h;
    for (Camera.Size size : sizes) {
      double ratio = (double) size.width / size.height;
      // Example: for a 1920x1080 target (ratio 1.778) with a tolerance of 0.1, a 1280x720 size has
      // the same ratio and stays in. A 640x480 size (ratio 1.333) is skipped.
      if (Math.abs(ratio - targetRatio) > aspectTolerance) {
        continue;
      }
      // Distance is the sum of the width and height differences, so 1280x720 scores 640+360=1000
      // against 1920x1080. On a tie the earlier size wins, because the comparison is strict.
      if (Math.abs(size.height - targetHeight)
          + Math.abs(size.width - w) < minDiff) {
        optimalSize = size;
        minDiff = Math.abs(size.height - targetHeight)
            + Math.abs(size.width - w);
      }
    }
    // The fallback ignores the aspect ratio. An empty list still returns null.
    if (optimalSize == null) {
      minDiff = Double.MAX_VALUE;
      for (Camera.Size size : sizes) {
        if (Math.abs(size.height - targetHeight)
            + Math.abs(size.width - w) < minDiff) {
          optimalSize = size;
          minDiff = Math.abs(size.height - targetHeight)
              + Math.abs(size.width - w);
        }
      }
    }
    return optimalSize;
  }


}
