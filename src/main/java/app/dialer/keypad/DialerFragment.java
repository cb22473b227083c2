/*
 * Runs a phone keypad fragment: onCreateView inflates one of six theme layouts picked by a stored
 * number, then hangs click, touch and long-click listeners on the keys. A digit click appends to
 * the number text and queries the contacts provider, showing the first match's name or an
 * add-contact button; star and hash only append, and delete trims or clears. Touching a keypad key
 * plays the sample the stored sound setting chose, from a pool built per view, or mutes the system
 * stream, which onPause undoes. Call, message, add-contact and held digits one to nine start
 * activities through intents.
 */
package app.dialer.keypad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import quality.photo.caller.screen.dialer.apps.labs.R;

/**
 * Holds all its state in public fields that the anonymous listeners made in onCreateView read and
 * write. The listeners run on the main thread one event at a time, so fields such as
 * contactCursor, contactName and previousText are never used by two handlers at once.
 */
public class DialerFragment extends Fragment {

    /**
     * Root of whichever theme layout onCreateView inflated. Every findViewById below searches it,
     * so each of the six theme layouts has to carry all eighteen ids, with the key ids on
     * ImageViews and the number and name ids on TextViews.
     */
    public View rootView;
    /**
     * Keypad views. Digits and the star, hash and delete keys get a click and a touch listener;
     * digits one to nine and delete also get a long-click listener, zero gets none; message and
     * call get only a click listener.
     */
    public ImageView oneButton, twoButton, threeButton, fourButton, fiveButton,
            sixButton, sevenButton, eightButton, nineButton, starButton, zeroButton, hashButton,
            deleteButton, messageButton, callButton;
    /**
     * numberView's text is the number that the call, message and add-contact actions read at the
     * moment they are pressed; nameView shows the display name found for that number, or nothing.
     */
    public TextView numberView, nameView;
    /**
     * In this file callNumber is only read: when non-null the call key dials it in place of the
     * typed text. previousText is the text before the latest edit. contactName and lookupNumber
     * start empty and each digit click resets them before its lookup, so a failed or skipped
     * lookup leaves no stale name.
     */
    public String callNumber, previousText, contactName = "", lookupNumber = "";
    /**
     * Shown after a lookup with no match, after delete and after a long-press clear; hidden after
     * a match. Star and hash leave it as it was.
     */
    public ImageView addContactButton;


    /**
     * Default shared preferences of the host activity, assigned at the start of onCreateView. Play
     * and mute tests read CONNECT_CHK_SOUND again on each touch, but samples are loaded only at
     * view creation, so a newly chosen sound has a loaded id only after the view is created again.
     */
    public SharedPreferences preferences;

    /**
     * Scratch cursor shared by every digit handler. Each click overwrites it with a new query
     * result, so it carries nothing from one click to the next.
     */
    public Cursor contactCursor;
    /**
     * Sample ids returned by soundPool.load. A field stays 0 when its sound was not loaded. Every
     * play call is gated by the same preference test as its load; with the key missing all six
     * play calls pass id 0, which SoundPool does not play.
     */
    public int soundOne,
            soundTwo,
            soundThree,
            soundFour,
            soundFive,
            soundSix;
    /**
     * Built anew in each onCreateView and released in onDestroyView. The sound ids belong to the
     * pool that loaded them and mean nothing to a later pool.
     */
    public SoundPool soundPool;

