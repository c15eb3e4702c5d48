package app.collage;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

/**
 * Five-slot collage on the collage_5_4 frame: it behaves as the five-slot Collage53Fragment does,
 * on its own layout.
 */
public class Collage54Fragment extends Collage53Fragment {
    public Collage54Fragment() {
        // Only the layout resource differs; every slot behaviour comes from Collage53Fragment
        // unchanged.
        layoutId = R.layout.collage_5_4;
    }
}
