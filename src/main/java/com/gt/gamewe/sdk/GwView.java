/*
 * A Button that shows the SDK logo and runs LaunchGameClickListener on click. Every constructor
 * runs init, which detects the locale and records the screen size and padding in Config. init then
 * loads the logo from the cached file (downloading it first if missing), from a direct fetch, or
 * from bundled PNG bytes. If none of these decodes, it shows yellow localized text instead.
 */
package com.gt.gamewe.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.Button;

import com.gt.socialwe.Config;
import com.gt.socialwe.PngImage;
import com.gt.socialwe.Utils;
import com.gt.socialwe.storage.FileUtil;

public class GwView extends Button {
	Context context;

	private View.OnClickListener clickListener = new LaunchGameClickListener(this);

	public GwView(Context context) {		
        super(context);
        init(context);
	}

	public GwView(Context context, AttributeSet attrs) {		
        super(context, attrs);
        init(context);
    }


    public GwView(Context context, AttributeSet attrs, int defStyle) {		
        super(context, attrs, defStyle);
        init(context);
    }
    
    /**
     * Padding scales 10 from a 480-pixel shorter side; a 720x1280 screen gives 720*10/480 = 15.
     * Config is reset when the shorter side is not 480. The context must be an Activity because of
     * the cast.
     */
    private void freshScreenSize(Context activity) {
    	Display display = ((Activity)activity).getWindowManager().getDefaultDisplay();
		Config.screenWidth = display.getWidth();
		Config.screenHeight = display.getHeight();
		int min = Math.min(480, 800);
		int realMin = Math.min(Config.screenWidth, Config.screenHeight);
		Config.padding = (byte) (realMin * 10f / min);
		if (min != realMin) {
			Config.reset();
		}
    }

    private void init(Context context){
    	Utils.detectLocale();
    	freshScreenSize(context);
    	this.context = context;
        if(!FileUtil.fileExists("/sdcard/socialwe/image/", "swlogo.png")){
            if (!FileUtil.downloadFile("http://media.example:8068/swimage/image/sw/" + "swlogo.png", "/sdcard/socialwe/image/")) {
            	System.out.println("download file error");
            }
        }        
    	Bitmap image = BitmapFactory.decodeFile("/sdcard/socialwe/image/" + "swlogo.png");
    	if (image == null) image = Utils.getUrlBitmap("http://media.example:8068/swimage/image/" + "swlogo.png");
    	if (image == null) image = Utils.bytesToBitmap(PngImage.getInstance().pngBytes);
        if (image == null) {
        	this.setTextColor(Color.YELLOW);
    		this.setText(Config.logoTexts[Config.languageIndex]);
        } else {
        	// The decoded bitmap goes through Config's cache, and the bitmap returned is used as
        	// the background.
        	image = Config.cacheBitmap("swlogo.png", image);
        	Drawable drawable = Utils.toDrawable(image);
            this.setBackgroundDrawable(drawable);
        }
        this.setOnClickListener(clickListener);
    }
}
