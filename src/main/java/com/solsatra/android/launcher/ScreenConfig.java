/*
 * Picks which activity of a target package to launch for the current display, sets up scaling and
 * starts it. The constructor fills the static settings. applyScreenConfig then reads the display
 * size, sets z.optimizeForDevice when the resolution, model or SDK level appears in a list, loads
 * the activities whose component names carry a WxH size, chooses one with findBestActivity and
 * passes it to launchActivity. launchActivity scales through d, using either the entry's fitted
 * values or a virtual resolution from computeScale. All state is static and shared, so the
 * constructor must run before applyScreenConfig.
 */
package com.solsatra.android.launcher;

import a.a.b.z;

import a.a.b.d;
import a.a.d.a_2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;

import java.util.ArrayList;
import java.util.List;

public class ScreenConfig {

	// Quality level limits, in percent of extra scale
	public static float[] qualityThresholds = {0.0f, 25.0f, 50.0f};

	// Default configuration
	public static boolean useDefaultScaling = true;

	// Resolution of the launched activity, as "WxH"
	public static String startSize = "";

	// Maximum deviation between width and height scale that is kept;
	// larger deviations are reduced to the smaller scale
	static float ratioTolerance = 0.01f;

	// Manual screen streched configurations
	public static int maxVirtualWidth = 1280;
	/**
	 * Screens at most this wide and at most heightThreshold high keep their existing scale when
	 * default scaling is off.
	 */
	public static int minWidthThreshold = 1000;
	public static int heightThreshold = 700;
	public static int maxVirtualHeight = 800;
	public static int minVirtualHeight = 480;
	/**
	 * minDpiLarge gates computeScale's first branch; minDpiSmall gates its second and third.
	 */
	public static int minDpiLarge = 400;
	public static int minDpiSmall = 200;
	/**
	 * Output of computeScale, read by launchActivity for the manual scale and viewport.
	 */
	public static int virtualWidth = 1;
	public static int virtualHeight = 1;

	// Index of the selected activity
	public static int selectedIndex = 0;

	// All supported activities and their resolutions
	public static ArrayList activities = new ArrayList();

	// Device models and resolutions that enable the optimization flag
	public static String[] deviceModels = {""};
	/**
	 * applyScreenConfig compares each entry as WxH in both orientations.
	 */
	public static String[] resolutionList = {""};

	public static int screenWidth = 0;
	public static int screenHeight = 0;
	/**
	 * launchActivity appends a slash only when this is already non-empty.
	 */
	public static String relativePath = "";

	static String gamePackage;
	/**
	 * Set by the constructor. launchActivity returns without launching while it is null, and
	 * computeScale reads display metrics from it.
	 */
	static Activity activity;
	
	/**
	 * Thresholds are parsed with Integer.parseInt, so each must be a whole number or
	 * NumberFormatException is thrown. If useDefaultScaling was already false, only quality level
	 * 0 remains.
	 */
	public ScreenConfig(Activity owner, float scaleRatio, String[] thresholds, String[] devList, String[] resolutions, String pkg) 
	{
		activity = owner;
		ratioTolerance = scaleRatio;
		if( useDefaultScaling )
		{			
			qualityThresholds = new float[thresholds.length]; 
			for( int i=0; i< thresholds.length; i++)
			{
				qualityThresholds[i] = Integer.parseInt(thresholds[i]);
			}
		}
		else 
		{	
			// only custom scale
			qualityThresholds = new float[]{0.0f}; 
			useDefaultScaling = false;
		}
		
		deviceModels = devList;
		resolutionList = resolutions;
		gamePackage = pkg;
	}

	/**
	 * Only a match after index 0 counts. Example with package com.x.game: in "Info
	 * com.x.game/com.x.game.A480x320 m", the text runs up to the next space and loses its slash,
	 * giving com.x.gamecom.x.game.A480x320. With no match, the result is null.
	 */
	public static String extractComponent(String comp) 
	{
		String result = null;
		
		int f1 = comp.indexOf(gamePackage);
		if (f1 > 0) 
		{
			int f2 = comp.indexOf(" ", f1);
			
			if (f2 <= 0)
				f2 = comp.length();

			result = comp.substring(f1, f2);
			
			result =  result.replace("/","");
		}
		return result;
	}

