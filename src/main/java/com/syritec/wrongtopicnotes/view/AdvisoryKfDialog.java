package com.syritec.wrongtopicnotes.view;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows the customer-service account with a 知道了 button that closes the dialog.
 */
public class AdvisoryKfDialog {

    private final String kfNumber;

    public AdvisoryKfDialog(String kfNumber) {
        this.kfNumber = kfNumber;
    }

    public void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("联系客服")
                .setMessage("客服微信：" + kfNumber)
                .setPositiveButton("知道了", null)
                .show();
    }
}
