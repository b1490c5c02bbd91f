package com.pelvato.pstrykamy.utils.callbacks;

import com.pelvato.pstrykamy.models.Photo;

/**
 * Listener for photo upload progress, then the order submit, confirm and balance-subtraction
 * results.
 */
public interface SendPictureCallBack {

    void photoSaved(Photo savedPhoto, int index, int totalSize, int errorCode);

    void photoProgress(int progress, int index);

    void orderConfirmed();

    void orderSubmitSuccess();

    void orderSubmitError(String error);

    void orderConfirmedError(String error);

    void subtractBalanceSuccess();

    void subtractBalanceError(String errorText);

}
