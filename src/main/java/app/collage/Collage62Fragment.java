/*
 * Shows a square six-slot photo collage where the user fills each slot from the gallery, opens an
 * edit-or-change dialog for a filled slot, and drags one slot's picture onto another to swap them.
 * initViews restores pictures already recorded in the shared EditorState paths. onClick decides
 * per slot whether to launch a gallery pick or show the dialog, and onActivityResult applies the
 * returned picture by request code, by the pendingChange flags, or by EditorState.pendingKey. Each
 * slot's state lives in its view tag, in this fragment's imageNUri and awaitingPickN fields, and
 * in EditorState's static path and bitmap fields, and a drag swap moves all of them together.
 * onCreateView must run before any click, drag or result, since it fills rootView and every view
 * field.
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

public class Collage62Fragment extends Fragment implements View.OnClickListener,View.OnDragListener {

    /**
     * Set in onCreateView before initViews runs; initViews looks up every view through it.
     */
    private View rootView;
    private FrameLayout mainFrame;
    /**
     * Screen width in pixels, used as both the width and the height of the main frame so the
     * collage is square.
     */
    private int screenWidth;
    /**
     * Request code for slot 1's first gallery pick; slots 2 to 6 use pickRequest2 to pickRequest6.
     * Being static, one value is shared by every instance.
     */
    private static int PICK_IMAGE_REQUEST = 1;
    /**
     * The six collage slots. Each slot's tag holds its current picture: "" when empty, otherwise a
     * String path or a Uri, so code reading it calls toString().
     */
    ImageView imageView1;

    ImageView imageView2;
    ImageView bgImage;

    ImageView imageView3;
    ImageView imageView4;
    ImageView imageView5;
    /**
     * An imageNUri field is set only when a pick or change result arrives for slot N. While it is
     * null, onClick falls back to the slot's tag to decide between picking and showing the dialog.
     */
    public Uri image3Uri;
    public Uri image4Uri;
    public Uri image5Uri;
    ImageView imageView6;
    public Uri image6Uri;
    public Uri image1Uri;
    public Uri image2Uri;
    /**
     * onActivityResult dispatches on these codes, so they must differ from each other, from
     * PICK_IMAGE_REQUEST (1) and from 20, the edit-screen code. changeRequest1 carries dialog
     * "change" picks for every slot; pickRequest2 to pickRequest6 carry first picks for slots 2 to
     * 6.
     */
    private int changeRequest1 = 200;
    private int pickRequest2 = 512;
    private int pickRequest3 = 111;
    private int pickRequest4 = 112;
    private int pickRequest5 = 113;
    private int pickRequest6 = 114;
    LinearLayout containerLayout;
    /**
     * pendingChangeN marks slot N as the target of a result under changeRequest1. awaitingPickN is
     * set when a click on slot N with a null imageNUri starts a pick or shows the dialog. The next
     * click on that slot then shows the dialog and clears the flag, and a cancelled pick clears it
     * too.
     */
    boolean pendingChange1 = false;
    private boolean awaitingPick1 = false;
    boolean pendingChange2 = false;
    private boolean awaitingPick2 = false;
    boolean pendingChange3 = false;
    private boolean awaitingPick3 = false;
    boolean pendingChange4 = false;
    private boolean awaitingPick4 = false;
    boolean pendingChange5 = false;
    private boolean awaitingPick5 = false;
    boolean pendingChange6 = false;
    private boolean awaitingPick6 = false;

    /**
     * Sizes the main frame and wires each slot to this fragment for clicks and drops, and to its
     * own LongPressDragListener for starting drags. It then refills slots from EditorState. The
     * lint suppression covers setClipToOutline, which needs API 21.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);


        screenWidth = getResources().getDisplayMetrics().widthPixels;
        mainFrame = rootView.findViewById(R.id.flmain);
        // Width and height are both screenWidth, with layout weight 17. For example, a
        // 1080-pixel-wide screen gives a 1080×1080 frame.
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,screenWidth, 17f));
        bgImage = rootView.findViewById(R.id.imgbg);

        imageView1 = rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new LongPressDragListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips the slot's drawing to its outline, so the picture is cut to the view's shape.
        imageView1.setClipToOutline(true);

        imageView2 = rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new LongPressDragListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);

        imageView3 = rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new LongPressDragListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);

        imageView4 = rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new LongPressDragListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);

        imageView5 = rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new LongPressDragListener());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);

        imageView6 = rootView.findViewById(R.id.image6);
        imageView6.setOnLongClickListener(new LongPressDragListener());
        imageView6.setOnClickListener(this);
        imageView6.setOnDragListener(this);
        imageView6.setClipToOutline(true);

        // Every tag starts as "" so later getTag().toString() calls never see null, and "" means
        // the slot is empty.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");
        imageView6.setTag("");

        // A non-empty stored path refills the slot's picture and tag. imageNUri stays null, so a
        // click on such a slot goes by the non-empty tag and opens the dialog. These checks need
        // every EditorState path to be non-null.
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath1,imageView1);
        }
        if(!EditorState.imagePath2.equalsIgnoreCase("")){
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath2,imageView2);
            imageView2.setTag(EditorState.imagePath2);
        }
        if(!EditorState.imagePath3.equalsIgnoreCase("")){
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath3,imageView3);
            imageView3.setTag(EditorState.imagePath3);
        }
        if (!EditorState.imagePath4.equalsIgnoreCase("")) {
            imageView4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath4,imageView4);
        }
        if (!EditorState.imagePath5.equalsIgnoreCase("")) {
            imageView5.setTag(EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath5,imageView5);
        }
        if (!EditorState.imagePath6.equalsIgnoreCase("")) {
            imageView6.setTag(EditorState.imagePath6);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath6, imageView6);
        }
    }

    /**
     * Starts the gallery picker for slot 1 only. The result returns under PICK_IMAGE_REQUEST.
     */
    private void pickImage() {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PICK_IMAGE_REQUEST);
    }

    /**
     * Builds a full-width translucent dialog with edit, change and cancel actions. Each action
     * works on EditorState.selectedSlot, which onClick sets before calling this.
     */
    private void showEditDialog() {

        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The custom_dialog layout must contain txtedit, txtcancel and txtchangeimage, or the
        // listener calls below fail on a null view.
        dialog.setContentView(R.layout.custom_dialog);
        TextView edit = dialog.findViewById(R.id.txtedit);
        TextView cncl = dialog.findViewById(R.id.txtcancel);
        TextView changePho = dialog.findViewById(R.id.txtchangeimage);
        changePho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This pick returns under changeRequest1, not the slot's own pick code.
                // onActivityResult then routes it by the pendingChange flags instead of by request
                // code.
                // The change goes to the slot this dialog was opened for.
                pendingChange1 = EditorState.selectedSlot == 1;
                pendingChange2 = EditorState.selectedSlot == 2;
                pendingChange3 = EditorState.selectedSlot == 3;
                pendingChange4 = EditorState.selectedSlot == 4;
                pendingChange5 = EditorState.selectedSlot == 5;
                pendingChange6 = EditorState.selectedSlot == 6;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, changeRequest1);
                dialog.dismiss();
            }
        });
        // Hands the selected slot to NewEditActivity through static EditorState fields. pendingKey
        // names the slot ("img1" to "img6"), pendingPath is the slot's tag as a string, and
        // pendingBitmap is its stored bitmap. The edited result returns under request code 20.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // If selectedSlot is outside 1 to 6, no editor starts, but the flag below is still
                // cleared and the dialog closes.
                if (EditorState.selectedSlot == 1) {
                  EditorState.pendingKey = "img1";
                  // toString() gives a usable path whether the tag is a String or a Uri.
                  EditorState.pendingPath = imageView1.getTag().toString();
                  EditorState.pendingBitmap = EditorState.bitmap1;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (EditorState.selectedSlot == 2) {
                  EditorState.pendingKey = "img2";
                  EditorState.pendingPath = imageView2.getTag().toString();
                  EditorState.pendingBitmap = EditorState.bitmap2;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (EditorState.selectedSlot == 3) {
                  EditorState.pendingKey = "img3";
                  EditorState.pendingPath = imageView3.getTag().toString();
                  EditorState.pendingBitmap = EditorState.bitmap3;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (EditorState.selectedSlot == 4) {
                  EditorState.pendingKey = "img4";
                  EditorState.pendingPath = imageView4.getTag().toString();
                  EditorState.pendingBitmap = EditorState.bitmap4;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (EditorState.selectedSlot == 5) {
                  EditorState.pendingKey = "img5";
                  EditorState.pendingPath = imageView5.getTag().toString();
                  EditorState.pendingBitmap = EditorState.bitmap5;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (EditorState.selectedSlot == 6) {
                  EditorState.pendingKey = "img6";
                  EditorState.pendingPath = imageView6.getTag().toString();
                  EditorState.pendingBitmap = EditorState.bitmap6;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }

                // Cleared before the editor returns. onActivityResult applies a request-20 result
                // only if this flag is true when the result arrives.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });
        cncl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The size is set after show(). The copied attributes keep everything but width, made full
        // screen, and height, made to fit content.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * The branch order matters. First come successful first picks per slot code, then cancels per
     * slot code, then change results under changeRequest1, then any other successful result, where
     * only code 20 is handled. Any other combination, such as a cancel under changeRequest1 or 20,
     * does nothing. Each applied pick stores the Uri, sets selectedSlot, the EditorState path and
     * bitmap, then sets the slot's tag and image.
     */
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_REQUEST
                && resultCode == Activity.RESULT_OK && null != data) {
            image1Uri = data.getData();
            // selectedSlot follows the slot just filled, so a following dialog action targets it.
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = image1Uri.toString();
            // First picks append the Uri string to ImageEditingActivity.imagePaths. Change picks
            // below do not, and picking the same image twice appends it twice.
            ImageEditingActivity.imagePaths.add(image1Uri.toString());
            try {
                // On IOException the trace is printed and bitmap1 keeps its old value, while the
                // path, tag and view still switch to the new Uri.
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image1Uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag becomes the Uri object, not a String. Readers convert it with toString().
            imageView1.setTag(image1Uri);
            imageView1.setImageURI(image1Uri);
        } else if (requestCode == pickRequest2
                && resultCode == Activity.RESULT_OK) {
            // Unlike the slot 1 branch, this branch has no null check on data before reading it.
            image2Uri = data.getData();
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = image2Uri.toString();
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image2Uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView2.setTag(image2Uri);
            imageView2.setImageURI(image2Uri);
            ImageEditingActivity.imagePaths.add(image2Uri.toString());
        } else if (requestCode == pickRequest3
                && resultCode == Activity.RESULT_OK) {
            image3Uri = data.getData();
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = image3Uri.toString();
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image3Uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView3.setTag(image3Uri);
            imageView3.setImageURI(image3Uri);
            ImageEditingActivity.imagePaths.add(image3Uri.toString());
        } else if (requestCode == pickRequest4
                && resultCode == Activity.RESULT_OK) {
            image4Uri = data.getData();
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 = image4Uri.toString();
            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image4Uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView4.setTag(image4Uri);
            imageView4.setImageURI(image4Uri);
            ImageEditingActivity.imagePaths.add(image4Uri.toString());
        } else if (requestCode == pickRequest5
                && resultCode == Activity.RESULT_OK) {
            image5Uri = data.getData();
            EditorState.selectedSlot = 5;
            EditorState.imagePath5 = image5Uri.toString();
            try {
                EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image5Uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView5.setTag(image5Uri);
            imageView5.setImageURI(image5Uri);
            ImageEditingActivity.imagePaths.add(image5Uri.toString());
        } else if (requestCode == pickRequest6
                && resultCode == Activity.RESULT_OK) {
            image6Uri = data.getData();
            EditorState.selectedSlot = 6;
            EditorState.imagePath6 = image6Uri.toString();
            try {
                EditorState.bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image6Uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView6.setTag(image6Uri);
            imageView6.setImageURI(image6Uri);
            ImageEditingActivity.imagePaths.add(image6Uri.toString());
        } else if (requestCode == PICK_IMAGE_REQUEST
                && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick1 = false;
        } else if (requestCode == pickRequest2
                && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick2 = false;
        } else if (requestCode == pickRequest3
                && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick3 = false;
        } else if (requestCode == pickRequest4
                && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick4 = false;
        } else if (requestCode == pickRequest5
                && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick5 = false;
        } else if (requestCode == pickRequest6
                && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick6 = false;
        } else if (requestCode == changeRequest1
                && resultCode == Activity.RESULT_OK) {
            // The chain applies the pick to the lowest-numbered slot whose pendingChange flag is
            // set. The dialog's change action sets only the flag of the slot it was opened for.
            if (pendingChange1) {
                // Unlike first picks, a change does not touch ImageEditingActivity.imagePaths. It
                // clears only this slot's pendingChange flag once applied.
                image1Uri = data.getData();
                EditorState.selectedSlot = 1;
                EditorState.imagePath1 = image1Uri.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image1Uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView1.setTag(image1Uri);
                imageView1.setImageURI(image1Uri);
                pendingChange1 = false;
            } else if (pendingChange2) {
                image2Uri = data.getData();
                EditorState.selectedSlot = 2;
                EditorState.imagePath2 = image2Uri.toString();
                try {
                    EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image2Uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView2.setTag(image2Uri);
                imageView2.setImageURI(image2Uri);
                pendingChange2 = false;
            } else if (pendingChange3) {
                image3Uri = data.getData();
                EditorState.selectedSlot = 3;
                EditorState.imagePath3 = image3Uri.toString();
                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image3Uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setTag(image3Uri);
                imageView3.setImageURI(image3Uri);
                pendingChange3 = false;
            } else if (pendingChange4) {
                image4Uri = data.getData();
                EditorState.selectedSlot = 4;
                EditorState.imagePath4 = image4Uri.toString();
                try {
                    EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image4Uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView4.setTag(image4Uri);
                imageView4.setImageURI(image4Uri);
                pendingChange4 = false;
            } else if (pendingChange5) {
                image5Uri = data.getData();
                EditorState.selectedSlot = 5;
                EditorState.imagePath5 = image5Uri.toString();
                try {
                    EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image5Uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView5.setTag(image5Uri);
                imageView5.setImageURI(image5Uri);
                pendingChange5 = false;
            } else if (pendingChange6) {
                image6Uri = data.getData();
                EditorState.selectedSlot = 6;
                EditorState.imagePath6 = image6Uri.toString();
                try {
                    EditorState.bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), image6Uri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView6.setTag(image6Uri);
                imageView6.setImageURI(image6Uri);
                pendingChange6 = false;
            }

        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {

                case 20: {
                    // Only the slot named by pendingKey is updated. pendingKey is reset to "" and
                    // hasPendingEdit to false afterwards, so a later result for request 20 cannot
                    // re-apply the same edit.
                    if (ImageEditingActivity.hasPendingEdit) {
                        if (EditorState.pendingKey.equals("img1")) {
                            // pendingPath may be a content Uri or a plain file path. If the
                            // content resolver cannot open it, the path is decoded directly as a
                            // file.
                            try {
                                // Uri.parse of a plain path gives a Uri with no scheme, which the
                                // resolver may fail to open. In that case the IOException branch
                                // decodes the same string with BitmapFactory.
                                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            imageView1.setTag(EditorState.pendingPath);
                            imageView1.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            // Storing the edited path lets initViews restore the edited picture if
                            // the view is rebuilt.
                            EditorState.imagePath1 = EditorState.pendingPath;

                        } else if (EditorState.pendingKey.equals("img2")) {
                            try {
                                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            imageView2.setTag(EditorState.pendingPath);
                            imageView2.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.imagePath2 = EditorState.pendingPath;
                            EditorState.pendingKey = "";

                        } else if (EditorState.pendingKey.equals("img3")) {
                            try {
                                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            imageView3.setTag(EditorState.pendingPath);
                            imageView3.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath3 = EditorState.pendingPath;

                        } else if (EditorState.pendingKey.equals("img4")) {
                            try {
                                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            imageView4.setTag(EditorState.pendingPath);
                            imageView4.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath4 = EditorState.pendingPath;
                        } else if (EditorState.pendingKey.equals("img5")) {
                            try {
                                EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap5 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            // toString() on a String changes nothing here, so the tag is stored as
                            // a String, as in the other slots.
                            imageView5.setTag(EditorState.pendingPath.toString());
                            imageView5.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath5 = EditorState.pendingPath;
                        } else if (EditorState.pendingKey.equals("img6")) {
                            try {
                                EditorState.bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap6 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            imageView6.setTag(EditorState.pendingPath.toString());
                            imageView6.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath6 = EditorState.pendingPath;
                        }
                        ImageEditingActivity.hasPendingEdit = false;
                    }
                    break;
                }
            }
        }
    }

    /**
     * For every slot, this first calls the shared deselect listener, which must be non-null, then
     * records the slot in EditorState.selectedSlot. showEditDialog and the results depend on that
     * value. For a fresh empty slot 2, a first click picks under 512 and sets awaitingPick2. The
     * next click shows the dialog and clears it, and later clicks see a non-null image2Uri and
     * show the dialog.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;

                if (awaitingPick1) {

                    // These pendingChange settings are reassigned from selectedSlot if the user
                    // then chooses the dialog's change action.
                    pendingChange1 = true;
                    pendingChange2 = false;
                    showEditDialog();
                    awaitingPick1 = false;
                } else if (image1Uri == null) {
                    // A non-empty tag with a null Uri means the slot was filled by initViews or by
                    // a drag swap. The dialog opens instead of the picker, and the flag is still
                    // set below.
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        pickImage();
                    } else {
                        showEditDialog();
                    }
                    awaitingPick1 = true;
                } else {
                    showEditDialog();
                }

                break;

            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;

                if (awaitingPick2) {

                    pendingChange2 = true;
                    pendingChange1 = false;
                    showEditDialog();
                    awaitingPick2 = false;
                } else if (image2Uri == null) {
                    // Same rule as slot 1, but the pick is started inline under pickRequest2
                    // because pickImage only uses slot 1's code.
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, pickRequest2);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick2 = true;
                } else {
                    showEditDialog();
                }

                break;

            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if (awaitingPick3) {
                    pendingChange2 = false;
                    pendingChange1 = false;
                    pendingChange3 = true;
                    showEditDialog();
                    awaitingPick3 = false;
                } else if (image3Uri == null) {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, pickRequest3);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick3 = true;
                } else {
                    showEditDialog();
                }

                break;

            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                if (awaitingPick4) {
                    pendingChange2 = false;
                    pendingChange1 = false;
                    pendingChange3 = false;
                    pendingChange4 = true;
                    showEditDialog();
                    awaitingPick4 = false;
                } else if (image4Uri == null) {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, pickRequest4);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick4 = true;
                } else {
                    showEditDialog();
                }

                break;

            case R.id.image5:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 5;

                if (awaitingPick5) {
                    pendingChange2 = false;
                    pendingChange1 = false;
                    pendingChange3 = false;
                    pendingChange4 = false;
                    pendingChange5 = true;
                    showEditDialog();
                    awaitingPick5 = false;
                } else if (image5Uri == null) {
                    if (imageView5.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, pickRequest5);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick5 = true;
                } else {
                    showEditDialog();
                }
                break;
            case R.id.image6:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 6;

                if (awaitingPick6) {
                    pendingChange2 = false;
                    pendingChange1 = false;
                    pendingChange3 = false;
                    pendingChange4 = false;
                    pendingChange5 = false;
                    pendingChange6 = true;
                    showEditDialog();
                    awaitingPick6 = false;
                } else if (image6Uri == null) {
                    if (imageView6.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, pickRequest6);
                    } else {
                        showEditDialog();
                    }
                    awaitingPick6 = true;
                } else {
                    showEditDialog();
                }
                break;
        }
    }

    /**
     * Inflates collage_6_2 without attaching it to container, since the fragment framework adds
     * the returned view. initViews must run here, before any listener can fire.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_6_2, container, false);
        initViews();
        return rootView;
    }

    /**
     * Returning true for every drag event keeps this slot receiving events for the current drag,
     * including ACTION_DROP. Only the drop itself changes anything.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Swap images and tags between the dragged view and the drop target
            ImageView droppedView = (ImageView) v;
            // The local state is the DragState built in onLongClick, so a drop is expected only
            // from drags started by LongPressDragListener.
            DragState state = (DragState) event.getLocalState();
            ImageView draggedView = (ImageView) state.dragView;
            // The drawables are exchanged directly, so the pictures swap at once without reloading
            // from their paths.
            Drawable tempDrawable = null;
            tempDrawable = draggedView.getDrawable();
            draggedView.setImageDrawable(droppedView.getDrawable());
            droppedView.setImageDrawable(tempDrawable);
            // Tags may be a Uri or a String. After the swap, the dragged view always holds a
            // String. Dropping a view onto itself leaves it unchanged.
            String temp_image_path = v.getTag().toString();
            v.setTag(draggedView.getTag());
            draggedView.setTag(temp_image_path);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5, imageView6);
            // indexOf gives 0-based positions, while swapSlots takes 1-based slot numbers.
            // Dragging slot 2 (index 1) onto slot 5 (index 4) calls swapSlots(2, 5).
            int from = slots.indexOf(draggedView), to = slots.indexOf(droppedView);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList wraps a new fixed-size array of the current field values.
            // Collections.swap then reorders only that list, so each field is written back from it
            // one by one below.
            List<Uri> uris = Arrays.asList(image1Uri, image2Uri, image3Uri, image4Uri, image5Uri, image6Uri);
            // The booleans are boxed into the list, swapped by position like the Uris, and unboxed
            // when written back.
            List<Boolean> picks = Arrays.asList(awaitingPick1, awaitingPick2, awaitingPick3, awaitingPick4, awaitingPick5, awaitingPick6);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            image1Uri = uris.get(0);
            image2Uri = uris.get(1);
            image3Uri = uris.get(2);
            image4Uri = uris.get(3);
            image5Uri = uris.get(4);
            image6Uri = uris.get(5);
            awaitingPick1 = picks.get(0);
            awaitingPick2 = picks.get(1);
            awaitingPick3 = picks.get(2);
            awaitingPick4 = picks.get(3);
            awaitingPick5 = picks.get(4);
            awaitingPick6 = picks.get(5);
        }
        return true;
    }


    /**
     * A long press starts a system drag with an empty plain-text ClipData, the view itself as the
     * shadow, and a DragState holding the source view, which onDrag reads on drop. Returning true
     * consumes the long press, so no click follows it.
     */
    private final class LongPressDragListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            // Flags are 0, so the drag stays within this window.
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragState(v), 0);
            return true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Carries the view a drag started from as the drag's local state, so the drop handler knows
     * the source slot without reading the ClipData.
     */
    class DragState {
        View dragView;

        DragState(View v) {
            dragView = v;
        }
    }
}
