package app.collage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

/**
 * Five-slot collage on the collage_5_4 frame: it behaves as the five-slot Collage53Fragment does,
 * whose layout it swaps for its own.
 */
public class Collage54Fragment extends Collage53Fragment {
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater swapping = new LayoutInflater(inflater, inflater.getContext()) {
            @Override
            public LayoutInflater cloneInContext(android.content.Context newContext) {
                return inflater.cloneInContext(newContext);
            }

            @Override
            public View inflate(int resource, ViewGroup root, boolean attachToRoot) {
                return super.inflate(resource == R.layout.collage_5_3 ? R.layout.collage_5_4 : resource, root, attachToRoot);
            }
        };
        return super.onCreateView(swapping, container, savedInstanceState);
    }
}
