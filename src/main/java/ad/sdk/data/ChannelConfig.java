/*
 * Channel data holding cnId; CommonParams copies cnId, or null when no channel is set.
 */
package ad.sdk.data;

public class ChannelConfig {
    @JsonKey(key = "cnId")
    public String cnId;
}
