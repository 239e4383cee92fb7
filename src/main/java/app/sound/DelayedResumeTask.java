/*
 * Restarts the manager's music when run; DelayedSoundTask schedules it two seconds after the
 * jingle.
 */
package app.sound;

public class DelayedResumeTask
        implements Runnable
{
    public final SoundManager manager;

    public DelayedResumeTask(SoundManager soundManager)
    {
        this.manager = soundManager;
    }

    @Override
    public void run()
    {
        this.manager.resumeMusic();
    }
}
