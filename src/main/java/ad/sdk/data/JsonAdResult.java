/*
 * Carries a single JsonKey-mapped field, the status under "status".
 */
package ad.sdk.data;

/**
 * The event report's answer.
 */
public class JsonAdResult {
    @JsonKey(key = "status")
    public AdStatus status;
}
