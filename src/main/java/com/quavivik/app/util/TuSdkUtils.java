/*
 * Starts TuSdk photo flows from an Activity. choosePicture opens the album component and, when it
 * finishes, hands the result to openTuEditTurnAndCut. That method builds a 640x640 crop-and-filter
 * editor and either presents it in a new modal activity or pushes it onto the fragment that
 * finished. takePicture checks for camera support and then presents a camera fragment that saves
 * to a temp file and the album. The Context argument is cast to Activity in the album, camera and
 * modal-present paths, so callers must pass an Activity.
 */
package com.quavivik.app.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.core.utils.hardware.CameraHelper;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.base.TuSdkComponent.TuSdkComponentDelegate;
import org.lasque.tusdk.impl.components.base.TuSdkHelperComponent;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment.TuCameraFragmentDelegate;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;

public class TuSdkUtils {
	/**
	 * c and delegate are final so the anonymous album callback can capture them.
	 */
	public static void choosePicture(final Context c, final TuEditTurnAndCutFragmentDelegate delegate) {
		TuSdk.albumCommponent((Activity)c, new TuSdkComponentDelegate() {

			@Override
			public void onComponentFinished(TuSdkResult result, Error error,
					TuFragment lastFragment) {
				// The editor opens only for a non-null result with no error. Otherwise the album
				// flow ends and delegate is never called.
				TuSdkUtils.openTuEditTurnAndCut(c, result, error, lastFragment, delegate);
			}
		}).showComponent();
	}

	public static void takePicture(Context c, TuCameraFragmentDelegate delegate) {
		toTakePicture(c, delegate);
	}
	
	public static void openTuEditTurnAndCut(Context c, TuSdkResult result,
			Error error, TuFragment lastFragment, TuEditTurnAndCutFragmentDelegate delegate) {

		if (result != null && error == null) {
			TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();

			option.setEnableFilters(true); // 是否开启滤镜
			option.setEnableFiltersHistory(true); // 是否开启历史滤镜
			option.setDisplayFiltersSubtitles(true); // 是否开启滤镜名称显示
			option.setCutSize(new TuSdkSize(640, 640)); // 设置裁剪尺寸
			option.setAutoRemoveTemp(false); //设置该 imageFile 是否需要删除
			option.setShowResultPreview(false);

			TuEditTurnAndCutFragment fragment = (TuEditTurnAndCutFragment) option.fragment();
			
			fragment.setImage(result.image); // 设置待编辑图片
			fragment.setTempFilePath(result.imageFile); // 设置裁剪原文件路径
			fragment.setImageSqlInfo(result.imageSqlInfo); // 本地相册或者图片资源ID
			fragment.setDelegate(delegate);
			
			// A null lastFragment means the editor gets its own modal activity. Otherwise it is
			// pushed onto the fragment that just finished, so both share one navigation stack.
			if (lastFragment == null) {
				TuSdkHelperComponent component = new TuSdkHelperComponent((Activity) c);
				
				component.presentModalNavigationActivity(fragment);
			} else {
				lastFragment.pushFragment(fragment);
			}
		}
	}
	
	public static void toTakePicture(Context c, TuCameraFragmentDelegate delegate) {
		// 是否支持相机
		if (CameraHelper.showAlertIfNotSupportCamera(c) == true)
			return;
		TuCameraOption option = new TuCameraOption();

		option.setSaveToTemp(true); // 是否保存到临时文件
		option.setSaveToAlbum(true); // 是否保存到相册
		option.setDefaultFlashMode("auto"); // 默认闪光灯模式（off : 关闭 | on : 开启 | auto : 自动）
		option.setEnableLongTouchCapture(true); // 是否支持长按拍摄

		TuCameraFragment fragment = (TuCameraFragment)option.fragment();
		
		fragment.setDelegate(delegate);
		
		new TuSdkHelperComponent((Activity) c).presentModalNavigationActivity(fragment, true);
	}
	
	/**
	 * Differs from openTuEditTurnAndCut in several ways: it ignores error, deletes the temp file,
	 * saves to the album and shows no filter subtitles. When pushing, it also calls
	 * wantFullScreen(false) on the previous fragment.
	 */
	public static void openTuEditTurnAndCut0(Context c, TuSdkResult result,
			Error error, TuFragment lastFragment, TuEditTurnAndCutFragmentDelegate delegate) {

		if (result != null) {
			TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();

			option.setEnableFilters(true); // 是否开启滤镜
			option.setEnableFiltersHistory(true); // 是否开启历史滤镜
			option.setCutSize(new TuSdkSize(640, 640)); // 设置裁剪尺寸
			option.setAutoRemoveTemp(true); //设置该 imageFile 是否需要删除
			option.setShowResultPreview(false);
			option.setSaveToAlbum(true); //是否保存到相册
			
			TuEditTurnAndCutFragment turnAndCutFragment = (TuEditTurnAndCutFragment)option.fragment();
			turnAndCutFragment.setImage(result.image);// 设置待编辑图片
			turnAndCutFragment.setTempFilePath(result.imageFile); // 设置编辑原文件路径
			turnAndCutFragment.setImageSqlInfo(result.imageSqlInfo);
			turnAndCutFragment.setDelegate(delegate); 

			if (lastFragment == null) {
				TuSdkHelperComponent component = new TuSdkHelperComponent((Activity) c);
				
				component.presentModalNavigationActivity(turnAndCutFragment);
			} else {
				lastFragment.pushFragment(turnAndCutFragment);
				lastFragment.wantFullScreen(false);
			}
		}
	}
	
	/**
	 * An instance field, unlike the static helpers, so using it requires a TuSdkUtils object.
	 */
	TuEditTurnAndCutFragmentDelegate mDelegate = new TuEditTurnAndCutFragmentDelegate() {
		@Override
		public boolean onTuEditTurnAndCutFragmentEditedAsync(
				TuEditTurnAndCutFragment fragment, TuSdkResult result) {
			return false;
		}
		@Override
		public void onTuEditTurnAndCutFragmentEdited(
				TuEditTurnAndCutFragment fragment, TuSdkResult result) {
			// With result preview off, the editor closes itself at once: its progress hub is
			// dismissed and then its activity is closed with an animation.
			if (fragment.isShowResultPreview() == false) {
				fragment.hubDismissRightNow();
				fragment.dismissActivityWithAnim();
			}
			
			Log.i("onTuEditTurnAndCu", result.toString());
		};
		
		@Override
		public void onComponentError(TuFragment fragment, TuSdkResult result, Error error) {
			
		}
	};

}
