/*
 * Status block read from answers through JsonKey. ConfigCallback treats any nonzero code as a
 * refusal and passes toString, e.g. "code:1,msg:denied", into onFail.
 */
package ad.sdk.data;

/**
 * The status part of every answer; code 0 is success.
 */
public class AdStatus {
    @JsonKey(key = "code")
    public int code;
    @JsonKey(key = "msg")
    public String msg;

    public boolean isSuccess() {
        return code == 0;
    }

    @Override
    public String toString() {
        return "code:" + code + ",msg:" + msg;
    }
}
