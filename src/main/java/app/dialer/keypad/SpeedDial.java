/*
 * Holds the nine speed-dial numbers as static fields that every screen shares. Key 1 uses
 * voiceCallNumber and keys 2 to 9 use numberTwo to numberNine. Each field starts null.
 */
package app.dialer.keypad;

/**
 * The numbers assigned to the keypad's keys 1 to 9, null while a key has none.
 * Quality_speed_dial_activity writes them and DialerFragment reads them at long-press time.
 */
public class SpeedDial {
    public static String voiceCallNumber;
    public static String numberTwo;
    public static String numberThree;
    public static String numberFour;
    public static String numberFive;
    public static String numberSix;
    public static String numberSeven;
    public static String numberEight;
    public static String numberNine;
}
