/*
 * Holds one feed post as the service sends it (text, media links, counts, poster, topic and gift
 * data) and passes it between Android components as a Parcel. The Parcel constructor reads fields
 * in exactly the order writeToParcel writes them, so the two lists must change together. Only part
 * of the state crosses the Parcel: gift sender and totals, isEnable, remarkInfo, activity fields,
 * circle fields, luckyPairInfo and the local flags are never written, so a rebuilt copy has them
 * at their field defaults, with isEnable back to true. generateTestData fills a random sample
 * instance.
 */
package com.netease.service.protocol.meta;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

//===============================================
//动态结构ID
//动态发送用户ID
//动态类型
//动态内容
//动态图片地址
//动态视频地址
//动态封面地址
//动态上传时间戳
//点赞数量
//评论数量
//动态点赞用户昵称列表
//当前用户点赞标记
//发表用户信息
//===============================================
public class DynamicInfo implements Parcelable, Protectable, Serializable {
	public long id;
	public long uid;
	public int type;
	public String text;
	public String[] photoUrlList;
	public String videoUrl;
	public String voiceUrl;
	public String coverUrl;
	public long time;
	public int praiseCount;
	public int commentCount;
	public String[] praiseList;
	public boolean hasPraise;
	public UserInfo user;
	public long topicId;
	public int topicType;
	
	public int allowPia;  //1： 可以触发表白	其他： 不能触发表白
	
	public ArrayList<PhotoInfo> photoInfoList;

	public String shareOutUrl;
	public DynamicGiftSenderInfo mostValuableSender;
	public int giftPriceCount;			//礼物总价
	public int giftUserCount;
	/**
	 * Starts true and is not parcelled, so a copy made through CREATOR is always enabled again.
	 */
	private boolean isEnable = true;
	
	private MusicItem songInfo;
	
	private MsgRemarkInfo remarkInfo; // 消息提醒
	
	public String activityUrl;
	
	public int activityType;
	
	/**
	 * Compare allowPia against this constant rather than a bare literal.
	 */
	public static final int ALLOW_PIA = 1;
    private long circleId;
    private String circleName;

    private LuckyPairInfo luckyPairInfo;

//	#=======================以下为本地字段,不参与序列化====================================
	public boolean doingPraise;
	public boolean playingVoice;
//	#========================================================================
	
	
    public static DynamicInfo generateTestData() {
        DynamicInfo dynamicInfo = new DynamicInfo();
        Random random = new Random();
        
        // nextInt(100000000) yields 0 to 99,999,999, which is widened to long; uid below uses the
        // same range.
        dynamicInfo.id = random.nextInt(100000000);
        dynamicInfo.uid = random.nextInt(100000000);
        dynamicInfo.text = DebugData.getLongText();

        // type is 0, 1 or 2; only 0 gets photos, while 1 and 2 get the video, voice and cover
        // links instead.
        dynamicInfo.type = random.nextInt(3);
        if (dynamicInfo.type == 0) {
            // Between 1 and 6 photo slots, each filled with the same link.
            int photoCount = random.nextInt(6) + 1;
            dynamicInfo.photoUrlList = new String[photoCount];

            for (int i = 0; i < photoCount; i++) {
                dynamicInfo.photoUrlList[i] = "http://img.cdn.example/64/33/a9df7f9114a4ef9cfee04ac22638f840/623364/1424267362657_640x480?imageView&thumbnail=360x270&quality=70&type=webp";
            }
        } else {
            dynamicInfo.videoUrl = "http://media.cdn.example/0/30/ce6de04a6366225dff71ab6a4dd3f7df/483000/v1426147840620.mp4";
            dynamicInfo.voiceUrl = "http://media.cdn.example/0/30/ce6de04a6366225dff71ab6a4dd3f7df/483000/v1426147840620.mp4";
            dynamicInfo.coverUrl = "http://img.cdn.example/64/33/a9df7f9114a4ef9cfee04ac22638f840/623364/1424267362657?imageView&thumbnail=312x320&quality=70&type=webp";
        }

        // praiseList holds 0 to 3 nicknames from DebugData.
        int praiseCount = random.nextInt(4);
        dynamicInfo.praiseList = new String[praiseCount];
        for (int i = 0; i < praiseCount; i++) {
            dynamicInfo.praiseList[i] = DebugData.getText();
        }

        // praiseCount stays 0 when the list is empty, otherwise it is random in 0..98, so it need
        // not equal the list length (e.g. 3 names with a count of 0).
        if (praiseCount != 0) {
            dynamicInfo.praiseCount = random.nextInt(99);
        }
        dynamicInfo.commentCount = random.nextInt(999);
        // nextLong can be negative, so the sample time is not a realistic timestamp.
        dynamicInfo.time = random.nextLong();
        dynamicInfo.hasPraise = random.nextBoolean();
        dynamicInfo.user = UserInfo.generateUserInfo();
        dynamicInfo.topicId = random.nextLong();
        dynamicInfo.topicType = random.nextInt(2);
        dynamicInfo.mostValuableSender=DynamicGiftSenderInfo.generateTestData();
        dynamicInfo.activityUrl = "https://www.app.example";
        return dynamicInfo;
    }

