/*
 * Captures a view as a new ARGB_8888 bitmap of its current size by drawing it into one shared
 * Canvas under a lock, and converts dp to pixels with the system display density. Bitmap
 * allocation retries after an OutOfMemoryError as many times as the retry count allows, then
 * returns null, so callers must handle a null bitmap.
 */
package com.netease.engagement.view.explosion;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.netease.common.log.FileLog;

public class BitmapUtils {
	
	private static final float density  = Resources.getSystem().getDisplayMetrics().density;
	private static final Canvas sCanvas = new Canvas();

	public static int dpToPx( int dp )
    {
        // Rounds rather than truncates: density 1.5 and 3 dp give 4.5, which becomes 5 px.
        return Math.round( density * dp );
    }
	
	public static Bitmap createBitmapFromView( View v )
	{
	    v.clearFocus();

	    Bitmap bm = createBitmap( v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888, 1 );
	    if( bm != null )
	    {
	        synchronized( sCanvas )
	        {
	            Canvas canvas = sCanvas;
	            canvas.setBitmap( bm );
	            v.draw( canvas );
	            // Detaches the bitmap so the shared canvas holds no reference to it once the lock
	            // is released.
	            canvas.setBitmap( null );
	        }
	    }
	    return bm;
	}
	
	public static Bitmap createBitmap( int width, int height, Bitmap.Config config, int retryCount )
	{
	    Bitmap bm;
	    try
	    {
	        bm = Bitmap.createBitmap( width, height, config );
	    }
	    catch( OutOfMemoryError ex )
	    {
	        FileLog.logException(ex);
	        if( retryCount > 0 )
	        {
	            bm = createBitmap( width, height, config, retryCount - 1 );
	        }
	        else
	            bm = null;
	    }

	    return bm;
	}
}
