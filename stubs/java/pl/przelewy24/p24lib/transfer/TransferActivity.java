// Stand-in for Przelewy24's p24lib TransferActivity (billing, not served): it finishes at once and its transfer always comes back unpaid.
package pl.przelewy24.p24lib.transfer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import pl.przelewy24.p24lib.transfer.direct.TrnDirectParams;

public class TransferActivity extends Activity {

    private static final String EXTRA_SUCCESS = "pl.przelewy24.p24lib.transfer.EXTRA_SUCCESS";

    public static Intent getIntentForTrnDirect(Context context, TrnDirectParams params) {
        return new Intent(context, TransferActivity.class);
    }

    /**
     * Reads the result intent this activity returned; a missing intent or flag reads as unpaid.
     */
    public static TransferResult parseResult(Intent data) {
        return new TransferResult(data != null && data.getBooleanExtra(EXTRA_SUCCESS, false));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transfer ran to its end and was not paid.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_SUCCESS, false));
        finish();
    }
}
