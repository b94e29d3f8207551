/*
 * Dialog page built on DialogPage with the accept-fail layout resource; its initView override
 * looks up the list view by id and keeps it in a field.
 */
package com.uc56.android.act.dialogpage;

import android.app.Activity;
import android.widget.ListView;

import com.zalvebex.android.R;
import com.uc56.android.views.DialogPage;

import java.util.ArrayList;

public class AcceptFailDialogPage extends DialogPage {

    private ListView listview;
    private ArrayList<String> ds = new ArrayList<String>();

    public AcceptFailDialogPage(Activity context) {
        super(context, R.layout.dialogpage_accept_fail);
    }


    @Override
    protected void initView() {
        listview = (ListView) findViewById(R.id.listview1);
    }

}
