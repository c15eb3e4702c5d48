package attrs;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

/**
 * The attributes the mask views read: index 4 is the square flag, index 5 the mask drawable.
 */
public class ShaderImageAttrs {
    /**
     * This is the same array as R.styleable.ShaderImageView, so indexes 4 and 5 follow that
     * declaration's order.
     */
    public static final int[] ShaderImageView = R.styleable.ShaderImageView;
}
