/*
 * Shows a square frame with four image slots and keeps each slot's image, tag and the matching
 * static EditorState path and bitmap in step. A tap on an empty slot opens the gallery picker; a
 * tap on a filled slot opens a dialog that can replace the image or send it to NewEditActivity.
 * onActivityResult routes each returned result to one slot by request code, or by the changeFlags
 * and EditorState.pendingKey armed before the launch. A long press drags a slot, and dropping it
 * on another slot swaps the two slots' images, tags, uris, pick flags and EditorState entries.
 * Every slot action first sets EditorState.selectedSlot, and the dialog reads that value.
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
 * One instance is the click and drag listener for all four slots, so both callbacks tell slots
 * apart by view id or by position in the slot list.
 */
public class Collage42Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Each is set only by a picker or change result in this instance, so it stays null for images
     * restored from EditorState paths. A non-null value sends the next tap straight to the edit
     * dialog, and drops swap these along with the images.
     */
    public Uri uri1;
    public Uri uri2;
    public Uri uri3;
    public Uri uri4;
    LinearLayout container;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView bgImage;
    private View rootView;
    private FrameLayout mainFrame;
    /**
     * Used as both width and height of the main frame, which keeps the collage square.
     */
    private int screenWidth;
    /**
     * Each picker launch uses its own request code so onActivityResult can tell which slot the
     * result belongs to. requestChange marks a replace from the dialog, and none of these codes
     * equals 20, the code used for NewEditActivity.
     */
    private int requestChange = 200;
    private int requestPick2 = 512;
    private int requestPick3 = 111;
    private int requestPick4 = 112;
    /**
     * A changeFlag marks which slot gets the next requestChange result, and onActivityResult takes
     * the first true one in order 1 to 4. A pickFlag is set on the tap that opens the picker (or
     * dialog) for a slot without a uri, cleared on the next tap or on a cancelled pick, and it
     * moves with the image on a drop.
     */
    boolean changeFlag1 = false;
    private boolean pickFlag1 = false;
    boolean changeFlag2 = false;
    private boolean pickFlag2 = false;
    boolean changeFlag3 = false;
    private boolean pickFlag3 = false;
    boolean changeFlag4 = false;
    private boolean pickFlag4 = false;
    /**
     * Slot 1's request code is static with value 1, unlike the other three, which are instance
     * fields.
     */
    private static int requestPick1 = 1;

    /**
     * Starts a drag carrying the pressed view, wrapped in a DragItem, as local state; onDrag reads
     * only that state, so the clip data is empty text. Returning true consumes the long press, so
     * the slot's click handler does not also run.
     */
    private final class LongClickDragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragItem(view), 0);
            return true;
        }
    }

    /**
     * Holds the drag source so onDrag can find which slot was picked up, through
     * event.getLocalState().
     */
    class DragItem {
        View view;

        DragItem(View view) {
            this.view = view;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view itself.
        // rootView must be set before initViews, which looks up every child through it.
        this.rootView = inflater.inflate(R.layout.collage_4_2, container, false);
        this.initViews();
        return this.rootView;
    }

    /**
     * setClipToOutline needs API level 21, which is why the NewApi lint check is suppressed for
     * this method.
     */
    @SuppressLint({"NewApi"})
    private void initViews() {
        this.container = this.rootView.findViewById(R.id.fl_Container_Fragment);
        this.screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        this.mainFrame = this.rootView.findViewById(R.id.flmain);
        // Width and height are both the screen width, so on a 1080-pixel-wide screen the frame is
        // 1080 by 1080.
        this.mainFrame.setLayoutParams(new LinearLayout.LayoutParams(this.screenWidth, this.screenWidth, 17.0f));
        this.bgImage = this.rootView.findViewById(R.id.imgbg);
        this.image1 = this.rootView.findViewById(R.id.image1);
        // Each slot gets a fresh drag starter plus this fragment as its click and drop handler;
        // all four blocks must stay alike or the slots behave differently.
        this.image1.setOnLongClickListener(new LongClickDragStarter());
        this.image1.setOnClickListener(this);
        this.image1.setOnDragListener(this);
        // Drawing is clipped to the view's outline, so the image takes the shape of that outline
        // and does not spill past it.
        this.image1.setClipToOutline(true);

        this.image2 = this.rootView.findViewById(R.id.image2);
        this.image2.setOnLongClickListener(new LongClickDragStarter());
        this.image2.setOnClickListener(this);
        this.image2.setOnDragListener(this);
        this.image2.setClipToOutline(true);

        this.image3 = this.rootView.findViewById(R.id.image3);
        this.image3.setOnLongClickListener(new LongClickDragStarter());
        this.image3.setOnClickListener(this);
        this.image3.setOnDragListener(this);
        this.image3.setClipToOutline(true);

        this.image4 = this.rootView.findViewById(R.id.image4);
        this.image4.setOnLongClickListener(new LongClickDragStarter());
        this.image4.setOnClickListener(this);
        this.image4.setOnDragListener(this);
        this.image4.setClipToOutline(true);
        // An empty-string tag marks an empty slot. It also means getTag().toString() in onClick
        // and onDrag never meets a null tag.
        image1.setTag("");
        image2.setTag("");
        image3.setTag("");
        image4.setTag("");
        // A non-empty static path means the slot was filled earlier and the fragment was rebuilt.
        // The tag makes the next tap open the dialog, not the picker, while uri1 stays null.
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

    }

    /**
     * Only slot 1 goes through this helper; the other slots build the same intent inline with
     * their own request codes.
     */
    private void pickImage() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        this.startActivityForResult(intent, requestPick1);
    }

    @Override
    public void onClick(View v) {
        // Each case clears any selection through the deselect listener, stores the slot number for
        // the dialog, then branches three ways. Example for slot 1 with no tag: the first tap
        // opens the picker and sets pickFlag1; after a pick, the next tap opens the dialog and
        // clears pickFlag1; later taps find uri1 set and open the dialog directly.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                if (pickFlag1) {
                    changeFlag1 = true;
                    // Only slots 1 and 2 flags are touched here; the dialog's change action
                    // reassigns all four from selectedSlot anyway.
                    changeFlag2 = false;
                    showEditDialog();
                    pickFlag1 = false;
                } else if (uri1 == null) {
                    if (image1.getTag().toString().equalsIgnoreCase("")) {
                        pickImage();
                    } else {
                        showEditDialog();
                    }
                    // Set even when the dialog was shown for a restored image, so the following
                    // tap takes the first branch and clears it.
                    pickFlag1 = true;
                } else {
                    showEditDialog();
                }
                break;
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if (this.pickFlag2) {
                    this.changeFlag2 = true;
                    this.changeFlag1 = false;
                    this.showEditDialog();
                    this.pickFlag2 = false;
                } else if (this.uri2 == null) {
                    if (image2.getTag().toString().equalsIgnoreCase("")) {
                        this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestPick2);
                    } else {
                        showEditDialog();
                    }
                    this.pickFlag2 = true;
                } else {
                    this.showEditDialog();
                }
                break;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if (this.pickFlag3) {
                    this.changeFlag2 = false;
                    this.changeFlag1 = false;
                    this.changeFlag3 = true;
                    this.showEditDialog();
                    this.pickFlag3 = false;
                } else if (this.uri3 == null) {
                    if (image3.getTag().toString().equalsIgnoreCase("")) {
                        this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestPick3);
                    } else {
                        showEditDialog();
                    }
                    this.pickFlag3 = true;
                } else {
                    this.showEditDialog();
                }
                break;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                if (this.pickFlag4) {
                    this.changeFlag2 = false;
                    this.changeFlag1 = false;
                    this.changeFlag3 = false;
                    this.changeFlag4 = true;
                    this.showEditDialog();
                    this.pickFlag4 = false;
                } else if (this.uri4 == null) {
                    if (image4.getTag().toString().equalsIgnoreCase("")) {
                        this.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestPick4);
                    } else {
                        showEditDialog();
                    }
                    this.pickFlag4 = true;
                } else {
                    this.showEditDialog();
                }
                break;
        }
    }

    /**
     * One dialog serves all four slots. The actions act on EditorState.selectedSlot, which
     * onClick sets before calling this.
     */
    private void showEditDialog() {
        final Dialog dialog = new Dialog(this.getActivity(), 16973840);
        // A window feature has to be requested before setContentView, so this call must stay above
        // it.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The change goes to the slot this dialog was opened for.
                changeFlag1 = EditorState.selectedSlot == 1;
                changeFlag2 = EditorState.selectedSlot == 2;
                changeFlag3 = EditorState.selectedSlot == 3;
                changeFlag4 = EditorState.selectedSlot == 4;
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The result comes back under requestChange. onActivityResult then picks the slot
                // from the changeFlags armed above.
                Collage42Fragment.this.startActivityForResult(intent, Collage42Fragment.this.requestChange);
                dialog.dismiss();
            }
        });
        txtedit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Hands the slot's path and bitmap to NewEditActivity through static EditorState
                // fields. pendingKey tells onActivityResult which slot to update.
                if (EditorState.selectedSlot == 1) {
                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath = image1.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    Collage42Fragment.this.startActivityForResult(intent, 20);
                } else if (EditorState.selectedSlot == 2) {
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath = image2.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    Collage42Fragment.this.startActivityForResult(intent, 20);
                } else if (EditorState.selectedSlot == 3) {
                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath = image3.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap3;
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    Collage42Fragment.this.startActivityForResult(intent, 20);
                } else if (EditorState.selectedSlot == 4) {
                    EditorState.pendingKey = "img4";
                    EditorState.pendingPath = image4.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap4;
                    Intent intent = new Intent(getActivity(), NewEditActivity.class);
                    Collage42Fragment.this.startActivityForResult(intent, 20);
                }
                // onActivityResult applies an edit only when this flag is true at that time, so
                // clearing it here keeps a value left from an earlier edit from carrying over to
                // this launch.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The size is set after show(): the dialog spans the screen width and fits its content's
        // height.
        dialog.show();
        // Copying the current attributes first means only width and height change and the dialog's
        // other window settings stay as they are.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Returning true for every event, including ACTION_DRAG_STARTED, keeps each slot receiving the
     * later drag events, including the drop.
     */
    @Override
    public boolean onDrag(View otherView, DragEvent event) {
        // On the drop, swap images and tags of the two views
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Both casts hold because this listener is set only on the four ImageViews and every
            // drag is started by LongClickDragStarter with a DragItem.
            ImageView otherImage = (ImageView) otherView;
            ImageView currentImage = (ImageView) ((DragItem) event.getLocalState()).view;
            // The drawables and tags change places, and below the uri fields, pick flags,
            // EditorState paths and bitmaps.
            Drawable currentDrawable = currentImage.getDrawable();
            currentImage.setImageDrawable(otherImage.getDrawable());
            otherImage.setImageDrawable(currentDrawable);
            // Tags may be Strings or Uris, since pick results store the Uri itself; after the swap
            // the dropped-on view's old tag moves as its String form.
            String drawableUrl = otherView.getTag().toString();
            otherView.setTag(currentImage.getTag());
            currentImage.setTag(drawableUrl);
            // indexOf gives 0 to 3, while EditorState.swapSlots takes 1 to 4. Dragging image1 onto
            // image3 gives from 0 and to 2 and calls swapSlots(1, 3); a drop onto the same slot
            // swaps a slot with itself and changes nothing.
            List<ImageView> slots = Arrays.asList(image1, image2, image3, image4);
            int from = slots.indexOf(currentImage), to = slots.indexOf(otherImage);
            EditorState.swapSlots(from + 1, to + 1);
            // The lists hold copies of the field values, and Arrays.asList lists allow set, so
            // Collections.swap works; the fields must then be written back one by one.
            List<Uri> uris = Arrays.asList(uri1, uri2, uri3, uri4);
            List<Boolean> picks = Arrays.asList(pickFlag1, pickFlag2, pickFlag3, pickFlag4);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            uri1 = uris.get(0);
            uri2 = uris.get(1);
            uri3 = uris.get(2);
            uri4 = uris.get(3);
            pickFlag1 = picks.get(0);
            pickFlag2 = picks.get(1);
            pickFlag3 = picks.get(2);
            pickFlag4 = picks.get(3);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The pick branches come first, then the cancelled picks, and only if none match does the
        // last branch handle the change and edit results.
        super.onActivityResult(requestCode, resultCode, data);
        // The success branches come first, so the cancel branches below see only non-OK results.
        if (requestCode == this.requestPick1 && resultCode == Activity.RESULT_OK && data != null) {
            // The selected Uri is stored in four places: the uri field, EditorState's path and
            // bitmap, and the view's tag. The view then shows it straight from the Uri.
            this.uri1 = data.getData();
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = this.uri1.toString();
            // Only first picks add to imagePaths; replacements through the change branch below do
            // not.
            ImageEditingActivity.imagePaths.add(this.uri1.toString());
            try {
                // On IOException the stack trace is logged and the old EditorState bitmap stays,
                // while the view still shows the new Uri below.
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), this.uri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // A non-empty tag makes later taps on this slot open the dialog instead of the picker.
            this.image1.setTag(this.uri1);
            this.image1.setImageURI(this.uri1);
        } else if (requestCode == this.requestPick2 && resultCode == Activity.RESULT_OK) {
            this.uri2 = data.getData();
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = this.uri2.toString();
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), this.uri2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.image2.setTag(this.uri2);
            this.image2.setImageURI(this.uri2);
            ImageEditingActivity.imagePaths.add(this.uri2.toString());
        } else if (requestCode == this.requestPick3 && resultCode == Activity.RESULT_OK) {
            this.uri3 = data.getData();
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = this.uri3.toString();
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), this.uri3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.image3.setTag(this.uri3);
            this.image3.setImageURI(this.uri3);
            ImageEditingActivity.imagePaths.add(this.uri3.toString());
        } else if (requestCode == this.requestPick4 && resultCode == Activity.RESULT_OK) {
            this.uri4 = data.getData();
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 = this.uri4.toString();
            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), this.uri4);
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.image4.setTag(this.uri4);
            this.image4.setImageURI(this.uri4);
            ImageEditingActivity.imagePaths.add(this.uri4.toString());
        } else if (requestCode == this.requestPick1 && resultCode == Activity.RESULT_CANCELED) {
            this.pickFlag1 = false;
        } else if (requestCode == this.requestPick2 && resultCode == Activity.RESULT_CANCELED) {
            this.pickFlag2 = false;
        } else if (requestCode == this.requestPick3 && resultCode == Activity.RESULT_CANCELED) {
            this.pickFlag3 = false;
        } else if (requestCode == this.requestPick4 && resultCode == Activity.RESULT_CANCELED) {
            this.pickFlag4 = false;
        } else {
            // Holds the plain-file decode used only by the edit branches below.
            Bitmap bitmap;
            // A change result goes to the first armed changeFlag in slot order, which is then
            // cleared. With no flag armed the picked image is ignored, and a cancelled change
            // leaves the flags as they were.
            if (requestCode == this.requestChange && resultCode == Activity.RESULT_OK) {
                if (this.changeFlag1) {
                    this.uri1 = data.getData();
                    EditorState.selectedSlot = 1;
                    EditorState.imagePath1 = this.uri1.toString();
                    try {
                        EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), this.uri1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.image1.setTag(this.uri1);
                    this.image1.setImageURI(this.uri1);
                    this.changeFlag1 = false;
                } else if (this.changeFlag2) {
                    this.uri2 = data.getData();
                    EditorState.selectedSlot = 2;
                    EditorState.imagePath2 = this.uri2.toString();
                    try {
                        EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), this.uri2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.image2.setTag(this.uri2);
                    this.image2.setImageURI(this.uri2);
                    this.changeFlag2 = false;
                } else if (this.changeFlag3) {
                    this.uri3 = data.getData();
                    EditorState.selectedSlot = 3;
                    EditorState.imagePath3 = this.uri3.toString();
                    try {
                        EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), this.uri3);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.image3.setTag(this.uri3);
                    this.image3.setImageURI(this.uri3);
                    this.changeFlag3 = false;
                } else if (this.changeFlag4) {
                    this.uri4 = data.getData();
                    EditorState.selectedSlot = 4;
                    EditorState.imagePath4 = this.uri4.toString();
                    try {
                        EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), this.uri4);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    this.image4.setTag(this.uri4);
                    this.image4.setImageURI(this.uri4);
                    this.changeFlag4 = false;
                }
            } else if (resultCode == Activity.RESULT_OK) {
                // 20 is the request code used when opening NewEditActivity
                if (requestCode == 20 && ImageEditingActivity.hasPendingEdit) {
                    // pendingKey selects the slot that txtedit stored before launching the editor;
                    // a key matching no slot leaves every slot unchanged.
                    if (EditorState.pendingKey.equals("img1")) {
                        try {
                            // pendingPath is first read as a content Uri. If that throws IOException,
                            // it is decoded as a plain file path. A decode failure there leaves
                            // the bitmap null.
                            EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            bitmap = BitmapFactory.decodeFile(EditorState.pendingPath);
                            EditorState.bitmap1 = bitmap;
                            e.printStackTrace();
                        }
                        // The tag becomes the pending path String, not a Uri, so later drag swaps
                        // and edits read the same text.
                        this.image1.setTag(EditorState.pendingPath);
                        this.image1.setImageURI(Uri.parse(EditorState.pendingPath));
                        // Clearing pendingKey stops a later result from writing into this slot
                        // again.
                        EditorState.pendingKey = "";
                        EditorState.imagePath1 = EditorState.pendingPath;
                    } else if (EditorState.pendingKey.equals("img2")) {
                        try {
                            EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            bitmap = BitmapFactory.decodeFile(EditorState.pendingPath);
                            EditorState.bitmap2 = bitmap;
                            e.printStackTrace();
                        }
                        this.image2.setTag(EditorState.pendingPath);
                        // Slots 2 to 4 repeat slot 1's update; the order of clearing pendingKey
                        // and storing imagePath does not matter because neither line reads the
                        // other's field.
                        this.image2.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.imagePath2 = EditorState.pendingPath;
                        EditorState.pendingKey = "";
                    } else if (EditorState.pendingKey.equals("img3")) {
                        try {
                            EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            bitmap = BitmapFactory.decodeFile(EditorState.pendingPath);
                            EditorState.bitmap3 = bitmap;
                            e.printStackTrace();
                        }
                        this.image3.setTag(EditorState.pendingPath);
                        this.image3.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey = "";
                        EditorState.imagePath3 = EditorState.pendingPath;
                    } else if (EditorState.pendingKey.equals("img4")) {
                        try {
                            EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            bitmap = BitmapFactory.decodeFile(EditorState.pendingPath);
                            EditorState.bitmap4 = bitmap;
                            e.printStackTrace();
                        }
                        this.image4.setTag(EditorState.pendingPath);
                        this.image4.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey = "";
                        EditorState.imagePath4 = EditorState.pendingPath;
                    }
                    // Cleared after any key so the same pending edit cannot be applied again by a
                    // later result with request code 20.
                    ImageEditingActivity.hasPendingEdit = false;
                }
            }
        }
    }
}
