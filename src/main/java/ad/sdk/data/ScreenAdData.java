/*
 * Data holder for one ad, filled through its JsonKey fields. Every value arrives as a string,
 * numbers included, so consumers must parse the ratios and the position themselves.
 */
package ad.sdk.data;

/**
 * One ad for a slot. adPosId is the address of the page that shows it. The ratios are percentage
 * strings ("35" is 35 %), and position "1" to "4" picks the corner of an infeed ad.
 */
public class ScreenAdData {
    @JsonKey(key = "adId")
    public String adId;
    @JsonKey(key = "adPosId")
    public String adPosId;
    @JsonKey(key = "widthRatio")
    public String widthRatio;
    @JsonKey(key = "heightRatio")
    public String heightRatio;
    @JsonKey(key = "hGapRatio")
    public String hGapRatio;
    @JsonKey(key = "wGapRatio")
    public String wGapRatio;
    @JsonKey(key = "position")
    public String position;
}
