package com.daltetia.Portal.originapp1.utils;

import java.util.List;

/**
 * A first-level product type id with its second-level types.
 */
public class GetType1Object {
	private String Id1;
	private List<GetType2Object> GetType2;

	public GetType1Object(String Id1, List<GetType2Object> GetType2) {
		this.Id1 = Id1;
		this.GetType2 = GetType2;
	}

	public String getId1() {
		return Id1;
	}

	public List<GetType2Object> getGetType2() {
		return GetType2;
	}
}
