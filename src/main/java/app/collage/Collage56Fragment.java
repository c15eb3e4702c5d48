/*
 * Shows a five-slot photo collage and keeps each slot's picture in step with the shared
 * EditorState and ImageEditingActivity state. onCreateView inflates the layout, and initViews
 * wires every slot and redraws any paths already saved in EditorState. Tapping a slot either
 * launches a gallery pick or opens a dialog to change or edit the picture. Every result comes back
 * through onActivityResult and is routed by request code. Long-pressing a slot starts a drag, and
 * dropping it on another slot swaps the two pictures along with all of their per-slot state.
 */
package app.collage;

import android.annotation.SuppressLint;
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

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import editor.EditorState;

/**
 * Serves as click and drag listener for all five slot views, so each callback works out which slot
 * it is handling from the view's id or from its position among image1 to image5.
 */
public class Collage56Fragment extends Fragment implements View.OnDragListener,
		View.OnClickListener {
	LinearLayout containerLayout;
	/**
	 * The Uri of the last gallery pick for a slot. Null until the first pick succeeds, and onClick
	 * uses that null to tell a never-picked slot apart.
	 */
	public Uri imageUri1;
	public Uri imageUri2;
	public Uri imageUri3;
	public Uri imageUri4;
	public Uri imageUri5;
	private View rootView;
	/**
	 * Static, so every instance of this fragment shares it. It is the request code for slot 1's
	 * first pick, while slots 2 to 5 use their own codes below.
	 */
	private static int pickRequest = 1;
	/**
	 * A single request code serves "change image" for all slots; the changingImage flags decide
	 * which slot receives the result.
	 */
	private int changeImageRequest = 200;
	ImageView background;
	ImageView image1, image2, image3, image4, image5;
	private FrameLayout mainLayout;
	private int screenWidth;
	/**
	 * All request codes in this class (1, 200, 512, 111, 112, 113 and 20) differ, which lets
	 * onActivityResult route on the code alone.
	 */
	private int image2Request = 512;
	private int image3Request = 111;
	private int image4Request = 112;
	private int image5Request = 113;
	/**
	 * Set only for the slot whose change-image pick is in flight. The change branch of
	 * onActivityResult checks them in order 1 to 5 and clears the one it handles.
	 */
	boolean changingImage1 = false;
	/**
	 * True once a first click on the slot has started a pick or opened the dialog. A cancelled
	 * pick or the next click resets it.
	 */
	private boolean pickingImage1 = false;
	boolean changingImage2=false;
	private boolean pickingImage2=false;
	boolean changingImage3=false;
	private boolean pickingImage3=false;
	boolean changingImage4=false;
	private boolean pickingImage4=false;
	boolean changingImage5=false;
	private boolean pickingImage5=false;
	/**
	 * Must run after rootView is inflated. It sizes the collage, binds each slot to this
	 * fragment's listeners, and restores pictures from EditorState.
	 */
	@SuppressLint("NewApi")
	private void initViews() {

		containerLayout = rootView
				.findViewById(R.id.fl_Container_Fragment);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		mainLayout = rootView
				.findViewById(R.id.flmain);
		// Makes the frame a square of side screenWidth with layout weight 17.0. On a
		// 1080-pixel-wide screen the frame is 1080 by 1080.
		LinearLayout.LayoutParams mainParams = new LinearLayout.LayoutParams(
				screenWidth, screenWidth, 17.0f);
		mainLayout.setLayoutParams(mainParams);
		background = rootView.findViewById(R.id.imgbg);
		image1 = rootView.findViewById(R.id.image1);
		image1.setOnLongClickListener(new DragStartListener());
		image1.setOnClickListener(this);
		image1.setOnDragListener(this);
		// Clips each slot's drawing to its outline, so the picture follows the outline shape of
		// the view's background.
		image1.setClipToOutline(true);
		image2 = rootView.findViewById(R.id.image2);
		image2.setOnLongClickListener(new DragStartListener());
		image2.setOnClickListener(this);
		image2.setOnDragListener(this);
		image2.setClipToOutline(true);
		image3 = rootView.findViewById(R.id.image3);
		image3.setOnLongClickListener(new DragStartListener());
		image3.setOnClickListener(this);
		image3.setOnDragListener(this);
		image3.setClipToOutline(true);
		image4 = rootView.findViewById(R.id.image4);
		image4.setOnLongClickListener(new DragStartListener());
		image4.setOnClickListener(this);
		image4.setOnDragListener(this);
		image4.setClipToOutline(true);
		image5 = rootView.findViewById(R.id.image5);
		image5.setOnLongClickListener(new DragStartListener());
		image5.setOnClickListener(this);
		image5.setOnDragListener(this);
		image5.setClipToOutline(true);
		// An empty-string tag marks an empty slot. onClick and the edit handler call
		// getTag().toString(), so every slot gets a non-null tag before any path is applied.
		image1.setTag("");
		image2.setTag("");
		image3.setTag("");
		image4.setTag("");
		image5.setTag("");
		// Paths saved in EditorState survive recreation of the view, so a slot whose path is
		// non-empty gets that path as its tag and has its image reloaded.
		if(!(EditorState.imagePath1.equalsIgnoreCase("")))
		{
			image1.setTag(EditorState.imagePath1);
			ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath1, image1);

		}
		if(!(EditorState.imagePath2.equalsIgnoreCase("")))
		{
			ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath2, image2);
			image2.setTag(EditorState.imagePath2);
		}
		if(!(EditorState.imagePath3.equalsIgnoreCase("")))
		{
			ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath3, image3);
			image3.setTag(EditorState.imagePath3);

		}
		if(!(EditorState.imagePath4.equalsIgnoreCase("")))
		{
			image4.setTag(EditorState.imagePath4);
			ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath4, image4);

		}
		if(!(EditorState.imagePath5.equalsIgnoreCase("")))

		{
			image5.setTag(EditorState.imagePath5);
			ImageEditingActivity.loadImageInto(getActivity(), EditorState.imagePath5, image5);

		}


	}

	/**
	 * Launches slot 1's gallery pick. The result comes back with pickRequest and is handled in the
	 * first branch of onActivityResult.
	 */
	private void startPickImage() {
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, pickRequest);
	}

	/**
	 * Offers three actions for the slot in EditorState.selectedSlot: pick a replacement, open the
	 * editor, or cancel. Every action closes the dialog.
	 */
	private void showEditDialog() {
		final Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.custom_dialog);

		TextView txtEdit = dialog.findViewById(R.id.txtedit);
		TextView txtCancel = dialog.findViewById(R.id.txtcancel);
		TextView changeImage = dialog.findViewById(R.id.txtchangeimage);
		changeImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The change goes to the slot this dialog was opened for.
				changingImage1 = EditorState.selectedSlot == 1;
				changingImage2 = EditorState.selectedSlot == 2;
				changingImage3 = EditorState.selectedSlot == 3;
				changingImage4 = EditorState.selectedSlot == 4;
				changingImage5 = EditorState.selectedSlot == 5;
				// The result for this request is handled by the changeImageRequest branch of
				// onActivityResult, using the flags that were just set.
				startActivityForResult(new Intent(
								Intent.ACTION_PICK,
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
						changeImageRequest);
				dialog.dismiss();
			}
		});

		txtEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Hands the slot to the editor through EditorState: a key "img1" to "img5", the
				// slot's tag as a path, and its bitmap. The key tells the request-20 result which
				// slot to update.
				if (EditorState.selectedSlot == 1) {
					EditorState.pendingKey = "img1";
					EditorState.pendingPath = image1.getTag().toString();
					EditorState.pendingBitmap = EditorState.bitmap1;
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}

				else if(EditorState.selectedSlot ==2){
					EditorState.pendingKey = "img2";
					EditorState.pendingPath = image2.getTag().toString();
					EditorState.pendingBitmap = EditorState.bitmap2;
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}
				else if (EditorState.selectedSlot == 3) {
					EditorState.pendingKey = "img3";
					EditorState.pendingPath = image3.getTag().toString();
					EditorState.pendingBitmap = EditorState.bitmap3;
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}

				else if(EditorState.selectedSlot ==4){
					EditorState.pendingKey = "img4";
					EditorState.pendingPath = image4.getTag().toString();
					EditorState.pendingBitmap = EditorState.bitmap4;
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}
				else if (EditorState.selectedSlot == 5) {
					EditorState.pendingKey = "img5";
					EditorState.pendingPath = image5.getTag().toString();
					EditorState.pendingBitmap = EditorState.bitmap5;
					startActivityForResult(new Intent(getActivity(), NewEditActivity.class), 20);
				}

				// The flag is cleared before the editor returns. The request-20 branch therefore
				// applies a result only if something sets the flag to true again during the edit.
				ImageEditingActivity.hasPendingEdit = false;
				dialog.dismiss();
			}
		});

		txtCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		dialog.show();

		// Copies the dialog window's current attributes and overrides only width and height. The
		// translucent dialog then spans the full width and is only as tall as its content.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A successful first pick for slot 1. The slot becomes selected, its Uri string is stored
		// as its path and appended to ImageEditingActivity.imagePaths, and the bitmap is loaded.
		// If loading throws IOException, the bitmap keeps its previous value.
		if (requestCode == pickRequest && resultCode == getActivity().RESULT_OK && data != null) {
			imageUri1 = data.getData();
			EditorState.selectedSlot = 1;
			EditorState.imagePath1=imageUri1.toString();
			ImageEditingActivity.imagePaths.add(imageUri1.toString());
			try {
				EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri1);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The tag here is the Uri itself, not a string. Readers of the tag call toString(),
			// which gives the same text as the stored path.
			image1.setTag(imageUri1);
			image1.setImageURI(imageUri1);
		}
		else if (requestCode == image2Request && resultCode == getActivity().RESULT_OK)
		{
			imageUri2=data.getData();
			EditorState.selectedSlot = 2;
			EditorState.imagePath2=imageUri2.toString();
			try {
				EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
			} catch (IOException e) {
				e.printStackTrace();
			}
			image2.setTag(imageUri2);
			image2.setImageURI(imageUri2);
			ImageEditingActivity.imagePaths.add(imageUri2.toString());
		}
		else if (requestCode == image3Request && resultCode == getActivity().RESULT_OK) {
			imageUri3 = data.getData();
			EditorState.selectedSlot = 3;
			EditorState.imagePath3=imageUri3.toString();
			try {
				EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
			} catch (IOException e) {
				e.printStackTrace();
			}
			image3.setTag(imageUri3);
			image3.setImageURI(imageUri3);
			ImageEditingActivity.imagePaths.add(imageUri3.toString());
		}
		else if (requestCode == image4Request && resultCode == getActivity().RESULT_OK)
		{
			imageUri4 = data.getData();
			EditorState.selectedSlot = 4;
			EditorState.imagePath4=imageUri4.toString();
			try {
				EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
			} catch (IOException e) {
				e.printStackTrace();
			}
			image4.setTag(imageUri4);
			image4.setImageURI(imageUri4);
			ImageEditingActivity.imagePaths.add(imageUri4.toString());
		}
		else if (requestCode == image5Request && resultCode == getActivity().RESULT_OK)
		{
			imageUri5 = data.getData();
			EditorState.selectedSlot = 5;
			EditorState.imagePath5=imageUri5.toString();
			try {
				EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
			} catch (IOException e) {
				e.printStackTrace();
			}
			image5.setTag(imageUri5);
			image5.setImageURI(imageUri5);
			ImageEditingActivity.imagePaths.add(imageUri5.toString());
		}
		else if (requestCode == pickRequest && resultCode == getActivity().RESULT_CANCELED)
			pickingImage1 = false;
		else if (requestCode == image2Request && resultCode == getActivity().RESULT_CANCELED)
		{
			// A cancelled first pick clears the slot's picking flag. The next click on the
			// still-empty slot, whose imageUri is null and whose tag is "", then launches the
			// gallery again.
			pickingImage2=false;
		}
		else if (requestCode == image3Request && resultCode == getActivity().RESULT_CANCELED)
		{
			pickingImage3=false;
		}
		else if (requestCode == image4Request && resultCode == getActivity().RESULT_CANCELED)
		{
			pickingImage4=false;
		}
		else if (requestCode == image5Request && resultCode == getActivity().RESULT_CANCELED)
		{
			pickingImage5=false;
		}
		else if (requestCode == changeImageRequest && resultCode == getActivity().RESULT_OK)
		{
			// Only the first changingImage flag that is set is served. The slot gets the new Uri,
			// path, bitmap, tag and image, and then its flag is cleared. Unlike a first pick, a
			// change does not append to ImageEditingActivity.imagePaths.
			if(changingImage1)
			{
				imageUri1 = data.getData();
				EditorState.selectedSlot = 1;
				EditorState.imagePath1=imageUri1.toString();
				try {
					EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri1);
				} catch (IOException e) {
					e.printStackTrace();
				}
				image1.setTag(imageUri1);
				image1.setImageURI(imageUri1);
				changingImage1 = false;
			}
			else if(changingImage2)
			{
				imageUri2 = data.getData();
				EditorState.selectedSlot = 2;
				EditorState.imagePath2=imageUri2.toString();
				try {
					EditorState.bitmap2= MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri2);
				} catch (IOException e) {
					e.printStackTrace();
				}
				image2.setTag(imageUri2);
				image2.setImageURI(imageUri2);
				changingImage2 = false;
			}
			else if(changingImage3)
			{
				imageUri3 = data.getData();
				EditorState.selectedSlot = 3;
				EditorState.imagePath3=imageUri3.toString();
				try {
					EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri3);
				} catch (IOException e) {
					e.printStackTrace();
				}
				image3.setTag(imageUri3);
				image3.setImageURI(imageUri3);
				changingImage3 = false;
			}
			else if(changingImage4)
			{
				imageUri4 = data.getData();
				EditorState.selectedSlot = 4;
				EditorState.imagePath4=imageUri4.toString();
				try {
					EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri4);
				} catch (IOException e) {
					e.printStackTrace();
				}
				image4.setTag(imageUri4);
				image4.setImageURI(imageUri4);
				changingImage4 = false;
			}
			else if(changingImage5)
			{
				imageUri5 = data.getData();
				EditorState.selectedSlot = 5;
				EditorState.imagePath5=imageUri5.toString();
				try {
					EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), imageUri5);
				} catch (IOException e) {
					e.printStackTrace();
				}
				image5.setTag(imageUri5);
				image5.setImageURI(imageUri5);
				changingImage5 = false;
			}


		}
		else if (resultCode == getActivity().RESULT_OK) {
			// This branch is reached only for results that matched none of the codes above, so
			// request 20 from the edit action lands here.
			if(requestCode==20) {
				// pendingKey picks the slot to update. Once the slot is updated, the key is reset
				// to "" so that a repeated result cannot apply to it twice.
				if (ImageEditingActivity.hasPendingEdit) {
					if (EditorState.pendingKey.equals("img1")) {

						try {
							// pendingPath is first treated as a Uri string. If the content
							// resolver throws IOException, the fallback decodes it as a plain file
							// path, so both forms are accepted.
							EditorState.bitmap1 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), Uri.parse(EditorState.pendingPath));
						} catch (IOException e) {
							EditorState.bitmap1 = BitmapFactory.decodeFile(EditorState.pendingPath);
							e.printStackTrace();
						}

						image1.setTag(EditorState.pendingPath);
						image1.setImageURI(Uri.parse(EditorState.pendingPath));
						EditorState.pendingKey="";
						EditorState.imagePath1 = EditorState.pendingPath;
					}
					else if(EditorState.pendingKey.equals("img2")) {
						try {
							EditorState.bitmap2 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
						} catch (IOException e) {
							EditorState.bitmap2 = BitmapFactory.decodeFile(EditorState.pendingPath);
							e.printStackTrace();
						}

						image2.setTag(EditorState.pendingPath);
						image2.setImageURI(Uri.parse(EditorState.pendingPath));
						EditorState.imagePath2 = EditorState.pendingPath;
						EditorState.pendingKey="";

					}
					else if (EditorState.pendingKey.equals("img3")){
						try {
							EditorState.bitmap3 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
						} catch (IOException e) {
							EditorState.bitmap3 = BitmapFactory.decodeFile(EditorState.pendingPath);
							e.printStackTrace();
						}

						image3.setTag(EditorState.pendingPath);
						image3.setImageURI(Uri.parse(EditorState.pendingPath));
						EditorState.pendingKey="";
						EditorState.imagePath3 = EditorState.pendingPath;
					}
					else if(EditorState.pendingKey.equals("img4")) {
						try {
							EditorState.bitmap4 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
						} catch (IOException e) {
							EditorState.bitmap4 = BitmapFactory.decodeFile(EditorState.pendingPath);
							e.printStackTrace();
						}

						image4.setTag(EditorState.pendingPath);
						image4.setImageURI(Uri.parse(EditorState.pendingPath));
						EditorState.pendingKey="";
						EditorState.imagePath4 = EditorState.pendingPath;

					}

					else if (EditorState.pendingKey.equals("img5")){
						try {
							EditorState.bitmap5 = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),Uri.parse(EditorState.pendingPath));
						} catch (IOException e) {
							EditorState.bitmap5 = BitmapFactory.decodeFile(EditorState.pendingPath);
							e.printStackTrace();
						}

						image5.setTag(EditorState.pendingPath.toString());
						image5.setImageURI(Uri.parse(EditorState.pendingPath));
						EditorState.pendingKey="";
						EditorState.imagePath5 = EditorState.pendingPath;
					}
					// Cleared whether or not a key matched, so the next request-20 result is
					// ignored unless the flag is set again.
					ImageEditingActivity.hasPendingEdit=false;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Each slot follows the same steps. Take a fresh slot: the first click starts a pick and
		// sets picking to true. If the pick is cancelled, picking goes back to false and the next
		// click picks again. Otherwise the next click opens the dialog and resets picking, and any
		// later click opens the dialog because imageUri is no longer null.
		switch (v.getId()) {
			case R.id.image1:
				// Any selection elsewhere in the editor is dropped first, and only then does this
				// slot become EditorState.selectedSlot, which the dialog reads.
				ImageEditingActivity.deselectListener.onDeselect();

				EditorState.selectedSlot = 1;
				// The changing flags set here only mark intent. If the user chooses "change
				// image", the dialog recomputes all five from selectedSlot.
				if (pickingImage1) {
					changingImage1 = true;
					changingImage2 = false;
					showEditDialog();
					pickingImage1 = false;
				} else {
					// A null imageUri with a non-empty tag means the picture was restored from
					// EditorState in initViews, so the dialog opens instead of a new pick.
					if (imageUri1 == null) {
						if (image1.getTag().toString().equalsIgnoreCase("")) {
							startPickImage();
						} else {
							showEditDialog();
						}
						pickingImage1 = true;
					} else {
						showEditDialog();
					}
				}
				break;

			// Works like slot 1 but launches the pick with image2Request directly rather than
			// through startPickImage.
			case R.id.image2:
				ImageEditingActivity.deselectListener.onDeselect();

				EditorState.selectedSlot = 2;
				if(pickingImage2)
				{
					changingImage2 = true;
					changingImage1 = false;
					showEditDialog();
					pickingImage2=false;
				}
				else
				{
					if(imageUri2==null)
					{
						if (image2.getTag().toString().equalsIgnoreCase("")) {
							Intent gallery = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(gallery, image2Request);
						}
						else
						{
							showEditDialog();
						}
						pickingImage2 = true;
					}
					else {
						showEditDialog();
					}
				}
				break;

			case R.id.image3:
				ImageEditingActivity.deselectListener.onDeselect();

				EditorState.selectedSlot = 3;
				if(pickingImage3)
				{
					changingImage2 = false;
					changingImage1 = false;
					changingImage3=true;
					showEditDialog();
					pickingImage3=false;
				}
				else
				{
					if(imageUri3==null)
					{
						if (image3.getTag().toString().equalsIgnoreCase("")) {
							Intent gallery = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(gallery, image3Request);
						}
						else
						{
							showEditDialog();
						}
						pickingImage3 = true;
					}
					else {
						showEditDialog();
					}
				}
				break;

			case R.id.image4:
				ImageEditingActivity.deselectListener.onDeselect();

				EditorState.selectedSlot = 4;
				if(pickingImage4)
				{
					changingImage2 = false;
					changingImage1 = false;
					changingImage3=false;
					changingImage4=true;
					showEditDialog();
					pickingImage4=false;
				}
				else
				{
					if(imageUri4==null)
					{
						if (image4.getTag().toString().equalsIgnoreCase("")) {
							Intent gallery = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(gallery, image4Request);
						}
						else
						{
							showEditDialog();
						}
						pickingImage4 = true;
					}
					else {
						showEditDialog();
					}
				}
				break;

			case R.id.image5:
				ImageEditingActivity.deselectListener.onDeselect();

				EditorState.selectedSlot = 5;
				if(pickingImage5)
				{
					changingImage2 = false;
					changingImage1 = false;
					changingImage3=false;
					changingImage4=false;
					changingImage5=true;
					showEditDialog();
					pickingImage5=false;
				}
				else
				{
					if(imageUri5==null)
					{
						if (image5.getTag().toString().equalsIgnoreCase("")) {
							Intent gallery = new Intent(
									Intent.ACTION_PICK,
									MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							startActivityForResult(gallery, image5Request);
						}
						else
						{
							showEditDialog();
						}
						pickingImage5 = true;
					}
					else {
						showEditDialog();
					}
				}
				break;
		}
	}
	/**
	 * The view is inflated without attaching it to the container, because the framework adds the
	 * returned view itself. initViews runs right after, since it reads rootView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.collage_5_6, container,false);
		initViews();
		return rootView;
	}

	/**
	 * Registered on all five slots, so destinationView is always one of them. Only ACTION_DROP
	 * changes anything; every other drag event passes through.
	 */
	@Override
	public boolean onDrag(View destinationView, DragEvent event) {
		if (event.getAction() == DragEvent.ACTION_DROP) {
			ImageView destination = (ImageView) destinationView;
			// The local state is the DragPayload built in DragStartListener, so the source is the
			// slot that was long-pressed.
			ImageView source = (ImageView) ((DragPayload) event.getLocalState()).view;

			// Swap the images and tags
			Drawable dummy = source.getDrawable();
			source.setImageDrawable(destination.getDrawable());
			destination.setImageDrawable(dummy);

			// Tags move with the drawables, so each slot's tag still names the image it shows. A
			// drop onto the source slot swaps it with itself and changes nothing.
			String dummyTag = destinationView.getTag().toString();
			destinationView.setTag(source.getTag());
			source.setTag(dummyTag);
			// The slots' paths, bitmaps, uris and pick flags move with their pictures too.
			List<ImageView> slots = Arrays.asList(image1, image2, image3, image4, image5);
			// The list positions map views to 0-based slot indexes, and EditorState takes 1-based
			// slot numbers. For example, dragging image2 onto image4 gives from = 1 and to = 3,
			// which calls swapSlots(2, 4) and swaps list entries 1 and 3.
			int from = slots.indexOf(source), to = slots.indexOf(destination);
			EditorState.swapSlots(from + 1, to + 1);
			// The lists hold copies of the field values, so swapping inside them leaves the fields
			// unchanged. Each field is then read back by index below. Arrays.asList is fixed-size
			// but supports set, which is all Collections.swap needs.
			List<Uri> uris = Arrays.asList(imageUri1, imageUri2, imageUri3, imageUri4, imageUri5);
			List<Boolean> picks = Arrays.asList(pickingImage1, pickingImage2, pickingImage3, pickingImage4, pickingImage5);
			Collections.swap(uris, from, to);
			Collections.swap(picks, from, to);
			imageUri1 = uris.get(0);
			imageUri2 = uris.get(1);
			imageUri3 = uris.get(2);
			imageUri4 = uris.get(3);
			imageUri5 = uris.get(4);
			pickingImage1 = picks.get(0);
			pickingImage2 = picks.get(1);
			pickingImage3 = picks.get(2);
			pickingImage4 = picks.get(3);
			pickingImage5 = picks.get(4);

		}
		// Returning true for every event, including the drag-start event, keeps this view
		// receiving the events that follow, ACTION_DROP among them.
		return true;
	}

	/**
	 * A long press on any slot starts a drag of that slot. The new instance created for each slot
	 * holds no state.
	 */
	private final class DragStartListener implements
			View.OnLongClickListener {

		@Override
		public boolean onLongClick(View view) {
			// The clip data is an empty plain-text item; the source view travels in the local
			// state, which is seen only within this app.
			ClipData dragData = ClipData.newPlainText("", "");
			View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);

			// The shadow is drawn from the pressed view itself. A flags value of 0 sets no drag
			// options.
			view.startDrag(dragData, myShadow, new DragPayload(view), 0);
			return true;
		}
	}

	/**
	 * Model class which defines the payload during the drag action.
	 */
	class DragPayload {
		/**
		 * The slot view that started the drag, which onDrag reads back as the swap source.
		 */
		View view;

		DragPayload(View view) {
			this.view = view;
		}
	}

	/**
	 * Adds nothing beyond the base behavior. Pictures are restored in initViews when the view is
	 * created, not here.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
	}
}
