/*
 * Declares two callbacks: onCamara with a path string, and a no-argument onCommit.
 */
package com.uc56.android.act.dialogpage.listener;

public interface VerifyingDialogListener {
    void onCamara(String path);
    void onCommit();
}
