/*
 * Validates registration, sign-in and password-change input, and reports the first problem in a
 * toast. Each entry method resets the shared check string and then runs the field checks in a
 * fixed order. A check sets check to its own Right value only when it passes, and each later step
 * runs only on the value before it, so the first failure stops the chain. An entry method returns
 * true only when check reaches the final state that method expects.
 */
package com.daltetia.Portal.originapp1.constant;

import android.content.Context;
import android.widget.Toast;

public class CheckUser {
	/**
	 * Progress marker shared by all methods: it holds the last step passed, or a Wrong value, and
	 * each entry method resets it before it starts.
	 */
	public static String check = null;
	/**
	 * One toast is reused, so a new message replaces the one on screen instead of queueing behind
	 * it.
	 */
	public static Toast toast;

	public static boolean checkAll(Context context, String names,
			String phone_num, String passwords, String conPasswords) {
		check = "check_nameContent";

		// The empty input is caught here because the content loops set nothing on an empty string,
		// which would leave check unchanged.
		if (!names.equals("") && !passwords.equals("")) {
			if (phone_num.equals("")) {
				showTextToast(context, "请输入手机号码");
			} else {
				nameContentCheck(context, names);
				// Example: the name "ab" passes the content check but fails the length check, so
				// check stays nameContentRight, every later test is skipped and the method returns
				// false.
				if (check.equals("nameContentRight")) {
					nameLengthCheck(context, names);
				}
				if (check.equals("nameLengthRight")) {
					telephoneContentCheck(context, phone_num);
				}
				if (check.equals("telephoneContentRight")) {
					telephoneLengthCheck(context, phone_num);
				}
				if (check.equals("telephoneLengthRight")) {
					passwordContentCheck(context, passwords);
				}
				if (check.equals("passwordContentRight")) {
					passwordLengthCheck(context, passwords);
				}

				if (check.equals("passwordLengthRight")) {
					password(context, passwords, conPasswords);
				}

				if (check.equals("AllRight")) {
					return true;
				}
			}
		} else {
			showTextToast(context, "请输入用户名和密码");
		}

		return false;

	}

	public static boolean checkSign(Context context, String names,
			String passwords) {
		check = "check_nameContent";

		if (!names.equals("") && !passwords.equals("")) {

			nameContentCheck(context, names);
			if (check.equals("nameContentRight")) {
				nameLengthCheck(context, names);
			}
			if (check.equals("nameLengthRight")) {
				passwordContentCheck(context, passwords);
			}
			if (check.equals("passwordContentRight")) {
				passwordLengthCheck(context, passwords);
			}
			// Sign-in ends after the password length check, with no phone step and no confirmation
			// step.
			if (check.equals("passwordLengthRight")) {
				return true;
			}

		} else {
			showTextToast(context, "请输入用户名和密码");
		}
		return false;
	}

	public static boolean checkPass(Context context, String names,
			String passwords, String conPasswords) {
		check = "check_nameContent";

		if (!names.equals("") && !passwords.equals("")) {

			nameContentCheck(context, names);
			if (check.equals("nameContentRight")) {
				nameLengthCheck(context, names);
			}
			if (check.equals("nameLengthRight")) {
				passwordContentCheck(context, passwords);
			}
			if (check.equals("passwordContentRight")) {
				passwordLengthCheck(context, passwords);
			}

			if (check.equals("passwordLengthRight")) {
				password(context, passwords, conPasswords);
			}

			if (check.equals("AllRight")) {
				return true;
			}

		} else {
			showTextToast(context, "请输入用户名和密码");
		}
		return false;
	}

	public static void nameContentCheck(Context context, String names) {
		char[] tempName = names.toCharArray();
		for (int i = 0; i < tempName.length; i++) {
			// The ranges are ASCII codes: 48-57 are digits, 65-90 upper-case letters, 97-122
			// lower-case letters, and 95 is the underscore.
			if ((tempName[i] > 47 && tempName[i] < 58)
					|| (tempName[i] > 64 && tempName[i] < 91)
					|| (tempName[i] > 96 && tempName[i] < 123)
					|| (tempName[i] == 95)) {

				// This runs for every passing character, so the Right value lasts only if the loop
				// ends without a break.
				check = "nameContentRight";
			} else {
				check = "nameContentWrong";
				showTextToast(context, "用户名只可以出现字母、数字、下划线");
				break;
			}
		}
	}

	public static void nameLengthCheck(Context context, String names) {
		char[] tempName = names.toCharArray();
		if (check.equals("nameContentRight")) {
			// Accepts 3 to 10 characters; on failure check keeps nameContentRight, which no later
			// step matches.
			if (tempName.length < 3 || tempName.length > 10) {
				showTextToast(context, "请填写用户名");
			} else
				check = "nameLengthRight";
		}
	}

	public static void telephoneContentCheck(Context context,
			String telephones) {
		char[] tempTelep = telephones.toCharArray();
		for (int i = 0; i < tempTelep.length; i++) {
			if (tempTelep[i] > 47 && tempTelep[i] < 58) {

				check = "telephoneContentRight";
			} else {
				check = "telephoneContentWrong";
				showTextToast(context, "请填写正确的手机段");
				break;

			}
		}
	}

	public static void telephoneLengthCheck(Context context,
			String telephones) {
		char[] tempTelep = telephones.toCharArray();
		if (check.equals("telephoneContentRight")) {
			// Exactly 11 characters are required, and the previous step has already limited them
			// to the digits 0-9.
			if (tempTelep.length != 11) {
				showTextToast(context, "请填写正确的手机段");
			} else
				check = "telephoneLengthRight";
		}
	}

	public static void passwordContentCheck(Context context, String passwords) {
		char[] tempPass = passwords.toCharArray();
		for (int i = 0; i < tempPass.length; i++) {
			if ((tempPass[i] > 47 && tempPass[i] < 58)
					|| (tempPass[i] > 64 && tempPass[i] < 91)
					|| (tempPass[i] > 96 && tempPass[i] < 123)
					|| (tempPass[i] == 95)) {

				check = "passwordContentRight";
			} else {
				check = "passwordContentWrong";
				showTextToast(context, "请填写正确格式的密码");
				break;
			}
		}
	}

	public static void passwordLengthCheck(Context context, String passwords) {
		char[] tempPass= passwords.toCharArray();
		if (check.equals("passwordContentRight")) {
			// Accepts 6 to 10 characters: for example, "abc12" (5 characters) fails and "abc123"
			// (6 characters) passes.
			if (tempPass.length < 6 || tempPass.length > 10) {
				showTextToast(context, "密码长度应该是6~10位");
			} else
				check = "passwordLengthRight";
		}
	}

	public static void password(Context context, String passwords,
			String conPasswords) {
		// The comparison is exact and case-sensitive, and only an equal confirmation sets the
		// final AllRight state.
		if (check.equals("passwordLengthRight")) {
			if (!passwords.equals(conPasswords)) {
				showTextToast(context, "两次密码不一致");
			} else
				check = "AllRight";
		}
	}

	private static void showTextToast(Context context, String msg) {
		// The toast is built with the first context passed, and later calls only change its text.
		if (toast == null) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		} else {
			toast.setText(msg);
		}
		toast.show();
	}

}
