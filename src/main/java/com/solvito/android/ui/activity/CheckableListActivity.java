package com.solvito.android.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.solvito.android.ui.R;
import com.solvito.android.ui.checkablelist.CheckableListAdapter;

/**
 * This class provides the following:
 * 
 * <ul>
 * <li>saves and restores the checked item ids of its
 * {@link CheckableListAdapter} with the instance state</li>
 * <li>a simple information dialog for the checkable list</li>
 * </ul>
 */
public abstract class CheckableListActivity extends SolvitoListActivity {

    /**
     * Never assigned in this class; while it is null, save and restore skip the checked ids.
     */
    private CheckableListAdapter adapter;

    private boolean checkable = true;
    private boolean multiChoice = true;

    private String dialogTitle;
    private String dialogText;
    private String okText;

    // /////////////////////////////////////////////////////////
    // // Virtual dispatch methods
    // /////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Init defaults
        dialogTitle = getString(R.string.checkable_list_dialog_title);
        dialogText = getString(R.string.checkable_list_dialog_text);
        okText = getString(R.string.ok);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save checked item ids
        if (adapter != null) {
            outState.putIntArray("CHECKED_ITEM_IDS", adapter.getCheckedPositions());
        }
    }

    /**
     * Runs after onCreate, so the adapter must already be in place. The existing checks are reset
     * before the saved ids are applied.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore checked item ids
        if (adapter != null) {
            adapter.uncheckAll();
            // The key must match the one used in onSaveInstanceState.
            adapter.setCheckedPositions(savedInstanceState.getIntArray("CHECKED_ITEM_IDS"));
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        switch (id) {
        // Checkable list dialog id
        case 2634: {
            AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(
                    dialogTitle).setMessage(dialogText);

            String text = okText;
            builder.setPositiveButton(text,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,
                                int which) {
                            dialog.dismiss();
                        }
                    });

            dialog = builder.create();

            break;
        }
        default: {
            dialog = super.onCreateDialog(id);
        }
        }
        return dialog;
    }
}
