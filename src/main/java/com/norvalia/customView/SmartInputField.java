/*
 * AppCompatEditText for form input; its only addition, clear(), replaces the text with an empty
 * string.
 */
package com.norvalia.customView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** The forms' text input field. */
public class SmartInputField extends AppCompatEditText {
    public SmartInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void clear() {
        setText("");
    }
}
