/*
 * Runs a three-slot photo collage screen. Tapping a slot picks, replaces or edits its photo, and
 * long-pressing one slot and dropping it on another swaps their pictures. Slot contents are read
 * from the shared EditorState when the views are built, and picks, replacements, edits and swaps
 * write back to EditorState. onClick decides the next step from uriN, the view tag and the
 * pendingPick flags, then launches the gallery picker or the slot dialog with a request code.
 * onActivityResult uses that code, plus the pendingReplace flags or EditorState.pendingKey, to
 * route each result to one slot.
 */
package app.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.ImageEditingActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.NewEditActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.CollageImageView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;
import editor.EditorState;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Three-slot collage screen. Each slot's image is kept in three places that must stay in step: the
 * view's tag, EditorState.imagePathN and EditorState.bitmapN, where N is the slot number 1 to 3.
 */
public class Collage31Fragment extends Fragment implements View.OnDragListener, View.OnClickListener {
    /**
     * Request code for a first pick into slot 1; slots 2 and 3 use imageRequestCode2 and
     * imageRequestCode3, so the result handler can tell the three apart.
     */
    private static int pickRequestCode = 1;
    LinearLayout containerLayout;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView backgroundView;
    private View rootView;

    /**
     * Set only by a gallery result in this fragment instance, so they stay null for a slot
     * restored from EditorState; onClick treats null as not yet picked here.
     */
    public Uri uri1;
    public Uri uri2;
    public Uri uri3;

    private int screenWidth;
    FrameLayout mainFrame;
    /**
     * Request code for the dialog's change-image pick; which slot receives the picture depends on
     * the pendingReplace flags, not on this code.
     */
    private int changeImageRequestCode = 200;
    private int imageRequestCode2 = 512;
    private int imageRequestCode3 = 111;

     /**
      * Marks slot 1 as the target of the next change-image result. The handler tests slot 1, then
      * 2, then 3, and clears only the flag it uses.
      */
     boolean pendingReplace1 = false;
    /**
     * Set once slot 1 is tapped while uri1 is null, so the next tap opens the dialog; a cancelled
     * picker clears it again.
     */
    private boolean pendingPick1 = false;

     boolean pendingReplace2 = false;
    private boolean pendingPick2 = false;

     boolean pendingReplace3 = false;
    private boolean pendingPick3 = false;


    @SuppressLint("NewApi")
    private void initViews() {


        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        int width = getResources().getDisplayMetrics().widthPixels;

        screenWidth = width;

        mainFrame = rootView.findViewById(R.id.flmain);

        // square collage area sized to the screen width
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(width, width, 17.0f));
        backgroundView = rootView.findViewById(R.id.imgbg);

