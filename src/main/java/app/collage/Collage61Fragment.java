/*
 * Shows a six-slot photo collage inside a square frame and lets the user fill, change, edit and
 * rearrange the picture in each slot. initViews wires every slot for tap, long-press and drop,
 * then restores any pictures already recorded in EditorState. A tap opens either the gallery or an
 * edit dialog, depending on the slot's uri, tag and awaitingPick flag. The dialog starts a gallery
 * pick or NewEditActivity, and onActivityResult routes each result back to a slot by request code,
 * by the pendingChange flags or by EditorState.pendingKey. Each applied result updates the view,
 * its tag and the slot's path and bitmap in EditorState, and the drag-and-drop swap keeps all of
 * these aligned.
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

import editor.EditorState;

import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.ImageEditingActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.activity.NewEditActivity;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.Appcontent.view.CollageImageView;
import com.app.familyphotoframe.familycollage.familypic.photoeditor.treecollage.R;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the click and drag listener for all six slot views. Each slot's state is spread over a
 * view, its tag, an imageUri field, two boolean flags and the matching EditorState path and
 * bitmap, so every handler has to update these together.
 */
public class Collage61Fragment extends Fragment implements View.OnClickListener,View.OnDragListener {

    /**
     * Each of these is set only when a gallery pick for its slot returns in this fragment. onClick
     * treats null as no picture picked here yet, and then falls back to the view's tag, which
     * initViews fills from EditorState.
     */
    public Uri imageUri1, imageUri2, imageUri3, imageUri4,imageUri5,imageUri6;
    /**
     * Request code for slot 1's first gallery pick. This code, requestImage2 to requestImage6,
     * changeImageRequest and the edit code 20 must all differ, because onActivityResult tells
     * results apart only by code and flags.
     */
    private static int pickRequestCode=1;
    private View rootView;
    private FrameLayout mainFrame;
    LinearLayout containerLayout;
    ImageView imageView1,imageView2, imageView3, imageView4,imageView5,imageView6;
    ImageView backgroundView;
    private int screenWidth;
    /**
     * One request code serves "Change Image" for every slot. The slot comes from the pendingChange
     * flags, which the dialog arms from EditorState.selectedSlot.
     */
    private int changeImageRequest=200;
    /**
     * Codes for a first pick into slots 2 to 6. A successful result with one of these codes lands
     * in its own slot whatever selectedSlot holds.
     */
    private int requestImage2 = 512;
    private int requestImage3=111;
    private int requestImage4=112;
    private int requestImage5=113;
    private int requestImage6=114;
     /**
      * The pendingChange flags tell a "Change Image" result, which all six slots share under
      * changeImageRequest, which slot it belongs to. onActivityResult checks them in slot order 1
      * to 6 and uses the first one that is true. The dialog's "Change Image" sets only the flag
      * of the slot it was opened for.
      */
     boolean pendingChange1=false;
    /**
     * Each awaitingPick flag is set by a tap that opened the gallery or the dialog for a slot with
     * no uri. The next tap on that slot then opens the dialog with pendingChange armed and clears
     * the flag. A cancelled first pick also clears it.
     */
    private boolean awaitingPick1=false;
    boolean pendingChange2=false;
    private boolean awaitingPick2=false;
     boolean pendingChange3=false;
    private boolean awaitingPick3=false;
     boolean pendingChange4=false;
    private boolean awaitingPick4=false;
    boolean pendingChange5=false;
    private boolean awaitingPick5=false;
     boolean pendingChange6=false;
    private boolean awaitingPick6=false;