	// Read strings containing "WxH"
	// Return width or height if available
	public static int parseDimension(String comp, boolean isWidth)
	{		
		/* Split off non numeric characters, and get strings in format w x h */
		String [] wxh = comp.split("[^[0-9][x][0-9]]");
		
		// Each piece that splits into exactly two parts around x is tried, so a piece 480x320
		// yields 480 for width and 320 for height. The first positive value wins; unparsable or
		// zero values fall through to -1.
		for(int i=0; i< wxh.length; i++)
		{			
			/* Validate strings of format w x h */
			String [] result = wxh[i].split("x");
			
			if(result.length == 2)
			{
				int index = isWidth?0:1;
				try 
				{
					int value = Integer.parseInt(result[index]);
					if(value > 0) 
						return value;
				}
				catch(Exception e) 
				{
					String error = "getWidthHeightParammeterError "+e;
				}
			}
		}
		
		return -1;
	}

	// Resolve all activities and their resolutions
	public static void loadActivities(PackageManager pm) 
	{		
		// Runs only while the list is empty, so later calls reuse the first result. An exception,
		// such as an unknown package, stops the scan and keeps the entries already added.
		String result;
		try
		{
			if( activities.size() <= 0 )
			{				
				ApplicationInfo targetInfo = pm.getApplicationInfo(gamePackage, 0);			
				Intent intent = new Intent();			
				intent.setPackage(targetInfo.packageName);
	
				List l = pm.queryIntentActivities(intent, 0);
				
				for (int i = 0; i < l.size(); i++) 
				{
					String comp = extractComponent(((ResolveInfo) (l.get(i))).toString());
					int width = parseDimension(comp,true);
					int height = parseDimension(comp,false);				
					// Components without a readable size on both sides are never added.
					if( width == -1 || height == -1 ) continue;				
					activities.add(new ActivityEntry(comp, width, height));					
				}
				
			
				for(int i=0; i < activities.size(); i++) 
				{				
					result = "ActivitiesGame "+ ((ActivityEntry)activities.get(i)).className + " w= "+((ActivityEntry)activities.get(i)).width + " h= "+((ActivityEntry)activities.get(i)).height;
				}
			}
		}
		catch(Exception e) 
		{
			result = "getAllActivitiesError "+e.toString();
		}
	}

	// Set current screen configuration
	public static void applyScreenConfig(PackageManager pm, Display display) 
	{
		// Un-stretched screen dims
		screenWidth = display.getWidth();
		screenHeight = display.getHeight();
				
		String result =" Width = "+screenWidth + " Height = "+screenHeight;
		
		// The four checks only ever set the flag and never clear it; a resolution matches in
		// either orientation.
		if (containsString(screenWidth + "x" + screenHeight, resolutionList))
			z.optimizeForDevice = true;

		if (containsString(screenHeight + "x" + screenWidth, resolutionList))
			z.optimizeForDevice = true;


		if (containsString(getDeviceModel(), deviceModels))
			z.optimizeForDevice = true;


		String firmwares = "" +Build.VERSION.SDK_INT;
		// The SDK level is compared as a decimal string against each comma-separated part of this
		// text.
		if (containsString(firmwares, "${env.FIRMWARE_OPTIMIZE}".split(",")))
			z.optimizeForDevice = true;
		

		loadActivities(pm);

		// A result of -1 means no activity fits, and nothing is launched.
		selectedIndex = findBestActivity(screenWidth, screenHeight);

		if(selectedIndex != -1 )
		{
			launchActivity((ActivityEntry)activities.get(selectedIndex));
		}
		
	}

