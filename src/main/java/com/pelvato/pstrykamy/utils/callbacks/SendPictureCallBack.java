/*
 * Receives the outcomes of sending order photos and then of confirming, submitting and paying for
 * the order, with separate success and error callbacks for each step.
 */
package com.pelvato.pstrykamy.utils.callbacks;

import com.pelvato.pstrykamy.models.Photo;

public interface SendPictureCallBack {

    void photoSaved(Photo savedPhoto, int index, int uploadedCount, int totalCount);

    void photoProgress(int index, int progress);

    void orderConfirmed();

    void orderSubmitSuccess();

    void orderSubmitError(String error);

    void orderConfirmedError(String error);

    void subtractBalanceSuccess();

    void subtractBalanceError(String errorText);

}
