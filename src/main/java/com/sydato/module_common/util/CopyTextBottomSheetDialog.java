/*
 * Builds its one-row sheet in the constructor from a padded TextView. Tapping the row copies
 * whatever textToCopy holds at that moment, shows a short toast and closes the sheet.
 * setTextToCopy may therefore be called at any time before the tap.
 */
package com.sydato.module_common.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydato.android.R;

/**
 * A bottom sheet with one action, "Copy": it puts the given text on the clipboard.
 */
public class CopyTextBottomSheetDialog extends BottomSheetDialog {

    private String textToCopy;

    public CopyTextBottomSheetDialog(Context context) {
        super(context);
        TextView copy = new TextView(context);
        copy.setText(R.string.copy);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.copy_sheet_padding);
        copy.setPadding(padding, padding, padding, padding);
        copy.setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The same string serves as both the clip's label and its content.
            clipboard.setPrimaryClip(ClipData.newPlainText(textToCopy, textToCopy));
            Toast.makeText(context, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
            // The sheet closes after each copy, so copying again needs the sheet shown again.
            dismiss();
        });
        setContentView(copy);
    }

    public String getTextToCopy() {
        return textToCopy;
    }

    public void setTextToCopy(String textToCopy) {
        this.textToCopy = textToCopy;
    }
}
