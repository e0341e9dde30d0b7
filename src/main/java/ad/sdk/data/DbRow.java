package ad.sdk.data;

/**
 * Marks the classes that stand for a table's rows.
 */
public interface DbRow {
}
