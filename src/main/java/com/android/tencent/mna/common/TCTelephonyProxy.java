/*
 * Hands each TCTelephonyInterface call straight to the instance given at construction, with no
 * caching, conversion or null handling, so results and exceptions pass through unchanged.
 * MnaHandle wraps a new TCBaseTelephonyManager in one of these each time it builds a QoS request.
 */
package com.android.tencent.mna.common;

import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import java.util.List;

public class TCTelephonyProxy implements TCTelephonyInterface {

    /**
     * Set only by the constructor in the code shown; if it is null, every method throws
     * NullPointerException on first use.
     */
    TCTelephonyInterface mTCTelephonyInterface;

    /**
     * No null check here; a null argument fails only when a method is first called.
     */
    public TCTelephonyProxy(TCTelephonyInterface tcTelephonyInterface) {
        mTCTelephonyInterface = tcTelephonyInterface;
    }

    @Override
    public List<CellInfo> getAllCellInfo() {
        return mTCTelephonyInterface.getAllCellInfo();
    }

    @Override
    public int getAndroidVersion() {
        return mTCTelephonyInterface.getAndroidVersion();
    }

    @Override
    public String getCTToken() {
        return mTCTelephonyInterface.getCTToken();
    }

    @Override
    public boolean getDataEnable() {
        return mTCTelephonyInterface.getDataEnable();
    }

    @Override
    public int getNetWorkType() {
        return mTCTelephonyInterface.getNetWorkType();
    }

    @Override
    public String getNetworkOperator() {
        return mTCTelephonyInterface.getNetworkOperator();
    }

    @Override
    public String getPhoneNumber() {
        return mTCTelephonyInterface.getPhoneNumber();
    }

    /**
     * Returns an int code, not a name; MnaHandle attaches a CT token to the request only when this
     * returns 2.
     */
    @Override
    public int getProvidersName() {
        return mTCTelephonyInterface.getProvidersName();
    }

    @Override
    public String getPublicIpv4() {
        return mTCTelephonyInterface.getPublicIpv4();
    }

    @Override
    public int getRsrp() {
        return mTCTelephonyInterface.getRsrp();
    }

    @Override
    public String getSimOperator() {
        return mTCTelephonyInterface.getSimOperator();
    }

    @Override
    public int getSinr() {
        return mTCTelephonyInterface.getSinr();
    }

    @Override
    public String getSrcIpv4() {
        return mTCTelephonyInterface.getSrcIpv4();
    }

    @Override
    public String getSrcIpv6() {
        return mTCTelephonyInterface.getSrcIpv6();
    }

    @Override
    public TelephonyManager getTelephonyManager() {
        return mTCTelephonyInterface.getTelephonyManager();
    }

    @Override
    public String getVendor() {
        return mTCTelephonyInterface.getVendor();
    }

    @Override
    public int getWireless() {
        return mTCTelephonyInterface.getWireless();
    }
}
