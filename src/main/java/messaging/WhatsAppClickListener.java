/*
 * Click handler for the WhatsApp button. Once the AdManager callback completes, it checks the
 * fragment's fields and opens a WhatsApp chat with the country code plus the mobile number and the
 * message filled in, or shows a toast when no WhatsApp activity can take the link.
 */
package messaging;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import ads.AdManager;

import java.net.URLEncoder;

public class WhatsAppClickListener implements View.OnClickListener {
    public final MessageFragment fragment;

    public WhatsAppClickListener(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().showAd(fragment.getActivity(), new AdManager.AdCallback() {
            @Override
            public void onComplete() {
                // An empty mobile field is reported before the message field is checked, and each
                // field gets its own error text.
                if (fragment.mobileInput.getText().toString().trim().length() > 0) {
                    if (fragment.messageInput.getText().toString().trim().length() > 0) {
                        // Country code and trimmed number are joined with no separator, e.g. 1 and
                        // 5550100 give 15550100.
                        String phoneNumberWithCountryCode = new StringBuilder(fragment.countryPicker.getSelectedCountryCode()).append(fragment.mobileInput.getText().toString().trim()).toString();
                        try {
                            Intent sendWA = new Intent(Intent.ACTION_VIEW);
                            sendWA.setPackage("com.whatsapp");
                            // The message is URL-encoded as UTF-8 so spaces and & cannot break the
                            // query string, e.g. "hi & bye" becomes hi+%26+bye; setPackage limits
                            // the intent to the com.whatsapp package.
                            sendWA.setData(Uri.parse("https://api.whatsapp.com/send?phone=" + phoneNumberWithCountryCode + "&text=" + URLEncoder.encode(fragment.messageInput.getText().toString(), "UTF-8")));
                            // resolveActivity returns null when no activity in that package
                            // accepts the link, and that case is reported as WhatsApp missing.
                            if (sendWA.resolveActivity(fragment.getActivity().getPackageManager()) == null) {
                                Toast.makeText(fragment.getActivity(), "You don't have WhatsApp", Toast.LENGTH_SHORT).show();
                            } else {
                                if (sendWA.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
                                    fragment.startActivity(sendWA);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        fragment.messageInput.setError("Enter some message");
                    }
                } else {
                    fragment.mobileInput.setError("Enter Mobile Number");
                }
            }
        });
    }
}
