/*
 * Wraps a Data block of five int flags in a class that extends PublicData. Each flag is read and
 * written through plain accessors that store whatever value is given. Unlike AdIdInfo, each flag
 * has an explicit initializer of 0, so a new Data reads 0 for every flag until it is set.
 */
package com.lantaza.mingmfchangkge.bean;

import com.hfd.common.model.PublicData;

public class DeviceInfo extends PublicData {
    /**
     * Stays null until setData is called, so getData can return null.
     */
    Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Inner, non-static class, so creating one requires an enclosing DeviceInfo instance.
     */
    public class Data{

        int haveSimMode=0;
        public int getHaveSimMode() {
            return haveSimMode;
        }

        public void setHaveSimMode(int haveSimMode) {
            this.haveSimMode = haveSimMode;
        }

        int developerMode=0;

        public int getDeveloperMode() {
            return developerMode;
        }

        public void setDeveloperMode(int developerMode) {
            this.developerMode = developerMode;
        }

        int developerUsbMode=0;

        public int getDeveloperUsbMode() {
            return developerUsbMode;
        }

        public void setDeveloperUsbMode(int developerUsbMode) {
            this.developerUsbMode = developerUsbMode;
        }

        int vpnMode=0;

        public int getVpnMode() {
            return vpnMode;
        }

        public void setVpnMode(int vpnMode) {
            // Accepts any int; nothing here limits the flags to 0 and 1.
            this.vpnMode = vpnMode;
        }

        int agreementTimeoutMode=0;

        public int getAgreementTimeoutMode() {
            return agreementTimeoutMode;
        }

        public void setAgreementTimeoutMode(int agreementTimeoutMode) {
            this.agreementTimeoutMode = agreementTimeoutMode;
        }
    }
}
