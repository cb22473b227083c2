package app.dialer.keypad;

import b.c.b.a.a.b_2;

import quality.photo.caller.screen.dialer.apps.labs.sound_activity;

/**
 * Only a() reacts, by finishing the held sound activity; the other hooks are empty.
 */
public class SoundCallback extends b_2 {
    public final sound_activity activity;

    public SoundCallback(final sound_activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final int aInt) {
    }

    @Override
    public void a() {
        activity.finish();
    }

    @Override
    public void d() {
    }
}
