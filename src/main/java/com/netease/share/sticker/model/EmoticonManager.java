/*
 * Loads the built-in emoticon table from the asset emoticon/emoji_default.json when the class is
 * first used. Each entry is indexed by key in a map and by position in lists, and a regex is
 * compiled over all keys. Calls by index read displayEmoticons and calls by name read
 * emoticonsByName. Both kinds end in loadDrawable, which decodes the PNG asset on first use and
 * keeps it in a shared 512-entry LRU cache keyed by asset path. Keys have the form /name and
 * display names the form [name]; toKey and toDisplayName convert between them.
 */
package com.netease.share.sticker.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.netease.share.sticker.util.CacheFiles;

public class EmoticonManager {
	
	private static final List<EmoticonEntry> allEmoticons = new ArrayList<EmoticonEntry>();
	private static final List<EmoticonEntry> displayEmoticons = new ArrayList<EmoticonEntry>();
	private static final Map<String, EmoticonEntry> emoticonsByName = new HashMap<String, EmoticonEntry>();
	private static Pattern pattern;
	private static android.support.v4.util.LruCache<String, Bitmap> bitmapCache;
	
	static {
		// Entries must be loaded before buildPattern runs, because the alternation is built from
		// allEmoticons.
		loadEmoticons(CacheFiles.getContext(), "emoticon/emoji_default.json");
		pattern = buildPattern();
		// LruCache counts each entry as 1 unless sizeOf is overridden, and BitmapLruCache does not
		// override it, so this caps the cache at 512 bitmaps rather than at a byte size.
		int defaultMaxSize = 512;
		bitmapCache = new BitmapLruCache(defaultMaxSize);
	}
	
	public static final int getCount() {
		return displayEmoticons.size();
	}
	
	public static final Drawable getDrawableAt(Context context, int index) {
		// An index out of range yields null instead of throwing.
		String name = (index >= 0 && index < displayEmoticons.size()) ? displayEmoticons.get(index).name : null;
		return (name == null) ? null : loadDrawable(context, name);
	}
	
	public static final String getName(int index) {
		return (index >= 0 && index < displayEmoticons.size()) ? displayEmoticons.get(index).name : null;
	}
	
	/**
	 * displayName is in bracket form, so [hh] is looked up as /hh.
	 */
	public static final Drawable getDrawable(Context context, String displayName) {
		return loadDrawable(context, toKey(displayName));
	}
	
	/**
	 * 根据name加载表情
	 * @param name 转换后的名字. 例如: [hh] 会转成 /hh
	 */
	public static final Drawable loadDrawable(Context context, String name) {
		EmoticonEntry entry = emoticonsByName.get(name);
		if (entry == null) {
			return null;
		} else {
			// The cache is keyed by asset path, the same key loadBitmap uses when storing.
			Bitmap bitmap = bitmapCache.get(entry.path);
			if (bitmap == null) {
				// loadBitmap returns null when the asset cannot be decoded, and the drawable then
				// wraps a null bitmap.
				bitmap = loadBitmap(context, entry.path);
			}
			return new BitmapDrawable(context.getResources(), bitmap);
		}
	}

	private static Pattern buildPattern() {
		StringBuilder sb = new StringBuilder();
		String alternation = buildAlternation();
		// Named keys come before the generic bracket form, so a known key is tried first at each
		// position. With no entries, only the bracket pattern remains.
		if (alternation.length() > 0) {
			sb.append(alternation);
			sb.append("|");
		}
		sb.append(getBracketPattern());
		return Pattern.compile(sb.toString());
	}
	
	private static String getBracketPattern() {
		// Matches a slash, then one to five characters of any kind inside square brackets.
		return "/\\[.{1,5}\\]";
	}
	
	private static String buildAlternation() {
		final int maxNameLen = 4;
	    // There is one bucket per key length from 2 to 5. Each key must be 2 to 5 characters long,
	    // counting its leading slash, or the bucket index falls outside the array.
	    StringBuilder[] sbs = new StringBuilder[maxNameLen];
	    for (int i = 0; i < sbs.length; ++i) {
	      sbs[i] = new StringBuilder();
	    }
	    for (EmoticonEntry entry : allEmoticons) {
	      StringBuilder sb = sbs[entry.name.length() - 2];
	      if (sb.length() > 0) {
	        sb.append("|");
	      }
	      sb.append(entry.name);
	    }
	    StringBuilder result = new StringBuilder();
	    // Buckets are joined longest first, so a longer key is tried before a shorter key that is
	    // its prefix: keys /ab and /abcd give /abcd|/ab.
	    for (int i = sbs.length - 1; i >= 0; --i) {
	      if (sbs[i].length() == 0) {
	        continue;
	      }
	      if (result.length() > 0) {
	        result.append("|");
	      }
	      result.append(sbs[i]);
	    }
	    return result.toString();
	}

	private static Bitmap loadBitmap(Context context, String name) {

		Bitmap bitmap = null;
		InputStream is = null;

		try {
			Resources r = context.getResources();
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// 240dpi是px/dp比例的基准值,仅仅在系统加载图片的时候做参考，和应用中设置的分辨率无关，不用做修改
			opt.inDensity = 240;
			opt.inScreenDensity = r.getDisplayMetrics().densityDpi;
			opt.inTargetDensity = r.getDisplayMetrics().densityDpi;
			is = context.getAssets().open(name);
			bitmap = BitmapFactory.decodeStream(is, new Rect(), opt);
			if (bitmap != null) {
				bitmapCache.put(name, bitmap); // Puts the image bitmap into the cache
			}
		} catch (Exception e) {
			// Any exception, including a missing asset, leaves the result null and puts nothing in
			// the cache.
			e.printStackTrace();
			bitmap = null;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return bitmap;
	}
	
	private static final void loadEmoticons(Context context, String filePath) {
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(filePath);
			byte[] jsonData = new byte[is.available()];
			is.read(jsonData);
			String jsonString = new String(jsonData, "UTF-8");
			JSONArray jsonArray = new JSONArray(jsonString);
			EmoticonEntry entry;
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					if (jsonObject != null) {
						String id = jsonObject.optString("id");
						String name = jsonObject.optString("name");
						if (id != null && id.length() > 0 && name != null
								&& name.length() > 0) {
							// A name of [hh] is stored under the key /hh, with its image at
							// emoticon/default/<id>.png.
							String key = toKey(name);
							entry = new EmoticonEntry(key, "emoticon/default/" + id + ".png");
							// A repeated key replaces the earlier map entry, while both entries
							// stay in the lists.
							emoticonsByName.put(entry.name, entry);
							allEmoticons.add(entry);
							displayEmoticons.add(entry);
						}
					}
				}
			}
		} catch (IOException e) {
			// On failure the collections keep whatever was added before it.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 把'[hh]'形式的名字转换为HashMap中的key:'/hh'
	 * @param displayName 服务器获取的名字
	 * @return 　返回转换后的key
	 */
	public static final String toKey(String displayName) {
		// Removes every bracket anywhere in the string, not only the outer pair.
		return "/" + displayName.replace("[", "").replace("]", "");
	}
	
	/**
	 * 把HashMap中的key:'/hh'转换为服务器使用的'[hh]'
	 */
	public static final String toDisplayName(String name) {
		// Removes every slash, not only the leading one.
		return "[" + name.replace("/", "") + "]";
	}
}
