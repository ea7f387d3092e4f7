package com.garberia.basalbodytemperature.account.user;

final class CountdownTask
        implements Runnable
{
    final ChinaRegistActivity_new activity;

    private CountdownTask( ChinaRegistActivity_new registActivity )
    {
        activity = registActivity;
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    CountdownTask( ChinaRegistActivity_new registActivity, byte unused )
    {
        this(registActivity);
    }

    @Override
    public final void run()
    {
        // Ticks about once a second while canResend is true. Exceptions, including interrupts,
        // are swallowed and the loop goes on.
        while (activity.canResend )
        {
            try
            {
                Thread.sleep(1000L);
                ChinaRegistActivity_new.countDown(activity);
            } catch (Exception e) {
            }
        }
    }
}
