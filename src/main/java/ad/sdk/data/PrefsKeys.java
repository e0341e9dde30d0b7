/*
 * Shared constants: the slot-id key, the stored empty marker and the default slot.
 */
package ad.sdk.data;

/**
 * preference package 相关字符串
 */
class PrefsKeys
{
    static final String slotIdKey = "id";
    static final String emptyMarker = "--";
    static final int defaultMode = 0;
}
