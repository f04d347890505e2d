/*
 * Places plain text on the system clipboard under a label describing the clip, and can confirm
 * this with a short toast.
 */
package com.sydato.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import com.sydato.android.R;

/**
 * Puts text on the clipboard.
 */
public class ClipboardUtil {

    public static void copyText(Context context, String label, String text, boolean showToast) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // setPrimaryClip replaces whatever the clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        if (showToast) {
            Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
        }
    }
}
