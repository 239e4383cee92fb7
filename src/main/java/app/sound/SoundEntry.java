/*
 * Pairs a sound asset path with its SoundPool id, which stays null until the sound is loaded.
 */
package app.sound;

public class SoundEntry {
    public String path;
    public Integer soundId;

    public SoundEntry(String name) {
        this.path = name;

        String s[] = name.split("/");
        s[s.length - 1] = s[s.length - 1].replace(".ogg", "");
    }
}
