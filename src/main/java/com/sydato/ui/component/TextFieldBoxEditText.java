package com.sydato.ui.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The boxed text field of forms.
 */
public class TextFieldBoxEditText extends ComponentEditText {

    public TextFieldBoxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
