package com.garberia.util.net;

import android.content.DialogInterface;

/**
 * Dismisses the dialog through cancel(), so any cancel listener on that dialog also runs.
 */
final class CancelClickListener
    implements DialogInterface.OnClickListener
{

    CancelClickListener()
    {
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
