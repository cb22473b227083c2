/*
 * Empty interface that declares no methods and adds no behaviour.
 */
package app.dialer.keypad;

public interface FastScrollMarker
{
}
