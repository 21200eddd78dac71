/*
 * Holds one process-wide client that sets up a signed HTTP profile once and sends app-template and
 * QoS calls through MnaService. createQos builds its request in MnaHandle from live telephony
 * data, sends it, and stores the returned session id in MnaSharedPreferences; deleteQos later
 * reads that stored id, so it depends on an earlier successful createQos. Errors are reported in
 * two ways: methods that return response objects log the exception and return null, while methods
 * that return String give back either the JSON response or the exception text.
 */
package com.android.tencent.mna.mnaclient;

import android.content.Context;
import android.util.Log;

import com.android.tencent.mna.models.CreateAppTemplateRequest;
import com.android.tencent.mna.models.CreateAppTemplateResponse;
import com.android.tencent.mna.models.CreateQosRequest;
import com.android.tencent.mna.models.CreateQosResponse;
import com.android.tencent.mna.models.DeleteAppTemplateRequest;
import com.android.tencent.mna.models.DeleteQosRequest;
import com.android.tencent.mna.models.DescribeAppTemplateItemRequest;
import com.android.tencent.mna.models.DescribeAppTemplateItemResponse;
import com.android.tencent.mna.models.DescribeQosRequest;
import com.android.tencent.mna.models.MnaConfig;
import com.android.tencent.mna.models.ModifyAppTemplateRequest;
import com.tencentcloudapi.common.AbstractModel;
import com.tencentcloudapi.common.Credential;

import profile.BoostTimeRepo;
import profile.UserLifeTimeServer;

public class MnaClient {

    private static final String TAG = "MnaClient";

    private final Context mContext;
    private MnaService mnaService = null;
    private MnaHandle mMnaHandle;

    /**
     * volatile makes the double-checked locking in getSingleInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile MnaClient mInstance = null;

    private MnaClient(Context context, String secretId, String secretKey) {
        this.mContext = context;
        init(secretId, secretKey);
    }

    /**
     * The arguments matter only on the first call; later calls return the existing instance even
     * with a different context or different keys.
     */
    public static MnaClient getSingleInstance(Context context, String secretId, String secretKey) {
        if (mInstance == null) {
            synchronized (MnaClient.class) {
                if (mInstance == null) {
                    mInstance = new MnaClient(context, secretId, secretKey);
                }
            }
        }
        return mInstance;
    }

    /**
     * The endpoint is read from preferences here, so a URL saved with setTencentCloudURL after the
     * instance exists has no effect on it.
     */
    private void init(String secretId, String secretKey) {
        Credential cred = new Credential(secretId, secretKey);
        // 实例化一个http选项，可选的，没有特殊需求可以跳过
        UserLifeTimeServer httpProfile = new UserLifeTimeServer();
        httpProfile.setRequestMethod("POST");
        // 设置请求超时时间为 15秒
        httpProfile.setTimeout(15);
        // 设置请求域名，未配置时使用默认域名
        String tencentCloudURL = MnaSharedPreferences.getTencentCloudURL(mContext);
        // An empty string is the preferences default for a URL that was never stored, so the fixed
        // domain is used in that case.
        if (tencentCloudURL.isEmpty()) {
            tencentCloudURL = "mna.tencentcloudapi.cn";
        }
        httpProfile.setEndpoint(tencentCloudURL);

        BoostTimeRepo clientProfile = new BoostTimeRepo();
        clientProfile.setSignMethod("HmacSHA256");
        clientProfile.setHttpProfile(httpProfile);

        mnaService = new MnaService(tencentCloudURL, cred, "", clientProfile);
        mMnaHandle = new MnaHandle(mContext);
    }

    /**
     * Returns null on any failure, so callers must null-check the result.
     */
    public CreateAppTemplateResponse createAppTemplate(CreateAppTemplateRequest request) {
        try {
            return mnaService.createAppTemplate(request);
        } catch (Exception e) {
            Log.e(TAG, "CreateAppTemplate Exception: " + e.toString());
        }
        return null;
    }

    /**
     * Returns either the response JSON or the exception text; the caller cannot tell them apart by
     * type.
     */
    public String createQos(MnaConfig mnaConfig) {
        try {
            CreateQosRequest createQosRequest = mMnaHandle.buildCreateQosRequest(mnaConfig);
            CreateQosResponse createQosResponse = mnaService.createQos(createQosRequest);
            // Overwrites any earlier session id, so deleteQos can reach only the most recently
            // created session. If the call throws before this line, the old id stays stored.
            MnaSharedPreferences.setDeleteQosSession(mContext, createQosResponse.getSessionId());
            return AbstractModel.toJsonString(createQosResponse);
        } catch (Exception e) {
            return e.toString();
        }
    }

    public String deleteAppTemplate(DeleteAppTemplateRequest request) {
        try {
            return AbstractModel.toJsonString(mnaService.deleteAppTemplate(request));
        } catch (Exception e) {
            return e.toString();
        }
    }

    /**
     * If no session was ever stored, the request carries an empty session id.
     */
    public String deleteQos() {
        try {
            DeleteQosRequest deleteQosRequest = mMnaHandle.buildDeleteQosRequest();
            return AbstractModel.toJsonString(mnaService.deleteQos(deleteQosRequest));
        } catch (Exception e) {
            return e.toString();
        }
    }

    public DescribeAppTemplateItemResponse describeAppTemplateItem(DescribeAppTemplateItemRequest request) {
        try {
            return mnaService.describeAppTemplateItem(request);
        } catch (Exception e) {
            Log.e(TAG, "describeAppTemplateItem Exception: " + e.toString());
        }
        return null;
    }

    public String describeQos(DescribeQosRequest request) {
        try {
            return AbstractModel.toJsonString(mnaService.describeQos(request));
        } catch (Exception e) {
            return e.toString();
        }
    }

    public String modifyAppTemplate(ModifyAppTemplateRequest request) {
        try {
            return AbstractModel.toJsonString(mnaService.modifyAppTemplate(request));
        } catch (Exception e) {
            return e.toString();
        }
    }
}
