/*
 * Drives a square grid of eight picture slots whose contents live in static editor.EditorState
 * fields, so they outlast the fragment's views. A tap goes through onClick, which records the slot
 * in selectedSlot and either starts a gallery pick with that slot's own request code or opens the
 * options dialog; the dialog then starts a change pick or NewEditActivity. Every result returns
 * through onActivityResult, which finds the slot by request code, changingImage flag or
 * pendingKey. onDrag exchanges two slots' pictures, tags and state. setupViews must run after
 * inflation and before any tap, because onClick and onDrag read the tags it sets.
 */
package app.collage;

import android.annotation.SuppressLint;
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
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

/**
 * A collage page with eight image slots on the collage_8_1 layout. Slot contents live in
 * editor.EditorState as imagePathN and bitmapN and are restored into the views on every view creation.
 * A tap picks, changes or edits an image, and a long press drags it so its image can be swapped
 * with another slot.
 */
public class Collage81Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {


    /**
     * Inflated collage_8_1 layout; setupViews looks every view up from it, so it must be assigned
     * before setupViews runs.
     */
    private View rootView;

    LinearLayout containerLayout;

    /**
     * Frame holding the slots, given square layout params in setupViews.
     */
    private FrameLayout mainFrame;

    /**
     * The slot views imageView1 to imageView8 stand for slots 1 to 8 in that order, and onDrag
     * relies on this order when it builds its slot list.
     */
    ImageView backgroundView,imageView1,imageView2,imageView3,imageView4,imageView5,imageView6,imageView7,imageView8;



    /**
     * Screen width in pixels, read once in setupViews and used for both sides of the main frame.
     */
    private int screenWidth;

    /**
     * Gallery URI from the latest pick or change result for each slot, or null if none has arrived
     * since this instance was created. onClick treats a non-null value as a filled slot and goes
     * straight to the options dialog, and onDrag swaps these values along with their slots.
     */
    public Uri pickedUri1,pickedUri2,pickedUri3,pickedUri4,pickedUri5,pickedUri6,pickedUri7,pickedUri8;

    /**
     * Request codes for first picks, one per slot, so onActivityResult can tell which slot a
     * result belongs to. These eight codes, requestChangeImage and the edit code 20 all differ, so
     * no two branches match the same result. Only slot 1 starts its pick through
     * launchImagePicker.
     */
    private static int requestPickImage1 = 1;
    private int requestPickImage2 = 512;
    private int requestPickImage3 = 111;
    private int requestPickImage4 = 112;
    private int requestPickImage5 = 113;
    private int requestPickImage6 = 114;
    private int requestPickImage7 = 115;
    private int requestPickImage8 = 116;
    /**
     * Request code for the change pick started from the dialog, shared by all slots; the target
     * slot comes from the changingImage flags instead.
     */
    private int requestChangeImage=200;

    // changingImageN: the next "change image" pick replaces slot N.
    // pickingImageN: slot N was already tapped once, so the next tap opens the options dialog.
    boolean changingImage1 = false;
    private boolean pickingImage1 = false;
    boolean changingImage2 = false;
    private boolean pickingImage2 = false;
    boolean changingImage3 = false;
    private boolean pickingImage3 = false;
    boolean changingImage4 = false;
    private boolean pickingImage4 = false;
    boolean changingImage5 = false;
    private boolean pickingImage5 = false;
    boolean changingImage6 = false;
    private boolean pickingImage6 = false;
    boolean changingImage7 = false;
    private boolean pickingImage7 = false;
    boolean changingImage8 = false;
    private boolean pickingImage8 = false;

