/*
 * Looks up the device OAID on a dedicated background thread, with a two-second limit. Starting the
 * thread triggers onLooperPrepared, which creates a handler on that looper and queues an immediate
 * lookup plus a delayed stop. Whichever comes first, the lookup result or the timer, calls
 * removeMessages. That clears the queue, drops the handler and quits the thread, and the null
 * check makes any second call a no-op.
 */
package com.eltator.gamesdk.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.u2020.sdk.env.Tattoo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MDIDHelper extends HandlerThread{

    public static class Pre {
        /**
         * 初始化入口
         */
        public static void InitEntry(Context cxt) {
        }
    }

    private final static String TAG = "MDIDHelperTattoo";
    private Context context;
    private MDIDCallBack mdidCallBack;
    private final long TIME_LIMIT = 2 * 1000;
    private long TIME_COUNT = 0;
    private long TIME_COUNT_UNIT = 100;
    private long timeRecord = 0;


    public interface MDIDCallBack {
        public void MDIDValid(String oaid, String vaid, String aaid);
    }

    /**
     * The thread does nothing until its owner calls start().
     */
    public MDIDHelper(Context context, MDIDCallBack callBack) {
        super("MDID_THREAD");
        this.context = context;
        this.mdidCallBack = callBack;
    }


    @Override
    protected void onLooperPrepared() {
        super.onLooperPrepared();
        Log.d(TAG, "MDIDHelper thread onLooperPrepared");
        // Only the first preparation creates the handler; sendMessage does nothing while the
        // handler is null.
        if(handler == null){
            handler = new Handler(getLooper()){

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what){
                        case RenderMDIDMSG.MSG_MDID_SEARCH:
                            getDeviceIds(context);
                            break;
                        case RenderMDIDMSG.MSG_TIME_COUNT:
                            MDIDHelper.this.removeMessages();
                            break;
                    }
                }
            };
            sendMessage(RenderMDIDMSG.MSG_MDID_SEARCH, 0);
            // After TIME_LIMIT (2 * 1000 ms), the pending lookup and the thread are shut down even
            // if no id has arrived.
            sendMessage(RenderMDIDMSG.MSG_TIME_COUNT, TIME_LIMIT);
        }
    }

    private Handler handler = null;

    @Retention(RetentionPolicy.CLASS)
    public @interface RenderMDIDMSG {
        int MSG_MDID_SEARCH = 0x101;
        int MSG_TIME_COUNT = 0x100;
    }

    /**
     * Message codes are restricted by the RenderMDIDMSG annotation. The two codes must stay
     * distinct because the handler switches on them.
     */
    private void sendMessage(@RenderMDIDMSG int message, long delay){
        if(handler != null){
            handler.sendEmptyMessageDelayed(message, delay);
        }
    }

    private void removeMessages(){
        if(handler != null){
            // Passing null removes every pending message and callback, including the timeout when
            // the id arrives first.
            handler.removeCallbacksAndMessages(null);
            handler = null;
            quit();
            Log.d(TAG, "MDIDHelper thread quit");
        }
    }


    public void getDeviceIds(Context cxt) {
        Log.d(TAG, "MDIDHelper getDeviceIds");
        Tattoo.DEBUG = true;
        Tattoo.o(cxt, new Tattoo.O() {
            @Override
            public void valid(String s) {
                removeMessages();
                if (mdidCallBack != null) {
                    Log.d(TAG, "oaid:" + s);
                    mdidCallBack.MDIDValid(s, null, null);
                }
            }
        });
    }

    private int DirectCall(Context cxt){
        return -1;
    }
}
