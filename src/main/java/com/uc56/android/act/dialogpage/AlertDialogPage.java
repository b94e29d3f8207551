/*
 * Builds a confirm-style dialog on the dialogpage_alert layout that shows a title, a message and
 * either an OK/cancel pair or a single OK button. The setters and the static build helpers only
 * store the title, content, style and listener, and return the same instance so calls can be
 * chained. initView later looks up the views, wires the buttons and applies the stored values.
 * Button clicks are forwarded to the AlertDialogPageListener if one is set.
 */
package com.uc56.android.act.dialogpage;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.uc56.android.act.dialogpage.listener.AlertDialogPageListener;
import com.uc56.android.views.DialogPage;

public class AlertDialogPage extends DialogPage {

    private Button okBTN;
    private Button cancleBTN;
    private TextView contentTV;

    /**
     * Containers for the two button layouts; initView shows exactly one of them, chosen by style.
     */
    private View singleBTNView;
    private View doubleBTNView;
    private Button singleOkBTN;

    private String title;
    private String content;

    /**
     * Defaults to the OK/cancel pair. It is read only in initView, so change it before the views
     * are built.
     */
    private Style style = Style.DoubleBTN;

    private AlertDialogPageListener alertDialogPageListener;

    public static enum Style {
        DoubleBTN,
        SingleBTN
    }

    public AlertDialogPage(Activity context) {
        super(context, R.layout.dialogpage_alert);
    }

    @Override
    public AlertDialogPage setTitle(String title) {
        this.title = title;
        super.setTitle(title);
        return this;
    }

    /**
     * The text is only stored here; contentTV receives it in initView, so a call after that leaves
     * the shown text unchanged.
     */
    public AlertDialogPage setContent(String content) {
        this.content = content;
        return this;
    }

    public AlertDialogPage setAlertDialogPageListener(AlertDialogPageListener alertDialogPageListener) {
        this.alertDialogPageListener = alertDialogPageListener;
        return this;
    }

    @Override
    protected void initView() {
        contentTV = (TextView) findViewById(R.id.textview1);
        okBTN = (Button) findViewById(R.id.btn1);
        cancleBTN = (Button) findViewById(R.id.btn2);
        singleOkBTN = (Button) findViewById(R.id.btn3);
        okBTN.setText("确定");
        cancleBTN.setText("取消");
        singleOkBTN.setText("确定");

        okBTN.setOnClickListener(okBTNOnClickListener);
        cancleBTN.setOnClickListener(cancleBTNOnClickListener);
        // Both OK buttons share one listener, so either style reports onOk the same way.
        singleOkBTN.setOnClickListener(okBTNOnClickListener);

        doubleBTNView = findViewById(R.id.view1);
        singleBTNView = findViewById(R.id.view2);

        // A null title or content is shown as an empty string; for example, build(context,
        // content) passes a null title.
        setTitle(title == null ? "" : title);
        contentTV.setText(content == null ? "" : content);

        if (Style.SingleBTN.equals(style)) {
            doubleBTNView.setVisibility(View.GONE);
            singleBTNView.setVisibility(View.VISIBLE);
        } else {
            doubleBTNView.setVisibility(View.VISIBLE);
            singleBTNView.setVisibility(View.GONE);
        }

    }

    public AlertDialogPage setStyle(Style style) {
        this.style = style;
        return this;
    }

    public View.OnClickListener okBTNOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Unlike the cancel path, this one does not call dismiss, so the dialog stays open
            // unless the listener closes it.
            if (alertDialogPageListener != null) {
                alertDialogPageListener.onOk(AlertDialogPage.this);
            }
        }
    };

    public View.OnClickListener cancleBTNOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (alertDialogPageListener != null) {
                alertDialogPageListener.onCancle(AlertDialogPage.this);
            }
            // Dismisses after the listener runs, and also when no listener is set.
            AlertDialogPage.this.dismiss();

        }
    };

    public static AlertDialogPage build(Activity context) {
        return new AlertDialogPage(context);
    }

    public static AlertDialogPage build(Activity context, String title, String content) {
        return new AlertDialogPage(context).setTitle(title).setContent(content);
    }

    public static AlertDialogPage build(Activity context, String content) {
        return AlertDialogPage.build(context, null, content);
    }
}
