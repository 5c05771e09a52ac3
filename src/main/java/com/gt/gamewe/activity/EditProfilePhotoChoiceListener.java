/*
 * Reacts to the photo-source dialog. Choice 0 starts a camera capture and choice 1 starts an image
 * picker. Both ask for the picture at one fixed file path and both use request code 31, so
 * EditProfile's result handling treats the two sources alike.
 */
package com.gt.gamewe.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import com.gt.socialwe.Utils;

final class EditProfilePhotoChoiceListener implements DialogInterface.OnClickListener
{
	private EditProfile profile;
	
	EditProfilePhotoChoiceListener(EditProfile profile)
	{
		this.profile = profile;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		switch(which)
		{
			case 0:
						
				// open camera
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		        // The "output" extra names the file the image should be written to, and the picker
		        // branch passes the same file.
		        intent.putExtra("output", Uri.fromFile(new File("/sdcard/socialwe/image/swuhc.png")));
		        intent.putExtra("android.intent.extra.videoQuality", 0);
		        this.profile.startActivityForResult(intent, 31);
 
		        break;
		        
			case 1:
				
				// choose head photo
		        Intent choose = new Intent("android.intent.action.GET_CONTENT");
		        if(Utils.isPackageInstalled(this.profile, "com.cooliris.media"))
		        {
		        	choose.setClassName("com.cooliris.media", "com.cooliris.media.Gallery");
		        }
		        else if(Utils.isPackageInstalled(this.profile, "com.android.gallery"))
		        {
		        	choose.setClassName("com.android.gallery", "com.android.camera.GalleryPicker");
		        }
		        choose.setType("image/*");
		        choose.putExtra("output", Uri.fromFile(new File("/sdcard/socialwe/image/swuhc.png")));
		        this.profile.startActivityForResult(choose, 31);
		        
			default:;					
		}
	}
}
