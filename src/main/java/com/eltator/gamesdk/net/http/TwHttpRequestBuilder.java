/*
 * Defines the shared state and chainable API of an HTTP request builder for the SDK's server
 * calls. Subclasses implement the setters, which return the builder so calls can be chained.
 * build() turns the collected url, headers, params and display options into a RequestCall.
 * initParams fills the params map with the fields every request carries: the app id with a
 * time-based sign, channel and version data, the logged-in user's session, app signing digests,
 * hardware figures and attribution ids. It reads global state from TwBaseInfo and the TWSDK
 * singleton, so the values match whatever those hold at the moment it runs.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.connect.TwConnectSDK;
import com.eltator.gamesdk.base.CommonFunctionUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.statistics.util.Util;
import com.eltator.gamesdk.utils.GetSingInfoUtils;
import com.eltator.gamesdk.utils.MobileInfoUtil;
import com.eltator.gamesdk.utils.SPUtils;
import com.eltator.gamesdk.utils.SystemUtil;

import java.util.IdentityHashMap;
import java.util.Map;

public abstract class TwHttpRequestBuilder {
    protected String url;

    /**
     * Request parameters. initParams replaces this with a new IdentityHashMap, so any entries put
     * here before it runs are lost.
     */
    protected Map<String, String> params;

    protected ParamsBean paramsBean;


    protected Map<String, String> headers;
    /**
     * Defaults for the display options: no progress dialog, error messages on, and the built-in
     * loading text for the dialog.
     */
    protected boolean isShowprogressDia=false;
    protected Activity mActivity;
    protected boolean isShowErrorMsg=true;
    protected String diaMsg="加载中...";
    protected String mParameters;
    protected Object tag;

    protected void initParams() {
        String appId = TwBaseInfo.gAppId;
        long time = System.currentTimeMillis();
        // The sign is the MD5 of the app key followed by the millisecond time, so the two values
        // must stay paired. With time 12345, the sign is the MD5 of gAppKey + "12345".
        String sign = MD5.getMD5String(TwBaseInfo.gAppKey + time);


        // Prefers the context set in TwBaseInfo and falls back to the SDK's Application. If both
        // are null, the package name stays empty while the other helpers still receive a null
        // context.
        Context appContext=TwBaseInfo.gContext;
        if(appContext ==null){
            appContext = TWSDK.getInstance().getApplication();
        }

        String packageNameStr = "";
        if (appContext != null) {
            packageNameStr = appContext.getPackageName();
        }

        // IdentityHashMap compares keys by reference. Each literal below replaces its own earlier
        // entry, but an equal key string built at runtime adds a second entry instead of
        // overwriting.
        params = new IdentityHashMap<>();
        params.put("placeid", CommonFunctionUtils.getSiteId(appContext));
        params.put("agent_id", CommonFunctionUtils.getAgentId(appContext));
        params.put("sign", sign);
        params.put("time", time + "");
        params.put("appid", appId);
        params.put("os", "android");

        // Hardware and network fields are added only once the agreement has succeeded; before
        // that, requests carry none of these keys.
        if (TwConnectSDK.getInstance().isAgreementSuc()) {
            params.put("devicebrand", SystemUtil.getDeviceBrand());
            params.put("model", SystemUtil.getSystemModel());
            params.put("systemversion", SystemUtil.getSystemVersion());
            params.put("systemversioncode", SystemUtil.getSystemVersionCode() + "");
            params.put("simtype", CommonFunctionUtils.readSIMCard(appContext) + "");
            params.put("mnos", SystemUtil.getNetwordType(appContext) + "");
            params.put("uuid", Util.getDeviceParams(appContext));
        }

        params.put("mtype",  TwBaseInfo.gChannelId);
        params.put("oaid", TwBaseInfo.gOAId);
        params.put("version", CommonFunctionUtils.getVersionName(appContext));
        params.put("sdkversion", TwBaseInfo.gVersion);
        params.put("sdkVersionCode", "198");
        params.put("appVersion", CommonFunctionUtils.getVersion(appContext));
        params.put("appVersionCode", CommonFunctionUtils.getVersionCode(appContext) + "");
        params.put("des_data", TwBaseInfo.des);

        // The session value prefers the user's session id and falls back to the token. If there is
        // no user or both are empty, an empty string is sent. user_id and user_name are added only
        // in the session-id case.
        String sessionid = "";
        if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK
                .getInstance().getUser().getSessionid())) {
            sessionid = TWSDK.getInstance().getUser().getSessionid();
            params.put("user_id", TWSDK.getInstance().getUser().getUserID() + "");
            params.put("user_name", TWSDK.getInstance().getUser().getUsername());
        }

        if (TextUtils.isEmpty(sessionid)) {
            if (TWSDK.getInstance().getUser() != null && !TextUtils.isEmpty(TWSDK
                    .getInstance().getUser().getToken())) {
                sessionid = TWSDK.getInstance().getUser().getToken();
            }
        }
        // The same value goes out under both session keys.
        params.put("sessionid", sessionid);
        params.put("phpsessid", sessionid);
        params.put("packageName", packageNameStr);
        params.put("signatureMD5", GetSingInfoUtils.signatureMD5(appContext));
        params.put("signatureSHA1", GetSingInfoUtils.signatureSHA1(appContext));
        params.put("signatureSHA256", GetSingInfoUtils.signatureSHA256(appContext));

        //参数上报到服务器，并不是在请求头中
        //设备信息参数统计
        params.put("memory", MobileInfoUtil.getRamTotalMemory());
        params.put("remain_memory", MobileInfoUtil.getRamAvailableMemory(appContext));
        params.put("cpu_name", MobileInfoUtil.getCpuHardWare());
        params.put("cpu_max_frequency", MobileInfoUtil.getCpuMaxFrep());
        params.put("cpu_count", MobileInfoUtil.getCpuCores()+"");
        params.put("disk_size", MobileInfoUtil.getRomTotalMemory());
        params.put("remain_disk_size", MobileInfoUtil.getRomAvailableMemory());
        params.put("resolution", MobileInfoUtil.getScreenResolution(appContext));



        //归因参数
        String media_site_id = (String) SPUtils.get(appContext, "media_site_id", "");
        // The stored value may come back null, so an empty string is sent instead.
        params.put("media_site_id", media_site_id == null ? "" : media_site_id);
        params.put("assets_place_id", CommonFunctionUtils.getAssetsSiteId(appContext));
        params.put("assets_agent_id", CommonFunctionUtils.getAssetsAgentId(appContext));
    }

    public abstract TwHttpRequestBuilder headers(Map<String, String> headers);

    public abstract TwHttpRequestBuilder url(String url);

    public abstract TwHttpRequestBuilder params(Map<String, String> params);

    public abstract TwHttpRequestBuilder addHeader(String key, String val);

    public abstract TwHttpRequestBuilder addParams(String key, String val);

    public abstract TwHttpRequestBuilder addMapParams(Map<String, String> map);

    public abstract TwHttpRequestBuilder addDo(String val);


    //显示进度条
    public abstract TwHttpRequestBuilder isShowprogressDia(boolean isShow,Activity activity,String msg);
    //显示进度条
    public abstract TwHttpRequestBuilder isShowprogressDia(boolean isShow,Activity activity);
    //显示加载失败信息提示
    public abstract TwHttpRequestBuilder isShowErrorMsg(boolean isShow,Activity activity);
    //修改time
    public abstract TwHttpRequestBuilder overWriteTime(String time);
    //修改sign
    public abstract TwHttpRequestBuilder overWriteSign(String sign);

    //添加tag
    public abstract TwHttpRequestBuilder tag(Object val);


    /**
     * Produces the RequestCall from everything set on the builder; callers then run it with
     * execute and a Callback.
     */
    public abstract RequestCall build();

}
