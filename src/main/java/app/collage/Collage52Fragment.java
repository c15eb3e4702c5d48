/*
 * Runs a five-slot photo collage screen. Each slot is filled from the gallery picker, can then be
 * replaced or sent to a separate editor through a small dialog, and can trade places with another
 * slot by long-press drag. Picture state is kept in two places that must stay in step: fields on
 * this fragment (slot URIs and per-slot pick and change flags) and static fields on EditorState
 * (paths, decoded bitmaps, the selected slot and the pending edit). A tap in onClick records the
 * slot in selectedSlot, then either launches a picker or opens showEditDialog. Each launched
 * activity reports back through onActivityResult, which tells slots apart by request code, or, for
 * the shared change and edit codes, by the flags or pendingKey set just before launch. initViews
 * reads the EditorState paths again, so a recreated view shows the earlier pictures.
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
 * Acts as the click and drag listener for all five slots at once, so onClick tells slots apart by
 * view id and onDrag by position in the slot list.
 */
public class Collage52Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {

    /**
     * Content URIs of pictures picked here, one per slot. They stay null for pictures restored
     * from EditorState in initViews, which is why a tap on a restored slot goes through the tag
     * check in onClick.
     */
    public Uri imageUri1;
    public Uri imageUri2;
    public Uri imageUri3;
    public Uri imageUri4;
    public Uri imageUri5;





    LinearLayout containerLayout;
    /**
     * Request codes handed to startActivityForResult and matched in onActivityResult. Each pick
     * code belongs to one slot, changeImageRequest is shared by all five slots, and the editor
     * uses 20, which is written inline.
     */
    private static  int pickImage1Request =1;
    private int changeImageRequest =200;
    private int pickImage2Request=512;
    private int pickImage3Request=111;
    private int pickImage4Request=112;
    private int pickImage5Request=113;

    /**
     * Per slot, changeImageNPending marks that the next changeImageRequest result belongs to that
     * slot. pickImageNPending marks that the slot's first tap has already been handled; onClick
     * uses the pair to move a slot from picking to the dialog.
     */
    boolean changeImage1Pending = false;
    private boolean pickImage1Pending = false;

    boolean changeImage2Pending = false;
    private boolean pickImage2Pending = false;

    boolean changeImage3Pending = false;
    private boolean pickImage3Pending = false;

    boolean changeImage4Pending =false;
    private boolean pickImage4Pending =false;

    boolean changeImage5Pending =false;
    private boolean pickImage5Pending = false;


    ImageView backgroundImage;
    /**
     * Slot views in order 1 to 5. onDrag relies on this order to turn a view into its 1-based
     * EditorState slot number.
     */
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;


    /**
     * Used as both sides of the collage frame in initViews.
     */
    private int screenWidth;
    private View rootView;
    private FrameLayout mainFrame;

    /**
     * Carried as the drag's local state so the drop handler can find the slot where the drag
     * began. Local state stays inside this process, unlike the clip data.
     */
    class DragState {
        View view;

        DragState(View view) {
            this.view = view;
        }
    }



    /**
     * Long-press handler shared by all slots. It starts a drag whose shadow is the pressed view
     * and returns true, which consumes the long press so no click follows it.
     */
    private final class DragStarter implements View.OnLongClickListener {



        @Override
        public boolean onLongClick(View v) {
            // The clip carries no data; the only payload is the DragState, which onDrag reads back
            // on ACTION_DROP.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragState(v), 0);
            return true;
        }
    }


