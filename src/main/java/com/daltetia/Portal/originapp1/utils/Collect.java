package com.daltetia.Portal.originapp1.utils;

/**
 * One collected item; TypeName tells which kind of item SourceId names.
 */
public class Collect {
	private String Id;
	private String Title;
	private String TypeName;
	private String SourceId;

	public Collect(String id, String title, String typeName, String sourceId) {
		this.Id = id;
		this.Title = title;
		this.TypeName = typeName;
		this.SourceId = sourceId;
	}

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getTypeName() {
		return TypeName;
	}

	public String getSourceId() {
		return SourceId;
	}
}
