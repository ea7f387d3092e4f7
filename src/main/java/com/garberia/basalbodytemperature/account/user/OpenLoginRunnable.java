/*
 * Runnable that RegistResultHandler posts after a successful registration. It opens
 * UserLoginActivity with an explicit intent, adds no extras and does not finish the current
 * activity.
 */
package com.garberia.basalbodytemperature.account.user;

import android.content.Intent;

final class OpenLoginRunnable
        implements Runnable
{
    final RegistResultHandler handler;

    OpenLoginRunnable( RegistResultHandler resultHandler )
    {
        handler = resultHandler;
    }

    @Override
    public final void run()
    {
        Intent intent = new Intent();
        intent.setClass(handler.activity, UserLoginActivity.class);
        handler.activity.startActivity(intent);
    }
}
