/*
 * Runnable that calls resumeMusic on the given SoundManager when run.
 */
package app.sound;

public class ResumeTask
    implements Runnable
{
    public final SoundManager manager;

    public ResumeTask(SoundManager soundManager)
    {
        this.manager = soundManager;
    }

    @Override
    public void run()
    {
        this.manager.resumeMusic();
    }
}
