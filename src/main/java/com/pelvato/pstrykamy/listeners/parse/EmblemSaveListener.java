package com.pelvato.pstrykamy.listeners.parse;

import com.pelvato.pstrykamy.listeners.BaseListener;

/**
 * Reports the saved emblem file path together with its width and height.
 */
public interface EmblemSaveListener extends BaseListener {

    /**
     * Call when emblem image has been saved.
     */
    void onEmblemSaved(String path, int width, int height);
}
