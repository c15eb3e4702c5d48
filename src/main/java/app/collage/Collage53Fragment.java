/*
 * Drives a square collage of five image slots: a tap fills an empty slot from the gallery or opens
 * a dialog that replaces the picture or sends it to an edit screen, and a long press drags one
 * slot's picture onto another to swap them. Slot state is kept in three places that must stay in
 * step: the ImageView tags, this fragment's uri and flag fields, and the static EditorState fields
 * for paths, bitmaps and the selected slot. onClick sets EditorState.selectedSlot before
 * showEditDialog runs. The dialog stores the pending key and path, and onActivityResult routes
 * each returned picture back to its slot by request code.
 */
package app.collage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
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
 * Acts as the click and drag listener for all five slot views, so onClick tells slots apart by
 * view id and onDrag by their position in the slot list.
 */
public class Collage53Fragment extends Fragment implements View.OnDragListener, View.OnClickListener {
    /**
     * These are the request codes for the first pick of slots 1 to 5 and for a replacement pick.
     * onActivityResult compares the returned code against each of them, so they must differ from
     * one another and from the edit screen's code 20.
     */
    private static int requestPickImage = 1;
    private int requestImage2 = 512;
    private int requestImage3 = 111;
    private int requestImage4 = 112;
    private int requestImage5 = 113;
    private int requestChangeImage = 200;
    private FrameLayout frameMain;
    /**
     * Set only when a picture is picked or changed in this fragment, or swapped in by a drag. A
     * slot restored from EditorState in initViews keeps a null uri, so onClick falls back to its
     * tag to tell whether it is empty.
     */
    public Uri uri1;
    public Uri uri2;
    public Uri uri3;
    public Uri uri4;
    public Uri uri5;
    /**
     * Looked up and cast to CollageImageView in initViews. onDrag lists them in this order to turn
     * a view into slot number 1 to 5.
     */
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    ImageView bgImage;
    private View rootView;
    private int screenWidth;
    LinearLayout containerLayout;
    /**
     * Inflated by onCreateView. initViews looks up ids in this layout, so any other layout used
     * here must provide the same ids.
     */
    int layoutId = R.layout.collage_5_3;
    /**
     * pendingChangeN marks slot N as the target of the next replacement pick, and onActivityResult
     * clears it once applied. awaitingPickN is set after a tap on a slot with no uri, and it
     * decides whether the next tap turns on pendingChangeN before showing the dialog.
     */
    boolean pendingChange1 = false;
    private boolean awaitingPick1=false;
    boolean pendingChange2 = false;
    private boolean awaitingPick2=false;
    boolean pendingChange3 = false;
    private boolean awaitingPick3=false;
    boolean pendingChange4 = false;
    private boolean awaitingPick4=false;
    boolean pendingChange5 = false;
    private boolean awaitingPick5=false;


