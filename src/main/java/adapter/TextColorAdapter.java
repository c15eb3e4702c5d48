package adapter;

import android.content.Context;

/**
 * The text colour swatches, shown as the background ones are.
 */
public class TextColorAdapter extends BgColorAdapter {
    /**
     * Adds no behaviour. Colours, sizes and the selection frame all come from BgColorAdapter.
     */
    public TextColorAdapter(Context context, int[] colors) {
        super(context, colors);
    }
}
