package com.solvito.android.ui.activity;

/**
 * Base class for list activities.
 */
public abstract class SolvitoListActivity extends SolvitoBaseActivity {
}
