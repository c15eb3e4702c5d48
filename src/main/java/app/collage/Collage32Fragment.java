/*
 * Shows three photo slots in a square frame and keeps each slot's picture, view tag and the shared
 * EditorState fields (path, bitmap, selected slot) in step. onCreateView inflates the layout and
 * then init wires the slots and restores any paths already stored in EditorState. A tap either
 * opens the gallery picker or a dialog offering change, edit or cancel. The picker and editor
 * results come back through onActivityResult, which uses the request code to choose the slot. A
 * long press starts a drag, and dropping one slot on another swaps everything held for the two
 * slots.
 */
package app.collage;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;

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
import android.util.DisplayMetrics;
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

public class Collage32Fragment extends Fragment implements View.OnClickListener, View.OnDragListener{

    /**
     * Request code for the slot 1 gallery pick. It differs from 512, 111, 200 and 20, so each
     * onActivityResult branch matches only its own request. Being static, it is shared by every
     * instance.
     */
    private static int pickRequestCode = 1;

    /**
     * Root view from onCreateView. init reads every child from it, so it must be set before init
     * runs.
     */
    private View view;
    private int screenWidth;
    private FrameLayout mainParentFrame;
    /**
     * Null until a pick or change result arrives for slot 1 in this instance. onClick treats null
     * as having no picked image and then decides by the view's tag.
     */
    public Uri firstSelectedUri;
    public Uri secondSelectedUri;
    public Uri thirdSelectedUri;
    /**
     * Request codes for the change action and for the slot 2 and slot 3 picks. The edit action
     * uses the literal 20.
     */
    private int changeRequestCode = 200;
    private int pickRequestCode2 = 512;
    private int pickRequestCode3 = 111;
    ImageView firstImage;
    ImageView secondImage;
    ImageView thirdImage;
    ImageView bg;
    /**
     * Set by the dialog's change action and by onClick to mark which slot the change result goes
     * to. The change branch reads them in the order 1, 2, 3 and clears the one it uses.
     */
    boolean imgReplace1 = false,imgReplace2 = false,imgReplace3 = false;
    /**
     * Tap toggles for slots 2 and 3. They become true after a tap on an empty slot and are reset
     * by a cancelled pick or by the next tap.
     */
    private boolean pickImage2 = false,pickImage3 = false;
    LinearLayout fl_Container_Fragment;
    /**
     * setClipToOutline needs API level 21, and the annotation stops lint from flagging it. The
     * frame is sized to a square of the screen width; for example, 1080 px gives a 1080 x 1080
     * frame with layout weight 17.
     */
    @SuppressLint("NewApi")
    private void init() {
        fl_Container_Fragment=view.findViewById(R.id.fl_Container_Fragment);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        mainParentFrame = view.findViewById(R.id.flmain);

        mainParentFrame.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17.0f));
        bg = view.findViewById(R.id.imgbg);
        firstImage = view.findViewById(R.id.image1);
        firstImage.setOnLongClickListener(new DragStarter());
        firstImage.setOnClickListener(this);
        firstImage.setOnDragListener(this);
        firstImage.setClipToOutline(true);
        secondImage = view.findViewById(R.id.image2);
        secondImage.setOnLongClickListener(new DragStarter());
        secondImage.setOnClickListener(this);
        secondImage.setOnDragListener(this);
        secondImage.setClipToOutline(true);
        thirdImage = view.findViewById(R.id.image3);
        thirdImage.setOnLongClickListener(new DragStarter());
        thirdImage.setOnClickListener(this);
        thirdImage.setOnDragListener(this);
        thirdImage.setClipToOutline(true);
        // An empty-string tag marks an empty slot, and onClick tests for it. It has to be set
        // before the restore below, which replaces it with a stored path.
        firstImage.setTag("");
        secondImage.setTag("");
        thirdImage.setTag("");
        // A non-empty path in EditorState means the slot had an image earlier. The slot is
        // reloaded, and its tag becomes that path as a String.
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            firstImage.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath1, firstImage);
        }
        if (!EditorState.imagePath2.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath2, secondImage);
            secondImage.setTag(EditorState.imagePath2);
        }
        if (!EditorState.imagePath3.equalsIgnoreCase("")) {
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath3, thirdImage);
            thirdImage.setTag(EditorState.imagePath3);
        }
    }
    /**
     * Only slot 1 uses this helper. Its result arrives with request code 1 and is handled by the
     * first branch of onActivityResult.
     */
    private void pickImage() {

        Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(intent, pickRequestCode);
    }
    /**
     * Full-width dialog with change, edit and cancel actions. Each action works on
     * EditorState.selectedSlot, which onClick sets before calling this method.
     */
    private void imageEditDialog() {
        final Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);

        TextView txtedit = dialog.findViewById(R.id.txtedit);
        TextView txtcancel = dialog.findViewById(R.id.txtcancel);
        TextView txtchangeimg = dialog.findViewById(R.id.txtchangeimage);
        txtchangeimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change goes to the slot this dialog was opened for.
                imgReplace1 = EditorState.selectedSlot == 1;
                imgReplace2 = EditorState.selectedSlot == 2;
                imgReplace3 = EditorState.selectedSlot == 3;
                // The result returns with changeRequestCode and is applied by the imgReplace
                // branch of onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, changeRequestCode);
                dialog.dismiss();
            }
        });
        // Hands the slot to the editor through EditorState: pendingKey names the slot, pendingPath
        // is the tag's text (a path or a Uri string) and pendingBitmap is the slot's bitmap. The
        // editor starts with request code 20, and on return case 20 reads these fields.
        txtedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (EditorState.selectedSlot == 1) {
                    EditorState.pendingKey = "img1";
                    EditorState.pendingPath = firstImage.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (EditorState.selectedSlot == 2) {
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath = secondImage.getTag().toString();
                    secondImage.buildDrawingCache();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (EditorState.selectedSlot == 3) {
                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath = thirdImage.getTag().toString();
                    thirdImage.buildDrawingCache();
                    EditorState.pendingBitmap = EditorState.bitmap3;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                // Reset before the editor runs, so case 20 reloads a slot only if this flag
                // becomes true again before the result comes back.
                ImageEditingActivity.hasPendingEdit=false;

                dialog.dismiss();
            }
        });
        txtcancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The shown window's attributes are copied and only the size is changed. The dialog then
        // spans the full width and is as tall as its content.
        dialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    @SuppressLint("NewApi")
    public void onActivityResult(int requestCode, int result, Intent data) {
        super.onActivityResult(requestCode, result, data);
        if (requestCode == pickRequestCode && result == RESULT_OK && data != null) {

            // Slot 1 pick: the Uri, selectedSlot, imagePath1 and the full bitmap are stored. The
            // path is also appended to ImageEditingActivity.imagePaths. On IOException the stack
            // trace is printed and bitmap1 keeps its old value.
            firstSelectedUri = data.getData();
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = firstSelectedUri.toString();
            ImageEditingActivity.imagePaths.add(firstSelectedUri.toString());
            try {
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), firstSelectedUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The tag is now the Uri object, not a String. Code that reads the tag uses toString,
            // so both forms compare the same way.
            firstImage.setTag(firstSelectedUri);
            firstImage.setImageURI(firstSelectedUri);
        }
        else if (requestCode == pickRequestCode2 && result == RESULT_OK) {
            secondSelectedUri = data.getData();

            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = secondSelectedUri.toString();
            ImageEditingActivity.imagePaths.add(secondSelectedUri.toString());
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), secondSelectedUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            secondImage.setTag(secondSelectedUri);
            secondImage.setImageURI(secondSelectedUri);
        }
        else if (requestCode == pickRequestCode3 && result == RESULT_OK) {
            thirdSelectedUri = data.getData();

            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = thirdSelectedUri.toString();
            ImageEditingActivity.imagePaths.add(thirdSelectedUri.toString());
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), thirdSelectedUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            thirdImage.setTag(thirdSelectedUri);
            thirdImage.setImageURI(thirdSelectedUri);
        }
        else if (requestCode == pickRequestCode && result == RESULT_CANCELED) {
            pickImage1 = false;
        }
        else if (requestCode == pickRequestCode2 && result == RESULT_CANCELED) {
            pickImage2 = false;
        }
        else if (requestCode == pickRequestCode3 && result == RESULT_CANCELED) {
            pickImage3 = false;
        }else if (requestCode == changeRequestCode && result == RESULT_OK) {
            if (imgReplace1){
                firstSelectedUri = data.getData();

                EditorState.selectedSlot = 1;
                EditorState.imagePath1 = firstSelectedUri.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), firstSelectedUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                firstImage.setTag(firstSelectedUri);
                firstImage.setImageURI(firstSelectedUri);
                imgReplace1 = false;
            }
            else  if (imgReplace2){
                secondSelectedUri = data.getData();

                EditorState.selectedSlot = 2;
                EditorState.imagePath2 = secondSelectedUri.toString();
                try {
                    EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), secondSelectedUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                secondImage.setTag(secondSelectedUri);
                secondImage.setImageURI(secondSelectedUri);
                imgReplace2 = false;
            }
            else  if (imgReplace3){
                thirdSelectedUri = data.getData();

                EditorState.selectedSlot = 3;
                EditorState.imagePath3 = thirdSelectedUri.toString();
                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), thirdSelectedUri);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                thirdImage.setTag(thirdSelectedUri);
                thirdImage.setImageURI(thirdSelectedUri);
                imgReplace3 = false;
            }
        } else if (result == Activity.RESULT_OK) {

            switch (requestCode) {

                case 20:

                    // Nothing is reloaded unless the edit flag is true on return. pendingKey then
                    // picks the slot.
                    if (ImageEditingActivity.hasPendingEdit) {
                        if (EditorState.pendingKey.equals("img1")) {
                            try {
                                // pendingPath may be a content Uri string or a plain file path;
                                // when the resolver cannot open it, the catch decodes it as a file
                                // instead.
                                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            // The view shows and tags the edited path. pendingKey is cleared so a
                            // later code 20 result cannot reapply it. imagePath1 is updated so
                            // init restores the edited image when the view is rebuilt.
                            firstImage.setTag(Uri.parse(EditorState.pendingPath));
                            firstImage.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath1 = EditorState.pendingPath;
                        }
                        else if (EditorState.pendingKey.equals("img2")) {
                            try {
                                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            secondImage.setTag(Uri.parse(EditorState.pendingPath));
                            secondImage.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath2 = EditorState.pendingPath;
                         }
                        else if (EditorState.pendingKey.equals("img3")) {
                            try {
                                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                            } catch (IOException e) {
                                EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            thirdImage.setTag(Uri.parse(EditorState.pendingPath));
                            thirdImage.setImageURI(Uri.parse(EditorState.pendingPath));
                            EditorState.pendingKey = "";
                            EditorState.imagePath3 = EditorState.pendingPath;
                        }
                        // Cleared once a slot has been handled, and also when pendingKey matches
                        // no slot.
                        ImageEditingActivity.hasPendingEdit = false;

                    }
                    break;
            }
        }
    }
    /**
     * A long press starts a drag carrying empty clip data. The DragState local state holds the
     * source view, and onDrag reads it on the drop. Returning true consumes the long press.
     */
    private final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            ClipData data = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            DragState dragState = new DragState(view);
            view.startDrag(data, shadowBuilder, dragState, 0);
            return true;
        }
    }
    /**
     * Tap toggle for slot 1, working like pickImage2 and pickImage3.
     */
    private boolean pickImage1=false;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                // Slot 1 cycles through states: an empty slot opens the picker and sets pickImage1,
                // the next tap opens the edit dialog marked for replacement, and once
                // firstSelectedUri is set every tap opens the dialog.
                if (pickImage1) {
                    imgReplace1 = true;
                    imageEditDialog();
                    pickImage1 = false;
                }
                else if (firstSelectedUri == null) {

                    // A null Uri with a non-empty tag means the image was restored from
                    // EditorState in init, so the dialog opens instead of the picker. Either way,
                    // the next tap takes the pickImage1 branch.
                    if(firstImage.getTag().toString().equalsIgnoreCase(""))
                        pickImage();
                    else
                        imageEditDialog();

                    pickImage1 = true;
                }
                else {
                    imgReplace1 = true;
                    imageEditDialog();
                }
                break;
            // Same cycle as slot 1, but the picker is started here with pickRequestCode2. In the
            // toggle branch imgReplace1 is also cleared, so a change result targets slot 2.
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if (pickImage2) {
                    imgReplace2 = true;
                    imgReplace1 = false;
                    imageEditDialog();
                    pickImage2 = false;
                }
                else if (secondSelectedUri == null) {
                    if(secondImage.getTag().toString().equalsIgnoreCase("")) {
                        Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent, pickRequestCode2);
                    }
                    else
                        imageEditDialog();

                    pickImage2 = true;
                }
                else {
                    imgReplace2 = true;
                    imageEditDialog();
                }
                break;
            // Same cycle for slot 3, started with pickRequestCode3. The toggle branch clears
            // imgReplace1 and imgReplace2 so the change branch reaches imgReplace3.
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if (pickImage3) {
                    imgReplace2 = false;
                    imgReplace1 = false;
                    imgReplace3 = true;
                    imageEditDialog();
                    pickImage3 = false;
                }
                else if (thirdSelectedUri == null) {
                    if(thirdImage.getTag().toString().equalsIgnoreCase("")){
                        Intent intent3 = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        startActivityForResult(intent3, pickRequestCode3);
                    }
                    else
                        imageEditDialog();

                    pickImage3 = true;
                }
                else {
                    imgReplace3 = true;
                    imageEditDialog();
                }
                break;
        }

    }
    /**
     * Inflates the three-slot layout. init must run after view is assigned because it looks up
     * every child through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.collage_3_2, container, false);

        init();


        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Returns true for every event, so each slot keeps receiving events for the rest of the drag.
     * Only the drop does any work.
     */
    @Override
    public boolean onDrag(View view, DragEvent event) {
        // On the drop, swap image and tag between the dragged view and the drop target
        if (event.getAction() == DragEvent.ACTION_DROP) {
            // Only the three slot ImageViews register this listener, so the target casts to
            // ImageView. The source comes from the DragState set in DragStarter.
            ImageView v2 = (ImageView) view;
            ImageView v1 = (ImageView) ((DragState) event.getLocalState()).dragView;
            Drawable temp = v1.getDrawable();
            v1.setImageDrawable(v2.getDrawable());
            v2.setImageDrawable(temp);
            // The target's tag is saved as a String before it is overwritten, so after the swap v1
            // always holds text, even if the tag was a Uri.
            String tempPath = view.getTag().toString();
            view.setTag(v1.getTag());
            v1.setTag(tempPath);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(firstImage, secondImage, thirdImage);
            // Indexes are 0 to 2, but swapSlots takes slot numbers 1 to 3. For example, dragging
            // slot 3 onto slot 1 gives from 2 and to 0, so swapSlots(3, 1) is called. Dropping a
            // slot on itself makes every swap a no-op.
            int from = slots.indexOf(v1), to = slots.indexOf(v2);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList gives fixed-size lists that still allow set, so Collections.swap works
            // on them. The swapped values must then be written back to the fields, because the
            // lists hold copies of the values, not the fields.
            List<Uri> uris = Arrays.asList(firstSelectedUri, secondSelectedUri, thirdSelectedUri);
            List<Boolean> picks = Arrays.asList(pickImage1, pickImage2, pickImage3);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            firstSelectedUri = uris.get(0);
            secondSelectedUri = uris.get(1);
            thirdSelectedUri = uris.get(2);
            pickImage1 = picks.get(0);
            pickImage2 = picks.get(1);
            pickImage3 = picks.get(2);
        }
        return true;
    }
    /**
     * Local state for a drag, holding the view where the drag began.
     */
    class DragState {
        View dragView;
        DragState(View view) {
            dragView = view;
        }
    }
}