    /**
     * Needs rootView to be inflated first, so it runs from onCreateView. The annotation silences
     * the lint API-level check raised by calls such as setClipToOutline.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        // The frame is square and as wide as the screen in pixels. For example, a display 1080 px
        // wide gives a 1080 by 1080 frame whatever its height.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        frameMain = rootView.findViewById(R.id.flmain);
        LinearLayout.LayoutParams relativeParams = new LinearLayout.LayoutParams(screenWidth, screenWidth, 17);
        frameMain.setLayoutParams(relativeParams);



        //views
        bgImage=rootView.findViewById(R.id.imgbg);
        // Every slot gets the same wiring: a long press starts a drag, a tap goes to onClick, and
        // drops go to onDrag. Clipping to the outline keeps the picture inside the view's shape.
        imageView1=(CollageImageView) rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new DragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);

        imageView2=(CollageImageView) rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new DragStarter());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3=(CollageImageView) rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new DragStarter());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);


        imageView4=(CollageImageView) rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new DragStarter());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        imageView5=(CollageImageView) rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new DragStarter());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);

        // An empty string tag marks an empty slot. onClick calls getTag().toString(), so every
        // slot needs a non-null tag before its first tap.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");

        // Slots saved in EditorState are restored with their path as the tag, so a slot filled
        // earlier opens the dialog instead of the gallery. The EditorState paths must not be null
        // here, because equalsIgnoreCase is called on them.
        if (!EditorState.imagePath1.equalsIgnoreCase("")){
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath1, imageView1);
        }
        if (!EditorState.imagePath2.equalsIgnoreCase("")){
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath2, imageView2);
            imageView2.setTag(EditorState.imagePath2);
        }
        if (!EditorState.imagePath3.equalsIgnoreCase("")){
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath3, imageView3);
            imageView3.setTag(EditorState.imagePath3);
        }
        if (!EditorState.imagePath4.equalsIgnoreCase("")){
            imageView4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath4, imageView4);
        }
        if (!EditorState.imagePath5.equalsIgnoreCase("")){
            imageView5.setTag(EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath5, imageView5);
        }
    }

    /**
     * Starts the gallery pick for slot 1 only. Slots 2 to 5 start the same intent inline in
     * onClick, each with its own request code.
     */
    private void pickImage() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, requestPickImage);
    }

    /**
     * Results pass through one else-if chain, so only the first matching branch runs. The order is
     * first picks, then cancelled first picks, then replacement picks, then the edit screen's code
     * 20.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For each slot, the URI, EditorState.selectedSlot, path, bitmap, view tag and imagePaths are all
        // updated from the picked image. The tag must hold the URI so a later edit or drag can
        // read it back.
        if (requestCode == this.requestPickImage && resultCode == Activity.RESULT_OK && data != null) {
            // getData holds the picked content URI. It becomes the slot's uri, its EditorState
            // path and its tag, so later taps, edits and drags all see the new picture.
            this.uri1 = data.getData();
            EditorState.selectedSlot=1;
            EditorState.imagePath1=uri1.toString();

            // Only a first pick appends to imagePaths; a replacement through requestChangeImage
            // does not.
            ImageEditingActivity.imagePaths.add(uri1.toString());
            // If the bitmap cannot be loaded, the stack trace is printed and EditorState.bitmap1
            // keeps its previous value. The tag and the image below are still updated.
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri1);
                EditorState.bitmap1 = bm;
            }
            catch (IOException e) {
                e.printStackTrace();
            }

                // The tag stores the Uri object rather than its string. Readers call toString on
                // it, so both forms work.
                this.imageView1.setTag(this.uri1);
            this.imageView1.setImageURI(this.uri1);
        }

    else if (requestCode == this.requestImage2 && resultCode == Activity.RESULT_OK) {
            this.uri2 = data.getData();
            EditorState.selectedSlot=2;
            EditorState.imagePath2=uri2.toString();
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri2);
                EditorState.bitmap2 = bm;

            } catch (IOException e) {
                e.printStackTrace();
            }


            this.imageView2.setTag(this.uri2);
            this.imageView2.setImageURI(this.uri2);
            ImageEditingActivity.imagePaths.add(uri2.toString());

        }
        else if (requestCode == this.requestImage3 && resultCode == Activity.RESULT_OK) {
            this.uri3 = data.getData();
            EditorState.selectedSlot=3;
            EditorState.imagePath3=uri3.toString();
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri3);
                EditorState.bitmap3 = bm;
            } catch (IOException e) {
                e.printStackTrace();
            }


            this.imageView3.setTag(this.uri3);
            this.imageView3.setImageURI(this.uri3);
            ImageEditingActivity.imagePaths.add(uri3.toString());


        }
        else if (requestCode == this.requestImage4 && resultCode == Activity.RESULT_OK) {
            this.uri4 = data.getData();
            EditorState.selectedSlot=4;
            EditorState.imagePath4=uri4.toString();
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri4);
                EditorState.bitmap4 = bm;
            } catch (IOException e) {
                e.printStackTrace();
            }

            this.imageView4.setTag(this.uri4);
            this.imageView4.setImageURI(this.uri4);
            ImageEditingActivity.imagePaths.add(uri4.toString());

        }
        else if (requestCode == this.requestImage5 && resultCode == Activity.RESULT_OK) {
            this.uri5 = data.getData();
            EditorState.selectedSlot=5;
            EditorState.imagePath5=uri5.toString();
            try {
                Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri5);
                EditorState.bitmap5 = bm;
            } catch (IOException e) {
                e.printStackTrace();
            }


            this.imageView5.setTag(this.uri5);
            this.imageView5.setImageURI(this.uri5);
            ImageEditingActivity.imagePaths.add(uri5.toString());


        }



        else if (requestCode == this.requestPickImage && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick1 = false;
        }
        else if (requestCode == this.requestImage2 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick2 = false;
        }
        else if (requestCode == this.requestImage3 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick3 = false;
        }
        else if (requestCode == this.requestImage4 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick4 = false;
        }
        else if (requestCode == this.requestImage5 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick5 = false;
        }

        else if (requestCode == this.requestChangeImage && resultCode == Activity.RESULT_OK) {
            if (pendingChange1) {
                this.uri1 = data.getData();
                EditorState.selectedSlot=1;
                EditorState.imagePath1=uri1.toString();
                try {
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri1);
                    EditorState.bitmap1 = bm;
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                this.imageView1.setTag(this.uri1);
                this.imageView1.setImageURI(this.uri1);
                pendingChange1 = false;
                // Returning here keeps any later flag that is also set from taking the same
                // picture.
                return;
            }
            if (pendingChange2) {
                this.uri2 = data.getData();
                EditorState.selectedSlot=2;
                EditorState.imagePath2=uri2.toString();
                try {
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri2);
                    EditorState.bitmap2 = bm;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.imageView2.setTag(this.uri2);
                this.imageView2.setImageURI(this.uri2);
                pendingChange2 = false;
            return;}
            if (pendingChange3) {
                this.uri3 = data.getData();
                EditorState.selectedSlot=3;
                EditorState.imagePath3=uri3.toString();
                try {
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri3);
                    EditorState.bitmap3 = bm;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.imageView3.setTag(this.uri3);
                this.imageView3.setImageURI(this.uri3);
                pendingChange3 = false;
                return;
            }

            if (pendingChange4) {
                this.uri4 = data.getData();
                EditorState.selectedSlot=4;
                EditorState.imagePath4=uri4.toString();
                try {
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri4);
                    EditorState.bitmap4 = bm;

                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.imageView4.setTag(this.uri4);
                this.imageView4.setImageURI(this.uri4);
                pendingChange4 = false;
                return;
            }
            if (pendingChange5) {
                this.uri5 = data.getData();
                EditorState.selectedSlot=5;
                EditorState.imagePath5=uri5.toString();
                try {
                    Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri5);
                    EditorState.bitmap5 = bm;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                this.imageView5.setTag(this.uri5);
                this.imageView5.setImageURI(this.uri5);
                pendingChange5 = false;
            }
            return;
        }else if (resultCode == Activity.RESULT_OK && requestCode==20) {
            // Nothing is applied unless hasPendingEdit is true. The edit button sets it to false
            // when it launches the screen, so a true value left over from earlier cannot reach
            // this branch.
            if (ImageEditingActivity.hasPendingEdit) {

                // pendingKey picks the slot. pendingPath held the slot's tag text when the edit
                // started, and it is loaded here to become the slot's bitmap, tag, image and
                // EditorState path.
                if (EditorState.pendingKey.equals("img1")) {
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        EditorState.bitmap1 = bm;
                    } catch (IOException e) {
                        // pendingPath may be a content URI or a plain file path. When the resolver
                        // cannot open it, it is decoded as a file instead.
                        EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    this.imageView1.setTag(EditorState.pendingPath);
                    this.imageView1.setImageURI(Uri.parse(EditorState.pendingPath));
                    // Clearing pendingKey means a repeated result with no new edit touches no slot.
                    EditorState.pendingKey = "";
                    EditorState.imagePath1=EditorState.pendingPath;
                }
                else if (EditorState.pendingKey.equals("img2")) {
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        EditorState.bitmap2 = bm;
                    } catch (IOException e) {
                        EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    this.imageView2.setTag(EditorState.pendingPath);
                    this.imageView2.setImageURI(Uri.parse(EditorState.pendingPath));
                    EditorState.imagePath2=EditorState.pendingPath;

                    EditorState.pendingKey = "";
                }
                else if (EditorState.pendingKey.equals("img3")) {
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        EditorState.bitmap3 = bm;
                    } catch (IOException e) {
                        EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    this.imageView3.setTag(EditorState.pendingPath);
                    this.imageView3.setImageURI(Uri.parse(EditorState.pendingPath));
                    EditorState.pendingKey = "";
                    EditorState.imagePath3=EditorState.pendingPath;
                }
                else if (EditorState.pendingKey.equals("img4")) {
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        EditorState.bitmap4 = bm;
                    } catch (IOException e) {
                        EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    this.imageView4.setTag(EditorState.pendingPath);
                    this.imageView4.setImageURI(Uri.parse(EditorState.pendingPath));
                    EditorState.pendingKey = "";
                    EditorState.imagePath4=EditorState.pendingPath;
                }
                else if (EditorState.pendingKey.equals("img5")) {
                    try {
                        Bitmap bm = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        EditorState.bitmap5 = bm;
                    } catch (IOException e) {
                        EditorState.bitmap5 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    this.imageView5.setTag(EditorState.pendingPath.toString());
                    this.imageView5.setImageURI(Uri.parse(EditorState.pendingPath));
                    EditorState.pendingKey = "";
                    EditorState.imagePath5=EditorState.pendingPath;

                }
                // Reset whether or not pendingKey matched, so a stale edit is never applied twice.
                ImageEditingActivity.hasPendingEdit = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every case sets up one slot the same way; only the view, fields and request code differ.
        // Slot 1 starts its pick through pickImage.
        switch (view.getId()) {
            case R.id.image3:
                // The deselect call and selectedSlot come first on every path, because the dialog's edit
                // button reads EditorState.selectedSlot to choose the slot.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=3;
                // Example for slot 3: a first tap on an empty slot picks with requestImage3 and
                // sets awaitingPick3. After a successful pick, the second tap takes this branch,
                // marks slot 3 for replacement, shows the dialog and clears the flag. A third tap
                // finds uri3 set and only shows the dialog.
                if (this.awaitingPick3) {
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = true;
                    showEditDialog();
                    this.awaitingPick3 = false;
                    return;
                } else if (this.uri3 == null) {
                    if (this.imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage3);
                    } else {
                        showEditDialog();
                    }
                    // awaitingPick3 is set whichever way the slot was opened, gallery or dialog.
                    this.awaitingPick3 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=4;
                if (this.awaitingPick4) {
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = false;
                    this.pendingChange4 = true;
                    showEditDialog();
                    this.awaitingPick4 = false;
                    return;
                } else if (this.uri4 == null) {
                    if (this.imageView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage4);
                    } else {
                        showEditDialog();
                    }
                    this.awaitingPick4 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }

            case R.id.image5:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=5;
                if (this.awaitingPick5) {
                    this.pendingChange2 = false;
                    this.pendingChange1 = false;
                    this.pendingChange3 = false;
                    this.pendingChange4 = false;
                    this.pendingChange5 = true;
                    showEditDialog();
                    this.awaitingPick5 = false;
                    return;
                } else if (this.uri5 == null) {
                    if (this.imageView5.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage5);
                    } else {
                        showEditDialog();
                    }
                    this.awaitingPick5 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }

            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=1;
                if (this.awaitingPick1) {
                    this.pendingChange1 = true;
                    this.pendingChange2 = false;
                    showEditDialog();
                    this.awaitingPick1 = false;
                    return;
                } else if (this.uri1 == null) {
                    if (this.imageView1.getTag().toString().equalsIgnoreCase("")) {
                        pickImage();
                    } else {
                        showEditDialog();
                    }
                    this.awaitingPick1 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=2;
                if (this.awaitingPick2) {
                    this.pendingChange2 = true;
                    this.pendingChange1 = false;
                    showEditDialog();
                    this.awaitingPick2 = false;
                    return;
                } else if (this.uri2 == null) {
                    if (this.imageView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage2);
                    } else {
                        showEditDialog();
                    }
                    this.awaitingPick2 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }

            default:
        }
    }

    /**
     * Both action buttons read EditorState.selectedSlot, which onClick sets just before calling
     * this. Each button dismisses the dialog after starting its activity.
     */
    private void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        // The feature must be requested before setContentView or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView editTV = dialog.findViewById(R.id.txtedit);
        TextView cancelTV = dialog.findViewById(R.id.txtcancel);
        ((TextView) dialog.findViewById(R.id.txtchangeimage)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The change goes to the slot this dialog was opened for.
                pendingChange1 = EditorState.selectedSlot == 1;
                pendingChange2 = EditorState.selectedSlot == 2;
                pendingChange3 = EditorState.selectedSlot == 3;
                pendingChange4 = EditorState.selectedSlot == 4;
                pendingChange5 = EditorState.selectedSlot == 5;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestChangeImage);
                dialog.dismiss();
            }
        });
        editTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The slot is chosen from EditorState.selectedSlot, set by the last onClick. A selectedSlot
                // outside 1 to 5 starts nothing and only dismisses the dialog.
                if(EditorState.selectedSlot==1){
                    EditorState.pendingKey="img1";
                    // The tag may hold a Uri or a path string; toString gives its text either way,
                    // and the code 20 result branch loads it back from pendingPath.
                    EditorState.pendingPath=imageView1.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap1;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                } else  if(EditorState.selectedSlot==2){
                    EditorState.pendingKey="img2";
                    EditorState.pendingPath=imageView2.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap2;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                } else  if(EditorState.selectedSlot==3){
                    EditorState.pendingKey="img3";
                    EditorState.pendingPath=imageView3.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap3;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                } else  if(EditorState.selectedSlot==4){
                    EditorState.pendingKey="img4";
                    EditorState.pendingPath=imageView4.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap4;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                } else  if(EditorState.selectedSlot==5){
                    EditorState.pendingKey="img5";
                    EditorState.pendingPath=imageView5.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap5;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                }
                // Cleared right after the launch call returns, before the edit screen runs, so the
                // code 20 result applies only an edit flagged after this point.
                ImageEditingActivity.hasPendingEdit=false;
                dialog.dismiss();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // This runs after show(), so the translucent dialog spans the screen width.
        android.view.WindowManager.LayoutParams lp = new android.view.WindowManager.LayoutParams();
        android.view.Window window = dialog.getWindow();
        // copyFrom keeps the window's current attributes, so only the width and height are
        // overridden.
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself. rootView must be set before initViews looks up views in it.
        this.rootView = inflater.inflate(layoutId, container, false);
        initViews();
        return this.rootView;
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    public void onResume() {
        super.onResume();
    }

    public boolean onDrag(View view, DragEvent event) {
        // Every drag event other than the drop returns true, which keeps the
        // view eligible to receive the drop.
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // The source comes from the DragData local state created by DragStarter, so both views
            // are among the five slots. Dropping a slot on itself swaps it with itself and leaves
            // everything as it was.
            ImageView target = (ImageView) view;
            ImageView source = (ImageView) ((DragData) event.getLocalState()).view;
            Drawable tempImage = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(tempImage);
            //swap tags
            String tagName = view.getTag().toString();
            view.setTag(source.getTag());
            source.setTag(tagName);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5);
            // Example: dragging slot 1 onto slot 4 gives from 0 and to 3. EditorState.swapSlots
            // then gets 1 and 4, and positions 0 and 3 of both lists are swapped.
            int from = slots.indexOf(source), to = slots.indexOf(target);
            EditorState.swapSlots(from + 1, to + 1);
            List<Uri> uris = Arrays.asList(uri1, uri2, uri3, uri4, uri5);
            List<Boolean> picks = Arrays.asList(awaitingPick1, awaitingPick2, awaitingPick3, awaitingPick4, awaitingPick5);
            // Arrays.asList gives fixed-size lists whose elements can still be set, so
            // Collections.swap works on them. Swapping a list does not change the fields, which is
            // why every value is written back below.
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            uri1 = uris.get(0);
            uri2 = uris.get(1);
            uri3 = uris.get(2);
            uri4 = uris.get(3);
            uri5 = uris.get(4);
            awaitingPick1 = picks.get(0);
            awaitingPick2 = picks.get(1);
            awaitingPick3 = picks.get(2);
            awaitingPick4 = picks.get(3);
            awaitingPick5 = picks.get(4);
        }
        return true;
    }

    /**
     * One instance serves each slot's long press. Returning true consumes the long press, so no
     * tap follows it.
     */
    private final class DragStarter implements View.OnLongClickListener {
        private DragStarter() {
        }

        public boolean onLongClick(View v) {
            // The clip data is empty. onDrag reads the source view from the local state instead,
            // which is passed only to drag listeners inside this app.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }
    }

    /**
     * Carries the dragged view as the drag's local state, so onDrag can find the source slot.
     */
    class DragData {
        View view;

        DragData(View view) {
            this.view = view;
        }
    }
}
