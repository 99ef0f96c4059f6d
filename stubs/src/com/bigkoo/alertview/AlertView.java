/*
 * Stand-in for AlertView (com.bigkoo:alertview), which no registry here serves: a dialog with the
 * title, the message and one button a choice. Destructive then other buttons are positions 0 to
 * n-1 and cancel is -1; a click tells the listener and closes the dialog.
 */
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    private final Dialog dialog;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, final OnItemClickListener onItemClickListener) {
        dialog = new Dialog(context);
        dialog.setTitle(title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(32, 16, 32, 16);
        TextView message = new TextView(context);
        message.setText(msg);
        layout.addView(message);
        List<String> buttons = new ArrayList<>();
        if (destructive != null) buttons.addAll(Arrays.asList(destructive));
        if (others != null) buttons.addAll(Arrays.asList(others));
        if (cancel != null) buttons.add(cancel);
        for (int i = 0; i < buttons.size(); i++) {
            final int position = cancel != null && i == buttons.size() - 1 ? -1 : i;
            Button button = new Button(context);
            button.setText(buttons.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
                }
            });
            layout.addView(button);
        }
        dialog.setContentView(layout);
    }

    public void show() {
        dialog.show();
    }
}
