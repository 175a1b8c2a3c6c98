/*
 * Builds a dialog's views in code, in the constructor: a vertical white layout holding an icon, a
 * title, a message and one button, set as a new Dialog's content. Each setter changes those views
 * and returns self(), typed as the subclass T, so calls chain. The button's text, colour and
 * action setters are protected, so each subclass chooses how to expose them. show displays the
 * dialog and returns it.
 */
package com.norvalia.awesomedialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.norvalia.awesomedialoglibrary.interfaces.Closure;

/**
 * A message dialog: an icon in a coloured circle, a title, a message and one button. The setters return the
 * subclass, so its own button setters chain after them.
 */
public abstract class AwesomeDialogBuilder<T extends AwesomeDialogBuilder<T>> {
    protected final Context context;
    private final Dialog dialog;
    private final ImageView icon;
    private final TextView title, message;
    protected final Button button;
    private Closure closure;

    protected AwesomeDialogBuilder(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // The padding and the 144 by 144 icon size are raw pixels, so they look smaller on denser
        // screens; the title's text size of 18 is in sp.
        layout.setPadding(40, 40, 40, 40);
        layout.setBackgroundColor(Color.WHITE);
        icon = new ImageView(context);
        icon.setPadding(24, 24, 24, 24);
        layout.addView(icon, new LinearLayout.LayoutParams(144, 144));
        title = new TextView(context);
        title.setTextSize(18);
        message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, 16, 0, 24);
        button = new Button(context);
        layout.addView(title);
        layout.addView(message);
        layout.addView(button);
        // A click runs the closure, if one was set, and then always dismisses; with no closure the
        // button just closes the dialog.
        button.setOnClickListener(v -> {
            if (closure != null) {
                closure.exec();
            }
            dialog.dismiss();
        });
        dialog.setContentView(layout);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        // This unchecked cast holds when each subclass passes itself as T, as in class X extends
        // AwesomeDialogBuilder<X>.
        return (T) this;
    }

    public T setTitle(CharSequence text) {
        title.setText(text);
        return self();
    }

    public T setMessage(CharSequence text) {
        message.setText(text);
        return self();
    }

    public T setColoredCircle(int colorRes) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // colorRes is a colour resource ID, resolved here through ContextCompat; it is not a
        // colour value. The same applies in the other colour setters.
        circle.setColor(ContextCompat.getColor(context, colorRes));
        icon.setBackground(circle);
        return self();
    }

    public T setDialogIconAndColor(int drawableRes, int colorRes) {
        icon.setImageResource(drawableRes);
        // Tints the icon image itself; a circle from setColoredCircle stays behind it as the
        // background.
        icon.setColorFilter(ContextCompat.getColor(context, colorRes));
        return self();
    }

    public T setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return self();
    }

    protected T buttonText(CharSequence text) {
        button.setText(text);
        return self();
    }

    protected T buttonColor(int colorRes) {
        button.setBackgroundColor(ContextCompat.getColor(context, colorRes));
        return self();
    }

    protected T buttonClick(Closure closure) {
        // Replaces any earlier closure; the constructor's click listener reads this field at click
        // time.
        this.closure = closure;
        return self();
    }

    public Dialog show() {
        dialog.show();
        return dialog;
    }
}
