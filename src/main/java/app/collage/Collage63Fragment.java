/*
 * Shows a six-slot photo collage in a square frame and lets the user fill, change, edit and
 * rearrange the slots. A tap on a slot records it in EditorState.selectedSlot and then opens the
 * gallery picker or an options dialog. Long-press dragging one slot onto another swaps their
 * images and per-slot state. Results from the picker and from NewEditActivity come back through
 * onActivityResult, which tells them apart by request code. The slot paths, bitmaps and
 * pending-edit data are static fields of EditorState, and ImageEditingActivity.imagePaths,
 * hasPendingEdit and deselectListener are also shared; initViews restores the slots from
 * EditorState when the view is created.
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
import android.provider.MediaStore.Images.Media;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
 * Acts as the click and drag listener for all six slots, so onClick tells them apart by view id
 * and onDrag by the views carried in the drag event.
 */
public class Collage63Fragment extends Fragment implements OnClickListener, OnDragListener {

    /**
     * Root of the inflated layout. It is null until onCreateView, and initViews looks up every
     * view inside it.
     */
    private View rootView;
    /**
     * Display width in pixels, read once in initViews and used for both sides of the square main
     * frame.
     */
    private int screenWidth;
    private FrameLayout frameMain;
    LinearLayout containerLayout;
    /**
     * Request code for the first pick into slot 1. Every request code in this class must differ
     * from the others and from 20, because onActivityResult routes each result by this number
     * alone.
     */
    private static int requestPickImage1 = 1;
    /**
     * Per-slot toggle read by onClick. While false, a tap opens the picker or the dialog and sets
     * it to true. While true, a tap sets the replace flag, shows the dialog and sets it back to
     * false. A cancelled first pick also resets it.
     */
    private boolean imagePicked1 = false;
    private boolean imagePicked2 = false;
    private boolean imagePicked3 = false;
    private boolean imagePicked4 = false;
    private boolean imagePicked5 = false;
    private boolean imagePicked6 = false;
    // Set when the next "change image" pick should replace the given slot.
    boolean replaceImage1 = false;
    boolean replaceImage2 = false;
    boolean replaceImage3 = false;
    boolean replaceImage4 = false;
    boolean replaceImage5 = false;
    boolean replaceImage6 = false;
    /**
     * Uri from the latest successful gallery pick for slot 1. It stays null until a pick succeeds,
     * onClick treats null as no picked image yet, and onDrag moves it with the slot's picture.
     */
    public Uri imageUri1;
    public Uri imageUri2;
    public Uri imageUri3;
    public Uri imageUri4;
    public Uri imageUri5;
    public Uri imageUri6;
    /**
     * One request code serves the change-image pick for all six slots, so the replaceImageN flags
     * decide which slot receives the result.
     */
    private int requestChangeImage = 200;
    /**
     * Each of slots 2 to 6 has its own first-pick code, so onActivityResult knows the target slot
     * from the code without any flag.
     */
    private int requestPickImage2 = 512;
    private int requestPickImage3 = 111;
    private int requestPickImage4 = 112;
    private int requestPickImage5 = 113;
    private int requestPickImage6 = 114;
    /**
     * Background image view, looked up in initViews; nothing else in this class reads or changes
     * it.
     */
    ImageView imgBackground;
    /**
     * The six collage slots. Each tag holds the slot's image source: an empty string when empty, a
     * Uri after a gallery pick, or a String path after a restore or an edit. Code reads the tag
     * only through toString(), so all three forms work.
     */
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView image5;
    ImageView image6;

    /**
     * Local state attached to a drag, wrapping the view that started it. onDrag casts
     * getLocalState() back to this type to find the source slot.
     */
    class DragData {

        View view;

        DragData(View view) {
            this.view = view;
        }

    }

    /**
     * Starts a drag of the long-pressed slot. The drag carries an empty clip, a shadow drawn from
     * the view itself, and a DragData that names the source view.
     */
    private final class DragStartListener implements View.OnLongClickListener {

        DragStartListener() {
        }

        public boolean onLongClick(View view) {
            // The ClipData carries nothing; the swap in onDrag uses only the local state. Flags of
            // 0 keep the drag from being offered to other apps.
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            // Returning true consumes the long press, so the tap handler in onClick does not also
            // run when the finger lifts.
            return true;
        }
    }

