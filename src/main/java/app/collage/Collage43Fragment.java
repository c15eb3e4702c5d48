/*
 * Shows a four-cell photo collage in a square frame as wide as the screen and lets the user fill,
 * replace, edit and rearrange the cells. Each cell's content is held in three places that the code
 * keeps in step by hand: the ImageView's tag and drawable, this fragment's Uri and pick-flag
 * fields, and the static paths, bitmaps and selected slot in EditorState. A tap sets
 * EditorState.selectedSlot, then either starts the gallery picker with a per-cell request code or
 * opens a dialog. The dialog's options start the picker with a shared change code or start
 * NewEditActivity with code 20. onActivityResult routes each result back to a cell by request
 * code, pending flags or EditorState.pendingKey, and a long-press drag swaps two cells' drawables,
 * tags, Uris and pick flags and calls EditorState.swapSlots with their slot numbers.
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
 * The fragment is itself the click and drag listener, so initViews registers it on all four cells
 * and the handlers tell cells apart by view id or by position in a list of the four views.
 */
public class Collage43Fragment  extends Fragment implements View.OnDragListener, View.OnClickListener {

    /**
     * Cell views found in initViews; their order first to fourth is the slot order 1 to 4 used by
     * EditorState and by onDrag's index lookup.
     */
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView fourthImage;
    ImageView backgroundImage;
    LinearLayout containerLayout;
    private FrameLayout mainFrame;
    /**
     * Pixels, read once in initViews and used for both sides of mainFrame.
     */
    private int screenWidth;
    /**
     * Set from picker results and swapped by onDrag; while a cell's Uri is null, the next tap on
     * it looks at the tag to choose between the picker and the dialog.
     */
    public Uri firstUri;
    public Uri secondUri;
    public Uri thirdUri;
    public Uri fourthUri;
    /**
     * Mark which cell a result for changeRequestCode belongs to; onActivityResult checks them in
     * order first to fourth, applies the data to the first one set, then clears only that flag.
     */
    boolean pendingChangeFirst = false;
    boolean pendingChangeSecond = false;
    boolean pendingChangeThird = false;
    boolean pendingChangeFourth = false;
    /**
     * Request codes: 200 for replacing through the dialog, then 1, 512, 111 and 112 for first
     * picks of cells one to four, plus 20 for NewEditActivity. They must stay distinct because
     * onActivityResult tells the flows apart only by these values.
     */
    private int changeRequestCode = 200;
    private static int pickRequestCode = 1;
    private int secondRequestCode = 512;
    private int thirdRequestCode = 111;
    private int fourthRequestCode = 112;
    /**
     * Per cell, toggles between opening the picker and opening the dialog. onClick sets the flag
     * after the first tap on an empty cell and clears it on the next tap, and a cancelled pick
     * clears it so the next tap opens the picker again.
     */
    private boolean pendingPickFirst = false;
    private boolean pendingPickSecond = false;
    private boolean pendingPickThird = false;
    private boolean pendingPickFourth = false;


    /**
     * Inflated layout; it must be assigned before initViews runs, since every lookup there goes
     * through it.
     */
    private View rootView;

