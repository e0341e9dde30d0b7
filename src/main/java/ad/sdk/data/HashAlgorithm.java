/*
 * Lists the digest algorithms the SDK can ask for; each constant carries the name string that
 * getName returns.
 */
package ad.sdk.data;

/**
 * Names as MessageDigest.getInstance takes them.
 */
public enum HashAlgorithm {
    MD5("MD5"),
    SHA("SHA");

    private String name;

    HashAlgorithm(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
