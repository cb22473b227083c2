/*
 * Lists the phone contacts held by the device's contacts provider in a RecyclerView, and opens a
 * full-screen detail dialog when a row is tapped. onCreateView inflates the layout and sets the
 * layout manager. It also wires the search box so that every text change filters the adapter.
 * onActivityCreated then loads every phone row sorted by display name, builds a first-letter
 * index, and attaches the adapter, click handler and fast-scroll decoration. A tap resolves the
 * row's number to a contact id and reads that contact's phone, email and photo rows into the
 * fragment's fields. The dialog and its call and message buttons then read those fields.
 */
package app.dialer.keypad;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import quality.photo.caller.screen.dialer.apps.labs.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

public class ContactListFragment extends Fragment {
    /**
     * Display name from the most recent PhoneLookup match, set during a tap and only logged.
     */
    public String matchedName;
    public RecyclerView recyclerView;
    /**
     * Holds one entry per phone data row, so a contact with two numbers appears twice; label holds
     * the display name and value the number.
     */
    public ArrayList<StringPair> contacts = new ArrayList<>();
    public EditText searchInput;
    public ImageView searchIcon;
    public TextView searchHint;
    /**
     * Id of the most recent PhoneLookup match. When the lookup returns no row, this keeps whatever
     * value an earlier tap left.
     */
    public String contactId;
    public ContactListAdapter contactAdapter;
    /**
     * This field and the detail fields below it are filled for the tapped contact and read by the
     * dialog. Before each contact's data rows are read, the strings are reset to empty and the
     * photo to null.
     */
    public Bitmap contactPhoto;
    public String contactName;
    /**
     * Path of a cache file named after the contact id; set only when a photo row carries a blob.
     */
    public String photoPath;
    public String phoneNumber;
    public String homePhone;
    public String workPhone;
    public String contactEmail;
    public String workEmail;
    public String homeEmail;
    /**
     * A new dialog is built on every tap, and the close icon dismisses whichever dialog this field
     * holds at that moment.
     */
    public Dialog contactDialog;

    public ContactListFragment() {
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps this fragment object across configuration changes, so fields such as contacts and
        // contactAdapter outlive the activity that first created them.
        setRetainInstance(true);


        // A null projection returns every column of the phone data rows. Sorting by DISPLAY_NAME
        // delivers rows alphabetically, which the first-letter index below relies on to find where
        // each letter's block starts.
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                null, null, null,  ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        // Each cursor row becomes one StringPair. For example, a row with name "Anna" and number
        // "555 0101" gives label "Anna" and value "555 0101".
        while (cursor.moveToNext()) {
            String contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            StringPair person = new StringPair();
            person.label = contactName;
            person.value = contactNumber;
            contacts.add(person);
        }
        cursor.close();

        // add index list with associated item and letter positions
        HashMap<String, Integer> itemsByFirst = new LinkedHashMap<>();
        // Only the first position seen for each upper-cased first letter is stored, and
        // LinkedHashMap keeps letters in the order first met. With labels Anna, adam, Ben at
        // positions 0, 1, 2, the map is {A=0, B=2}.
        for (int position = 0; position < contacts.size(); ++position) {
            String item = contacts.get(position).label;
            String first = item.substring(0, 1).toUpperCase();
            if (!itemsByFirst.containsKey(first)) {
                itemsByFirst.put(first, position);
            }
        }

        // create adapter
        contactAdapter = new ContactListAdapter(getActivity(), contacts, itemsByFirst);
        // afterTextChanged calls filter on contactAdapter, so this field stays null until this
        // line runs.
        recyclerView.setAdapter(contactAdapter);

        // reuse the click support attached to the list, or attach a new one
        ItemClickSupport itemClickSupport = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (itemClickSupport == null) {
            itemClickSupport = new ItemClickSupport(recyclerView);
        }
        // Assigning the field replaces any listener set earlier on the same support object, so
        // only the newest handler reacts to taps.
        itemClickSupport.itemClickListener = new ItemClickSupport.ItemClickListener() {

            @Override
            public void onItemClicked(RecyclerView recyclerView, int position, View v) {
                // The number is read from the tapped row's text rather than from contacts by
                // position, so it is whatever number that row currently shows.
                TextView itemTextNo = v.findViewById(R.id.itemTextNo);
                String contactNumber= itemTextNo.getText().toString();
                // PhoneLookup matches contacts by number. Uri.encode escapes characters such as
                // '+' or '#' so the number stays a single path segment of the filter URI.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(contactNumber));
                final Cursor phoneCursor = getActivity().getContentResolver().query(uri,
                        new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME,
                                ContactsContract.PhoneLookup._ID},null, null, null);
                if (phoneCursor != null) {
                    // When several contacts share the number, the loop leaves matchedName and
                    // contactId set from the last row.
                    while(phoneCursor.moveToNext()) {
                        matchedName = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(
                                ContactsContract.PhoneLookup.DISPLAY_NAME));
                        contactId = phoneCursor.getString(phoneCursor.getColumnIndexOrThrow(
                                ContactsContract.PhoneLookup._ID));

                        Log.d("LOGTAG", "contactMatch name: " +matchedName);
                        Log.d("LOGTAG", "contactMatch id: " + contactId);
                    }
                    phoneCursor.close();
                }

                // Selects the Contacts row whose _ID equals contactId; since _ID identifies one
                // contact, the loop below runs for at most one row.
                Cursor cursor = getActivity().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI
                        , null, ContactsContract.Contacts._ID + " = ?",
                        new String[] {contactId}, null);