    /**
     * Binds the four cells and restores their images from EditorState. The annotation silences
     * lint's API-level check for setClipToOutline, an API 21 call. Tags start empty because
     * onClick treats an empty tag plus a null Uri as an empty cell. A non-empty saved path becomes
     * the tag, so a recreated fragment opens the dialog for that cell rather than the picker.
     */
    @SuppressLint("NewApi")
    private void initViews() {

        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        mainFrame = rootView.findViewById(R.id.flmain);
        // square frame as wide as the screen
        mainFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17.0F));
        backgroundImage = rootView.findViewById(R.id.imgbg);
        firstImage = rootView.findViewById(R.id.image1);
        // A long press begins a drag of this cell, a tap goes to onClick, and drops onto it go to
        // onDrag; the same three registrations repeat for each cell.
        firstImage.setOnLongClickListener(new DragStartListener());
        firstImage.setOnClickListener(this);
        firstImage.setOnDragListener(this);
        // Clips drawing to the view's outline, so the image cannot paint past the cell's shape.
        firstImage.setClipToOutline(true);
        secondImage = rootView.findViewById(R.id.image2);
        secondImage.setOnLongClickListener(new DragStartListener());
        secondImage.setOnClickListener(this);
        secondImage.setOnDragListener(this);
        secondImage.setClipToOutline(true);
        thirdImage = rootView.findViewById(R.id.image3);
        thirdImage.setOnLongClickListener(new DragStartListener());
        thirdImage.setOnClickListener(this);
        thirdImage.setOnDragListener(this);
        thirdImage.setClipToOutline(true);
        fourthImage = rootView.findViewById(R.id.image4);
        fourthImage.setOnLongClickListener(new DragStartListener());
        fourthImage.setOnClickListener(this);
        fourthImage.setOnDragListener(this);
        fourthImage.setClipToOutline(true);

        firstImage.setTag("");
        secondImage.setTag("");
        thirdImage.setTag("");
        fourthImage.setTag("");

        // Only non-empty paths are restored; the path string becomes the tag so the edit option
        // can later read it through getTag().toString().
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            firstImage.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath1, firstImage);
        }
        if (!EditorState.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath2, secondImage);
            secondImage.setTag(EditorState.imagePath2);
        }
        if (!EditorState.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath3, thirdImage);
            thirdImage.setTag(EditorState.imagePath3);
        }
        if (!EditorState.imagePath4.equalsIgnoreCase("")) {
            fourthImage.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath4, fourthImage);
        }
    }


    /**
     * Adds nothing to the framework behaviour; cell state is restored in initViews when the view
     * is created, not here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Opens the system gallery for the first cell only, with its result arriving under
     * pickRequestCode; the other cells build the same Intent inline with their own codes.
     */
    private void launchPicker() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), pickRequestCode);
    }


    /**
     * Inflates without attaching, because the framework attaches the returned view itself, and
     * binds the cells before returning so the listeners are live once the view is shown.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup view, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.collage_4_3, view, false);
        initViews();
        return rootView;
    }

    /**
     * Shows the per-cell menu with change, edit and cancel choices. It takes no cell argument:
     * each choice reads EditorState.selectedSlot, which onClick sets just before calling here, so
     * a change to that slot while the dialog is open sends the choice to another cell.
     */
    private void showEditDialog() {
        // A translucent theme with no title bar, so only the custom layout shows.
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        final TextView editButton = dialog.findViewById(R.id.txtedit);
        final TextView cancelButton = dialog.findViewById(R.id.txtcancel);
        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);
        txtchangeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change goes to the cell this dialog was opened for.
                pendingChangeFirst = EditorState.selectedSlot == 1;
                pendingChangeSecond = EditorState.selectedSlot == 2;
                pendingChangeThird = EditorState.selectedSlot == 3;
                pendingChangeFourth = EditorState.selectedSlot == 4;

                // All cells share changeRequestCode, so the flags set above are what route the
                // picked image back to this cell.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), changeRequestCode);
                dialog.dismiss();
            }
        });

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedSlot was set by the tap that opened this dialog. The cell's tag, its
                // bitmap and a target key reach NewEditActivity through EditorState statics, not
                // through the Intent. Request code 20 sends the result to the edit branch of
                // onActivityResult.
                if (EditorState.selectedSlot == 1){
                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath = firstImage.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);

                }else if(EditorState.selectedSlot == 2){
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath = secondImage.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }else if(EditorState.selectedSlot == 3){
                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath = thirdImage.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap3;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }else if(EditorState.selectedSlot == 4){
                    EditorState.pendingKey = "img4";
                    EditorState.pendingPath = fourthImage.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap4;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                // Cleared before the editor returns, so the code-20 branch of onActivityResult
                // acts only if this becomes true again while NewEditActivity runs.
                ImageEditingActivity.hasPendingEdit = false;

                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The attributes are copied from the shown window and then overridden, so only width and
        // height differ from what the theme set.
        dialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        //This makes the dialog take up the full width
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }


    /**
     * Branches are tried in order and at most one runs. Successful first picks come first, one per
     * cell code, followed by cancels of those codes, which only clear the cell's pick flag. Next
     * is the shared change code, routed by the pendingChange flags, and last any other successful
     * result, which acts only for code 20 with a pending edit. Any other case, such as a cancelled
     * change or edit, leaves all state as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A pick stores the Uri in the field, the EditorState path and bitmap and the cell tag. It
        // also makes that cell the selected slot and adds the Uri string to
        // ImageEditingActivity.imagePaths.
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK && null != data) {
            firstUri = data.getData();
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 =firstUri.toString();
            ImageEditingActivity.imagePaths.add(firstUri.toString());
            try {
                // A failed bitmap load is only logged; the bitmap field keeps its previous value
                // while the view still shows the new Uri.
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), firstUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag now holds a Uri object rather than a String; code reading it calls
            // toString(), which gives the same text either way.
            firstImage.setTag(firstUri);
            firstImage.setImageURI(firstUri);
        } else if (requestCode == secondRequestCode && resultCode == Activity.RESULT_OK) {
            secondUri = data.getData();
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 =secondUri.toString();
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), secondUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            secondImage.setTag(secondUri);
            secondImage.setImageURI(secondUri);
            ImageEditingActivity.imagePaths.add(secondUri.toString());
        } else if (requestCode == thirdRequestCode && resultCode == Activity.RESULT_OK) {
            thirdUri = data.getData();
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 =thirdUri.toString();
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), thirdUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            thirdImage.setTag(thirdUri);
            thirdImage.setImageURI(thirdUri);
            ImageEditingActivity.imagePaths.add(thirdUri.toString());
        } else if (requestCode == fourthRequestCode && resultCode == Activity.RESULT_OK) {
            fourthUri = data.getData();
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 =fourthUri.toString();
            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), fourthUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            fourthImage.setTag(fourthUri);
            fourthImage.setImageURI(fourthUri);
            ImageEditingActivity.imagePaths.add(fourthUri.toString());
        } else if (requestCode == pickRequestCode && resultCode == Activity.RESULT_CANCELED) {
            pendingPickFirst = false;
        } else if (requestCode == secondRequestCode && resultCode == Activity.RESULT_CANCELED) {
            pendingPickSecond = false;
        } else if (requestCode == thirdRequestCode && resultCode == Activity.RESULT_CANCELED) {
            pendingPickThird = false;
        } else if (requestCode == fourthRequestCode && resultCode == Activity.RESULT_CANCELED) {
            pendingPickFourth = false;
        }else if(requestCode == changeRequestCode&& resultCode == Activity.RESULT_OK){
            if (pendingChangeFirst) {
                firstUri = data.getData();
                EditorState.selectedSlot = 1;
                EditorState.imagePath1 = firstUri.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), firstUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                firstImage.setTag(firstUri);
                firstImage.setImageURI(firstUri);
                pendingChangeFirst = false;
            } else if (pendingChangeSecond) {
                secondUri = data.getData();
                EditorState.selectedSlot = 2;
                EditorState.imagePath2 =secondUri.toString();
                try {
                    EditorState.bitmap2  = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), secondUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                secondImage.setTag(secondUri);
                secondImage.setImageURI(secondUri);
                pendingChangeSecond = false;
            } else if (pendingChangeThird) {
                thirdUri = data.getData();
                EditorState.selectedSlot = 3;
                EditorState.imagePath3 =thirdUri.toString();
                try {
                    EditorState.bitmap3  = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), thirdUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                thirdImage.setTag(thirdUri);
                thirdImage.setImageURI(thirdUri);
                pendingChangeThird = false;
            } else if (pendingChangeFourth) {
                fourthUri = data.getData();
                EditorState.selectedSlot = 4;
                EditorState.imagePath4 =fourthUri.toString();
                try {
                    EditorState.bitmap4  = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), fourthUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fourthImage.setTag(fourthUri);
                fourthImage.setImageURI(fourthUri);
                pendingChangeFourth = false;
            }
        } else if (resultCode == Activity.RESULT_OK) {
            // Result of NewEditActivity: EditorState.pendingPath names the edited image, and
            // pendingKey names the cell the edit was started from.
            if (requestCode == 20) {
                if (ImageEditingActivity.hasPendingEdit) {
                    if (EditorState.pendingKey.equals("img1")) {
                        try {
                            // The path is tried first as a content Uri; on IOException it is
                            // decoded as a plain file path instead, so a file path still yields a
                            // bitmap when decodeFile can read it.
                            EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),  Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                            e.printStackTrace();
                        }
                        // The tag and imagePath1 now point at the edited output, so later edits
                        // and restores start from it. Clearing pendingKey keeps a later code-20
                        // result from being applied to this cell again.
                        firstImage.setTag(EditorState.pendingPath);
                        firstImage.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey = "";
                        EditorState.imagePath1 = EditorState.pendingPath;
                    } else if (EditorState.pendingKey.equals("img2")) {
                        try {
                            EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),  Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);
                            e.printStackTrace();
                        }
                        secondImage.setTag(EditorState.pendingPath);
                        secondImage.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.imagePath2 = EditorState.pendingPath;
                        EditorState.pendingKey = "";
                    } else if (EditorState.pendingKey.equals("img3")) {
                        try {
                            EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),  Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);
                            e.printStackTrace();
                        }
                        thirdImage.setTag(EditorState.pendingPath);
                        thirdImage.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey = "";
                        EditorState.imagePath3 = EditorState.pendingPath;
                    } else if (EditorState.pendingKey.equals("img4")) {
                        try {
                            EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),  Uri.parse(EditorState.pendingPath));
                        } catch (IOException e) {
                            EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);
                            e.printStackTrace();
                        }
                        fourthImage.setTag(EditorState.pendingPath);
                        fourthImage.setImageURI(Uri.parse(EditorState.pendingPath));
                        EditorState.pendingKey = "";
                        EditorState.imagePath4 = EditorState.pendingPath;
                    }
                    // Cleared whichever key matched, so a repeated code-20 result does nothing
                    // until a new edit sets the flag.
                    ImageEditingActivity.hasPendingEdit = false;
                }
            }
        }

    }


    /**
     * Starts a drag from a long-pressed cell. The clip data is empty and the source view travels
     * as local state inside DragData, which onDrag reads on drop. Flag 0 requests no global drag,
     * so other apps' windows do not receive it. Returning true consumes the long press.
     */
    private final class DragStartListener implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
            v.startDrag(ClipData.newPlainText("", ""), shadowBuilder, new DragData(v), 0);
            return true;
        }
    }


    /**
     * Returning true for every action, ACTION_DRAG_STARTED included, keeps each cell receiving the
     * rest of the drag's events, which it needs in order to get ACTION_DROP; all other actions are
     * ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DROP:
                // swap image and tag between the dragged view and the drop target
                ImageView target = (ImageView) v;
                // The cast relies on every drag reaching these cells having been started by
                // DragStartListener, the only code shown that sets DragData as local state.
                DragData dragData = (DragData) event.getLocalState();
                ImageView source = (ImageView) dragData.view;

                // Drawables and tags are exchanged, and below the Uri fields, pick flags and
                // EditorState paths and bitmaps. Dropping a cell onto itself leaves it unchanged.
                Drawable tmp = source.getDrawable();
                source.setImageDrawable(target.getDrawable());
                target.setImageDrawable(tmp);
                // The target's tag is turned into a String, so after a swap the dragged cell's tag
                // is always a String, while the target receives the dragged cell's tag object
                // unchanged.
                String tempTag = v.getTag().toString();
                v.setTag(source.getTag());
                source.setTag(tempTag);
                // List positions are 0-based, and adding 1 gives EditorState's slot numbers.
                // Dragging the first cell onto the third gives from 0 and to 2, so swapSlots(1, 3)
                // runs. The Uris [u1, u2, u3, u4] then become [u3, u2, u1, u4], leaving firstUri
                // as u3 and thirdUri as u1.
                List<ImageView> slots = Arrays.asList(firstImage, secondImage, thirdImage, fourthImage);
                int from = slots.indexOf(source), to = slots.indexOf(target);
                EditorState.swapSlots(from + 1, to + 1);
                // Arrays.asList holds copies of the field values, so swapping in the lists changes
                // nothing until the values are written back into the fields below.
                List<Uri> uris = Arrays.asList(firstUri, secondUri, thirdUri, fourthUri);
                List<Boolean> picks = Arrays.asList(pendingPickFirst, pendingPickSecond, pendingPickThird, pendingPickFourth);
                Collections.swap(uris, from, to);
                Collections.swap(picks, from, to);
                firstUri = uris.get(0);
                secondUri = uris.get(1);
                thirdUri = uris.get(2);
                fourthUri = uris.get(3);
                pendingPickFirst = picks.get(0);
                pendingPickSecond = picks.get(1);
                pendingPickThird = picks.get(2);
                pendingPickFourth = picks.get(3);
                break;
        }
        return true;
    }

    /**
     * Wraps the dragged view as the drag's local state; onDrag reads view to find the source cell.
     */
    class DragData {
        View view;

        DragData(View view) {
            this.view = view;
        }
    }

    /**
     * Every cell follows the same choice. With its pick flag set, a tap marks the cell for a
     * change, opens the dialog and clears the flag. With no Uri and an empty tag the picker opens.
     * With no Uri but a tag, such as a path restored in initViews, the dialog opens; either way
     * the flag is then set. With a Uri present the dialog opens and the flag stays as it was.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image1:
                // Any selection in the hosting editor is cleared before this cell becomes the
                // selected one. showEditDialog reads selectedSlot to know which cell to edit.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                if (pendingPickFirst) {
                    // If the dialog's change option is chosen, these flags are written again from
                    // selectedSlot, so the choice made here does not survive that option.
                    pendingChangeFirst = true;
                    pendingChangeSecond = false;
                    showEditDialog();
                    pendingPickFirst = false;
                } else {
                    if (firstUri == null) {
                        if (firstImage.getTag().toString().equalsIgnoreCase("")) {
                            launchPicker();
                        } else {
                            showEditDialog();
                        }
                        pendingPickFirst = true;
                    } else
                        showEditDialog();
                }
                break;
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if (pendingPickSecond) {
                    pendingChangeSecond = true;
                    pendingChangeFirst = false;
                    showEditDialog();
                    pendingPickSecond = false;
                } else {
                    if (secondUri == null) {
                        if (secondImage.getTag().toString().equalsIgnoreCase("")) {
                            // Each cell has its own first-pick code, which is how onActivityResult
                            // knows which cell the picked image fills.
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), secondRequestCode);
                        } else {
                            showEditDialog();
                        }
                        pendingPickSecond = true;
                    } else
                        showEditDialog();
                }
                break;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if (pendingPickThird) {
                    pendingChangeSecond = false;
                    pendingChangeFirst = false;
                    pendingChangeThird = true;
                    showEditDialog();
                    pendingPickThird = false;
                } else {
                    if (thirdUri == null) {
                        if (thirdImage.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), thirdRequestCode);
                        } else {
                            showEditDialog();
                        }
                        pendingPickThird = true;
                    } else
                        showEditDialog();
                }
                break;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                if (pendingPickFourth) {
                    // Clearing the lower-numbered change flags matters because onActivityResult
                    // takes the first set flag in order one to four; a stale flag on an earlier
                    // cell would otherwise win.
                    pendingChangeSecond = false;
                    pendingChangeFirst = false;
                    pendingChangeThird = false;
                    pendingChangeFourth = true;
                    showEditDialog();
                    pendingPickFourth = false;
                } else {
                    if (fourthUri == null) {
                        if (fourthImage.getTag().toString().equalsIgnoreCase("")) {
                            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), fourthRequestCode);
                        } else {
                            showEditDialog();
                        }
                        pendingPickFourth = true;
                    } else
                        showEditDialog();
                }
                break;

        }
    }
}
