/*
 * Runs as an AsyncTask whose background step only returns its first argument, a ProgressHolder.
 * onPostExecute then, on the UI thread, sorts the holder's adapter in place by each
 * PositionRecord's value for the holder's title key. It calls notifyDataSetChanged while
 * synchronized on that adapter and hides the holder's progress bar if there is one. hideViews is a
 * separate static helper that sets every view in the array to GONE.
 */
package com.quarilia.mit_atrade.util;

import android.os.AsyncTask;
import android.view.View;

import com.quarilia.mit_atrade.view.Entity.PositionRecord;
import com.quarilia.mit_atrade.view.Entity.ProgressHolder;
import com.quarilia.mit_atrade.view.adapter.AbstractListAdapter;

/**
 * <p/>
 * 在主线程对列表数据排序并刷新列表
 */
public final class ListSortTask extends AsyncTask {

    /**
     * 隐藏一批视图。
     */
    public static void hideViews(View[] views) {
        for (int i = 0; i < views.length; i++) {
            views[i].setVisibility(View.GONE);
        }
    }

    @Override
    protected Object doInBackground(Object... holders) {
        // Only the first argument is used, as the ProgressHolder: execute(holder) and
        // execute(new ProgressHolder[]{holder}) both hand it over as holders[0].
        // The adapter is sorted in onPostExecute, on the UI thread.
        return holders[0];
    }

    /**
     * Exchange sort over adapter positions: for each i it compares the item at i with every later
     * j and swaps the two through setItemAt whenever j's value ranks higher. It then re-reads
     * position i, so later comparisons use the new item there. k always equals i, so j starts at i
     * + 1. Descending example for values 1, 3, 2: i=0 swaps with 3 giving 3, 1, 2, then i=1 swaps
     * with 2 giving 3, 2, 1.
     */
    private Object sort(Object... holders) {
        ProgressHolder holder = (ProgressHolder) holders[0];
        holder.getProgressBar();
        AbstractListAdapter adapter = holder.getOwner();
        // A position equal to ProgressHolder.statusIdle selects descending order, and every other
        // value sorts ascending.
        if (holder.getPosition() == ProgressHolder.statusIdle) {
            //降序
            PositionRecord rec1, rec2;
            int k = 0;
            // With zero or one item the outer loop never runs and the adapter is left as it is.
            for (int i = 0; i < adapter.getCount() - 1; ) {
                rec1 = (PositionRecord) adapter.getItem(i);
                int n = k + 1;
                for (int j = n; j < adapter.getCount(); ) {
                    rec2 = (PositionRecord) adapter.getItem(j);
                    rec1.getValueByKey(holder.getTitle());
                    rec2.getValueByKey(holder.getTitle());
                    if (rec1.getValueByKey(holder.getTitle()) < rec2.getValueByKey(holder.getTitle())) {
                        adapter.setItemAt(i, rec2);
                        adapter.setItemAt(j, rec1);
                        rec1 = (PositionRecord) adapter.getItem(i);
                    }
                    j++;
                }
                i++;
                k++;
            }
        } else {
            //升序
            PositionRecord rec1, rec2;
            int k = 0;
            for (int i = 0; i < adapter.getCount() - 1; ) {
                rec1 = (PositionRecord) adapter.getItem(i);
                int n = k + 1;
                for (int j = n; j < adapter.getCount(); ) {
                    rec2 = (PositionRecord) adapter.getItem(j);
                    rec1.getValueByKey(holder.getTitle());
                    rec2.getValueByKey(holder.getTitle());
                    if (rec1.getValueByKey(holder.getTitle()) > rec2.getValueByKey(holder.getTitle())) {
                        adapter.setItemAt(i, rec2);
                        adapter.setItemAt(j, rec1);
                        rec1 = (PositionRecord) adapter.getItem(i);
                    }
                    j++;
                }
                i++;
                k++;
            }
        }
        return holder;
    }

    @Override
    protected void onPostExecute(Object obj) {
        // Sorting happens inside this callback, on the UI thread, before the adapter is told that
        // its data changed.
        ProgressHolder holder = ((ProgressHolder) sort(obj));
        synchronized (holder.getOwner()) {
            holder.getOwner().notifyDataSetChanged();
        }
        if (holder.getProgressBar() != null)
            holder.getProgressBar().setVisibility(View.GONE);
    }
}
