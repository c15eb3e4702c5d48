/*
 * Shows a square collage of five image slots and keeps each slot in step with the shared
 * EditorState. Tapping a slot either starts a gallery pick or opens a change/edit dialog.
 * onActivityResult then writes the picked or edited image back into the slot's view, its tag, its
 * imageUriN field and the matching EditorState path and bitmap. Request codes tell the results
 * apart, except that the dialog's change action uses one code for every slot and leaves the target
 * slot in the changingImageN flags. Long-pressing a slot starts a drag, and dropping it on another
 * slot swaps their images, tags and per-slot state.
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
 * Serves as the click and drag listener for all five slots, so onClick tells slots apart by view
 * id and onDrag by view identity.
 */
public class Collage57Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Request code used by openPicker, which only slot 1's first tap calls. Its OK result fills
     * slot 1 and also appends the uri to ImageEditingActivity.imagePaths.
     */
    private static int REQUEST_PICK = 1;
    /**
     * Set only by a pick or change result in this fragment, and swapped on drops. onClick treats
     * null as nothing picked here yet, even when the slot shows an image restored from
     * EditorState.
     */
    public Uri imageUri1;
    public Uri imageUri2;
    public Uri imageUri3;
    public Uri imageUri4;
    public Uri imageUri5;
    private View rootView;
    /**
     * Each slot's tag holds its image reference as a Uri or as text. An empty string marks an
     * empty slot, and later code reads it with getTag().toString().
     */
    ImageView image1, image2, image3, image4, image5, backgroundView;
    LinearLayout containerLayout;
    private FrameLayout mainFrame;

    /**
     * Slot 1's code is used only by the dialog's change action, whatever slot the dialog was
     * opened for. Slots 2 to 5 use their own codes for a first pick. All these values must stay
     * distinct from each other, from REQUEST_PICK and from 20, the editor's code, or
     * onActivityResult would send a result into the wrong branch.
     */
    private int REQUEST_CHANGE_IMAGE_1 = 200;
    private int REQUEST_CHANGE_IMAGE_2 = 512;
    private int REQUEST_CHANGE_IMAGE_3 = 111;
    private int REQUEST_CHANGE_IMAGE_4 = 112;
    private int REQUEST_CHANGE_IMAGE_5 = 113;
    private int screenWidth;

    /**
     * setClipToOutline needs API level 21, and the annotation silences lint's check for that call.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        // Width in pixels, used for both sides of the main frame.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        mainFrame = rootView.findViewById(R.id.flmain);

        // square frame as wide as the screen
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17));

        backgroundView = rootView.findViewById(R.id.imgbg);


        // Every slot gets the same wiring: a long press starts a drag, a tap goes to onClick,
        // drops go to onDrag, and the content is clipped to the view's outline.
        image1 = rootView.findViewById(R.id.image1);
        image1.setOnLongClickListener(new ImageLongClickListener());
        image1.setOnClickListener(this);
        image1.setOnDragListener(this);
        image1.setClipToOutline(true);

        image2 = rootView.findViewById(R.id.image2);
        image2.setOnLongClickListener(new ImageLongClickListener());
        image2.setOnClickListener(this);
        image2.setOnDragListener(this);
        image2.setClipToOutline(true);


        image3 = rootView.findViewById(R.id.image3);
        image3.setOnLongClickListener(new ImageLongClickListener());
        image3.setOnClickListener(this);
        image3.setOnDragListener(this);
        image3.setClipToOutline(true);


        image4 = rootView.findViewById(R.id.image4);
        image4.setOnLongClickListener(new ImageLongClickListener());
        image4.setOnClickListener(this);
        image4.setOnDragListener(this);
        image4.setClipToOutline(true);

        image5 = rootView.findViewById(R.id.image5);
        image5.setOnLongClickListener(new ImageLongClickListener());
        image5.setOnClickListener(this);
        image5.setOnDragListener(this);
        image5.setClipToOutline(true);


        // Tags start as empty strings before any restore, so every later getTag().toString() has a
        // value, and an empty tag means the slot has nothing to show.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        image5.setTag("");

        // Slots are refilled from paths kept in EditorState, so earlier picks reappear when the
        // view is recreated. Only the tag and image are restored and imageUriN stays null, so the
        // first tap on a restored slot opens the dialog rather than the picker.
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {

            image1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath1, image1);
        }
        if (!EditorState.imagePath2.equalsIgnoreCase("")) {

            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath2, image2);
            image2.setTag(EditorState.imagePath2);
        }
        if (!EditorState.imagePath3.equalsIgnoreCase("")) {

            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath3, image3);
            image3.setTag(EditorState.imagePath3);
        }
        if (!EditorState.imagePath4.equalsIgnoreCase("")) {

            image4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath4, image4);
        }
        if (!EditorState.imagePath5.equalsIgnoreCase("")) {

            image5.setTag(EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath5, image5);
        }
    }

    /**
     * changingImageN names the slot that a REQUEST_CHANGE_IMAGE_1 result goes to. pickingImageN
     * records that the slot was already tapped once, so the next tap opens the dialog, and a
     * cancelled pick clears it again.
     */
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

    /**
     * Only slot 1's first tap calls this, so its result arrives with REQUEST_PICK rather than a
     * per-slot code.
     */
    private void openPicker() {
        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK);
    }

    /**
     * Shows a full-width, translucent dialog with change, edit and cancel actions. Change always
     * starts a pick with REQUEST_CHANGE_IMAGE_1. Edit hands the slot chosen by selectedSlot to
     * NewEditActivity with request code 20.
     */
    private void showEditDialog() {
        // Theme_Translucent gives a see-through window, which is resized to full width and content
        // height after show() below.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        final TextView txteditimg = dialog.findViewById(R.id.txtedit);
        final TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        TextView textView = dialog.findViewById(R.id.txtchangeimage);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change goes to the slot this dialog was opened for.
                changingImage1 = EditorState.selectedSlot == 1;
                changingImage2 = EditorState.selectedSlot == 2;
                changingImage3 = EditorState.selectedSlot == 3;
                changingImage4 = EditorState.selectedSlot == 4;
                changingImage5 = EditorState.selectedSlot == 5;
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, REQUEST_CHANGE_IMAGE_1);
                // The dialog closes right after the picker starts. The flags stay on the fragment
                // until the result comes back.
                dialog.dismiss();
            }
        });

        txteditimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               
                   // pendingKey ("img1" to "img5") tells the code handling result 20 which slot to
                   // update. pendingPath is the slot's tag as text. If selectedSlot is outside 1
                   // to 5, no editor starts, but the dialog still closes.
                   if(EditorState.selectedSlot==1) {
                        EditorState.pendingKey="img1";
                        // getTag().toString() gives the same text whether the tag is a Uri from a
                        // pick or a String from a restore, edit or drop.
                        EditorState.pendingPath=image1.getTag().toString();
                       EditorState.pendingBitmap=EditorState.bitmap1;
                       startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                    }
                    else  if(EditorState.selectedSlot==2) {
                        EditorState.pendingKey="img2";
                       EditorState.pendingPath=image2.getTag().toString();
                       EditorState.pendingBitmap=EditorState.bitmap2;
                       startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                   }
                   else  if(EditorState.selectedSlot==3) {
                        EditorState.pendingKey="img3";
                        EditorState.pendingPath=image3.getTag().toString();
                       EditorState.pendingBitmap = EditorState.bitmap3;
                       startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                   }
                   else  if(EditorState.selectedSlot==4) {
                        EditorState.pendingKey="img4";
                        EditorState.pendingPath=image4.getTag().toString();
                       EditorState.pendingBitmap = EditorState.bitmap4;
                       startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                   }
                   else  if(EditorState.selectedSlot==5) {
                       EditorState.pendingKey="img5";
                       EditorState.pendingPath=image5.getTag().toString();
                       EditorState.pendingBitmap = EditorState.bitmap5;
                       startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                   }

                // Cleared at launch, so the result-20 handler applies an edit only if
                // hasPendingEdit is set true again after this point. This line runs even when no
                // editor was started.
                ImageEditingActivity.hasPendingEdit=false;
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
        // The width and height are set on a copy of the window's current attributes after show().
        // The dialog's other window attributes are kept while it fills the screen width and wraps
        // its content height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        // Branch order: the first pick for slot 1 and the first picks for slots 2 to 5 come first,
        // then cancellations, then the shared change code, then the editor's result.
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK  && imageReturnedIntent != null) {
            // The uri is kept in three forms: the field, the path text in EditorState and the tag.
            // The tag gets the Uri object, whose toString gives back the same text.
            imageUri1 = imageReturnedIntent.getData();
            EditorState.selectedSlot=1;
            EditorState.imagePath1=imageUri1.toString();
            // If getBitmap throws, the slot still shows the image through setImageURI, but bitmap1
            // keeps whatever value it had before.
            try {
                ImageEditingActivity.imagePaths.add(imageUri1.toString());
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            image1.setTag(imageUri1);
            image1.setImageURI(imageUri1);
           

        } else if (requestCode == REQUEST_CHANGE_IMAGE_2 && resultCode == Activity.RESULT_OK ) {
            // Slots 2 to 5 repeat slot 1's steps with their own request codes, except that the uri
            // is added to imagePaths after the view is updated.
            imageUri2 = imageReturnedIntent.getData();
            EditorState.selectedSlot=2;
            EditorState.imagePath2=imageUri2.toString();
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
            } catch (IOException e) {
                e.printStackTrace();
            }


            image2.setTag(imageUri2);
            image2.setImageURI(imageUri2);
            ImageEditingActivity.imagePaths.add(imageUri2.toString());
          
        }

        else if (requestCode == REQUEST_CHANGE_IMAGE_3 && resultCode == Activity.RESULT_OK ) {
            imageUri3 = imageReturnedIntent.getData();
            EditorState.selectedSlot=3;
            EditorState.imagePath3=imageUri3.toString();
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
            } catch (IOException e) {
                e.printStackTrace();
            }


            image3.setTag(imageUri3);
            image3.setImageURI(imageUri3);
            ImageEditingActivity.imagePaths.add(imageUri3.toString());
        }

        else if (requestCode == REQUEST_CHANGE_IMAGE_4 && resultCode == Activity.RESULT_OK ) {
            imageUri4 = imageReturnedIntent.getData();
            EditorState.selectedSlot=4;
            EditorState.imagePath4=imageUri4.toString();
            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
            } catch (IOException e) {
                e.printStackTrace();
            }


            image4.setTag(imageUri4);
            image4.setImageURI(imageUri4);
            ImageEditingActivity.imagePaths.add(imageUri4.toString());
        }

        else if (requestCode == REQUEST_CHANGE_IMAGE_5 && resultCode == Activity.RESULT_OK ) {
            imageUri5 = imageReturnedIntent.getData();
            EditorState.selectedSlot=5;
            EditorState.imagePath5=imageUri5.toString();
            try {
                EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
            } catch (IOException e) {
                e.printStackTrace();
            }


            image5.setTag(imageUri5);
            image5.setImageURI(imageUri5);
            ImageEditingActivity.imagePaths.add(imageUri5.toString());
        }



        else if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_CANCELED) {
           // A cancelled first pick clears the tap flag that onClick set right after starting the
           // picker. Example: tap empty slot 3, then cancel. pickingImage3 is now false, imageUri3
           // is null and the tag is empty, so the next tap starts the picker again.
           pickingImage1=false;
        }

        else if (requestCode == REQUEST_CHANGE_IMAGE_2 && resultCode == Activity.RESULT_CANCELED ) {
            pickingImage2=false;
        }

        else if (requestCode == REQUEST_CHANGE_IMAGE_3 && resultCode == Activity.RESULT_CANCELED ) {
            pickingImage3=false;
        }

        else if (requestCode == REQUEST_CHANGE_IMAGE_4 && resultCode == Activity.RESULT_CANCELED ) {
            pickingImage4=false;
        }

        else if (requestCode == REQUEST_CHANGE_IMAGE_5 && resultCode == Activity.RESULT_CANCELED ) {
            pickingImage5=false;
        }



        else if (requestCode == REQUEST_CHANGE_IMAGE_1 && resultCode == Activity.RESULT_OK ) {
            // The change-image dialog uses REQUEST_CHANGE_IMAGE_1 for every slot, so the target
            // slot comes from the changingImage flags. They are checked 1 to 5 and the first true
            // flag wins. That is why the dialog's change action arms only the slot it was opened
            // for.
            if(changingImage1) {

                // Unlike the first-pick branches, a change does not add the uri to
                // ImageEditingActivity.imagePaths. The flag is cleared once the slot is filled.
                imageUri1 = imageReturnedIntent.getData();
                EditorState.selectedSlot=1;
                EditorState.imagePath1=imageUri1.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                image1.setTag(imageUri1);
                image1.setImageURI(imageUri1);
                // A cancelled change leaves its flag set, but the next change action rewrites all
                // five flags from selectedSlot before picking.
                changingImage1 = false;

            }
            else if (changingImage2) {

                imageUri2 = imageReturnedIntent.getData();
                EditorState.selectedSlot=2;
                EditorState.imagePath2=imageUri2.toString();
                try {
                    EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                image2.setTag(imageUri2);
                image2.setImageURI(imageUri2);
                changingImage2 = false;


            }

            else if (changingImage3) {

                imageUri3 = imageReturnedIntent.getData();
                EditorState.selectedSlot=3;
                EditorState.imagePath3=imageUri3.toString();
                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                image3.setTag(imageUri3);
                image3.setImageURI(imageUri3);
                changingImage3 = false;
            }

            else if (changingImage4) {

                imageUri4 = imageReturnedIntent.getData();
                EditorState.selectedSlot=4;
                EditorState.imagePath4=imageUri4.toString();
                try {
                    EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                image4.setTag(imageUri4);
                image4.setImageURI(imageUri4);
                changingImage4 = false;


            }

            else if (changingImage5) {

                imageUri5 = imageReturnedIntent.getData();
                EditorState.selectedSlot=5;
                EditorState.imagePath5=imageUri5.toString();
                try {
                    EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                image5.setTag(imageUri5);
                image5.setImageURI(imageUri5);
                changingImage5 = false;
            }
        }
        else if (resultCode == Activity.RESULT_OK) {
            // Result 20 comes from NewEditActivity, which the dialog's edit action starts. OK
            // results with any other unmatched code are ignored.
            switch (requestCode) {



                case 20:

                    // pendingKey picks the slot and pendingPath gives the edited image. getBitmap
                    // reads pendingPath as a uri, and if that throws an IOException, decodeFile
                    // reads the same text as a file path instead.
                    if(ImageEditingActivity.hasPendingEdit==true){

                        if(EditorState.pendingKey.equals("img1")){
                            try {
                                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap1= BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }

                            // The tag, the view and imagePath1 all take pendingPath. Clearing
                            // pendingKey means a repeated result 20 matches no slot.
                            image1.setTag(EditorState.pendingPath);
                            image1.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey="";
                            EditorState.imagePath1=EditorState.pendingPath;
                        }
                        else  if (EditorState.pendingKey.equals("img2")){
                            try {
                                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap2= BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }


                            image2.setTag(EditorState.pendingPath);
                            image2.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.imagePath2=EditorState.pendingPath;
                            EditorState.pendingKey="";
                        }
                        else  if (EditorState.pendingKey.equals("img3")){
                            try {
                                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap3= BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }

                            image3.setTag(EditorState.pendingPath);
                            image3.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey="";
                            EditorState.imagePath3=EditorState.pendingPath;
                        }
                        else  if (EditorState.pendingKey.equals("img4")){
                            try {
                                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap4= BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }

                            image4.setTag(EditorState.pendingPath);
                            image4.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey="";
                            EditorState.imagePath4=EditorState.pendingPath;
                        }
                        else  if (EditorState.pendingKey.equals("img5")){
                            try {
                                EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap5= BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            // pendingPath is already text, so this tag holds the same value as the
                            // other slots' tags would.
                            image5.setTag(EditorState.pendingPath.toString());
                            image5.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey="";
                            EditorState.imagePath5=EditorState.pendingPath;
                        }
                        // Cleared whether or not pendingKey matched a slot.
                        ImageEditingActivity.hasPendingEdit=false;
                    }


                    break;
            }
        }

    }

    /**
     * Each tap first calls deselectListener.onDeselect and records the slot in selectedSlot,
     * which the edit dialog reads. A first tap on an empty slot opens the picker, and one on a
     * restored slot opens the dialog. Either way pickingImageN becomes true, so the next tap shows
     * the dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image1:

                // Selection in the owning activity is cleared first. selectedSlot must be set
                // before any dialog opens, because the dialog's actions read it when they are
                // tapped.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=1;
                // Second tap after a pick or a dialog. changingImage1 is set here, but the
                // dialog's change action sets all five flags again from selectedSlot.
                if(pickingImage1){
                    changingImage1 = true;
                    changingImage2 = false;
                    showEditDialog();
                    pickingImage1 = false;
                }
                else  if (imageUri1 == null) {

                    if(image1.getTag().toString().equalsIgnoreCase("")) {
                        openPicker();
                    }
                    else {
                        showEditDialog();
                    }


                    // Set whether the picker or the dialog opened. Only a cancelled pick result
                    // clears it again.
                    pickingImage1 = true;
                } else
                    showEditDialog();

                break;
            case R.id.image2:

                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=2;
                if(pickingImage2){
                    changingImage2= true;
                    changingImage1= false;
                    showEditDialog();
                    pickingImage2 = false;
                }
                else  if (imageUri2 == null) {
                    if(image2.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        // Slot 2's first pick uses its own request code, so onActivityResult fills
                        // slot 2 without looking at the changing flags.
                        startActivityForResult(intent, REQUEST_CHANGE_IMAGE_2);
                    }
                    else
                    {
                        showEditDialog();
                    }

                    pickingImage2 = true;
                } else
                    showEditDialog();
                break;

            case R.id.image3:

                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=3;
                // Only the flags for lower slots are cleared here. The dialog's change action
                // resets all five anyway.
                if(pickingImage3){
                    changingImage2= false;
                    changingImage1= false;
                    changingImage3= true;
                    showEditDialog();
                    pickingImage3 = false;
                }
                else  if (imageUri3 == null) {
                    if(image3.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CHANGE_IMAGE_3);
                    }
                    else
                    {
                        showEditDialog();
                    }

                    pickingImage3 = true;
                } else
                    showEditDialog();
                break;



            case R.id.image4:

                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=4;
                if(pickingImage4){
                    changingImage2= false;
                    changingImage1= false;
                    changingImage3= false;
                    changingImage4= true;
                    showEditDialog();
                    pickingImage4 = false;
                }
                else  if (imageUri4 == null) {
                    if(image4.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CHANGE_IMAGE_4);
                    }
                    else
                    {
                        showEditDialog();
                    }

                    pickingImage4 = true;
                } else
                    showEditDialog();
                break;

            case R.id.image5:

                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=5;
                if(pickingImage5){
                    changingImage2= false;
                    changingImage1= false;
                    changingImage3= false;
                    changingImage4= false;
                    changingImage5= true;
                    showEditDialog();
                    pickingImage5 = false;
                }
                else  if (imageUri5 == null) {
                    if(image5.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(
                                Intent.ACTION_PICK,
                                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, REQUEST_CHANGE_IMAGE_5);
                    }
                    else
                    {
                        showEditDialog();
                    }

                    pickingImage5 = true;
                } else
                    showEditDialog();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before initViews because initViews finds every view through
        // rootView. attachToRoot is false because the framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.collage_5_7, container, false);
        initViews();
        return rootView;
    }

    /**
     * Carries the dragged view as the drag's local state, and onDrag reads it back on the drop to
     * find the source slot.
     */
    class DragHolder {
        View view;

        DragHolder(View v) {
            view = v;
        }
    }

    /**
     * Returning true consumes the long press, so it starts a drag and no click follows for the
     * same touch.
     */
    private final class ImageLongClickListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            DragHolder snapHolder = new DragHolder(view);
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            // the holder is passed as local state so the drop target can find the source view
            view.startDrag(ClipData.newPlainText("", ""), shadowBuilder, snapHolder, 0);
            return true;
        }
    }
    /**
     * Returning true for every event, not only ACTION_DROP, keeps this view receiving the rest of
     * the drag, including the drop. On a drop, the drawables and tags of the source and target are
     * swapped. Dropping a view onto itself leaves it unchanged. The imageUriN fields, pick flags
     * and EditorState uri and bitmap fields are swapped with them.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView dragTarget = (ImageView)view;
            ImageView dragSource = (ImageView) ((DragHolder) event.getLocalState()).view;
            // Drawables are swapped directly, so each view shows the other's image without
            // decoding it again.
            Drawable drawable = dragSource.getDrawable();
            dragSource.setImageDrawable(dragTarget.getDrawable());
            dragTarget.setImageDrawable(drawable);

            // The target's tag is copied as text, so after a swap the source holds a String even
            // if the target had a Uri. getTag().toString() reads both the same way.
            String tmp=view.getTag().toString();
            view.setTag(dragSource.getTag());
            dragSource.setTag(tmp);
            // indexOf gives 0 to 4 by view identity, and slot numbers in EditorState are one
            // higher. Example: dragging image2 onto image4 gives from 1 and to 3, so swapSlots(2,
            // 4) runs, and the uris [u1,u2,u3,u4,u5] become [u1,u4,u3,u2,u5], leaving imageUri2 as
            // u4 and imageUri4 as u2.
            List<ImageView> slots = Arrays.asList(image1, image2, image3, image4, image5);
            int from = slots.indexOf(dragSource), to = slots.indexOf(dragTarget);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList gives a fixed-size list that Collections.swap can reorder. The lists
            // hold the fields' values, not the fields, so each value is written back to its field
            // one by one afterwards.
            List<Uri> uris = Arrays.asList(imageUri1, imageUri2, imageUri3, imageUri4, imageUri5);
            List<Boolean> picks = Arrays.asList(pickingImage1, pickingImage2, pickingImage3, pickingImage4, pickingImage5);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            imageUri1 = uris.get(0);
            imageUri2 = uris.get(1);
            imageUri3 = uris.get(2);
            imageUri4 = uris.get(3);
            imageUri5 = uris.get(4);
            pickingImage1 = picks.get(0);
            pickingImage2 = picks.get(1);
            pickingImage3 = picks.get(2);
            pickingImage4 = picks.get(3);
            pickingImage5 = picks.get(4);
        }

        return true;
    }

    /**
     * Only calls through to super. Slots are restored from EditorState in initViews when the view
     * is created, not on resume.
     */
    @Override
    public void onResume() {
        super.onResume();


    }
}