	// Apply scaling and launch the selected activity
	public static void launchActivity(ActivityEntry activityEntry) 
	{
		if(activity == null)
			return;

		String result;

		result = "StartGamePackageName = "+activityEntry.className + " Width="+activityEntry.width + " Height="+activityEntry.height+" ScaleW = "+activityEntry.scaleX+" ScaleH = "+activityEntry.scaleY + " TranslateX= "+activityEntry.translateX+ " TranslateY= "+activityEntry.translateY;

		// Remember the selected resolution as a relative path
		startSize = activityEntry.width + "x"+	activityEntry.height;

		// For a 480x320 entry this gives 480x320/.
		Actor.resourcePath = startSize+"/";
		if(relativePath.length() > 0 )
			relativePath += "/";

		if( useDefaultScaling ) 
		{
			// Default mode uses the scale that fitToScreen computed during selection.
			d.setScale(activityEntry.scaleX, activityEntry.scaleY);
		} 
		else if (screenWidth <= minWidthThreshold && screenHeight <= heightThreshold) 
		{

		} 
		else 
		{
			// Reached only when default scaling is off and the screen is wider than
			// minWidthThreshold or taller than heightThreshold. A zero result leaves the existing
			// d settings untouched.
			if( 0.0f == computeScale(screenWidth,screenHeight) )
			{
				// Keep the default manual scale
			} 
			else 
			{
				result = "selection virtualW = "+virtualWidth+" virtualH = "+virtualHeight;

				// Stretches the virtual resolution to the screen; for example, 2560x1600 over
				// 1280x800 gives 2.0 on both axes.
				float xScale = (float)screenWidth / (float)virtualWidth;
				float yScale = (float)screenHeight / (float)virtualHeight;
				d.setScale(xScale,yScale);
				d.setViewport(0,0,virtualWidth,virtualHeight);
				d.setFiltering(true);
			}

		}

		// Both factors must differ from 1; a scale of 1 on either axis leaves filtering as it was.
		if ( activityEntry.scaleX != 1.0f && activityEntry.scaleY != 1.0f )
		{
			d.setFiltering(true);
		}

		// The viewport is offset by the centring translation from fitToScreen.
		if(useDefaultScaling)
			d.setViewport(activityEntry.translateX, activityEntry.translateY, activityEntry.width, activityEntry.height);

		Intent i = new Intent();
		i.setClassName(activity.getPackageName(), activityEntry.className);

		// The orientation extra is 0 when the entry is wider than tall, and 1 otherwise.
		if( activityEntry.width > activityEntry.height )
			i.putExtra("SCREEN_ORIENTATION", 0);
		else
			i.putExtra("SCREEN_ORIENTATION", 1);

		// Only a launch for result forwards IS_DEMO and BLOCK_RECORD from the launching intent,
		// and it uses request code 274.
		if(a_2.launchForResult) 
		{
			if(activity.getIntent().getStringExtra("IS_DEMO") != null)
			{
				i.putExtra("IS_DEMO", activity.getIntent().getStringExtra("IS_DEMO"));
			}
			if(activity.getIntent().getStringExtra("BLOCK_RECORD") != null)
			{
				i.putExtra("BLOCK_RECORD", activity.getIntent().getStringExtra("BLOCK_RECORD"));
			}
			activity.startActivityForResult(i, 274);
		}
		else
		{
			activity.startActivity(i);
		}
	}

	/**
	 * Compares str exactly and case-sensitively against each entry; an empty array gives false.
	 */
	public static boolean containsString(String str, String[] container) 
	{
		boolean result = false;
		
		String device = " DEVICE MODEL: "+str;
		for (int i = 0; i < container.length; i++) 
		{
			if (str.compareTo(container[i]) == 0) 
			{				
				result = true;
				break;			
			}		
		}
		return result;
	}

