package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view;

/**
 * Takes the edit state away from whatever sticker has it.
 */
public interface ClearListener {
    /**
     * Called to clear edit mode on the sticker that is currently selected.
     */
    void onDeselect();
}
