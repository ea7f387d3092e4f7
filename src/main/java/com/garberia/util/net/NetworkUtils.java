package com.garberia.util.net;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import com.garberia.basalbodytemperature.R;

/**
 * Checks whether the device has an active, available network; isAvailableOrPrompt also shows a
 * dialog when it does not, while isAvailable2 only returns the result.
 */
public final class NetworkUtils
{
    public static boolean isAvailableOrPrompt(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        boolean isActive = false;
        if(manager.getActiveNetworkInfo() != null)
            isActive = manager.getActiveNetworkInfo().isAvailable();

        if(!isActive)
        {
        	// The dialog is shown before false is returned. Its confirm button opens system
        	// settings through OpenSettingsListener and its neutral button just cancels. The
        	// caller must pass a context that can show dialogs, such as an Activity.
        	AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(R.string.checknet_nonet_to_link);
            builder.setPositiveButton(R.string.user_register_dialog_btn_sure, new OpenSettingsListener(context)).setNeutralButton(R.string.user_register_dialog_btn_cancel, new CancelClickListener()).create();
            builder.show();
        }
        return isActive;
    }

    public static boolean isAvailable2(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
        boolean isActive = false;
        if(manager.getActiveNetworkInfo() != null)
            isActive = manager.getActiveNetworkInfo().isAvailable();
        return isActive;
    }
}
