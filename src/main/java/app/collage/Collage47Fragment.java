/*
 * Shows a square collage of four image slots and keeps each slot in step with the shared static
 * EditorState, which holds per-slot paths, bitmaps, the selected slot and a pending edit. Tapping
 * an empty slot opens the gallery. Tapping a filled slot opens a dialog that can replace the
 * image, send it to an editor activity, or cancel. Every result comes back through
 * onActivityResult, which tells the cases apart only by request code and the slot flags, then
 * updates both the view and EditorState. A long press starts a drag, and dropping it on another
 * slot swaps the two slots' pictures, tags, uris, pending flags and EditorState entries.
 * onCreateView must inflate the layout before initViews runs, because initViews restores saved
 * slots and gives every tag a value that the later handlers read.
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
 * Acts as the click and drag listener for all four slot views. onClick tells the slots apart by
 * view id, and onDrag by position in a list of the four views.
 */
public class Collage47Fragment extends Fragment implements View.OnClickListener, View.OnDragListener {
    /**
     * Request code for the first pick into slot 1. A cancelled result with this code is the only
     * case that reaches the final else branch of onActivityResult.
     */
    private static int requestPick = 1;
    /**
     * Last gallery uri chosen for slot 1. It stays null when the slot was restored from a saved
     * path, which sends taps through the tag check in onClick instead.
     */
    public Uri uri1;
    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;
    ImageView imageView4;
    ImageView backgroundView;
    LinearLayout containerLayout;
    public Uri uri2;
    public Uri uri3;
    public Uri uri4;
    /**
     * Request codes for first picks into slots 2 to 4. They must differ from each other and from
     * 1, 20 and 200, because results are routed by code alone.
     */
    private int requestImage2 = 512;
    private int requestImage3 = 111;
    private int requestImage4 = 112;
    private View rootView;
    private FrameLayout mainFrame;
    private int screenWidth;
    /**
     * Each changingImage flag marks the slot that a changeImageRequest result goes to.
     * onActivityResult checks them in order from 1 to 4 and clears only the one it uses.
     */
    boolean changingImage1 = false;
    /**
     * Each pendingPick flag is set by the first tap on a slot that has no uri. The next tap then
     * opens the dialog with that slot flagged for change and clears the flag again. A cancelled
     * first pick also clears it.
     */
    private boolean pendingPick1 = false;
    boolean changingImage2 = false;
    private boolean pendingPick2 = false;
    boolean changingImage3 = false;
    private boolean pendingPick3 = false;
    boolean changingImage4 = false;
    private boolean pendingPick4 = false;