    /**
     * Inflates the themed layout, finds the views, creates the SoundPool and loads the chosen
     * sample, then registers every listener. The listeners read preferences, soundPool and the
     * sound ids, so those are all assigned before any listener block. Returns the inflated root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Must come first: the theme test, the sound tests and every listener read it.
        // getActivity() is non-null here because onCreateView runs while the fragment is attached.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());

        // Each test's default equals its own target, so a missing key picks theme 1 at this first
        // test, and a stored value v fails every test except the one for v. Example: stored 4
        // fails the tests for 1, 2 and 3 and inflates quality_theme4.
        if (preferences.getInt("CONNECT_SELECT_THEME", 1) == 1) {
            rootView = inflater.inflate(R.layout.quality_theme1, container, false);
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 2) == 2) {
            // Reached only when the key exists and holds something other than 1, so the default 2
            // in its test never decides the result; a stored 2 lands here.
            rootView = inflater.inflate(R.layout.quality_theme2, container, false);
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 3) == 3) {
            // Example: stored 3 fails the tests for 1 and 2 and inflates quality_theme3 here.
            rootView = inflater.inflate(R.layout.quality_theme3, container, false);
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 4) == 4) {
            rootView = inflater.inflate(R.layout.quality_theme4, container, false);
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 5) == 5) {
            rootView = inflater.inflate(R.layout.quality_theme5, container, false);
        } else if (preferences.getInt("CONNECT_SELECT_THEME", 6) == 6) {
            // Only a stored 6 reaches this inflate, after failing the five tests before it.
            rootView = inflater.inflate(R.layout.quality_theme6, container, false);

        }


        // Eighteen lookups against the chosen layout. The field type fixes each view's class:
        // ImageView for the fifteen keys and the add-contact button, TextView for the number and
        // the name.
        oneButton = rootView.findViewById(R.id.imgview_one);
        twoButton = rootView.findViewById(R.id.imgview_two);
        threeButton = rootView.findViewById(R.id.imgview_three);
        fourButton = rootView.findViewById(R.id.imgview_four);
        fiveButton = rootView.findViewById(R.id.imgview_five);
        sixButton = rootView.findViewById(R.id.imgview_six);
        sevenButton = rootView.findViewById(R.id.imgview_seven);
        eightButton = rootView.findViewById(R.id.imgview_eight);
        nineButton = rootView.findViewById(R.id.imgview_nine);
        starButton = rootView.findViewById(R.id.imgview_star);
        zeroButton = rootView.findViewById(R.id.imgview_zero);
        hashButton = rootView.findViewById(R.id.imgview_hez);
        deleteButton = rootView.findViewById(R.id.imgview_remove);
        messageButton = rootView.findViewById(R.id.imgview_message);
        callButton = rootView.findViewById(R.id.imgview_call);
        addContactButton = rootView.findViewById(R.id.imgView_add_contact);
        // All edits to the number in this file go through setText on this view, and every action
        // reads its current text.
        numberView = rootView.findViewById(R.id.edt_number);
        nameView = rootView.findViewById(R.id.txt_name);


        // Up to 10 samples can sound at once on the music stream; past that SoundPool stops the
        // oldest streams to make room.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        // A missing key reads as 7, none, as on the sound settings screen, and loads no sample.
        // A stored value 1 to 6 loads only that one sample. A stored 7 loads none. Example: stored
        // 3 loads only my3 into soundThree, and the other five ids stay 0.
        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 1) {
            // The load priority passed here runs from 1 to 6 by sample, but SoundPool does not use
            // that argument; what play needs later is the returned id. Loading runs in the
            // background, so a key touched before it finishes plays nothing.
            soundOne = soundPool.load(getActivity(), R.raw.my1, 1);
        }
        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 2) {
            // At most one of these six tests passes on a given read, since the stored value equals
            // only one number, so at most one sound id becomes non-zero.
            soundTwo = soundPool.load(getActivity(), R.raw.my2, 2);
        }
        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 3) {
            soundThree = soundPool.load(getActivity(), R.raw.my3, 3);
        }
        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 4) {
            soundFour = soundPool.load(getActivity(), R.raw.my4, 4);
        }
        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 5) {
            soundFive = soundPool.load(getActivity(), R.raw.my5, 5);
        }
        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 6) {
            soundSix = soundPool.load(getActivity(), R.raw.my6, 6);
        }
        // Chooses between two listener sets that are written out the same, so keys behave alike
        // whether the stored sound choice is 7, missing, or anything else; the sound choice itself
        // acts inside the touch listeners. A change to any listener has to be made in both
        // branches to hold for every setting.
        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {


            // Appends 1, then looks the new text up in the contacts provider and shows the first
            // match's name. Every digit click in both branches runs these same steps with its own
            // digit.
            oneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting the name and lookupNumber first means a lookup that fails or finds
                    // nothing leaves nameView empty rather than showing the name for the number
                    // before this key.
                    contactName = "";
                    nameView.setText("");
                    lookupNumber = "";
                    // Text before this key; the append below is built from it.
                    previousText = numberView.getText().toString();
                    // On an empty field the digit is set alone and lookupNumber stays empty, so
                    // the lookup that follows uses an empty path and a first digit is never
                    // matched. Example: empty field, press 1: text 1, lookupNumber empty.
                    if (numberView.getText().length() == 0) {
                        numberView.setText("1");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "1");
                        // lookupNumber is read back from the view after setText, so it is exactly
                        // the displayed text. Example: text 55, press 1: text 551, lookupNumber
                        // 551.
                        lookupNumber = numberView.getText().toString();
                    }

                    // Look up the contact name for the typed number
                    try {
                        // The number is percent-encoded into one path segment of the phone-lookup
                        // URI. Digits and a * pass unchanged, while a # already in the text
                        // becomes %23 instead of starting a URI fragment.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        // Only _ID and DISPLAY_NAME are asked for, with no selection or sort
                        // order, so the provider alone decides which matching row comes first. The
                        // result replaces whatever contactCursor held from the last click.
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // A null cursor and an empty result take the same branch, both showing the
                        // add-contact button. With several matches only the first row's name is
                        // used.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            // From the position before the first row, one move lands on row 0; the
                            // positive count guarantees that row exists.
                            contactCursor.moveToNext();
                            // DISPLAY_NAME is in the projection, so getColumnIndex finds it and
                            // does not return -1 here.
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            // A known number hides the add-contact button; it comes back on the
                            // next miss, delete or long-press clear.
                            addContactButton.setVisibility(View.GONE);


                            // The name is already copied into contactName, so the cursor can be
                            // closed before the text is shown.
                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            // Shows the name at once; the last statement of the handler writes the
                            // same value again.
                            nameView.setText(contactName);
                        } else {
                            // No match: the button lets the user save the typed number as a new
                            // contact.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        // Runs after both branches, so the cursor of a no-match query is closed
                        // here.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Any other failure, such as a SecurityException when contacts access is
                        // not granted, closes whatever cursor the field holds and falls through
                        // with contactName still empty.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Runs on every path, the catches included, so nameView always ends with this
                    // click's result: the found name or empty.
                    nameView.setText(contactName);
                }
            });
            // Key 2: same steps as key 1. Example: text 1, press 2: text 12, lookupNumber 12, and
            // 12 is searched in contacts.
            twoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the view before the field here, the reverse of key 1; nothing reads
                    // either in between, so the order has no effect.
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    // Example: empty field gives text 2 and no lookup key; the query still runs,
                    // on the empty path.
                    if (numberView.getText().length() == 0) {
                        numberView.setText("2");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "2");
                        // Read from the view rather than built as previousText plus 2, so it
                        // always matches what is displayed.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // Digits need no encoding; a text such as 1#2 is sent as the segment
                        // 1%232.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Example: if 12 matches two contacts, only the name on the provider's
                        // first row is shown.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            // Hidden only while a match is displayed.
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Shown for an empty result and a null cursor alike.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Catch blocks are checked in order, so an IllegalArgumentException is
                        // taken by the empty catch above and only other throwables reach this
                        // close.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for this press of key 2: the match or empty.
                    nameView.setText(contactName);
                }
            });
            // Key 3: same steps. Example: text 12, press 3: text 123, lookupNumber 123.
            threeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    // previousText is overwritten by each key, so it never holds more than one
                    // step of history.
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Empty field: the text becomes 3 while lookupNumber stays empty.
                        numberView.setText("3");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "3");
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // Example: text 123 gives the path segment 123 under the phone-lookup
                        // filter URI.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        // The provider is queried on the main thread, once per key press.
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Same test as the other digits: a non-null cursor with at least one row.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            // Copies the first row's name before the cursor is closed below.
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Example: 123 with no saved contact shows the add-contact button and
                            // leaves nameView empty.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Closes the cursor left in the field when a failure other than
                        // IllegalArgumentException occurs.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Each key press re-runs the lookup on the whole text so far, so a name
                    // appears as soon as the partial number finds a match.
                    nameView.setText(contactName);
                }
            });
            // Key 4: same steps. Example: text 123, press 4: text 1234.
            fourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts with the same reset as the other digits, so the old name vanishes
                    // before the new lookup.
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Empty field: the text becomes 4 and the lookup below runs with an empty
                        // lookupNumber.
                        numberView.setText("4");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "4");
                        // Example: text 123 gives lookupNumber 1234.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // A star in the text passes Uri.encode unchanged: *12 plus 4 is searched
                        // as *124.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // The provider result, not the typed text, decides whether a name appears.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            // Stays hidden until a miss, a delete or a long-press clear brings it
                            // back.
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Made visible after every miss, even when it already was.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Closes on any throwable except IllegalArgumentException, which the empty
                        // catch above takes.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // contactName is empty on every path that found no name, so this clears the
                    // view on a miss.
                    nameView.setText(contactName);
                }
            });
            // Key 5: same steps. Example: text 1234, press 5: text 12345.
            fiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Example: empty field: text 5, and the lookup runs on an empty path.
                        numberView.setText("5");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "5");
                        // Example: lookupNumber becomes 12345.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // Uri.encode also escapes a slash, so the number always stays one path
                        // segment.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        // The result may be null; the test below treats that like no match.
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // The count is read once to choose the branch.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            // Name taken from the first row of the result.
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Example: 12345 unknown: add-contact visible, name empty.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Failure path other than IllegalArgumentException: the field's cursor is
                        // closed.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Last write of nameView for this press of key 5.
                    nameView.setText(contactName);
                }
            });
            // Key 6: same steps. Example: text 5, press 6: text 56, searched as 56.
            sixButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    // Saved so the new text can be built as the old text plus 6.
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Example: empty field: text 6, no lookup key.
                        numberView.setText("6");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "6");
                        // Example: text *5 plus 6 gives lookupNumber *56.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // Example: *56 stays *56 after encoding, since a star is not escaped.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Non-null and at least one row, as for every digit.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            // Hidden while the name for the current text is shown.
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Example: 56 with no match shows the button and keeps the name empty.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Closes the shared cursor on unexpected failures.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Shows the match for 56 or nothing.
                    nameView.setText(contactName);
                }
            });
            // Key 7: same steps. Example: text 56, press 7: text 567.
            sevenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Example: empty field: text 7, and the query runs on an empty path.
                        numberView.setText("7");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "7");
                        // lookupNumber tracks the full displayed text, 567 in the example.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // Encoded as one segment under the filter URI.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // A match needs a non-null cursor with rows.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            // The first row's name is copied before the cursor closes.
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Miss: add-contact shown, name stays empty.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Closes on any throwable other than IllegalArgumentException.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Found name or empty, on every path.
                    nameView.setText(contactName);
                }
            });
            // Key 8: same steps. Example: text 567, press 8: text 5678.
            eightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Example: empty field: text 8, no lookup key.
                        numberView.setText("8");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "8");
                        // Example: lookupNumber becomes 5678.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // A # in the text, as in 5678#, would travel as %23.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Rows exist and the cursor is non-null: name branch.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            // Hides the button while a name is shown.
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Shown after a miss.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Closes the field's cursor after an unexpected failure.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for this press of key 8.
                    nameView.setText(contactName);
                }
            });
            // Key 9: same steps. Example: text 5678, press 9: text 56789.
            nineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Example: empty field: text 9, lookup on an empty path.
                        numberView.setText("9");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "9");
                        // Example: lookupNumber becomes 56789.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // Example: the segment is 56789, unchanged by encoding.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Same match test as the other digits.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            // Hidden while a name is shown.
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Example: 56789 unknown: button visible.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Closes on any other throwable.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Writes the final name, found or empty.
                    nameView.setText(contactName);
                }
            });
            // Key 0: same click steps as the other digits, but zero has no long-click listener, so
            // holding it never dials. Example: text 10, press 0: text 100.
            zeroButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Example: empty field: text 0, no lookup key.
                        numberView.setText("0");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "0");
                        // Example: lookupNumber becomes 100.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // Example: 100 is the path segment, unchanged by encoding.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // A non-null cursor with rows counts as a match.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            // Hidden while a match for the current text is shown.
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Example: 100 with no contact: button shown.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Failure other than IllegalArgumentException closes the cursor.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for this press of key 0.
                    nameView.setText(contactName);

                }
            });
            // Appends * with no contact lookup and no change to the name, lookupNumber or
            // add-contact button, so the name shown for the earlier digits stays. Example: text
            // 555 with a name shown becomes 555* and keeps the name.
            starButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    previousText = numberView.getText().toString();
                    // Both branches give the same text, since previousText is empty in the first
                    // one.
                    if (numberView.getText().length() == 0) {
                        numberView.setText("*");
                    } else {

                        numberView.setText(previousText + "*");
                    }


                }
            });
            // Appends # the same way as star. The call, message and add-contact actions encode the
            // text, so this # reaches them as %23.
            hashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        numberView.setText("#");
                    } else {

                        // Example: 12 becomes 12#; a digit pressed next is looked up with the #
                        // encoded as %23.
                        numberView.setText(previousText + "#");
                    }


                }
            });
            // Removes the last character and forgets the contact without looking the shorter
            // number up again, so the name stays empty even when the rest matches a contact.
            // Example: 5551 with a name shown becomes 555, name cleared, add-contact shown.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    // The guard keeps substring from running with end -1 on an empty field; delete
                    // on empty text only clears the name and shows the button.
                    if (numberView.getText().length() != 0) {
                        // substring from 0 to length minus 1 drops exactly one character, which
                        // may be a digit, * or #.
                        numberView.setText(numberView.getText().toString()
                                .substring(0, numberView.getText().length() - 1));
                    }
                    nameView.setText("");

                    // Shown even if the shortened number belongs to a contact, since no lookup
                    // runs here.
                    addContactButton.setVisibility(View.VISIBLE);

                }
            });
            // Opens a messaging app addressed to the typed number. An empty field is not checked
            // here, so the URI is smsto: with nothing after it.
            messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number also goes as a one-element String array under EXTRA_PHONE_NUMBER,
                    // besides the encoded copy in the smsto: URI.
                    String[] number = new String[1];
                    number[0] = numberView.getText().toString();

                    Intent smsIntent;
                    // Uri.encode keeps a # in the recipient as %23 rather than letting it start a
                    // URI fragment.
                    smsIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + Uri.encode(numberView.getText().toString())));
                    smsIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);

                    smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(smsIntent);

                }
            });
            // Dials directly with ACTION_CALL. Any exception from building or starting the intent,
            // such as a SecurityException without the CALL_PHONE permission, is caught and logged.
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // An empty field shows a toast and starts nothing; the toast uses the
                        // application context.
                        if (numberView.getText().length() == 0) {
                            Toast.makeText(getActivity()
                                    .getApplicationContext(), "Plese enter number!", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent phoneIntent;
                            // callNumber, when set by other code, wins over the typed text and
                            // goes into the URI without Uri.encode.
                            if (callNumber != null) {

                                phoneIntent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + callNumber));
                            } else {
                                // The displayed text is encoded, so a # stays part of the number.
                                phoneIntent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + Uri.encode(numberView.getText().toString())));

                            }
                            // Reached only with non-empty text.
                            startActivity(phoneIntent);
                        }


                    } catch (Exception e) {

                        // The throwable is passed as the last argument, so its stack trace is
                        // logged as well.
                        Log.e("DialerAppActivity", "error: " + e, e);
                    }

                }
            });
            // Clears the number, name and lookup key in one go. Returning false leaves the press
            // unconsumed, so the delete click also runs on release; on the now empty field it
            // resets contactName and shows the button again.
            deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    lookupNumber = "";
                    numberView.setText("");
                    nameView.setText("");
                    addContactButton.setVisibility(View.VISIBLE);

                    return false;
                }
            });
            // Hands the typed number to the contacts app. With EXTRA_FORCE_CREATE true, a number
            // that matches no contact opens the create screen directly instead of asking first.
            addContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // tel: URI built from the encoded text, so a # survives as %23.
                    Intent addContactIntent = new Intent(
                            ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri
                            .parse("tel:" + Uri.encode(numberView.getText().toString())));

                    addContactIntent.putExtra(
                            ContactsContract.Intents.EXTRA_FORCE_CREATE, true);

                    startActivity(addContactIntent);

                }
            });


            // Sound and mute for key 1. Runs on each touch event before the view's own click and
            // long-click handling; only ACTION_DOWN does work, so one press gives one sound
            // however many move events follow.
            oneButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Move and up events skip straight to the return.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        // Fetched from the host activity on each press.
                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // The music stream's current level as a fraction of its maximum, used for
                        // both channels. Example: level 6 of 15 gives 0.4; level 0 gives 0, a
                        // silent play.
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        // A stored value 1 to 6 plays only that sample. A missing key passes all
                        // six tests, but no sample was loaded for it, so nothing plays.
                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            // After the two volumes: priority 1, loop 0 so the sample plays once,
                            // rate 1.0 for normal speed.
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            // Example: stored 2 passes only this test and plays soundTwo.
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        // A stored 7, or a missing key, mutes the system stream on every press.
                        // onPause unmutes it when the keypad is left.
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Returning false leaves the event to the view's own touch handling, which
                    // fires the click and long-click listeners; returning true would keep the
                    // digit from being appended.
                    return false;
                }
            });
            // Key 2 on press: the same play and mute tests as key 1, so every key sounds the one
            // chosen sample.
            twoButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Example: level 15 of 15 gives full volume 1.0.
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        // Passes for a stored 7 or a missing key, muting the system stream on this
                        // press.
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed, so the 2 click and long click still happen.
                    return false;
                }
            });
            // Key 3 on press. Example: stored 3: only the third play test passes and soundThree
            // plays; the mute test fails.
            threeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Recomputed each press, so a volume change applies to the next key.
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 3 follows on release.
                    return false;
                }
            });
            // Key 4 on press. Example: stored 7: the six play tests all fail, since 7 equals none
            // of 1 to 6, and only the mute test passes.
            fourButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click and long click for 4 still run.
                    return false;
                }
            });
            // Key 5 on press. Example: stored 8: no sample was loaded and neither a play test nor
            // the mute test passes, so the press is silent without muting.
            fiveButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 5 follows.
                    return false;
                }
            });
            // Key 6 on press. Example: stored 6: soundSix, loaded at view creation, plays at the
            // current volume ratio.
            sixButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 6 follows.
                    return false;
                }
            });
            // Key 7 on press. The key's digit has nothing to do with sound choice 7; only the
            // stored setting picks the sound.
            sevenButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 7 follows.
                    return false;
                }
            });
            // Key 8 on press. The stored setting is read seven times per press, once per test,
            // each read giving the same value.
            eightButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 8 follows.
                    return false;
                }
            });
            // Key 9 on press, with the same seven tests; because false is returned, its long press
            // still reaches the speed-dial listener.
            nineButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click and long click for 9 follow.
                    return false;
                }
            });
            // Star on press: it sounds like a digit although its click skips the contact lookup.
            starButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the star click follows.
                    return false;
                }
            });
            // Zero on press: it sounds and appends like other digits but has no long-click action.
            zeroButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the zero click follows.
                    return false;
                }
            });
            // Hash on press: it sounds like the other keys.
            hashButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the hash click follows.
                    return false;
                }
            });
            // Delete on press: it sounds too, once per press; a long press that clears the field
            // plays only at the first touch.
            deleteButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed, so both the delete click and the long-press clear can still
                    // run.
                    return false;
                }
            });


            // Holding 1 dials SpeedDial.voiceCallNumber, read at the moment of the long press, so
            // a value set after view creation is used.
            oneButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.voiceCallNumber;
                    // Null means nothing stored: a toast shows and false is returned, so the click
                    // still fires on release and 1 is appended. Example: hold 1 with nothing
                    // stored: toast, then the text gains 1.
                    if (number == null) {
                        try {
                            // Wrapped so that a failure to show the toast is logged and does not
                            // leave the listener.
                            Toast.makeText(getActivity(), "No voice call available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        // Dials directly with ACTION_CALL. As with the call button, a refused
                        // call is only logged.
                        try {
                            // The stored number is encoded into the tel: URI, so a # in it is kept
                            // as %23.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    // Reached only on the null path, leaving the press to the click listener.
                    return false;
                }
            });
            // Holding 2 dials SpeedDial.numberTwo; its empty-slot toast reads No Speed Dial
            // Available, unlike key 1's.
            twoButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberTwo;
                    // Example: numberTwo null: toast, then the release appends 2.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            // Example: numberTwo 123 dials tel:123.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    // Null path only: not consumed, so 2 is appended.
                    return false;
                }
            });
            // Holding 3 dials SpeedDial.numberThree, with the same null and call handling.
            threeButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberThree;
                    // A null slot leaves the press unconsumed, so the click appends 3 on release.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            // Example: a stored *3# is dialled as tel:*3%23.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 4 dials SpeedDial.numberFour.
            fourButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberFour;
                    // Only null counts as an empty slot; any other value goes to the call.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            // ACTION_CALL needs the CALL_PHONE permission; without it
                            // startActivity throws a SecurityException, which the catch logs.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 5 dials SpeedDial.numberFive.
            fiveButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Read at press time, not cached at view creation.
                    String number = SpeedDial.numberFive;
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            // A started call still returns true, so 5 is not appended.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 6 dials SpeedDial.numberSix.
            sixButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberSix;
                    // Example: numberSix null: toast, then 6 is appended on release.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 7 dials SpeedDial.numberSeven.
            sevenButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberSeven;
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            // A failed start is logged and true is still returned, so 7 is not
                            // appended either way.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 8 dials SpeedDial.numberEight.
            eightButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberEight;
                    // Example: numberEight null: toast and 8 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 9 dials SpeedDial.numberNine; zero has no such listener, so holding 0 just
            // appends it.
            nineButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberNine;
                    // Null slot: toast, then 9 appended on release.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });

        } else {

            // Key 1 click in the branch taken when a stored sound choice exists and is not 7; its
            // steps match the key 1 click in the first branch.
            oneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactName = "";
                    nameView.setText("");
                    lookupNumber = "";
                    // Example: text 9 becomes 91 below.
                    previousText = numberView.getText().toString();
                    // Empty field: text 1, lookupNumber left empty, query on an empty path.
                    if (numberView.getText().length() == 0) {
                        numberView.setText("1");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "1");
                        // lookupNumber is the whole displayed text, 91 in the example.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        // The filter URI plus one encoded segment; a text of 9#1 is searched as
                        // 9%231.
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        // Overwrites the shared field with this click's result.
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Requires a non-null cursor with rows before reading a name.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            // Name shown straight away; repeated at the end of the handler.
                            nameView.setText(contactName);
                        } else {
                            // No match: add-contact shown.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        // Closes after a failure other than IllegalArgumentException.
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Found name or empty string.
                    nameView.setText(contactName);
                }
            });
            // Key 2 click in this branch. Example: text 91, press 2: text 912.
            twoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Empty field: text 2 and no lookup key.
                        numberView.setText("2");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "2");
                        // Example: lookupNumber becomes 912.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Several matches: only the first row's name is used.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Visible after a miss.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 2 in this branch.
                    nameView.setText(contactName);
                }
            });
            // Key 3 click in this branch. Example: text 912, press 3: 9123, which is then
            // searched.
            threeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Empty field: text 3 with no lookup key.
                        numberView.setText("3");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "3");
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            // The column index is valid because DISPLAY_NAME is projected.
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Example: 9123 unknown: button visible.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 3.
                    nameView.setText(contactName);
                }
            });
            // Key 4 click in this branch. Example: empty field, press 4: text 4, nameView cleared,
            // lookup on the empty path.
            fourButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        numberView.setText("4");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "4");
                        // Example: text 4 then 4 again gives 44 as lookupNumber.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Match test as elsewhere: non-null with rows.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            // Hidden while a name is shown.
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 4.
                    nameView.setText(contactName);
                }
            });
            // Key 5 click in this branch. Example: text 4, press 5: text 45.
            fiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        numberView.setText("5");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "5");
                        // lookupNumber follows the view text exactly, 45 here.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Non-null and non-empty before the name is read.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Example: 45 unknown: button visible.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 5.
                    nameView.setText(contactName);
                }
            });
            // Key 6 click in this branch. Example: text 45, press 6: text 456.
            sixButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        numberView.setText("6");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "6");
                        // Example: lookupNumber 456.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Only the first row is read on a match.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Miss: button shown.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 6.
                    nameView.setText(contactName);
                }
            });
            // Key 7 click in this branch. Example: text 456, press 7: text 4567.
            sevenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        numberView.setText("7");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "7");
                        // Example: lookupNumber 4567.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Same match test as the other digits.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Miss: button shown, name empty.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 7.
                    nameView.setText(contactName);
                }
            });
            // Key 8 click in this branch. Example: text *31, press 8: *318, and the star passes
            // Uri.encode unchanged.
            eightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        numberView.setText("8");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "8");
                        // Example: lookupNumber *318.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // A non-null cursor with rows is a match.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Miss: button shown.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 8.
                    nameView.setText(contactName);
                }
            });
            // Key 9 click in this branch. Example: text 12#, press 9: 12#9, searched as 12%239.
            nineButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        numberView.setText("9");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "9");
                        // Example: lookupNumber 12#9, encoded only when the URI is built.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Same match test.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Miss: button shown.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 9.
                    nameView.setText(contactName);
                }
            });
            // Key 0 click in this branch. Example: text 10, press 0: text 100.
            zeroButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    nameView.setText("");
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Empty field: text 0 with no lookup key.
                        numberView.setText("0");
                    } else {

                        contactName = "";
                        nameView.setText("");
                        numberView.setText(previousText + "0");
                        // Example: lookupNumber 100.
                        lookupNumber = numberView.getText().toString();
                    }

                    try {
                        Uri uri = Uri.withAppendedPath(
                                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                                Uri.encode(lookupNumber));
                        contactCursor =
                                getActivity().getContentResolver().query(uri,
                                        new String[]{
                                                ContactsContract.PhoneLookup._ID,
                                                ContactsContract.PhoneLookup.DISPLAY_NAME
                                        }, null, null, null);

                        // Same match test.
                        if (contactCursor != null && contactCursor.getCount() > 0) {
                            contactCursor.moveToNext();
                            contactName = contactCursor.getString(
                                    contactCursor.getColumnIndex(
                                            ContactsContract.PhoneLookup.DISPLAY_NAME));
                            addContactButton.setVisibility(View.GONE);


                            if (contactCursor != null) {
                                contactCursor.close();
                            }


                            nameView.setText(contactName);
                        } else {
                            // Miss: button shown.
                            addContactButton.setVisibility(View.VISIBLE);
                        }
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    } catch (IllegalArgumentException e) {

                    } catch (Throwable e) {
                        if (contactCursor != null) {
                            contactCursor.close();
                        }
                    }

                    // Final name for key 0.
                    nameView.setText(contactName);

                }
            });
            // Star in this branch: appends only, leaving the name and button as they were.
            starButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Example: empty field: text *.
                        numberView.setText("*");
                    } else {

                        numberView.setText(previousText + "*");
                    }


                }
            });
            // Hash in this branch: appends only; later encoding turns it into %23.
            hashButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    previousText = numberView.getText().toString();
                    if (numberView.getText().length() == 0) {
                        // Example: empty field: text #.
                        numberView.setText("#");
                    } else {

                        numberView.setText(previousText + "#");
                    }


                }
            });
            // Delete click in this branch: trims one character, clears the name and shows
            // add-contact.
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contactName = "";
                    lookupNumber = "";
                    previousText = numberView.getText().toString();
                    // Example: text 7 becomes empty; a second press finds the field empty and only
                    // clears the name.
                    if (numberView.getText().length() != 0) {
                        numberView.setText(numberView.getText().toString()
                                .substring(0, numberView.getText().length() - 1));
                    }
                    nameView.setText("");

                    addContactButton.setVisibility(View.VISIBLE);

                }
            });
            // Message key in this branch: smsto: URI plus the number array extra, with no empty
            // check.
            messageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] number = new String[1];
                    number[0] = numberView.getText().toString();

                    Intent smsIntent;
                    smsIntent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse("smsto:" + Uri.encode(numberView.getText().toString())));
                    smsIntent.putExtra(Intent.EXTRA_PHONE_NUMBER, number);

                    smsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    startActivity(smsIntent);

                }
            });
            // Call key in this branch, with the same empty check, callNumber override and logging.
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Example: empty field: toast only, no intent.
                        if (numberView.getText().length() == 0) {
                            Toast.makeText(getActivity()
                                    .getApplicationContext(), "Plese enter number!", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent phoneIntent;
                            if (callNumber != null) {

                                phoneIntent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + callNumber));
                            } else {
                                // Example: text *21# is dialled as tel:*21%23.
                                phoneIntent = new Intent(Intent.ACTION_CALL,
                                        Uri.parse("tel:" + Uri.encode(numberView.getText().toString())));

                            }
                            startActivity(phoneIntent);
                        }


                    } catch (Exception e) {

                        // Logs the exception with its stack trace.
                        Log.e("DialerAppActivity", "error: " + e, e);
                    }

                }
            });
            // Long press on delete in this branch: clears all, then the unconsumed press lets the
            // click run on release.
            deleteButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    lookupNumber = "";
                    numberView.setText("");
                    nameView.setText("");
                    addContactButton.setVisibility(View.VISIBLE);

                    return false;
                }
            });
            // Add-contact in this branch: opens contact creation for the typed number, skipping
            // the prompt when it is unknown.
            addContactButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent addContactIntent = new Intent(
                            ContactsContract.Intents.SHOW_OR_CREATE_CONTACT, Uri
                            .parse("tel:" + Uri.encode(numberView.getText().toString())));

                    addContactIntent.putExtra(
                            ContactsContract.Intents.EXTRA_FORCE_CREATE, true);

                    startActivity(addContactIntent);

                }
            });


            // Key 1 on press in this branch. A stored value existed and was not 7 at view
            // creation, so unless it has changed since, the mute test fails and at most the chosen
            // sample plays.
            oneButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        // Example: level 3 of 15 gives 0.2 for both channels.
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        // Example: stored 1 passes here and plays soundOne, loaded because the
                        // first load test passed.
                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed, so the click and long click follow.
                    return false;
                }
            });
            // Key 2 on press in this branch. Example: stored 2 plays soundTwo only.
            twoButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 2 follows.
                    return false;
                }
            });
            // Key 3 on press. Example: stored 4: only soundFour plays.
            threeButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 3 follows.
                    return false;
                }
            });
            // Key 4 on press. Example: stored 9: no id was loaded, no play test passes and there
            // is no mute, so the key is silent.
            fourButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 4 follows.
                    return false;
                }
            });
            // Key 5 on press. If the setting changes to 7 while this view lives, the mute test
            // starts passing on the next press, since the value is re-read each time.
            fiveButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 5 follows.
                    return false;
                }
            });
            // Key 6 on press, with priority 1, loop 0 and rate 1.0 as in every play call.
            sixButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 6 follows.
                    return false;
                }
            });
            // Key 7 on press, running the same seven tests.
            sevenButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 7 follows.
                    return false;
                }
            });
            // Key 8 on press; the volume ratio is taken fresh each press, so volume changes apply
            // at once.
            eightButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the click for 8 follows.
                    return false;
                }
            });
            // Key 9 on press in this branch.
            nineButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the long press can still reach speed dial.
                    return false;
                }
            });
            // Star on press in this branch: it sounds like the digits.
            starButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the star click follows.
                    return false;
                }
            });
            // Zero on press in this branch.
            zeroButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the zero click follows.
                    return false;
                }
            });
            // Hash on press in this branch.
            hashButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed; the hash click follows.
                    return false;
                }
            });
            // Delete on press in this branch; it sounds once per press, long or short.
            deleteButton.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                        AudioManager mgr = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
                        float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        float volume = streamVolumeCurrent / streamVolumeMax;

                        if (preferences.getInt("CONNECT_CHK_SOUND", 1) == 1) {
                            soundPool.play(soundOne, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 2) == 2) {
                            soundPool.play(soundTwo, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 3) == 3) {
                            soundPool.play(soundThree, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 4) == 4) {
                            soundPool.play(soundFour, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 5) == 5) {
                            soundPool.play(soundFive, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 6) == 6) {
                            soundPool.play(soundSix, volume, volume, 1, 0, 1.0f);
                        }
                        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
                            mgr.setStreamMute(AudioManager.STREAM_SYSTEM, true);
                        }
                    }

                    // Not consumed, so the delete click and long-press clear still run.
                    return false;
                }
            });


            // Holding 1 in this branch reads SpeedDial.voiceCallNumber, with the same handling as
            // in the first branch.
            oneButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.voiceCallNumber;
                    // Null: toast, then 1 appended on release.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No voice call available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        // Direct dial; a refused call is only logged.
                        try {
                            // The encoded number keeps a # as %23.
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    // Null path only.
                    return false;
                }
            });
            // Holding 2 in this branch reads SpeedDial.numberTwo.
            twoButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberTwo;
                    // Null: toast and 2 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 3 reads SpeedDial.numberThree.
            threeButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberThree;
                    // Null: toast and 3 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 4 reads SpeedDial.numberFour.
            fourButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberFour;
                    // Null: toast and 4 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 5 reads SpeedDial.numberFive.
            fiveButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberFive;
                    // Null: toast and 5 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 6 reads SpeedDial.numberSix.
            sixButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberSix;
                    // Null: toast and 6 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 7 reads SpeedDial.numberSeven.
            sevenButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberSeven;
                    // Null: toast and 7 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 8 reads SpeedDial.numberEight.
            eightButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberEight;
                    // Null: toast and 8 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
            // Holding 9 reads SpeedDial.numberNine.
            nineButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String number = SpeedDial.numberNine;
                    // Null: toast and 9 appended.
                    if (number == null) {
                        try {
                            Toast.makeText(getActivity(), "No Speed Dial Available!", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(number))));
                        } catch (Exception e) {
                            Log.e("DialerAppActivity", "error: " + e, e);
                        }
                        // Consumed, so the digit is not appended on release.
                        return true;
                    }
                    return false;
                }
            });
        }

        // Returned only after every listener is in place.
        return rootView;
    }

    /**
     * Handles only request code 1 with RESULT_OK; every other result does nothing after the
     * superclass call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {

            if (resultCode == Activity.RESULT_OK) {

                // Reads the row that the returned data URI points to, with all columns.
                Cursor cur = getActivity().getContentResolver().query(data.getData(), null, null, null, null);
                // Only the first row is used; an empty result goes straight to the close below.
                if (cur.moveToFirst()) {
                    // getColumnIndexOrThrow throws if _ID is absent, while the next read uses
                    // getColumnIndex, which gives -1 instead.
                    String id = cur.getString(cur.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                    String hasPhoneNumber = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    // HAS_PHONE_NUMBER is compared as text to 1, so a contact without numbers
                    // skips the phone query.
                    if (hasPhoneNumber.equalsIgnoreCase("1")) {

                        // Phone rows are selected by CONTACT_ID equal to that id; with several
                        // numbers, moveToFirst takes the first.
                        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null);
                        cursor.moveToFirst();
                        cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Closed inside the branch, so the inner cursor is done before the outer
                        // one closes.
                        cursor.close();
                    }
                }
                // Closes the contact cursor whether or not it had a row.
                cur.close();

            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    /** The "none" choice mutes the system stream on each key press; leaving the keypad unmutes it. */
    @Override
    public void onPause() {
        super.onPause();
        // Read again at pause time: a missing key or a stored 7 unmutes the system stream.
        // Example: stored 3 leaves the stream as it is.
        if (preferences.getInt("CONNECT_CHK_SOUND", 7) == 7) {
            ((AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE)).setStreamMute(AudioManager.STREAM_SYSTEM, false);
        }
    }

    /** Each view creation makes a new SoundPool, so the samples are released with the view. */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Relies on onCreateView having set soundPool for this view; the next onCreateView builds
        // a new pool and loads the sample again.
        soundPool.release();
    }


}
