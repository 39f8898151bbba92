/*
 * Holds a stock-related entry made of an ID, label, key, category and extra text. Only the label
 * can be changed after construction.
 */
package unnamed;

public class StockInfoEntry {
	public String id;
	public String label;
	public String key;
	public String category;
	public String extra;

	public StockInfoEntry(String id, String label) {
		this.id = id;
		this.label = label;
	}

	public StockInfoEntry(String id, String label, String category, String key, String extra) {
		this.id = id;
		this.label = label;
		this.category = category;
		this.key = key;
		this.extra = extra;
	}

	public StockInfoEntry(String id, String label, String key) {
		this.id = id;
		this.label = label;
		this.key = key;
	}

	public String getId() {
		return this.id;
	}

	public String getKey() {
		return this.key;
	}

	public String getLabel() {
		return this.label;
	}

	public String getCategory() {
		return this.category;
	}

	public String getExtra() {
		return this.extra;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * Returns true only when key and ID are both non-null and equal the type info's typeKey and
	 * typeId. Any null among the four, or a null typeInfo, gives false.
	 */
	public boolean matches(StockTypeInfo typeInfo) {
		if ((this.key == null) || (this.id == null) || (typeInfo == null) || (typeInfo.typeKey == null) || (typeInfo.typeId == null)) {
			return false;
		}
		return (this.key.equals(typeInfo.typeKey)) && (this.id.equals(typeInfo.typeId));
	}
}
