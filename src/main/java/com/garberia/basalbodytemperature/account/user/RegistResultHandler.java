/*
 * Handles registration results for EnglishRegistActivity. what 0 shows the registration-success
 * text and posts OpenLoginRunnable to run 1000 ms later on this handler's thread. Any other what
 * closes the loading dialog and toasts the text that ErrorMessages builds from the code and the
 * optional obj.
 */
package com.garberia.basalbodytemperature.account.user;

import android.os.Handler;
import android.os.Message;
import com.garberia.basalbodytemperature.R;

import com.garberia.util.dialog.LoadingDialogManager;
import com.garberia.util.error.ErrorMessages;
import com.garberia.util.toast.ToastUtil;

final class RegistResultHandler extends Handler
{
    final EnglishRegistActivity activity;

    RegistResultHandler( EnglishRegistActivity registActivity )
    {
        activity = registActivity;
    }

    @Override
    public final void handleMessage( Message message )
    {
        if ( message.what == 0 )
        {
            LoadingDialogManager.showTimedMessage(R.string.user_regist_succed);
            postDelayed(new OpenLoginRunnable(this), 1000L);
        } else {
            LoadingDialogManager.dismissLoading();
            String str = null;
            // The null check keeps a missing obj as null instead of the text "null".
            if ( message.obj != null ) {
                str = String.valueOf( message.obj );
            }
            ToastUtil.show( activity.context, ErrorMessages.getErrorMessage( activity.context, message.what, str ) );
        }
    }
}
