/*
 * Mutable holder for two strings, label and value, both initially null.
 */
package app.dialer.keypad;

public class StringPair
{
    public String label;
    public String value;

    public StringPair()
    {
    }
}
