/*
 * Parsed page answer: a status plus the single ad under "data".
 */
package ad.sdk.data;

/**
 * The page answer.
 */
public class PageAdResult {
    @JsonKey(key = "status")
    public AdStatus status;
    @JsonKey(key = "data")
    public ScreenAdData data;
}
