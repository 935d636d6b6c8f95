package com.daltetia.Portal.originapp1.utils;

/**
 * Pairs a type id with its name.
 */
public class GetType {
	private String Id;
	private String TypeName;

	public GetType(String id, String typeName) {
		this.Id = id;
		this.TypeName = typeName;
	}

	public String getId() {
		return Id;
	}

	public String getTypeName() {
		return TypeName;
	}
}