                if(cursor.moveToFirst()){
                    do {
                        long contact_id = cursor.getLong(cursor.getColumnIndex("_ID"));
                        // The Data table holds one row per detail of the contact, such as phone,
                        // email, photo or name. MIMETYPE tells the kind of row, DATA1 carries the
                        // value and DATA2 the type code.
                        Cursor dataCursor = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI
                                , null, "contact_id=" + contact_id, null, null);
                        // The fields are cleared for each contact, so values from an earlier click
                        // do not show up when a field is missing.
                        contactPhoto = null;
                        contactName = "";
                        contactEmail = "";
                        homePhone = "";
                        phoneNumber = "";
                        workPhone = "";
                        workEmail = "";
                        homeEmail = "";

                        try {
                            if (dataCursor.moveToFirst()) {
                                // The display name is read from the first data row, because Data
                                // rows carry the contact's DISPLAY_NAME column as well.
                                contactName = dataCursor.getString(dataCursor.getColumnIndex(
                                        ContactsContract.Contacts.DISPLAY_NAME));
                                Log.d("LOGTAG", "contactMatch id: " + contactName);
                                do {
                                    if((dataCursor.getString(dataCursor.getColumnIndex(
                                            ContactsContract.Data.MIMETYPE)).equals(
                                            ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE))){

                                        // DATA2 holds the phone type code. Types other than home,
                                        // mobile and work, such as fax or custom, match no case
                                        // and are skipped.
                                        switch (dataCursor.getInt(
                                                dataCursor.getColumnIndex(ContactsContract.Data.DATA2))) {
                                            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                                homePhone = dataCursor.getString(dataCursor.getColumnIndex(
                                                        ContactsContract.Data.DATA1));
                                                Log.d("LOGTAG", "contactMatch id: " + homePhone);
                                                // a home number is also taken as the main number
                                            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                                // Mobile rows, and home rows through the
                                                // fall-through above, both set phoneNumber. When
                                                // several such rows exist, the last one read wins,
                                                // so a mobile row after a home row replaces it.
                                                phoneNumber = dataCursor.getString(dataCursor.getColumnIndex(
                                                        ContactsContract.Data.DATA1));
                                                Log.d("LOGTAG", "contactMatch id: " + phoneNumber);
                                                break;
                                            // Work numbers go only to workPhone and never to
                                            // phoneNumber. A contact whose only number is a work
                                            // number therefore shows an empty number in the
                                            // dialog.
                                            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                                workPhone = dataCursor.getString(dataCursor.getColumnIndex(
                                                        ContactsContract.Data.DATA1));
                                                Log.d("LOGTAG", "contactMatch id: " + workPhone);
                                                break;
                                        }
                                    }

                                    if(dataCursor.getString(dataCursor.getColumnIndex(
                                            ContactsContract.Data.MIMETYPE)).equals(
                                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)){

                                        switch (dataCursor.getInt(dataCursor.getColumnIndex(
                                                ContactsContract.Data.DATA2))) {
                                            // A work email goes to workEmail and a home email to
                                            // homeEmail. The dialog shows neither of them.
                                            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                                workEmail = dataCursor.getString(dataCursor.getColumnIndex(
                                                        ContactsContract.Data.DATA1));
                                                Log.d("LOGTAG", "contactMatch id: " + workEmail);
                                                break;
                                            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                                homeEmail = dataCursor.getString(dataCursor.getColumnIndex(
                                                        ContactsContract.Data.DATA1));
                                                Log.d("LOGTAG", "contactMatch id: " + homeEmail);
                                                break;
                                        }

                                    }
                                    if(dataCursor.getString(dataCursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(
                                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE)){
                                        // Photo rows store the thumbnail as a blob in PHOTO. When
                                        // the blob is null, contactPhoto stays null and the dialog
                                        // keeps its layout's default icon.
                                        byte[] photo = dataCursor.getBlob(dataCursor.getColumnIndex(
                                                ContactsContract.CommonDataKinds.Photo.PHOTO));
                                        if (photo != null) {
                                            contactPhoto =  BitmapFactory.decodeByteArray(photo, 0, photo.length);

                                            // The cache path is built from the contact id; id 42,
                                            // for example, gives "<cacheDir>/wpta_42.png".
                                            File file = new File(getActivity().getBaseContext().
                                                    getCacheDir().getPath() + "/wpta_" + contact_id + ".png");
                                            try {
                                                // Opening a FileOutputStream creates the file at
                                                // that path, or truncates an existing one.
                                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                                fileOutputStream.flush();
                                                fileOutputStream.close();
                                            } catch (Exception ee) {
                                                ee.printStackTrace();
                                            }
                                            photoPath = file.getPath();
                                        }
                                    }
                                } while (dataCursor.moveToNext());
                            }
                        } catch (Exception exception) {
                        }
                        // Any exception while reading rows is caught just above, so execution
                        // still reaches this close.
                        dataCursor.close();
                    } while (cursor.moveToNext());
                }
                cursor.close();

