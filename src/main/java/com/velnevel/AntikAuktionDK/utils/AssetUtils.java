/*
 * Checks the app's bundled assets for an index.html directly inside the banner and library asset
 * folders, returning false whenever the listing fails.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.content.Context;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AssetUtils
{
	private Context _context;

	@Inject
	public AssetUtils(Context context)
	{
		_context = context;
	}

	public boolean evaluateBannerAvailability()
	{
		boolean bannerAvailable = false;

		try
		{
			// Only the names of immediate entries are compared, so an index.html in a subfolder
			// does not count.
			String[] assets = _context.getAssets().list("banner");
			for(String assetPath: assets)
			{
				if("index.html".equals(assetPath))
				{
					bannerAvailable = true;
					break;
				}
			}
		}
		catch(IOException e)
		{
			// A listing failure is logged and the result stays false, so callers never see the
			// exception.
			DpsLog.e(DpsLogCategory.WEBVIEW, "Unable to evaluate existence of EntitlementBanner. No Banner will be shown.");
		}

		return bannerAvailable;
	}

	public boolean isHtmlLibraryAvailable()
	{
		boolean isHtmlLibraryAvailable = false;

		try
		{
			String[] assets = _context.getAssets().list("library");
			List<String> indexFiles = Arrays.asList(assets);
			isHtmlLibraryAvailable = indexFiles.contains("index.html");
		}
		catch(IOException e)
		{
			DpsLog.e(DpsLogCategory.WEBVIEW, "Unable to evaluate existence of HTML library.");
		}

		return isHtmlLibraryAvailable;
	}
}
