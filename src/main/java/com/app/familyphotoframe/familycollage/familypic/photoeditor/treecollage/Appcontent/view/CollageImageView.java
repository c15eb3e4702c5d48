package com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A collage slot: the image view the mask views extend and the fragments cast to.
 */
public class CollageImageView extends ImageView {
    /**
     * This two-argument constructor is the one layout inflation calls.
     */
    public CollageImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
