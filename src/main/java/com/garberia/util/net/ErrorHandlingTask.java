package com.garberia.util.net;

import android.content.Context;

/**
 * Narrows BaseAsyncTask to a success path: a failed doWork only has its stack trace printed, and
 * onSuccess runs on the UI thread only when doWork threw nothing.
 */
public abstract class ErrorHandlingTask extends BaseAsyncTask
{

    protected ErrorHandlingTask(Context context)
    {
        super(context);
    }

    @Override
    protected abstract void doWork();

    @Override
    protected void onFinished(Exception exception)
    {
        if(exception != null)
        {
            exception.printStackTrace();
            return;
        } else
        {
            onSuccess();
            return;
        }
    }

    protected abstract void onSuccess();
}
