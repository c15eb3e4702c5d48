/*
 * Shows four photo cells in a square collage frame and keeps each cell's picture in step with the
 * shared EditorState and ImageEditingActivity.imagePaths. A tap on an empty cell opens the gallery
 * picker with that cell's own request code. A tap on a filled cell opens a dialog to change the
 * picture, edit it in NewEditActivity, or cancel. onActivityResult routes each returned picture to
 * a cell: by request code for first picks, by the replaceArmed flags for changes, and by
 * EditorState.pendingKey for edits. A long press starts a drag, and a drop on another cell swaps
 * the two cells' pictures, tags and state.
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

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The fragment itself is the click and drag listener for all four cells, so onClick tells them
 * apart by view id and onDrag by position in the list of the four views.
 */
public class Collage44Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    // Define request codes
    private static int requestPick1 = 1;
    /**
     * Each first pick has its own code (1, 512, 111, 112 for cells 1 to 4); the codes must differ
     * from each other and from 200 and 20 for the branches in onActivityResult to tell the
     * requests apart.
     */
    private int requestPick3 = 111;
    private int requestPick4 = 112;
    // Flags to track replace/edit process states
    boolean replaceArmed1 = false;
    /**
     * A flag stays true until a change result is applied to its cell; the dialog's change option
     * rewrites all four from selectedSlot before every change, so only the dialog's cell is armed
     * when the picker opens.
     */
    boolean replaceArmed3 = false;
    boolean replaceArmed4 = false;
    // Store URIs of picked images
    public Uri pickedUri1, pickedUri2, pickedUri3, pickedUri4;
    /**
     * One code serves every cell's change; the target cell comes from the replaceArmed flags, not
     * from the code.
     */
    private int requestChange = 200;
    private int requestPick2 = 512;
    /**
     * Inflated in onCreateView; every findViewById in initViews reads from it, so initViews cannot
     * run before inflation.
     */
    private View rootView;

    // Image views for the four collage cells
    ImageView photoView1, photoView2, photoView3, photoView4;
    boolean replaceArmed2 = false;
    /**
     * A cell's flag is set by a tap that launches its picker or opens its dialog while its URI is
     * null. It is cleared by the next tap or by a cancelled pick, and while it is set a tap goes
     * straight to the dialog.
     */
    private boolean pickArmed1 = false, pickArmed2 = false, pickArmed3 = false, pickArmed4 = false;
    private FrameLayout mainFrame;
    /**
     * Display width in pixels, used for both sides of mainFrame.
     */
    private int screenWidth;
    LinearLayout container;

    ImageView backgroundView;

    /**
     * NewApi is suppressed for setClipToOutline, which needs API 21.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        container = rootView.findViewById(R.id.fl_Container_Fragment);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        mainFrame = rootView.findViewById(R.id.flmain);
        // Width and height are both screenWidth, with weight 17, so the collage frame is square: a
        // 1080-pixel-wide display gives a 1080 by 1080 frame.
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17f));

        backgroundView = rootView.findViewById(R.id.imgbg);

        // Initialize CollageImageView components
        photoView1 = rootView.findViewById(R.id.image1);
        // Each cell gets its own LongPressListener to start drags and shares this fragment for
        // clicks and drops; clipping to the outline keeps the picture inside the view's outline.
        photoView1.setOnLongClickListener(new LongPressListener());
        photoView1.setOnClickListener(this);
        photoView1.setOnDragListener(this);
        photoView1.setClipToOutline(true);

        photoView2 = rootView.findViewById(R.id.image2);
        photoView2.setOnLongClickListener(new LongPressListener());
        photoView2.setOnClickListener(this);
        photoView2.setOnDragListener(this);
        photoView2.setClipToOutline(true);

        photoView3 = rootView.findViewById(R.id.image3);
        photoView3.setOnLongClickListener(new LongPressListener());
        photoView3.setOnClickListener(this);
        photoView3.setOnDragListener(this);
        photoView3.setClipToOutline(true);

        photoView4 = rootView.findViewById(R.id.image4);
        photoView4.setOnLongClickListener(new LongPressListener());
        photoView4.setOnClickListener(this);
        photoView4.setOnDragListener(this);
        photoView4.setClipToOutline(true);

        // Empty-string tags mark empty cells. onClick compares getTag().toString() with "" to
        // decide on the picker, and the edit option hands the tag text to the editor as the
        // picture path.
        photoView1.setTag("");
        photoView2.setTag("");
        photoView3.setTag("");
        photoView4.setTag("");

        // Restore saved states if available
        if (!editor.EditorState.imagePath1.equalsIgnoreCase("")) {
            photoView1.setTag(editor.EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(), editor.EditorState.imagePath1, photoView1);
        }
        if (!editor.EditorState.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), editor.EditorState.imagePath2, photoView2);
            photoView2.setTag(editor.EditorState.imagePath2);
        }
        if (!editor.EditorState.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), editor.EditorState.imagePath3, photoView3);
            photoView3.setTag(editor.EditorState.imagePath3);
        }
        if (!editor.EditorState.imagePath4.equalsIgnoreCase("")) {
            photoView4.setTag(editor.EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(), editor.EditorState.imagePath4, photoView4);
        }
    }


    /**
     * Picker for cell 1; the other cells build the same intent inline with their own request
     * codes.
     */
    private void launchPicker() {
        startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                requestPick1
        );
    }

    // Show the change/edit/cancel dialog for the selected image
    private void showEditDialog() {
        // The translucent theme with no title gives a bare panel; its size is set after show()
        // below.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        // This launches the picker with the change code. Which cell gets the result depends on the
        // replaceArmed flags, armed here from selectedSlot.
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change goes to the cell this dialog was opened for.
                replaceArmed1 = editor.EditorState.selectedSlot == 1;
                replaceArmed2 = editor.EditorState.selectedSlot == 2;
                replaceArmed3 = editor.EditorState.selectedSlot == 3;
                replaceArmed4 = editor.EditorState.selectedSlot == 4;
                startActivityForResult(
                        new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                        requestChange
                );

                dialog.dismiss();
            }
        });


        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // selectedSlot was set by the tap that opened this dialog. It picks which cell's
                // key, URI and bitmap are handed to the editor.
                if (editor.EditorState.selectedSlot == 1) {
                        // The tag may hold a Uri from a pick or a String from a restore, edit or
                        // swap; toString gives the path text either way, and a cell with no
                        // picture gives an empty pendingPath.
                        editor.EditorState.pendingKey = "img1";
                        editor.EditorState.pendingPath = photoView1.getTag().toString();
                        editor.EditorState.pendingBitmap = editor.EditorState.bitmap1;
                        Intent intent = new Intent(getActivity(), NewEditActivity.class);
                        // Request code 20 brings the result back to the edit branch of
                        // onActivityResult.
                        startActivityForResult(intent, 20);
                } else if (editor.EditorState.selectedSlot == 2) {

                        editor.EditorState.pendingKey = "img2";
                        editor.EditorState.pendingPath = photoView2.getTag().toString();
                        editor.EditorState.pendingBitmap = editor.EditorState.bitmap2;
                        Intent intent = new Intent(getActivity(), NewEditActivity.class);
                        startActivityForResult(intent, 20);

                } else if (editor.EditorState.selectedSlot == 3) {

                        editor.EditorState.pendingKey = "img3";
                        editor.EditorState.pendingPath = photoView3.getTag().toString();
                        photoView3.buildDrawingCache();
                        editor.EditorState.pendingBitmap = editor.EditorState.bitmap3;
                        Intent intent = new Intent(getActivity(), NewEditActivity.class);
                        startActivityForResult(intent, 20);

                } else if (editor.EditorState.selectedSlot == 4) {

                        editor.EditorState.pendingKey = "img4";
                        editor.EditorState.pendingPath = photoView4.getTag().toString();
                        editor.EditorState.pendingBitmap = editor.EditorState.bitmap4;
                        Intent intent = new Intent(getActivity(), NewEditActivity.class);
                        startActivityForResult(intent, 20);

                }


                // Cleared just after the editor is started, so the edit branch acts only if
                // hasPendingEdit is true again when the result arrives.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });

        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

        //Set width and height of dialog
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the current attributes first keeps every other window setting, so only width and
        // height change: full width, and as tall as the content.
        wmlp.copyFrom(window.getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wmlp);

    }

    // Handle activity result for picking images
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handle image pick for each request type
        if (requestCode == requestPick1 && resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with no intent leaves cell 1 unchanged.
            if (data == null) {
                return;
            }
            pickedUri1 = data.getData();
            editor.EditorState.selectedSlot = 1;
            editor.EditorState.imagePath1 = pickedUri1.toString();
            // First picks append to the shared imagePaths list; the change and edit branches below
            // do not append.
            ImageEditingActivity.imagePaths.add(pickedUri1.toString());
            // If decoding throws IOException, bitmap1 keeps its previous value while the view
            // still shows the picked URI.
            try {
                editor.EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag becomes the Uri object, not a String; every reader calls toString on it.
            photoView1.setTag(pickedUri1);
            photoView1.setImageURI(pickedUri1);
        } else if (requestCode == requestPick2 && resultCode == Activity.RESULT_OK) {

            {
                pickedUri2 = data.getData();
                editor.EditorState.selectedSlot = 2;
                editor.EditorState.imagePath2 = pickedUri2.toString();
                try {
                    editor.EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoView2.setTag(pickedUri2);
                photoView2.setImageURI(pickedUri2);
                ImageEditingActivity.imagePaths.add(pickedUri2.toString());
            }
        } else if (requestCode == requestPick3 && resultCode == Activity.RESULT_OK) {
            {
                pickedUri3 = data.getData();
                editor.EditorState.selectedSlot = 3;
                editor.EditorState.imagePath3 = pickedUri3.toString();
                try {
                    editor.EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoView3.setTag(pickedUri3);
                photoView3.setImageURI(pickedUri3);
                ImageEditingActivity.imagePaths.add(pickedUri3.toString());
            }
        } else if (requestCode == requestPick4 && resultCode == Activity.RESULT_OK) {
            {
                pickedUri4 = data.getData();
                editor.EditorState.selectedSlot = 4;
                editor.EditorState.imagePath4 = pickedUri4.toString();
                try {
                    editor.EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri4);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoView4.setTag(pickedUri4);
                photoView4.setImageURI(pickedUri4);
                ImageEditingActivity.imagePaths.add(pickedUri4.toString());
            }
        } else if (requestCode == requestPick1 && resultCode == Activity.RESULT_CANCELED) {
            pickArmed1 = false;
        } else if (requestCode == requestPick2 && resultCode == Activity.RESULT_CANCELED) {
            pickArmed2 = false;
        } else if (requestCode == requestPick3 && resultCode == Activity.RESULT_CANCELED) {
            pickArmed3 = false;
        } else if (requestCode == requestPick4 && resultCode == Activity.RESULT_CANCELED) {
            pickArmed4 = false;
        } else if (requestCode == requestChange && resultCode == Activity.RESULT_OK) {

            // A change result goes to the first armed flag checked in order 1 to 4; the dialog
            // arms only the cell it was opened for.
            if (replaceArmed1) {
                pickedUri1 = data.getData();
                editor.EditorState.selectedSlot = 1;
                editor.EditorState.imagePath1 = pickedUri1.toString();
                try {
                    editor.EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoView1.setTag(pickedUri1);
                photoView1.setImageURI(pickedUri1);
                // Clearing the flag after use means a later change reaches this cell only if the
                // dialog arms it again.
                replaceArmed1 = false;
            } else if (replaceArmed2) {
                pickedUri2 = data.getData();
                editor.EditorState.selectedSlot = 2;
                editor.EditorState.imagePath2 = pickedUri2.toString();
                try {
                    editor.EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoView2.setTag(pickedUri2);
                photoView2.setImageURI(pickedUri2);
                replaceArmed2 = false;

            } else if (replaceArmed3) {
                pickedUri3 = data.getData();
                editor.EditorState.selectedSlot = 3;
                editor.EditorState.imagePath3 = pickedUri3.toString();

                try {
                    editor.EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoView3.setTag(pickedUri3);
                photoView3.setImageURI(pickedUri3);

                replaceArmed3 = false;
            } else if (replaceArmed4) {
                pickedUri4 = data.getData();
                editor.EditorState.selectedSlot = 4;
                editor.EditorState.imagePath4 = pickedUri4.toString();

                try {
                    editor.EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri4);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                photoView4.setTag(pickedUri4);
                photoView4.setImageURI(pickedUri4);
                replaceArmed4 = false;
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 20) {

            // pendingKey names the cell that opened the editor. It is reset to "" after use
            // so a later result cannot reapply it.
            if (ImageEditingActivity.hasPendingEdit) {

                // The edited picture is reloaded from pendingPath, first through the content
                // resolver as a URI; if that throws IOException, it is decoded as a file path with
                // BitmapFactory.
                if (editor.EditorState.pendingKey.equals("img1")) {
                    try {
                        editor.EditorState.bitmap1 = MediaStore.Images.Media
                                .getBitmap(getContext().getContentResolver(),
                                        Uri.parse(editor.EditorState.pendingPath));
                    } catch (IOException e) {
                        // decodeFile returns null when the file cannot be decoded, and the bitmap
                        // is then null.
                        editor.EditorState.bitmap1 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    photoView1.setTag(editor.EditorState.pendingPath);
                    photoView1.setImageURI(Uri.parse(editor.EditorState.pendingPath));
                    editor.EditorState.pendingKey = "";
                    // imagePath1 takes the edited path, so initViews shows the edited picture when
                    // the view is rebuilt.
                    editor.EditorState.imagePath1 = editor.EditorState.pendingPath;
                } else if (editor.EditorState.pendingKey.equals("img2")) {
                    try {
                        editor.EditorState.bitmap2 = MediaStore.Images.Media
                                .getBitmap(getContext().getContentResolver(),
                                        Uri.parse(editor.EditorState.pendingPath));
                    } catch (IOException e) {
                        editor.EditorState.bitmap2 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                        e.printStackTrace();
                    }

                    photoView2.setTag(editor.EditorState.pendingPath);
                    photoView2.setImageURI(Uri.parse(editor.EditorState.pendingPath));

                    editor.EditorState.imagePath2 = editor.EditorState.pendingPath;
                    editor.EditorState.pendingKey = "";

                } else if (editor.EditorState.pendingKey.equals("img3")) {
                    try {
                        editor.EditorState.bitmap3 = MediaStore.Images.Media
                                .getBitmap(getContext().getContentResolver(),
                                        Uri.parse(editor.EditorState.pendingPath));
                    } catch (IOException e) {
                        editor.EditorState.bitmap3 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    photoView3.setTag(editor.EditorState.pendingPath);
                    photoView3.setImageURI(Uri.parse(editor.EditorState.pendingPath));

                    editor.EditorState.pendingKey = "";
                    editor.EditorState.imagePath3 = editor.EditorState.pendingPath;
                } else if (editor.EditorState.pendingKey.equals("img4")) {
                    try {
                        editor.EditorState.bitmap4 = MediaStore.Images.Media
                                .getBitmap(getContext().getContentResolver(),
                                        Uri.parse(editor.EditorState.pendingPath));
                    } catch (IOException e) {
                        editor.EditorState.bitmap4 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    photoView4.setTag(editor.EditorState.pendingPath);
                    photoView4.setImageURI(Uri.parse(editor.EditorState.pendingPath));
                    editor.EditorState.pendingKey = "";
                    editor.EditorState.imagePath4 = editor.EditorState.pendingPath;
                }

                // Cleared after use so a later result with code 20 is ignored until the flag is
                // set again.
                ImageEditingActivity.hasPendingEdit = false;
            }
        }
    }

    // Handle long press to drag images
    private final class LongPressListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The clip data is empty; onDrag finds the source cell through the DragData local
            // state. Returning true consumes the long press.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view),
                    new DragData(view), 0);
            return true;
        }
    }

    @Override
    public void onClick(View view) {
        // Every case first clears the current selection through deselectListener, then stores the
        // cell in selectedSlot for the dialog to read. For cell 1 with no picture, the first tap
        // opens the picker and sets pickArmed1, the tap after a pick sees pickArmed1 and opens the
        // dialog, and later taps find pickedUri1 set and open the dialog.
        switch (view.getId()) {

            case R.id.image1:
                // Cases for each ImageView
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 1;
                if (pickArmed1) {
                    // Any replaceArmed flags set here are rewritten from selectedSlot when the
                    // dialog's change option runs.
                    replaceArmed1 = true;
                    replaceArmed2 = false;
                    showEditDialog();
                    pickArmed1 = false;
                } else if (pickedUri1 == null) {
                    // A cell restored in initViews has a non-empty tag, so its first tap opens the
                    // dialog instead of the picker.
                    if (photoView1.getTag().toString().equalsIgnoreCase("")) {
                        launchPicker();
                    } else
                        showEditDialog();
                    pickArmed1 = true;
                } else {
                    showEditDialog();
                }
                break;

            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 2;
                if (pickArmed2) {
                    replaceArmed2 = true;
                    replaceArmed1 = false;
                    showEditDialog();
                    pickArmed2 = false;
                } else if (pickedUri2 == null) {
                    if (photoView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                requestPick2
                        );
                    } else
                        showEditDialog();
                    pickArmed2 = true;
                } else {
                    showEditDialog();
                }
                break;

            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 3;
                if (pickArmed3) {
                    replaceArmed1 = false;
                    replaceArmed2 = false;
                    replaceArmed3 = true;
                    showEditDialog();
                    pickArmed3 = false;
                } else if (pickedUri3 == null) {
                    if (photoView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                requestPick3
                        );
                    } else
                        showEditDialog();
                    pickArmed3 = true;
                } else {
                    showEditDialog();
                }
                break;

            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 4;
                if (pickArmed4) {
                    replaceArmed1 = false;
                    replaceArmed2 = false;
                    replaceArmed3 = false;
                    replaceArmed4 = true;
                    showEditDialog();
                    pickArmed4 = false;
                } else if (pickedUri4 == null) {
                    if (photoView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(
                                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                requestPick4
                        );
                    } else {
                        showEditDialog();
                    }
                    pickArmed4 = true;
                } else {
                    showEditDialog();
                }
                break;
        }
    }

    // Create the root view for this fragment
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.collage_4_4, container, false);
        initViews();
        return rootView;
    }

    // Handle drag events for image views: swap drawables and tags on drop
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // v is the cell that receives the drop, and v2 is the cell where the long press
            // started.
            ImageView v1 = (ImageView) v;
            ImageView v2 = (ImageView) ((DragData) event.getLocalState()).view;

            Drawable dr = v2.getDrawable();
            v2.setImageDrawable(v1.getDrawable());
            v1.setImageDrawable(dr);

            // The target's tag is read as a String first, so after the swap one cell may hold a
            // Uri tag and the other a String; both give the same text through toString.
            String tempTag = v.getTag().toString();
            v.setTag(v2.getTag());
            v2.setTag(tempTag);
            // The cells' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(photoView1, photoView2, photoView3, photoView4);
            // Indexes are 0-based and swapSlots takes cell numbers, hence the +1. Dragging cell 3
            // onto cell 1 gives from 2 and to 0, then swapSlots(3, 1). A drop on the cell it
            // started from swaps that cell with itself and changes nothing.
            int from = slots.indexOf(v2), to = slots.indexOf(v1);
            editor.EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList wraps new arrays, so Collections.swap works on the lists, and each
            // result has to be written back to its field one by one.
            List<Uri> uris = Arrays.asList(pickedUri1, pickedUri2, pickedUri3, pickedUri4);
            List<Boolean> picks = Arrays.asList(pickArmed1, pickArmed2, pickArmed3, pickArmed4);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            pickedUri1 = uris.get(0);
            pickedUri2 = uris.get(1);
            pickedUri3 = uris.get(2);
            pickedUri4 = uris.get(3);
            pickArmed1 = picks.get(0);
            pickArmed2 = picks.get(1);
            pickArmed3 = picks.get(2);
            pickArmed4 = picks.get(3);

        }

        // Returning true for every event, including ACTION_DRAG_STARTED, keeps each cell receiving
        // drag events, so it can take the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Local state passed with each drag; it carries the view the drag started from.
     */
    class DragData {
        View view;

        DragData(View view) {
            this.view = view;
        }
    }
}
