/*
 * Builds the current user's profile editor as a scrollable column of tappable rows: avatar,
 * signature, name, sex, age and security. Each row hands its tap to its own listener, and the save
 * button is wired to EditProfileSaveListener. Dialog ids 10 and 11 produce the avatar-source and
 * sex pickers. Replacing the avatar takes two activity results: request 31 arrives once a picture
 * is picked or shot and launches a crop, and request 30 delivers the cropped bitmap, which is
 * written to the SD card, cached and uploaded.
 */
package com.gt.gamewe.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.gt.socialwe.BaseActivity;
import com.gt.socialwe.Config;
import com.gt.socialwe.Utils;
import com.gt.socialwe.storage.FileUtil;
import com.gt.socialwe.storage.UserFileStore;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;

/**
 * Edit profile activity.
 */
public class EditProfile extends BaseActivity {

	/**
	 * Static arrays are filled once, when the class initializes, from the language index in force
	 * at that moment. A later language change does not alter these labels. Item order matters
	 * because the pickers report the tapped index.
	 */
	private static final String[] sexNames = {
			Config.maleText[Config.languageIndex],
			Config.femaleText[Config.languageIndex]};

	private static final String[] avatarOptions = {
		Config.avatarSourceText[Config.languageIndex],
		Config.avatarSourceAltText[Config.languageIndex]};
	
	public EditProfile()
	{
		sourceId = 17;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setTitle(Config.editProfileTitle[Config.languageIndex]);
        onInit();
	}
	
	/**
	 * Rebuilds the whole page from currentUser on every call, so it shows the latest field values.
	 * The built view is handed to showPage together with the back and save captions.
	 */
	@Override
	protected final void onInit() {
		LinearLayout ll = new LinearLayout(this);
		ll.setOrientation(LinearLayout.VERTICAL);
		
		ScrollView sv = new ScrollView(this);

		// first row:
		Bitmap portrait = loadImage(currentUser.icon);
		String change = Config.changeAvatarText[Config.languageIndex];

		TableLayout tl1 = new TableLayout(this);
		TableRow tr1 = new TableRow(this);

		ImageView imageView = new ImageView(this);
		imageView.setImageBitmap(portrait);
		imageView.setPadding(Config.padding, Config.padding, 0, Config.padding);
		tr1.addView(imageView);
		TextView textView = new TextView(this);
		textView.setText(change);
		textView.setTextColor(Config.labelColor);
		tr1.addView(textView);
		setMargins(textView, Config.padding, Config.padding, Config.padding, Config.padding);
		tr1.setGravity(Gravity.CENTER_VERTICAL);
		tl1.addView(tr1);
		// Column 1 holds the caption, so it takes the leftover width while the avatar keeps its
		// own size.
		tl1.setColumnStretchable(1, true);
		tl1.setOnClickListener(new EditProfileAvatarClickListener(this));
		addViewWithMargins(ll, tl1, Config.padding, 0, Config.padding, 0);
		
		// The first argument of buttonImageName is the size of a row group and the second is the
		// position in it. Signature and security stand alone as (1, 0), while name, sex and age
		// form one group as (3, 0), (3, 1) and (3, 2).
		View secondRow = createInfoRow(this, Config.signLabel[Config.languageIndex],

		currentUser.sign, buttonImageName(1, 0, true), buttonImageName(1, 0, false), "swkl.png");
		secondRow.setOnClickListener(new EditProfileSignClickListener(this));
		addViewWithMargins(ll, secondRow, Config.padding, Config.padding, Config.padding, Config.padding);
		
		//third row
		TextView detailInformation = new TextView(this);
		detailInformation.setText(Config.detailInfoText[Config.languageIndex]);
		detailInformation.setTextColor(Config.labelColor);
		addViewWithMargins(ll, detailInformation, Config.padding, 0, Config.padding, 0);

		View tRow = createInfoRow(this, Config.nameLabel[Config.languageIndex], 
				
				currentUser.name, buttonImageName(3, 0, true), buttonImageName(3, 0, false), "swkl.png");
		tRow.setOnClickListener(new EditProfileNameClickListener(this));
		addViewWithMargins(ll, tRow, Config.padding, 0, Config.padding, 0);

		// The sex code is 1-based: 1 shows the male label and 2 the female label. Any other value
		// would index outside sexNames and throw.
		View fRow = createInfoRow(this, Config.sexLabel[Config.languageIndex],
				
				sexNames[currentUser.sex-1], buttonImageName(3, 1, true), buttonImageName(3, 1, false), "swkl.png");
		fRow.setOnClickListener(new EditProfileSexClickListener(this));
		addViewWithMargins(ll, fRow, Config.padding, 0, Config.padding, 0);

		View cRow = createInfoRow(this, Config.ageLabel[Config.languageIndex], String.valueOf(currentUser.age), buttonImageName(3, 2, true), buttonImageName(3, 2, false), "swkl.png"
				);
				cRow.setOnClickListener(new EditProfileAgeClickListener(this));
		addViewWithMargins(ll, cRow, Config.padding, 0, Config.padding, 0);

		//fourth row
		View forthRow = createBitmapRow(this, 
				new Bitmap[]{Utils.getDefaultIcon(this,android.R.drawable.ic_secure)},
		
		Config.securityLabel[Config.languageIndex], buttonImageName(1, 0, true), buttonImageName(1, 0, false), "swkl.png");
		forthRow.setOnClickListener(new EditProfilePasswordClickListener(this));
		addViewWithMargins(ll, forthRow, Config.padding, Config.padding, Config.padding, Config.padding);

		sv.addView(ll);
		showPage(this, sv, Config.backText[Config.languageIndex], getTitle().toString(), Config.saveText[Config.languageIndex], new EditProfileSaveListener(this));
	}