    /**
     * Finds the views, makes the collage frame a square as wide as the screen, and wires every
     * slot to the same long-press, click and drag handlers. It then refills slots from the static
     * EditorState paths, so it needs rootView already inflated.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        // Width in pixels is used for both sides below; on a 1080-pixel-wide screen the frame
        // becomes 1080 by 1080.
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        mainFrame = rootView.findViewById(R.id.flmain);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth, screenWidth);
        layoutParams.weight = 17.0f;

        mainFrame.setLayoutParams(layoutParams);



        backgroundImage = rootView.findViewById(R.id.imgbg);
        imageView1 = rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new DragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips each picture to the view's outline, which by default comes from the view's
        // background.
        imageView1.setClipToOutline(true);


        imageView2 = rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new DragStarter());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3 = rootView.findViewById(R.id.image3);

        imageView3.setOnLongClickListener(new DragStarter());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);


        imageView4 = rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new DragStarter());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);


        imageView5 = rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new DragStarter());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);




        // Every slot starts with an empty tag. onClick compares the tag's text with the empty
        // string to choose between the picker and the dialog, and the edit option reads the tag as
        // the path to edit.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");



        // A non-empty stored path means the slot was filled before, so the path becomes the tag
        // and the picture is loaded again. imageUriN is left null, so onClick handles these slots
        // through the tag check rather than the URI check.
        if(!EditorState.imagePath1.equalsIgnoreCase("")){
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath1,imageView1);
        }
        if(!EditorState.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath2,imageView2);
            imageView2.setTag(EditorState.imagePath2);
        }
        if(!EditorState.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath3,imageView3);
            imageView3.setTag(EditorState.imagePath3);
        }
        if(!EditorState.imagePath4.equalsIgnoreCase("")) {
            imageView4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath4,imageView4);
        }
        if(!EditorState.imagePath5.equalsIgnoreCase("")) {
            imageView5.setTag(EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath5,imageView5);
        }

    }



    /**
     * Opens the system picker over external media images for slot 1 only. Slots 2 to 5 build the
     * same intent inline in onClick with their own request codes.
     */
    private void pickImageFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        this.startActivityForResult(intent, pickImage1Request);

    }


    /**
     * Branches are tested in order and only the
     * first match runs: slot picks, then cancellations, then the shared change request, then any
     * other OK result such as the editor's code 20.
     */
    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picked picture updates, in turn, the slot URI, selectedSlot, the stored path, the
        // shared imagePaths list, the decoded bitmap, and finally the view's tag and image. The
        // branches for slots 2 to 5 repeat these steps with their own fields.
        if (requestCode == pickImage1Request && resultCode == Activity.RESULT_OK  &&  data !=null) {
            imageUri1 = data.getData();
            EditorState.selectedSlot=1;
            EditorState.imagePath1=imageUri1.toString();
            // Only first picks are added to imagePaths. The change and edit branches below replace
            // a slot's path without adding to this list.
            ImageEditingActivity.imagePaths.add(imageUri1.toString());
            // If decoding throws, the stack trace is printed and bitmap1 keeps its earlier value,
            // while the view still shows the new URI.
            try {
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag is the Uri object itself. Readers call toString on tags, so both Uri and
            // String tags work.
            imageView1.setTag(imageUri1);
            imageView1.setImageURI(this.imageUri1);

        }
        else if(requestCode== pickImage2Request && resultCode== Activity.RESULT_OK){
            imageUri2=data.getData();
            EditorState.selectedSlot=2;
            EditorState.imagePath2=imageUri2.toString();

            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView2.setTag(imageUri2);
            imageView2.setImageURI(this.imageUri2);

            ImageEditingActivity.imagePaths.add(imageUri2.toString());
        }
        else if(requestCode==pickImage3Request && resultCode==Activity.RESULT_OK ){
            imageUri3=data.getData();
            EditorState.selectedSlot=3;
            EditorState.imagePath3=imageUri3.toString();

            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView3.setTag(imageUri3);
            imageView3.setImageURI(this.imageUri3);
            ImageEditingActivity.imagePaths.add(imageUri3.toString());
        }
        else if(requestCode==pickImage4Request && resultCode==Activity.RESULT_OK){
            imageUri4=data.getData();
            EditorState.selectedSlot=4;
            EditorState.imagePath4=imageUri4.toString();

            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView4.setTag(imageUri4);
            imageView4.setImageURI(this.imageUri4);

            ImageEditingActivity.imagePaths.add(imageUri4.toString());
        }
        else if(requestCode==pickImage5Request && resultCode==Activity.RESULT_OK){
            imageUri5=data.getData();
            EditorState.selectedSlot=5;
            EditorState.imagePath5=imageUri5.toString();
            try {
                EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView5.setTag(imageUri5);
            imageView5.setImageURI(this.imageUri5);
            ImageEditingActivity.imagePaths.add(imageUri5.toString());

        }
        else if(requestCode==pickImage1Request && resultCode==Activity.RESULT_CANCELED){
               this.pickImage1Pending=false;

        }else if(requestCode==pickImage2Request && resultCode ==Activity.RESULT_CANCELED){
            this.pickImage2Pending=false;
        }
        else if(requestCode==pickImage3Request && resultCode==Activity.RESULT_CANCELED){
            this.pickImage3Pending =false;

        }
        else if(requestCode==pickImage4Request && resultCode==Activity.RESULT_CANCELED){
            this.pickImage4Pending =false;
        }
        else if(requestCode==pickImage5Request && resultCode==Activity.RESULT_CANCELED){
            this.pickImage5Pending=false;
        }
        else if(requestCode== changeImageRequest && resultCode==Activity.RESULT_OK){
            if(this.changeImage1Pending==true) {
                this.imageUri1 = data.getData();
                EditorState.selectedSlot=1;
                EditorState.imagePath1=imageUri1.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.imageUri1);
                } catch (IOException e) {e.printStackTrace();
                }
                imageView1.setTag(this.imageUri1);
                imageView1.setImageURI(this.imageUri1);
                this.changeImage1Pending=false;
            }
            else if(this.changeImage2Pending==true){
                this.imageUri2= data.getData();
                EditorState.selectedSlot=2;
                EditorState.imagePath2=imageUri2.toString();
                try {
                    EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.imageUri2);
                } catch (IOException e) {e.printStackTrace();
                }
                this.imageView2.setTag(this.imageUri2);
                this.imageView2.setImageURI(this.imageUri2);
                this.changeImage2Pending=false;
            }
            else if(this.changeImage3Pending==true){
                this.imageUri3=data.getData();
                EditorState.selectedSlot=3;
                EditorState.imagePath3=imageUri3.toString();
                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.imageUri3);
                } catch (IOException e) {e.printStackTrace();
                }
                this.imageView3.setTag(this.imageUri3);
                this.imageView3.setImageURI(this.imageUri3);
                this.changeImage3Pending=false;
            }
            else if(this.changeImage4Pending==true){
                this.imageUri4= data.getData();
                EditorState.selectedSlot=4;
                EditorState.imagePath4=imageUri4.toString();
                try {
                    EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.imageUri4);
                } catch (IOException e) {e.printStackTrace();
                }
                this.imageView4.setTag(this.imageUri4);
                this.imageView4.setImageURI(this.imageUri4);
                this.changeImage4Pending =false;
            }
            else if(this.changeImage5Pending ==true){
                this.imageUri5=data.getData();
                EditorState.selectedSlot=5;
                EditorState.imagePath5=imageUri5.toString();
                try {
                    EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.imageUri5);
                } catch (IOException e) {e.printStackTrace();
                }
                this.imageView5.setTag(this.imageUri5);
                this.imageView5.setImageURI(this.imageUri5);
                this.changeImage5Pending =false;
            }
        }
        else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // returning from NewEditActivity
                case 20:
                    // The edit is applied only when hasPendingEdit is true at this point. Once it
                    // is applied, the flag is reset at the end of the case whatever pendingKey
                    // held.
                    if (true == ImageEditingActivity.hasPendingEdit) {


                        // pendingKey holds "img1" to "img5", as set by showEditDialog. It is
                        // emptied after use so a stale slot name cannot match a later result.
                        if(EditorState.pendingKey.equals("img1")) {



                            // The edited result is first read as a content URI. If that throws
                            // IOException, pendingPath is treated as a file path and decoded with
                            // BitmapFactory instead.
                            try {
                                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);

                                e.printStackTrace();
                            }
                            // The tag and imagePath1 move to the edited image, so a later edit and
                            // the restore in initViews both start from the edited version.
                            imageView1.setTag(EditorState.pendingPath);
                            imageView1.setImageURI(Uri.parse(EditorState.pendingPath));

                            EditorState.pendingKey = "";

                            EditorState.imagePath1 = EditorState.pendingPath;
                        }
                        else if(EditorState.pendingKey.equals("img2")){
                            try {
                                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);

                                e.printStackTrace();
                            }
                            imageView2.setTag(EditorState.pendingPath);
                            imageView2.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.imagePath2 = EditorState.pendingPath;
                            EditorState.pendingKey="";


                        }
                        else if(EditorState.pendingKey.equals("img3")){

                            try {
                                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);

                                e.printStackTrace();
                            }
                            imageView3.setTag(EditorState.pendingPath);
                            imageView3.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey="";
                            EditorState.imagePath3 = EditorState.pendingPath;
                        }
                        else if(EditorState.pendingKey.equals("img4")){
                            try {
                                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            imageView4.setTag(EditorState.pendingPath);
                            imageView4.setImageURI(Uri.parse(EditorState.pendingPath));

                            EditorState.pendingKey="";
                            EditorState.imagePath4 = EditorState.pendingPath;
                        }
                        else if(EditorState.pendingKey.equals("img5")){
                            try {
                                EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap5 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            imageView5.setTag(EditorState.pendingPath.toString());
                            imageView5.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey="";
                            EditorState.imagePath5 = EditorState.pendingPath;

                        }
                        // Reset even when pendingKey matched no slot, so a later code-20 result
                        // changes nothing unless hasPendingEdit is set true again.
                        ImageEditingActivity.hasPendingEdit = false;
                    }
                    break;






            }

        }

    }


    /**
     * Shows a translucent, title-less dialog with three choices for the slot in
     * EditorState.selectedSlot: pick a replacement, open the editor, or close. selectedSlot is
     * read only when a button is pressed, so onClick sets it before calling here.
     */
    private void showEditDialog() {
    final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final TextView txtEdit = dialog.findViewById(R.id.txtedit);
        final TextView txtCancel = dialog.findViewById(R.id.txtcancel);
        TextView txtChangeImage = dialog.findViewById(R.id.txtchangeimage);

        txtChangeImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The slot that receives this result is chosen by the change flag set here from
                // selectedSlot, the slot this dialog was opened for.
                changeImage1Pending = EditorState.selectedSlot == 1;
                changeImage2Pending = EditorState.selectedSlot == 2;
                changeImage3Pending = EditorState.selectedSlot == 3;
                changeImage4Pending = EditorState.selectedSlot == 4;
                changeImage5Pending = EditorState.selectedSlot == 5;
                Collage52Fragment.this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Collage52Fragment.this.changeImageRequest);
                dialog.dismiss();
            }
        });

        // Hands the selected slot to the editor through static EditorState fields rather than
        // intent extras. pendingPath is the view's tag as text and pendingBitmap is that slot's
        // decoded bitmap. Example: with slot 4 selected, pendingPath becomes imageView4's tag and
        // pendingBitmap becomes bitmap4.
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(EditorState.selectedSlot==1) {
                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath = imageView1.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    Collage52Fragment.this.startActivityForResult(new Intent(Collage52Fragment.this.getActivity(), NewEditActivity.class), 20);
                }
                else if(EditorState.selectedSlot==2){
                    EditorState.pendingKey ="img2";
                    EditorState.pendingPath= imageView2.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap2;
                    Collage52Fragment.this.startActivityForResult(new Intent(Collage52Fragment.this.getActivity(), NewEditActivity.class), 20);


                }
                else if(EditorState.selectedSlot==3){
                    EditorState.pendingKey="img3";
                    EditorState.pendingPath = imageView3.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap3;
                    Collage52Fragment.this.startActivityForResult(new Intent(Collage52Fragment.this.getActivity(), NewEditActivity.class), 20);

                }
                else if(EditorState.selectedSlot==4){
                    EditorState.pendingKey ="img4";
                    EditorState.pendingPath= imageView4.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap4;
                    Collage52Fragment.this.startActivityForResult(new Intent(Collage52Fragment.this.getActivity(), NewEditActivity.class), 20);


                }
                else if(EditorState.selectedSlot==5){
                    EditorState.pendingKey ="img5";
                    EditorState.pendingPath= imageView5.getTag().toString();
                    EditorState.pendingBitmap=EditorState.bitmap5;
                    Collage52Fragment.this.startActivityForResult(new Intent(Collage52Fragment.this.getActivity(), NewEditActivity.class), 20);

                }
                // Cleared after the editor is launched. Its result arrives later, so the code-20
                // branch applies the edit only if hasPendingEdit is set true after this line.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });

        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Window attributes are copied and overwritten after show().
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        // Full width and content height replace the theme's window size for this dialog.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }



    /**
     * Each slot's tap first calls the shared deselect listener and records the slot in
     * selectedSlot, then takes one of three paths. A first tap on an empty slot opens the picker,
     * or the dialog if the tag was restored, and sets the pick flag. The next tap with that flag
     * set marks the slot for a change and opens the dialog. Once a URI exists, every tap opens the
     * dialog.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=1;
                // Example: tap empty slot 1 and the tag is empty, so the picker opens and
                // pickImage1Pending becomes true. Pick a photo and imageUri1 is set. Tap again and
                // this branch marks slot 1 for a change, opens the dialog and clears the pick
                // flag. Later taps reach the final else because imageUri1 is no longer null.
                if(this.pickImage1Pending==true) {
                    this.changeImage1Pending = true;
                    this.changeImage2Pending = false;
                    showEditDialog();
                    this.pickImage1Pending=false;
                }
                else if(imageUri1==null) {
                    // Only an empty tag opens the picker. A tag restored by initViews shows the
                    // dialog instead, because imageUri1 is still null for such a slot.
                    if(imageView1.getTag().toString().equalsIgnoreCase("")) {
                        pickImageFromGallery();
                    }
                    else{
                        showEditDialog();
                    }
                    // Set even when the dialog was shown, so the next tap on this slot takes the
                    // branch above.
                    this.pickImage1Pending = true;

                }
                else{
                    showEditDialog();
                }
                break;
            // Slots 2 to 5 follow the same steps as slot 1 but launch the picker inline with their
            // own request codes. Their results therefore arrive at the matching branch in
            // onActivityResult.
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=2;
                if(this.pickImage2Pending==true) {
                this.changeImage2Pending=true;
                this.changeImage1Pending=false;
                showEditDialog();
                this.pickImage2Pending=false;
                }
                else if(this.imageUri2==null) {
                    if(imageView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.pickImage2Request);
                    }
                    else{
                        showEditDialog();
                    }
                    this.pickImage2Pending = true;
                }
                else{
                    showEditDialog();
                }
                break;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=3;

               if(this.pickImage3Pending==true) {
                   this.changeImage2Pending=false;
                   this.changeImage1Pending=false;
                   this.changeImage3Pending=true;
                   showEditDialog();
                   this.pickImage3Pending=false;
               }
               else if(this.imageUri3==null) {
                   if(imageView3.getTag().toString().equalsIgnoreCase("")) {
                       startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.pickImage3Request);
                   }
                   else{
                       showEditDialog();
                   }
                   this.pickImage3Pending = true;
               }
               else{
                   showEditDialog();
               }
              break;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=4;
               if(this.pickImage4Pending==true) {
                   this.changeImage2Pending=false;
                   this.changeImage1Pending=false;
                   this.changeImage3Pending=false;
                   this.changeImage4Pending=true;
                   showEditDialog();
                   this.pickImage4Pending=false;
               }
               else if(this.imageUri4==null) {
                   if(imageView4.getTag().toString().equalsIgnoreCase("")) {
                       startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.pickImage4Request);
                   }
                   else{
                       showEditDialog();
                   }
                   this.pickImage4Pending=true;
               }
               else{
                   showEditDialog();
               }
              break;
            case R.id.image5:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=5;

               if(this.pickImage5Pending==true) {
                   this.changeImage2Pending=false;
                   this.changeImage1Pending=false;
                   this.changeImage3Pending=false;
                   this.changeImage4Pending =false;
                   this.changeImage5Pending =true;
                   showEditDialog();
                   this.pickImage5Pending=false;
               }
               else if(this.imageUri5==null) {
                   if(imageView5.getTag().toString().equalsIgnoreCase("")) {
                       startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.pickImage5Request);
                   }
                   else{
                       showEditDialog();
                   }
                   this.pickImage5Pending = true;
               }
               else{
                   showEditDialog();
               }
              break;




        }
    }

    /**
     * Inflates the five-slot layout without attaching it, since the container attaches the
     * returned view. It then fills the layout through initViews, which reads rootView and so must
     * run after the inflate.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_5_2,container,false);
        initViews();
        return rootView;
    }

    /**
     * Returns true for every drag event. Returning true for ACTION_DRAG_STARTED is what lets each
     * slot receive the later drop; actions other than the drop need no handling.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        // On the drop, swap images and tags of source and target
        if (event.getAction() == DragEvent.ACTION_DROP) {

            ImageView target = (ImageView) v;
            // The local state comes from DragStarter, so the cast holds for drags started on these
            // slots.
            ImageView source = (ImageView) ((DragState) event.getLocalState()).view;
            Drawable temp = source.getDrawable();
            source.setImageDrawable(target.getDrawable());
            target.setImageDrawable(temp);

            // The target's tag is saved as text before it is overwritten. Afterwards the source
            // holds a String even if the target held a Uri, which the toString readers handle.
            String tmpTAG = v.getTag().toString();
            v.setTag(source.getTag());
            source.setTag(tmpTAG);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5);
            // indexOf gives 0-based positions while EditorState numbers slots from 1, hence the
            // +1. Example: dragging slot 2 onto slot 4 gives from 1 and to 3, so swapSlots(2, 4)
            // runs and imageUri2 and imageUri4 trade values below. Dropping a slot on itself gives
            // from equal to to, and every swap leaves things unchanged.
            int from = slots.indexOf(source), to = slots.indexOf(target);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList holds copies of the field values, so the swapped lists must be written
            // back to the fields one by one. The list has a fixed size, but swap only sets
            // elements and does not add or remove any.
            List<Uri> uris = Arrays.asList(imageUri1, imageUri2, imageUri3, imageUri4, imageUri5);
            List<Boolean> picks = Arrays.asList(pickImage1Pending, pickImage2Pending, pickImage3Pending, pickImage4Pending, pickImage5Pending);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            imageUri1 = uris.get(0);
            imageUri2 = uris.get(1);
            imageUri3 = uris.get(2);
            imageUri4 = uris.get(3);
            imageUri5 = uris.get(4);
            pickImage1Pending = picks.get(0);
            pickImage2Pending = picks.get(1);
            pickImage3Pending = picks.get(2);
            pickImage4Pending = picks.get(3);
            pickImage5Pending = picks.get(4);


        }
        return true;
    }
    /**
     * Only defers to the base class; the slots are filled in onCreateView through initViews, not
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }
}