    /**
     * Suppresses lint's API-level check for newer calls used below, such as setClipToOutline.
     */
    @SuppressLint("NewApi")
    private void setupViews() {

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        screenWidth=getResources().getDisplayMetrics().widthPixels;

        mainFrame=rootView.findViewById(R.id.flmain);
        // Width and height both equal screenWidth, so the frame is square, for example 1080 x 1080
        // on a screen 1080 pixels wide; the third argument is passed as the layout weight.
        LinearLayout.LayoutParams mainlayout = new LinearLayout.LayoutParams(screenWidth,screenWidth,17);
        mainFrame.setLayoutParams(mainlayout);

        backgroundView = rootView.findViewById(R.id.imgbg);

        imageView1 = rootView.findViewById(R.id.image1);
        // Each slot gets the same three listeners: a long press starts a drag, a tap goes to
        // onClick, and onDrag receives drops. setClipToOutline trims the image to the view's
        // outline.
        imageView1.setOnLongClickListener(new ImageLongClickListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);
        imageView2 = rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new ImageLongClickListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);
        imageView3 = rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new ImageLongClickListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);
        imageView4 = rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new ImageLongClickListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);
        imageView5 = rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new ImageLongClickListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);
        imageView6 = rootView.findViewById(R.id.image6);
        imageView6.setOnLongClickListener(new ImageLongClickListener());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setClipToOutline(true);
        imageView7 = rootView.findViewById(R.id.image7);
        imageView7.setOnLongClickListener(new ImageLongClickListener());
        imageView7.setOnClickListener(this);
        imageView7.setOnDragListener(this);
        imageView7.setClipToOutline(true);
        imageView8 = rootView.findViewById(R.id.image8);
        imageView8.setOnLongClickListener(new ImageLongClickListener());
        imageView8.setOnClickListener(this);
        imageView8.setOnDragListener(this);
        imageView8.setClipToOutline(true);

        // Every tag starts as the empty string, which onClick reads as an empty slot and which
        // gives onDrag a non-null value to call toString on. This must run before the restore
        // below, which overwrites the tag only for filled slots.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");
        imageView7.setTag("");
        imageView8.setTag("");

        // A non-empty imagePathN in editor.EditorState means slot N already had an image, so the view
        // is refilled and tagged with that path. pickedUriN stays null in this case, so onClick
        // has to detect the image through the tag instead.
        if(!editor.EditorState.imagePath1.equalsIgnoreCase("")){

            imageView1.setTag(editor.EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(),editor.EditorState.imagePath1,imageView1);
        }

        // Each imagePathN is dereferenced directly, so it must hold a string, with the empty
        // string meaning no image; a null would throw here. The order of setTag and loadImageInto
        // varies between slots, but each pair runs before any tap can read the tag.
        if(!editor.EditorState.imagePath2.equalsIgnoreCase("")){
            ImageEditingActivity.loadImageInto(getActivity(),editor.EditorState.imagePath2,imageView2);
            imageView2.setTag(editor.EditorState.imagePath2);
        }

        if(!editor.EditorState.imagePath3.equalsIgnoreCase(""))
        {
            ImageEditingActivity.loadImageInto(getActivity(),editor.EditorState.imagePath3,imageView3);

            imageView3.setTag(editor.EditorState.imagePath3);
        }

        if(!editor.EditorState.imagePath4.equalsIgnoreCase(""))
        {
            imageView4.setTag(editor.EditorState.imagePath4);
           ImageEditingActivity.loadImageInto(getActivity(),editor.EditorState.imagePath4,imageView4);
        }

        if(!editor.EditorState.imagePath5.equalsIgnoreCase(""))
        {
            imageView5.setTag(editor.EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(),editor.EditorState.imagePath5,imageView5);
        }
        if(!editor.EditorState.imagePath6.equalsIgnoreCase(""))
        {
            imageView6.setTag(editor.EditorState.imagePath6);
           ImageEditingActivity.loadImageInto(getActivity(),editor.EditorState.imagePath6,imageView6);
        }

        if(!editor.EditorState.imagePath7.equalsIgnoreCase(""))
        {
            imageView7.setTag(editor.EditorState.imagePath7);
            ImageEditingActivity.loadImageInto(getActivity(),editor.EditorState.imagePath7,imageView7);
        }
        if(!editor.EditorState.imagePath8.equalsIgnoreCase(""))
        {
            imageView8.setTag(editor.EditorState.imagePath8);
            ImageEditingActivity.loadImageInto(getActivity(),editor.EditorState.imagePath8,imageView8);
        }
    }


    /**
     * Starts the gallery pick for slot 1 only, using requestPickImage1; slots 2 to 8 build the
     * same intent inline in onClick with their own codes.
     */
    private void launchImagePicker() {

        Intent imagePicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(imagePicker, requestPickImage1);
    }

    /**
     * Builds the options dialog for the slot in editor.EditorState.selectedSlot, which onClick
     * sets before each call. It offers change, edit and cancel, and every button closes the
     * dialog.
     */
    private void showImageOptionsDialog() {
        // Theme_Translucent gives the dialog a see-through background; FEATURE_NO_TITLE has to be
        // requested before setContentView.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView textEdit = dialog.findViewById(R.id.txtedit);
        TextView textcancel = dialog.findViewById(R.id.txtcancel);
        TextView button = dialog.findViewById(R.id.txtchangeimage);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent imagePicker = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The slot this pick replaces is not passed along. onActivityResult finds it from
                // the changingImage flags, set here from the slot this dialog was opened for.
                changingImage1 = editor.EditorState.selectedSlot == 1;
                // When selectedSlot is between 1 and 8, exactly one flag ends up true. This
                // matters because the change branch of onActivityResult takes the first true flag
                // from slot 1 upward; for example, selectedSlot 3 sets only changingImage3.
                changingImage2 = editor.EditorState.selectedSlot == 2;
                changingImage3 = editor.EditorState.selectedSlot == 3;
                changingImage4 = editor.EditorState.selectedSlot == 4;
                changingImage5 = editor.EditorState.selectedSlot == 5;
                changingImage6 = editor.EditorState.selectedSlot == 6;
                changingImage7 = editor.EditorState.selectedSlot == 7;
                changingImage8 = editor.EditorState.selectedSlot == 8;
                startActivityForResult(imagePicker, requestChangeImage);
                dialog.dismiss();
            }
        });

        // Hands the selected slot to NewEditActivity through static editor.EditorState fields, not
        // intent extras. pendingKey names the slot, pendingPath is the view's current tag as text
        // (a Uri tag becomes its string form), and pendingBitmap is the bitmap stored for that
        // slot.
        textEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editor.EditorState.selectedSlot == 1) {

                    editor.EditorState.pendingKey = "img1";
                    // getTag() is non-null for every slot after setupViews, so toString() also
                    // works on an empty slot and gives an empty pendingPath.
                    editor.EditorState.pendingPath = imageView1.getTag().toString();
                    editor.EditorState.pendingBitmap = editor.EditorState.bitmap1;

                    Intent imagePicker = new Intent(getActivity(), NewEditActivity.class);
                    // Request code 20 is the one the edit branch of onActivityResult matches.
                    startActivityForResult(imagePicker, 20);
                    // Because the flag is cleared after the editor starts, the result branch
                    // applies an edit only if hasPendingEdit is set true again before the result
                    // arrives.
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                } else if (editor.EditorState.selectedSlot == 2) {
                    // Slots 2 to 8 repeat slot 1's steps with their own key, view and bitmap.
                    editor.EditorState.pendingKey = "img2";
                    editor.EditorState.pendingPath = imageView2.getTag().toString();
                    editor.EditorState.pendingBitmap = editor.EditorState.bitmap2;
                    Intent imagePicker = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(imagePicker, 20);
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                } else if (editor.EditorState.selectedSlot == 3) {
                    editor.EditorState.pendingKey = "img3";
                    editor.EditorState.pendingPath = imageView3.getTag().toString();
                    editor.EditorState.pendingBitmap = editor.EditorState.bitmap3;
                    Intent imagePicker = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(imagePicker, 20);
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                } else if (editor.EditorState.selectedSlot == 4) {
                    editor.EditorState.pendingKey = "img4";
                    editor.EditorState.pendingPath = imageView4.getTag().toString();
                    editor.EditorState.pendingBitmap = editor.EditorState.bitmap4;
                    Intent imagePicker = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(imagePicker, 20);
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                } else if (editor.EditorState.selectedSlot == 5) {
                    editor.EditorState.pendingKey = "img5";
                    editor.EditorState.pendingPath = imageView5.getTag().toString();
                    editor.EditorState.pendingBitmap = editor.EditorState.bitmap5;
                    Intent imagePicker = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(imagePicker, 20);
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                } else if (editor.EditorState.selectedSlot == 6) {
                    editor.EditorState.pendingKey = "img6";
                    editor.EditorState.pendingPath = imageView6.getTag().toString();
                    editor.EditorState.pendingBitmap = editor.EditorState.bitmap6;
                    Intent imagePicker = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(imagePicker, 20);
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                } else if (editor.EditorState.selectedSlot == 7) {
                    editor.EditorState.pendingKey = "img7";
                    editor.EditorState.pendingPath = imageView7.getTag().toString();
                    editor.EditorState.pendingBitmap = editor.EditorState.bitmap7;
                    Intent imagePicker = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(imagePicker, 20);
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                } else if (editor.EditorState.selectedSlot == 8) {
                    editor.EditorState.pendingKey = "img8";
                    editor.EditorState.pendingPath = imageView8.getTag().toString();
                    editor.EditorState.pendingBitmap = editor.EditorState.bitmap8;
                    Intent imagePicker = new Intent(getActivity(), NewEditActivity.class);
                    startActivityForResult(imagePicker, 20);
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                } else{
                    ImageEditingActivity.hasPendingEdit = false;
                    dialog.dismiss();
                    return;
                }

            }
        });

        // Cancel only closes the dialog; selectedSlot and the flags keep their values.
        textcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The size is overridden after show(). The window's current attributes are copied first,
        // so only width and height change: the dialog spans the screen width and is as tall as its
        // content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Sorts each result into one of four groups by request code: a first pick with RESULT_OK, a
     * cancelled first pick, a change pick with RESULT_OK, or an edit (code 20) with RESULT_OK. The
     * branches form one else-if chain, so at most one runs per result. Results with other codes,
     * or with result codes these pairings don't name, change nothing.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a successful pick, slot N becomes the selected slot. It records the URI string as
        // imagePathN, so setupViews can restore it, and it tags the view with the Uri, so onClick no
        // longer treats the slot as empty.
        if (requestCode == requestPickImage1 && resultCode == RESULT_OK && data != null) {

            pickedUri1 = data.getData();
            editor.EditorState.selectedSlot = 1;
            editor.EditorState.imagePath1 = pickedUri1.toString();
            // Only first picks append to ImageEditingActivity.imagePaths; the change and edit
            // results below replace a slot's path without adding to that list.
            ImageEditingActivity.imagePaths.add(pickedUri1.toString());
            try {
                // If decoding throws IOException, bitmap1 keeps its previous value, while
                // imagePath1 and the view still take the new pick.
                editor.EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag here is the Uri object, not a String. onClick and onDrag only call
            // toString() on it, which gives the same text stored in imagePath1.
            imageView1.setTag(pickedUri1);
            // setImageURI loads the picture straight from the URI; the decoded bitmap above is
            // kept only in editor.EditorState.
            imageView1.setImageURI(pickedUri1);
        }else if (requestCode == requestPickImage2 && resultCode == RESULT_OK) {
            // Slots 2 to 8 follow slot 1's steps, each matched by its own request code; here
            // imagePaths is appended after the view is set.
            pickedUri2 = data.getData();
            editor.EditorState.selectedSlot = 2;
            editor.EditorState.imagePath2 = pickedUri2.toString();
            try {
                editor.EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView2.setTag(pickedUri2);
            imageView2.setImageURI(pickedUri2);
            ImageEditingActivity.imagePaths.add(pickedUri2.toString());
        } else if (requestCode == requestPickImage3 && resultCode == RESULT_OK) {
            pickedUri3 = data.getData();
            editor.EditorState.selectedSlot = 3;
            editor.EditorState.imagePath3 = pickedUri3.toString();
            try {
                editor.EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView3.setTag(pickedUri3);
            imageView3.setImageURI(pickedUri3);
            ImageEditingActivity.imagePaths.add(pickedUri3.toString());
        } else if (requestCode == requestPickImage4 && resultCode == RESULT_OK) {
            pickedUri4 = data.getData();
            editor.EditorState.selectedSlot = 4;
            editor.EditorState.imagePath4 = pickedUri4.toString();
            try {
                editor.EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri4);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView4.setTag(pickedUri4);
            imageView4.setImageURI(pickedUri4);
            ImageEditingActivity.imagePaths.add(pickedUri4.toString());
        } else if (requestCode == requestPickImage5 && resultCode == RESULT_OK) {
            pickedUri5 = data.getData();
            editor.EditorState.selectedSlot = 5;
            editor.EditorState.imagePath5 = pickedUri5.toString();
            try {
                editor.EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri5);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView5.setTag(pickedUri5);
            imageView5.setImageURI(pickedUri5);
            ImageEditingActivity.imagePaths.add(pickedUri5.toString());
        } else if (requestCode == requestPickImage6 && resultCode == RESULT_OK) {
            pickedUri6 = data.getData();
            editor.EditorState.selectedSlot = 6;
            editor.EditorState.imagePath6 = pickedUri6.toString();
            try {
                editor.EditorState.bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri6);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView6.setTag(pickedUri6);
            imageView6.setImageURI(pickedUri6);
            ImageEditingActivity.imagePaths.add(pickedUri6.toString());
        } else if (requestCode == requestPickImage7 && resultCode == RESULT_OK) {
            pickedUri7 = data.getData();
            editor.EditorState.selectedSlot = 7;
            editor.EditorState.imagePath7 = pickedUri7.toString();
            try {
                editor.EditorState.bitmap7 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri7);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView7.setTag(pickedUri7);
            imageView7.setImageURI(pickedUri7);
            ImageEditingActivity.imagePaths.add(pickedUri7.toString());
        } else if (requestCode == requestPickImage8 && resultCode == RESULT_OK) {
            pickedUri8 = data.getData();
            editor.EditorState.selectedSlot = 8;
            editor.EditorState.imagePath8 = pickedUri8.toString();
            try {
                editor.EditorState.bitmap8 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri8);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView8.setTag(pickedUri8);
            imageView8.setImageURI(pickedUri8);
            ImageEditingActivity.imagePaths.add(pickedUri8.toString());
        } else if (requestCode == requestPickImage1 && resultCode == RESULT_CANCELED) {
            pickingImage1 = false;
        } else if (requestCode == requestPickImage2 && resultCode == RESULT_CANCELED) {
            pickingImage2 = false;
        } else if (requestCode == requestPickImage3 && resultCode == RESULT_CANCELED) {
            pickingImage3 = false;
        } else if (requestCode == requestPickImage4 && resultCode == RESULT_CANCELED) {
            pickingImage4 = false;
        } else if (requestCode == requestPickImage5 && resultCode == RESULT_CANCELED) {
            pickingImage5 = false;
        } else if (requestCode == requestPickImage6 && resultCode == RESULT_CANCELED) {
            pickingImage6 = false;
        } else if (requestCode == requestPickImage7 && resultCode == RESULT_CANCELED) {
            pickingImage7 = false;
        } else if (requestCode == requestPickImage8 && resultCode == RESULT_CANCELED) {
            pickingImage8 = false;
        } else if (requestCode == requestChangeImage && resultCode == RESULT_OK) {
            if (changingImage1) {
                pickedUri1 = data.getData();
                editor.EditorState.selectedSlot = 1;
                editor.EditorState.imagePath1 = pickedUri1.toString();
                try {
                    editor.EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView1.setTag(pickedUri1);
                imageView1.setImageURI(pickedUri1);
                changingImage1 = false;
            } else if (changingImage2) {
                pickedUri2 = data.getData();
                editor.EditorState.selectedSlot = 2;
                editor.EditorState.imagePath2 = pickedUri2.toString();
                try {
                    editor.EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView2.setTag(pickedUri2);
                imageView2.setImageURI(pickedUri2);
                changingImage2 = false;
            } else if (changingImage3) {
                pickedUri3 = data.getData();
                editor.EditorState.selectedSlot = 3;
                editor.EditorState.imagePath3 = pickedUri3.toString();
                try {
                    editor.EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setTag(pickedUri3);
                imageView3.setImageURI(pickedUri3);
                changingImage3 = false;
            } else if (changingImage4) {
                pickedUri4 = data.getData();
                editor.EditorState.selectedSlot = 4;
                editor.EditorState.imagePath4 = pickedUri4.toString();
                try {
                    editor.EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri4);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView4.setTag(pickedUri4);
                imageView4.setImageURI(pickedUri4);
                changingImage4 = false;
            } else if (changingImage5) {
                pickedUri5 = data.getData();
                editor.EditorState.selectedSlot = 5;
                editor.EditorState.imagePath5 = pickedUri5.toString();
                try {
                    editor.EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView5.setTag(pickedUri5);
                imageView5.setImageURI(pickedUri5);
                changingImage5 = false;
            } else if (changingImage6) {
                pickedUri6 = data.getData();
                editor.EditorState.selectedSlot = 6;
                editor.EditorState.imagePath6 = pickedUri6.toString();
                try {
                    editor.EditorState.bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri6);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView6.setTag(pickedUri6);
                imageView6.setImageURI(pickedUri6);
                changingImage6 = false;
            } else if(changingImage7) {
                pickedUri7 = data.getData();
                editor.EditorState.selectedSlot = 7;
                editor.EditorState.imagePath7 = pickedUri7.toString();
                try {
                    editor.EditorState.bitmap7 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri7);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView7.setTag(pickedUri7);
                imageView7.setImageURI(pickedUri7);
                changingImage7 = false;
            } else if (changingImage8) {
                pickedUri8 = data.getData();
                editor.EditorState.selectedSlot = 8;
                editor.EditorState.imagePath8 = pickedUri8.toString();
                try {
                    editor.EditorState.bitmap8 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), pickedUri8);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView8.setTag(pickedUri8);
                imageView8.setImageURI(pickedUri8);
                changingImage8 = false;
            }
        } else if(resultCode == RESULT_OK)
            {
                // Only request 20 is handled here; any other code that reaches this switch with
                // RESULT_OK is ignored.
                switch (requestCode){
                    case 20:
                        // Apply the edited image back to the slot it was taken from
                        if (ImageEditingActivity.hasPendingEdit)
                        {
                            // pendingKey, set by the dialog's edit button, chooses the slot, and
                            // pendingPath is read as it stands when the result arrives. getBitmap
                            // treats it as a content URI; if that throws IOException, decodeFile
                            // tries it again as a plain file path.
                            if (editor.EditorState.pendingKey.equals("img1"))
                            {
                                try {
                                    editor.EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(editor.EditorState.pendingPath));
                                } catch (IOException e) {
                                    editor.EditorState.bitmap1 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                                    e.printStackTrace();
                                }
                                // The tag becomes the String pendingPath and imagePath1 is updated
                                // as well, so a rebuilt view restores the edited picture. Clearing
                                // pendingKey means a later result with hasPendingEdit true matches
                                // no slot.
                                imageView1.setTag(editor.EditorState.pendingPath);
                                imageView1.setImageURI(Uri.parse( editor.EditorState.pendingPath));
                                editor.EditorState.pendingKey = "";
                                editor.EditorState.imagePath1 = editor.EditorState.pendingPath.toString();

                            } else if (editor.EditorState.pendingKey.equals("img2"))
                            {
                                try {
                                    editor.EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(editor.EditorState.pendingPath));
                                } catch (IOException e) {
                                    editor.EditorState.bitmap2 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                                    e.printStackTrace();
                                }
                                imageView2.setTag(editor.EditorState.pendingPath);
                                imageView2.setImageURI(Uri.parse( editor.EditorState.pendingPath));
                                editor.EditorState.pendingKey = "";
                                editor.EditorState.imagePath2 = editor.EditorState.pendingPath.toString();
                            } else if (editor.EditorState.pendingKey.equals("img3"))
                            {
                                try {
                                    editor.EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(editor.EditorState.pendingPath));
                                } catch (IOException e) {
                                    editor.EditorState.bitmap3 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                                    e.printStackTrace();
                                }
                                imageView3.setTag(editor.EditorState.pendingPath);
                                imageView3.setImageURI(Uri.parse( editor.EditorState.pendingPath));
                                editor.EditorState.pendingKey = "";
                                editor.EditorState.imagePath3 = editor.EditorState.pendingPath.toString();
                            } else if (editor.EditorState.pendingKey.equals("img4"))
                            {
                                try {
                                    editor.EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(editor.EditorState.pendingPath));
                                } catch (IOException e) {
                                    editor.EditorState.bitmap4 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                                    e.printStackTrace();
                                }
                                imageView4.setTag(editor.EditorState.pendingPath);
                                imageView4.setImageURI(Uri.parse( editor.EditorState.pendingPath));
                                editor.EditorState.pendingKey = "";
                                editor.EditorState.imagePath4 = editor.EditorState.pendingPath.toString();
                            } else if (editor.EditorState.pendingKey.equals("img5"))
                            {
                                try {
                                    editor.EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(editor.EditorState.pendingPath));
                                } catch (IOException e) {
                                    editor.EditorState.bitmap5 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                                    e.printStackTrace();
                                }
                                imageView5.setTag(editor.EditorState.pendingPath);
                                imageView5.setImageURI(Uri.parse( editor.EditorState.pendingPath));
                                editor.EditorState.pendingKey = "";
                                editor.EditorState.imagePath5 = editor.EditorState.pendingPath.toString();
                            }  else if (editor.EditorState.pendingKey.equals("img6"))
                            {
                                try {
                                    editor.EditorState.bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(editor.EditorState.pendingPath));
                                } catch (IOException e) {
                                    editor.EditorState.bitmap6 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                                    e.printStackTrace();
                                }
                                imageView6.setTag(editor.EditorState.pendingPath);
                                imageView6.setImageURI(Uri.parse( editor.EditorState.pendingPath));
                                editor.EditorState.pendingKey = "";
                                editor.EditorState.imagePath6 = editor.EditorState.pendingPath.toString();
                            } else if (editor.EditorState.pendingKey.equals("img7"))
                            {
                                try {
                                    editor.EditorState.bitmap7 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(editor.EditorState.pendingPath));
                                } catch (IOException e) {
                                    editor.EditorState.bitmap7 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                                    e.printStackTrace();
                                }
                                imageView7.setTag(editor.EditorState.pendingPath);
                                imageView7.setImageURI(Uri.parse( editor.EditorState.pendingPath));
                                editor.EditorState.pendingKey = "";
                                editor.EditorState.imagePath7 = editor.EditorState.pendingPath.toString();
                            } else if (editor.EditorState.pendingKey.equals("img8"))
                            {
                                try {
                                    editor.EditorState.bitmap8 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(editor.EditorState.pendingPath));
                                } catch (IOException e) {
                                    editor.EditorState.bitmap8 = BitmapFactory.decodeFile(editor.EditorState.pendingPath);
                                    e.printStackTrace();
                                }
                                imageView8.setTag(editor.EditorState.pendingPath);
                                imageView8.setImageURI(Uri.parse( editor.EditorState.pendingPath));
                                editor.EditorState.pendingKey = "";
                                editor.EditorState.imagePath8 = editor.EditorState.pendingPath.toString();
                            }
                            // hasPendingEdit is cleared whatever pendingKey held, so each true
                            // value applies at most one edit.
                            ImageEditingActivity.hasPendingEdit = false;}
                        break;
                }
            }
    }

    /**
     * Starts a drag of the long-pressed slot. The ClipData carries only an empty plain-text label
     * and text; the source view travels as local state in a DragData, which onDrag reads on drop.
     */
    private final class ImageLongClickListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {

            String tag = "";
            ClipData data = ClipData.newPlainText(tag, tag);

            // The drag shadow is drawn from the pressed view itself.
            View.DragShadowBuilder dragShadow = new View.DragShadowBuilder(v);
            DragData dragLocalState = new DragData(v);

            // The DragData passed here comes back to the drop target through
            // DragEvent.getLocalState().
            v.startDrag(data, dragShadow, dragLocalState, 0);

            // Returning true consumes the long press, so no click reaches onClick when the finger
            // lifts.
            return true;
        }
    }

    // Local drag state: the view the drag started from
    class DragData {
        DragData(View view) {
            this.view = view;
        }

        /**
         * onDrag casts this to ImageView and looks it up among the eight slot views, so it has to
         * be one of them for the index lookups there to succeed.
         */
        View view;
    }


    /**
     * Each case calls ImageEditingActivity.deselectListener.onDeselect() with no null check, so
     * that listener must be set before any slot is tapped. It then stores the slot in
     * selectedSlot, which showImageOptionsDialog and the change and edit paths read to know which
     * slot they serve.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 1;
                // Trace for an empty slot 1: the first tap finds pickedUri1 null and the tag
                // empty, opens the picker and sets pickingImage1. After a successful pick, the
                // second tap sees pickingImage1, marks changingImage1, opens the dialog and clears
                // pickingImage1. From then on pickedUri1 is non-null, so every tap opens the
                // dialog.
                if (pickingImage1) {
                    // Each case clears only the flags of lower-numbered slots before setting its
                    // own. The dialog's change button then rewrites all eight from selectedSlot
                    // before the change pick starts.
                    changingImage1 = true;
                    changingImage2 = false;
                    showImageOptionsDialog();
                    pickingImage1 = false;
                } else {
                    // A restored slot has a null pickedUri1 but a non-empty tag from setupViews,
                    // so it opens the dialog here; setting pickingImage1 makes the next tap take
                    // the branch above, which also opens the dialog.
                    if (pickedUri1 == null) {
                        if (imageView1.getTag().toString().equalsIgnoreCase(""))
                            launchImagePicker();
                        else
                            showImageOptionsDialog();

                        pickingImage1 = true;
                    } else {
                        showImageOptionsDialog();
                    }
                }

                break;
            // Slots 2 to 8 repeat this logic inline, each starting the picker with its own request
            // code instead of calling launchImagePicker.
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 2;
                if (pickingImage2) {
                    changingImage2 = true;
                    changingImage1 = false;

                    showImageOptionsDialog();
                    pickingImage2 = false;
                } else {
                    if (pickedUri2 == null) {
                        if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                            Intent imagePicker = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imagePicker, requestPickImage2);
                        } else
                            showImageOptionsDialog();
                        pickingImage2 = true;
                    } else {
                        showImageOptionsDialog();
                    }
                }

                break;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 3;
                if (pickingImage3) {
                    changingImage2 = false;
                    changingImage1 = false;
                    changingImage3 = true;
                    showImageOptionsDialog();
                    pickingImage3 = false;
                } else {
                    if (pickedUri3 == null) {
                        if (imageView3.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent imagePicker = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imagePicker, requestPickImage3);
                        }else
                            showImageOptionsDialog();
                        pickingImage3 = true;
                    } else {
                        showImageOptionsDialog();
                    }

                }
                break;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 4;
                if (pickingImage4) {
                    changingImage2 = false;
                    changingImage1 = false;
                    changingImage3 = false;
                    changingImage4 = true;
                    showImageOptionsDialog();
                    pickingImage4 = false;
                } else {
                    if (pickedUri4 == null) {
                        if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                            Intent imagePicker = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imagePicker, requestPickImage4);
                        } else
                            showImageOptionsDialog();
                        pickingImage4 = true;
                    } else {
                        showImageOptionsDialog();
                    }

                }
                break;
            case R.id.image5:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 5;
                if (pickingImage5) {
                    changingImage2 = false;
                    changingImage1 = false;
                    changingImage3 = false;
                    changingImage4 = false;
                    changingImage5 = true;
                    showImageOptionsDialog();
                    pickingImage5 = false;
                } else {
                    if (pickedUri5 == null) {
                        if (imageView5.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent imagePicker = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imagePicker, requestPickImage5);
                        } else
                            showImageOptionsDialog();
                        pickingImage5 = true;
                    } else

                        showImageOptionsDialog();
                }
                break;
            case R.id.image6:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 6;
                if (pickingImage6) {
                    changingImage2 = false;
                    changingImage1 = false;
                    changingImage3 = false;
                    changingImage4 = false;
                    changingImage5 = false;
                    changingImage6 = true;
                    showImageOptionsDialog();
                    pickingImage6 = false;
                } else {
                    if (pickedUri6 == null) {
                        if (imageView6.getTag().toString().equalsIgnoreCase("")) {
                            Intent imagePicker = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imagePicker, requestPickImage6);
                        } else
                            showImageOptionsDialog();
                        pickingImage6 = true;
                    } else {
                        showImageOptionsDialog();
                    }

                }
                break;
            case R.id.image7:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 7;
                if (pickingImage7) {
                    changingImage2 = false;
                    changingImage1 = false;
                    changingImage3 = false;
                    changingImage4 = false;
                    changingImage5 = false;
                    changingImage6 = false;
                    changingImage7 = true;
                    showImageOptionsDialog();
                    pickingImage7 = false;
                } else {
                    if (pickedUri7 == null) {
                        if (imageView7.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent imagePicker = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imagePicker, requestPickImage7);
                        } else
                            showImageOptionsDialog();
                        pickingImage7 = true;
                    } else {
                        showImageOptionsDialog();
                    }

                }
                break;
            case R.id.image8:
                ImageEditingActivity.deselectListener.onDeselect();
                editor.EditorState.selectedSlot = 8;
                if (pickingImage8) {
                    changingImage2 = false;
                    changingImage1 = false;
                    changingImage3 = false;
                    changingImage4 = false;
                    changingImage5 = false;
                    changingImage6 = false;
                    changingImage7 = false;
                    changingImage8 = true;
                    showImageOptionsDialog();
                    pickingImage8 = false;
                } else {
                    if (pickedUri8 == null) {
                        if (imageView8.getTag().toString().equalsIgnoreCase("")) {
                            Intent imagePicker = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(imagePicker, requestPickImage8);
                        } else
                            showImageOptionsDialog();
                        pickingImage8 = true;
                    } else {
                        showImageOptionsDialog();
                    }

                }
                break;
        }
    }

    /**
     * Builds a fresh view tree on every call and refills it from editor.EditorState through
     * setupViews, which needs rootView assigned first. attachToRoot is false because the framework
     * adds the returned view to the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_8_1, container, false);
        setupViews();

        return rootView;
    }

    /**
     * Answers true for every drag event. Returning true for ACTION_DRAG_STARTED is what keeps a
     * view receiving later events, including ACTION_DROP, and only the drop changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        int action = event.getAction();

        if (action == DragEvent.ACTION_DROP) {

            // Swap drawables and tags between the dragged view and the drop target
            ImageView secondView = (ImageView) v;
            // The local state is expected to be the DragData created in ImageLongClickListener.
            // Dropping a slot on itself swaps each value with itself, so nothing changes.
            DragData dragData = (DragData) event.getLocalState();
            ImageView firstView = (ImageView) dragData.view;

            Drawable image = firstView.getDrawable();
            firstView.setImageDrawable(secondView.getDrawable());
            secondView.setImageDrawable(image);

            // The target's tag is saved as a String before it is overwritten. The source then gets
            // that String, while the target gets the source's tag object, which may be a Uri.
            String temp = v.getTag().toString();

            v.setTag(firstView.getTag());
            firstView.setTag(temp);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6, imageView7, imageView8);
            // List positions start at 0 while swapSlots takes slot numbers starting at 1. For
            // example, dragging slot 2 onto slot 5 gives from 1 and to 4, and calls swapSlots(2,
            // 5).
            int from = slots.indexOf(firstView), to = slots.indexOf(secondView);
            editor.EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList wraps new arrays holding the current field values, so swapping the
            // lists leaves the fields untouched, and the values are copied back one by one below.
            // The Boolean list holds boxed copies of primitives, so none are null when unboxed.
            List<Uri> uris = Arrays.asList(pickedUri1, pickedUri2, pickedUri3, pickedUri4, pickedUri5, pickedUri6, pickedUri7, pickedUri8);
            List<Boolean> picks = Arrays.asList(pickingImage1, pickingImage2, pickingImage3, pickingImage4, pickingImage5, pickingImage6, pickingImage7, pickingImage8);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            // Continuing the example, pickedUri2 and pickedUri5 exchange values, as do
            // pickingImage2 and pickingImage5; selectedSlot and the changingImage flags keep their
            // values.
            pickedUri1 = uris.get(0);
            pickedUri2 = uris.get(1);
            pickedUri3 = uris.get(2);
            pickedUri4 = uris.get(3);
            pickedUri5 = uris.get(4);
            pickedUri6 = uris.get(5);
            pickedUri7 = uris.get(6);
            pickedUri8 = uris.get(7);
            pickingImage1 = picks.get(0);
            pickingImage2 = picks.get(1);
            pickingImage3 = picks.get(2);
            pickingImage4 = picks.get(3);
            pickingImage5 = picks.get(4);
            pickingImage6 = picks.get(5);
            pickingImage7 = picks.get(6);
            pickingImage8 = picks.get(7);

        }
        return true;
    }

    /**
     * Only defers to Fragment.onResume; the slots are refilled in onCreateView, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
