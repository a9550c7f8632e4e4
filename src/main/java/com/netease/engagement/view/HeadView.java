/*
 * Shows a user's portrait as a circular image together with a VIP badge and an optional crown
 * image. bindViews finds the three children in the inflated layout or creates them in code. Every
 * setProfile-style method funnels into applyProfile, which turns a size code into a pixel width
 * and height with crown space and border added. It resizes this view and the portrait, picks
 * placeholder images, shows a bitmap, a special icon or a loaded URL, and sets the badge.
 * setCrownImage then sizes the crown and loads its URL from the user-info config. setType and
 * setCrownHiddenType hold state that the next applyProfile reads.
 */
package com.netease.engagement.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.engagement.b.ConfigManager;
import com.netease.idate.common.CommonUrls;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.imageloader.options.RequestOptionsBuilder;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.OptionInfo;
import com.netease.service.protocol.meta.UserInfoConfig;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 用户头像控件，支持右下角显示vip，顶部显示皇冠
 * 
 **/

public class HeadView extends RelativeLayout {

    /**
     * 头像
     */
    private CircleImageView headImage;

    /**
     * vip标记
     */
    private ImageView vipImage;

    /**
     * 皇冠显示区域
     */
    private ImageView crownImage;
    /**
     * One builder shared by the portrait image loads in this view.
     */
    private RequestOptionsBuilder placeholderOptions = ImageLoader.newOptions();

    public HeadView(Context context) {
        super(context);
    }

