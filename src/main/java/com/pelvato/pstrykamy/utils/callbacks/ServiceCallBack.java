/*
 * Reports each photo's upload progress and saved result, then the end of the upload.
 */
package com.pelvato.pstrykamy.utils.callbacks;

import com.pelvato.pstrykamy.models.Photo;

public interface ServiceCallBack {

    void uploadFinished(int numberOfPhotos);

    void photoSaved(Photo savedPhoto, int index, int uploadedCount, int totalCount);

    void photoProgress(int index, int progress);
}
