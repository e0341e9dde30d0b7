/*
 * Charset names as enum constants; getName gives the text form, e.g. "UTF-8".
 */
package ad.sdk.data;

public enum CharsetName {
    UTF_8("UTF-8");

    private String name;

    CharsetName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
