/*
 * Measures a node's latency by running the system ping command and parsing its output, and, as a
 * Handler, keeps the latest download speed sent to it. One instance is built lazily; getInstance
 * returns null until getSingleInstance has run. getRTTs returns one record per sequence number,
 * with -1 for lost probes; getTempletNetworkInfo returns loss and latency summary figures.
 * startNetworkListener and stopNetworkListener start and stop a NetSpeedTimer that is given this
 * handler.
 */
package com.android.tencent.mna.networkclient;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.tencent.mna.models.Data;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class NetworkLatencyManager extends Handler {

    private static final String TAG = "NetworkLatencyManager";
    /**
     * Volatile so the double-checked locking in getSingleInstance never exposes a half-built
     * instance to another thread.
     */
    private static volatile NetworkLatencyManager mInstance = null;
    private final Context mContext;
    private NetSpeedTimer mNetSpeedTimer;
    /**
     * Written by handleMessage on the handler's thread and read by getNetwrokSpeed; stays 0 until
     * the first speed message arrives.
     */
    private float NetwrokSpeed;
    private Process mTemplateProcess;

    private NetworkLatencyManager(Context context) {
        mContext = context;
    }

    /**
     * 获取单例
     *
     * @return 获取单例
     */
    protected static NetworkLatencyManager getInstance() {
        return mInstance;
    }

    protected static NetworkLatencyManager getSingleInstance(Context context) {
        if (mInstance == null) {
            synchronized (NetworkLatencyManager.class) {
                if (mInstance == null) {
                    // Holds the application context, not the caller's; the context passed on later
                    // calls is ignored.
                    mInstance = new NetworkLatencyManager(context.getApplicationContext());
                }
            }
        }
        return mInstance;
    }

    /**
     * 判断是否数值
     *
     * @param str str
     * @return 判断是否数值
     */
    private boolean isNum(String str) {
        try {
            // Exponents such as 1e3 pass; null, blank or other text throws and gives false.
            BigDecimal number = new BigDecimal(str);
        } catch (Exception e) {
            // 非数字返回false
            return false;
        }
        // 数字返回true
        return true;
    }

    /**
     * 获取当前网速
     *
     * @return 获取当前网速
     */
    protected float getNetwrokSpeed() {
        return NetwrokSpeed;
    }

    /**
     * 测试RTTs
     *
     * @param ip       ip
     * @param nodeType 节点类型
     * @return 测试RTTs
     */
    protected ArrayList<Data> getRTTs(String ip, int nodeType) {
        BufferedReader mReader = null;
        Process process = null;
        String line;
        ArrayList<Data> rttsList = new ArrayList<>();
        try {
            // Sends 11 probes one second apart, with a one-second reply wait; readLine blocks
            // until ping ends, about eleven seconds.
            process = Runtime.getRuntime().exec(new String("ping -W 1 -i 1 -c 11 " + ip));
            mReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            long last_tmpID = 0;
            long tmpID = 0;
            while ((line = mReader.readLine()) != null) {
                if (line.contains("icmp_seq=") && line.contains(" ttl=")) {
                    int i = line.indexOf("icmp_seq=");
                    int j = line.indexOf(" ttl=");
                    // A reply line holds both "icmp_seq=" and "time=". This block therefore sets
                    // tmpID before the time block below tags the reply with it. If " ttl=" is
                    // missing, the line is skipped here.
                    String tmp = line.substring(i + 9, j);
                    if (isNum(tmp)) {
                        tmpID = Long.parseLong(tmp);
                        // Fills skipped sequence numbers: with last_tmpID 2 and a reply for 5,
                        // delt is 3 and batch ids 3 and 4 are added with latency -1 and no
                        // timestamp.
                        long delt = (tmpID - last_tmpID);
                        if (delt > 1) {
                            for (int ii = 1; ii < delt; ii++) {
                                Data rr = new Data();
                                rr.setSpeedType(1);
                                rr.setNodeIp(ip);
                                rr.setNodeType(nodeType);
                                rr.setLatency(-1f);
                                rr.setBatchId(ii + last_tmpID);
                                rttsList.add(rr);
                            }
                        }
                        last_tmpID = tmpID;
                    }
                }
                if (line.contains("time=")) {
                    Data rr = new Data();
                    int i = line.indexOf("time=");
                    int j = line.indexOf(" ms");
                    rr.setTimestamp(System.currentTimeMillis() / 1000);
                    rr.setSpeedType(1);
                    rr.setNodeIp(ip);
                    rr.setNodeType(nodeType);
                    rr.setBatchId(tmpID);
                    // For time=23.4 ms the parsed text is 23.4; a non-numeric value still adds the
                    // record, without latency.
                    String tmp = line.substring(i + 5, j);
                    if (isNum(tmp)) {
                        rr.setLatency(Float.parseFloat(tmp));
                    }
                    rttsList.add(rr);
                }
                if (line.contains("packets transmitted")) {
                    // On the summary line, pads ids after the last reply up to 11: if the last
                    // reply was 9, ids 10 and 11 get -1; with no replies at all, ids 1 to 11 do.
                    long delt = (11 - tmpID);
                    if (delt > 0) {
                        for (int ii = 1; ii <= delt; ii++) {
                            Data rr = new Data();
                            rr.setSpeedType(1);
                            rr.setNodeIp(ip);
                            rr.setNodeType(nodeType);
                            rr.setLatency(-1f);
                            rr.setBatchId(ii + tmpID);
                            rttsList.add(rr);
                        }
                    }
                }
            }
            mReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getNetInfo Exception:" + e.toString());
        } finally {
            // Runs on both paths, closing the reader and destroying the ping process.
            if (mReader != null) {
                try {
                    mReader.close();
                } catch (Exception ignored) {
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return rttsList;
    }

    /**
     * 模版测试
     *
     * @param ip  ip
     * @param cnt cnt
     * @return 获取网络连接信息
     */
    protected HashMap<String, Float> getTempletNetworkInfo(String ip, int cnt) {
        BufferedReader mReader;
        HashMap<String, Float> hashMap = new HashMap<>();
        // An empty or null ip falls back to the same fixed address getNoteIP defaults to.
        if (TextUtils.isEmpty(ip)) {
            ip = "119.29.29.29";
        }
        String line;
        try {
            // Sends cnt + 1 probes at ping's default interval; stores the process so
            // stopNetworkListener can end it early.
            mTemplateProcess = Runtime.getRuntime().exec(new String("ping -W 1 -c " + (cnt + 1) + " " + ip));
            mReader = new BufferedReader(new InputStreamReader(mTemplateProcess.getInputStream()));
            float loss = 0;
            while ((line = mReader.readLine()) != null) {
                if (line.contains("received, ")) {
                    int receivedNow = line.indexOf("received, ");
                    int percentNow = line.indexOf("%");
                    // For "11 packets transmitted, 10 received, 9% packet loss", takes the text
                    // after the last ", " before % and gets 9; an unparsable value stores 0.
                    String lossNum = line.substring(line.lastIndexOf(", ", percentNow) + 2, percentNow);
                    if (isNum(lossNum)) {
                        loss = Float.parseFloat(lossNum);
                    }
                    hashMap.put("loss_package_rate", loss);
                }
                if (line.contains("avg")) {
                    // "rtt min/avg/max/mdev = 12.3/23.4/34.5/5.6 ms" splits into seven parts; part
                    // 3 minus "mdev = " is the minimum, and parts 4 and 5 are avg and max.
                    String[] array = line.split("/");
                    if (array != null && array.length >= 7) {
                        String min = array[3].substring(7);
                        if (isNum(min)) {
                            hashMap.put("time_delay_min", Float.parseFloat(min));
                        }
                        if (isNum(array[4])) {
                            hashMap.put("time_delay_avg", Float.parseFloat(array[4]));
                        }
                        if (isNum(array[5])) {
                            hashMap.put("time_delay_max", Float.parseFloat(array[5]));
                        }
                        // Drops the trailing " ms" from the last part, so the mdev value 5.6 is
                        // stored as network_jitter.
                        String jitter = array[6].substring(0, (array[6].length() - 3));
                        if (isNum(jitter)) {
                            hashMap.put("network_jitter", Float.parseFloat(jitter));
                        }
                    }
                }
            }
            mReader.close();
        } catch (Exception e) {
            // On any exception returns the figures parsed so far, possibly an empty map.
            return hashMap;
        }
        return hashMap;
    }

    /**
     * 消息处理
     *
     * @param mMessage mMessage
     */
    @Override
    public void handleMessage(Message mMessage) {
        super.handleMessage(mMessage);
        switch (mMessage.what) {
            //网速更新
            case 101010:
                // The cast unboxes a Float; a message with what 101010 carrying any other object
                // type throws ClassCastException.
                NetwrokSpeed = (float) mMessage.obj;
                break;
        }
    }

    /**
     * 开始监听
     */
    protected void startNetworkListener() {
        // Only the first call creates a timer; later calls do nothing until stopNetworkListener
        // clears it.
        if (mNetSpeedTimer == null) {
            mNetSpeedTimer = new NetSpeedTimer(mContext, new NetSpeed(), this)
                    .setDelayTime(1000)
                    .setPeriodTime(1000);
            mNetSpeedTimer.startSpeedTimer();
        }
    }

    /**
     * 停止监听
     */
    protected void stopNetworkListener() {
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stopSpeedTimer();
            mNetSpeedTimer = null;
        }
        if (mTemplateProcess != null) {
            // Also ends a getTempletNetworkInfo ping in progress, so its read loop stops and
            // returns what it has.
            mTemplateProcess.destroy();
        }
    }
}
