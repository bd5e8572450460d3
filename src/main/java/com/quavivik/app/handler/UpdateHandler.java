/*
 * Asks the member settings service for version data and copies the response into public static
 * fields and CommonUtils, including the hot-fix values that PatchHandler reads. It then chooses
 * one of three outcomes. If the app is up to date, the chain continues. An optional update shows a
 * one-time dialog and continues afterwards. A forced update runs UpdateManager and finishes the
 * activity when its dialog closes. A failed request also continues the chain, so only the forced
 * path stops it.
 */
package com.quavivik.app.handler;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;

import com.quavivik.app.handler.handler.DownLoadHandler;
import com.quavivik.app.util.BaseDialog;
import com.quavivik.app.util.CommonUtils;
import com.quavivik.app.util.L;
import com.quavivik.app.util.SharedPreferenceUtils;
import com.quavivik.app.util.UpdateManager;
import com.quavivik.services.RemoteServiceFactory;
import com.quavivik.services.member.model.MemberSettingCheckVersionRequest;
import com.quavivik.services.member.model.MemberSettingCheckVersionResponse;
import com.peldanor.core.http.RemoteServiceListener;

/** handler的拦截器 **/
public class UpdateHandler extends DownLoadHandler {
	/**
	 * These fields are filled from the latest successful response for other code to read. They
	 * stay 0 until the first successful response.
	 */
	public static int LastestVersion;
	public static int MinAndroidVersion;
	public static int AppVersionCode;
	public static String Title;
	public static String Description;
	public static String AndroidUrl;

	private static final int Type_NO_Need_Update = 0;
	private static final int Type_Chioce_Update = 1;
	private static final int Type_Force_Update = 2;
	/**
	 * -1 until the first response arrives; it is recomputed on each ok callback before the switch.
	 */
	private static int Type_Update = -1;

	@Override
	public void handlerRequest(final FragmentActivity activity) {
		MemberSettingCheckVersionRequest r = new MemberSettingCheckVersionRequest();
		// Sends the installed version code as a string, together with the market.
		r.setVersion("" + CommonUtils.getVersionCode());
		r.setMarket(CommonUtils.market);
		RemoteServiceFactory.getInstance().getMemberSettingService(activity)
				.checkVersion(r,
						new RemoteServiceListener<MemberSettingCheckVersionResponse>() {

							@Override
							public void ok(MemberSettingCheckVersionResponse t) {
								CommonUtils.showCycleBuy = t.getShowCycleBuy();
								// parseInt throws NumberFormatException on a null or non-numeric
								// value. That exception is raised inside ok, so neither the
								// successor nor failue runs.
								LastestVersion = Integer.parseInt(t
										.getLastestVersion());
								MinAndroidVersion = Integer.parseInt(t
										.getMinAndroidVersion());
								AppVersionCode = CommonUtils.getVersionCode();
								AndroidUrl = t.getAndroidUrl();
								Description = t.getDescription();
								Title = t.getTitle();

								CommonUtils.apkUrl = t.getAndroidUrl();
								CommonUtils.hotfix = t.getHotfix();
								CommonUtils.hotfix_link=t.getHotfix_link();

								// The order of these checks decides the outcome. For example, with
								// latest 410 and minimum 400, app 405 gets an optional update, app
								// 390 a forced one, and app 410 none.
								if (AppVersionCode >= LastestVersion) {
									Type_Update = Type_NO_Need_Update;
								} else if (AppVersionCode < MinAndroidVersion) {
									Type_Update = Type_Force_Update;
								} else {
									Type_Update = Type_Chioce_Update;
								}

								switch (Type_Update) {
									case Type_NO_Need_Update:// 最新版本
										getSuccessor().handlerRequest(activity);
										break;
									case Type_Chioce_Update:// 有新版本
										// The flag is not tied to a version. Once it is true,
										// every later optional update skips the dialog and goes
										// straight to the successor.
										if (SharedPreferenceUtils
												.getBooleanValueByKey(activity,
														"firstupdate_tips")) {
											getSuccessor().handlerRequest(activity);
										} else {
											// The flag is stored before the dialog is shown, so
											// the dialog is not shown again even if the user never
											// answers it.
											SharedPreferenceUtils
													.putBooleanValueByKey(
															activity,
															"firstupdate_tips",
															true);
											BaseDialog
													.showUpdateDialog(
															activity,
															1,
															Description,
															Title,
															"立即更新",
															"",
															new BaseDialog.IOnClickListener.IDoubleDialogClick() {
																public void onOk() {
																	UpdateManager manager = new UpdateManager(
																			activity);
																	// The chain resumes only when the update dialog is
																	// dismissed.
																	manager.update(new DialogInterface.OnDismissListener() {

																		@Override
																		public void onDismiss(
																				DialogInterface dialog) {
																			getSuccessor()
																					.handlerRequest(
																							activity);
																		}
																	});
																}

																// Declining still continues the chain, so an
																// optional update never blocks later steps.
																public void onCancle() {
																	getSuccessor().handlerRequest(activity);
																}
															});
										}

										break;
									case Type_Force_Update:// 强制更新
										// The forced path never calls the successor; dismissing
										// the update dialog closes the activity instead.
										UpdateManager manager = new UpdateManager(activity);
										manager.update(new DialogInterface.OnDismissListener() {

											@Override
											public void onDismiss(DialogInterface dialog) {
												activity.finish();
											}
										});
										break;
									default:
										break;
								}
							}

							@Override
							public void failue(int errorCode,
											   String errorMessage) {
								L.d("errorCode:" + errorCode + " errorMessage:"
										+ errorMessage);
								// A failed check is treated like having no update, so the chain
								// still proceeds.
								getSuccessor().handlerRequest(activity);
							}
						});

	}



}
