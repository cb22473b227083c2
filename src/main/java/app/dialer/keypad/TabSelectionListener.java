package app.dialer.keypad;

import quality.photo.caller.screen.dialer.apps.labs.MainActivity;

public class TabSelectionListener
    implements b.b.a.e.b_2
{

    public final MainActivity activity;

    public TabSelectionListener(MainActivity mainact)
    {
        activity = mainact;
    }

    /**
     * The index is ignored and nothing happens here.
     */
    public void a(int i)
    {
    }
}
