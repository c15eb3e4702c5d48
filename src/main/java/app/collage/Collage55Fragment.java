/*
 * Shows a five-slot photo collage in a square frame and lets the user fill, replace, edit and
 * rearrange the slots. A tap on a slot runs a small per-slot state machine built from
 * awaitingPickN, imageUriN and the view tag. That state decides whether the tap opens the system
 * image picker or the edit dialog, and the dialog in turn starts a picker for a replacement or the
 * NewEditActivity editor. Every result comes back through onActivityResult, which tells slots
 * apart by request code for picks, by the replacingImageN flags for replacements and by
 * EditorState.pendingKey for edits. Each slot's path and bitmap live in the shared static
 * EditorState, from which initViews restores the images, and a long-press drag swaps two slots
 * completely.
 */
package app.collage;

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
 * Serves as the click and drag listener for all five slot views. onClick tells the slots apart by
 * view id, and onDrag tells them apart by position in the slot list.
 */
public class Collage55Fragment extends Fragment implements View.OnDragListener, View.OnClickListener {

    /**
     * Request code for a slot-1 pick; slots 2 to 5 use REQUEST_PICK_2 to REQUEST_PICK_5.
     * onActivityResult only works if all seven codes used here (1, 512, 111, 112, 113, 200 and 20)
     * stay different from each other.
     */
    private static int REQUEST_PICK_IMAGE = 1;

    LinearLayout containerLayout;
    private int screenWidth;
    private FrameLayout frameMain;

    ImageView backgroundView, imageView1, imageView2, imageView3, imageView4, imageView5;
    /**
     * Each Uri stays null until a pick or replacement for that slot succeeds in this fragment.
     * onClick reads null as "not picked here yet" and then falls back to checking the view tag.
     */
    public Uri imageUri1, imageUri2, imageUri3, imageUri4, imageUri5;
    /**
     * Request code for the result of the dialog's change button. The target slot is not encoded in
     * the code; it comes from the replacingImageN flags.
     */
    private int REQUEST_CHANGE_IMAGE = 200;
    private int REQUEST_PICK_2 = 512;
    private int REQUEST_PICK_3 = 111;
    private int REQUEST_PICK_4 = 112;
    private int REQUEST_PICK_5 = 113;
    /**
     * The change button assigns all five replacingImageN flags from selectedSlot, so at most one
     * is true. A 200 result goes to the first true flag in order 1 to 5 and clears it.
     */
    boolean replacingImage1 = false;
    /**
     * Each awaitingPickN flag is set after a tap on a slot whose Uri is null. A canceled pick
     * clears it, but a successful pick leaves it set, so the next tap opens the dialog and clears
     * it.
     */
    private boolean awaitingPick1 = false;
    boolean replacingImage2 = false;
    private boolean awaitingPick2 = false;
    boolean replacingImage3 = false;
    private boolean awaitingPick3 = false;
    boolean replacingImage4 = false;
    private boolean awaitingPick4 = false;
    boolean replacingImage5 = false;
    private boolean awaitingPick5 = false;


    public Collage55Fragment() {
    }

    /**
     * Drag local state holding the view the long press started on. onDrag reads it back on drop to
     * find the source slot.
     */
    class DragData {
        DragData(View view) {
            this.view = view;
        }

        View view;
    }