                // The dialog is built only after all queries finish, so it reads the fields as
                // already filled for this tap.
                contactDialog = new Dialog(getActivity());
                contactDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                contactDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                contactDialog.setContentView(R.layout.contact_custom_dialog);
                // Copies the window's current attributes, then sets both sizes to MATCH_PARENT so
                // the dialog fills the screen. Assigning flags outright replaces every flag that
                // was copied.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(contactDialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                lp.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN;
                contactDialog.getWindow().setAttributes(lp);
                ImageView closeIcon = contactDialog.findViewById(R.id.imgView_close_dialog);
                closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contactDialog.dismiss();
                    }
                });
                final TextView phoneNumberView = contactDialog.findViewById(R.id.txt_phone_number);
                final ImageView contactIcon = contactDialog.findViewById(R.id.imgView_icon_dialog);
                final ImageView callView = contactDialog.findViewById(R.id.imgView_call_dialog);
                final ImageView messageView = contactDialog.findViewById(R.id.imgView_message_dialog);
                TextView contactNameView = contactDialog.findViewById(R.id.txt_contact);
                // contactName stays "" when the contact had no data rows; phoneNumber stays ""
                // when it had no home or mobile number.
                contactNameView.setText(contactName);
                phoneNumberView.setText(phoneNumber);
                if (contactPhoto != null) {
                    contactIcon.setImageBitmap(contactPhoto);
                }
                phoneNumberView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // An empty number shows a toast instead of dialing. ACTION_CALL needs
                            // the CALL_PHONE permission, and a SecurityException from
                            // startActivity lands in the catch below and is only logged.
                            if (phoneNumberView.getText().length() == 0) {
                                Toast.makeText(getActivity(), "Plese enter number!" , Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumberView.getText()));
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            Log.d("DialerAppActivity", "error: " + e);
                        }
                    }
                });
                callView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The call button reads the phoneNumber field directly and has no empty
                        // check, unlike the number view above.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                messageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The smsto: URI names the recipient; the extra repeats the number as a
                        // one-element array.
                        String[] destination = new String[]{phoneNumber};
                        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phoneNumber));
                        intent.putExtra(Intent.EXTRA_PHONE_NUMBER, destination);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                });
                contactDialog.show();
            }
        };
        recyclerView.addItemDecoration(new FastScrollDecoration(getActivity()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView runs before onActivityCreated in the fragment lifecycle, so recyclerView is
        // set here before the adapter is attached there.
        View view = inflater.inflate(R.layout.quality_tab_one_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setHasFixedSize(true);
        Typeface myTypeFace = Typeface.createFromAsset(getActivity().getAssets(), "SOURCESANSPRO-LIGHT.OTF");

        searchInput = view.findViewById(R.id.inputSearch);
        searchIcon = view.findViewById(R.id.img_search);
        searchHint = view.findViewById(R.id.txt_search);
        searchInput.setTypeface(myTypeFace);
        // The field starts unfocusable, so the first tap runs onClick instead of focusing it. The
        // click handler then enables touch focus and hides the hint and icon.
        searchInput.setFocusable(false);
        searchHint.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
        searchInput.setGravity(Gravity.CENTER);
        searchInput.requestFocus();
        InputMethodManager imm2 = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm2.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);

        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                searchIcon.setVisibility(View.GONE);
                searchHint.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Hides any keyboard tied to the field's window before asking to show one for the
                // field.
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                imm.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                searchInput.requestFocus(InputMethodManager.SHOW_IMPLICIT);
                searchInput.setFocusable(true);
                searchIcon.setVisibility(View.GONE);
                searchHint.setVisibility(View.GONE);
                // Every edit filters with the whole text lower-cased under the default locale;
                // typing "AN", for example, passes "an".
                contactAdapter.filter(searchInput.getText().toString().toLowerCase(Locale.getDefault()));
            }
        });

        // Vertical list, not reversed, so rows appear top to bottom in the order the adapter holds
        // them.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onResume() {
        super.onResume();
        // Shows the hint and search icon again on every resume, whatever the search field
        // currently holds.
        searchHint.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.VISIBLE);
    }
}
