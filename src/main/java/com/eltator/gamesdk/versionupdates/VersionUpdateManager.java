/*
 * Asks the server whether the host app should update and acts on the answer. checkVersion
 * remembers the activity and posts an update query carrying the app version code and the SDK
 * version. On a reply it either shows VersionUpdateDialog for optional or forced updates, or
 * starts TwDownLoadService for automatic updates. It also forwards the server's heartbeat interval
 * to the log reporter. showUpdateView and startDownLoad use the stored activity, so checkVersion
 * must run before either.
 */
package com.eltator.gamesdk.versionupdates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.http.Callback;
import com.eltator.gamesdk.net.http.TwHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.versionupdates.bean.VersionUpdateBean;
import com.eltator.gamesdk.versionupdates.service.TwDownLoadService;
import com.eltator.logreport.LogReportUtils;

import java.io.File;

import org.json.JSONObject;

public class VersionUpdateManager {
    private static VersionUpdateManager defaultInstance;
    private Activity context;
    /**
     * Lazily creates the shared instance, checking again inside the class lock so that two racing
     * callers do not both create one.
     */
    public static VersionUpdateManager getDefault(){
        if(defaultInstance == null){
            synchronized (VersionUpdateManager.class) {
                if (defaultInstance == null) {
                    defaultInstance = new VersionUpdateManager();
                }
            }
        }
        return defaultInstance;
    }

    public void checkVersion(final Activity activity){
        // Kept for the dialog's fragment manager and for starting the service once the reply
        // arrives.
        context = activity;
        TwHttpUtils.getInstance().postBASE_URL()
                .addDo("update")
                .addParams("version", CommonFunctionUtils.getVersionCode(activity) +"")
                .addParams("kdVersion", TwBaseInfo.gVersion)
                .build().execute(new Callback<VersionUpdateBean>(VersionUpdateBean.class) {
            @Override
            protected void onError(int code, String msg) {

            }
            @Override
            protected void onNext(VersionUpdateBean versionUpdateBean) {
                try {
                    // Update handling runs only when is_qg is 1. Any other update type, such as an
                    // unknown string, falls through with no action.
                    if (versionUpdateBean.getIs_qg() == 1) {//1 检测更新  0 不检测更新
                        if (versionUpdateBean.getQg_config() != null) {
                            if ("2".equals(versionUpdateBean.getQg_config().getUpdateType())
                                    || "3".equals(versionUpdateBean.getQg_config().getUpdateType())) {//2 弹窗允许用户选择更新  3 强制更新
                                 showUpdateView(versionUpdateBean.getQg_config());
                            } else if ("1".equals(versionUpdateBean.getQg_config().getUpdateType())) { //1 自动更新 直接更新
                                startDownLoad(versionUpdateBean.getQg_config());
                            }
                        }
                    }

                    //上报心跳间隔
                    if(versionUpdateBean.getConfig() != null) {
                        JSONObject jsonObject = new JSONObject();
                        // The interval is multiplied by 1000 to get milliseconds, so 30 becomes
                        // 30000L.
                        jsonObject.put("SDK_SESSION", versionUpdateBean.getConfig().getHeartbeatInterval() * 1000L);
                        LogReportUtils.getDefault().onReport("SDK_SESSION", jsonObject);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    private void showUpdateView(VersionUpdateBean.QgConfigBean bean){
        VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putString("UpdateTip", bean.getUpdateTip());
        bundle.putString("downloadPath", bean.getDownloadPath());
        bundle.putString("versionName", bean.getSdkVersionName());
        bundle.putString("UpdateType", bean.getUpdateType());
        // The dialog reads its tip text, link, version name and mode from these argument keys.
        bundle.putString(VersionUpdateDialog.DOWNLOADTYPE,bean.getDownloadType());
        versionUpdateDialog.setArguments(bundle);
        versionUpdateDialog.show(context.getFragmentManager(), "versionUpdateDialog");
    }

    private File targetApkFile;
    private void startDownLoad(VersionUpdateBean.QgConfigBean bean){
        // The service starts before any checks, so it runs even when the path is empty or the file
        // is already present.
        Intent intent = new Intent(context, TwDownLoadService.class);
        intent.putExtra("downloadTaskId", bean.getDownloadPath());
        intent.putExtra("downloadTaskType", bean.getUpdateType());
        context.startService(intent);
        if (TextUtils.isEmpty(bean.getDownloadPath())){
            return;
        }
        String fileName=null;
        try {
            // The file name is the text after the last slash, so ".../a/game.apk" gives
            // "game.apk". A path with no slash yields the whole string, because lastIndexOf
            // returns -1.
            fileName=bean.getDownloadPath().substring(bean.getDownloadPath().lastIndexOf("/") + 1, bean.getDownloadPath().length());

        }catch (Exception e){
            e.printStackTrace();
        }

        if(TextUtils.isEmpty(fileName)) return;
        File file = Environment.getExternalStoragePublicDirectory("/TwDownload/");
        // targetApkFile keeps this directory, not the APK file.
        targetApkFile = file;
        if (file == null){
            return;
        }
        if(!file.exists()){
            file.mkdirs();
        }
        // listFiles returns null when the directory could not be created or read, which skips the
        // check.
        File[] files = file.listFiles();
        if(files != null){
            for(int i=0;i<files.length;i++){
                if (fileName.equals(files[i].getName())){
                    // If a file with the same name is already in the directory, the mode switches
                    // to 2 and the dialog is shown as well.
                    bean.setUpdateType("2");//通知弹窗已经下载完成
                    showUpdateView(bean);
                    break;
                }
            }
        }
    }
}