	/**
	 * Fits every entry with fill scaling and searches. Only if nothing matches are all entries
	 * refitted unscaled and searched again. fitToScreen mutates the entries, so an entry too large
	 * for the screen keeps the values from the earlier pass.
	 */
	public static int findBestActivity(int width, int height)
	{
		int matchIndex = -1;
		// Calculate scale for all activities fitted to the screen
		for(int i=0; i< activities.size(); i++) 
		{
			((ActivityEntry)activities.get(i)).fitToScreen(width, height, true);
		}

		// Try to find a match with fitted scaling, then with unscaled activities
		matchIndex = findMatchIndex(width, height);

		if (matchIndex > -1)
			return matchIndex;

		for(int i=0; i< activities.size(); i++) 
		{
			((ActivityEntry)activities.get(i)).fitToScreen(width, height, false);
		}

		matchIndex = findMatchIndex(width, height);

		if (matchIndex <= -1)
			matchIndex = -1;

		return matchIndex;
	}

	// Return the scale configuration providing
	// best precission excluding loss of details
	public static int findMatchIndex(int displayWidth, int displayHeight) 
	{
		// In default mode, on displays under 1000 wide, first takes the entry that fits the
		// display as given, has zero translation and has the smallest scaleX. Otherwise it walks
		// the quality levels upward and, in the first level that has any entry, returns the one
		// leaving the least uncovered area. Example: on an 800x480 display, a 480x320 entry at
		// scale 1.5 covers 720x480, leaving 38400 pixels.
		int bestActivity = -1;
		int bestArea = Integer.MAX_VALUE;
		float bestScalePrecision =1000 ;

		// Find a fitting, untranslated activity with the smallest scale
		for (int i = 0; i < activities.size() && useDefaultScaling; i++) 
		{
			if( displayWidth < 1000 )
			{
				if (((displayWidth >= ((ActivityEntry)activities.get(i)).width)) && ((displayHeight >= ((ActivityEntry)activities.get(i)).height))) 
				{
					if ( ((ActivityEntry)activities.get(i)).translateX == 0 && ((ActivityEntry)activities.get(i)).translateY == 0 ) 
					{
						if( ((ActivityEntry)activities.get(i)).scaleX < bestScalePrecision ) 
						{
							bestScalePrecision = ((ActivityEntry)activities.get(i)).scaleX;
							bestActivity = i;
						} 
					} 
				}
			}
		}
		if (bestActivity > -1) 
		{
			String result = " MATCH RATIO  "+bestActivity;
			return bestActivity;
		}

		// Per quality level, find the activity leaving the least uncovered screen area
		for (int quality = 0; quality < qualityThresholds.length; quality++) 
		{
			bestActivity = -1;
			bestArea = displayWidth * displayHeight;

			for (int i = 0; i < activities.size(); i++) 
			{
				if (quality == ((ActivityEntry)activities.get(i)).getQualityIndex()) 
				{
					if (bestActivity == -1 || ( (displayWidth * displayHeight) - (int) (((ActivityEntry)activities.get(i)).scaleY *	(((ActivityEntry)activities.get(i)).width * ((ActivityEntry)activities.get(i)).scaleX * ((ActivityEntry)activities.get(i)).height))) < bestArea) 
					{						
						bestArea = (displayWidth * displayHeight) - (int) (((ActivityEntry)activities.get(i)).scaleY * (((ActivityEntry)activities.get(i)).width * ((ActivityEntry)activities.get(i)).scaleX * ((ActivityEntry)activities.get(i)).height));
						bestActivity = i;
					}
				}
			}
			if (bestActivity > -1)
				return bestActivity;
		}
		return -1;
	}