    private final class DragStarter implements View.OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            // The ClipData stays empty because the source view travels as local state, which is
            // only visible inside this app.
            ClipData clipData = ClipData.newPlainText("", "");
            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
            DragData localState = new DragData(view);
            int flags = 0;
            view.startDrag(clipData, shadowBuilder, localState, flags);
            // Returning true consumes the long press, so no click follows it and no picker or
            // dialog opens when a drag starts.
            return true;
        }
    }

    private void initViews() {
        // Looks up every view through rootView, so this must run after onCreateView has inflated
        // the layout.
        containerLayout = rootView.findViewById(R.id.fl_Container_Fragment);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        frameMain = rootView.findViewById(R.id.flmain);
        // Makes the frame a square whose side equals the screen width in pixels, e.g. 1080 x 1080
        // on a display 1080 pixels wide.
        frameMain.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, screenWidth, 17.0f));


        backgroundView = rootView.findViewById(R.id.imgbg);
        imageView1 = rootView.findViewById(R.id.image1);
        imageView1.setOnLongClickListener(new DragStarter());
        imageView1.setOnClickListener(this);
        imageView1.setOnDragListener(this);
        // Clips the photo to the view's outline, so the image is trimmed to the slot's shape.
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


        imageView5 = rootView.findViewById(R.id.image5);
        imageView5.setOnLongClickListener(new DragStarter());
        imageView5.setOnClickListener(this);
        imageView5.setOnDragListener(this);
        imageView5.setClipToOutline(true);


        // Each tag starts as the empty string, which onClick reads as "no image". The tag must
        // never be null, because onClick, onDrag and the edit dialog all call toString on it.
        imageView1.setTag("");
        imageView2.setTag("");
        imageView3.setTag("");
        imageView4.setTag("");
        imageView5.setTag("");


        // Restores slots from the paths kept in EditorState, so the images come back when the view
        // is recreated; an empty path leaves the slot empty. These tags hold the path as a String,
        // whereas picks in onActivityResult store a Uri object.
        if (!EditorState.imagePath1.equalsIgnoreCase("")) {
            String path = EditorState.imagePath1;
            imageView1.setTag(path);
            ImageEditingActivity.loadImageInto(getActivity(), path, imageView1);
        }


        if (!EditorState.imagePath2.equalsIgnoreCase("")) {
            String path = EditorState.imagePath2;
            ImageEditingActivity.loadImageInto(getActivity(), path, imageView2);
            imageView2.setTag(path);
        }

        if (!EditorState.imagePath3.equalsIgnoreCase("")) {
            String path = EditorState.imagePath3;
            ImageEditingActivity.loadImageInto(getActivity(), path, imageView3);
            imageView3.setTag(path);
        }

        if (!EditorState.imagePath4.equalsIgnoreCase("")) {
            imageView4.setTag(EditorState.imagePath4);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath4, imageView4);
        }

        if (!EditorState.imagePath5.equalsIgnoreCase("")) {
            imageView5.setTag(EditorState.imagePath5);
            ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath5, imageView5);
        }

    }

    /**
     * Opens the gallery picker for slot 1 only; its result arrives in onActivityResult under
     * REQUEST_PICK_IMAGE.
     */
    private void pickImage(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
    /**
     * Opens a full-width dialog with edit, change-image and cancel actions. They apply to
     * EditorState.selectedSlot, which onClick sets before calling this.
     */
    private void showEditDialog() {
        // 创建 Dialog 对象
        final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);

        // 获取 Dialog 中的 TextView 实例对象
        TextView edit = dialog.findViewById(R.id.txtedit);
        TextView cancel = dialog.findViewById(R.id.txtcancel);
        TextView change = dialog.findViewById(R.id.txtchangeimage);


        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Which slot receives this result is decided by the replacingImageN flags, set
                // here from selectedSlot.
                replacingImage1 = EditorState.selectedSlot == 1;
                replacingImage2 = EditorState.selectedSlot == 2;
                replacingImage3 = EditorState.selectedSlot == 3;
                replacingImage4 = EditorState.selectedSlot == 4;
                replacingImage5 = EditorState.selectedSlot == 5;
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult under REQUEST_CHANGE_IMAGE.
                startActivityForResult(intent, REQUEST_CHANGE_IMAGE);
                dialog.dismiss();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 编辑选中的图片
                if (EditorState.selectedSlot == 1) {
                    EditorState.pendingKey = "img1";
                    // The tag's text is the slot's current path or Uri. pendingKey names the slot
                    // that request 20 must update once the editor returns.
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
                }
                // hasPendingEdit is cleared before the editor runs, so request 20 only updates a
                // slot if the editor sets it back to true. If selectedSlot is not 1 to 5, nothing
                // starts, but the flag is still cleared and the dialog closes.
                ImageEditingActivity.hasPendingEdit = false;
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 显示对话框并让宽度铺满屏幕
        dialog.show();
        // Copies the shown dialog window's attributes and widens the window to the full screen
        // width, with the height fitting its content.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        params.copyFrom(window.getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // A pick stores the Uri in imageUriN and its text in EditorState.imagePathN and
                // the shared imagePaths list. It also puts the decoded bitmap in
                // EditorState.bitmapN and the Uri object itself in the tag, and makes this slot
                // the selected one.
                imageUri1 = data.getData();
                EditorState.selectedSlot = 1;
                EditorState.imagePath1 = imageUri1.toString();
                ImageEditingActivity.imagePaths.add(imageUri1.toString());

                try {
                    // If decoding throws, the stack trace is printed and the earlier bitmap stays
                    // in EditorState, while the view still shows the newly picked Uri.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri1);
                    EditorState.bitmap1 = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                imageView1.setTag(imageUri1);
                imageView1.setImageURI(imageUri1);

            }
        } else if (requestCode == REQUEST_PICK_2 && resultCode == Activity.RESULT_OK) {
            // Slots 2 to 5 repeat slot 1's steps, except that the Uri is added to imagePaths last.
            imageUri2 = data.getData();
            EditorState.selectedSlot = 2;
            EditorState.imagePath2 = imageUri2.toString();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
                EditorState.bitmap2 = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView2.setTag(imageUri2);
            imageView2.setImageURI(imageUri2);
            ImageEditingActivity.imagePaths.add(imageUri2.toString());
        } else if (requestCode == REQUEST_PICK_3 && resultCode == Activity.RESULT_OK) {
            imageUri3 = data.getData();
            EditorState.selectedSlot = 3;
            EditorState.imagePath3 = imageUri3.toString();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
                EditorState.bitmap3 = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView3.setTag(imageUri3);
            imageView3.setImageURI(imageUri3);
            ImageEditingActivity.imagePaths.add(imageUri3.toString());
        } else if (requestCode == REQUEST_PICK_4&& resultCode == Activity.RESULT_OK) {
            imageUri4 = data.getData();
            EditorState.selectedSlot = 4;
            EditorState.imagePath4 = imageUri4.toString();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
                EditorState.bitmap4 = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView4.setTag(imageUri4);
            imageView4.setImageURI(imageUri4);
            ImageEditingActivity.imagePaths.add(imageUri4.toString());
        } else if (requestCode == REQUEST_PICK_5&& resultCode == Activity.RESULT_OK) {
            imageUri5 = data.getData();
            EditorState.selectedSlot = 5;
            EditorState.imagePath5 = imageUri5.toString();
            Bitmap bitmap = null;
            try {
                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
                EditorState.bitmap5 = bitmap;
            } catch (IOException e) {
                e.printStackTrace();
            }
            imageView5.setTag(imageUri5);
            imageView5.setImageURI(imageUri5);
            ImageEditingActivity.imagePaths.add(imageUri5.toString());
        } else if (requestCode == REQUEST_PICK_IMAGE && resultCode == Activity.RESULT_CANCELED) {
            // Only a canceled pick clears awaitingPickN. With the Uri still null and the tag still
            // empty, the next tap on that slot opens the picker again rather than the dialog.
            awaitingPick1 = false;

        } else if (requestCode == REQUEST_PICK_2 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick2 = false;

        } else if (requestCode == REQUEST_PICK_3 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick3 = false;
        } else if (requestCode == REQUEST_PICK_4 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick4 = false;
        } else if (requestCode == REQUEST_PICK_5 && resultCode == Activity.RESULT_CANCELED) {
            awaitingPick5 = false;
        } else if (requestCode == REQUEST_CHANGE_IMAGE && resultCode == Activity.RESULT_OK) {

            // 获取选中的图片的URI
            if (replacingImage1) {
                imageUri1 = data.getData();
                EditorState.selectedSlot = 1;
                EditorState.imagePath1 = imageUri1.toString();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri1);
                    EditorState.bitmap1 = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView1.setTag(imageUri1);
                imageView1.setImageURI(imageUri1);
                replacingImage1 = false;
            } else if (replacingImage2) {
                imageUri2 = data.getData();
                EditorState.selectedSlot = 2;
                EditorState.imagePath2 = imageUri2.toString();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
                    EditorState.bitmap2 = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView2.setTag(imageUri2);
                imageView2.setImageURI(imageUri2);
                replacingImage2 = false;
            } else if (replacingImage3) {
                imageUri3 = data.getData();
                EditorState.selectedSlot = 3;
                EditorState.imagePath3 = imageUri3.toString();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
                    EditorState.bitmap3 = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView3.setTag(imageUri3);
                imageView3.setImageURI(imageUri3);
                replacingImage3 = false;
            } else if (replacingImage4) {
                imageUri4 = data.getData();
                EditorState.selectedSlot = 4;
                EditorState.imagePath4 = imageUri4.toString();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
                    EditorState.bitmap4 = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView4.setTag(imageUri4);
                imageView4.setImageURI(imageUri4);
                replacingImage4 = false;
            } else if (replacingImage5) {
                imageUri5 = data.getData();
                EditorState.selectedSlot = 5;
                EditorState.imagePath5 = imageUri5.toString();
                try {
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
                    EditorState.bitmap5 = bitmap;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imageView5.setTag(imageUri5);
                imageView5.setImageURI(imageUri5);
                replacingImage5 = false;
            }

        }else  if (resultCode == Activity.RESULT_OK) {
            Bitmap bitmap;
            switch (requestCode) {
                case 20:
                    // hasPendingEdit true means the editor left a new image at
                    // EditorState.pendingPath.
                    if (ImageEditingActivity.hasPendingEdit){


                        if (EditorState.pendingKey.equals("img1")) {
                            try {
                                // pendingPath is first read as a content Uri. On IOException it is
                                // decoded as a plain file path instead, which can leave bitmap1
                                // null if that also fails.
                                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                                EditorState.bitmap1 = bitmap;
                            } catch (IOException e) {
                                EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }

                            // The tag becomes the edited path as a String, and imagePath1 follows
                            // it so initViews restores the edited image; imageUri1 is not touched.
                            // Example: with pendingKey "img3" and pendingPath P, the img3 branch
                            // fills bitmap3 from P, sets imageView3's tag and imagePath3 to P, and
                            // resets pendingKey to "".
                            imageView1.setTag(EditorState.pendingPath.toString());
                            imageView1.setImageURI(Uri.parse(EditorState.pendingPath));

                            // Clearing pendingKey means a repeated result 20 matches no slot.
                            EditorState.pendingKey = "";

                            EditorState.imagePath1 = EditorState.pendingPath;
                        } else if (EditorState.pendingKey.equals("img2")) {
                            try {
                                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                                EditorState.bitmap2 = bitmap;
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
                                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                                EditorState.bitmap3 = bitmap;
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
                                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                                EditorState.bitmap4 = bitmap;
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
                                bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
                                EditorState.bitmap5 = bitmap;
                            } catch (IOException e) {
                                EditorState.bitmap5 = BitmapFactory.decodeFile(EditorState.pendingPath);
                                e.printStackTrace();
                            }
                            imageView5.setTag(EditorState.pendingPath.toString());
                            imageView5.setImageURI(Uri.parse(EditorState.pendingPath));


                            EditorState.pendingKey = "";

                            EditorState.imagePath5 = EditorState.pendingPath;
                        }

                        // Clearing hasPendingEdit consumes the edit, so a later result 20 without
                        // a new edit changes nothing.
                        ImageEditingActivity.hasPendingEdit = false;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // rootView is assigned before initViews runs, because initViews finds every view through
        // it.
        rootView = inflater.inflate(R.layout.collage_5_5, container, false);

        initViews();
        return rootView;
    }

    private View rootView;

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {
        if (dragEvent.getAction() == DragEvent.ACTION_DROP) {
            ImageView imageView = (ImageView) view;
            // The source view comes from the DragData that DragStarter attached when the drag
            // began.
            ImageView draggedImage=(ImageView)((DragData) dragEvent.getLocalState()).view;

            // Drawables are swapped first, then tags, then imageUriN, the pick flags,
            // EditorState.imagePathN and EditorState.bitmapN.
            Drawable drawable = draggedImage.getDrawable();
            draggedImage.setImageDrawable(imageView.getDrawable());
            imageView.setImageDrawable(drawable);

            // The target's old tag is kept as text, so after the swap the source holds a String
            // even if the target held a Uri.
            String oldValue = view.getTag().toString();
            view.setTag(draggedImage.getTag());
            draggedImage.setTag(oldValue);
            List<ImageView> slots = Arrays.asList(imageView1, imageView2, imageView3, imageView4, imageView5);
            // from and to are positions 0 to 4 in slot order, and EditorState.swapSlots takes
            // 1-based slot numbers. Example: dragging image2 onto image4 gives from 1 and to 3, so
            // swapSlots(2, 4) is called. Dropping a slot on itself gives equal positions, so the
            // list swaps change nothing.
            int from = slots.indexOf(draggedImage), to = slots.indexOf(imageView);
            EditorState.swapSlots(from + 1, to + 1);
            // Arrays.asList returns fixed-size lists that still allow set, so Collections.swap
            // works on them. The swapped values must then be written back to the fields, because
            // the lists only hold the fields' earlier values.
            List<Uri> uris = Arrays.asList(imageUri1, imageUri2, imageUri3, imageUri4, imageUri5);
            List<Boolean> picks = Arrays.asList(awaitingPick1, awaitingPick2, awaitingPick3, awaitingPick4, awaitingPick5);
            Collections.swap(uris, from, to);
            Collections.swap(picks, from, to);
            imageUri1 = uris.get(0);
            imageUri2 = uris.get(1);
            imageUri3 = uris.get(2);
            imageUri4 = uris.get(3);
            imageUri5 = uris.get(4);
            awaitingPick1 = picks.get(0);
            awaitingPick2 = picks.get(1);
            awaitingPick3 = picks.get(2);
            awaitingPick4 = picks.get(3);
            awaitingPick5 = picks.get(4);
        }


        // Returning true for every event, ACTION_DRAG_STARTED included, keeps this view receiving
        // the drag so it can take the drop.
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image1:
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 1;
                // Any replacingImageN values set in this branch are overwritten by the dialog's
                // change button before a replacement starts, so only the dialog call takes effect.
                if(awaitingPick1){
                    replacingImage1 = true;
                    replacingImage2 = false;
                    showEditDialog();

                    awaitingPick1 = false;
                }else {
                    if (imageUri1==null) {

                        // A null Uri with a non-empty tag means the image came from EditorState or
                        // an edit rather than a pick here, so the dialog opens instead of the
                        // picker.
                        if(imageView1.getTag().toString().equalsIgnoreCase("")){
                            pickImage();

                        }else{
                            showEditDialog();

                        }
                        // 标记下一次点击为选择图片操作
                        awaitingPick1 = true;
                    } else {
                        // 第二次点击，显示编辑菜单
                        showEditDialog();
                    }
                }
                break;

            case R.id.image2:
                // Same state machine as slot 1, except that the picker is started inline with
                // REQUEST_PICK_2.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 2;
                if(awaitingPick2){
                    replacingImage2 = true;
                    replacingImage1 = false;
                    showEditDialog();

                    awaitingPick2 = false;
                }else {
                    if (imageUri2==null) {



                        if(imageView2.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUEST_PICK_2);


                        }else {
                            showEditDialog();

                        }

                        awaitingPick2 = true;
                    } else {
                        // 第二次点击，显示编辑菜单
                        showEditDialog();

                    }
                }
                break;

            case R.id.image3:
                // Same state machine for slot 3, picking under REQUEST_PICK_3.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 3;
                if(awaitingPick3){
                    replacingImage2 = false;
                    replacingImage1 = false;
                    replacingImage3 = true;
                    showEditDialog();

                    awaitingPick3 = false;
                }else {
                    if (imageUri3==null) {


                        if(imageView3.getTag().toString().equalsIgnoreCase(""))
                        {

                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUEST_PICK_3);


                        }else {
                            showEditDialog();

                        }

                        awaitingPick3 = true;
                    } else {

                        showEditDialog();

                    }
                }
                break;


            case R.id.image4:
                // Same state machine for slot 4, picking under REQUEST_PICK_4.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 4;
                if(awaitingPick4){
                    replacingImage2 = false;
                    replacingImage1 = false;
                    replacingImage3 = false;
                    replacingImage4 = true;
                    showEditDialog();

                    awaitingPick4 = false;
                }else {
                    if (imageUri4==null) {


                        if(imageView4.getTag().toString().equalsIgnoreCase("")) {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUEST_PICK_4);
                        }else {
                            showEditDialog();

                        }
                        awaitingPick4 = true;
                    } else {

                        showEditDialog();

                    }
                }
                break;

            case R.id.image5:
                // Same state machine for slot 5, picking under REQUEST_PICK_5.
                ImageEditingActivity.deselectListener.onDeselect();
                EditorState.selectedSlot = 5;
                if(awaitingPick5){
                    replacingImage2 = false;
                    replacingImage1 = false;
                    replacingImage3 = false;
                    replacingImage4 = false;
                    replacingImage5 = true;
                    showEditDialog();

                    awaitingPick5 = false;
                }else {
                    if (imageUri5==null) {


                        if(imageView5.getTag().toString().equalsIgnoreCase(""))
                        {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            startActivityForResult(intent, REQUEST_PICK_5);


                        }else {
                            showEditDialog();

                        }
                        awaitingPick5 = true;
                    } else {

                        showEditDialog();

                    }
                }
                break;
        }


    }
}
