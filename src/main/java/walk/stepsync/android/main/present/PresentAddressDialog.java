/*
 * Collects a gift receiver's name, address and phone number, with a country code picked from a
 * spinner, and validates them before saving. The spinner listener keeps `countryCode` and
 * `codePosition` in step with the selection. The confirm button checks each field in order,
 * showing a toast and stopping at the first failure. When all fields pass, it writes the values to
 * `PresentGiftRepository` and closes the dialog. When `entrance` is 3, the fields are prefilled
 * from that repository and the present task is not opened afterwards.
 */
package walk.stepsync.android.main.present;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import ad.util.BoostAds;

import app.analytics.events.EventReporter;

import app.flow.HomeDialogFlow;

import walk.stepsync.android.R;
import walk.stepsync.android.main.common.BoostBaseDialog;

/**
 * description ： 保存地址
 */
public class PresentAddressDialog extends BoostBaseDialog {

    /**
     * Used for resources, toasts and opening the next screen; it is null when the single-argument
     * constructor is used.
     */
    private Activity activity;
    /**
     * Set only by the spinner callback; while it is still empty, `doPhoneValid` returns false
     * because `parseInt("")` throws.
     */
    private String countryCode = "";
    /**
     * Sent with every analytics event; the value 3 switches the dialog to edit mode, prefilled and
     * without opening the task screen.
     */
    private int entrance;
    /**
     * Stored instead of the code string, so edit mode can restore the spinner with `setSelection`.
     */
    private int codePosition = 0;

    public PresentAddressDialog(@NonNull Context context) {
        super(context);

    }

    /**
     * Only this constructor sets `activity`, which `initView` dereferences.
     */
    public PresentAddressDialog(Activity activity, int entrance) {
        super(activity);
        this.activity = activity;
        this.entrance = entrance;
    }

    @Override
    public int getLayoutResources() {
        return R.layout.boost_rookiegift_address_dialog;
    }

    @Override
    public void initView() {
        EventReporter.INSTANCE.sendEntranceEvent("address_fill_show", "" + entrance);
        findViewById(R.id.boost_gift_address_back).setOnClickListener(view -> {
            EventReporter.INSTANCE.sendEntranceEvent("address_fill_return", "" + entrance);
            dismiss();
        });

        //国家代码
        ArrayAdapter<CharSequence> codeAdapter = ArrayAdapter.createFromResource(activity, R.array.countryCodes, R.layout.boost_gift_spinner_item);
        // The closed spinner and its drop-down list use different item layouts.
        codeAdapter.setDropDownViewResource(R.layout.boost_gift_spinner_dropdown_item);
        Spinner spinner = findViewById(R.id.boost_gift_spinner);
        spinner.setAdapter(codeAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the same `countryCodes` array that backs the adapter, so index `i` matches
                // the row the user sees.
                countryCode = activity.getResources().getStringArray(R.array.countryCodes)[i];
                codePosition = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        findViewById(R.id.boost_gift_address_btn).setOnClickListener(view -> {
            String name = ((EditText) findViewById(R.id.boost_gift_address_name)).getText().toString().trim();
            if (name.isEmpty()) {
                Toast.makeText(activity, R.string.rookie_address_error_name, Toast.LENGTH_LONG).show();
                return;
            }
            String address = ((EditText) findViewById(R.id.boost_gift_address_address)).getText().toString().trim();
            if (address.isEmpty()) {
                Toast.makeText(activity, R.string.rookie_address_error_address, Toast.LENGTH_LONG).show();
                return;
            }
            String num = ((EditText) findViewById(R.id.boost_gift_phone_num)).getText().toString().trim();
            if (num.isEmpty()) {
                Toast.makeText(activity, R.string.rookie_address_error_num, Toast.LENGTH_LONG).show();
                return;
            }
            // This runs after the empty check, so a filled but malformed number gets the same
            // toast as an empty one.
            if (!doPhoneValid(countryCode, num)) {
                Toast.makeText(activity, R.string.rookie_address_error_num, Toast.LENGTH_LONG).show();
                return;
            }
            // Fields are saved only after every check passes, so a rejected form leaves earlier
            // stored values unchanged.
            PresentGiftRepository.INSTANCE.setReceiverName(name);
            PresentGiftRepository.INSTANCE.setReceiverPhone(num);
            PresentGiftRepository.INSTANCE.setReceiverAddress(address);
            PresentGiftRepository.INSTANCE.setReceiverCode(codePosition);
            // When editing (entrance 3), the dialog just closes instead of opening the present
            // task screen.
            if (entrance != 3) {
                HomeDialogFlow.INSTANCE.openPresentTask(activity, 1002);
            }
            dismiss();
            EventReporter.INSTANCE.sendEntranceEvent("address_fill_confirm_click", "" + entrance);
            BoostAds.INSTANCE.setAdShowing(true);

        });

        // In edit mode the fields are prefilled, and restoring the spinner position lets the
        // selection callback set `countryCode` again.
        if (entrance == 3) {
            ((EditText) findViewById(R.id.boost_gift_address_name)).setText(PresentGiftRepository.INSTANCE.getReceiverName(), TextView.BufferType.EDITABLE);
            ((EditText) findViewById(R.id.boost_gift_address_address)).setText(PresentGiftRepository.INSTANCE.getReceiverAddress(), TextView.BufferType.EDITABLE);
            ((EditText) findViewById(R.id.boost_gift_phone_num)).setText(PresentGiftRepository.INSTANCE.getReceiverPhone(), TextView.BufferType.EDITABLE);
            spinner.setSelection(PresentGiftRepository.INSTANCE.getReceiverCode());
        }
    }



    /**
     * Builds a libphonenumber number from the numeric country code and national digits, then asks
     * the library whether it is valid.
     */
    public static boolean doPhoneValid(String countryCode, String phoneNumber) {
        try {
            int countryCodeInt = Integer.parseInt(countryCode);
            // Any non-digit character, such as a space or dash in "138 0000", or a value too large
            // for a long, throws and gives false; leading zeros are dropped by the parse.
            long phoneNumberLong = Long.parseLong(phoneNumber);
            Phonenumber.PhoneNumber request = new Phonenumber.PhoneNumber();
            request.setCountryCode(countryCodeInt);
            request.setNationalNumber(phoneNumberLong);
            return PhoneNumberUtil.getInstance().isValidNumber(request);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
