/*
 * Event-report body; BBAdAdapter fills all three fields, with event set to "show" or "click".
 */
package ad.sdk.data;

/**
 * An event report: what happened (show, click) to which slot.
 */
public class AdRequest {
    @JsonKey(key = "adPosId")
    public String adPosId;
    @JsonKey(key = "adType")
    public String adType;
    @JsonKey(key = "event")
    public String event;
}
