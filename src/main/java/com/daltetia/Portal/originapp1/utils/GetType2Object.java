/*
 * Pairs an id string with a type-name string; the constructor sets both, and each can be replaced
 * later through its setter.
 */
package com.daltetia.Portal.originapp1.utils;

public class GetType2Object {
	private String Id2;
	private String TypeName2;

	public GetType2Object(String Id2, String TypeName2) {
		this.Id2 = Id2;
		this.TypeName2 = TypeName2;
	}

	public String getId2() {
		return Id2;
	}

	public void setId2(String Id2) {
		this.Id2 = Id2;
	}

	public String getTypeName2() {
		return TypeName2;
	}

	public void setTypeName2(String TypeName2) {
		this.TypeName2 = TypeName2;
	}
}