    @SuppressLint("NewApi")
    private void initViews() {
        this.containerLayout = this.rootView.findViewById(R.id.fl_Container_Fragment);

        this.screenWidth = getResources().getDisplayMetrics().widthPixels;
        this.mainFrame = rootView.findViewById(R.id.flmain);
        // Makes the collage frame a square as wide as the screen. For example, a 1080-pixel-wide
        // display gives a 1080 by 1080 frame.
        this.mainFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17.0f));
        this.backgroundView = this.rootView.findViewById(R.id.imgbg);
        this.imageView1 = this.rootView.findViewById(R.id.image1);
        // Every slot gets the same three handlers: a long press starts a drag, a tap picks or
        // opens the dialog, and a drop swaps slots. setClipToOutline crops the picture to the
        // view's outline.
        this.imageView1.setOnLongClickListener(new LongPressDragListener());
        this.imageView1.setOnClickListener(this);
        this.imageView1.setOnDragListener(this);
        this.imageView1.setClipToOutline(true);
        this.imageView2 = this.rootView.findViewById(R.id.image2);
        this.imageView2.setOnLongClickListener(new LongPressDragListener());
        this.imageView2.setOnClickListener(this);
        this.imageView2.setOnDragListener(this);
        this.imageView2.setClipToOutline(true);
        this.imageView3 = this.rootView.findViewById(R.id.image3);
        this.imageView3.setOnLongClickListener(new LongPressDragListener());
        this.imageView3.setOnClickListener(this);
        this.imageView3.setOnDragListener(this);
        this.imageView3.setClipToOutline(true);
        this.imageView4 = this.rootView.findViewById(R.id.image4);
        this.imageView4.setOnLongClickListener(new LongPressDragListener());
        this.imageView4.setOnClickListener(this);
        this.imageView4.setOnDragListener(this);
        this.imageView4.setClipToOutline(true);
        // An empty tag means the slot has no image. The tags are set before anything else so that
        // onClick and the dialog can call getTag().toString() on any slot without meeting a null
        // tag.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");

        // Restores slots whose path is kept in EditorState. Here the tag becomes the path String
        // while the uri field stays null, so the first tap on such a slot opens the dialog rather
        // than the gallery.
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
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
     * Launches the gallery pick for slot 1 only. Slots 2 to 4 start the same intent inline in
     * onClick, each with its own request code.
     */
    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), requestPick);
    }

    private void showEditDialog() {
        // The dialog acts on the slot in EditorState.selectedSlot, which onClick sets before
        // calling here, and it offers change image, edit and cancel.
        final Dialog dialog = new Dialog(getActivity(), 16973840);
        // The feature must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        TextView textView = dialog.findViewById(R.id.txtedit);
        TextView textView2 = dialog.findViewById(R.id.txtcancel);
        ((TextView) dialog.findViewById(R.id.txtchangeimage)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The change goes to the slot this dialog was opened for.
                changingImage1 = EditorState.selectedSlot == 1;
                changingImage2 = EditorState.selectedSlot == 2;
                changingImage3 = EditorState.selectedSlot == 3;
                changingImage4 = EditorState.selectedSlot == 4;
                // The picked image returns with changeImageRequest and is applied to the slot
                // whose changingImage flag was just set true.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeImageRequest);
                dialog.dismiss();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // selectedSlot was set by the last slot tapped. pendingKey records the slot so
                // that the request-20 result can be routed back to it. For an index outside 1 to 4
                // nothing is launched, but the flag is still cleared and the dialog closed.
                if (EditorState.selectedSlot == 1) {
                    EditorState.pendingKey = "img1";
                    // The tag may be a String path or a Uri. toString() gives its text form either
                    // way, and the edit result later reads that text with Uri.parse or as a file
                    // path.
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
                }
                // The flag is cleared as the editor is launched. The request-20 result is applied
                // only if the flag is true again by the time that result arrives.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });
        textView2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window.getAttributes());
        // Full width, and height fitted to the content. They are applied after show() to the
        // dialog's window.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Routes every result by its request code. Codes 1, 512, 111 and 112 fill slots 1 to 4 with a
     * first pick. Code 200 replaces the image of the flagged slot, and code 20 reloads a slot
     * after editing. Cancelled first picks clear that slot's pendingPick flag. Each applied result
     * updates the fragment's uri and view as well as the EditorState path, bitmap and selected
     * slot.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only slot 1 checks for null data here. An OK result with code 1 and no data passes on to
        // the later checks, matches none of them and changes nothing.
        if (requestCode == requestPick && resultCode == Activity.RESULT_OK && data != null) {
            this.uri1 = data.getData();
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = this.uri1.toString();
            // Each successful first pick adds its uri string to ImageEditingActivity.imagePaths.
            // Changes made from the dialog and results from the editor do not add to it.
            ImageEditingActivity.imagePaths.add(this.uri1.toString());
            try {
                // If decoding throws IOException, bitmap1 keeps its previous value while the view
                // still shows the new uri. The same holds in every other decode below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri1);
                EditorState.bitmap1 = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag becomes the Uri object itself, and uri1 is now non-null. From here on, taps
            // on slot 1 open the dialog instead of the gallery.
            this.imageView1.setTag(this.uri1);
            this.imageView1.setImageURI(this.uri1);
        } else if (requestCode == this.requestImage2 && resultCode == Activity.RESULT_OK) {
            this.uri2 = data.getData();
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = this.uri2.toString();
            try {
                Bitmap bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri2);
                EditorState.bitmap2 = bitmap2;
            } catch (IOException e2) {
                e2.printStackTrace();
            }
            this.imageView2.setTag(this.uri2);
            this.imageView2.setImageURI(this.uri2);
            ImageEditingActivity.imagePaths.add(this.uri2.toString());
        } else if (requestCode == this.requestImage3 && resultCode == Activity.RESULT_OK) {
            this.uri3 = data.getData();
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = this.uri3.toString();
            try {
                Bitmap bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri3);
                EditorState.bitmap3 = bitmap3;
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            this.imageView3.setTag(this.uri3);
            this.imageView3.setImageURI(this.uri3);
            ImageEditingActivity.imagePaths.add(this.uri3.toString());
        } else if (requestCode == this.requestImage4 && resultCode == Activity.RESULT_OK) {
            this.uri4 = data.getData();
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 = this.uri4.toString();
            try {
                Bitmap bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri4);
                EditorState.bitmap4 = bitmap4;
            } catch (IOException e4) {
                e4.printStackTrace();
            }
            this.imageView4.setTag(this.uri4);
            this.imageView4.setImageURI(this.uri4);
            ImageEditingActivity.imagePaths.add(this.uri4.toString());
        } else if (requestCode != requestPick || resultCode != Activity.RESULT_CANCELED) {
            if (requestCode == this.requestImage2 && resultCode == Activity.RESULT_CANCELED) {
                this.pendingPick2 = false;
            } else if (requestCode == this.requestImage3 && resultCode == Activity.RESULT_CANCELED) {
                this.pendingPick3 = false;
            } else if (requestCode == this.requestImage4 && resultCode == Activity.RESULT_CANCELED) {
                this.pendingPick4 = false;
            } else if (requestCode == this.changeImageRequest && resultCode == Activity.RESULT_OK) {
                if (this.changingImage1) {
                    this.uri1 = data.getData();
                    EditorState.selectedSlot = 1;
                    EditorState.imagePath1 = this.uri1.toString();
                    try {
                        Bitmap bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri1);
                        EditorState.bitmap1 = bitmap5;
                    } catch (IOException e5) {
                        e5.printStackTrace();
                    }
                    this.imageView1.setTag(this.uri1);
                    this.imageView1.setImageURI(this.uri1);
                    this.changingImage1 = false;
                } else if (this.changingImage2) {
                    this.uri2 = data.getData();
                    EditorState.selectedSlot = 2;
                    EditorState.imagePath2 = this.uri2.toString();
                    try {
                        Bitmap bitmap6 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri2);
                        EditorState.bitmap2 = bitmap6;
                    } catch (IOException e6) {
                        e6.printStackTrace();
                    }
                    this.imageView2.setTag(this.uri2);
                    this.imageView2.setImageURI(this.uri2);
                    this.changingImage2 = false;
                } else if (this.changingImage3) {
                    this.uri3 = data.getData();
                    EditorState.selectedSlot = 3;
                    EditorState.imagePath3 = this.uri3.toString();
                    try {
                        Bitmap bitmap7 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri3);
                        EditorState.bitmap3 = bitmap7;
                    } catch (IOException e7) {
                        e7.printStackTrace();
                    }
                    this.imageView3.setTag(this.uri3);
                    this.imageView3.setImageURI(this.uri3);
                    this.changingImage3 = false;
                } else if (this.changingImage4) {
                    this.uri4 = data.getData();
                    EditorState.selectedSlot = 4;
                    EditorState.imagePath4 = this.uri4.toString();
                    try {
                        Bitmap bitmap8 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), this.uri4);
                        EditorState.bitmap4 = bitmap8;
                    } catch (IOException e8) {
                        e8.printStackTrace();
                    }
                    this.imageView4.setTag(this.uri4);
                    this.imageView4.setImageURI(this.uri4);
                    this.changingImage4 = false;
                }
            } else if (resultCode == Activity.RESULT_OK && requestCode == 20 && ImageEditingActivity.hasPendingEdit) {
                if (EditorState.pendingKey.equals("img1")) {
                    try {
                        // pendingPath is first treated as a content URI. If that fails with
                        // IOException, it is decoded as a plain file path instead.
                        EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                    } catch (IOException e9) {
                        EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e9.printStackTrace();
                    }
                    // The tag here is the path String, while uri1 keeps whatever value it had
                    // before the edit.
                    this.imageView1.setTag(EditorState.pendingPath);
                    this.imageView1.setImageURI(Uri.parse(EditorState.pendingPath));
                    // Clearing pendingKey keeps a later edit result from being routed to this slot
                    // again.
                    EditorState.pendingKey = "";
                    EditorState.imagePath1 = EditorState.pendingPath;
                } else if (EditorState.pendingKey.equals("img2")) {
                    try {
                        EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                    } catch (IOException e10) {
                        EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e10.printStackTrace();
                    }
                    this.imageView2.setTag(EditorState.pendingPath);
                    this.imageView2.setImageURI(Uri.parse(EditorState.pendingPath));
                    EditorState.imagePath2 = EditorState.pendingPath;
                    EditorState.pendingKey = "";
                } else if (EditorState.pendingKey.equals("img3")) {
                    try {
                        EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                    } catch (IOException e11) {
                        EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e11.printStackTrace();
                    }
                    this.imageView3.setTag(EditorState.pendingPath);
                    this.imageView3.setImageURI(Uri.parse(EditorState.pendingPath));
                    EditorState.pendingKey = "";
                    EditorState.imagePath3 = EditorState.pendingPath;
                } else if (EditorState.pendingKey.equals("img4")) {
                    try {
                        EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                    } catch (IOException e12) {
                        EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);
                        e12.printStackTrace();
                    }
                    this.imageView4.setTag(EditorState.pendingPath);
                    this.imageView4.setImageURI(Uri.parse(EditorState.pendingPath));
                    EditorState.pendingKey = "";
                    EditorState.imagePath4 = EditorState.pendingPath;
                }
                // Cleared after every handled edit result, so a later request-20 result is ignored
                // until the flag is set to true again.
                ImageEditingActivity.hasPendingEdit = false;
            }
        } else {
            // A first pick for slot 1 was cancelled, so the next tap on the still-empty slot opens
            // the gallery again instead of the dialog.
            this.pendingPick1 = false;
        }
    }

    /**
     * Every tap first calls onDeselect on ImageEditingActivity.deselectListener and stores the
     * slot number that the dialog reads. Trace for an empty slot 1: the first tap opens the
     * gallery and sets pendingPick1. After an OK pick uri1 is set, but pendingPick1 is still true.
     * The second tap therefore takes the first branch, flags slot 1 for change, shows the dialog
     * and clears pendingPick1. The third tap finds uri1 set and just shows the dialog.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                if (this.pendingPick1) {
                    this.changingImage1 = true;
                    this.changingImage2 = false;
                    showEditDialog();
                    this.pendingPick1 = false;
                    return;
                } else if (this.uri1 == null) {
                    if (imageView1.getTag().toString().equalsIgnoreCase(""))
                        pickImage();
                    else
                        showEditDialog();
                    // Set whether the gallery or the dialog was opened. For a slot restored from a
                    // saved path, this sends the second tap through the pendingPick branch.
                    this.pendingPick1 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if (this.pendingPick2) {
                    this.changingImage2 = true;
                    this.changingImage1 = false;
                    showEditDialog();
                    this.pendingPick2 = false;
                    return;
                } else if (this.uri2 == null) {
                    // Same flow as slot 1, except that the pick is launched inline under
                    // requestImage2. Slots 3 and 4 below follow it with their own codes.
                    if (imageView2.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage2);
                    else
                        showEditDialog();
                    this.pendingPick2 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if (this.pendingPick3) {
                    this.changingImage2 = false;
                    this.changingImage1 = false;
                    this.changingImage3 = true;
                    showEditDialog();
                    this.pendingPick3 = false;
                    return;
                } else if (this.uri3 == null) {
                    if (imageView3.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage3);
                    else
                        showEditDialog();
                    this.pendingPick3 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                if (this.pendingPick4) {
                    this.changingImage2 = false;
                    this.changingImage1 = false;
                    this.changingImage3 = false;
                    this.changingImage4 = true;
                    showEditDialog();
                    this.pendingPick4 = false;
                    return;
                } else if (this.uri4 == null) {
                    if (imageView4.getTag().toString().equalsIgnoreCase(""))
                        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), this.requestImage4);
                    else
                        showEditDialog();
                    this.pendingPick4 = true;
                    return;
                } else {
                    showEditDialog();
                    return;
                }
            // Taps on any other view are ignored.
            default:
                return;
        }
    }

    /**
     * Request code for the dialog's change-image pick. Its result is routed by the changingImage
     * flags rather than by the code itself.
     */
    private int changeImageRequest = 200;

    /**
     * The layout is inflated into rootView first, because initViews looks up every view from it.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {

        this.rootView = layoutInflater.inflate(R.layout.collage_4_7, viewGroup, false);
        initViews();
        return this.rootView;
    }

    /**
     * Passed as the drag's local state, so that onDrag can recover the view the drag started from.
     */
    class DragHolder {
        View view;

        DragHolder(View view) {
            this.view = view;
        }
    }

    /**
     * A drop on one slot swaps everything tied to the two positions. The drawables and tags swap
     * here, the EditorState data per slot swaps through swapSlots, and the fragment's uris and
     * pendingPick flags swap through lists.
     */
    public boolean onDrag(View view, DragEvent dragEvent) {
        // Actions other than the drop return true, which also accepts the
        // drag at its start so that this view receives the drop.
        if (dragEvent.getAction() != DragEvent.ACTION_DROP) {
            return true;
        }
        // Dropped: swap the images and tags of the target and the dragged view
        ImageView imageView = (ImageView) view;
        ImageView imageView2 = (ImageView) ((DragHolder) dragEvent.getLocalState()).view;
        Drawable drawable = imageView2.getDrawable();
        imageView2.setImageDrawable(imageView.getDrawable());
        imageView.setImageDrawable(drawable);
        // The target's tag is saved as a String, so a Uri tag that moves to the dragged view
        // arrives in its text form. Both forms work, since later reads use only toString() of a
        // tag.
        String tempTag = view.getTag().toString();
        view.setTag(imageView2.getTag());
        imageView2.setTag(tempTag);
        // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
        List<ImageView> slots = Arrays.asList(this.imageView1, this.imageView2, this.imageView3, this.imageView4);
        // The positions are 0-based list indexes, while swapSlots takes 1-based slot numbers. For
        // example, dragging slot 3 onto slot 1 gives from 2 and to 0, so the call is swapSlots(3,
        // 1).
        int from = slots.indexOf(imageView2), to = slots.indexOf(imageView);
        EditorState.swapSlots(from + 1, to + 1);
        List<Uri> uris = Arrays.asList(this.uri1, this.uri2, this.uri3, this.uri4);
        // Arrays.asList returns fixed-size lists whose elements can still be replaced, which is
        // all Collections.swap needs. The values are copied back afterwards, because swapping list
        // elements does not change the fields themselves.
        List<Boolean> picks = Arrays.asList(this.pendingPick1, this.pendingPick2, this.pendingPick3, this.pendingPick4);
        Collections.swap(uris, from, to);
        Collections.swap(picks, from, to);
        this.uri1 = uris.get(0);
        this.uri2 = uris.get(1);
        this.uri3 = uris.get(2);
        this.uri4 = uris.get(3);
        this.pendingPick1 = picks.get(0);
        this.pendingPick2 = picks.get(1);
        this.pendingPick3 = picks.get(2);
        this.pendingPick4 = picks.get(3);
        return true;
    }

    /**
     * Adds nothing to the default behaviour. Saved slots are restored only when onCreateView calls
     * initViews.
     */
    public void onResume() {
        super.onResume();
    }

    /**
     * One instance is created for each slot, but it holds no state and acts only on the view it is
     * handed.
     */
    private final class LongPressDragListener implements View.OnLongClickListener {
        private LongPressDragListener() {
        }

        public boolean onLongClick(View view) {
            // The clip data carries empty text. The dragged view travels as the DragHolder local
            // state instead, which is what onDrag reads.
            ClipData newPlainText = ClipData.newPlainText("", "");
            view.startDrag(newPlainText, new View.DragShadowBuilder(view), new DragHolder(view), 0);
            // Returning true consumes the long press, so the tap handler does not also run when
            // the finger lifts.
            return true;
        }
    }
}
