/*
 * Callbacks for the alert dialog's OK and cancel buttons, each given the dialog.
 */
package com.uc56.android.act.dialogpage.listener;

import com.uc56.android.act.dialogpage.AlertDialogPage;

public interface AlertDialogPageListener {
    void onOk(AlertDialogPage dialogPage);

    void onCancle(AlertDialogPage dialogPage);
}
