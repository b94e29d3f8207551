/*
 * Shows a list of strings in a dialog and either reports a tapped row or keeps one row checked.
 * The constructor inflates the dialog layout, attaches an adapter over the data field and wires
 * the dismiss view, so every other method can be called right after construction. setData refills
 * that same list in place and notifies the adapter. The current style decides what a row tap does:
 * NORMAL forwards the row's string and position to the registered listener, while any other style
 * marks the row checked for later reading through getSelectedItem.
 */
package com.uc56.android.views.listselector;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalvebex.android.R;
import com.jalviren.androidutils.IO.LogCat;
import com.uc56.android.views.LongButton;

import java.util.ArrayList;

public class ListSelector {

    /**
     * Only NORMAL is ever tested by name, so every other value turns on the confirm button and
     * single choice.
     */
    public static enum STYLE {
        COMFIRM,
        NORMAL,
    }

    private Activity context;
    private Dialog dialog;
    private View contentView;
    private ListView listview;
    private ListSelectorAdatper adapter;
    /**
     * Never reassigned. setData clears and refills it, so the list object handed to the adapter in
     * init stays the one being changed.
     */
    private ArrayList<String> data = new ArrayList<String>();
    private TextView titleTV;
    private View dismissView;
    private LongButton confirmBTN;
    /**
     * Because this defaults to NORMAL, row taps are forwarded to the listener even if setStyle is
     * never called.
     */
    private STYLE style = STYLE.NORMAL;
    private OnListSelectorItemClickListener onListSelectorItemClickListener;

    /**
     * The dialog and adapter are built first, since setData needs the adapter that init creates.
     */
    public static ListSelector getNewInstance(Activity context, String[] data) {
        ListSelector listSelector = new ListSelector(context);
        listSelector.setData(data);
        return listSelector;
    }

    public static ListSelector getNewInstance(Activity context, ArrayList<String> data) {
        ListSelector listSelector = new ListSelector(context);
        listSelector.setData(data);
        return listSelector;
    }

    public ListSelector(Activity context) {
        this.context = context;
        init();
    }

    private void init() {
        dialog = new Dialog(context, R.style.input_dialog_style);
        contentView = context.getLayoutInflater().inflate(R.layout.dialogpage_listselector, null);
        dialog.setContentView(contentView);
        listview = (ListView) contentView.findViewById(R.id.lv_listselector);
        adapter = new ListSelectorAdatper(context, data);
        listview.setAdapter(adapter);
        // Instance field initializers run before the constructor body, so onItemClickListener is
        // already assigned when init reads it here.
        listview.setOnItemClickListener(onItemClickListener);
        titleTV = (TextView) contentView.findViewById(R.id.tv_listselector);
        confirmBTN = (LongButton) contentView.findViewById(R.id.btn_listselector);
        dismissView = contentView.findViewById(R.id.dialogpage_dismiss);
        // Tapping the dismiss view goes through dismiss(), which does nothing if the dialog is
        // already hidden.
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });


    }

    /**
     * A null list clears everything instead of failing, so setData(null) leaves zero rows.
     * Duplicates are kept as separate rows.
     */
    public void setData(ArrayList<String> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the array one element at a time, null elements included, then defers to the list
     * version. A null array gives an empty list.
     */
    public void setData(String[] data) {
        ArrayList<String> dataArray = new ArrayList<String>();
        if (data != null) {
            for (String str : data) {
                dataArray.add(str);
            }
        }
        setData(dataArray);
    }

    public void setTitle(String title) {
        // A null title is shown as empty text.
        titleTV.setText(title == null ? "" : title);
    }

    public void show() {
        // Both show and dismiss check isShowing first, so repeated calls add nothing.
        if (!dialog.isShowing()) dialog.show();
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public void setConfirmBTNOnClickListener(String confirmText, View.OnClickListener onClickListener) {
        // A null text shows an empty label. The new click listener replaces any earlier one on the
        // confirm button.
        confirmBTN.setText((confirmText == null) ? "" : confirmText);
        confirmBTN.setOnClickListener(onClickListener);
    }

    /**
     * Null falls back to NORMAL. NORMAL hides the confirm button and every other style shows it,
     * with the list keeping one checked row. Until this is called, the layout's own visibility
     * applies.
     */
    public void setStyle(STYLE style) {
        if (style == null) {
            this.style = STYLE.NORMAL;
        } else {
            this.style = style;
        }
        if (STYLE.NORMAL.equals(this.style)) {
            confirmBTN.setVisibility(View.GONE);
        } else {
            confirmBTN.setVisibility(View.VISIBLE);
        }
        listview.setChoiceMode(STYLE.NORMAL.equals(this.style) ? ListView.CHOICE_MODE_NONE : ListView.CHOICE_MODE_SINGLE);
    }

    private ListView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LogCat.d("SELECTOR", "position=" + position);
            // The style is read at tap time, so changing it while the dialog is open changes what
            // the next tap does.
            if (STYLE.NORMAL.equals(style)) {
                LogCat.d("SELECTOR", "1view=" + view + "  position=" + position);
                if (onListSelectorItemClickListener != null) {
                    // Indexing data by position works because the adapter is built over this same
                    // list and no header rows are added here.
                    onListSelectorItemClickListener.onItemClick(ListSelector.this, listview, view, data.get(position), position);
                }
            } else {
                LogCat.d("SELECTOR", "2view=" + view + "  position=" + position);
                // The list checks only this row by its data position, clearing the one checked
                // before, and marks recycled rows by position.
                listview.setItemChecked(position, true);
            }
        }
    };

    public void setOnListSelectorItemClickListener(OnListSelectorItemClickListener onListSelectorItemClickListener) {
        // Only one listener is kept. Passing null stops taps from being forwarded.
        this.onListSelectorItemClickListener = onListSelectorItemClickListener;
    }

    /**
     * Returns the data position of the checked row, or -1 if none is selected.
     */
    public int getSelectedItem() {
        return listview.getCheckedItemPosition();
    }

}