    /**
     * CREATOR
     */
    public static final Creator<DynamicInfo> CREATOR = new Creator<DynamicInfo>() {
        @Override
        public DynamicInfo createFromParcel(Parcel source) {
            return new DynamicInfo(source);
        }

        @Override
        public DynamicInfo[] newArray(int size) {
            return new DynamicInfo[size];
        }
    };

    /**
     * Public no-arg constructor used by callers and by generateTestData.
     */
    public DynamicInfo() {}

    /**
     * Package-private, reached through CREATOR; the read order below must mirror writeToParcel
     * field by field.
     */
    DynamicInfo(Parcel in) {
        id = in.readLong();
        uid = in.readLong();
        type = in.readInt();
        text = in.readString();
        // createStringArray gives back null when null was written, so photoUrlList and praiseList
        // keep their null state across the Parcel.
        photoUrlList = in.createStringArray();
        videoUrl = in.readString();
        voiceUrl = in.readString();
        coverUrl = in.readString();
        time = in.readLong();
        praiseCount = in.readInt();
        commentCount = in.readInt();
        praiseList = in.createStringArray();
        // Pairs with writeValue at 177, which boxes the boolean; the cast back to Boolean is
        // unboxed into the primitive field.
        hasPraise = (Boolean) in.readValue(boolean.class.getClassLoader());
        user = in.readParcelable(UserInfo.class.getClassLoader());
        topicId = in.readLong();
        topicType = in.readInt();
        allowPia = in.readInt();
        // Pairs with writeList at 182; the PhotoInfo class loader lets the list elements be
        // rebuilt.
        photoInfoList = in.readArrayList(PhotoInfo.class.getClassLoader());
        // Pairs with writeSerializable at 183, so MusicItem must be Serializable for songInfo to
        // survive.
        songInfo = (MusicItem) in.readSerializable();
        shareOutUrl = in.readString();
    }

    @Override
    public int describeContents(){
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(uid);
        dest.writeInt(type);
        dest.writeString(text);
        dest.writeStringArray(photoUrlList);
        dest.writeString(videoUrl);
        dest.writeString(voiceUrl);
        dest.writeString(coverUrl);
        dest.writeLong(time);
        dest.writeInt(praiseCount);
        dest.writeInt(commentCount);
        dest.writeStringArray(praiseList);
        dest.writeValue(hasPraise);
        dest.writeParcelable(user, flags);
        dest.writeLong(topicId);
        dest.writeInt(topicType);
        dest.writeInt(allowPia);
        dest.writeList(photoInfoList);
        dest.writeSerializable(songInfo);
        dest.writeString(shareOutUrl);
    }

	public MusicItem getSongInfo() {
		return songInfo;
	}

	public void setSongInfo(MusicItem songInfo) {
		this.songInfo = songInfo;
	}

	public MsgRemarkInfo getMsgRemarkInfo() {
		return remarkInfo;
	}

	public void setMsgRemarkInfo(MsgRemarkInfo remarkInfo) {
		this.remarkInfo = remarkInfo;
	}

    public long getCircleId() {
        return circleId;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public LuckyPairInfo getLuckyPairInfo() {
        return luckyPairInfo;
    }
    public void setLuckyPairInfo(LuckyPairInfo luckyPairInfo) {
        this.luckyPairInfo = luckyPairInfo;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }
}
