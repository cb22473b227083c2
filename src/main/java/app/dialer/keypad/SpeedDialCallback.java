package app.dialer.keypad;

import b.c.b.a.a.b_2;

import quality.photo.caller.screen.dialer.apps.labs.Quality_speed_dial_activity;

/**
 * Only a() reacts, by finishing the held speed-dial activity; a(int) and d() do nothing.
 */
public class SpeedDialCallback extends b_2 {
    public final Quality_speed_dial_activity activity;

    public SpeedDialCallback(final Quality_speed_dial_activity activity) {
        super();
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
