// Stand-in for javiersantos BottomDialogs (not served by Maven Central): a sheet at the bottom of the screen with an
// icon, a title and the caller's custom view. A custom view reused by a new sheet is moved into it.
package com.github.javiersantos.bottomdialogs;

import android.content.Context;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Unlike the library's BottomDialog, this one has no content text, positive or negative buttons or
 * their callbacks; the sheet holds only the icon, the title and the custom view.
 */
public class BottomDialog {
    private final Dialog dialog;

    BottomDialog(Builder builder) {
        dialog = new Dialog(builder.activity);
        LinearLayout sheet = new LinearLayout(builder.activity);
        sheet.setOrientation(LinearLayout.VERTICAL);
        sheet.setPadding(32, 32, 32, 32);
        sheet.setBackgroundColor(Color.WHITE);
        LinearLayout header = new LinearLayout(builder.activity);
        header.setGravity(Gravity.CENTER_VERTICAL);
        if (builder.icon != 0) {
            ImageView icon = new ImageView(builder.activity);
            icon.setImageResource(builder.icon);
            header.addView(icon, new LinearLayout.LayoutParams(72, 72));
        }
        TextView title = new TextView(builder.activity);
        title.setText(builder.title);
        title.setTextSize(18);
        title.setPadding(16, 0, 0, 16);
        header.addView(title);
        sheet.addView(header);
        if (builder.customView != null) {
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            sheet.addView(builder.customView);
        }
        dialog.setContentView(sheet);
        dialog.setCancelable(builder.cancelable);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private final Context activity;
        private CharSequence title;
        private int icon;
        private boolean cancelable = true;
        private View customView;

        public Builder(Context activity) {
            this.activity = activity;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int iconRes) {
            this.icon = iconRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public BottomDialog build() {
            return new BottomDialog(this);
        }
    }
}
