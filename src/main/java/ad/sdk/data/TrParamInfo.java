package ad.sdk.data;

/**
 * The fields a category request adds to the common parameters.
 */
public class TrParamInfo {
    @JsonKey(key = "category")
    public String category;
}
