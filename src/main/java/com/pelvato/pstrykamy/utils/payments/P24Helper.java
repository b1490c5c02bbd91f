/*
 * Builds Przelewy24 direct-transfer parameters from an amount and buyer details, then opens the
 * library's transfer screen with them. initP24Payment returns the TransactionParams that
 * startP24Activity wraps and launches for a result. The launch goes through the held context,
 * which must be a MainActivity for the cast to succeed.
 */
package com.pelvato.pstrykamy.utils.payments;

import android.content.Context;
import android.content.Intent;

import com.pelvato.pstrykamy.R;
import com.pelvato.pstrykamy.activities.MainActivity;
import com.parse.ParseUser;

import java.util.UUID;

import pl.przelewy24.p24lib.transfer.TransferActivity;
import pl.przelewy24.p24lib.transfer.direct.TransactionParams;
import pl.przelewy24.p24lib.transfer.direct.TrnDirectParams;

public class P24Helper {

    /**
     * Request code for the transfer screen, so its outcome comes back to the activity's
     * onActivityResult under 3.
     */
    private final static int REQUEST_CODE = 3;
    private Context context;

    public P24Helper(Context context) {
        this.context = context;
    }

    public TransactionParams initP24Payment(int price, String currencyCode, String name,
                                            String address, String zip, String city, final String country, String email) {
        // The session id joins the current user's object id, session token and a random UUID, so
        // each call yields a new one. The country string doubles as the language, and the status
        // URL is the configured endpoint plus verifyP24Transaction.
        TransactionParams params = new TransactionParams.Builder()
                .merchantId(context.getResources().getInteger(R.integer.p24_merchant_id))
                .crc(context.getString(R.string.p24_crc))
                .sessionId(ParseUser.getCurrentUser().getObjectId() + ParseUser.getCurrentUser().getSessionToken() + UUID.randomUUID().toString())
                .amount(price)
                .currency(currencyCode.toUpperCase())
                .email(email)
                .country(country.toLowerCase())
                .client(name)
                .address(address)
                .zip(zip)
                .city(city)
                .language(country.toLowerCase())
                .urlStatus(context.getResources().getString(R.string.heroku_endpoint) + "verifyP24Transaction")
                .build();
        return params;
    }

    public void startP24Activity(TransactionParams params) {

        TrnDirectParams p24Request = TrnDirectParams.create(params);
        Intent i = TransferActivity.getIntentForTrnDirect(context, p24Request);
        ((MainActivity) context).startActivityForResult(i, REQUEST_CODE);

    }


}
