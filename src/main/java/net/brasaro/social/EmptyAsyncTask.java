/*
 * Adapts TaskCallback so a subclass only overrides runTask, which runs as the background step; the
 * pre and post steps do nothing.
 */
package net.brasaro.social;

import unnamed.TaskCallback;

/* package */ class EmptyAsyncTask implements TaskCallback
{
    @Override
    public final void onPreExecute() {

    }

    @Override
    public Object doInBackground(Object[] objects) {
        return runTask((Void[])objects);
    }

    public Void runTask(Void... params) {
        return null;
    }

    @Override
    public final void onPostExecute(Object o) {

    }
}
