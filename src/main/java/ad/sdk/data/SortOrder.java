/*
 * ORDER BY clauses passed to SQLite queries; the queried table must have the _id or time column
 * that the chosen value names.
 */
package ad.sdk.data;

public enum SortOrder {
	ID_ASC("_id asc"),
	ID_DESC("_id desc"),
	TIME_ASC("time asc"),
	TIME_DESC("time desc");

	private String clause;

	private SortOrder(String clause) {
		this.clause = clause;
	}

	public String getClause() {
		return clause;
	}
}
