/*
 * A dialog whose message can be set before or after it is shown: the text is kept in a field and
 * pushed to the view once onCreate has inflated it.
 */
package com.nordavex.haier.haierinterneticebox.net;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.talderel.www.uHomeHaierFreezerButler.R;

/**
 * A small dialog with a spinner and a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private String message;
    private TextView tv_waitting;

    public LoadingDialog(Context context) {
        super(context, R.style.loadProgress_style);
        // The default text, shown until setLoadingMessage replaces it.
        message = context.getString(R.string.waitting);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);
        tv_waitting = (TextView) findViewById(R.id.tv_waitting);
        tv_waitting.setText(message);
    }

    public void setLoadingMessage(String message) {
        this.message = message;
        // The view exists only after onCreate, which runs when the dialog is first shown; before
        // that, the field alone carries the text for onCreate to apply.
        if (tv_waitting != null) {
            tv_waitting.setText(message);
        }
    }
}
