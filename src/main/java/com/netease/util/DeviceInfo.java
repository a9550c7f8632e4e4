/*
 * Static helpers that read device identity, display size, network and external storage state,
 * carrier, app version and locale from Android system services. Network and storage checks follow
 * one pattern: the first call checks whether the matching broadcast receiver component is in its
 * default enabled state. If it is, later calls return a static cached value that
 * refreshNetworkInfo or refreshSdcardState must keep current; otherwise every call queries the
 * system live. Screen size is measured once and kept in static fields. The language helpers use a
 * numeric type in which 0, 1 and 2 stand for mainland China, Taiwan and Hong Kong locales.
 */
package com.netease.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.netease.common.request.RequestManager;
import com.netease.common.log.FileLog;
import com.netease.common.receiver.NetworkReceiver;
import com.netease.common.receiver.SdcardReceiver;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.service.settings.AppSettings;

import java.lang.reflect.Method;
import java.util.Locale;

public class DeviceInfo
{
	/**
	 * Cached screen dimensions, sorted so shortSide is never larger than longSide; zero means not
	 * yet measured.
	 */
	private static int shortSide;
	private static int longSide;

    /**
     * Builds the ID from the IMEI, or from the Wi-Fi MAC address when the IMEI is empty, then
     * appends an underscore and the Android ID when one exists; for example IMEI "123" and Android
     * ID "abc" give "123_abc". An exception is logged and whatever was built so far is returned,
     * with null turned into "".
     */
    public static String getUniqueId(Context context)
    {
        String szImei = null;
        try
        {
            szImei = getImei(context);
        	if (TextUtils.isEmpty(szImei))
        	    szImei = getMacAddress(context);    
	        
            String adroidId = android.provider.Settings.Secure.getString(context.getContentResolver(),  
                    android.provider.Settings.Secure.ANDROID_ID);   
	        if (!TextUtils.isEmpty(adroidId)) 
	            szImei += '_' + adroidId;
        }
        catch(Exception e)
        {
        	FileLog.logException(e);
        }
        return (szImei == null ? "" : szImei);
    }

    public static String getOsVersion()
    {
        return Build.VERSION.RELEASE;
    }

    public static String getModel()
    {
        return Build.MODEL;
    }

    /**
     * Returns "widthxheight" in pixels as currently reported, e.g. "720x1280", so the order
     * follows the current orientation, unlike getScreenSize.
     */
    public static String getScreenResolution(Context context)
    {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        StringBuffer buf = new StringBuffer();

        buf.append(dm.widthPixels).append('x').append(dm.heightPixels);

        return buf.toString();
    }
    
    /**
     * The checked flags record whether the one-time receiver check has run; the enabled flags say
     * whether the cached value may be trusted after that.
     */
    static private boolean networkChecked = false;
    static private boolean sdcardChecked = false;
    static private boolean networkReceiverEnabled = false;
    static private  boolean sdcardReceiverEnabled = false;
    /**
     * Used only while networkReceiverEnabled is true; null means no connected network was found.
     */
    static private NetworkInfo cachedNetworkInfo = null;
    static private boolean sdcardMounted = false;
    
    /**
     * Returns the first network that is both available and connected or connecting, in the order
     * getAllNetworkInfo lists them, or null if there is none or the service is missing.
     */
    static private NetworkInfo findConnectedNetworkInfo(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm == null)
            return null;
        
        NetworkInfo[] infos = cm.getAllNetworkInfo();

        if (infos == null)
            return null;

        NetworkInfo info = null;

        for (int i=0; i<infos.length; i++)
        {
            info = infos[i];
            if (info == null)
                continue;
            if (info.isAvailable() && info.isConnectedOrConnecting())
                return info;
        }

