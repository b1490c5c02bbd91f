/*
 * Parameterless callback signalling that a photo count has changed.
 */
package com.pelvato.pstrykamy.utils.listeners;

public interface PhotoCountChangeListener {

    void onPhotoCountChanged();

}
