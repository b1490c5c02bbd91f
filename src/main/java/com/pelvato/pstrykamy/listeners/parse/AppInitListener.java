package com.pelvato.pstrykamy.listeners.parse;

import com.pelvato.pstrykamy.listeners.BaseListener;

/**
 * Startup results arrive through these callbacks; failures are reported through the inherited
 * onError.
 */
public interface AppInitListener extends BaseListener {

    /**
     * Call when device's version is no longer supported
     */
    void onVersionNotSupported();

    /**
     * Call when header images(advertisement) has been downloaded from server
     */
    void onHeaderImagesReady();

}
