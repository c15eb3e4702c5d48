/*
 * Shows a four-slot photo collage in a square frame as wide as the screen, and lets the user fill,
 * replace, edit and rearrange the pictures. Slot state is split between this fragment (picked
 * URIs, pending and replace flags) and the static EditorState fields. initViews reads EditorState
 * to restore the images, and every result handler writes back to it. A tap goes through onClick,
 * which opens either the system picker or an action dialog; the dialog starts the picker again for
 * a change, or NewEditActivity for an edit. Each of these returns through onActivityResult, routed
 * by request code, while a long press starts a drag whose drop swaps two slots with all their
 * state.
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
 * Serves as the click and drag listener for all four image views, so each callback tells the slots
 * apart by view id or by position in a list.
 */
public class Collage45Fragment extends Fragment implements View.OnClickListener, View.OnDragListener
{
    /**
     * Request code for the picker opened by the dialog's change option. Its result is routed by
     * the replaceFlag fields rather than by a per-slot code.
     */
    private int changeImageRequest = 200;
    ImageView backgroundView;
    ImageView imageView1,imageView2,imageView3,imageView4;
    private FrameLayout mainFrame;
    LinearLayout containerLayout;
    private View rootView;
    /**
     * Request code for slot 1's first pick; slots 2 to 4 use the three codes below. These codes,
     * changeImageRequest and the edit code 20 are all distinct, which onActivityResult relies on
     * because it tells results apart only by code.
     */
    private static int PICK_REQUEST = 1;
    private int pickRequest2 = 512,
            pickRequest3 = 111,
            pickRequest4 = 112;
    /**
     * Set once a picker result arrives for the slot. While it is null, tapping a slot whose tag is
     * empty opens the picker instead of the dialog.
     */
    public Uri pickedUri1,pickedUri2,pickedUri3,pickedUri4;
    // replaceFlagN: the next "change image" result goes to slot N
    boolean replaceFlag1 = false;
    // pickPendingN: slot N was clicked once and its picker result is pending
    private boolean pickPending1 = false;
    boolean replaceFlag2 = false;
    private boolean pickPending2 = false;
    boolean replaceFlag3 = false;
    private boolean pickPending3 = false;
    boolean replaceFlag4 = false;
    private boolean pickPending4 = false;
    /**
     * Display width in pixels, used for both sides of the collage frame.
     */
    private int screenWidth;
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment returns the view for its container;
        // initViews needs rootView set first.
        rootView = inflater.inflate(R.layout.collage_4_5, container, false);
        initViews();
        return rootView;
    }

    /**
     * Suppresses the lint API-level check for calls such as setClipToOutline below.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;


        // Width and height are both screenWidth, so the frame is as tall as the screen is wide: on
        // a 1080-pixel-wide screen it is 1080 by 1080.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenWidth, screenWidth, 17f);
        mainFrame = rootView.findViewById(R.id.flmain);
        mainFrame.setLayoutParams(lp);

        backgroundView = rootView.findViewById(R.id.imgbg);


        imageView1 = rootView.findViewById(R.id.image1);
        // Each slot gets its own long-press listener to start a drag and shares this fragment as
        // its click and drag target. Clipping to the outline keeps the picture inside the view's
        // shape.
        imageView1.setOnLongClickListener(new DragStartListener());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        imageView1.setClipToOutline(true);

        imageView2 = rootView.findViewById(R.id.image2);
        imageView2.setOnLongClickListener(new DragStartListener());
        imageView2.setOnClickListener(this);
        imageView2.setOnDragListener(this);
        imageView2.setClipToOutline(true);


        imageView3 = rootView.findViewById(R.id.image3);
        imageView3.setOnLongClickListener(new DragStartListener());
        imageView3.setOnClickListener(this);
        imageView3.setOnDragListener(this);
        imageView3.setClipToOutline(true);


        imageView4 = rootView.findViewById(R.id.image4);
        imageView4.setOnLongClickListener(new DragStartListener());
        imageView4.setOnClickListener(this);
        imageView4.setOnDragListener(this);
        imageView4.setClipToOutline(true);


        // An empty tag marks an empty slot. onClick reads the tag to choose between the picker and
        // the dialog, so every tag has to be set before any click arrives.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");


        // Restores slots from the paths kept in EditorState. The tag gets the path, so the slot
        // counts as filled even though pickedUri1 is still null.
        if(!EditorState.imagePath1.equalsIgnoreCase(""))
        {
            imageView1.setTag(EditorState.imagePath1);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath1,imageView1);
        }
        if(!EditorState.imagePath2.equalsIgnoreCase(""))
        {
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath2,imageView2);
            imageView2.setTag(EditorState.imagePath2);
        }

        if(!EditorState.imagePath3.equalsIgnoreCase(""))
        {
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath3,imageView3);
            imageView3.setTag(EditorState.imagePath3);
        }

        if(!EditorState.imagePath4.equalsIgnoreCase(""))
        {
            imageView4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(),EditorState.imagePath4,imageView4);
        }
    }

    /**
     * Used only by slot 1; the other slots start the same picker inline with their own request
     * codes.
     */
    private void pickImage() {
        startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),PICK_REQUEST);
    }
    @SuppressLint("NewApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Slot 1 result: stores the URI in the field, in EditorState as a path and a decoded
        // bitmap, and in the shared path list, then shows it. If decoding throws, the bitmap keeps
        // its earlier value while the view still shows the new URI.
        if(requestCode == PICK_REQUEST && resultCode == Activity.RESULT_OK && data != null)
        {
            pickedUri1 = data.getData();
            EditorState.selectedSlot = 1;
            EditorState.imagePath1 = pickedUri1.toString();
            ImageEditingActivity.imagePaths.add(pickedUri1.toString());
            try {
                EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(),pickedUri1);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // From here the tag holds a Uri object rather than a String; code that reads tags
            // calls toString on them.
            imageView1.setTag(pickedUri1);

            imageView1.setImageURI(pickedUri1);
        }
        else if(requestCode == pickRequest2 && resultCode == Activity.RESULT_OK)
        {
            // Slots 2 to 4 repeat slot 1's handling with their own fields and differ only in the
            // order the shared list and the view are updated.
            pickedUri2 = data.getData();
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = pickedUri2.toString();
            try {
                EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(),pickedUri2);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView2.setTag(pickedUri2);
            imageView2.setImageURI(pickedUri2);
            ImageEditingActivity.imagePaths.add(pickedUri2.toString());
        }

        else if(requestCode == pickRequest3 && resultCode == Activity.RESULT_OK)
        {
            pickedUri3 = data.getData();
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = pickedUri3.toString();
            try {
                EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(),pickedUri3);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView3.setTag(pickedUri3);
            imageView3.setImageURI(pickedUri3);
            ImageEditingActivity.imagePaths.add(pickedUri3.toString());
        }
        else if(requestCode == pickRequest4 && resultCode == Activity.RESULT_OK)
        {
            pickedUri4 = data.getData();
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 = pickedUri4.toString();
            try {
                EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(),pickedUri4);
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView4.setTag(pickedUri4);
            imageView4.setImageURI(pickedUri4);
            ImageEditingActivity.imagePaths.add(pickedUri4.toString());
        }
        else if (requestCode == PICK_REQUEST && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled first pick clears the pending flag, so the next tap on that slot opens
            // the picker again instead of arming a replace.
            pickPending1 = false;
		} else if (requestCode == pickRequest2 && resultCode == Activity.RESULT_CANCELED) {
			pickPending2 = false;
		} else if (requestCode == pickRequest3 && resultCode == Activity.RESULT_CANCELED) {
			pickPending3 = false;
		} else if (requestCode == pickRequest4 && resultCode == Activity.RESULT_CANCELED) {
			pickPending4 = false;
		} else if(requestCode == changeImageRequest && resultCode == Activity.RESULT_OK)
        {
            // The flags are tested in order 1 to 4 and the first one set wins; the dialog arms
            // only the slot it was opened for. The winning flag is cleared here so the next
            // change result needs a new click.
            if (replaceFlag1)
            {
                // Unlike a first pick, a change result does not add its URI to
                // ImageEditingActivity.imagePaths.
                pickedUri1 = data.getData();
                EditorState.selectedSlot = 1;
                EditorState.imagePath1 = pickedUri1.toString();
                try {
                    EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(),pickedUri1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView1.setTag(pickedUri1);
                imageView1.setImageURI(pickedUri1);
                replaceFlag1 = false;
            }
            else if (replaceFlag2)
            {
                pickedUri2 = data.getData();
                EditorState.selectedSlot = 2;
                EditorState.imagePath2 = pickedUri2.toString();
                try {
                    EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(),pickedUri2);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView2.setTag(pickedUri2);
                imageView2.setImageURI(pickedUri2);
                replaceFlag2 = false;
            }
            else if (replaceFlag3)
            {
                pickedUri3 = data.getData();
                EditorState.selectedSlot = 3;
                EditorState.imagePath3 = pickedUri3.toString();
                try {
                    EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(),pickedUri3);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setTag(pickedUri3);
                imageView3.setImageURI(pickedUri3);
                replaceFlag3 = false;
            }
            else if (replaceFlag4)
            {
                pickedUri4 = data.getData();
                EditorState.selectedSlot = 4;
                EditorState.imagePath4 = pickedUri4.toString();
                try {
                    EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(this.getContext().getContentResolver(),pickedUri4);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView4.setTag(pickedUri4);
                imageView4.setImageURI(pickedUri4);
                replaceFlag4 = false;
            }
        }
        
        
		else if (resultCode == Activity.RESULT_OK && requestCode == 20) {
			 // Result from NewEditActivity, request code 20. It is applied only when
			 // hasPendingEdit is true; the edit option sets it to false at launch, so the result
			 // is dropped unless it has been set to true by the time it returns.
			 if (ImageEditingActivity.hasPendingEdit) {
				// pendingKey names the slot the edit was opened for, and pendingPath is read back
				// as the location of the edited image.
				if (EditorState.pendingKey.equals("img1")) {
					try {
						// pendingPath is first read as a content URI; if that throws an
						// IOException it is decoded as a plain file path instead.
						EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(
								this.getContext().getContentResolver(),
								Uri.parse(EditorState.pendingPath));
					} catch (IOException e) {
						EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
						e.printStackTrace();
					}
					imageView1.setTag(EditorState.pendingPath);
					imageView1.setImageURI(Uri.parse(EditorState.pendingPath));
					// Clearing pendingKey stops a later code-20 result from matching this slot
					// again.
					EditorState.pendingKey = "";
					EditorState.imagePath1 = EditorState.pendingPath;

				} else if (EditorState.pendingKey.equals("img2")) {
					try {
						EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(
								this.getContext().getContentResolver(),
								Uri.parse(EditorState.pendingPath));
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
						EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(
								this.getContext().getContentResolver(),
								Uri.parse(EditorState.pendingPath));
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
						EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(
								this.getContext().getContentResolver(),
								Uri.parse(EditorState.pendingPath));
					} catch (IOException e) {
						EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);

						e.printStackTrace();
					}
					imageView4.setTag(EditorState.pendingPath);
					imageView4.setImageURI(Uri.parse(EditorState.pendingPath));
					EditorState.pendingKey = "";
					EditorState.imagePath4 = EditorState.pendingPath;
				}
				// Reset after any key, including one that matched no slot.
				ImageEditingActivity.hasPendingEdit = false;
			}
		}
    }

    @Override
    public void onClick(View v) {
        // Each case follows the same cycle. With nothing picked and an empty tag, the first tap
        // opens the picker and sets pickPending. The next tap arms the slot's replace flag, shows
        // the dialog and clears pickPending. Later taps, with pickedUri set, only show the dialog.
        switch (v.getId())
        {
            case R.id.image1:
                // Called before every selection; selectedSlot is then set so the dialog's handlers
                // act on the tapped slot.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                if (pickPending1)
                {
                    // If the dialog's change option is tapped, its handler resets all four replace
                    // flags from selectedSlot, overriding what is set here.
                    replaceFlag1 = true;
                    replaceFlag2 = false;
                    showEditDialog();
                    pickPending1 = false;
                }
                
                else
                {
                    if (pickedUri1 == null)
                    {
                        if(imageView1.getTag().toString().equalsIgnoreCase(""))
                        {
                            pickImage();
                        }
                        else
                        {
                            showEditDialog();
                        }
                        // Set whether the picker or the dialog opened. For a restored slot with a
                        // tag but no URI, this flag therefore flips on every tap, and the dialog
                        // shows each time.
                        pickPending1 = true;
                    }
                    else
                    {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image2:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if (pickPending2)
                {
                    replaceFlag2 = true;
                    replaceFlag1 = false;
                    showEditDialog();
                    pickPending2 = false;
                }
                else
                {
                    if (pickedUri2 == null)
                    {
                        if(imageView2.getTag().toString().equalsIgnoreCase(""))
                        {
                            // Same picker as pickImage, but with slot 2's request code, so the
                            // result lands in slot 2's own branch.
                            startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),pickRequest2);
                        }
                        else
                        {
                            showEditDialog();
                        }
                        pickPending2 = true;
                    }
                    else
                    {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image3:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                // Arming slot 3 clears flags 1 and 2. Because onActivityResult tests the flags in
                // order and the first one set wins, a leftover flag 1 or 2 would otherwise take
                // slot 3's change result.
                if (pickPending3)
                {
                    replaceFlag2 = false;
                    replaceFlag1 = false;
                    replaceFlag3 = true;
                    showEditDialog();
                    pickPending3 = false;
                }
                else
                {
                    if (pickedUri3 == null)
                    {
                        if(imageView3.getTag().toString().equalsIgnoreCase(""))
                        {
							startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),pickRequest3);
                        }
                        else
                        {
                            showEditDialog();
                        }
                        pickPending3 = true;
                    }
                    else
                    {
                        showEditDialog();
                    }
                }
                break;
            case R.id.image4:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                // Flags 1 to 3 are cleared for the same reason: they are tested before flag 4.
                if (pickPending4)
                {
                    replaceFlag2 = false;
                    replaceFlag1 = false;
                    replaceFlag3 = false;
                    replaceFlag4 = true;
                    showEditDialog();
                    pickPending4 = false;
                }
                else
                {
                    if (pickedUri4 == null)
                    {
                        if(imageView4.getTag().toString().equalsIgnoreCase(""))
                        {
							startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),pickRequest4);
                        }
                        else
                        {
                            showEditDialog();
                        }
                        pickPending4 = true;
                    }
                    else
                    {
                        showEditDialog();
                    }
                }
                break;
        }
    }



    /**
     * Builds a new translucent dialog on each call, with change, edit and cancel options. The
     * handlers read EditorState.selectedSlot when tapped, not when the dialog is built, so they
     * act on whichever slot was selected last.
     */
    private void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.custom_dialog);



        // my_gallery is bound to txtedit, and its handler below opens NewEditActivity.
        TextView my_gallery = dialog.findViewById(R.id.txtedit);

        TextView txtcancel = dialog.findViewById(R.id.txtcancel);

        TextView txtchangeimage = dialog.findViewById(R.id.txtchangeimage);


        txtchangeimage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The change goes to the slot this dialog was opened for.
                replaceFlag1 = EditorState.selectedSlot == 1;
                replaceFlag2 = EditorState.selectedSlot == 2;
                replaceFlag3 = EditorState.selectedSlot == 3;
                replaceFlag4 = EditorState.selectedSlot == 4;
                // The result comes back with changeImageRequest and is applied to the single
                // flagged slot.
                startActivityForResult(new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI),changeImageRequest);
                dialog.dismiss();
            }

        });

        my_gallery.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hands the slot's key, current tag and bitmap to the editor through static
                // EditorState fields, since the intent carries no extras. If selectedSlot is
                // outside 1 to 4, nothing is launched, but the dialog still closes.
                if (EditorState.selectedSlot==1)
                {
                    EditorState.pendingKey = "img1";
                    // The tag may be a path String or a Uri; toString turns either one into text
                    // for pendingPath.
                    EditorState.pendingPath = imageView1.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap1;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (EditorState.selectedSlot==2)
                {
                    EditorState.pendingKey = "img2";
                    EditorState.pendingPath = imageView2.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap2;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (EditorState.selectedSlot==3)
                {
                    EditorState.pendingKey = "img3";
                    EditorState.pendingPath = imageView3.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap3;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }
                else if (EditorState.selectedSlot==4)
                {
                    EditorState.pendingKey = "img4";
                    EditorState.pendingPath = imageView4.getTag().toString();
                    EditorState.pendingBitmap = EditorState.bitmap4;
                    startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
                }

                // Cleared whether or not an editor was started; the code-20 branch applies the
                // result only if this is true again by then.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }

        });

        txtcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }

        });

        // Window attributes are set after show(); the width fills the screen and the height wraps
        // the options.
        dialog.show();

        final WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        final Window window = dialog.getWindow();

        // Copying the current attributes first keeps everything except the two sizes set below.
        lp.copyFrom(window.getAttributes());

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;

        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(lp);

    }


    /**
     * Adds nothing to the base onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shared by all four slots. It starts a drag with a blank clip and the pressed view as the
     * shadow; the real payload is the DragData local state. Returning true consumes the long
     * press, so no click fires after it.
     */
    private final class DragStartListener
            implements View.OnLongClickListener
    {

        @Override
        public boolean onLongClick(View view) {
            view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), new DragData(view), 0);
            return true;
        }
    }

    /**
     * Wraps the view where the drag began so the drop handler can find the source slot.
     */
    class DragData
    {
        View view;

        DragData(View view) {
            this.view = view;
        }
    }

    // On drop, swap drawables and tags between the dragged view and the target view
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            View switchView = v;
            // The local state is the DragData set by DragStartListener.onLongClick when the drag
            // started.
            ImageView photoView = (ImageView)((DragData)event.getLocalState()).view;
            Drawable photoDrawable = photoView.getDrawable();
            photoView.setImageDrawable(((ImageView)v).getDrawable());
            ((ImageView)switchView).setImageDrawable(photoDrawable);
            // Tags swap along with the drawables so a later tap still finds the right path. The
            // target's tag is read through toString, so a Uri tag on the target arrives on the
            // source as a String.
            String viewTag = switchView.getTag().toString();
            switchView.setTag(photoView.getTag());
            photoView.setTag(viewTag);
            // The slots' paths, bitmaps, uris and pick flags move with their pictures too.
            List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4);
            // indexOf gives 0 to 3 while swapSlots takes 1 to 4. Dragging slot 1 onto slot 3 gives
            // from 0 and to 2, then swapSlots(1, 3). Dropping a slot on itself swaps it with
            // itself and changes nothing.
            int from = slots.indexOf(photoView), to = slots.indexOf(switchView);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList wraps fixed-size lists holding the current field values.
            // Collections.swap only reorders those lists, so each field is written back one by one
            // below.
            List<Uri> uris = Arrays.asList(pickedUri1, pickedUri2, pickedUri3, pickedUri4);
            List<Boolean> picks = Arrays.asList(pickPending1, pickPending2, pickPending3, pickPending4);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            pickedUri1 = uris.get(0);
            pickedUri2 = uris.get(1);
            pickedUri3 = uris.get(2);
            pickedUri4 = uris.get(3);
            pickPending1 = picks.get(0);
            pickPending2 = picks.get(1);
            pickPending3 = picks.get(2);
            pickPending4 = picks.get(3);
        }
        // Every other drag action also returns true; answering true to the drag start is what
        // keeps this view receiving the later drop.
        return true;
    }
}
