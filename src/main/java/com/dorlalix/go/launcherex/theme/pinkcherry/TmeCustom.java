/*
 * Runs the screen-specific action for a caller string by casting the context to the activity that
 * owns it. Each check is independent, and a caller that matches none does nothing.
 */
package com.dorlalix.go.launcherex.theme.pinkcherry;

import android.content.Context;

public class TmeCustom {	
	
	public static void doButtonAction(Context ctx, String caller)
	{
		if(caller.equals("see_wallpapers"))
		{
			((splashactivity)ctx).openWallpaperSelector();
		}
		
		if(caller.equals("see_wallpapers_2"))
		{
			((MenuActivity)ctx).openWallpaperSelector();
		}
		// Back-press callers are the activity's class name followed by "onBackPressed".
		if(caller.equals("splashactivityonBackPressed"))
		{
			((splashactivity)ctx).superOnBackPressed();
		}
		if(caller.equals("set_wallpaper_button"))
		{
			((wallpaper)ctx).SetWallpaper();
		}
		
		if(caller.equals("MenuActivityonBackPressed"))
		{
			((MenuActivity)ctx).superOnBackPressed();
		}
		if(caller.equals("wallpaperonBackPressed"))
		{
				((wallpaper)ctx).superOnBackPressed();
		}
	}
}
