/*
 * Runnable, posted after a successful result, that finishes the handler's activity only when the
 * roots string resource equals "2"; for "1" the activity stays open.
 */
package com.garberia.basalbodytemperature.account.user;

import com.garberia.basalbodytemperature.R;

//关闭注册页面的代码
final class FinishActivityTask
		implements Runnable
{
    final RegistNewResultHandler handler;

    FinishActivityTask( RegistNewResultHandler resultHandler )
    {
        handler = resultHandler;
    }

    @Override
    public final void run()
    {
        String str = handler.activity.getResources().getString(R.string.roots);
        if (str.equals("2")) {
            handler.activity.finish();
        }
    }
}
