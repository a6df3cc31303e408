/*
 * Builds a screen for composing a message to a phone number. It inflates the layout, binds its
 * views into public fields, and fills a row of tappable category labels from CategoryList.items.
 * Tapping a label copies its text into the message field and redraws the row with that label
 * highlighted, tracked by selectedIndex. A contact button opens the phone-number picker, and
 * onActivityResult writes the picked number into the mobile field without the selected country
 * code. The WhatsApp and SMS listeners are given this fragment and read countryPicker, mobileInput
 * and messageInput from it when clicked.
 */
package messaging;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import ads.AdManager;

import com.hbb20.CountryCodePicker;

import java.util.ArrayList;

import data.CategoryList;
import phonecamera.s22.utral.pip.blur.beauty.selfie.portrait.R;
import widget.CategoryLayout;

public class MessageFragment extends Fragment {
    /**
     * Request code that ties the contact-picker launch in onCreateView to the branch in
     * onActivityResult; results with any other code are passed only to the superclass.
     */
    private static final int PICK_CONTACT = 110;

    public CountryCodePicker countryPicker;
    public CategoryLayout categoryLayout;

    public View rootView;
    public EditText mobileInput, messageInput;
    public Button whatsAppButton, smsButton;
    public View mobileLine, ccpLine;
    public FrameLayout adContainer;
    /**
     * Index into categories of the highlighted label; -1 means none is highlighted, so every label
     * starts unselected.
     */
    public int selectedIndex = -1;
    public ArrayList<String> categories = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // Any exception during setup is only printed and rootView is still returned, which is null
        // if inflation failed on first creation.
        try {
            rootView = layoutInflater.inflate(R.layout.hello_frag_sms_activity, parent, false);
            bindViews(rootView);
            whatsAppButton.setOnClickListener(new WhatsAppClickListener(this));
            smsButton.setOnClickListener(new SmsClickListener(this));
            rootView.findViewById(R.id.btn_contact).setOnClickListener(v -> startActivityForResult(
                    new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT));
            // Must follow bindViews, which fills categories and finds categoryLayout.
            populateCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    public void populateCategories() {
        // Clears the row first so each call rebuilds every label from scratch instead of appending
        // to the ones already there.
        categoryLayout.removeAllViews();

        for (int i = 0; i < categories.size(); i++) {
            final TextView categoryView = new TextView(getActivity());
            categoryView.setText(categories.get(i));
            int paddingVer = getResources().getDimensionPixelSize(R.dimen._6sdp);
            int paddingHor = getResources().getDimensionPixelSize(R.dimen._6sdp);
            int paddingRight = getResources().getDimensionPixelSize(R.dimen._5sdp);

            // Only the label at selectedIndex gets the highlighted background with white text;
            // while selectedIndex is -1, every label is black text on the plain background.
            if (i == selectedIndex) {
                categoryView.setBackground(getActivity().getResources().getDrawable(R.drawable.hello_select_category));
                categoryView.setTextColor(Color.WHITE);
            } else {
                categoryView.setBackground(getActivity().getResources().getDrawable(R.drawable.hello_category));
                categoryView.setTextColor(Color.BLACK);
            }

            // The view id is set to the list index so the click handler can recover which label
            // was tapped, e.g. the third label gets id 2 and selecting it sets selectedIndex to 2.
            categoryView.setId(i);
            categoryView.setTextSize(13);
            categoryView.setTypeface(null, Typeface.BOLD);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            categoryView.setLayoutParams(layoutParams);
            categoryView.setPadding(paddingHor, paddingVer, paddingHor, paddingVer);
            categoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped index, puts the label's text into the message field, then
                    // rebuilds the row so the highlight moves to this label.
                    selectedIndex = categoryView.getId();
                    messageInput.setText(categoryView.getText());
                    categoryLayout.removeAllViews();
                    populateCategories();
                }
            });

            categoryLayout.addView(categoryView);
        }
    }

    /**
     * Clears categories before copying CategoryList.items into it, so a second call does not
     * duplicate entries, then looks up each view by id into the public fields the click listeners
     * read.
     */
    public final void bindViews(View view) {
        categories.clear();
        for (String category : CategoryList.items) {
            categories.add(category);
        }
        adContainer = view.findViewById(R.id.adLayout);
        countryPicker = view.findViewById(R.id.ccp);
        mobileInput = view.findViewById(R.id.mobile);
        messageInput = view.findViewById(R.id.edit_msg);
        whatsAppButton = view.findViewById(R.id.btn_whatsapp);
        mobileLine = view.findViewById(R.id.mobile_line);
        ccpLine = view.findViewById(R.id.ccp_line);
        smsButton = view.findViewById(R.id.btn_sms);
        categoryLayout = view.findViewById(R.id.category_recycler);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            // Queries only the phone NUMBER column of the picked contact's URI and reads the first
            // row; an empty result leaves the mobile field unchanged.
            Cursor cursor = getContext().getContentResolver().query(intent.getData(), new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String string = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // A leading + marks an international number: it is dropped, and the selected
                // country code is stripped if it comes next. E.g. with code 1, "+15550100" becomes
                // "5550100"; a number without + is only trimmed.
                if (string.startsWith("+")) {
                    string = string.substring(1);
                    if (string.startsWith(countryPicker.getSelectedCountryCode())) {
                        string = string.substring(countryPicker.getSelectedCountryCode().length());
                    }
                }
                mobileInput.setText(string.trim());
            }
            // Closes the cursor whether or not a row was found.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes the resume event to the AdManager singleton along with the hosting activity.
        AdManager.getInstance().onResume(getActivity());
    }
}
