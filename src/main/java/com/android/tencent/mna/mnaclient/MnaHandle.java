/*
 * Builds QoS request objects by merging caller settings from MnaConfig with values read from the
 * device through TCTelephonyProxy, and builds delete requests from the session id that MnaClient
 * stored.
 */
package com.android.tencent.mna.mnaclient;

import android.content.Context;

import com.android.tencent.mna.common.TCBaseTelephonyManager;
import com.android.tencent.mna.common.TCTelephonyProxy;
import com.android.tencent.mna.models.Capacity;
import com.android.tencent.mna.models.CreateQosRequest;
import com.android.tencent.mna.models.DeleteQosRequest;
import com.android.tencent.mna.models.DestAddressInfo;
import com.android.tencent.mna.models.MnaConfig;
import com.android.tencent.mna.models.SrcAddressInfo;

public class MnaHandle {
    private final Context mContext;

    public MnaHandle(Context context) {
        this.mContext = context;
    }

    /**
     * A new proxy is made on each call, so source IPs, provider and token are read at build time
     * rather than cached.
     */
    public CreateQosRequest buildCreateQosRequest(MnaConfig mnaConfig) {
        TCTelephonyProxy tcTelephonyProxy = new TCTelephonyProxy(new TCBaseTelephonyManager(mContext));
        CreateQosRequest createQosRequest = new CreateQosRequest();
        createQosRequest.setDuration(mnaConfig.getDuration());
        createQosRequest.setQosMenu(mnaConfig.getQosMenu());
        createQosRequest.setTemplateId(mnaConfig.getTemplateId());

        SrcAddressInfo srcAddressInfo = new SrcAddressInfo();
        DestAddressInfo destAddressInfo = new DestAddressInfo();
        srcAddressInfo.setSrcIpv4(tcTelephonyProxy.getSrcIpv4());
        srcAddressInfo.setSrcPublicIpv4(tcTelephonyProxy.getPublicIpv4());
        // Only the destination IP is copied; the destination info has no other fields set here.
        destAddressInfo.setDestIp(mnaConfig.getDestIP());

        // The protocol is left unset when the config has none.
        if (mnaConfig.getProtocol() != null) {
            createQosRequest.setProtocol(mnaConfig.getProtocol());
        }

        // 运营商为 2 时附带 CTCC token
        if (tcTelephonyProxy.getProvidersName() == 2) {
            Capacity capacity = new Capacity();
            capacity.setCTCCToken(tcTelephonyProxy.getCTToken());
            // For any other provider value, no Capacity is attached.
            createQosRequest.setCapacity(capacity);
        }


        createQosRequest.setSrcAddressInfo(srcAddressInfo);
        createQosRequest.setDestAddressInfo(destAddressInfo);

        return createQosRequest;
    }

    public DeleteQosRequest buildDeleteQosRequest() {
        DeleteQosRequest deleteQosRequest = new DeleteQosRequest();
        // Returns an empty string when createQos has never stored a session.
        deleteQosRequest.setSessionId(MnaSharedPreferences.getDeleteQosSession(mContext));
        return deleteQosRequest;
    }
}
