package com.daltetia.Portal.originapp1.utils;

/**
 * Holder for the user's résumé.
 */
public class UserResume {
	private String Name;
	private String Age;
	private String Intention;
	private String WorkExp;
	private String Category;
	private String Mobile;
	private String Email;
	private String SelfIntro;

	public UserResume(String name, String age, String intention, String workExp, String category, String mobile, String email, String selfIntro) {
		this.Name = name;
		this.Age = age;
		this.Intention = intention;
		this.WorkExp = workExp;
		this.Category = category;
		this.Mobile = mobile;
		this.Email = email;
		this.SelfIntro = selfIntro;
	}

	public String getName() {
		return Name;
	}

	public String getAge() {
		return Age;
	}

	public String getIntention() {
		return Intention;
	}

	public String getWorkExp() {
		return WorkExp;
	}

	public String getCategory() {
		return Category;
	}

	public String getMobile() {
		return Mobile;
	}

	public String getEmail() {
		return Email;
	}

	public String getSelfIntro() {
		return SelfIntro;
	}
}
