/*
 * Robolectric tests of InviteActivity against a Contacts provider registered under the
 * ContactsContract authority. The provider serves three people. For data lookups it returns one
 * phone row for the first person, one e-mail row for the second and nothing for the third, so the
 * tests cover the SMS branch, the e-mail branch and the no-contact-method message. setUp registers
 * the provider before it builds the activity, then waits until the contact list shows all three
 * rows. Each test clicks a row, picks the first entry of the dialog that appears and inspects the
 * intent the activity starts.
 */
package com.mibelix.voteme.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;

import com.mibelix.voteme.R;
import com.mibelix.voteme.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InviteTest {

    /** The host's contacts: one with a phone, one with an e-mail, one with neither. */
    public static final class Contacts extends ContentProvider {
        /**
         * Each person is an id and a name. MatrixCursor.addRow needs exactly as many values as the
         * projection has columns, so the activity's list query must ask for two columns.
         */
        private static final Object[][] PEOPLE = { { 1L, "Alice Phone" }, { 2L, "Bob Mail" }, { 3L, "Carl None" } };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are whatever projection the caller passes, so column names are
            // never checked here.
            MatrixCursor cursor = new MatrixCursor(projection);
            // A first path segment of "data" marks a lookup of one contact's phone and e-mail
            // rows, and the contact id arrives as the first selection argument.
            if (uri.getPathSegments().get(0).equals("data")) {
                if (args[0].equals("1")) {
                    // Data rows hold four values, so the activity's data query must project four
                    // columns; the number fills both of the last two.
                    cursor.addRow(new Object[] { 11L, Phone.CONTENT_ITEM_TYPE, "555-0101", "555-0101" });
                } else if (args[0].equals("2")) {
                    cursor.addRow(new Object[] { 12L, Email.CONTENT_ITEM_TYPE, "bob@example.com", "bob@example.com" });
                }
                // Contact 3 gets an empty cursor here, and that empty result drives the
                // no-phones-no-emails path.
                return cursor;
            }
            // A URI with more than two path segments carries the typed filter as its last segment,
            // and the match is a case-insensitive substring test. For example, "bo" keeps only the
            // second person, and the empty filter used for shorter URIs is contained in every
            // name.
            String filter = uri.getPathSegments().size() > 2 ? uri.getLastPathSegment().toLowerCase() : "";
            for (Object[] person : PEOPLE) {
                if (((String) person[1]).toLowerCase().contains(filter)) {
                    cursor.addRow(person);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider started, which Robolectric's create step
            // needs before queries reach it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private InviteActivity activity;
    private ListView list;

    @Before
    public void setUp() {
        TestSupport.startHost();
        // Registering the provider before the activity is built means the activity's very first
        // contacts query already reaches it.
        Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
        activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.contact_list);
        // The list fills asynchronously, so the tests start only once the adapter exists and holds
        // all three people.
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
    }

    private void click(int position) {
        // The click carries the adapter's id for that position, as a real tap on the row would.
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void typingFiltersTheList() {
        ((EditText) activity.findViewById(R.id.contactNameEdit)).setText("bo");
        // Setting the text refilters the list, and the test waits for the count to fall from 3 to
        // 1.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 1);
        // The item at a position of a cursor-backed list is the cursor moved to that row, and
        // column 1 is the name.
        assertEquals("Bob Mail", ((Cursor) list.getItemAtPosition(0)).getString(1));
        ((EditText) activity.findViewById(R.id.contactNameEdit)).setText("");
        // Clearing the filter must bring all three rows back.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == 3);
    }

    @Test
    public void smsGoesToTheNumberWithTheInvitation() {
        // Row 0 is the person with only a phone row.
        click(0);
        // The first entry of the dialog that lists this contact's phone numbers and e-mail
        // addresses is chosen.
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent sms = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        // The SMS intent uses the mms-sms MIME type with address and sms_body extras rather than a
        // data URI.
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals("555-0101", sms.getStringExtra("address"));
        assertEquals(activity.getString(R.string.invitation_sms_text), sms.getStringExtra("sms_body"));
    }

    @Test
    public void emailGoesToTheAddressWithSubjectAndText() {
        // Row 1 has only an e-mail row, so the first dialog entry is that address.
        click(1);
        Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent mail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds a one-element array with the contact's address.
        assertArrayEquals(new String[] { "bob@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(activity.getString(R.string.invitation_email_subject), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.invitation_email_text), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void contactWithNeitherShowsItsMessage() {
        // Row 2 has no data rows, so no dialog is used; a toast shows the no_phones_no_emails text
        // instead.
        click(2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_phones_no_emails),
                ShadowToast.getTextOfLatestToast());
    }
}
