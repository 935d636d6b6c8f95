package com.daltetia.Portal.originapp1.utils;

/**
 * Holder for the user-centre profile.
 */
public class UserInfo {
	private String NickName;
	private String BrandType;
	private String Sex;
	private String Phone;
	private String ImageUrl;
	private String Email;

	public UserInfo(String nickName, String brandType, String sex, String phone, String imageUrl, String email) {
		this.NickName = nickName;
		this.BrandType = brandType;
		this.Sex = sex;
		this.Phone = phone;
		this.ImageUrl = imageUrl;
		this.Email = email;
	}
}
