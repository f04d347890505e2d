/*
 * Builds the sign-out warning with a sign-out button and a cancel button; the caller still creates
 * or shows it.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.sydato.android.R;

/**
 * Warns that signing out closes the invite-only guides the user was let into.
 */
public class LogoutWarningDialogBuilder extends AlertDialog.Builder {

    /**
     * onLogout receives the positive button's tap and onCancel the negative one's.
     */
    public LogoutWarningDialogBuilder(Context context, DialogInterface.OnClickListener onLogout,
                                      DialogInterface.OnClickListener onCancel) {
        super(context);
        setTitle(R.string.LOGOUT_WARNING_TITLE);
        setMessage(R.string.LOGOUT_WARNING_MESSAGE);
        setPositiveButton(R.string.LOG_OUT, onLogout);
        setNegativeButton(android.R.string.cancel, onCancel);
    }
}
