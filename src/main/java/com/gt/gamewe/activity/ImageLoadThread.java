package com.gt.gamewe.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gt.socialwe.Config;
import com.gt.socialwe.Utils;
import com.gt.socialwe.storage.FileUtil;

final class ImageLoadThread extends Thread
{	
	private GAMEwe game;
	private final String[] imageNames;

	ImageLoadThread(GAMEwe game, String[] imageNames)
	{
		this.game = game;
		this.imageNames = imageNames;
	}
	
	public final void run()
	{
		// start from a fresh config
		GAMEwe.resetConfig(this.game);
				
		// local folder exists?
		boolean hasImageFolder = GAMEwe.createFolders(this.game); 
				
		// load/download necessary images for later use		
		for(int index = 0; index < imageNames.length; index++)
		{
			String imageName = imageNames[index];
			String imageUrl = "http://images.example:8068/swimage/image/sw/" + imageName;
			if(hasImageFolder)
			{
				// local folder exists, does image exist?
				if(!FileUtil.fileExists("/sdcard/socialwe/image/", imageName))
				{
					// download
					boolean succeed = FileUtil.downloadFile(imageUrl, "/sdcard/socialwe/image/");		
					if(!succeed)
					{
						System.out.println("download file error");
					}
				}
			}
			
			// load
			Bitmap bitmap = null;
			if(hasImageFolder)
			{
				bitmap = BitmapFactory.decodeFile("/sdcard/socialwe/image/" + imageName);
			}
			else
			{
				bitmap = Utils.getUrlBitmap(imageUrl);
			}
			
			if(bitmap != null)
			{
				// store image
				Config.cacheBitmap(imageName, bitmap);
						
				System.out.println(index + " : " + imageName + " done!");
			}
		}
		
		// then load the user and game and open the page
		GAMEwe.loadGameAndRoute(this.game);
	}
}
