/*
 * Holds one static name that the host sets; it is shared by the whole process and starts as null.
 */
package ad.sdk.data;

/**
 * Set by the host app: a package name that goes first in every package list the SDK reports.
 */
public class Config {
    public static String name;
}
