/*
 * Wraps the platform phone type codes in enum values whose toString returns a short label.
 */
package ad.sdk.data;

public enum SimPhoneType
{
    SIM_PHONE_TYPE_UNKNOWN("unkown"),
    SIM_PPHONE_TYPE_GSM("gsm"),
    SIM_PHONE_TYPE_CDMA("cdma"),
    SIM_PHONE_TYPE_SIP("sip");

    private String label = "uk";

    private SimPhoneType(String label){
        this.label = label;
    }

    /**
     * Codes 0 to 3 match TelephonyManager's PHONE_TYPE_NONE, GSM, CDMA and SIP; any other code,
     * for example -1, falls back to SIM_PHONE_TYPE_UNKNOWN.
     */
    public static SimPhoneType fromCode(int type){
        switch (type){
            case 0:
                return SIM_PHONE_TYPE_UNKNOWN;
            case 1:
                return SIM_PPHONE_TYPE_GSM;
            case 2:
                return SIM_PHONE_TYPE_CDMA;
            case 3:
                return SIM_PHONE_TYPE_SIP;
            default:
                return SIM_PHONE_TYPE_UNKNOWN;
        }
    }

    @Override
    public String toString()
    {
        return label;
    }
}
