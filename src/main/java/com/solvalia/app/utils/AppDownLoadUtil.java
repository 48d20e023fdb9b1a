/*
 * Checks the server for a newer app version, offers it in a dialog, downloads the package with a
 * status-bar progress notification, and hands the file to the system installer. getInstance
 * returns one shared object, and init must run first, since it stores the Context, reads the
 * installed version and creates the NotificationManager used by every later step. The version
 * reply reaches mGetView, which calls showDialog when the names differ; confirming enqueues a
 * download whose events go to mDownLoadListener. That listener and creatNotification share
 * mBuilder, mNotification and mBean, and onFinish installs only a package that passes
 * hasSameSignature.
 */
package com.solvalia.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.solvalia.app.R;
import com.solvalia.app.base.MainActivity;
import com.solvalia.app.bean.AppVersionBean;
import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.config.AppConfig;
import com.solvalia.app.constant.ConstantUrl;
import com.solvalia.app.dialog.CustomDownLoadDialog;
import com.solvalia.app.nohttp.CallServer;
import com.solvalia.app.presenter.CommonGetDatasPresenter;
import com.solvalia.app.presenter.ICommonGetDatasPresenter;
import com.solvalia.app.view.ICommonGetDatasView;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.download.DownloadListener;
import com.yolanda.nohttp.download.DownloadRequest;
import com.yolanda.nohttp.error.ArgumentError;
import com.yolanda.nohttp.error.NetworkError;
import com.yolanda.nohttp.error.ServerError;
import com.yolanda.nohttp.error.StorageReadWriteError;
import com.yolanda.nohttp.error.StorageSpaceNotEnoughError;
import com.yolanda.nohttp.error.TimeoutError;
import com.yolanda.nohttp.error.URLError;
import com.yolanda.nohttp.error.UnKnownHostError;
import com.yolanda.nohttp.rest.Request;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppDownLoadUtil {

	private static AppDownLoadUtil mInstance = null;
	private Context mContext;

	private String mVersionName;

	private int mVersionCode;

	// 通知ID
	protected static int notifyID = 341;

	/**
	 * Rebuilt at each download stage and always posted under notifyID, so each stage replaces the
	 * previous notification in place rather than adding another one.
	 */
	private Notification mNotification;

	private NotificationManager mManager;

	/**
	 * Created anew by each creatNotification call and later reused by onFinish and onDownloadError
	 * to rebuild the notification.
	 */
	private NotificationCompat.Builder mBuilder;

	private Map<Integer, Notification> mMap = null;

	private RemoteViews mRemoteViews;

	/**
	 * Version data from the first list entry of the server reply; showDialog and the download
	 * listener read its name, URL and info from here.
	 */
	private AppVersionBean mBean;


	private CustomDownLoadDialog mDialog;

	private ICommonGetDatasView<ResultAPI<AppVersionBean>> mGetView = new ICommonGetDatasView<ResultAPI<AppVersionBean>>() {
		@Override
		public void setData(ResultAPI<AppVersionBean> result) {
			// Only the first entry is read; an empty list goes to onNoDatas instead. Any
			// difference in the name string triggers the dialog, including a lower server version.
			mBean = result.getList().get(0);
			if (!mBean.getVersionName().equals(mVersionName)) {
				showDialog();
			}
		}

		@Override
		public void onErr(String msg) {
			Log.e("tag", "onErr: " + msg);
		}

		@Override
		public void onNoDatas(String msg) {
			Log.e("tag", "onNoDatas: " + msg);
		}
	};

	private AppDownLoadUtil() {
	}

	/**
	 * synchronized so that concurrent first calls cannot create two instances.
	 */
	public static synchronized AppDownLoadUtil getInstance() {
		if (mInstance == null) {
			mInstance = new AppDownLoadUtil();
		}
		return mInstance;
	}

	public void init(Context context) {

		mContext = context;
		// The installed name read here is what setData compares with the server's name.
		mVersionName = getVersionName(mContext);
		mVersionCode = getVersionCode(mContext);
		mMap = new HashMap<>();
		getVersionFromService();
		//初始化通知管理
		this.mContext.getApplicationContext();
		mManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
		Log.e("tag", "mVersionName: " + mVersionName + "--mVersionCode:" + mVersionCode);
	}

	public static String getVersionName(Context context) {

		return getPackageInfo(context).versionName;

	}

	public static int getVersionCode(Context context) {

		return getPackageInfo(context).versionCode;

	}

	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			// If the lookup throws, the stack trace is printed and null is returned, so
			// getVersionName and getVersionCode then throw NullPointerException on the field
			// access.
			pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}

	private void getVersionFromService() {

		Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_APP_VERSION_FROM_SERVICE, RequestMethod.POST);
		// The reply is parsed as AppVersionBean and delivered to the setData, onErr or onNoDatas
		// method of mGetView.
		request.add("appType", "安卓");
		//网络请求
		ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(mContext, mGetView, request, AppVersionBean.class, false);

		presenter.getDatas();
	}

	private void showDialog() {
		// The dialog is built once and reused; its title, text and must-update flag are refreshed
		// from mBean on every call, and the listener set below replaces any earlier one.
		if (mDialog == null) {
			mDialog = new CustomDownLoadDialog(mContext, R.style.custom_update_dialog);
		}
		mDialog.setUpdateTitle("发现新版本 " + mBean.getVersionName());

		mDialog.setUpdateContent(mBean.getInformation());

		mDialog.isMustUpdate(mBean.getIsMust());

		mDialog.showDialog();

		mDialog.setOnUpdateNowListener(new CustomDownLoadDialog.OnUpdateNowListener() {

			@Override
			public void onUpdateNowListenter() {
				// new File(name).getName() keeps only the last path segment, so an app name like
				// "x/y" is saved as "y.apk" under APP_PATH_ROOT.
				DownloadRequest downloadRequest = NoHttp.createDownloadRequest(mBean.getDownloadUrl(), AppConfig.getInstance().APP_PATH_ROOT,
						new File(mBean.getAppName() + ".apk").getName(), false, true);

				CallServer.getDownloadInstance().add(0, downloadRequest, mDownLoadListener);

				mDialog.dismiss();
			}
		});
	}

	private DownloadListener mDownLoadListener = new DownloadListener() {


		@Override
		public void onDownloadError(int what, Exception exception) {
			String errorMag = "下载出错了：";
			// The first matching instanceof picks the suffix; any other exception, including the
			// plain Exception sent from onFinish, gets the generic unknown-error text.
			if (exception instanceof ServerError) {
				errorMag += "服务器发生内部错误";
			} else if (exception instanceof NetworkError) {
				errorMag += "网络不可用，请检查网络";
			} else if (exception instanceof StorageReadWriteError) {
				errorMag += "存储卡错误，请检查存储卡";
			} else if (exception instanceof StorageSpaceNotEnoughError) {
				errorMag += "存储位置空间不足";
			} else if (exception instanceof TimeoutError) {
				errorMag += "下载超时";
			} else if (exception instanceof UnKnownHostError) {
				errorMag += "服务器找不到";
			} else if (exception instanceof URLError) {
				errorMag += "url地址错误";
			} else if (exception instanceof ArgumentError) {
				errorMag += "下载参数错误";
			} else {
				errorMag += "未知错误";
			}

			// mBuilder and mNotification are set up in creatNotification, which runs from onStart
			// (or here, when the download fails before it starts).
			if (mBuilder == null) {
				creatNotification();
			}
			// The ongoing notification is cancelled and re-posted as dismissible and
			// auto-cancelling, with the error text in the title view.
			mManager.cancel(notifyID);
			mBuilder.setAutoCancel(true).setOngoing(false);
			mBuilder.setTicker("环球生活安装包下载失败");

			mNotification.contentView.setTextViewText(R.id.apk_title_tv, errorMag);
			mNotification = mBuilder.build();
			mManager.notify(notifyID, mNotification);
		}

		@Override
		public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
			int progress = allCount == 0 ? 0 : (int) (rangeSize * 100 / allCount);
			// Each start builds a fresh notification with the progress bar at 0.
			creatNotification();
		}

		@Override
		public void onProgress(int what, int progress, long fileCount) {
			// progress is a percentage for a bar with a max of 100, so 40 fills 40 percent.
			// Re-notifying with the same id updates the posted notification, and this relies on
			// onStart having set mNotification.
			mNotification.contentView.setProgressBar(R.id.apk_progress_bar, 100, progress, false);
			mManager.notify(notifyID, mNotification);
		}

		@Override
		public void onFinish(int what, String filePath) {
			// A file that cannot be parsed, has another package name, or differs in signature from
			// the installed app is deleted and reported as a download error instead of being
			// installed.
			if (!hasSameSignature(filePath)) {
				new File(filePath).delete();
				onDownloadError(what, new Exception());
				return;
			}
			Intent intent = FileUtil.getFileIntent(filePath, "application/vnd.android.package-archive");
			// file:// may not leave the app since Android 7: the installer reads it through FileProvider
			intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(filePath)),
					"application/vnd.android.package-archive").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			// The installer is launched directly, and the same intent is also attached to the
			// finished notification below, so tapping it reopens the installer.
			mContext.startActivity(intent);

			mManager.cancel(notifyID);

			mBuilder.setTicker("环球生活安装包下载完成");
			mBuilder.setAutoCancel(true).setOngoing(false);

			mNotification.contentView.setViewVisibility(R.id.apk_install_tv, View.VISIBLE);
			mNotification.contentView.setViewVisibility(R.id.apk_progress_bar, View.GONE);
			mNotification.contentView.setTextViewText(R.id.apk_title_tv, "安装包下载成功：" + mBean.getAppName() + ".apk");
			PendingIntent pendIntent = PendingIntent.getActivity(mContext, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(pendIntent);
			mNotification = mBuilder.build();
			mManager.notify(notifyID, mNotification);
		}

		@Override
		public void onCancel(int what) {

		}
	};

	/**
	 * Returns true only when the archive parses, carries signatures, has the same package name as
	 * the running app, and its signature array equals the installed one element by element; any
	 * exception yields false.
	 */
	private boolean hasSameSignature(String filePath) {
		try {
			PackageManager pm = mContext.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || !mContext.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo own = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			return own.signatures != null && Arrays.equals(archive.signatures, own.signatures);
		} catch (Exception e) {
			return false;
		}
	}

	// 显示状态栏进度
	private void creatNotification() {
		// Each call discards the previous RemoteViews and builder, so the title text and progress
		// restart at their initial values.
		mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.uc_download_notification);
		mRemoteViews.setTextViewText(R.id.apk_title_tv, "正在下载：环球生活安装包");
		mRemoteViews.setImageViewResource(R.id.apk_icon, R.mipmap.ic_launcher);
		mRemoteViews.setProgressBar(R.id.apk_progress_bar, 100, 0, false);

		Intent intent = new Intent(mContext, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notifyID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder = new NotificationCompat.Builder(mContext);
		// Ongoing and not auto-cancelling, so the user cannot swipe the notification away during
		// the download; tapping it opens MainActivity.
		mBuilder.setAutoCancel(false).setOngoing(true);
		mBuilder.setTicker("开始下载：环球生活安装包");
		mBuilder.setContentIntent(pendingIntent);
		mBuilder.setSmallIcon(R.mipmap.ic_launcher);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setAutoCancel(false);
		mBuilder.setContent(mRemoteViews);
		mNotification = mBuilder.build();
		mManager.notify(notifyID, mNotification);
	}
}
