package com.garberia.util.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;

/**
 * Opens system settings from a dialog button: API level 11 and above get the general settings
 * screen, older devices the wireless settings screen.
 */
final class OpenSettingsListener
    implements DialogInterface.OnClickListener
{

    OpenSettingsListener(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        if(Build.VERSION.SDK_INT > 10)
            context.startActivity(new Intent("android.settings.SETTINGS"));
        else
            context.startActivity(new Intent("android.settings.WIRELESS_SETTINGS"));
    }

    final Context context;
}
