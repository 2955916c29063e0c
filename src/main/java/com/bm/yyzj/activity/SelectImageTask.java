/*
 * Runs the activity's uploadHead off the main thread; onPostExecute hands the result, always null
 * here, to onResult, an empty hook a subclass can override.
 */
package com.bm.yyzj.activity;

import android.os.AsyncTask;

public class SelectImageTask extends AsyncTask<Integer, Integer, String>
{
    private final SelectImageActivity activity;

    public SelectImageTask(SelectImageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Integer... params) {
        activity.uploadHead();
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        onResult(result);
    }

    protected void onResult(String result){

    }
}