	// Choose a virtual resolution with the screen's aspect ratio
	// Returns its ratio, or 0 if none is used
	public static float computeScale(int width, int height)
	{
		String result = "";
		float scaleFactor = 0.0f;
		float ratio =((float) width / (float) height);
		int[][] virtualResolution = new int[20][2];
		int w = maxVirtualWidth;
		int count = 0;

		// Collects up to 20 virtual sizes narrower than the screen whose float ratio exactly
		// equals the screen's. w runs from maxVirtualWidth down to maxVirtualHeight, and h from
		// maxVirtualHeight down to minVirtualHeight. A 1920x1200 screen yields 1280x800, 1272x795,
		// 1264x790 and so on, widest first.
		while( w>= maxVirtualHeight)
		{
			if(w >= width)
			{
				w--;
				continue;
			}
			for( int h = maxVirtualHeight; h >= minVirtualHeight; h--)
			{
				float ratioVirtual = ((float) w/ (float)h );
				if( ratioVirtual == ratio )
				{
					result = "count = "+count+" w = "+w+" h = "+h + " ratioVirtual = "+ratioVirtual;
					virtualResolution[count][0] = w;
					virtualResolution[count][1] = h;
					count++;
					if( count >= virtualResolution.length )
						break;
				}
			}
			if( count >= virtualResolution.length )
				break;
			w--;
		}

		DisplayMetrics dms = activity.getResources().getDisplayMetrics();
		int dpiDevice = (int)dms.xdpi;

		float px = dms.widthPixels; 
		float py = dms.heightPixels;
		float dpix = dms.xdpi;
		float dpiy = dms.ydpi;

		// Diagonal size in inches, from the pixel counts divided by the per-axis DPI.
		double din = Math.sqrt(Math.pow(px/dpix, 2.0) + Math.pow(py/dpiy, 2.0));
		
		result = "Screen inches : "+din;
		result = "dpiDevice "+ dpiDevice;
		
		// Screens wider than maxVirtualWidth with xdpi at least minDpiLarge and two or more
		// candidates take the second-widest candidate.
		if( width > maxVirtualWidth && dpiDevice >= minDpiLarge && count >= 2 )
		{
			virtualWidth = virtualResolution[1][0];
			virtualHeight = virtualResolution[1][1];
			scaleFactor = (float)virtualWidth/(float)virtualHeight;
		}

		else if( width >= maxVirtualWidth && dpiDevice >= minDpiSmall && count >= 1 && getProcessorCount() >= 1 )
		{
			// A diagonal up to 6 inches takes the narrowest candidate. Up to 8 inches takes the
			// widest, unless the width is exactly maxVirtualWidth, which returns 0. Larger screens
			// also take the widest.
			if( din <= 6.0 )
			{
				virtualWidth = virtualResolution[count-1][0];
				virtualHeight = virtualResolution[count-1][1];
			} 
			else if( din <= 8.0 && width == maxVirtualWidth )
			{
				return 0.0f;
			}
			else if( din <= 8.0 )
			{
				virtualWidth = virtualResolution[0][0];
				virtualHeight = virtualResolution[0][1];
			} 
			else
			{
				virtualWidth = virtualResolution[0][0];
				virtualHeight = virtualResolution[0][1];
			}
			scaleFactor = (float)virtualWidth/(float)virtualHeight;
		}

		else if ( width > minWidthThreshold && dpiDevice >= minDpiSmall && count >= 1 && getProcessorCount() > 2)
		{
			virtualWidth = virtualResolution[0][0];
			virtualHeight = virtualResolution[0][1];
			for( int i=0; i< count; i++)
			{
				// Takes the first candidate more than 200 pixels narrower than the screen,
				// otherwise the widest.
				if( width - virtualResolution[i][0] > 200 )
				{
					virtualWidth = virtualResolution[i][0];
					virtualHeight = virtualResolution[i][1];
					break;
				}
			}
			scaleFactor = (float)virtualWidth/(float)virtualHeight;
		}
		else if ( width > maxVirtualWidth && count > 0 )
		{
			virtualWidth = virtualResolution[0][0];
			virtualHeight = virtualResolution[0][1];
			scaleFactor = (float)virtualWidth/(float)virtualHeight;
		}
		else
		{
			// Zero leaves virtualWidth and virtualHeight unchanged and makes launchActivity skip
			// manual scaling.
			scaleFactor = 0.0f;
		}
		return scaleFactor ;
	}

	public static String getDeviceModel() 
	{
		Build build = new Build();
		// MODEL is a static field, read here through an instance.
		return build.MODEL;
	}
	
    private static int getProcessorCount() 
    {
        // Falls back to 1 if the runtime query throws.
        int count = 1;
        try 
        {
            count = Runtime.getRuntime().availableProcessors();
        }
        catch (Exception e) 
        {
        }
        return count;
    }
}
