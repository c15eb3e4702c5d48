/*
 * Runs a four-slot photo collage screen whose slots are image views inside a square frame sized to
 * the screen width. Tapping an empty slot opens the gallery picker with that slot's request code,
 * and onActivityResult stores the chosen URI, its decoded bitmap and its path in the shared static
 * EditorState before showing it. Tapping a filled slot opens a dialog whose buttons either pick a
 * replacement (REQUEST_CHANGE, routed by the replaceImageNPending flags) or open NewEditActivity
 * (request 20, routed by EditorState.pendingKey). Long-pressing a slot and dropping it on another
 * swaps the two slots' pictures, tags and state. EditorState.selectedSlot is written on each slot
 * tap and read by the dialog buttons, so a tap must come before them.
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
import android.view.View.OnClickListener;
import android.view.View.OnDragListener;
import android.view.View.OnLongClickListener;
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

public class Collage46Fragment extends Fragment implements OnDragListener, OnClickListener {
    LinearLayout container;
    private FrameLayout mainLayout;
    ImageView imageView1, backgroundView, imageView2, imageView3, imageView4;
    /**
     * Request codes that onActivityResult uses to tell results apart. The four pick codes,
     * REQUEST_CHANGE and the literal 20 used for NewEditActivity must stay distinct, or one result
     * would be applied by the wrong branch.
     */
    private int REQUEST_CHANGE = 200;
    private static int REQUEST_PICK = 1;
    private int REQUEST_PICK_2 = 512;
    private int REQUEST_PICK_3 = 111;
    private int REQUEST_PICK_4 = 112;
    /**
     * replaceImageNPending marks the slot that a REQUEST_CHANGE result goes to; onActivityResult
     * tests them from 1 to 4 and applies the result to the first one set. pickPendingN alternates
     * between taps: onClick sets it after the first tap on a slot without a uri, and the next tap
     * or a cancelled pick clears it.
     */
    boolean replaceImage1Pending = false;
    private boolean pickPending1 = false;
    boolean replaceImage2Pending = false;
    private boolean pickPending2 = false;
    boolean replaceImage3Pending = false;
    private boolean pickPending3 = false;
    boolean replaceImage4Pending = false;
    private boolean pickPending4 = false;


    /**
     * Content URIs last picked or chosen as replacements for each slot. They are null until a
     * result arrives, and onClick reads null as meaning nothing has been picked in this fragment
     * yet; a drop swaps them along with the pictures.
     */
    public Uri uri1;
    public Uri uri2;
    public Uri uri3;
    public Uri uri4;

    /**
     * Shared long-press handler for all four slots. It starts a drag with an empty plain-text clip
     * and a shadow drawn from the pressed view, and passes a DragData holding that view as local
     * state so onDrag can find the source. Returning true consumes the long press, so no click
     * follows it.
     */
    private final class DragStarter implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragData(v), 0);
            return true;
        }
    }

    /**
     * Local state of a drag. The drop handler reads the source view from here, not from the clip
     * data, which carries only empty text.
     */
    static class DragData {
        View view;

        DragData(View paramView) {
            this.view = paramView;
        }
    }

    private View rootView;
    private int screenWidth;

    /**
     * Binds the inflated layout, so it must run after onCreateView sets rootView. The main frame
     * is made square at the display width in pixels, with a layout weight of 17; on a
     * 1080-pixel-wide screen it becomes 1080 by 1080. Each slot gets the same long-press, click
     * and drag listeners and clips its drawing to its outline.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        container = rootView.findViewById(R.id.fl_Container_Fragment);
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;
        mainLayout = rootView.findViewById(R.id.flmain);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17.0F));
        backgroundView = rootView.findViewById(R.id.imgbg);
        imageView1 = rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new DragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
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

        // Empty tags are set before the restore below. An untouched slot therefore never has a
        // null tag when onClick or the edit dialog calls getTag().toString(), and onClick reads
        // the empty string as meaning the slot has no image.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");


        // Restore images already chosen for this collage
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            // A restored slot gets a non-empty tag while uri1 stays null. Its first tap then opens
            // the edit dialog instead of the picker. The restore checks need EditorState.imagePathN to
            // be non-null.
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath1, imageView1);
        }
        // Slots 2 to 4 are restored the same way. The order of setTag and loadImageInto differs
        // from slot to slot, but both calls finish before any tap can read the tag.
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
    }


    /**
     * Opens the gallery picker for slot 1 only. Slots 2 to 4 start the same intent inline with
     * their own request codes.
     */
    private void startPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
    }

    /**
     * Shows a translucent, title-less dialog with edit, change-image and cancel buttons. Its
     * listeners read EditorState.selectedSlot when a button is pressed, not when the dialog opens,
     * so they act on the slot of the latest tap.
     */
    private void showEditDialog() {
        final Dialog dia = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dia.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dia.setContentView(R.layout.custom_dialog);
        TextView txtedit = dia.findViewById(R.id.txtedit);
        TextView txtcanel = dia.findViewById(R.id.txtcancel);
        TextView txtchange = dia.findViewById(R.id.txtchangeimage);
        txtchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change goes to the slot this dialog was opened for.
                replaceImage1Pending = EditorState.selectedSlot == 1;
                replaceImage2Pending = EditorState.selectedSlot == 2;
                replaceImage3Pending = EditorState.selectedSlot == 3;
                replaceImage4Pending = EditorState.selectedSlot == 4;
                // The result comes back to onActivityResult under REQUEST_CHANGE, where the flag
                // set just above chooses the slot to replace.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CHANGE);
                dia.dismiss();
            }
        });
        txtedit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // selectedSlot is read when the button is pressed. onClick sets it before showing
                // the dialog, so it names the tapped slot. The "imgN" string stored in pendingKey
                // is what onActivityResult matches on.
                if (EditorState.selectedSlot == 1) {
                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath = imageView1.getTag().toString();
                    imageView1.buildDrawingCache();
                    // The slot's current bitmap and path go into EditorState rather than into the
                    // intent, which carries no extras.
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    // Request code 20 is the one the final branch of onActivityResult checks for
                    // edited images.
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
                }
                // The request-20 branch of onActivityResult applies a result only while this flag
                // is true, and nothing in this class sets it to true.
                ImageEditingActivity.hasPendingEdit = false;
                dia.dismiss();
            }
        });
        txtcanel.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dia.dismiss();
            }
        });
        dia.show();
        // The window attributes are adjusted after show(). Copying them first keeps every other
        // attribute of the dialog window as it was.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dia.getWindow();
        lp.copyFrom(window.getAttributes());
        // A full-width dialog with its own height.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && data != null) {
            uri1 = data.getData();
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = uri1.toString();
            // Only first picks append to ImageEditingActivity.imagePaths; replacements and edits
            // below do not.
            ImageEditingActivity.imagePaths.add(uri1.toString());
            try {
                // Decoding the full bitmap can throw IOException. In that case bitmap1 keeps its
                // previous value, and the slot still shows the image through setImageURI below.
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag becomes the Uri object itself rather than a String. Later reads go through
            // toString(), and a drop moves the object to another slot unchanged.
            imageView1.setTag(uri1);
            imageView1.setImageURI(uri1);
        } else if (requestCode == REQUEST_PICK_2 && resultCode == Activity.RESULT_OK) {
            uri2 = data.getData();
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = uri2.toString();
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri2);
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            imageView2.setTag(uri2);
            imageView2.setImageURI(uri2);
            ImageEditingActivity.imagePaths.add(uri2.toString());
        } else if (requestCode == REQUEST_PICK_3 && resultCode == Activity.RESULT_OK) {
            uri3 = data.getData();
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = uri3.toString();
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri3);
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            imageView3.setTag(uri3);
            imageView3.setImageURI(uri3);
            ImageEditingActivity.imagePaths.add(uri3.toString());
        } else if (requestCode == REQUEST_PICK_4 && resultCode == Activity.RESULT_OK) {
            uri4 = data.getData();
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 = uri4.toString();
            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri4);
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            imageView4.setTag(uri4);
            imageView4.setImageURI(uri4);
            ImageEditingActivity.imagePaths.add(uri4.toString());
        } else if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_CANCELED) {
            pickPending1 = false;
        } else if (requestCode == REQUEST_PICK_2 && resultCode == Activity.RESULT_CANCELED) {
            pickPending2 = false;
        } else if (requestCode == REQUEST_PICK_3 && resultCode == Activity.RESULT_CANCELED) {
            pickPending3 = false;
        } else if (requestCode == REQUEST_PICK_4 && resultCode == Activity.RESULT_CANCELED) {
            pickPending4 = false;
        } else if (requestCode == REQUEST_CHANGE && resultCode == Activity.RESULT_OK) {
            // Replacement picked from the dialog; the pending flag tells which slot it is for
            if (replaceImage1Pending) {
                uri1 = data.getData();
                EditorState.selectedSlot = 1;
                EditorState.imagePath1 = uri1.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri1);
                } catch (IOException e6) {
                    e6.printStackTrace();
                }
                imageView1.setTag(uri1);
                imageView1.setImageURI(uri1);
                // Clearing the flag after use keeps a later REQUEST_CHANGE result off this slot
                // unless the dialog's change button sets the flag again.
                replaceImage1Pending = false;
            } else if (replaceImage2Pending) {
                uri2 = data.getData();
                EditorState.selectedSlot = 2;
                EditorState.imagePath2 = uri2.toString();
                try {
                    EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri2);
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
                imageView2.setTag(uri2);
                imageView2.setImageURI(uri2);
                replaceImage2Pending = false;
            } else if (replaceImage3Pending) {
                uri3 = data.getData();
                EditorState.selectedSlot = 3;
                EditorState.imagePath3 = uri3.toString();
                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri3);
                } catch (IOException e32) {
                    e32.printStackTrace();
                }
                imageView3.setTag(uri3);
                imageView3.setImageURI(uri3);
                replaceImage3Pending = false;
            } else if (replaceImage4Pending) {
                uri4 = data.getData();
                EditorState.selectedSlot = 4;
                EditorState.imagePath4 = uri4.toString();
                try {
                    EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri4);
                } catch (IOException e42) {
                    e42.printStackTrace();
                }
                imageView4.setTag(uri4);
                imageView4.setImageURI(uri4);
                replaceImage4Pending = false;
            }
        } else {
            // Result of NewEditActivity: load the edited image into the slot it was opened for
            if (resultCode == Activity.RESULT_OK && requestCode == 20 && ImageEditingActivity.hasPendingEdit) {
                if (EditorState.pendingKey.equals("img1")) {
                    try {
                        // The edited path is first read as a content URI. If that throws
                        // IOException, it is decoded as a file path instead, so pendingPath may
                        // hold either form.
                        EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                    } catch (IOException e) {
                        EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e.printStackTrace();
                    }
                    // The tag and imagePath1 both take the edited path, so a later edit or restore
                    // starts from the edited image.
                    imageView1.setTag(EditorState.pendingPath);

                    imageView1.setImageURI(Uri.parse(EditorState.pendingPath));

                    // Clearing pendingKey means a second request-20 result cannot be applied to
                    // this slot again until the edit button sets it once more.
                    EditorState.pendingKey = "";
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
                }
                // Cleared even when pendingKey matches no slot, so each editor result is applied
                // at most once.
                ImageEditingActivity.hasPendingEdit = false;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Each slot tap calls the shared deselect listener, then records the slot in selectedSlot
        // for the dialog. For an empty slot (uri null, tag "") the first tap opens the picker and
        // sets pickPending. After a pick, the second tap finds pickPending set, marks the slot for
        // replacement, shows the dialog and clears the flag; later taps find a non-null uri and
        // show the dialog directly. A restored slot (uri null, tag set) shows the dialog on its
        // first tap.
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                if (pickPending1) {
                    // This mark is overwritten if the dialog's change button is pressed, because
                    // that button sets all four replace flags from selectedSlot.
                    replaceImage1Pending = true;
                    replaceImage2Pending = false;
                    showEditDialog();
                    pickPending1 = false;
                    return;
                } else if (uri1 == null) {
                    if (imageView1.getTag().toString().equalsIgnoreCase("")) {
                        startPicker();
                    } else {
                        showEditDialog();
                    }
                    // pickPending is set on both paths, so a restored slot's second tap also goes
                    // through the pickPending branch above.
                    pickPending1 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            // Slots 2 to 4 follow the same sequence as slot 1, each with its own pick request
            // code.
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if (pickPending2) {
                    replaceImage2Pending = true;
                    replaceImage1Pending = false;
                    showEditDialog();
                    pickPending2 = false;
                    return;
                } else if (uri2 == null) {
                    if (imageView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_2);
                    } else {
                        showEditDialog();
                    }
                    pickPending2 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if (pickPending3) {
                    replaceImage2Pending = false;
                    replaceImage1Pending = false;
                    replaceImage3Pending = true;
                    showEditDialog();
                    pickPending3 = false;
                    return;
                } else if (uri3 == null) {
                    if (imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_3);
                    } else {
                        showEditDialog();
                    }
                    pickPending3 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                if (pickPending4) {
                    replaceImage2Pending = false;
                    replaceImage1Pending = false;
                    replaceImage3Pending = false;
                    replaceImage4Pending = true;
                    showEditDialog();
                    pickPending4 = false;
                    return;
                } else if (uri4 == null) {
                    if (imageView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_4);
                    } else {
                        showEditDialog();
                    }
                    pickPending4 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates the collage layout without attaching it, then binds the views; initViews relies
        // on rootView being set first.
        rootView = inflater.inflate(R.layout.collage_4_6, container, false);
        initViews();
        return rootView;
    }

    /**
     * ACTION_DROP is the only action handled here. Returning true for every
     * event, including ACTION_DRAG_STARTED, keeps each slot registered as a drop target for the
     * rest of the drag. The source view comes from the DragData that DragStarter passes as local
     * state.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // On drop, swap image and tag between the dragged view and the target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ImageView imgTarget = (ImageView) view;
            // The cast relies on the local state being a DragData, which DragStarter supplies for
            // drags started from these slots.
            ImageView imgSource = (ImageView) ((DragData) event.getLocalState()).view;
            Drawable drawableSource = imgSource.getDrawable();
            imgSource.setImageDrawable((Drawable) imgTarget.getDrawable());
            imgTarget.setImageDrawable(drawableSource);
            // The target's tag is read through toString() before it is overwritten, so a Uri tag
            // on the target comes back to the source as a String, while the source's tag object
            // moves over unchanged.
            String tempTag = view.getTag().toString();
            view.setTag(imgSource.getTag());
            imgSource.setTag(tempTag);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4);
            // indexOf gives each view's position from 0 to 3, and swapSlots takes 1-based slot
            // numbers. Dragging slot 1 onto slot 3 gives from 0 and to 2, and so swapSlots(1, 3).
            // Dropping a slot on itself gives equal indices, and the list swaps below change
            // nothing.
            int from = slots.indexOf(imgSource), to = slots.indexOf(imgTarget);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList returns fixed-size lists backed by new arrays. Collections.swap works
            // on them, but the swapped values must be copied back into the fields one by one.
            List<Uri> uris = Arrays.asList(uri1, uri2, uri3, uri4);
            List<Boolean> picks = Arrays.asList(pickPending1, pickPending2, pickPending3, pickPending4);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            uri1 = uris.get(0);
            uri2 = uris.get(1);
            uri3 = uris.get(2);
            uri4 = uris.get(3);
            pickPending1 = picks.get(0);
            pickPending2 = picks.get(1);
            pickPending3 = picks.get(2);
            pickPending4 = picks.get(3);
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
