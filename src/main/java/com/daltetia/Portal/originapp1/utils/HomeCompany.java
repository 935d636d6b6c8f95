package com.daltetia.Portal.originapp1.utils;

/**
 * Holder for one company (yellow page) entry.
 */
public class HomeCompany {
	private String Id;
	private String Title;
	private String Logo;
	private String Phone;
	private String Address;
	private String TypeName;
	private String Intro;
	private String IsCollect;

	public HomeCompany(String id, String title, String logo, String phone, String address, String typeName, String intro, String isCollect) {
		this.Id = id;
		this.Title = title;
		this.Logo = logo;
		this.Phone = phone;
		this.Address = address;
		this.TypeName = typeName;
		this.Intro = intro;
		this.IsCollect = isCollect;
	}

	public String getId() {
		return Id;
	}

	public String getTitle() {
		return Title;
	}

	public String getIntro() {
		return Intro;
	}
}