    public HeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated layouts bind their children here. A HeadView built in code gets no
        // onFinishInflate call, so bindViews must be called before any setProfile method, since
        // they all use the three child views.
        bindViews();
    }
    
    private boolean  isSpecialType = false;
    private long specialType;
    private int crownHiddenType = View.INVISIBLE;
    /**
     * 设置特殊类型
     * @param type
     */
    public void setType(long type){
        // Only when CommonUrls.isSmallValue accepts the value is the flag set and the type stored.
        // The flag stays set until the next applyProfile without a bitmap uses it to pick a
        // built-in icon.
        if(CommonUrls.isSmallValue(type)){
            isSpecialType = true;
            specialType = type;
        }else{
            isSpecialType = false;
        }
    }
    /**
     * 设置皇冠控件隐藏类型
     * @param type
     */
    public void setCrownHiddenType(int type){
        // Only View.GONE changes behaviour: with it, crown space is added to the height only when
        // a crown id is positive. The value persists, so after a no-crown overload has set GONE,
        // the crownId overloads keep that mode.
        crownHiddenType = type;
    }
    public void bindViews() {
        //加载布局View
        headImage = (CircleImageView) findViewById(R.id.headview_head);
        vipImage = (ImageView) findViewById(R.id.headview_vip);
        crownImage = (ImageView) findViewById(R.id.headview_crown);

          //布局中没有对应控件时，在代码中创建
        if (headImage == null) {
            headImage = new CircleImageView(getContext());
            headImage.setId(R.id.headview_head);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            addView(headImage, params);
        }
        if (vipImage == null) {
            vipImage = new ImageView(getContext());
            vipImage.setId(R.id.headview_vip);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            addView(vipImage, params);
        }
        if (crownImage == null) {
            crownImage = new ImageView(getContext());
            crownImage.setId(R.id.headview_crown);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            addView(crownImage, params);
        }
    }
    
    /**
     * 设置执行类型的设置
     * @param isvip 是否包含vip
     * @param sex 头像显示类型，决定头像尺寸
     * @param imageUrl  图片路径
     * @param type 性别类型，决定默认图和皇冠
     */
    public void setProfile(boolean isvip,int sex,String imageUrl,int type){
    	// Overloads without a crownId set GONE and pass -1, so the height gets no crown space and
    	// the crown is hidden.
    	setCrownHiddenType(View.GONE);
    	applyProfile(isvip, sex, imageUrl, type, -1, null, 0, -1, -1);
    }
    /**
     * 设置执行类型的设置
     * @param isvip 是否包含vip
     * @param sex 头像显示类型，决定头像尺寸
     * @param imageUrl  图片路径
     * @param type 性别类型，决定默认图和皇冠
     */
    public void setProfileWithVip(long vipId, boolean isvip,int sex,String imageUrl,int type){
    	setCrownHiddenType(View.GONE);
    	applyProfile(isvip, sex, imageUrl, type, -1, null, 0, -1, -1);
    	// Runs after applyProfile, so its badge choice overrides the one made there and it sees
    	// the userType just stored.
    	setVipImage(sex, vipId, isvip);
    }

    public void setProfile(boolean isvip,int sex,String imageUrl,int type, int crownId){
        applyProfile(isvip, sex, imageUrl, type, crownId, null, 0, -1, -1);
    }
    public void setProfileWithVip(long vipId, boolean isvip,int sex,String imageUrl,int type, int crownId){
        applyProfile(isvip, sex, imageUrl, type, crownId, null, 0, -1, -1);
        setVipImage(sex, vipId, isvip);
    }
    
    /**
     * 设置执行类型的设置 使用Bitmap 不进行网络加载
     * @param isvip 是否包含vip
     * @param sex 头像显示类型，决定头像尺寸
     * @param bit  图片bitMap
     * @param type 性别类型，决定默认图和皇冠
     */
    public void setProfileBitmap(boolean isvip,int sex,Bitmap bit,int type){
    	setCrownHiddenType(View.GONE);
    	// Passes a null URL with the bitmap, so the bitmap is shown directly and no image load
    	// starts.
    	applyProfile(isvip, sex, null, type, -1, bit, 0, -1, -1);
    }
    public void setProfileBitmap(boolean isvip,int sex,Bitmap bit,int type, int crownId){
        applyProfile(isvip, sex, null, type, crownId, bit, 0, -1, -1);
    }

    /**
     * @param sex 头像显示类型，决定头像尺寸
     * @param imageUrl 图片路径
     * @param type 性别类型，决定默认图
     * @param strokeWidthDp: 边框的大小
     * @param strokeResId:   边框的resId
     * @param strokeColor:   边框的color
     */
    public void setNoVipProfile(int sex, String imageUrl, int type, int strokeWidthDp, int strokeResId, int strokeColor){
    	setCrownHiddenType(View.GONE);
    	// Passes isvip as false, so the VIP badge is hidden here.
    	applyProfile(false, sex, imageUrl, type, -1, null, strokeWidthDp, strokeResId, strokeColor);
    }
    
    public void setNoVipProfileWithBorder(int sex, String imageUrl, int type, int crownId, int strokeWidthDp, int strokeResId, int strokeColor){
    	applyProfile(false, sex, imageUrl, type, crownId, null, strokeWidthDp, strokeResId, strokeColor);
    }

    private int userType;
    private int profileWidth;
    private int profileHeight;
    private void applyProfile(boolean isvip, int sex, String imageUrl, int type, int crownId, Bitmap bitMap, int strokeWidthDp, int strokeResId, int strokeColor) {
        // The sex argument, not type, is the size code: it picks the dp size and crown metrics and
        // is kept in userType for setCrownImage and the badge checks.
        userType = sex;

        // For example, size code 4 gives 100 dp wide, and its 19 dp crown margin makes 119 dp high
        // when the margin applies. Codes 0 and 1 have no margin.
        profileWidth = DensityUtils.dipToPx(getContext(), getSizeForType(sex));
        // In GONE mode the margin is added only for a positive crownId. In any other mode it is
        // always added, reserving crown space even when no crown shows.
        if (crownHiddenType == View.GONE){
            if (crownId > 0) {
                profileHeight = profileWidth + DensityUtils.dipToPx(getContext(), getCrownMarginForType(sex));
            } else {
                profileHeight = profileWidth;
            }
        } else {
            profileHeight = profileWidth + DensityUtils.dipToPx(getContext(), getCrownMarginForType(sex));
        }

        // A border widens and heightens the view by twice its width, e.g. 48 dp with a 2 dp border
        // gives 52 dp.
        if (strokeWidthDp > 0) {
        	// From here on, strokeWidthDp holds pixels, which is what the border calls below
        	// receive.
        	strokeWidthDp = DensityUtils.dipToPx(getContext(), strokeWidthDp);
        	//如果有边框，增加头像大小
        	profileWidth = profileWidth + strokeWidthDp*2;
        	profileHeight = profileHeight + strokeWidthDp*2;
        }

        //地址转换

        String tmpImageUrl = ImageUtil.buildThumbnailUrl(null, imageUrl, profileWidth, profileHeight);
        
        // This view must already have layout params. The portrait is a square of profileWidth held
        // at the bottom centre, leaving the extra height above it for the crown; the thumbnail URL
        // was requested at this final size, border included.
        ViewGroup.LayoutParams hl = this.getLayoutParams();
        hl.width = profileWidth;
        hl.height = profileHeight;
        setLayoutParams(hl);
        
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) headImage.getLayoutParams();
        p.width = profileWidth;
        p.height = profileWidth;
        p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        p.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // With no border, the border is cleared. A border resource becomes the background with a
        // transparent ring of the border width; otherwise the ring is drawn in strokeColor, or in
        // head_border when strokeColor is -1.
        if (strokeWidthDp == 0) {
            headImage.setBorderWidth(0);
        } else if (strokeResId > 0) {
            headImage.setBackgroundResource(strokeResId);
            headImage.setBorderWidth(strokeWidthDp);
            headImage.setBorderColor(getContext().getResources().getColor(R.color.ctrans));
        } else {
        	headImage.setBackgroundResource(0);
            headImage.setBorderWidth(strokeWidthDp);
            headImage.setBorderColor(strokeColor == -1 ? getContext().getResources().getColor(R.color.head_border) : strokeColor);
        }
        headImage.setLayoutParams(p);

        // Passes type as the sex argument, so the crown list follows type while the crown size
        // follows userType.
        setCrownImage(type, crownId);


        //设置默认图
        switch (type) {
            // The shared builder is changed on every call, so each load gets the placeholder and
            // error image of the latest type: 0 and 2 women, 1 man, 3 group, and others a
            // fallback.
            case 0:
            case 2:
                placeholderOptions.setPlaceholder(R.drawable.v2_platform_portrait_default_women);
                placeholderOptions.setErrorId(R.drawable.v2_platform_portrait_default_women);
                break;
            case 1:
                placeholderOptions.setErrorId(R.drawable.v2_platform_portrait_default_man);
                placeholderOptions.setPlaceholder(R.drawable.v2_platform_portrait_default_man);
                break;
            case 3:
                placeholderOptions.setErrorId(R.drawable.bg_portrait_group_default_200);
                placeholderOptions.setPlaceholder(R.drawable.bg_portrait_group_default_200);
                break;
            default:
                placeholderOptions.setPlaceholder(R.drawable.bg_portrait_ai_200);
                placeholderOptions.setErrorId(R.drawable.bg_portrait_ai_200);
                break;
        }
        
        if(bitMap!=null){
            headImage.setImageBitmap(bitMap);
        }else{
            // For special types, 0 and 4 load the URL when it is non-empty, with 4 first showing a
            // broadcast icon; 1 to 3 show fixed icons, and others show the fallback.
            if(isSpecialType){
                switch(Long.valueOf(specialType).intValue()){
	                case 0:
	                case 4:
	                    if(Long.valueOf(specialType).intValue() == 4){
	                        headImage.setImageResource(R.drawable.v2_icon_broadcast_120);
	                    }
	                    if(!TextUtils.isEmpty(tmpImageUrl)){
	                        ImageLoader.loadWithListener(headImage, tmpImageUrl, placeholderOptions.build());
	                    }
	                    
	                    break;
	                case 1:
	                    headImage.setImageResource(R.drawable.icon_mesg_portrait_yixin);
	                    break;
	                case 2:
	                    headImage.setImageResource(R.drawable.icon_recommend_secret);
	                    break;
	                case 3:
	                    headImage.setImageResource(R.drawable.icon_reward_news);
	                    break;
	                default:
	                    headImage.setImageResource(R.drawable.bg_portrait_ai_200);
	                    break;
                }
                // Cleared here so the special icon applies to one call only; a call with a bitmap
                // leaves the flag set for the next call.
                isSpecialType = false;
            }else{
            	ImageLoader.loadWithListener(headImage, tmpImageUrl, placeholderOptions.build());
            }
        }
        
        // The badge needs isvip and a size code of 2 or more. Code 4 gets the big icon with 2.5 dp
        // right and bottom margins, and other codes get the small icon; otherwise the badge is
        // made invisible but keeps its space.
        if(isvip && userType>=2){
        	if(userType == 4){
            	vipImage.setImageResource(R.drawable.icon_vip_big);
            	RelativeLayout.LayoutParams vipParams = (LayoutParams) vipImage.getLayoutParams();
            	vipParams.rightMargin = vipParams.bottomMargin = DensityUtils.dipToPx(getContext(), 2.5f);
            	vipImage.setLayoutParams(vipParams);
            }else{
            	vipImage.setImageResource(R.drawable.v2_icon_portrait_vip_small);
            }
            vipImage.setVisibility(View.VISIBLE);
        }else{
            vipImage.setVisibility(View.INVISIBLE);
        }
    }
    
    public void setCrownImage(int sex, int crownId) {
        if (crownId > 0) {
        	// Repeats applyProfile's height rule for GONE mode, so a direct call resizes the view
        	// for the crown; profileWidth must already have been set by applyProfile.
        	if(crownHiddenType == View.GONE){
        		profileHeight = profileWidth + DensityUtils.dipToPx(getContext(), getCrownMarginForType(userType));
        		
        		ViewGroup.LayoutParams hl = this.getLayoutParams();
        		hl.width = profileWidth;
        		hl.height = profileHeight;
        		setLayoutParams(hl);
        	}
        	
            // The crown spans the portrait width and is as tall as the crown size for userType,
            // for example 16 dp for code 2 and 0 for codes 0 and 1.
            int crownMargin = DensityUtils.dipToPx(getContext(), getCrownSizeForType(userType));
            ViewGroup.LayoutParams cl = crownImage.getLayoutParams();
            cl.width = profileWidth;
            cl.height = crownMargin;
            crownImage.setLayoutParams(cl);
            
            String crownUrl = getCrownUrl(sex, crownId);
            // An empty or missing URL hides the crown.
            if (!TextUtils.isEmpty(crownUrl)) {
            	ImageLoader.loadWithListener(crownImage, crownUrl, ImageLoader.newOptions().build());
                crownImage.setVisibility(View.VISIBLE);
            } else {
                crownImage.setVisibility(View.INVISIBLE);
            }
        } else {
            crownImage.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Shows the big badge without checking isvip or userType.
     */
    public void showXiaoaiVip(){
    	vipImage.setImageResource(R.drawable.v2_icon_vip_big_xiaoai);
    	vipImage.setVisibility(View.VISIBLE);
    }

    public void setVipImage(int sex, long vipId, boolean isvip){
    	// For this one vipId with a size code of 2 or more, a dedicated badge is shown, small when
    	// sex is 2 and big otherwise. In any other case the current badge is shown or hidden by
    	// isvip alone.
    	if (vipId == 1508341 && userType>=2) {
    		if(sex == 2) {
    			vipImage.setImageResource(R.drawable.v2_icon_vip_small_xiaoai);
    		}else {
    			vipImage.setImageResource(R.drawable.v2_icon_vip_big_xiaoai);
    		}
        	vipImage.setVisibility(View.VISIBLE);
		}else {
			vipImage.setVisibility(isvip ? View.VISIBLE : View.INVISIBLE);
		}
    }
    
    public void setVipImageResource(int resId){
    	vipImage.setImageResource(resId);
    }
    
    /** Sets the portrait's size in pixels; 0 keeps that side as it is. */
    public void setProfileSize(int width, int height) {
        // Only the portrait changes; this view's own size and the values returned by
        // getProfileWidth and getProfileHeight stay as they were.
        ViewGroup.LayoutParams params = headImage.getLayoutParams();
        if (width > 0) {
            params.width = width;
        }
        if (height > 0) {
            params.height = height;
        }
        headImage.setLayoutParams(params);
    }

    /**
     * Returns pixel values from the last applyProfile or setCrownImage, or 0 before either has
     * run.
     */
    public int getProfileWidth(){
    	return profileWidth;
    }
    
    public int getProfileHeight(){
    	return profileHeight;
    }

    /**
     * Gives portrait sizes in dp by size code; code 2 and unknown codes give 48.
     */
    private int getSizeForType(int type) {
        switch (type) {
            case 0:
                return 24;
            case 1:
                return 32;
            case 5:
                return 68;
            case 3:
                return 60;
            case 4:
                return 100;
            default:
                return 48;
        }
    }

    /**
     * Gives the extra dp above the portrait reserved for the crown; codes 0 and 1 and unknown
     * codes get none.
     */
    private float getCrownMarginForType(int type) {
        switch (type) {
            case 5:
                return 13.f;
            case 2:
                return 9.f;
            case 3:
                return 12.f;
            case 4:
                return 19.f;
            default:
                return 0;
        }
    }

    /**
     * Gives the crown's height in dp by size code, used by setCrownImage; codes without an entry
     * get 0.
     */
    private float getCrownSizeForType(int type) {
        switch (type) {
            case 5:
                return 23.f;
            case 2:
                return 16.f;
            case 3:
                return 20.f;
            case 4:
                return 33.5f;
            default:
                return 0;
        }
    }
    
    /**
     * Looks up the crown image URL: sex 1 reads the male list and 0 the female list, and the value
     * of the first option whose key matches is returned. It returns null when the config or list
     * is missing, when sex is neither, or when no key matches.
     */
    public static String getCrownUrl(int sex, int key) {
    	String url = null;
    	UserInfoConfig config = ConfigManager.getInstance().getUserInfoConfig();
    	if (config == null)
    		return url;
    	OptionInfo[] crowns = null;
		switch (sex) {
		case 1:
			crowns = config.getMaleCrownUrl();
			break;
		case 0:
			crowns = config.getFemaleCrownUrl();
			break;
		default:
			return url;
		}
		if (crowns == null)
			return url;
		for (OptionInfo crown : crowns) {
			if (crown.getKey() == key) {
				return crown.getValue();
			}
		}
		return url;
	}
}
