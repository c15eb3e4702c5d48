/*
 * Runs a five-photo collage screen in which each slot can be filled from the gallery, reopened
 * through an edit dialog, or swapped with another slot by dragging. Taps go through onClick, which
 * either starts a gallery pick or opens showEditDialog. The dialog starts either another pick
 * under the change request code or the NewEditActivity screen under request code 20, and
 * onActivityResult writes each returned image into its slot. A slot's state lives in three places
 * that must move together: the view's drawable and tag, this fragment's uri and flag fields, and
 * the static EditorState path and bitmap for that slot.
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
 * Serves as both the click listener and the drop listener for all five slot views, so every tap
 * and every drop on any slot arrives at this one instance.
 */
public class Collage51Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code for a first gallery pick into slot 1, also used by launchPicker. All request
     * codes here differ from each other and from 20, the edit screen's code, because
     * onActivityResult picks its branch by comparing requestCode alone.
     */
    private static int REQUEST_PICK_IMAGE1 = 1;
    LinearLayout containerLayout;
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5,backgroundImage;
    /**
     * Uri from the last gallery pick or change for each slot, null until then. onClick treats a
     * non-null uri as a filled slot and goes straight to the edit dialog, and onDrag swaps these
     * along with the pictures.
     */
    public Uri imageUri1, imageUri2, imageUri3, imageUri4, imageUri5;
    private View rootView;
    private FrameLayout frameMain;
    private int screenWidth;
    /**
     * One request code serves all five change-image picks; the changeRequested flags decide which
     * slot receives the result.
     */
    private int REQUEST_CHANGE_IMAGE1 = 200;
    private int REQUEST_PICK_IMAGE2 = 512;
    private int REQUEST_PICK_IMAGE3 = 111;
    private int REQUEST_PICK_IMAGE4 = 112;
    private int REQUEST_PICK_IMAGE5 = 113;

    /**
     * changeRequestedN marks slot N as the target of the next result under REQUEST_CHANGE_IMAGE1;
     * onActivityResult checks them in order 1 to 5, takes the first true one and clears only that
     * flag. pickRequestedN is set by onClick after slot N's first tap, so the next tap opens the
     * dialog instead of the picker; a cancelled pick clears it again.
     */
    boolean changeRequested1 = false;
    private boolean pickRequested1 = false;
    boolean changeRequested2 = false;
    private boolean pickRequested2 = false;
    boolean changeRequested3 = false;
    private boolean pickRequested3 = false;
    boolean changeRequested4 = false;
    private boolean pickRequested4 = false;
    boolean changeRequested5 = false;
    private boolean pickRequested5 = false;

    /**
     * Finds and wires the views inside rootView, so onCreateView must have inflated the layout
     * first. NewApi is suppressed for setClipToOutline, which clips each slot's drawing to its
     * outline.
     */
    @SuppressLint({"ClickableViewAccessibility", "NewApi"})
    private void initViews()
    {
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        frameMain =  rootView.findViewById(R.id.flmain);
        // The collage frame is made square, with both sides equal to the screen width; on a
        // 1080-pixel-wide screen it becomes 1080 by 1080 pixels.
        frameMain.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17));
        backgroundImage = rootView.findViewById(R.id.imgbg);

        imageView1 = rootView.findViewById(R.id.image1);
        // A long press starts a drag, a tap goes to onClick, and drops come to onDrag. The same
        // wiring is repeated for all five slots so any slot can be dragged onto any other.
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

        imageView4 = rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new DragStartListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        imageView5 = rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new DragStartListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);

        // Every tag starts as the empty string, which onClick reads as an empty slot. Tags must
        // not be null, because onClick, the edit dialog and onDrag all call toString on them.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");

        // Slots whose EditorState path is non-empty are refilled from that path, and the tag gets
        // the same path so the slot counts as filled. Each EditorState.imagePathN must be non-null
        // here, since equalsIgnoreCase is called on it.
        if(!EditorState.imagePath1.equalsIgnoreCase("")){
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath1,imageView1);
        }
        if(!EditorState.imagePath2.equalsIgnoreCase("")){
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath2,imageView2);
            imageView2.setTag(EditorState.imagePath2);
        }
        if(!EditorState.imagePath3.equalsIgnoreCase("")){
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath3,imageView3);
            imageView3.setTag(EditorState.imagePath3);
        }
        if(!EditorState.imagePath4.equalsIgnoreCase("")){
            imageView4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath4,imageView4);
        }
        if(!EditorState.imagePath5.equalsIgnoreCase("")){
            imageView5.setTag(EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath5,imageView5);
        }
    }

    /**
     * Opens the system gallery for slot 1's first pick; the result returns under
     * REQUEST_PICK_IMAGE1. Slots 2 to 5 build the same intent inline, each with its own request
     * code.
     */
    private void launchPicker()
    {
        Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(imageIntent, REQUEST_PICK_IMAGE1);
    }

    /**
     * Shows a full-width dialog with change-image, edit and cancel actions for the slot in
     * EditorState.selectedSlot, which onClick sets before calling this. Each action dismisses the
     * dialog after doing its work.
     */
    private void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtEdit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        TextView changeimage = dialog.findViewById(R.id.txtchangeimage);
        changeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change goes to the slot this dialog was opened for.
                changeRequested1 = EditorState.selectedSlot == 1;
                changeRequested2 = EditorState.selectedSlot == 2;
                changeRequested3 = EditorState.selectedSlot == 3;
                changeRequested4 = EditorState.selectedSlot == 4;
                changeRequested5 = EditorState.selectedSlot == 5;
                Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Which slot gets this result is decided by the changeRequested flags set above,
                // not by the request code.
                startActivityForResult(imageIntent, REQUEST_CHANGE_IMAGE1);
                dialog.dismiss();
            }
        });
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input for the edit screen goes through EditorState, not intent extras.
                // pendingKey's "imgN" value must match the strings checked in onActivityResult
                // under request code 20. If selectedSlot is outside 1..5, nothing is launched,
                // but the flag below is still cleared.
                if(EditorState.selectedSlot==1){
                    EditorState.pendingKey = "img1";
                    // For a slot never filled, the tag is still the empty string set in initViews,
                    // so pendingPath becomes empty rather than null.
                    EditorState.pendingPath = imageView1.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }  else if(EditorState.selectedSlot==2){
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath = imageView2.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if(EditorState.selectedSlot==3){
                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath = imageView3.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap3;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if(EditorState.selectedSlot==4){
                    EditorState.pendingKey = "img4";
                    EditorState.pendingPath = imageView4.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap4;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if(EditorState.selectedSlot==5){
                    EditorState.pendingKey = "img5";
                    EditorState.pendingPath = imageView5.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap5;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                // hasPendingEdit is cleared before the edit screen returns, so under request code
                // 20 onActivityResult applies the result only if the flag is set true again after
                // this point.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The params are copied from the window's current attributes once the dialog is showing,
        // and then only the width and height are replaced.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Routes each result through one else-if chain, so at most one branch runs. First picks (codes
     * 1, 512, 111, 112, 113 with RESULT_OK) fill a slot and also append the uri text to
     * ImageEditingActivity.imagePaths. Change picks (code 200) fill a slot without appending, and
     * code 20 applies an edited image. A cancelled change or edit, or any other code, falls
     * through with no effect, and a cancelled change leaves its changeRequested flag set.
     */
    @SuppressLint({"NewApi", "NewApi"})
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICK_IMAGE1 && resultCode == Activity.RESULT_OK && data != null) {
            // The uri is kept three ways: in imageUri1, as text in EditorState.imagePath1 for
            // initViews to restore from, and as the view's tag.
            this.imageUri1 = data.getData();
            EditorState.selectedSlot=1;
            EditorState.imagePath1 = imageUri1.toString();
            try {
                // Decoding here makes EditorState.bitmap1 ready for the edit screen. If it throws
                // IOException, the trace is printed and bitmap1 keeps its earlier value, while the
                // view is still set from the uri below.
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag now holds a Uri object, not a String; every reader of tags calls toString,
            // which yields the same text either way.
            imageView1.setTag(imageUri1);
            imageView1.setImageURI(imageUri1);
            // Only first picks append here, so a slot that is picked and later changed adds one
            // entry, for the first pick only.
            ImageEditingActivity.imagePaths.add(imageUri1.toString());
        } else if (requestCode == REQUEST_PICK_IMAGE2 && resultCode == Activity.RESULT_OK) {
            imageUri2 = data.getData();
            EditorState.selectedSlot=2;
            EditorState.imagePath2 = imageUri2.toString();
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView2.setTag(imageUri2);
            imageView2.setImageURI(imageUri2);
            ImageEditingActivity.imagePaths.add(imageUri2.toString());
        }else if (requestCode == REQUEST_PICK_IMAGE3 && resultCode == Activity.RESULT_OK) {
            // Slot 3 follows the same steps as slot 1, except that it appends to imagePaths before
            // decoding rather than after.
            imageUri3 = data.getData();
            EditorState.selectedSlot=3;
            EditorState.imagePath3 = imageUri3.toString();
            ImageEditingActivity.imagePaths.add(imageUri3.toString());
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView3.setTag(imageUri3);
            imageView3.setImageURI(imageUri3);
        }else if (requestCode == REQUEST_PICK_IMAGE4 && resultCode == Activity.RESULT_OK) {
            imageUri4 = data.getData();
            EditorState.selectedSlot=4;
            EditorState.imagePath4 = imageUri4.toString();
            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri4);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView4.setTag(imageUri4);
            imageView4.setImageURI(imageUri4);
            ImageEditingActivity.imagePaths.add(imageUri4.toString());
        }else if (requestCode == REQUEST_PICK_IMAGE5 && resultCode == Activity.RESULT_OK) {
            imageUri5 = data.getData();
            EditorState.selectedSlot=5;
            EditorState.imagePath5 = imageUri5.toString();
            try {
                EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri5);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView5.setTag(imageUri5);
            imageView5.setImageURI(imageUri5);
            ImageEditingActivity.imagePaths.add(imageUri5.toString());
        } else  if (requestCode == REQUEST_PICK_IMAGE1 && resultCode == Activity.RESULT_CANCELED) {
            pickRequested1 = false;
        }
        else  if (requestCode == REQUEST_PICK_IMAGE2 && resultCode == Activity.RESULT_CANCELED) {
            pickRequested2 = false;
        }
        else  if (requestCode == REQUEST_PICK_IMAGE3 && resultCode == Activity.RESULT_CANCELED) {
            pickRequested3 = false;
        }
        else  if (requestCode == REQUEST_PICK_IMAGE4 && resultCode == Activity.RESULT_CANCELED) {
            pickRequested4 = false;
        }
        else  if (requestCode == REQUEST_PICK_IMAGE5 && resultCode == Activity.RESULT_CANCELED) {
            pickRequested5 = false;
        }
        else if (requestCode == REQUEST_CHANGE_IMAGE1 && resultCode == Activity.RESULT_OK) {
            if (changeRequested1) {
                imageUri1 = data.getData();
                EditorState.selectedSlot=1;
                EditorState.imagePath1 = imageUri1.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView1.setTag(imageUri1);
                imageView1.setImageURI(imageUri1);
                changeRequested1 = false;
            }else if (changeRequested2) {
                imageUri2 = data.getData();
                EditorState.selectedSlot=2;
                EditorState.imagePath2 = imageUri2.toString();
                try {
                    EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView2.setTag(imageUri2);
                imageView2.setImageURI(imageUri2);
                changeRequested2 = false;
            }else if (changeRequested3) {
                imageUri3 = data.getData();
                EditorState.selectedSlot=3;
                EditorState.imagePath3 = imageUri3.toString();
                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setTag(imageUri3);
                imageView3.setTag(imageUri3);
                imageView3.setImageURI(imageUri3);
                changeRequested3 = false;
            }else if (changeRequested4) {
                imageUri4 = data.getData();
                EditorState.selectedSlot=4;
                EditorState.imagePath4 = imageUri4.toString();
                try {
                    EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri4);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView4.setTag(imageUri4);
                imageView4.setImageURI(imageUri4);
                changeRequested4 = false;
            }else if (changeRequested5) {
                imageUri5 = data.getData();
                EditorState.selectedSlot=5;
                EditorState.imagePath5 = imageUri5.toString();
                try {
                    EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView5.setTag(imageUri5);
                imageView5.setImageURI(imageUri5);
                changeRequested5 = false;
            }
        }else if (resultCode == Activity.RESULT_OK) {
            // Request code 20 is the edit screen started from the dialog. Its result is read from
            // EditorState.pendingKey and pendingPath, not from data, which this branch never
            // touches.
            if (requestCode == 20) {
                // The edit is applied only while hasPendingEdit is true, and the flag is set false
                // at the end, so one edit result is applied only once.
                if(ImageEditingActivity.hasPendingEdit){
                    if(EditorState.pendingKey.equals("img1")){
                        // pendingPath may be a content URI or a plain file path. MediaStore is
                        // tried first, and if it throws IOException the string is decoded as a
                        // file path instead.
                        try {
                            EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);;
                            e.printStackTrace();
                        }
                        imageView1.setTag(EditorState.pendingPath);
                        imageView1.setImageURI(Uri.parse(EditorState.pendingPath));
                        // Clearing pendingKey stops a later result with request code 20 from being
                        // applied to this slot again.
                        EditorState.pendingKey="";
                        // imagePath1 takes the edited path, so initViews shows the edited image
                        // when the view is rebuilt.
                        EditorState.imagePath1 = EditorState.pendingPath;
                    }else if(EditorState.pendingKey.equals("img2")){
                        try {
                            EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);;
                            e.printStackTrace();
                        }
                        imageView2.setTag(EditorState.pendingPath);
                        imageView2.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.imagePath2 = EditorState.pendingPath;
                        EditorState.pendingKey="";
                    }else if(EditorState.pendingKey.equals("img3")){
                        try {
                            EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);;
                            e.printStackTrace();
                        }
                        // Slot 3 stores a parsed Uri as its tag while the other slots store the
                        // String. toString gives the same text for both, so later tag checks
                        // behave alike.
                        imageView3.setTag(Uri.parse(EditorState.pendingPath));
                        imageView3.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey="";
                        EditorState.imagePath3 = EditorState.pendingPath;
                    }else if(EditorState.pendingKey.equals("img4")){
                        try {
                            EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);;
                            e.printStackTrace();
                        }
                        imageView4.setTag(EditorState.pendingPath);
                        imageView4.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey="";
                        EditorState.imagePath4 = EditorState.pendingPath;
                    }else if(EditorState.pendingKey.equals("img5")){
                        try {
                            EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap5 = BitmapFactory.decodeFile(EditorState.pendingPath);;
                            e.printStackTrace();
                        }
                        imageView5.setTag(EditorState.pendingPath.toString());
                        imageView5.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey="";
                        EditorState.imagePath5 = EditorState.pendingPath;
                    }
                    ImageEditingActivity.hasPendingEdit = false;
                }
            }
        }
    }

    /**
     * Chooses, per slot, between the gallery and the edit dialog. For slot 2: the first tap on an
     * empty slot (null uri, empty tag) starts the picker and sets pickRequested2; the next tap
     * sees that flag, opens the dialog and clears it; after a successful pick imageUri2 is
     * non-null, so later taps go straight to the dialog. A slot restored by initViews has a null
     * uri but a non-empty tag, so its first tap opens the dialog and still sets pickRequested.
     */
    @Override
    public void onClick(View view)
    {
        // Each tap first calls the static deselectListener, which must already be set or the tap
        // throws NullPointerException. It then records the slot in EditorState.selectedSlot,
        // which the edit dialog reads to pick its target.
        switch (view.getId())
        {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=1;

                if (pickRequested1)
                {
                    // The dialog's change action rewrites all five change flags from selectedSlot
                    // before it picks, so the target slot is set there rather than by these
                    // assignments.
                    changeRequested1 = true;
                    changeRequested2 = false;
                    showEditDialog();
                    pickRequested1 = false;
                }
                else
                {
                    if (imageUri1 == null) {

                        // Slot 1 tests for a non-empty tag and calls launchPicker; slots 2 to 5
                        // test the reverse condition and build the intent inline, with the same
                        // outcome.
                        if (!(imageView1.getTag()).toString().equalsIgnoreCase(""))
                        {
                            showEditDialog();

                        }else {
                            launchPicker();
                        }

                        // Set whether the picker or the dialog was opened, so the next tap on this
                        // slot opens the dialog.
                        pickRequested1 = true;
                    } else
                    {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=2;
                if (pickRequested2)
                {
                    changeRequested2 = true;
                    changeRequested1 = false;
                    showEditDialog();
                    pickRequested2 = false;
                }
                else
                {
                    if (imageUri2 == null) {
                        if ((imageView2.getTag()).toString().equalsIgnoreCase(""))
                        {
                            Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imageIntent, REQUEST_PICK_IMAGE2);
                        }else {
                            showEditDialog();
                        }
                        pickRequested2 = true;
                    }
                    else
                    {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=3;
                if (pickRequested3)
                {
                    changeRequested2 = false;
                    changeRequested1 = false;
                    changeRequested3 = true;
                    showEditDialog();
                    pickRequested3 = false;
                }
                else
                {
                    if (imageUri3 == null) {
                        if ((imageView3.getTag()).toString().equalsIgnoreCase(""))
                        {
                            Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imageIntent, REQUEST_PICK_IMAGE3);
                        }else {
                            showEditDialog();
                        }
                        pickRequested3 = true;
                    }
                    else
                    {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=4;
                if (pickRequested4)
                {
                    changeRequested2 = false;
                    changeRequested1 = false;
                    changeRequested3 = false;
                    changeRequested4 = true;
                    showEditDialog();
                    pickRequested4 = false;
                }
                else
                {
                    if (imageUri4 == null) {
                        if ((imageView4.getTag()).toString().equalsIgnoreCase(""))
                        {
                            Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imageIntent, REQUEST_PICK_IMAGE4);
                        }else {
                            showEditDialog();
                        }
                        pickRequested4 = true;
                    }
                    else
                    {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image5:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=5;
                if (pickRequested5)
                {
                    changeRequested2 = false;
                    changeRequested1 = false;
                    changeRequested3 = false;
                    changeRequested4 = false;
                    changeRequested5 = true;
                    showEditDialog();
                    pickRequested5 = false;
                }
                else
                {
                    if (imageUri5 == null) {
                        if ((imageView5.getTag()).toString().equalsIgnoreCase(""))
                        {
                            Intent imageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imageIntent, REQUEST_PICK_IMAGE5);
                        }else {
                            showEditDialog();
                        }
                        pickRequested5 = true;
                    }
                    else
                    {
                        showEditDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the five-slot layout without attaching it, since the framework attaches the
     * returned view. rootView is assigned before initViews runs, because initViews looks up every
     * view in it.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.collage_5_1, viewGroup, false);
        initViews();
        return this.rootView;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor, so slot
     * contents come back from EditorState in initViews rather than through arguments.
     */
    public Collage51Fragment() {
    }

    /**
     * Returns true for every drag event. A view must return true on ACTION_DRAG_STARTED to be sent
     * the later ACTION_DROP, so returning false here would stop drops from arriving.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // Swap drawables and tags between the dragged view and the drop target
                ImageView targetView = (ImageView) v;
                // The local state is the DragData made by DragStartListener, which carries the
                // view where the drag began.
                DragData state = (DragData) event.getLocalState();
                ImageView sourceView = (ImageView) state.view;

                Drawable temp = sourceView.getDrawable();
                sourceView.setImageDrawable(targetView.getDrawable());
                targetView.setImageDrawable(temp);

                // The target's tag is read before it is overwritten. toString turns a Uri tag into
                // its text, so after a swap the source holds a String tag even if the target held
                // a Uri.
                String path= v.getTag().toString();

                v.setTag(sourceView.getTag());
                sourceView.setTag(path);
                // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
                List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5);
                // indexOf gives each view's zero-based position, and swapSlots takes one-based
                // slot numbers. For example, dragging image2 onto image5 gives from 1 and to 4,
                // calls swapSlots(2, 5), and swaps list entries 1 and 4.
                int from = slots.indexOf(sourceView), to = slots.indexOf(targetView);
                EditorState.swapSlots(from + 1, to + 1);
                // The lists hold copies of the field values, so swapping them leaves the fields
                // unchanged until the results are written back one by one below. Dropping a view
                // on itself gives from equal to to, and each swap then changes nothing.
                List<Uri> uris = Arrays.asList(imageUri1, imageUri2, imageUri3, imageUri4, imageUri5);
                List<Boolean> picks = Arrays.asList(pickRequested1, pickRequested2, pickRequested3, pickRequested4, pickRequested5);
                Collections.swap(uris, from, to);
                Collections.swap(picks, from, to);
                imageUri1 = uris.get(0);
                imageUri2 = uris.get(1);
                imageUri3 = uris.get(2);
                imageUri4 = uris.get(3);
                imageUri5 = uris.get(4);
                pickRequested1 = picks.get(0);
                pickRequested2 = picks.get(1);
                pickRequested3 = picks.get(2);
                pickRequested4 = picks.get(3);
                pickRequested5 = picks.get(4);
                break;

            default:
                break;
        }

        return true;
    }

    /**
     * Adds nothing to the framework's resume; slots are reloaded from EditorState only in
     * initViews, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Carries the view where a drag started. It is passed as the drag's local state, so onDrag can
     * find the source without reading the clip data.
     */
    class DragData {
        View view;
        DragData(View v) {
            view = v;
        }
    }


    /**
     * Starts a drag from a long-pressed slot. The clip holds an empty plain-text item, since
     * onDrag reads only the local state, and returning true marks the long press as handled.
     */
    private final class DragStartListener implements  View.OnLongClickListener{

        @Override
        public boolean onLongClick(View v) {
            ClipData localClipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);

            v.startDrag(localClipData, shadowBuilder, new DragData(v), 0);

            return true;
        }
    }
}