    /**
     * Binds and wires every view. It must run after rootView is inflated, and it ends by reloading
     * any slot whose path EditorState already holds.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        this.containerLayout = this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.frameMain=(FrameLayout)this.rootView.findViewById(R.id.flmain);
        // Makes the main frame a square as wide as the screen, for example 1080 by 1080 on a
        // 1080-pixel-wide display, with layout weight 17. The LinearLayout params match a
        // LinearLayout parent.
        this.frameMain.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth,this.screenWidth,17.0f));
        imgBackground=(ImageView)this.rootView.findViewById(R.id.imgbg);
        // Each slot is cast to CollageImageView, so the layout must declare it as that view. Every
        // slot gets the same setup: a long-press drag start, tap handling, drop handling and
        // clipping to its outline.
        this.image1 = (CollageImageView)this.rootView.findViewById(R.id.image1);
        this.image1.setOnLongClickListener(new DragStartListener());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        this.image1.setClipToOutline(true);
        this.image2 = (CollageImageView)this.rootView.findViewById(R.id.image2);
        this.image2.setOnLongClickListener(new DragStartListener());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setClipToOutline(true);
        this.image3 = (CollageImageView)this.rootView.findViewById(R.id.image3);
        this.image3.setOnLongClickListener(new DragStartListener());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setClipToOutline(true);
        this.image4 = (CollageImageView)this.rootView.findViewById(R.id.image4);
        this.image4.setOnLongClickListener(new DragStartListener());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setClipToOutline(true);
        this.image5 = (CollageImageView)this.rootView.findViewById(R.id.image5);
        this.image5.setOnLongClickListener(new DragStartListener());
        this.image5.setOnClickListener(this);
        this.image5.setOnDragListener(this);
        this.image5.setClipToOutline(true);
        this.image6 = (CollageImageView)this.rootView.findViewById(R.id.image6);
        this.image6.setOnLongClickListener(new DragStartListener());
        this.image6.setOnClickListener(this);
        this.image6.setOnDragListener(this);
        this.image6.setClipToOutline(true);
        // Tags start as empty strings, so getTag().toString() in onClick always has a value and an
        // empty string reads as an empty slot. The restore steps below overwrite them for filled
        // slots.
        this.image1.setTag("");
        this.image2.setTag("");
        this.image3.setTag("");
        this.image4.setTag("");
        this.image5.setTag("");
        this.image6.setTag("");
        // Restores the slots from EditorState paths. These are static fields, so a new fragment
        // instance picks up images chosen earlier. imageUriN stays null for a restored slot, but
        // its tag is not empty, so the first tap on it opens the dialog instead of the picker.
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            this.image1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath1, this.image1);
        }
        if (!EditorState.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath2, this.image2);
            this.image2.setTag(EditorState.imagePath2);
        }
        if (!EditorState.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath3, this.image3);
            this.image3.setTag(EditorState.imagePath3);
        }
        if (!EditorState.imagePath4.equalsIgnoreCase("")) {
            this.image4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath4, this.image4);
        }
        if (!EditorState.imagePath5.equalsIgnoreCase("")) {
            this.image5.setTag(EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath5, this.image5);
        }
        if (!EditorState.imagePath6.equalsIgnoreCase("")) {
            this.image6.setTag(EditorState.imagePath6);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath6, this.image6);
        }
    }

    /**
     * Opens the gallery picker for slot 1; the result comes back in onActivityResult under
     * requestPickImage1.
     */
    private void pickFirstImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), requestPickImage1);
    }

    /**
     * Shows change, edit and cancel options for the slot in EditorState.selectedSlot, which
     * onClick sets before calling this. Each handler dismisses the dialog itself.
     */
    private void showImageOptionsDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        // The feature must be requested before setContentView, or the window throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // These lookups go through the dialog and come after setContentView, because the views
        // exist only once that layout is set.
        TextView editButton = dialog.findViewById(R.id.txtedit);
        TextView cancelButton = dialog.findViewById(R.id.txtcancel);
        ((TextView) dialog.findViewById(R.id.txtchangeimage)).setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                // The replace flags, set here from selectedSlot, decide which slot receives this
                // result.
                replaceImage1 = EditorState.selectedSlot == 1;
                replaceImage2 = EditorState.selectedSlot == 2;
                replaceImage3 = EditorState.selectedSlot == 3;
                replaceImage4 = EditorState.selectedSlot == 4;
                replaceImage5 = EditorState.selectedSlot == 5;
                replaceImage6 = EditorState.selectedSlot == 6;
                // Example: after a tap on slot 3, selectedSlot is 3, so only replaceImage3 becomes
                // true and the result under requestChangeImage fills slot 3.
                Collage63Fragment.this.startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), Collage63Fragment.this.requestChangeImage);
                dialog.dismiss();
            }
        });
        editButton.setOnClickListener(new OnClickListener() {

            public void onClick(View view) {
                Intent intent;
                // pendingKey "imgN" records which slot the request-code-20 result belongs to. The
                // path is the tag's string form, which may be a content Uri or a file path, and is
                // passed through EditorState rather than the Intent. A selectedSlot outside 1 to 6
                // starts nothing.
                if (EditorState.selectedSlot == 1) {
                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath = Collage63Fragment.this.image1.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    intent = new Intent(Collage63Fragment.this.getActivity(), NewEditActivity.class);
                    Collage63Fragment.this.startActivityForResult(intent, 20);
                } else if (EditorState.selectedSlot == 2) {
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath = Collage63Fragment.this.image2.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    intent = new Intent(Collage63Fragment.this.getActivity(), NewEditActivity.class);
                    Collage63Fragment.this.startActivityForResult(intent, 20);
                } else if (EditorState.selectedSlot == 3) {
                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath = Collage63Fragment.this.image3.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap3;
                    intent = new Intent(Collage63Fragment.this.getActivity(), NewEditActivity.class);
                    Collage63Fragment.this.startActivityForResult(intent, 20);
                } else if (EditorState.selectedSlot == 4) {
                    EditorState.pendingKey = "img4";
                    EditorState.pendingPath = Collage63Fragment.this.image4.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap4;
                    intent = new Intent(Collage63Fragment.this.getActivity(), NewEditActivity.class);
                    Collage63Fragment.this.startActivityForResult(intent, 20);
                } else if (EditorState.selectedSlot == 5) {
                    EditorState.pendingKey = "img5";
                    EditorState.pendingPath = Collage63Fragment.this.image5.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap5;
                    intent = new Intent(Collage63Fragment.this.getActivity(), NewEditActivity.class);
                    Collage63Fragment.this.startActivityForResult(intent, 20);
                } else if (EditorState.selectedSlot == 6) {
                    EditorState.pendingKey = "img6";
                    EditorState.pendingPath = Collage63Fragment.this.image6.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap6;
                    intent = new Intent(Collage63Fragment.this.getActivity(), NewEditActivity.class);
                    Collage63Fragment.this.startActivityForResult(intent, 20);
                }
                // Clearing hasPendingEdit before any result returns keeps an earlier edit from
                // being applied to this one. It is cleared even when selectedSlot matched no slot
                // and nothing was started.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog. Any replace or toggle flags onClick already changed keep
        // their new values.
        cancelButton.setOnClickListener(new OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // The attributes are copied and applied after show(), so the dialog spans the screen width
        // and fits its content in height.
        LayoutParams layoutParams = new LayoutParams();
        Window window = dialog.getWindow();
        // copyFrom keeps the window's other attributes, such as its theme-derived settings, and
        // only width and height are overridden.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Routes by request code. A first-pick code with RESULT_OK fills its slot, and a cancelled
     * first pick resets that slot's toggle. requestChangeImage refills the flagged slot, and code
     * 20 applies an edit from NewEditActivity. Any other combination of code and result does
     * nothing.
     */
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick records the slot in several places: imageUriN, EditorState.imagePathN
        // and bitmapN, the view tag, and ImageEditingActivity.imagePaths. If getBitmap throws,
        // the view still shows the image but bitmapN keeps its previous value.
        if (requestCode == requestPickImage1 && resultCode == Activity.RESULT_OK && data != null) {
            // Each first-pick branch stores the uri string as the slot's EditorState path and
            // appends it to ImageEditingActivity.imagePaths. Every successful first pick appends
            // again, so the list can hold more than one entry for a slot.
            this.imageUri1 = data.getData();
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = this.imageUri1.toString();
            ImageEditingActivity.imagePaths.add(this.imageUri1.toString());
            try {
                EditorState.bitmap1 = Media.getBitmap(getContext().getContentResolver(), this.imageUri1);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The tag gets the Uri object itself; other code reads it back as a string through
            // toString().
            this.image1.setTag(this.imageUri1);
            this.image1.setImageURI(this.imageUri1);

        } else if (requestCode == this.requestPickImage2 && resultCode == Activity.RESULT_OK) {
            this.imageUri2 = data.getData();
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = this.imageUri2.toString();
            try {
                EditorState.bitmap2 = Media.getBitmap(getContext().getContentResolver(), this.imageUri2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.image2.setTag(this.imageUri2);
            this.image2.setImageURI(this.imageUri2);

            ImageEditingActivity.imagePaths.add(this.imageUri2.toString());
        } else if (requestCode == this.requestPickImage3 && resultCode == Activity.RESULT_OK) {
            this.imageUri3 = data.getData();
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = this.imageUri3.toString();
            try {
                EditorState.bitmap3 = Media.getBitmap(getContext().getContentResolver(), this.imageUri3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.image3.setTag(this.imageUri3);
            this.image3.setImageURI(this.imageUri3);

            ImageEditingActivity.imagePaths.add(this.imageUri3.toString());
        } else if (requestCode == this.requestPickImage4 && resultCode == Activity.RESULT_OK) {
            this.imageUri4 = data.getData();
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 = this.imageUri4.toString();
            try {
                EditorState.bitmap4 = Media.getBitmap(getContext().getContentResolver(), this.imageUri4);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.image4.setTag(this.imageUri4);
            this.image4.setImageURI(this.imageUri4);

            ImageEditingActivity.imagePaths.add(this.imageUri4.toString());
        } else if (requestCode == this.requestPickImage5 && resultCode == Activity.RESULT_OK) {
            this.imageUri5 = data.getData();
            EditorState.selectedSlot = 5;
            EditorState.imagePath5 = this.imageUri5.toString();
            try {
                EditorState.bitmap5 = Media.getBitmap(getContext().getContentResolver(), this.imageUri5);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.image5.setTag(this.imageUri5);
            this.image5.setImageURI(this.imageUri5);

            ImageEditingActivity.imagePaths.add(this.imageUri5.toString());
        } else if (requestCode == this.requestPickImage6 && resultCode == Activity.RESULT_OK) {
            this.imageUri6 = data.getData();
            EditorState.selectedSlot = 6;
            EditorState.imagePath6 = this.imageUri6.toString();
            try {
                EditorState.bitmap6 = Media.getBitmap(getContext().getContentResolver(), this.imageUri6);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.image6.setTag(this.imageUri6);
            this.image6.setImageURI(this.imageUri6);

            ImageEditingActivity.imagePaths.add(this.imageUri6.toString());
        } else {
            // On cancel, imagePickedN goes back to false so the next tap on that slot opens the
            // gallery again.
            if (requestCode == requestPickImage1 && resultCode == Activity.RESULT_CANCELED) {
                this.imagePicked1 = false;
            } else if (requestCode == this.requestPickImage2 && resultCode == Activity.RESULT_CANCELED) {
                this.imagePicked2 = false;
            } else if (requestCode == this.requestPickImage3 && resultCode == Activity.RESULT_CANCELED) {
                this.imagePicked3 = false;
            } else if (requestCode == this.requestPickImage4 && resultCode == Activity.RESULT_CANCELED) {
                this.imagePicked4 = false;
            } else if (requestCode == this.requestPickImage5 && resultCode == Activity.RESULT_CANCELED) {
                this.imagePicked5 = false;
            } else if (requestCode == this.requestPickImage6 && resultCode == Activity.RESULT_CANCELED) {
                this.imagePicked6 = false;
            } else if (requestCode == this.requestChangeImage && resultCode == Activity.RESULT_OK) {
                if (this.replaceImage1) {
                    this.imageUri1 = data.getData();
                    EditorState.selectedSlot = 1;
                    EditorState.imagePath1 = this.imageUri1.toString();
                    try {
                        EditorState.bitmap1 = Media.getBitmap(getContext().getContentResolver(), this.imageUri1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.image1.setTag(this.imageUri1);
                    this.image1.setImageURI(this.imageUri1);
                    // Clearing the flag means a later change result will not refill this slot
                    // unless the dialog sets the flag again.
                    this.replaceImage1 = false;

                } else if (this.replaceImage2) {
                    this.imageUri2 = data.getData();
                    EditorState.selectedSlot = 2;
                    EditorState.imagePath2 = this.imageUri2.toString();
                    try {
                        EditorState.bitmap2 = Media.getBitmap(getContext().getContentResolver(), this.imageUri2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.image2.setTag(this.imageUri2);
                    this.image2.setImageURI(this.imageUri2);
                    this.replaceImage2 = false;

                } else if (this.replaceImage3) {
                    this.imageUri3 = data.getData();
                    EditorState.selectedSlot = 3;
                    EditorState.imagePath3 = this.imageUri3.toString();
                    try {
                        EditorState.bitmap3 = Media.getBitmap(getContext().getContentResolver(), this.imageUri3);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.image3.setTag(this.imageUri3);
                    this.image3.setImageURI(this.imageUri3);
                    this.replaceImage3 = false;

                } else if (this.replaceImage4) {
                    this.imageUri4 = data.getData();
                    EditorState.selectedSlot = 4;
                    EditorState.imagePath4 = this.imageUri4.toString();
                    try {
                        EditorState.bitmap4 = Media.getBitmap(getContext().getContentResolver(), this.imageUri4);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.image4.setTag(this.imageUri4);
                    this.image4.setImageURI(this.imageUri4);
                    this.replaceImage4 = false;

                } else if (this.replaceImage5) {
                    this.imageUri5 = data.getData();
                    EditorState.selectedSlot = 5;
                    EditorState.imagePath5 = this.imageUri5.toString();
                    try {
                        EditorState.bitmap5 = Media.getBitmap(getContext().getContentResolver(), this.imageUri5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.image5.setTag(this.imageUri5);
                    this.image5.setImageURI(this.imageUri5);
                    this.replaceImage5 = false;

                } else if (this.replaceImage6) {
                    this.imageUri6 = data.getData();
                    EditorState.selectedSlot = 6;
                    EditorState.imagePath6 = this.imageUri6.toString();
                    try {
                        EditorState.bitmap6 = Media.getBitmap(getContext().getContentResolver(), this.imageUri6);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    this.image6.setTag(this.imageUri6);
                    this.image6.setImageURI(this.imageUri6);
                    this.replaceImage6 = false;

                }
            } else if (resultCode == Activity.RESULT_OK) {
                // Result from NewEditActivity with the edited image path.
                if (requestCode == 20) {
                    // hasPendingEdit is reset to false before NewEditActivity starts, so a true value
                    // here comes from that run. pendingKey, not selectedSlot, chooses the slot.
                    // It is cleared once applied, so a later result cannot apply the edit again.
                    if (ImageEditingActivity.hasPendingEdit) {
                        // Example: editing slot 4 stored pendingKey "img4" before NewEditActivity
                        // started, so only the fourth branch runs. It writes pendingPath to the
                        // view, the tag and EditorState.imagePath4.
                        if (EditorState.pendingKey.equals("img1")) {
                            try {
                                // pendingPath is first opened as a URI through the resolver. On
                                // IOException it is decoded as a plain file path instead, and
                                // bitmap1 is null if that also fails.
                                EditorState.bitmap1 = Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            // The tag now holds a String path rather than the Uri a pick stores.
                            // Both forms give a usable string through toString() for a later edit
                            // or drag.
                            this.image1.setTag(EditorState.pendingPath);
                            this.image1.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath1 = EditorState.pendingPath;
                        } else if (EditorState.pendingKey.equals("img2")) {
                            try {
                                EditorState.bitmap2 = Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            this.image2.setTag(EditorState.pendingPath);
                            this.image2.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.imagePath2 = EditorState.pendingPath;
                            EditorState.pendingKey = "";
                        } else if (EditorState.pendingKey.equals("img3")) {
                            try {
                                EditorState.bitmap3 = Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            this.image3.setTag(EditorState.pendingPath);
                            this.image3.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath3 = EditorState.pendingPath;
                        } else if (EditorState.pendingKey.equals("img4")) {
                            try {
                                EditorState.bitmap4 = Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            this.image4.setTag(EditorState.pendingPath);
                            this.image4.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath4 = EditorState.pendingPath;
                        } else if (EditorState.pendingKey.equals("img5")) {
                            try {
                                EditorState.bitmap5 = Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap5 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            this.image5.setTag(EditorState.pendingPath.toString());
                            this.image5.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath5 = EditorState.pendingPath;
                        } else if (EditorState.pendingKey.equals("img6")) {
                            try {
                                EditorState.bitmap6 = Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap6 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            this.image6.setTag(EditorState.pendingPath.toString());
                            this.image6.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath6 = EditorState.pendingPath;
                        }
                        // Reset even when pendingKey matched none of the six keys, so the flag
                        // cannot carry over to a later result.
                        ImageEditingActivity.hasPendingEdit = false;
                    }
                }
            }
        }
    }

    /**
     * Each slot case first calls the shared deselect listener and records the slot in
     * selectedSlot, then follows the toggle sequence. Trace for slot 1: the first tap, with no uri
     * and an empty tag, opens the picker and sets imagePicked1. After a successful pick, the next
     * tap sets replaceImage1, shows the dialog and clears imagePicked1. The tap after that finds
     * imageUri1 set and shows the dialog again. Other view ids return at once.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                // deselectListener is called unconditionally, so ImageEditingActivity must have
                // set it before the first tap on any slot.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                if (!this.imagePicked1) {
                    if (this.imageUri1 == null) {
                        // A nonempty tag with no uri means initViews restored this slot, so the
                        // dialog opens instead of the picker.
                        if (this.image1.getTag().toString().equalsIgnoreCase("")) {
                            pickFirstImage();
                        } else {
                            showImageOptionsDialog();
                        }
                        this.imagePicked1 = true;
                        return;
                    }
                    showImageOptionsDialog();
                    return;
                }
                // The replace flags set here are overwritten by the dialog's change handler from
                // selectedSlot before any pick starts. The dialog's choice therefore decides the
                // target slot.
                this.replaceImage1 = true;
                this.replaceImage2 = false;
                showImageOptionsDialog();
                this.imagePicked1 = false;
                return;
            // Slots 2 to 6 repeat slot 1's sequence, each with its own toggle, uri, tag and
            // first-pick request code.
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if (!this.imagePicked2) {
                    if (this.imageUri2 == null) {
                        if (this.image2.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), this.requestPickImage2);
                        } else {
                            showImageOptionsDialog();
                        }
                        this.imagePicked2 = true;
                        return;
                    }
                    showImageOptionsDialog();
                    return;
                }
                this.replaceImage2 = true;
                this.replaceImage1 = false;
                showImageOptionsDialog();
                this.imagePicked2 = false;
                return;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if (!this.imagePicked3) {
                    if (this.imageUri3 == null) {
                        if (this.image3.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), this.requestPickImage3);
                        } else {
                            showImageOptionsDialog();
                        }
                        this.imagePicked3 = true;
                        return;
                    }
                    showImageOptionsDialog();
                    return;
                }
                this.replaceImage2 = false;
                this.replaceImage1 = false;
                this.replaceImage3 = true;
                showImageOptionsDialog();
                this.imagePicked3 = false;
                return;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                if (!this.imagePicked4) {
                    if (this.imageUri4 == null) {
                        if (this.image4.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), this.requestPickImage4);
                        } else {
                            showImageOptionsDialog();
                        }
                        this.imagePicked4 = true;
                        return;
                    }
                    showImageOptionsDialog();
                    return;
                }
                this.replaceImage2 = false;
                this.replaceImage1 = false;
                this.replaceImage3 = false;
                this.replaceImage4 = true;
                showImageOptionsDialog();
                this.imagePicked4 = false;
                return;
            case R.id.image5:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 5;
                if (!this.imagePicked5) {
                    if (this.imageUri5 == null) {
                        if (this.image5.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), this.requestPickImage5);
                        } else {
                            showImageOptionsDialog();
                        }
                        this.imagePicked5 = true;
                        return;
                    }
                    showImageOptionsDialog();
                    return;
                }
                this.replaceImage2 = false;
                this.replaceImage1 = false;
                this.replaceImage3 = false;
                this.replaceImage4 = false;
                this.replaceImage5 = true;
                showImageOptionsDialog();
                this.imagePicked5 = false;
                return;
            case R.id.image6:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 6;
                if (!this.imagePicked6) {
                    if (this.imageUri6 == null) {
                        if (this.image6.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI), this.requestPickImage6);
                        } else {
                            showImageOptionsDialog();
                        }
                        this.imagePicked6 = true;
                        return;
                    }
                    showImageOptionsDialog();
                    return;
                }
                this.replaceImage2 = false;
                this.replaceImage1 = false;
                this.replaceImage3 = false;
                this.replaceImage4 = false;
                this.replaceImage5 = false;
                this.replaceImage6 = true;
                showImageOptionsDialog();
                this.imagePicked6 = false;
                return;
            default:
                return;
        }
    }

    /**
     * Inflates with attachToRoot false, because the fragment manager attaches the returned view
     * itself. initViews runs only after rootView is assigned, since it searches inside it.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.collage_6_3, viewGroup, false);
        initViews();
        return this.rootView;
    }

    /**
     * Every drag event returns true, because the framework only keeps sending a drag's events to a
     * view whose listener accepted ACTION_DRAG_STARTED; returning false would stop drops on this
     * slot. Only on ACTION_DROP are the two slots' drawables and tags
     * exchanged, so each path stays with the image it belongs to.
     */
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Swap images and tags between the drop target and the dragged view.
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView targetView = (ImageView) view;
            // The source view comes from the DragData attached in DragStartListener, not from the
            // event's clip, which is empty.
            ImageView sourceView = (ImageView) ((DragData) dragEvent.getLocalState()).view;
            Drawable drawable = sourceView.getDrawable();
            sourceView.setImageDrawable(targetView.getDrawable());
            targetView.setImageDrawable(drawable);
            // The target's tag is saved as a String before it is overwritten, so the source ends
            // up with the string form even if the target held a Uri.
            String tag = view.getTag().toString();
            view.setTag(sourceView.getTag());
            sourceView.setTag(tag);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(this.image1, this.image2, this.image3, this.image4, this.image5, this.image6);
            // A drop onto the slot it started from gives equal indexes, so every swap below leaves
            // its values unchanged.
            int from = slots.indexOf(sourceView), to = slots.indexOf(targetView);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList wraps new arrays that hold copies of the current field values, so
            // after the swaps each field must be assigned back from its list position.
            List<Uri> uris = Arrays.asList(this.imageUri1, this.imageUri2, this.imageUri3, this.imageUri4, this.imageUri5, this.imageUri6);
            List<Boolean> picks = Arrays.asList(this.imagePicked1, this.imagePicked2, this.imagePicked3, this.imagePicked4, this.imagePicked5, this.imagePicked6);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            this.imageUri1 = uris.get(0);
            this.imageUri2 = uris.get(1);
            this.imageUri3 = uris.get(2);
            this.imageUri4 = uris.get(3);
            this.imageUri5 = uris.get(4);
            this.imageUri6 = uris.get(5);
            this.imagePicked1 = picks.get(0);
            this.imagePicked2 = picks.get(1);
            this.imagePicked3 = picks.get(2);
            this.imagePicked4 = picks.get(3);
            this.imagePicked5 = picks.get(4);
            this.imagePicked6 = picks.get(5);
        }
        return true;
    }

    /**
     * Adds nothing beyond the Fragment lifecycle; slots are restored when the view is created in
     * onCreateView through initViews, not here.
     */
    public void onResume() {
        super.onResume();
    }
}
