/*
 * Click listener that closes its EnglishRegistActivity_new by calling finish, whichever view was
 * clicked.
 */
package com.garberia.basalbodytemperature.account.user;

import android.view.View;

final class CloseClickListener
        implements View.OnClickListener
{
    final EnglishRegistActivity_new activity;

    CloseClickListener( EnglishRegistActivity_new registActivity )
    {
        activity = registActivity;
    }

    @Override
    public final void onClick( View view )
    {
        activity.finish();
    }
}
