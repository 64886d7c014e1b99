package com.solvito.android.ui.activity;

/**
 * Base for tabbed fragment activities. It adds nothing to SolvitoFragmentActivity.
 */
public abstract class TabFragmentActivity extends SolvitoFragmentActivity {
}
