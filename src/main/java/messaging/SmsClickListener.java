/*
 * Click handler for the SMS button. Once the AdManager callback completes, it checks the
 * fragment's mobile and message fields and opens an SMS composer addressed to the country code
 * plus the mobile number, with the message already filled in.
 */
package messaging;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;

public class SmsClickListener implements View.OnClickListener {
    public final MessageFragment fragment;

    public SmsClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // All checks and the launch run inside onComplete, so a click does nothing until AdManager
        // invokes that callback.
        AdManager.getInstance().showAd(fragment.getActivity(), new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                String address = "";
                try {
                    // The mobile field is checked before the message, so only the first empty
                    // field gets an error.
                    if (fragment.mobileInput.getText().toString().trim().length() <= 0) {
                        fragment.mobileInput.setError("Enter Mobile Number");
                    } else if (fragment.messageInput.getText().toString().trim().length() <= 0) {
                        fragment.messageInput.setError("Enter some message");
                    } else {
                        // The country code digits are joined directly to the trimmed number, e.g.
                        // code 1 and 5550100 give 15550100; the message body is sent untrimmed.
                        address = fragment.countryPicker.getSelectedCountryCode() + fragment.mobileInput.getText().toString().trim();
                        try {
                            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                            sendIntent.setType("vnd.android-dir/mms-sms");
                            sendIntent.putExtra("address", address);
                            sendIntent.putExtra("sms_body", fragment.messageInput.getText().toString());
                            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            fragment.startActivity(sendIntent);
                        } catch (Exception e) {
                            Toast.makeText(fragment.getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            e.printStackTrace();
                        }
                    }
                } catch (ActivityNotFoundException ignored) {
                }
            }
        });
    }
}
