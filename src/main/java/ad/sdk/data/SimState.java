/*
 * Maps TelephonyManager SIM state codes 0 to 5 onto six states. Their labels, returned by
 * toString, also serve as short status strings such as "uk".
 */
package ad.sdk.data;

public enum SimState {
    SIM_STATE_UNKNOW("uk"),
    SIM_STATE_ABSENT("error_absent"),
    SIM_STATE_NETWORK_LOCKED("error_netLocked"),
    SIM_STATE_PIN_REQUIRED("error_pinReq"),
    SIM_STATE_PUK_REQUIRED("error_pukReq"),
    SIM_STATE_READY("ready");

    private String label;

    SimState(String label) {
        this.label = "uk";
        this.label = label;
    }

    public static SimState fromCode(int code) {
        SimState result = SIM_STATE_UNKNOW;
        // Codes outside 0 to 5 fall through to SIM_STATE_UNKNOW. Code 4 is network-locked,
        // following TelephonyManager's numbering rather than the declaration order.
        switch(code) {
            case 0:
                result = SIM_STATE_UNKNOW;
                break;
            case 1:
                result = SIM_STATE_ABSENT;
                break;
            case 2:
                result = SIM_STATE_PIN_REQUIRED;
                break;
            case 3:
                result = SIM_STATE_PUK_REQUIRED;
                break;
            case 4:
                result = SIM_STATE_NETWORK_LOCKED;
                break;
            case 5:
                result = SIM_STATE_READY;
        }

        return result;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
