/*
 * View side of checking: the adapter pushes each row's checked state through setChecked.
 */
package com.solvito.android.ui.checkablelist;

public interface Checkable
{
  public abstract void setChecked(boolean checked);
}
