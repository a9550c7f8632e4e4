/*
 * Builds the multipart upload for posting a dynamic and removes local files afterwards.
 * buildParams picks fields by sendInfo's type: 1 video, 0 photos, 2 voice, 5 music, and 4 adds
 * nothing extra. For photos it compresses each picture into the cache directory and records those
 * copies in tempFiles. A successful result goes through handleSuccess, which deletes the
 * compressed copies and the cover, video and voice sources; onError deletes only the compressed
 * copies. onSendResult is an empty hook for raw data.
 */
package com.netease.idate.net.request;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.netease.common.image.util.ImageUtil;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.http.RequestParams;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.SendDynamicInfo;
import com.netease.service.protocol.meta.SendDynamicResult;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;

public class SendDynamicTask extends LifecycleCallback<SendDynamicResult> {

	private SendDynamicInfo sendInfo;

	public SendDynamicTask(Activity host, SendDynamicInfo sendInfo) {
		super(host);
		this.sendInfo = sendInfo;
	}

	public SendDynamicTask(Fragment host, SendDynamicInfo sendInfo) {
		super(host);
		this.sendInfo = sendInfo;
	}

	public SendDynamicTask(SendDynamicInfo sendInfo) {
		this.sendInfo = sendInfo;
	}

	public RequestParams buildParams() {
		ParamsBuilder builder = new ParamsBuilder()
				.add("type", String.valueOf(sendInfo.getType()));
		if (!TextUtils.isEmpty(sendInfo.getText())) {
			builder.add("text", String.valueOf(sendInfo.getText()));
		}
		if (sendInfo.getType() == 1) {
			// Duration is divided by 1000 with integer division, so 2500 is sent as "2".
			builder.add("videoDuration", String.valueOf(sendInfo.getDuration() / 1000))
					.add("video", toFile(sendInfo.getVideo()))
					.add("videoCover", toFile(sendInfo.getCover()));
		} else if (sendInfo.getType() == 0) {
			// tempFiles holds only compressed copies, while pictures holds what is uploaded:
			// copies where compression worked, and original urls where it did not.
			tempFiles = new ArrayList<String>();
			pictures = new ArrayList<String>();

			for (String url : sendInfo.getPicList()) {
				if(!TextUtils.isEmpty(url)) {
					File file = URLUtil.isFileUrl(url) ? new File(URI.create(url)) : new File(url);
					String path = file.getPath();
					String dest = DensityUtils.getCacheDir().toString()+System.currentTimeMillis()+"_temp.jpg";
					boolean result = ImageUtil.compressImageFile(path, dest, 2000, 90);
					// A compressed copy is used only if its file exists; when compression fails,
					// the original url is uploaded unchanged.
					if(result){
						if(new File(dest).exists()){
							pictures.add(dest);
							tempFiles.add(dest);
						}
					}else{
						pictures.add(url);
					}
				}
			}
			
			builder.add("allowPia", String.valueOf(sendInfo.isAllowPia() ? 1 : 0));

			for (String file : pictures) {
				if (!TextUtils.isEmpty(file)) {
					// Field names follow list position, so pictures [a, b] give photo1=a and
					// photo2=b.
					builder.add("photo" + (pictures.indexOf(file) + 1), toFile(file));
				}
			}
		} else if (sendInfo.getType() == 2) {
			builder.add("voiceDuration", String.valueOf(sendInfo.getVoiceDuration()))
					.add("voice", toFile(sendInfo.getVoice()))
					.add("voiceCover", toFile(sendInfo.getVoiceCover()));
		} else if (sendInfo.getType() == 5) {
			builder.add("musicId", String.valueOf(sendInfo.getMusicId()));
		} else if (sendInfo.getType() == 4) {
			// 没有附加内容
		}

		// circleId and luckyPairId are sent only when non-zero.
		if (sendInfo.getCircleId() != 0) {
			builder.add("circleId", String.valueOf(sendInfo.getCircleId()));
		}

		if (sendInfo.getLuckyPairId() != 0) {
			builder.add("luckyPairId", String.valueOf(sendInfo.getLuckyPairId()));
		}
		// Multipart is forced even for types 5 and 4, which attach no files.
		builder.setForceMultipart();
		return builder.build();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onData(int code, String msg, SendDynamicResult result) {
		onSendResult(code, msg, result);
	}

	/**
	 * Success is routed through handleSuccess so a subclass can override it and still reach the
	 * base onResultReceived.
	 */
	@Override
	protected void onResultReceived(int code, String msg, SendDynamicResult result) {
		handleSuccess(code, msg, result);
	}

	protected void onSendResult(int code, String msg, SendDynamicResult result) {

	}

	protected void handleSuccess(int code, String msg, SendDynamicResult result) {
		super.onResultReceived(code, msg, result);
		
		deleteTempFiles();
		deleteUploadedFiles();
	}

	@Override
	protected void onError(int code, String msg) {
		deleteTempFiles();
	}

	/**
	 * file: URLs are converted to a path through URI; any other string is taken as a plain path.
	 */
	private static File toFile(String url) {
		File file = URLUtil.isFileUrl(url) ? new File(URI.create(url)) : new File(url);
		return file;
	}

	ArrayList<String> pictures;
	ArrayList<String> tempFiles;

	private void deleteTempFiles() {
		if (tempFiles != null) {
			for (String temp : tempFiles) {
				if (!TextUtils.isEmpty(temp)) {
					File file = new File(temp);
					if (file != null && file.exists()) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * Photo originals from getPicList are not deleted here, only the cover, video and voice
	 * sources.
	 */
	private void deleteUploadedFiles() {
		if (sendInfo != null) {
			if (!TextUtils.isEmpty(sendInfo.getCover())) {
				File file = toFile(sendInfo.getCover());
				if (file != null && file.exists()) {
					file.delete();
				}
			}
			if (!TextUtils.isEmpty(sendInfo.getVideo())) {
				File file = toFile(sendInfo.getVideo());
				if (file != null && file.exists()) {
					file.delete();
				}
			}
			if (!TextUtils.isEmpty(sendInfo.getVoice())) {
				File file = toFile(sendInfo.getVoice());
				if (file != null && file.exists()) {
					file.delete();
				}
			}
		}
	}

}
