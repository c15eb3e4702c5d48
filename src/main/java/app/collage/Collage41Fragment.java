/*
 * Drives a square four-slot photo collage in which each slot ImageView is filled from the system
 * image picker, can reopen a dialog to change or edit its picture, and can be dragged onto another
 * slot to swap the two. Per-slot paths and bitmaps live in static EditorState fields: setupViews
 * reads them back into the views, and onActivityResult writes them after each pick, change or
 * edit. Taps go through onClick, which sets EditorState.selectedSlot before showEditDialog's
 * buttons read it. The request code given to startActivityForResult decides which slot
 * onActivityResult fills. Long presses start a drag whose drop handler swaps drawables, tags and
 * slot state between the two views.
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

public class Collage41Fragment extends Fragment implements View.OnDragListener, View.OnClickListener {
    /**
     * Request code for slot 1's first pick, and static, so every instance shares it. Slots 2, 3
     * and 4 use 512, 111 and 112, a change-image pick uses 200 and the editor screen uses 20.
     * onActivityResult tells these cases apart only by these values.
     */
    private static int pickRequestCode = 1;
    private int pickRequestCode3 = 111;
    private int pickRequestCode4 = 112;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    LinearLayout containerLayout;
    ImageView backgroundView;
    /**
     * Marks slot 1 as the target of the next change-image result. The dialog's change option
     * recomputes all four flags from EditorState.selectedSlot, so at most one is true when that
     * request starts.
     */
    boolean replaceSlot1 = false;
    /**
     * Set by a tap on slot 1 while uri1 is null, so the next tap opens the edit dialog. Cleared by
     * that next tap or by a cancelled pick.
     */
    private boolean pickingSlot1 = false;
    boolean replaceSlot2 = false;
    private boolean pickingSlot2 = false;
    boolean replaceSlot3 = false;
    private boolean pickingSlot3 = false;
    boolean replaceSlot4 = false;
    private boolean pickingSlot4 = false;
    private int pickRequestCode2 = 512;
    private int changeRequestCode = 200;

    /**
     * Set only by a pick or change result in this fragment. A slot restored from EditorState keeps
     * a null uri here, and onClick then decides by the view's tag instead.
     */
    public Uri uri1, uri2, uri3, uri4;
    private View rootView;
    private int screenWidth;
    private FrameLayout mainFrame;

    /**
     * Lint's API-level check is silenced for calls in this method such as setClipToOutline.
     */
    @SuppressLint("NewApi")
    private void setupViews() {
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // square collage frame, as wide as the screen
        mainFrame = rootView.findViewById(R.id.flmain);
        // The screen width in pixels is used for both width and height, which keeps the collage
        // square on any device; the third argument is the layout weight.
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17));

        backgroundView = rootView.findViewById(R.id.imgbg);

        imageView1 = rootView.findViewById(R.id.image1);
        // Every slot gets the same four settings: long-press drag, tap handling, acting as a drop
        // target, and clipping to its outline.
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

        // An empty-string tag marks an empty slot: onClick checks it to choose between the picker
        // and the dialog. onDrag calls toString on the tag, so every slot needs a non-null tag
        // before any tap or drop.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");

        // restore images already chosen for the slots
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            // A restored slot's tag becomes the stored path string, so a tap on it opens the
            // dialog rather than the picker.
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath1, imageView1);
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
    }

    /**
     * Only slot 1 uses this; slots 2 to 4 build the same picker intent inline with their own
     * request codes.
     */
    private void launchPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
    }

    private void showEditDialog() {
        // A translucent theme without a title gives a see-through dialog; its width is widened to
        // MATCH_PARENT below, after show().
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        TextView editBtn = dialog.findViewById(R.id.txtedit);
        TextView cancelBtn = dialog.findViewById(R.id.txtcancel);
        TextView changeImg = dialog.findViewById(R.id.txtchangeimage);

        // Change reopens the picker under changeRequestCode, and onActivityResult routes the
        // picked image by the replaceSlot flags set here.
        changeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change goes to the slot this dialog was opened for.
                replaceSlot1 = EditorState.selectedSlot == 1;
                replaceSlot2 = EditorState.selectedSlot == 2;
                replaceSlot3 = EditorState.selectedSlot == 3;
                replaceSlot4 = EditorState.selectedSlot == 4;
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeRequestCode);
                dialog.dismiss();
            }
        });
        // Edit hands the selected slot to the editor screen through EditorState. pendingKey names
        // the slot, and pendingPath is the view's tag as text: a Uri tag gives its string form and
        // an empty slot gives an empty string. pendingBitmap is that slot's stored bitmap. A
        // selectedSlot outside 1 to 4 launches nothing but still runs the two lines after the
        // chain.
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (EditorState.selectedSlot == 1) {
                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath = imageView1.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (EditorState.selectedSlot == 2) {
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath =  imageView2.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (EditorState.selectedSlot == 3) {
                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath =  imageView3.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap3;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                } else if (EditorState.selectedSlot == 4) {
                    EditorState.pendingKey = "img4";
                    EditorState.pendingPath =  imageView4.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap4;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                // Cleared before the editor returns. The case 20 branch of onActivityResult
                // reloads the slot only if this flag is true again when the result arrives.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Attributes are changed after show(). The copy keeps every other attribute and overrides
        // only width and height.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a pick for slot 1, the slot is marked selected, its path and a full-size bitmap are
        // stored, and the view shows the new URI. If decoding throws, bitmap1 keeps its
        // previous value while the view still updates.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && null != data) {
            Uri contentURI = data.getData();
            uri1 = contentURI;
            // selectedSlot follows the slot just filled, so an immediate edit or change targets
            // it.
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = uri1.toString();
            try {
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag becomes the Uri object here, not a String. Every reader calls toString on
            // it, which gives the same text stored in imagePath1.
            imageView1.setTag(uri1);
            imageView1.setImageURI(uri1);
        } else if (((requestCode == pickRequestCode2) && (resultCode == Activity.RESULT_OK))) {
            Uri contentURI = data.getData();
            uri2 = contentURI;
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = uri2.toString();
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView2.setTag(uri2);
            imageView2.setImageURI(uri2);
        } else if (requestCode == pickRequestCode3 && resultCode == Activity.RESULT_OK) {
            Uri contentURI = data.getData();
            uri3 = contentURI;
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = uri3.toString();
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView3.setTag(uri3);
            imageView3.setImageURI(uri3);
        } else if (requestCode == pickRequestCode4 && resultCode == Activity.RESULT_OK) {
            Uri contentURI = data.getData();
            uri4 = contentURI;
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 = uri4.toString();
            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri4);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView4.setTag(uri4);
            imageView4.setImageURI(uri4);
        } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_CANCELED) {
            pickingSlot1 = false;
        } else if (requestCode == pickRequestCode2 && resultCode == Activity.RESULT_CANCELED) {
            pickingSlot2 = false;
        } else if (requestCode == pickRequestCode3 && resultCode == Activity.RESULT_CANCELED) {
            pickingSlot3 = false;
        } else if (requestCode == pickRequestCode4 && resultCode == Activity.RESULT_CANCELED) {
            pickingSlot4 = false;
        } else if (requestCode == changeRequestCode && resultCode == Activity.RESULT_OK) {
            if (replaceSlot1) {
                Uri contentURI = data.getData();
                uri1 = contentURI;
                EditorState.selectedSlot = 1;
                EditorState.imagePath1 = uri1.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView1.setTag(uri1);
                imageView1.setImageURI(uri1);
                replaceSlot1 = false;
            } else if (replaceSlot2) {
                Uri contentURI = data.getData();
                uri2 = contentURI;
                EditorState.selectedSlot = 2;
                EditorState.imagePath2 = uri2.toString();
                try {
                    EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView2.setTag(uri2);
                imageView2.setImageURI(uri2);
                replaceSlot2 = false;
            } else if (replaceSlot3) {
                Uri contentURI = data.getData();
                uri3 = contentURI;
                EditorState.selectedSlot = 3;
                EditorState.imagePath3 = uri3.toString();
                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setTag(uri3);
                imageView3.setImageURI(uri3);
                replaceSlot3 = false;
            } else if (replaceSlot4) {
                Uri contentURI = data.getData();
                uri4 = contentURI;
                EditorState.selectedSlot = 4;
                EditorState.imagePath4 = uri4.toString();
                try {
                    EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), uri4);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView4.setTag(uri4);
                imageView4.setImageURI(uri4);
                replaceSlot4 = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 20:
                    // result of the editor screen: reload the edited image into its slot
                    if (ImageEditingActivity.hasPendingEdit) {
                        // pendingKey picks the slot and is reset to an empty string afterwards, so
                        // a later request-20 result matches no slot until the dialog sets a key
                        // again.
                        if (EditorState.pendingKey.equals("img1")) {
                            try {
                                // getBitmap is tried first, treating pendingPath as a URI. If the
                                // content resolver cannot open it, it is decoded as a plain file
                                // path instead.
                                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                // decodeFile returns null for a path it cannot decode, so bitmap1
                                // can end up null here.
                                EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            // Here the tag is a String holding the edited image's path. imagePath1
                            // follows it, so a rebuilt view restores the edited picture.
                            imageView1.setTag(EditorState.pendingPath);
                            imageView1.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey="";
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
                            EditorState.pendingKey="";
                        } else if (EditorState.pendingKey.equals("img3")) {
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
                        } else if (EditorState.pendingKey.equals("img4")) {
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
                        // Cleared after any key, including one that matched no slot, so one editor
                        // result is applied at most once.
                        ImageEditingActivity.hasPendingEdit = false;
                    }
                    break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation must finish before setupViews, which looks up every view through rootView.
        rootView = inflater.inflate(R.layout.collage_4_1, container, false);
        setupViews();
        return rootView;
    }

    /**
     * Carries the dragged view as the drag's local state, so the drop handler knows which slot the
     * picture came from. Local state is only available to views in the activity that started the
     * drag.
     */
    class DragHolder {
        View view;

        DragHolder(View v) {
            view = v;
        }
    }

    /**
     * The clip data is empty because the drop reads only the local state. Returning true consumes
     * the long press, so no tap follows it.
     */
    private final class DragStarter implements View.OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            v.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(v), new DragHolder(v), 0);
            return true;
        }
    }

    /**
     * Returns true for every event, including ACTION_DRAG_STARTED, which keeps each slot receiving
     * the later events and the drop. Only ACTION_DROP does any work.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap images and tags between the dragged view and the drop target
                ImageView v2 = (ImageView) ((DragHolder) event.getLocalState()).view;
                Drawable tempImage;
                ImageView dropTarget = (ImageView) v;

                // Both drawables are read before either view is changed; otherwise the second set
                // would copy the drawable that had just been replaced.
                tempImage = v2.getDrawable();
                final Drawable imgDraged = tempImage;
                final Drawable imgView = dropTarget.getDrawable();
                v2.setImageDrawable(imgView);
                dropTarget.setImageDrawable(imgDraged);

                // The target's tag is turned into a String, while the dragged view's tag moves as
                // it is. A Uri tag can therefore become text after a drop, and both forms give the
                // same toString.
                String tempTag = v.getTag().toString();
                v.setTag(v2.getTag());
                v2.setTag(tempTag);
                // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
                List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4);
                // indexOf gives 0-based positions while swapSlots takes 1-based slot numbers,
                // matching selectedSlot. For example, dragging image3 onto image1 gives from 2 and
                // to 0, calls swapSlots(3, 1), and turns uris from [uri1, uri2, uri3, uri4] into
                // [uri3, uri2, uri1, uri4]. Dropping a slot on itself gives equal indexes, so
                // every swap leaves it unchanged.
                int from = slots.indexOf(v2), to = slots.indexOf(dropTarget);
                EditorState.swapSlots(from + 1, to + 1);
                // Arrays.asList gives fixed-size lists that still allow Collections.swap. The list
                // holds boxed copies of the fields, so the swapped values must be written back
                // below.
                List<Uri> uris = Arrays.asList(uri1, uri2, uri3, uri4);
                List<Boolean> picks = Arrays.asList(pickingSlot1, pickingSlot2, pickingSlot3, pickingSlot4);
                Collections.swap(uris, from, to);
                Collections.swap(picks, from, to);
                uri1 = uris.get(0);
                uri2 = uris.get(1);
                uri3 = uris.get(2);
                uri4 = uris.get(3);
                pickingSlot1 = picks.get(0);
                pickingSlot2 = picks.get(1);
                pickingSlot3 = picks.get(2);
                pickingSlot4 = picks.get(3);
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        // Each case first calls deselectListener.onDeselect and sets selectedSlot, which the
        // dialog's buttons read later. It then takes one of three paths.
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                // Example for an empty slot 1: the first tap sees uri1 null and an empty tag, so
                // it launches the picker and sets pickingSlot1. After an image is picked, the next
                // tap takes this branch, opens the dialog and clears the flag. Later taps find
                // uri1 set and open the dialog through the last branch.
                if (pickingSlot1) {
                    // The dialog's change option resets all four replace flags from selectedSlot,
                    // so these assignments do not decide where a changed image goes.
                    replaceSlot1 = true;
                    replaceSlot2 = false;
                    showEditDialog();
                    pickingSlot1 = false;
                } else if (uri1 == null) {
                    // A restored slot has a path tag but a null uri, so it opens the dialog.
                    // pickingSlot1 is set on both paths.
                    if(imageView1.getTag().toString().equalsIgnoreCase("")) {
                        launchPicker();
                    }else {
                        showEditDialog();
                    }
                    pickingSlot1 = true;
                } else {
                    replaceSlot1 = true;
                    showEditDialog();
                }
                break;
            // Slots 2 to 4 follow the same three paths as slot 1, each with its own fields and
            // request code.
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if (pickingSlot2) {
                    replaceSlot2 = true;
                    replaceSlot1 = false;
                    showEditDialog();
                    pickingSlot2 = false;
                } else if (uri2 == null) {
                    if(imageView2.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode2);
                    }else {
                        showEditDialog();
                    }
                    pickingSlot2 = true;
                } else {
                    replaceSlot2 = true;
                    showEditDialog();
                }
                break;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if (pickingSlot3) {
                    replaceSlot2 = false;
                    replaceSlot1 = false;
                    replaceSlot3 = true;
                    showEditDialog();
                    pickingSlot3 = false;
                } else if (uri3 == null) {
                    if(imageView3.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode3);
                    }else {
                        showEditDialog();
                    }
                    pickingSlot3 = true;
                } else {
                    replaceSlot3 = true;
                    showEditDialog();
                }
                break;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                if (pickingSlot4) {
                    replaceSlot2 = false;
                    replaceSlot1 = false;
                    replaceSlot3 = false;
                    replaceSlot4 = true;
                    showEditDialog();
                    pickingSlot4 = false;
                } else if (uri4 == null) {
                    if(imageView4.getTag().toString().equalsIgnoreCase("")) {
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode4);
                    }else {
                        showEditDialog();
                    }
                    pickingSlot4 = true;
                } else {
                    replaceSlot4 = true;
                    showEditDialog();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        // Only defers to the superclass; nothing is refreshed on resume, so the views keep what
        // setupViews and later results set.
        super.onResume();
    }
}