	/**
	 * Builds a one-row table with the label, a centred value and, when callerBankground is not
	 * null, a trailing image. Column 1 is the value, and it stretches. leftRowParam is loaded as
	 * the resting background, and both image names go to setTouchFeedback for the pressed state.
	 */
	private View createInfoRow(final Context context, String title,
			String content, String leftRowParam, String rightRowParam,
			String callerBankground) {

		TableLayout tableLayout = new TableLayout(context);

		TableRow tableRow = new TableRow(context);
		TextView left = new TextView(context);
		left.setText(title);
		left.setPadding(Config.padding, 0, Config.padding, 0);
		left.setTextColor(Config.labelColor);
		tableRow.addView(left);

		TextView right = new TextView(context);
		right.setText(content);
		right.setPadding(Config.padding, 0, Config.padding, 0);
		right.setTextColor(Config.valueColor);
		right.setGravity(Gravity.CENTER);
		tableRow.addView(right);

		if (callerBankground != null) {
			ImageView imageView = new ImageView(context);
			imageView.setImageBitmap(loadImage(callerBankground));
			imageView.setPadding(Config.padding, Config.padding, Config.padding, Config.padding);
			tableRow.addView(imageView);
		}
		tableRow.setGravity(Gravity.CENTER_VERTICAL);
		tableLayout.setColumnStretchable(1, true);
		tableLayout.addView(tableRow);

		tableLayout.setGravity(Gravity.CENTER_VERTICAL);
		tableLayout.setBackgroundDrawable(Utils.toDrawable(loadImage(leftRowParam)));
		
		setTouchFeedback(tableLayout, 0, 0, leftRowParam, rightRowParam);

		return tableLayout;
	}

	/**
	 * The title argument is ignored; only the message reaches sendProgress.
	 */
	static void showLoading(EditProfile profile, String title, String message) {
		profile.sendProgress(null, message);
	}

