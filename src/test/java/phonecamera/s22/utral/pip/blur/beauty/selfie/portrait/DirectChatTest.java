/*
 * Tests the direct chat page, page 2 of the status saver pager. Chips fill the message box, and
 * WhatsApp or SMS send it to the picked country code plus the typed number. The Contacts provider
 * plays the contacts app for the picker: it answers one row with the number taken from the uri.
 * Empty fields are flagged on the field, the number before the message, and a picked contact's
 * number loses its plus sign and country code.
 */
package phonecamera.s22.utral.pip.blur.beauty.selfie.portrait;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import data.CategoryList;
import messaging.MessageFragment;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.Utils.Status_Saver.Activity.HELLO__GuideActivity;

public class DirectChatTest extends AppTestSupport {

    /** Plays the contacts app: every row it answers holds the number in the uri's last segment. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow throws unless the row has exactly as many values as there are
            // columns, so this only works when the query asks for a single column.
            MatrixCursor cursor = new MatrixCursor(projection);
            // getLastPathSegment decodes the segment, so the encoded "+" from the test comes back
            // as a real plus sign.
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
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

    private MessageFragment openDirectChat() {
        HELLO__GuideActivity guide = openStatusSaver();
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(2);
        idle();
        return page(guide, MessageFragment.class);
    }

    @Test
    public void aChipFillsTheMessageAndWhatsAppOrSmsSendIt() {
        MessageFragment chat = openDirectChat();
        Activity guide = chat.getActivity();
        chat.categoryLayout.getChildAt(2).performClick();
        assertEquals(CategoryList.items[2], chat.messageInput.getText().toString());
        for (int i = 0; i < CategoryList.items.length; i++) {
            // Only the chosen chip turns white; all the others stay black.
            assertEquals(i == 2 ? Color.WHITE : Color.BLACK, ((TextView) chat.categoryLayout.getChildAt(i)).getCurrentTextColor());
        }
        chat.mobileInput.setText(" 7700900123 ");
        // The spaces around the typed number must be trimmed, since the expected number is just
        // the country code followed by the digits.
        String number = chat.countryPicker.getSelectedCountryCode() + "7700900123";

        chat.whatsAppButton.performClick();
        // Before any app answers https links the click only shows this toast; installApp then
        // registers com.whatsapp for them.
        assertEquals("You don't have WhatsApp", ShadowToast.getTextOfLatestToast());
        installApp("com.whatsapp", "https");
        chat.whatsAppButton.performClick();
        // The chip's message appears form-encoded in the link, with spaces as "+" and "?" as
        // "%3F".
        assertEquals("https://api.whatsapp.com/send?phone=" + number + "&text=How+are+you%3F",
                shadowOf(guide).getNextStartedActivity().getDataString());

        chat.smsButton.performClick();
        Intent sms = shadowOf(guide).getNextStartedActivity();
        assertEquals("vnd.android-dir/mms-sms", sms.getType());
        assertEquals(number, sms.getStringExtra("address"));
        assertEquals(CategoryList.items[2], sms.getStringExtra("sms_body"));
    }

    @Test
    public void anEmptyNumberOrMessageIsFlagged() {
        MessageFragment chat = openDirectChat();
        chat.smsButton.performClick();
        // With both fields empty, the number is checked first, and the message field gets no error
        // yet.
        assertEquals("Enter Mobile Number", chat.mobileInput.getError().toString());
        chat.mobileInput.setText("7700900123");
        chat.whatsAppButton.performClick();
        assertEquals("Enter some message", chat.messageInput.getError().toString());
    }

    @Test
    public void aPickedContactFillsTheNumberWithoutPlusAndCode() {
        // The provider is registered under the authority used in the uri below, so the screen's
        // query of the picked uri reaches it.
        Robolectric.setupContentProvider(Contacts.class, "contacts.standin");
        MessageFragment chat = openDirectChat();
        Activity guide = chat.getActivity();
        chat.rootView.findViewById(R.id.btn_contact).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        String picked = "+" + chat.countryPicker.getSelectedCountryCode() + "7700900123";
        shadowOf(guide).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://contacts.standin/" + Uri.encode(picked))));
        assertEquals("7700900123", chat.mobileInput.getText().toString());
    }
}
