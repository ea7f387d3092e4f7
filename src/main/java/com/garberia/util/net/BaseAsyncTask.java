package com.garberia.util.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Runs a subclass's doWork on the AsyncTask worker thread and records any Exception it throws
 * instead of letting it escape. onPostExecute then hands that exception, or null on success, to
 * onFinished on the UI thread.
 */
public abstract class BaseAsyncTask extends AsyncTask
{
    Exception exception;
    boolean showProgress;
    ProgressDialog progressDialog;
    protected Context context;

    protected BaseAsyncTask(Context context){
    	this.showProgress = true;
        this.context = context;
        // showProgress ends up false, so the dialog check in onPostExecute short-circuits and
        // progressDialog is never touched unless something sets both fields.
        showProgress = false;
    }

    private Void runInBackground()
    {
        try
        {
            doWork();
        }
        catch(Exception caught)
        {
            Log.v("tkz","e::"+caught.toString());
            exception = caught;
        }
        return null;
    }

    protected abstract void doWork();

    protected abstract void onFinished(Exception exception);

    @Override
    protected Object doInBackground(Object params[])
    {
        return runInBackground();
    }

    @Override
    protected void onPostExecute(Object obj)
    {
        super.onPostExecute((Void)obj);
        if(showProgress && progressDialog.isShowing())
            progressDialog.dismiss();
        onFinished(exception);
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }
}