    /**
     * Id 10 lists the avatar sources and id 11 lists the sex labels, each with a listener that
     * receives the tapped index. Every other id falls through to the base class.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
    	Dialog dialog;
       switch(id) {
       	case 10:
           dialog = new AlertDialog.Builder(this)
           .setTitle(Config.avatarDialogTitle[Config.languageIndex])
           .setItems(avatarOptions,new EditProfilePhotoChoiceListener(this))
       .create();
           break;
       	case 11:
            dialog = new AlertDialog.Builder(this)
            .setTitle(Config.sexLabel[Config.languageIndex])
       .setItems(sexNames, new EditProfileSexChoiceListener(this))
       .create();
          
             break;
       	default:
       		dialog = super.onCreateDialog(id);
       		break;
       }
       return dialog;
      
    }

	/**
	 * super is called for every request code, including the two handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		switch (requestCode) {
			// Cropped photo returned as data:
			case 30: {
				if (resultCode == RESULT_OK) {
					Bundle bundle = intent.getExtras();
					if (bundle != null) {
						sendProgress(null, Config.loadingText[Config.languageIndex]);
						Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
						int width = bitmap.getWidth();
						int height = bitmap.getHeight();
						System.out.println("Bitmap size: " + width + " : " + height);
						// A user still on either default avatar is switched to a per-user file
						// before anything is written, and the user record is saved at once. The
						// shared default image file is therefore never overwritten; for example,
						// id 42 gets "uh42.png".
						if (currentUser.icon.endsWith("swuhm.png") || currentUser.icon.endsWith("swuhf.png"))
						{
							// not default avatar any more
							currentUser.icon = "uh" + currentUser.id + ".png";
							UserFileStore.saveUser(currentUser);
						}
						// create image file on the SD card, write the image
						try {
							String name = currentUser.icon;
							// Only the file name is kept. For "a/b/uh42.png" the index is 4, which
							// gives "uh42.png". With no slash, lastIndexOf returns -1, the index
							// becomes 0 and the name is left as is.
							int tempIndex = name.lastIndexOf("/") + 1;
							if (tempIndex != 0) {
								name = name.substring(tempIndex);
							}

							String imgDir = "/sdcard/socialwe/image/";
							FileUtil.createFile(imgDir, name);
							FileOutputStream out = new FileOutputStream(new File(imgDir + name));
							// PNG is lossless, so the quality value of 100 has no effect on the
							// output.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
							out.close();

							cacheImage(name, bitmap);
							
							File file = new File(imgDir + name);
							// The bytes sent to the server are read back from the file just
							// written, so they match what is stored on the card.
							byte[] buffer = Utils.readFile(file);
							requestUploadAvatar(currentUser.id, "png", (short) buffer.length, buffer);
						} catch (IOException e) {
							e.printStackTrace();
							dismissProgress();
							sendDialog(Config.textUploadAvatar[Config.languageIndex], e.getMessage(), android.R.drawable.ic_dialog_alert);
						}
					}
				}
				break;
			}
			// Photo to be cropped:
			case 31: {
				if (resultCode == RESULT_OK) {
					// The crop screen is chosen by whichever package is installed, checked in that
					// order. If neither is present, the intent keeps only its action and the
					// system resolves it.
					Intent newIntent = new Intent("com.android.camera.action.CROP");
					if (Utils.isPackageInstalled(this, "com.cooliris.media")) {
						newIntent.setClassName("com.cooliris.media", "com.cooliris.media.CropImage");
					} else if (Utils.isPackageInstalled(this, "com.android.camera")) {
						newIntent.setClassName("com.android.camera", "com.android.camera.CropImage");
					}
					// the gallery hands back the picked picture; the camera wrote its photo to swuhc.png
					newIntent.setData(intent != null && intent.getData() != null ? intent.getData()
							: Uri.fromFile(new File("/sdcard/socialwe/image/swuhc.png")));
					// The crop asks for a 70 by 70 square. With return-data set, the result comes
					// back inside the extras under "data", which is where request 30 reads it.
					newIntent.putExtra("outputX", 70);
					newIntent.putExtra("outputY", 70);
					newIntent.putExtra("aspectX", 1);
					newIntent.putExtra("aspectY", 1);
					newIntent.putExtra("scale", true);
					newIntent.putExtra("return-data", true);

					startActivityForResult(newIntent, 30);
				}
				break;
			}
			default:
				break;
		}

		super.onActivityResult(requestCode, resultCode, intent);
	}
}