        // Each slot gets the same three listeners: a long press starts a drag, a tap goes to
        // onClick and a drop goes to onDrag; clipping to the outline keeps the picture inside the
        // view's shape.
        imageView1 = rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);

        imageView2 = rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);
        imageView3 = rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);

        imageView3.setClipToOutline(true);

        // An empty-string tag marks an empty slot, and onClick tests it to choose between the
        // picker and the dialog. Tags are reset before restoring, so a slot whose saved path is
        // empty stays marked empty.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        // Restores saved slot images; imagePathN must be non-null here, because equalsIgnoreCase
        // is called on it.
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath1, imageView1);
        }

        if (!EditorState.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath2, imageView2);
            imageView2.setTag(EditorState.imagePath2);

        }

        if (!EditorState.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath3, imageView3);
            imageView3.setTag(EditorState.imagePath3);

        }


    }

    /**
     * Starts a drag with an empty ClipData and a DragState carrying the source view as local
     * state, so onDrag can tell which slot was dragged; returning true consumes the long press.
     */
    private final class DragStartListener implements View.OnLongClickListener {
        private DragStartListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragState(v), 0);
            return true;
        }
    }

    /**
     * Local-state holder for one drag; onDrag reads view from it as the slot being moved.
     */
    class DragState {
        View view;

        DragState(View v) {
            this.view = v;
        }
    }

    /**
     * Opens the slot dialog with three actions: edit the current picture, pick a replacement, or
     * close. Edit and replace act on EditorState.selectedSlot, which onClick sets before calling
     * this.
     */
    private void showEditDialog() {
        // The second argument is the dialog's theme resource id, given as a literal.
        final Dialog dialog = new Dialog(getActivity(), 16973840);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtofile = dialog.findViewById(R.id.txtedit);
        TextView txtcamera = dialog.findViewById(R.id.txtcancel);
        TextView txtchangrimage = dialog.findViewById(R.id.txtchangeimage);


        // A replacement goes through changeImageRequestCode. The target slot comes from the
        // pendingReplace flags, armed here from selectedSlot.
        txtchangrimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                // The change goes to the slot this dialog was opened for.
                pendingReplace1 = EditorState.selectedSlot == 1;
                pendingReplace2 = EditorState.selectedSlot == 2;
                pendingReplace3 = EditorState.selectedSlot == 3;


                // With selectedSlot 2 the flags become false, true, false, so the result handler
                // skips slot 1 and fills slot 2; with a selectedSlot outside 1 to 3 all are false
                // and the result is dropped.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeImageRequestCode);
                dialog.dismiss();


            }
        });

        // Hands the selected slot to the edit screen through EditorState. pendingKey names the
        // slot, pendingPath is the tag as text (a Uri tag gives its string form), and
        // pendingBitmap is the slot's bitmap. Request code 20 brings the result back to the edit
        // branch of onActivityResult.
        txtofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EditorState.selectedSlot == 1) {
                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath = imageView1.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(intent, 20);

                } else  if (EditorState.selectedSlot == 2) {
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath = imageView2.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(intent, 20);

                }else  if (EditorState.selectedSlot == 3) {
                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath = imageView3.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap3;
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);

                    startActivityForResult(intent, 20);

                }
                // Cleared after launching, so a code-20 result updates a slot only if
                // hasPendingEdit is true again when the edit screen returns. It also runs when
                // selectedSlot is outside 1 to 3 and nothing was launched.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });
        // Only closes the dialog; nothing in EditorState changes.
        txtcamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Widens the shown dialog to the full window width, with height wrapped to its content,
        // while keeping the other attributes copied from the current window.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }
    /**
     * Routes picker and editor results back into a single slot. The request code picks the flow:
     * 1, 512 and 111 are first picks, 200 is a dialog replacement and 20 is an edit. Each accepted
     * result writes imagePathN, bitmapN, the view tag and the shown image together.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A first pick records the URI, appends it to imagePaths and loads the bitmap. If loading
        // fails, the old bitmapN is kept but the view still shows the new URI.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {

            uri1 = data.getData();
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = uri1.toString();
            // Only first picks append to imagePaths; replacements and edits below do not.
            ImageEditingActivity.imagePaths.add(uri1.toString());

            try {
                EditorState.bitmap1 =  MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag now holds the Uri object rather than a String; later reads call toString(),
            // which gives the same text stored in imagePath1.
            imageView1.setTag(uri1);
            imageView1.setImageURI(uri1);

        } else {
            // Slots 2 and 3 follow the same steps as slot 1, each under its own request code.
            if (requestCode == imageRequestCode2 && resultCode == Activity.RESULT_OK) {
                uri2 = data.getData();
                EditorState.selectedSlot = 2;
                EditorState.imagePath2 = uri2.toString();
                ImageEditingActivity.imagePaths.add(uri2.toString());

                try {
                    EditorState.bitmap2 =  MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView2.setTag(uri2);
                imageView2.setImageURI(uri2);

            } else if (requestCode == imageRequestCode3 && resultCode == Activity.RESULT_OK) {
                uri3 = data.getData();
                EditorState.selectedSlot = 3;
                EditorState.imagePath3 = uri3.toString();
                ImageEditingActivity.imagePaths.add(uri3.toString());

                try {
                    EditorState.bitmap3 =  MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setTag(uri3);
                imageView3.setImageURI(uri3);

            } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_CANCELED) {
                // Clearing pendingPick keeps the slot, still tagged empty, on the picker path. For
                // example, tap empty slot 2, cancel, then tap again: uri2 is null and the tag is
                // empty, so the picker reopens.
                this.pendingPick1 = false;
                return;
            } else if (requestCode == imageRequestCode2 && resultCode == Activity.RESULT_CANCELED) {
                this.pendingPick2 = false;
                return;
            } else if (requestCode == imageRequestCode3 && resultCode == Activity.RESULT_CANCELED) {
                this.pendingPick3 = false;
                return;
            } else if (requestCode == this.changeImageRequestCode && resultCode == Activity.RESULT_OK) {
                if (this.pendingReplace1) {
                    uri1 = data.getData();
                    EditorState.selectedSlot = 1;
                    EditorState.imagePath1 = uri1.toString();
                    try {
                        EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri1);
                    } catch (IOException e2) {
                        e2.printStackTrace();
                    }
                    imageView1.setTag(uri1);
                    imageView1.setImageURI(uri1);
                    // Cleared so that a later change-image result is not also sent to slot 1.
                    this.pendingReplace1 = false;
                    return;
                }
                if (this.pendingReplace2) {
                    uri2 = data.getData();
                    EditorState.selectedSlot = 2;
                    EditorState.imagePath2 = uri2.toString();
                    try {
                        EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri2);
                    } catch (IOException e3) {
                        e3.printStackTrace();
                    }
                    imageView2.setTag(uri2);
                    imageView2.setImageURI(uri2);

                    this.pendingReplace2 = false;
                    return;
                } else if (this.pendingReplace3) {
                    uri3 = data.getData();
                    EditorState.selectedSlot = 3;
                    EditorState.imagePath3 = uri3.toString();
                    try {
                        EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri3);
                    } catch (IOException e4) {
                        e4.printStackTrace();
                    }
                    imageView3.setTag(uri3);
                    imageView3.setImageURI(uri3);

                    this.pendingReplace3 = false;
                    return;
                } else {
                    return;
                }
            }else {
                // -1 is the value of Activity.RESULT_OK, so only a successful return from request
                // code 20 goes on; a pick that returned no data, or any cancelled edit or
                // replacement, ends here with nothing changed.
                if (resultCode != -1 || requestCode != 20) {
                    return;
                }
                // The slot is chosen by the pendingKey set in the dialog, not by selectedSlot.
                // pendingPath is first opened as a content Uri; if MediaStore fails, the same
                // string is decoded as a file path instead.
                if (ImageEditingActivity.hasPendingEdit) {
                    if (EditorState.pendingKey.equals("img1")) {
                        try {
                            EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),  Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                            e.printStackTrace();
                        }
                        imageView1.setTag(Uri.parse(EditorState.pendingPath));
                        imageView1.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey= "";
                        // imagePath1 takes the same pendingPath string, so EditorState matches the
                        // new tag and image.
                        EditorState.imagePath1 = EditorState.pendingPath;
                    } else if (EditorState.pendingKey.equals("img2")) {

                        try {
                            EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);
                            e.printStackTrace();
                        }
                        imageView2.setTag(Uri.parse(EditorState.pendingPath));
                        imageView2.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey= "";
                        EditorState.imagePath2 = EditorState.pendingPath;
                    } else if (EditorState.pendingKey.equals("img3")) {

                        try {
                            EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);
                            e.printStackTrace();
                        }
                        imageView3.setTag(Uri.parse(EditorState.pendingPath));
                        imageView3.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey= "";
                        EditorState.imagePath3 = EditorState.pendingPath;

                    }
                    // Cleared whether or not pendingKey matched a slot, so one edit result is
                    // applied at most once.
                    ImageEditingActivity.hasPendingEdit = false;
                    return;
                }
                return;
            }
        }
    }

    /**
     * Decides, per slot, between a first pick and the dialog. Trace for an empty slot 1: uri1 is
     * null and the tag is empty, so the picker opens with request code 1 and pendingPick1 is set.
     * After a successful pick, the next tap takes the pendingPick1 branch, arms pendingReplace1,
     * shows the dialog and clears pendingPick1. Later taps find uri1 set and show the dialog
     * directly.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:

                // deselectListener must be non-null by the time a slot is tapped, since it is
                // called before anything else.
                ImageEditingActivity.deselectListener.onDeselect();

                EditorState.selectedSlot = 1;

                if (this.pendingPick1) {
                    this.pendingReplace1 = true;
                    showEditDialog();
                    this.pendingPick1 = false;
                    return;
                }
                // A slot restored from EditorState has uri1 null but a non-empty tag, so its first
                // tap shows the dialog instead of the picker and still sets pendingPick1.
                if (this.uri1 == null) {
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
                    } else {
                        showEditDialog();
                    }
                    this.pendingPick1 = true;
                    return;
                }

                this.pendingReplace1 = true;
                showEditDialog();
                return;
            case R.id.image2:

                ImageEditingActivity.deselectListener.onDeselect();

                EditorState.selectedSlot = 2;

                if (this.pendingPick2) {
                    // Slot 2 also clears pendingReplace1, because the change-image handler tests
                    // slot 1's flag before slot 2's.
                    this.pendingReplace1 = false;
                    this.pendingReplace2 = true;
                    showEditDialog();
                    this.pendingPick2 = false;
                    return;
                }
                if (this.uri2 == null) {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.imageRequestCode2);
                    } else {
                        showEditDialog();
                    }
                    this.pendingPick2 = true;
                    return;
                }
                this.pendingReplace2 = true;
                showEditDialog();
                return;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();

                EditorState.selectedSlot = 3;

                if (this.pendingPick3) {
                    // Slot 3 clears both earlier flags for the same reason: slots 1 and 2 are
                    // tested before slot 3.
                    this.pendingReplace1 = false;
                    this.pendingReplace2 = false;
                    this.pendingReplace3 = true;
                    showEditDialog();
                    this.pendingPick3 = false;
                    return;
                }
                if (this.uri3 == null) {
                    this.pendingPick3 = true;
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.imageRequestCode3);
                    } else {
                        showEditDialog();
                    }
                    return;
                }
                this.pendingReplace3 = true;
                showEditDialog();
                return;
            // Taps on views other than the three slots are ignored.
            default:
                return;
        }
    }

    /**
     * rootView must be assigned before initViews, which finds every child through it. The layout
     * is inflated without attaching, leaving the container to attach the returned view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_3_1, container, false);

        initViews();
        return rootView;
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, so each slot keeps receiving
     * the drag and gets ACTION_DROP; only the drop does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // on drop, swap the images and tags of the dragged view and the target view
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // blank is the drop target, and image is the dragged source taken from the DragState
            // local state.
            ImageView blank = (ImageView) view;

            ImageView image = (ImageView) ((DragState) event.getLocalState()).view;
            // Drawables are swapped through a temporary, so dropping a slot onto itself leaves it
            // unchanged.
            Drawable temp = image.getDrawable();
            image.setImageDrawable(blank.getDrawable());
            blank.setImageDrawable(temp);

            // The target's old tag is handed over as a String, while the dragged view's tag
            // object moves as is.
            String tempTag = view.getTag().toString();

            view.setTag(image.getTag());
            image.setTag(tempTag);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3);
            // Both views must be among the three slots, since an index of -1 from indexOf would
            // make Collections.swap throw. Example: dragging slot 3 onto slot 1 gives from 2 and
            // to 0, so swapSlots(3, 1) runs and uri1 and uri3 trade places.
            int from = slots.indexOf(image), to = slots.indexOf(blank);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList gives fixed-size lists that still allow the set calls Collections.swap
            // makes. The lists hold copies of the references and boxed flags, so the swapped
            // values are written back into the fields.
            List<Uri> uris = Arrays.asList(uri1, uri2, uri3);
            List<Boolean> picks = Arrays.asList(pendingPick1, pendingPick2, pendingPick3);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            uri1 = uris.get(0);
            uri2 = uris.get(1);
            uri3 = uris.get(2);
            pendingPick1 = picks.get(0);
            pendingPick2 = picks.get(1);
            pendingPick3 = picks.get(2);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
