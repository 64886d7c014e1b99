/*
 * No-argument callback fired after each change to an adapter's checked items and once on
 * registration.
 */
package com.solvito.android.ui.checkablelist;

public abstract interface ChangeListener
{
  public abstract void onChanged();
}
