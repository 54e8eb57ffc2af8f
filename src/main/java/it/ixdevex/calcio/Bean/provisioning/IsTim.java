/*
 * Extends AbsProvisioning with a tim flag, an APN choice, msisdn, imsi and an authWiFiToken, all
 * set and read through plain accessors.
 */
package it.ixdevex.calcio.Bean.provisioning;

public class IsTim extends AbsProvisioning {

    private boolean tim;
    private APN apn;
    private String msisdn;
    private String imsi;
    private String authWiFiToken;

    public boolean isTim() {
        return tim;
    }

    public void setTim(boolean tim) {
        this.tim = tim;
    }

    public APN getApn() {
        return apn;
    }

    public void setApn(APN apn) {
        this.apn = apn;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getAuthWiFiToken() {
        return authWiFiToken;
    }

    public void setAuthWiFiToken(String authWiFiToken) {
        this.authWiFiToken = authWiFiToken;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    /**
     * Lists only the fields declared here, not anything inherited from AbsProvisioning.
     */
    @Override
    public String toString() {
        return "IsTim{" +
                "tim=" + tim +
                ", apn=" + apn +
                ", msisdn='" + msisdn + '\'' +
                ", imsi='" + imsi + '\'' +
                ", authWiFiToken='" + authWiFiToken + '\'' +
                '}';
    }

    /**
     * Package-private, so code outside this package can call getApn but cannot name the APN type;
     * the values are WAP and IBOX, and a new instance starts with a null apn.
     */
    enum APN {
        WAP, IBOX
    }
}