    /**
     * Must run after rootView is inflated. Every slot's tag is first set to an empty string, so
     * later getTag().toString() calls always find a tag and an empty tag marks a slot with no
     * picture. Any slot whose EditorState path is non-empty then gets that path as its tag and has
     * its image loaded. The NewApi suppression covers setClipToOutline, which needs API level 21.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);

        screenWidth = getResources().getDisplayMetrics().widthPixels;



        mainFrame = rootView.findViewById(R.id.flmain);
        // Makes the collage frame a square as wide as the screen, for example 1080 by 1080 on a
        // display 1080 pixels wide. The third argument is the LinearLayout weight.
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17.0f));

        backgroundView = rootView.findViewById(R.id.imgbg);


        imageView1 = rootView.findViewById(R.id.image1);
        // A long-press starts a drag that carries this view, a tap runs onClick and a drop runs
        // onDrag. Clipping to the outline keeps the picture inside the view's outline.
        imageView1.setOnLongClickListener(new LongClickDragListener());
        imageView1.setOnClickListener(this);

        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);


        imageView2 = rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new LongClickDragListener());
        imageView2.setOnClickListener(this);

        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);


        imageView3 = rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new LongClickDragListener());
        imageView3.setOnClickListener(this);

        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);


        imageView4 = rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new LongClickDragListener());
        imageView4.setOnClickListener(this);

        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        imageView5 = rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new LongClickDragListener());
        imageView5.setOnClickListener(this);

        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);


        imageView6 = rootView.findViewById(R.id.image6);
        imageView6.setOnLongClickListener(new LongClickDragListener());
        imageView6.setOnClickListener(this);

        imageView6.setOnDragListener(this);
        imageView6.setClipToOutline(true);

        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");
        // pehle static URIs se load karo
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            // A restored slot gets its path as a String tag, while a gallery pick stores the Uri
            // object as the tag. Code that reads tags calls toString(), so both forms work.
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(
                    /*context=*/getActivity(),
                    /*path   =*/EditorState.imagePath1,
                    /*view   =*/imageView1);
        }
        if (!EditorState.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath2, imageView2);
            imageView2.setTag(EditorState.imagePath2);
        }
        if (!EditorState.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath3, imageView3);
            imageView3.setTag(EditorState.imagePath3);
        }
        if (!EditorState.imagePath4.equalsIgnoreCase("")) {
            imageView4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath4, imageView4);
        }
        if (!EditorState.imagePath5.equalsIgnoreCase("")) {
            imageView5.setTag(EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath5, imageView5);
        }
        if (!EditorState.imagePath6.equalsIgnoreCase("")) {
            imageView6.setTag(EditorState.imagePath6);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath6, imageView6);
        }

    }

    /**
     * Opens the system gallery picker for slot 1 only. Slots 2 to 6 build the same intent inline
     * in onClick, each with its own request code.
     */
    private void pickImageFromGallery() {


        // Create an Intent to pick an image from the gallery

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, pickRequestCode);
    }

    /**
     * Shows a full-width translucent dialog offering Change Image, Edit and Cancel for the slot in
     * EditorState.selectedSlot, which onClick sets just before calling this. Every action
     * dismisses the dialog, and the first two start activities whose results come back to
     * onActivityResult.
     */
    private void showEditDialog() {
        // Dialog ka object
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);

        // Dialog ko title bar se rahit dikhao
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Dialog ka custom layout set karo (custom_dialog.xml ko use kar rahe hai)
        dialog.setContentView(R.layout.custom_dialog);

        // Dialog ke views ko initialize karo
        TextView txtEdit = dialog.findViewById(R.id.txtedit);
        TextView txtCancel = dialog.findViewById(R.id.txtcancel);
        TextView txtChangeImage = dialog.findViewById(R.id.txtchangeimage);

        // "Change Image" par click listener lagao
        txtChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change goes to the slot this dialog was opened for.
                pendingChange1 = EditorState.selectedSlot == 1;
                // Setting all six flags here replaces whatever onClick armed. With selectedSlot 3,
                // only pendingChange3 ends up true. A selectedSlot outside 1 to 6 leaves every
                // flag false, so the picked image matches no slot and is not applied.
                pendingChange2 = EditorState.selectedSlot == 2;
                pendingChange3 = EditorState.selectedSlot == 3;
                pendingChange4 = EditorState.selectedSlot == 4;
                pendingChange5 = EditorState.selectedSlot == 5;
                pendingChange6 = EditorState.selectedSlot == 6;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, changeImageRequest);
                dialog.dismiss();

            }
        });

        // "Edit" par click listener lagao
        txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Hands the selected slot's key, the text of its current tag and its bitmap to
                // NewEditActivity through EditorState, then waits on request code 20. The tag text
                // is either a stored path or, after a gallery pick, the Uri's string form.
                if(EditorState.selectedSlot==1){


                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath =
                            imageView1.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;

                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                }else if(EditorState.selectedSlot==2){
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath =
                            imageView2.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if(EditorState.selectedSlot==3){

                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath =
                            imageView3.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap3;

                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                } else if(EditorState.selectedSlot==4){

                    EditorState.pendingKey = "img4";
                    EditorState.pendingPath =
                            imageView4.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap4;

                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                } else if(EditorState.selectedSlot==5){

                    EditorState.pendingKey = "img5";
                    EditorState.pendingPath =
                            imageView5.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap5;

                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                } else if (EditorState.selectedSlot==6){

                    EditorState.pendingKey = "img6";
                    EditorState.pendingPath =
                            imageView6.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap6;

                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                }
                // This flag is cleared right after the edit screen is started. onActivityResult
                // applies a code-20 result only if the flag has become true again since then. When
                // selectedSlot is outside 1 to 6, nothing is started but the flag is still
                // cleared.
                ImageEditingActivity.hasPendingEdit = false;

                dialog.dismiss();

            }
        });

        // "Cancel" par click listener lagao
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dialog ko close karo
                dialog.dismiss();
            }
        });

        // Dialog ko dikhana
        dialog.show();

        // Dialog ke size ko full-screen width me set karo
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height =  WindowManager.LayoutParams.WRAP_CONTENT ;

        window.setAttributes(lp);
    }

    /**
     * Routes each result by request code. A first-pick code fills its own slot, changeImageRequest
     * fills the first slot whose pendingChange flag is set, and code 20 applies NewEditActivity's
     * output to the slot named by EditorState.pendingKey. A cancelled first pick only clears that
     * slot's awaitingPick flag. Results with any other code or outcome have no effect.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && data != null) {
            // A successful slot-1 pick saves the Uri as text in EditorState, adds it to
            // ImageEditingActivity.imagePaths and keeps the Uri object as the view's tag. It also
            // marks slot 1 as selected.
            imageUri1 = data.getData();

            // EditorState me store karo
            EditorState.selectedSlot=1;
            EditorState.imagePath1=imageUri1.toString();
            ImageEditingActivity.imagePaths.add(imageUri1.toString());
            // If decoding throws IOException, the slot's bitmap keeps its previous value while the
            // view still shows the new Uri.
            try {   EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),imageUri1);
            } catch (IOException e) {e.printStackTrace();}

            imageView1.setTag(imageUri1);
            imageView1.setImageURI(imageUri1);
        }else if(requestCode  == requestImage2 && resultCode ==Activity.RESULT_OK){
            imageUri2=data.getData();
            EditorState.selectedSlot=2;
            EditorState.imagePath2=imageUri2.toString();

            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView2.setTag(imageUri2);
            imageView2.setImageURI(imageUri2);
            ImageEditingActivity.imagePaths.add(imageUri2.toString());

        }
        else
            if( requestCode  == requestImage3 && resultCode == Activity.RESULT_OK){
                imageUri3=data.getData();
                EditorState.selectedSlot=3;
                EditorState.imagePath3=imageUri3.toString();

                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setTag(imageUri3);
                imageView3.setImageURI(imageUri3);
                ImageEditingActivity.imagePaths.add(imageUri3.toString());
            }
            else
            if( requestCode  == requestImage4 && resultCode == Activity.RESULT_OK){
                imageUri4=data.getData();
                EditorState.selectedSlot=4;
                EditorState.imagePath4=imageUri4.toString();
                try {
                    EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                imageView4.setTag(imageUri4);
                imageView4.setImageURI(imageUri4);
                ImageEditingActivity.imagePaths.add(imageUri4.toString());
            }
            else
              if( requestCode  == requestImage5 && resultCode == Activity.RESULT_OK){
                imageUri5=data.getData();
                EditorState.selectedSlot=5;
                EditorState.imagePath5=imageUri5.toString();
                try {
                    EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView5.setTag(imageUri5);
                imageView5.setImageURI(imageUri5);
                  ImageEditingActivity.imagePaths.add(imageUri5.toString());
            }
            else
              if( requestCode  == requestImage6 && resultCode == Activity.RESULT_OK){
                imageUri6=data.getData();
                EditorState.selectedSlot=6;
                EditorState.imagePath6=imageUri6.toString();
                try {
                    EditorState.bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri6);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView6.setTag(imageUri6);
                imageView6.setImageURI(imageUri6);

                ImageEditingActivity.imagePaths.add(imageUri6.toString());
              }
              else

                  if(requestCode ==pickRequestCode && resultCode ==Activity.RESULT_CANCELED){
                    awaitingPick1=false;
                  }else if(requestCode ==requestImage2 && resultCode ==Activity.RESULT_CANCELED){
                      awaitingPick2=false;
                  }
                  else if(requestCode ==requestImage3 && resultCode ==Activity.RESULT_CANCELED){
                      awaitingPick3=false;
                  }
                  else  if(requestCode ==requestImage4 && resultCode ==Activity.RESULT_CANCELED){
                      awaitingPick4=false;
                  }
                  else  if(requestCode ==requestImage5 && resultCode ==Activity.RESULT_CANCELED){
                      awaitingPick5=false;
                  }
                  else  if(requestCode ==requestImage6 && resultCode ==Activity.RESULT_CANCELED){
                      awaitingPick6=false;
                  }



                  else if(requestCode ==changeImageRequest && resultCode ==Activity.RESULT_OK){

                      if (pendingChange1) {
                          // user ne dobara click karke "Change Image" chuna
                          imageUri1 = data.getData();
                          EditorState.selectedSlot=1;
                          EditorState.imagePath1=imageUri1.toString();
                          try {
                              EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri1);
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                          imageView1.setTag(imageUri1);
                          imageView1.setImageURI(imageUri1);
                          pendingChange1 = false; // reset

                      }else if(pendingChange2) {
                          imageUri2 = data.getData();
                          EditorState.selectedSlot=2;
                          EditorState.imagePath2=imageUri2.toString();
                          try {
                              EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                          imageView2.setTag(imageUri2);
                          imageView2.setImageURI(imageUri2);
                          pendingChange2 = false; // reset
                      }
                      else  if(pendingChange3) {
                          imageUri3 = data.getData();
                          EditorState.selectedSlot=3;
                          EditorState.imagePath3=imageUri3.toString();
                          try {
                              EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                          imageView3.setTag(imageUri3);
                          imageView3.setImageURI(imageUri3);
                          pendingChange3 = false; // reset
                      }
                      else    if(pendingChange4) {
                          imageUri4 = data.getData();
                          EditorState.selectedSlot=4;
                          EditorState.imagePath4=imageUri4.toString();
                          try {
                              EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                          imageView4.setTag(imageUri4);
                          imageView4.setImageURI(imageUri4);
                          pendingChange4 = false; // reset
                      }

                      else    if(pendingChange5) {
                          imageUri5 = data.getData();
                          EditorState.selectedSlot=5;
                          EditorState.imagePath5=imageUri5.toString();
                          try {
                              EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                          imageView5.setTag(imageUri5);
                          imageView5.setImageURI(imageUri5);
                          pendingChange5 = false; // reset
                      }
                      else    if(pendingChange6) {
                          imageUri6 = data.getData();
                          EditorState.selectedSlot=6;
                          EditorState.imagePath6=imageUri6.toString();
                          try {
                              EditorState.bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri6);
                          } catch (IOException e) {
                              e.printStackTrace();
                          }
                          imageView6.setTag(imageUri6);
                          imageView6.setImageURI(imageUri6);
                          pendingChange6 = false; // reset
                      }
                  }
             else   if (resultCode == Activity.RESULT_OK) {
                 // NewEditActivity se wapas aane par edited image lagao
                 if (requestCode == 20) {

                     // pendingPath is read as a content Uri first, and if the resolver throws
                     // IOException it is decoded as a plain file path instead. The view is then
                     // set from Uri.parse of the same text. pendingKey is emptied so that a later
                     // result cannot apply the same edit again.
                     if (ImageEditingActivity.hasPendingEdit) {

                         if(EditorState.pendingKey.equals("img1")){
                             try {
                                 EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                             } catch (IOException e) {
                                 EditorState.bitmap1=BitmapFactory.decodeFile(EditorState.pendingPath);
                                 e.printStackTrace();
                             }
                             imageView1.setTag(EditorState.pendingPath.toString());
                             imageView1.setImageURI(Uri.parse(EditorState.pendingPath));
                             EditorState.pendingKey="";
                             EditorState.imagePath1=EditorState.pendingPath;
                         }else if(EditorState.pendingKey.equals("img2")){
                             try {
                                 EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                             } catch (IOException e) {
                                 EditorState.bitmap2=BitmapFactory.decodeFile(EditorState.pendingPath);
                                 e.printStackTrace();
                             }
                             imageView2.setTag(EditorState.pendingPath.toString());
                             imageView2.setImageURI(Uri.parse(EditorState.pendingPath));
                             EditorState.imagePath2=EditorState.pendingPath;
                             EditorState.pendingKey="";

                         }
                         else if(EditorState.pendingKey.equals("img3")){
                             try {
                                 EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                             } catch (IOException e) {
                                 EditorState.bitmap3=BitmapFactory.decodeFile(EditorState.pendingPath);
                                 e.printStackTrace();
                             }
                             imageView3.setTag(EditorState.pendingPath.toString());
                             imageView3.setImageURI(Uri.parse(EditorState.pendingPath));
                             EditorState.pendingKey="";
                             EditorState.imagePath3=EditorState.pendingPath;
                         }
                         else if(EditorState.pendingKey.equals("img4")){
                             try {
                                 EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                             } catch (IOException e) {
                                 EditorState.bitmap4=BitmapFactory.decodeFile(EditorState.pendingPath);
                                 e.printStackTrace();
                             }
                             imageView4.setTag(EditorState.pendingPath.toString());
                             imageView4.setImageURI(Uri.parse(EditorState.pendingPath));
                             EditorState.pendingKey="";
                             EditorState.imagePath4=EditorState.pendingPath;
                         }
                         else if(EditorState.pendingKey.equals("img5")){
                             try {
                                 EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                             } catch (IOException e) {
                                 EditorState.bitmap5=BitmapFactory.decodeFile(EditorState.pendingPath);
                                 e.printStackTrace();
                             }
                             imageView5.setTag(EditorState.pendingPath.toString());
                             imageView5.setImageURI(Uri.parse(EditorState.pendingPath));
                             EditorState.pendingKey="";
                             EditorState.imagePath5=EditorState.pendingPath;
                         }
                         else if(EditorState.pendingKey.equals("img6")){
                             try {
                                 EditorState.bitmap6= MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse( EditorState.pendingPath));
                             } catch (IOException e) {
                                 EditorState.bitmap6=BitmapFactory.decodeFile(EditorState.pendingPath);
                                 e.printStackTrace();
                             }
                             imageView6.setTag(EditorState.pendingPath.toString());
                             imageView6.setImageURI(Uri.parse(EditorState.pendingPath));
                             EditorState.pendingKey="";
                             EditorState.imagePath6=EditorState.pendingPath;
                         }
                         // Cleared once the edit is applied, or when pendingKey matched no slot,
                         // so each edit result is used at most once.
                         ImageEditingActivity.hasPendingEdit = false;

                     }
                 }

             }

    }


    /**
     * Every tap first calls the activity's deselectListener and stores the slot number in
     * EditorState.selectedSlot, which the dialog reads. If awaitingPick is set, the dialog opens
     * with that slot's pendingChange armed and the flag is cleared. Otherwise, a slot with no uri
     * and an empty tag opens the gallery, and a slot with a tag but no uri opens the dialog; both
     * cases set awaitingPick. A slot with a uri always gets the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=1;
                // The pendingChange values set in these branches are replaced by the dialog's
                // Change Image handler, which recomputes all six from selectedSlot.
                if (awaitingPick1) {

                    pendingChange1 = true;  //user ne dobara tap kia to image change krne pr laga
                    pendingChange2 = false;

                    showEditDialog();

                    awaitingPick1 = false;
                } else {
                    if(imageUri1==null){
                        if(imageView1.getTag().toString().equalsIgnoreCase("")){
                            pickImageFromGallery();
                        }else {
                            showEditDialog();
                        }

                        awaitingPick1 = true;
                    }else{
                        showEditDialog();
                    }

                }
                break;
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=2;
                if (awaitingPick2) {
                    pendingChange2 = true;  //user ne dobara tap kia to image change krne pr laga
                    pendingChange1 = false;

                    showEditDialog();

                    awaitingPick2 = false;
                } else {
                    // Take an empty slot 2. The first tap starts the gallery with code 512 and
                    // sets awaitingPick2. A cancel clears the flag again, while a pick fills
                    // imageUri2, so every later tap leads to the dialog.
                    if(imageUri2==null){
                        if(imageView2.getTag().toString().equalsIgnoreCase("")){
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, requestImage2);
                        }else {
                            showEditDialog();
                        }

                        awaitingPick2 = true;
                    }else{
                        showEditDialog();
                    }

                }

                break;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=3;
                if (awaitingPick3) {
                    pendingChange2 = false;
                    pendingChange1 = false;
                    pendingChange3 = true;  //user ne dobara tap kia to image change krne pr laga
                    showEditDialog();

                    awaitingPick3 = false;

                } else {
                    if(imageUri3==null){
                        if(imageView3.getTag().toString().equalsIgnoreCase("")){
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, requestImage3);
                        }else {
                            showEditDialog();
                        }

                        awaitingPick3 = true;
                    }else{
                        showEditDialog();
                    }

                }

                break;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=4;
                if (awaitingPick4) {
                    pendingChange2 = false;
                    pendingChange1 = false;
                    pendingChange3 = false;
                    pendingChange4 = true;  //user ne dobara tap kia to image change krne pr laga
                    showEditDialog();

                    awaitingPick4 = false;
                } else {
                    if(imageUri4==null){
                        if(imageView4.getTag().toString().equalsIgnoreCase("")){
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, requestImage4);
                        }else {
                            showEditDialog();
                        }

                        awaitingPick4 = true;
                    }else{
                        showEditDialog();
                    }

                }
                break;
            case R.id.image5:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=5;
                if (awaitingPick5) {
                    pendingChange2 = false;
                    pendingChange1 = false;
                    pendingChange3 = false;
                    pendingChange4 = false;
                    pendingChange5 = true;  //user ne dobara tap kia to image change krne pr laga
                    showEditDialog();
                    awaitingPick5 = false;
                } else {
                    if(imageUri5==null){
                        if(imageView5.getTag().toString().equalsIgnoreCase("")){
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, requestImage5);
                        }else {
                            showEditDialog();
                        }

                        awaitingPick5 = true;
                    }else{
                        showEditDialog();
                    }

                }
                break;

            case R.id.image6:

                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot=6;
                if (awaitingPick6) {
                    pendingChange2 = false;
                    pendingChange1 = false;
                    pendingChange3 = false;
                    pendingChange4 = false;
                    pendingChange5 = false;
                    pendingChange6 = true;  //user ne dobara tap kia to image change krne pr laga
                    showEditDialog();
                    awaitingPick6 = false;
                } else {
                    if(imageUri6==null){
                        if(imageView6.getTag().toString().equalsIgnoreCase("")){
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, requestImage6);
                        }else {
                            showEditDialog();
                        }

                        awaitingPick6 = true;
                    }else{
                        showEditDialog();
                    }

                }
                break;
        }
    }


    /**
     * Inflates the layout without attaching it, because the fragment framework adds the returned
     * view itself. rootView must be assigned before initViews runs, since initViews looks up every
     * slot in it.
     */
    @Override
    public View onCreateView(final LayoutInflater layoutInflater, final ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.collage_6_1, viewGroup, false);

        initViews();

        return this.rootView;
    }

    /**
     * Handles only ACTION_DROP. The target view swaps its drawable and tag with the dragged view,
     * and then the two slots' EditorState data, uri fields and awaitingPick flags are swapped by
     * index.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {

        View thisView = (View) v;
        View draggedView = null;

        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // dono image views ki drawable aur tag aapas me badlo
                DragData dragData = (DragData) event.getLocalState();
                draggedView =  (View) dragData.view;
                ImageView draggedImageView = (ImageView) draggedView;
                ImageView targetImageView = (ImageView) thisView;

                Drawable draggedDrawable = draggedImageView.getDrawable();
                draggedImageView.setImageDrawable(targetImageView.getDrawable());
                targetImageView.setImageDrawable(draggedDrawable);

                // The tag swap goes through v, which is the same view as targetImageView.
                String targetTag = v.getTag().toString();
                v.setTag(draggedImageView.getTag());
                draggedImageView.setTag(targetTag);
                // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
                List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6);
                // indexOf maps each slot view to 0 to 5, and adding 1 gives the slot numbers 1 to
                // 6. Dropping slot 2 on slot 5 gives from 1 and to 4, so EditorState.swapSlots(2,
                // 5) runs.
                int from = slots.indexOf(draggedImageView), to = slots.indexOf(targetImageView);
                EditorState.swapSlots(from + 1, to + 1);
                // Arrays.asList returns fixed-size lists that still allow set, so Collections.swap
                // works on them. The lists hold the fields' current values rather than the fields
                // themselves, so the swapped values have to be written back one by one.
                List<Uri> uris = Arrays.asList(imageUri1, imageUri2, imageUri3, imageUri4, imageUri5, imageUri6);
                List<Boolean> picks = Arrays.asList(awaitingPick1, awaitingPick2, awaitingPick3, awaitingPick4, awaitingPick5, awaitingPick6);
                Collections.swap(uris, from, to);
                Collections.swap(picks, from, to);
                imageUri1 = uris.get(0);
                imageUri2 = uris.get(1);
                imageUri3 = uris.get(2);
                imageUri4 = uris.get(3);
                imageUri5 = uris.get(4);
                imageUri6 = uris.get(5);
                awaitingPick1 = picks.get(0);
                awaitingPick2 = picks.get(1);
                awaitingPick3 = picks.get(2);
                awaitingPick4 = picks.get(3);
                awaitingPick5 = picks.get(4);
                awaitingPick6 = picks.get(5);
                return true;

            default:
                break;
        }
        // Returning true for every other action, including ACTION_DRAG_STARTED, tells Android this
        // view wants the rest of the drag's events, which it needs in order to receive the drop.
        return true;
    }

    /**
     * Carries the view that started a drag as the drag's local state, which stays inside this app
     * and lets onDrag find the source slot.
     */
    class DragData {
        View view;

        DragData(View view) {
            this.view = view;
        }
    }

    /**
     * Starts a drag on long-press with empty clip data and a shadow drawn from the view, passing
     * the view itself in DragData. Returning true consumes the long-press, so the same touch does
     * not also count as a click.
     */
    private final class LongClickDragListener implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder dragShadowBuilder = new View.DragShadowBuilder(view);
            DragData dragData = new DragData(view);
            view.startDrag(clipData, dragShadowBuilder, dragData, 0);
            return true;
        }
    }

    @Override
    public void onResume() {

        super.onResume();

    }


}
