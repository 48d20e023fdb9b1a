/*
 * A singleton that asks the server for the current app build, offers an update in a dialog,
 * downloads the APK and reports the download in a notification. init must be called before
 * anything else: it stores the context and the installed version, sends the version query and
 * fetches the NotificationManager that the download callbacks use. When the first returned entry
 * has a different version name, showDialog wires the update button to a NoHttp download whose
 * listener drives the notification. onStart creates the notification, onProgress moves its bar,
 * onFinish checks the APK signature before launching the installer, and onDownloadError shows the
 * failure. All stages share mBuilder, mNotification and notifyID, so each post replaces the one
 * before.
 */
package com.tordaVia.app.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.tordaVia.app.R;
import com.tordaVia.app.base.MainActivity;
import com.tordaVia.app.bean.AppVersionBean;
import com.tordaVia.app.bean.ResultAPI;
import com.tordaVia.app.config.AppConfig;
import com.tordaVia.app.constant.ConstantUrl;
import com.tordaVia.app.dialog.CustomDownLoadDialog;
import com.tordaVia.app.nohttp.CallServer;
import com.tordaVia.app.presenter.CommonGetDatasPresenter;
import com.tordaVia.app.presenter.ICommonGetDatasPresenter;
import com.tordaVia.app.view.ICommonGetDatasView;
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

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppDownLoadUtil {
    private Context mContext;
    private String mVersionName;
    private int mVersionCode;
    private AppVersionBean mBean;
    private CustomDownLoadDialog mDialog;
    private RemoteViews mRemoteViews;
    private Map<Integer,Notification> mMap = null;
    private NotificationManager mManager;
    /**
     * Every notify and cancel uses this one id, and it is also the request code of both
     * PendingIntents, so at most one download notification is shown at a time.
     */
    protected static int notifyID = 341;
    private Notification mNotification;
    private NotificationCompat.Builder mBuilder;

    private static AppDownLoadUtil mInstance = null;
    /**
     * Synchronized lazy creation keeps a single instance for the process. That instance holds on
     * to whatever Context init was last given.
     */
    public static synchronized AppDownLoadUtil getInstance() {
        if(mInstance == null){
            mInstance = new AppDownLoadUtil();
        }
        return mInstance;
    }
    private AppDownLoadUtil(){
    }

    /**
     * Calling init again replaces the context, rereads the installed version and sends another
     * version query.
     */
    public void init(Context ctx) {
        mContext = ctx;
        mVersionName = getVersionName(mContext);
        mVersionCode = getVersionCode(mContext);
        mMap = new HashMap<>();
        getVersionFromService();
        mManager = (NotificationManager) mContext.getSystemService(mContext.getApplicationContext().NOTIFICATION_SERVICE);
        Log.e("tag","mVersionName: "+mVersionName+"--mVersionCode:"+mVersionCode);
    }

    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * Returns null when the package lookup throws. getVersionName and getVersionCode read a field
     * from the result directly, so a failed lookup surfaces there as a NullPointerException.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;

        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);

            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return pi;
    }


    /**
     * The server is asked for the Android entry through the appType parameter, and the reply
     * arrives in mGetView.
     */
    private void getVersionFromService() {
        Request<String> request = NoHttp.createStringRequest(ConstantUrl.GET_APP_VERSION_FROM_SERVICE, RequestMethod.POST);
        request.add("appType","安卓");
        ICommonGetDatasPresenter presenter = new CommonGetDatasPresenter(mContext, mGetView,request, AppVersionBean.class,false);
        presenter.getDatas();
    }


    private ICommonGetDatasView<ResultAPI<AppVersionBean>> mGetView = new ICommonGetDatasView<ResultAPI<AppVersionBean>>(){

        @Override
        public void setData(ResultAPI<AppVersionBean> mAppVersionResultApi) {
            // Only the first list entry is used, and an empty list throws
            // IndexOutOfBoundsException. The check is string inequality, not ordering: a server
            // "1.2.0" against an installed "1.3.0" still opens the dialog, and only equal names
            // show nothing.
            mBean = mAppVersionResultApi.getList().get(0);
            if(!mBean.getVersionName().equals(mVersionName)){
                showDialog();
            }
        }

        @Override
        public void onErr(String msg) {
            Log.e("tag","onErr: "+msg);
        }

        @Override
        public void onNoDatas(String msg) {
            Log.e("tag","onNoDatas: "+msg);
        }
    };

    /**
     * The dialog is created once and reused. Its title, text and must-update flag are refreshed
     * from mBean on each call, and the click listener is replaced each time.
     */
    private void showDialog(){
        if(mDialog == null){
            mDialog = new CustomDownLoadDialog(mContext, R.style.popupTopToBottom);
        }
        mDialog.setUpdateTitle("发现新版本 "+ mBean.getVersionName());
        mDialog.setUpdateContent(mBean.getInformation());
        mDialog.isMustUpdate(mBean.getIsMust());
        mDialog.showDialog();
        mDialog.setOnUpdateNowListener(new CustomDownLoadDialog.OnUpdateNowListener() {
            @Override
            public void onUpdateNowListenter() {
                Log.e("tag","onUpdateNowListenter: "+mBean.getDownloadUrl());
                // The APK is saved as solvalia_android.apk under AppConfig's root folder. In
                // NoHttp the trailing false and true mean no range resume and deletion of any
                // existing file with that name, so each update downloads from scratch.
                DownloadRequest downloadRequest = NoHttp.createDownloadRequest(mBean.getDownloadUrl(),
                        AppConfig.getInstance().APP_PATH_ROOT, "solvalia_android.apk", false,true);
                CallServer.getDownloadInstance().add(0, downloadRequest, mDownLoadListener);
                mDialog.dismiss();
            }
        });
    }

    private void installApk(){
    }

    /**
     * Returns true only if the downloaded archive parses, has at least one signature, and its
     * signature array equals the installed app's array element by element in the same order. Any
     * exception counts as a mismatch.
     */
    private boolean hasInstalledAppSignature(String filePath) {
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private DownloadListener mDownLoadListener = new DownloadListener() {
        @Override
        public void onDownloadError(int what, Exception exception) {
            // The first matching error type sets the message suffix, and any exception not listed
            // gets the unknown-error text.
            String error = "下载出错了：";
            if(exception instanceof ServerError){
                error += "服务器发生内部错误";
            } else if(exception instanceof NetworkError){
                error += "网络不可用，请检查网络";
            } else if(exception instanceof StorageReadWriteError){
                error += "存储卡错误，请检查存储卡";
            } else if(exception instanceof StorageSpaceNotEnoughError){
                error += "存储位置空间不足";
            } else if(exception instanceof TimeoutError){
                error += "下载超时";
            } else if(exception instanceof UnKnownHostError){
                error += "服务器找不到";
            } else if(exception instanceof URLError){
                error += "url地址错误";
            } else if(exception instanceof ArgumentError){
                error += "下载参数错误";
            } else {
                error += "未知错误";
            }
            // Relies on mBuilder and mNotification from creatNotification, which onStart calls,
            // or which is called here when the download failed before onStart.
            // The notification is cancelled, then rebuilt and posted under the same id.
            if (mBuilder == null) creatNotification();
            mManager.cancel(notifyID);
            mBuilder.setAutoCancel(true).setOngoing(false);
            mBuilder.setTicker("环球生活安装包下载失败");
            mNotification.contentView.setTextViewText(R.id.apk_title_tv,error);

            mNotification = mBuilder.build();
            mManager.notify(notifyID, mNotification);
        }

        @Override
        public void onStart(int what, boolean isResume, long rangeSize, Headers responseHeaders, long allCount) {
            // Progress here is only logged: a resumed request with rangeSize 2,500,000 of allCount
            // 10,000,000 gives 25. An allCount of 0 is skipped to avoid dividing by zero. The
            // notification itself always starts at 0 in creatNotification.
            int progress = 0;
            if(allCount != 0) {
                progress = (int)((rangeSize * 100)/allCount);
            }
            Log.e("tag","onStart: "+progress);
            creatNotification();
        }

        @Override
        public void onProgress(int what, int progress, long fileCount) {
            Log.e("tag","onProgress: "+progress);
            // Requires onStart to have run, because mNotification comes from creatNotification.
            // The progress value is drawn against a maximum of 100.
            mNotification.contentView.setProgressBar(R.id.apk_progress_bar, 100, progress, false);
            mManager.notify(notifyID, mNotification);
        }

        @Override
        public void onFinish(int what, String filePath) {
            Log.e("tag","onFinish: "+filePath);

            // This path uses mBuilder from onStart. A signature mismatch turns the notification
            // into a failure message and returns before the installer starts.
            if (!hasInstalledAppSignature(filePath)) {
                mManager.cancel(notifyID);
                mBuilder.setAutoCancel(true).setOngoing(false);
                mBuilder.setTicker("环球生活安装包下载失败");
                mNotification.contentView.setTextViewText(R.id.apk_title_tv,"下载出错了：安装包签名不一致");

                mNotification = mBuilder.build();
                mManager.notify(notifyID, mNotification);
                return;
            }

            // The installer starts at once, and the same intent becomes the finished
            // notification's content intent, so tapping the notification opens it again.
            Intent installIntent = FileUtil.getFileIntent(filePath,
                    "application/vnd.android.package-archive");

            mContext.startActivity(installIntent);


            // Cancelling and then posting under the same id swaps the ongoing notification for a
            // dismissible one that hides the bar and shows the install text.
            mManager.cancel(notifyID);
            mBuilder.setTicker("环球生活安装包下载完成");
            mBuilder.setAutoCancel(true).setOngoing(false);
            mNotification.contentView.setViewVisibility(R.id.apk_install_tv, View.VISIBLE);
            mNotification.contentView.setViewVisibility(R.id.apk_progress_bar, View.GONE);
            mNotification.contentView.setTextViewText(R.id.apk_title_tv,"安装包下载成功：solvalia_android.apk");
            PendingIntent   pendIntent = PendingIntent.getActivity(mContext, notifyID, installIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setContentIntent(pendIntent);

            mNotification = mBuilder.build();
            mManager.notify(notifyID, mNotification);
        }

        @Override
        public void onCancel(int what) {
        }
    };

    /**
     * Builds the notification on a custom RemoteViews layout with a title, an icon and a bar at 0
     * of 100. Because it is ongoing and not auto-cancelled, it cannot be swiped away while
     * downloading, and tapping it opens MainActivity.
     */
    private void creatNotification(){
        mRemoteViews = new RemoteViews(mContext.getPackageName(), R.layout.uc_download_notification);
        mRemoteViews.setTextViewText(R.id.apk_title_tv,"正在下载：环球生活安装包");
        mRemoteViews.setImageViewResource(R.id.apk_icon,R.mipmap.ic_launcher);
        mRemoteViews.setProgressBar(R.id.apk_progress_bar, 100, 0, false);

        Intent intent = new Intent(mContext, MainActivity.class);

        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, notifyID,intent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder = new NotificationCompat.Builder(mContext);
        mBuilder.setAutoCancel(false).setOngoing(true);

        mBuilder.setTicker("开始下载：环球生活安装包");
        mBuilder.setContentIntent(pendingIntent);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setAutoCancel(false);
        mBuilder.setContent(mRemoteViews);
        // mNotification is built fresh from the builder on every start and posted here.
        mNotification = mBuilder.build();
        mManager.notify(notifyID, mNotification);
    }
}