        return null;
    }

    /**
     * Re-queries and overwrites the cache; later reads use it only if the receiver check found the
     * receiver in its default state.
     */
    static public void refreshNetworkInfo(Context context)
    {
    	cachedNetworkInfo = findConnectedNetworkInfo(context);
    }
    
    static private NetworkInfo getNetworkInfo(Context context)
    {
        if (!networkChecked)
        {
            ComponentName cn = new ComponentName(context, NetworkReceiver.class);

            PackageManager pm = context.getPackageManager();

            // try to check if the receiver is enabled, if it cannot work properly, the cached network info will be useless

            int state = pm.getComponentEnabledSetting(cn);
            // Only the default state counts as enabled: a component explicitly set enabled or
            // disabled leaves networkReceiverEnabled false, so every later call queries live.
            if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
            {
                // The first call always fetches fresh info, which also seeds the cache.
                cachedNetworkInfo = findConnectedNetworkInfo(context);
                networkReceiverEnabled = true;
            }

            networkChecked = true;
        }
        else
        {
            if (!networkReceiverEnabled)
                return findConnectedNetworkInfo(context);
        }

        return cachedNetworkInfo;
    }

    static public boolean isNetworkAvailable(Context context)
    {
        return (getNetworkInfo(context) != null);
    }

    static public boolean isMobileNetwork(Context context)
    {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    static public boolean isWifiNetwork(Context context)
    {
        NetworkInfo info = getNetworkInfo(context);
        return (info != null && info.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Bypasses the cache and asks for the active network directly, returning "" when there is
     * none.
     */
    static public String getNetworkTypeName(Context context)
    {
        NetworkInfo info = getActiveNetworkInfo(context);
        return (info != null ? info.getTypeName() : "");
    }

    static public NetworkInfo getActiveNetworkInfo(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info;
    } 

    /**
     * Maps the start of the subscriber ID to one of three carrier name string resources; a null
     * ID, an unmatched prefix or an exception gives "".
     */
    static public String getCarrierName(Context context)
    {
        String carrier = "";

        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);  
            String imsi = tm.getSubscriberId();  

            if (imsi != null) 
            {  
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) 
                {  
                    carrier = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1324938653);
                }      
                else if (imsi.startsWith("46001")) 
                {  
                    carrier = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1322889398);
                }      
                else if (imsi.startsWith("46003")) 
                {  
                    carrier = EngagementApp.getInstance().getResources().getString(R.string.string_abs_1326135036);
                }  
            }  
        }
        catch(Exception e)
        {
            FileLog.logException(e);
        }

        return carrier;
    }

    /**
     * Falls back to "" only when the package lookup throws.
     */
    static public String getAppVersionName(Context context)
    {
        String versionName = "";

        try
        {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            FileLog.logException(e);
        }

        return versionName;
    }

    /**
     * Keeps the cached mount flag current; isSdcardMounted reads it only when the receiver was
     * found in its default state.
     */
    static public void refreshSdcardState()
	{
	    sdcardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	static private boolean isSdcardMounted()
	{
	    if (!sdcardChecked)
	    {
	        Context context = RequestManager.getAppContext();
	        
	        // With no application context available yet, sdcardReceiverEnabled stays false, so
	        // every later call reads the storage state live.
	        if (context != null)
	        {
		        ComponentName cn = new ComponentName(context, SdcardReceiver.class);
		        
		        PackageManager pm = context.getPackageManager();
		        
	        // try to check if the receiver is enabled, if it cannot work properly, the cached sdcard mount state will be useless
	        
		        int state = pm.getComponentEnabledSetting(cn);
	
		        if (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
		        {
		            sdcardReceiverEnabled = true;
		        }
	        }

	        // The first call always returns the live state, which also seeds the cache.
	        sdcardMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	        
	    	sdcardChecked = true;
	    }
	    else
	    {
	        if (!sdcardReceiverEnabled)
	            return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	    }
	    
	    return sdcardMounted;
	}
	
	static public boolean isSdcardAvailable()
	{
	    return isSdcardMounted();
	}

    /**
     * An empty result here makes getUniqueId fall back to the MAC address.
     */
    static public String getImei(Context context)
    {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }
    
    /**
     * Returns "" only if reading throws; otherwise it returns whatever the Wi-Fi service reports.
     */
    static public String getMacAddress(Context context)
    {
        String mac = "";
        try
        {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
         }
         catch(Exception e)
         {
        	 FileLog.logException(e);
         }
        
        return mac;
    }
    
    /**
     * Returns {shortSide, longSide} in pixels, measured once and then served from the static
     * fields, so later calls ignore the context and rotation; a 1280x720 display in landscape
     * gives {720, 1280}.
     */
    static public int[] getScreenSize(Context activity)
    {
    	if(shortSide <= 0 || longSide <= 0)
    	{
    		DisplayMetrics dm = new DisplayMetrics();
    		Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    		display.getMetrics(dm);
    		int width = 0;
    		int height = 0;
    		// Below SDK 5 the metric pixels are divided by density.
    		if (SdkVersionUtil.getSdkVersion() >= 5)
    		{
    			width = dm.widthPixels;
    			height = dm.heightPixels;
    		}
    		else
    		{
    			width = (int) (dm.widthPixels / dm.density);
    			height = (int) (dm.heightPixels / dm.density);
    		}
    		
    		// Stays 5 if the SDK string is not a number.
    		int APILevel = 5; // 5: Android 2.0
    		try
    		{
    			APILevel = Integer.valueOf(android.os.Build.VERSION.SDK);
    		} 
    		catch (NumberFormatException e){}
    		
    		// On API 13 through 17 the raw display dimensions, read by reflection, replace the
    		// metric ones. Which raw value lands in width or height does not matter, because both
    		// are sorted into short and long sides below. If reflection fails, the metric values
    		// stay.
    		if (APILevel >= 13 && APILevel <= 17)
    		{
    			try
    			{
    				Method mGetRawH = Display.class.getMethod("getRawWidth");
    				Method mGetRawW = Display.class.getMethod("getRawHeight");
    				width = (Integer) mGetRawW.invoke(display);
    				height = (Integer) mGetRawH.invoke(display);
    			} 
    			catch (Exception e)
    			{
    				FileLog.logException(e);
    			}
    		}
    		
    		if (width < height) 
    		{
    			shortSide = width;
    			longSide = height;
    		} 
    		else 
    		{
    			shortSide = height;
    			longSide = width;
    		}
    	}
    	
    	return new int[]{shortSide, longSide};
    }
    
    /**
     * Returns the short side, which is the width in portrait.
     */
    static public int getScreenWidth(Context activity)
    {
    	int[] size = getScreenSize(activity);
    	return (size.length == 2 ? size[0] : 0);
    }
    
    /**
     * Builds "language-country" from the stored language type, e.g. type 1 gives "zh-TW" and type
     * 2 gives "zh-HK".
     */
    static public String getLanguageTag(Context context)
    {
        Locale locale = toLocale(AppSettings.getLanguageType());
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Any value other than 0, 1 or 2 falls back to mainland China.
     */
    static private Locale toLocale(int languageType)
    {
        switch(languageType)
        {
            case 0:
                return Locale.CHINA;
            case 1:
                return Locale.TAIWAN;
            case 2:
                return new Locale("zh", "HK");
        }
        return Locale.CHINA;
    }
    
    /**
     * Maps the default locale's country to the numbering toLocale uses: CN to 0, TW to 1, HK to 2,
     * and anything else to 0.
     */
    static public int getRegionIndex()
    {
        Locale locale = Locale.getDefault();
        FileLog.logVerbose("AA","locale.getCountry=="+locale.getCountry());
        int regionIdx;
        if(locale.getCountry().equals(Locale.CHINA.getCountry()))
            regionIdx = 0;
        else if(locale.getCountry().equals(Locale.TAIWAN.getCountry()))
            regionIdx = 1;
        else if(locale.getCountry().equals("HK"))
            regionIdx = 2;
        else
            regionIdx = 0;
        return regionIdx; 
    }

    /**
     * Changes the locale on the context's configuration object in place and applies it, so later
     * resource lookups through this context use the new language.
     */
    static public void setLocale(Context context, int languageType)
    {
        Configuration config = context.getResources().getConfiguration();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        config.locale = toLocale(languageType);
        context.getResources().updateConfiguration(config, dm);
    }

}
