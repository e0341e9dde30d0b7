/*
 * Request body naming the slot, written under the JsonKey names adPosId and adType.
 */
package ad.sdk.data;

/**
 * The slot a page request asks for.
 */
public class AdInfo {
    @JsonKey(key = "adPosId")
    public String adPosId;
    @JsonKey(key = "adType")
    public String adType;
}
