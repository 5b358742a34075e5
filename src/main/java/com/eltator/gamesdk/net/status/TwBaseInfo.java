/*
 * Holds process-wide SDK settings in static fields that request building reads. It also keeps a
 * random request-role token, which is stored Base64-encoded through SPUtils.
 */
package com.eltator.gamesdk.net.status;

import android.content.Context;
import android.text.TextUtils;

import com.eltator.game.sdk.TWSDK;
import com.eltator.gamesdk.net.model.LoginReturn;
import com.eltator.gamesdk.net.utilss.Base64;
import com.eltator.gamesdk.net.utilss.MD5;
import com.eltator.gamesdk.utils.SPUtils;

import java.util.Random;

public class TwBaseInfo {
    public static int isHaveAccountUpgrade;
    public static final String gVersion = "1.9.9";//当前sdk的版本号
    public static Context gContext;
    //代表游戏方
    public static String gAppId = "";
    //代表游戏方
    public static String gAppKey = "";

    /**
     * Volatile so that a login result written on one thread is seen by the others.
     */
    public static volatile LoginReturn gTwLoginReturn;
    //游戏 渠道ID
    public static String gChannelId;


    //默认屏幕方向
    public static int screenOrientation = 1;

    //对接方传过来的des数据
    public static String des = "";

    public static  String gOAId = "";

    /**
     * Returns the stored token decoded from Base64, or an empty string when nothing is stored.
     */
    public static String getRequestRole(){
        String str = (String) SPUtils.get(TWSDK.getInstance().application, "request_role","");
        if(!TextUtils.isEmpty(str)){
            byte[] decode = Base64.decode(str);
            str = new String(decode);
        }
        return str;
    }

    /**
     * Replaces the token with the MD5 of the app key, the current time and a random number from 0
     * to 65534, stored Base64-encoded. The result is always false.
     */
    public static boolean setRequestRole(Context context){
        long time = System.currentTimeMillis();
        //这里重置一下，本地存新的
        SPUtils.remove(context,  "request_role");
        String str = MD5.getMD5String(TwBaseInfo.gAppKey + time + new Random().nextInt(65535));
        //这里再新写入
        SPUtils.put(context,  "request_role",  Base64.encode(str.getBytes()));
        return false;
    }

}
