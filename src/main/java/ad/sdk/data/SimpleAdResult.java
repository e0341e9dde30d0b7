/*
 * Parsed init answer: a status plus the location text that the page request later sends back.
 */
package ad.sdk.data;

/**
 * The init answer.
 */
public class SimpleAdResult {
    @JsonKey(key = "status")
    public AdStatus status;
    @JsonKey(key = "location")
    public String location;
}
