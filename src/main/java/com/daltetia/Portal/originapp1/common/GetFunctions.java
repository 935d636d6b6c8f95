/*
 * Wraps a JSON-over-HTTP portal API. Each public request method builds a list of name-value pairs
 * and hands it to the instance's JSONParser, which posts it to the endpoint in URL. Every such
 * request carries UType and MHID, and most also carry Method. The reply's "result" member is then
 * turned into model objects, maps, strings, ints or booleans, and every failed call ends as null,
 * false or -1. The endpoint, MHID and MemberId are copied once in the constructor, while the
 * user's LoginId, UserName and UserPass are read from Constant at the moment each request is
 * built. Two static helpers fetch raw bytes over a plain HttpURLConnection without the parser.
 */
package com.daltetia.Portal.originapp1.common;

import static com.daltetia.Portal.originapp1.constant.Constant.LoginId;
import static com.daltetia.Portal.originapp1.constant.Constant.UserName;
import static com.daltetia.Portal.originapp1.constant.Constant.UserPass;

import android.util.Log;

import com.daltetia.Portal.originapp1.constant.Constant;
import com.daltetia.Portal.originapp1.utils.Collect;
import com.daltetia.Portal.originapp1.utils.Comment;
import com.daltetia.Portal.originapp1.utils.GetType;
import com.daltetia.Portal.originapp1.utils.GetType1Object;
import com.daltetia.Portal.originapp1.utils.GetType2Object;
import com.daltetia.Portal.originapp1.utils.HomeBusiness;
import com.daltetia.Portal.originapp1.utils.HomeCompany;
import com.daltetia.Portal.originapp1.utils.HomeExhibition;
import com.daltetia.Portal.originapp1.utils.HomeInfo;
import com.daltetia.Portal.originapp1.utils.HomeProduct;
import com.daltetia.Portal.originapp1.utils.HomeRecruit;
import com.daltetia.Portal.originapp1.utils.LoginData;
import com.daltetia.Portal.originapp1.utils.UserInfo;
import com.daltetia.Portal.originapp1.utils.UserResume;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the three strings and the parser set in the constructor, no request state is kept in
 * fields: every method creates its own parameter list and result container, so successive calls
 * don't see each other's data.
 */
public class GetFunctions {

	/**
	 * Endpoint for every JSON request made by this class. It is copied from Constant.URL once in
	 * the constructor, so reassigning Constant.URL later affects only instances created
	 * afterwards.
	 */
	private String URL = null;//url跟地址
	/**
	 * Sent as the MHID parameter in the requests, copied once at construction like URL; GetProduct
	 * is the one method that reads Constant.MHID directly instead.
	 */
	private String MHID = null;//注册id
	private String MemberId = null;//商家id
	// 用户id、用户名、密码 (LoginId, UserName, UserPass) are Constant's own, read as each request is
	// built, so a user who signs in after this object was made is the one sent.

	private JSONParser jsonParser;//解析类

	/**
	 * Snapshots the connection settings from Constant and creates the single parser this instance
	 * uses for all of its requests.
	 */
	public GetFunctions() {
		this.URL = Constant.URL;
		this.MHID = Constant.MHID;
		this.MemberId = Constant.MHID;
		jsonParser = new JSONParser();
	}
	
	//获得新闻的类型
	public ArrayList<HashMap<String, Object>> GetNewType(String UType,
			String Method) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the caller's UType and Method with MHID and copies each element's Id and TypeName
		// into a two-key HashMap. The result is null when no reply object arrives, when result is
		// null, or when any element lacks either key; an empty result array gives an empty list
		// instead.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));

		ArrayList<HashMap<String, Object>> newsArray = new ArrayList<HashMap<String, Object>>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			// On Android's org.json, getString turns a JSON null into the text "null", so this one
			// test covers both a JSON null and the literal string "null". A reply with no result
			// key makes getString throw, which the catch turns into a null list.
			if (json.getString("result").equals("null")) {
				return null;
			}
			// result must hold an array of objects from here on: each element is cast to
			// JSONObject in the loop.
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject result1 = (JSONObject) result.get(i);
				// Values go in as text through getString, so a numeric Id such as 12 arrives as
				// "12"; the map keys keep the server's spelling, Id and TypeName, for callers that
				// look them up.
				map.put("Id", result1.getString("Id"));
				map.put("TypeName", result1.getString("TypeName"));
				newsArray.add(map);
			}
		} catch (JSONException e) {
			// Any missing field in any element discards everything already parsed; the caller gets
			// null, not a partial list.
			newsArray = null;
			e.printStackTrace();
		}
		return newsArray;
	}

	//获得最新的发布的资讯信息
	public List<HomeInfo> GetNews(String UType, String Method) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Always asks for recommended items by adding Recommend=1. Every element must carry all
		// seven fields read below, or the whole list becomes null rather than that one item being
		// skipped.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("Recommend", "1"));

		List<HomeInfo> newsList = new ArrayList<HomeInfo>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String imageUrl = result1.getString("ImageUrl");
				String intro = result1.getString("Intro");
				String pubTime = result1.getString("PubTime");

				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				// HomeInfo takes id, title, imageUrl, intro, pubTime, isCollect, origin in this
				// order, which differs from the order the fields are read above; keep the two in
				// step when editing.
				newsList.add(new HomeInfo(id, title, imageUrl, intro, pubTime,isCollect,origin));
			}
		} catch (JSONException e) {
			newsList = null;
			e.printStackTrace();
		}
		return newsList;
	}

	//获得按照新闻类型显示最新的资讯信息
	public List<HomeInfo> GetNewsByType(String UType, String Method,
			String TypeId) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same request as GetNews with an added TypeId, so the recommended items are narrowed to
		// one news type; parsing and every failure case match GetNews.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId", TypeId));
		params.add(new BasicNameValuePair("Recommend", "1"));

		List<HomeInfo> newsList = new ArrayList<HomeInfo>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String imageUrl = result1.getString("ImageUrl");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");

				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				newsList.add(new HomeInfo(id, title, imageUrl, intro, pubTime,isCollect,origin));
			}
		} catch (JSONException e) {
			newsList = null;
			e.printStackTrace();
		}
		return newsList;
	}

	//获得新的广告图
	public ArrayList<HashMap<String, Object>> GetNewAd(String UType) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Method is fixed to NewAd, so only UType comes from the caller. Each ad becomes a HashMap
		// keyed Id, Column1, Title, MemberID and WebUrl; the map key MemberID ends in a capital D,
		// unlike the MemberId request parameter used elsewhere in this class.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", "NewAd"));

		ArrayList<HashMap<String, Object>> newsArray = new ArrayList<HashMap<String, Object>>();

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject result1 = (JSONObject) result.get(i);
				map.put("Id", result1.getString("Id"));
				map.put("Column1", result1.getString("Column1"));
				map.put("Title", result1.getString("Title"));
				map.put("MemberID", result1.getString("MemberID"));
				map.put("WebUrl", result1.getString("WebUrl"));
				newsArray.add(map);
			}
		} catch (JSONException e) {
			newsArray = null;
			e.printStackTrace();
		}
		return newsArray;
	}

	//获得几家比较著名的公司（实行推荐的公司）
	public List<HomeCompany> GetYellow(String UType, String Method) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the instance's MemberId field alongside UType, Method and MHID. The logo slot of
		// each HomeCompany is filled from the element's Column1 field, whereas SearchCompany fills
		// the same slot from Logo.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("MemberId", MemberId));

		List<HomeCompany> list = new ArrayList<HomeCompany>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String logo = result1.getString("Column1");
				String phone = result1.getString("Phone");
				String address = result1.getString("Address");
				String typeName = result1.getString("TypeName");
				String intro = result1.getString("Intro");
				String isCollect = result1.getString("IsCollect");

				list.add(new HomeCompany(id, title, logo, phone, address,
						typeName, intro, isCollect));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//商家分类信息检索（黄页）
	public List<HomeCompany> GetYellowByType(String UType, String Method,
			String TypeId) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// GetYellow plus a TypeId filter; field mapping, Column1-as-logo and the null-on-failure
		// rules are the same.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("MemberId", MemberId));
		params.add(new BasicNameValuePair("TypeId", TypeId));

		List<HomeCompany> list = new ArrayList<HomeCompany>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String logo = result1.getString("Column1");
				String phone = result1.getString("Phone");
				String address = result1.getString("Address");
				String typeName = result1.getString("TypeName");
				String intro = result1.getString("Intro");
				String isCollect = result1.getString("IsCollect");
				list.add(new HomeCompany(id, title, logo, phone, address,
						typeName, intro, isCollect));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//获得父类
	public List<GetType> GetPType(String UType, String Method, String Sid) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The caller's Sid is sent under the MemberId key in place of the MemberId field, so the
		// type list can be asked for on behalf of any member. Each element becomes a GetType built
		// from Id and TypeName.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("MemberId", Sid));

		List<GetType> list = new ArrayList<GetType>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String typeName = result1.getString("TypeName");
				list.add(new GetType(id, typeName));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//获得贸易线索(商业机会)
	public List<HomeBusiness> GetSTreadLead(String UType, String Method) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the instance's MemberId. Only six values go into each HomeBusiness here, in the
		// order id, title, intro, imageUrl, isCollect, typeName; the lead fetchers below use a
		// nine-value form that adds company name, publish time and origin.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("MemberId", MemberId));

		List<HomeBusiness> list = new ArrayList<HomeBusiness>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String typeName = result1.getString("TypeName");
				String intro = result1.getString("Intro");
				String imageUrl = result1.getString("ImageUrl");
				String isCollect = result1.getString("IsCollect");
				list.add(new HomeBusiness(id, title, intro, imageUrl, isCollect,typeName));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}

		return list;
	}

	//获得贸易线索--关注（如果MemberId=-1获得所有的发布信息，如果MemberId不等于-1获得对应ID的贸易线索）
	public List<HomeBusiness> GetTreadLead(String UType, String Method,
			String MemberId) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// MemberId in this method is the parameter, which hides the field of the same name
		// throughout the body.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		// "-1" asks for every published lead: the MemberId key is left out of the request rather
		// than sent as -1. Any other value, such as "25", goes out as MemberId=25. A null argument
		// throws NullPointerException here before any request is made.
		if (!MemberId.equals("-1")) {
			params.add(new BasicNameValuePair("MemberId", MemberId));
		}

		List<HomeBusiness> list = new ArrayList<HomeBusiness>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String cname = result1.getString("CName");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");
				String imageUrl = result1.getString("ImageUrl");
				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				String typeName = result1.getString("TypeName");
				// Nine-value HomeBusiness in the order id, title, cname, pubTime, intro, imageUrl,
				// isCollect, origin, typeName; the same order is used by GetTreadLeadByType and
				// SearchBusiness.
				list.add(new HomeBusiness(id, title, cname, pubTime, intro,
						imageUrl, isCollect,origin,typeName));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}

		return list;
	}

	//获得贸易线索的所属类型信息
	public List<HomeBusiness> GetTreadLeadByType(String UType, String Method,
			String TypeName) throws UnsupportedEncodingException {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Filters leads by the type's name text rather than a numeric id; no MemberId is sent, and
		// the elements are parsed exactly as in GetTreadLead.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeName", TypeName));

		List<HomeBusiness> list = new ArrayList<HomeBusiness>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");

			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String cname = result1.getString("CName");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");
				String imageUrl = result1.getString("ImageUrl");
				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				String typeName = result1.getString("TypeName");
				list.add(new HomeBusiness(id, title, cname, pubTime, intro,
						imageUrl, isCollect,origin,typeName));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}

		return list;
	}

	//设置是否关注
	public String SetSubscribe(String comp_id, String IsSubscribe) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// UType and Method are fixed to Yellow and SetSubscribe, comp_id goes out as MemberId, and
		// Constant's LoginId, read now, identifies the user. The server's result text is returned
		// as it stands. It is null when there is no reply, when result is JSON null or "null", or
		// when result is absent.
		params.add(new BasicNameValuePair("UType", "Yellow"));
		params.add(new BasicNameValuePair("MemberId", comp_id));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("Method", "SetSubscribe"));
		params.add(new BasicNameValuePair("IsSubscribe", IsSubscribe));

		String result = null;
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			} else {
				result = json.getString("result");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	//获得展会信息(获得父类)
	public List<HomeExhibition> GetShow(String UType, String Method) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each element needs Id, Title, PubTime, Intro, ImageUrl, IsCollect and Origin;
		// HomeExhibition receives them in that same order.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));

		List<HomeExhibition> list = new ArrayList<HomeExhibition>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");
				String imageUrl = result1.getString("ImageUrl");
				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				list.add(new HomeExhibition(id, title, pubTime, intro, imageUrl,
						isCollect,origin));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	//根据展会类型去查找展会信息
	public List<HomeExhibition> GetShowByType(String UType, String Method,
			String TypeId) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// GetShow narrowed by TypeId, with identical parsing and failure handling.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId", TypeId));

		List<HomeExhibition> list = new ArrayList<HomeExhibition>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");
				String imageUrl = result1.getString("ImageUrl");
				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				list.add(new HomeExhibition(id, title, pubTime, intro, imageUrl,
						isCollect,origin));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	//获得父类
	public List<GetType> GetPType1(String UType, String Method) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Differs from GetPType in sending no MemberId at all, so the type list is not scoped to
		// any member.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));

		List<GetType> list = new ArrayList<GetType>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String typeName = result1.getString("TypeName");
				list.add(new GetType(id, typeName));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	//根据父类获得子类信息
	public List<GetType1Object> GetPType2(String UType, String Method) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Each reply row pairs one parent type (Id1, TypeName1) with one child type (Id2,
		// TypeName2).
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));

		List<GetType1Object> list = new ArrayList<GetType1Object>();

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");

			for (int i = 0; i < result.length(); i++) {

				JSONObject result1 = (JSONObject) result.get(i);
				// Id1 must hold integer text. Parsing it and turning it back into a string
				// normalises it, so "007" becomes "7". A NumberFormatException is not a
				// JSONException, so non-numeric text propagates to the caller instead of yielding
				// null.
				int pid = Integer.parseInt(result1.getString("Id1"));

				String ptypeName = result1.getString("TypeName1");

				String typeid = result1.getString("Id2");
				String typename = result1.getString("TypeName2");

				// A fresh one-element child list is made per row, so rows that share a parent are
				// not merged: rows (1, a) and (1, b) give two GetType1Object entries, both with
				// pid "1", each holding a single child.
				List<GetType2Object> getType2 = new ArrayList<GetType2Object>();
				getType2.add(new GetType2Object(typeid, typename));
				Log.v("getType2=======", "getType2======" + typeid);
				list.add(new GetType1Object(String.valueOf(pid), getType2));
			}
			Log.v("list=====", "list====" + list.size());
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//获得产品信息
	public List<HomeProduct> GetProduct(String UType, String Method,
			String TypeId2) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Reads Constant.MHID at call time instead of the field. The TypeId2 argument is sent
		// under the key TypeId1, and CType is fixed to QY.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", Constant.MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId1", TypeId2));
		params.add(new BasicNameValuePair("CType", "QY"));
		List<HomeProduct> list = new ArrayList<HomeProduct>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		
		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String cName = result1.getString("CName");
				String price = result1.getString("Price");
				String imageUrl = result1.getString("ImageUrl");
				String intro = result1.getString("Intro");
				String remark = result1.getString("Remark");
				// HomeProduct receives id, title, cName, price, imageUrl, intro, remark in that
				// order; SearchProduct builds it the same way.
				list.add(new HomeProduct(id, title, cName, price, imageUrl,
						intro, remark));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//购买信息返回是否购买成功
	public boolean Buy(String UType, String Method, String ProductID,
			String BuyCount, String BuyRemark) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A purchase request carrying the signed-in user's LoginId, UserName and UserPass from
		// Constant, read at this moment, plus the product id, count and remark, all as text.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("ProductID", ProductID));
		params.add(new BasicNameValuePair("BuyCount", BuyCount));
		params.add(new BasicNameValuePair("BuyRemark", BuyRemark));

		boolean success = false;
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		
		if(json == null){
			return false;
		}
		
		try {
			// Only a result of exactly 1 counts as success. "1" gives true, while "0" or "2" give
			// false and are logged. A missing result key leaves success false through the catch,
			// and result text that is not an integer throws NumberFormatException out of the
			// method.
			int result = Integer.parseInt(json.getString("result"));
			if (result == 1) {
				success = true;
			} else {
				success = false;
				Log.v("result=======", "result======" + result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}

	//获得招聘信息（招聘广告）
	public List<HomeRecruit> GetRecruit(String UType, String Method,
			String MemberId) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same "-1" rule as GetTreadLead: "-1" drops MemberId from the request, and any other
		// value filters by it. The parameter hides the field, and a null argument throws before
		// the request.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		if (!MemberId.equals("-1")) {
			params.add(new BasicNameValuePair("MemberId", MemberId));
		}

		List<HomeRecruit> list = new ArrayList<HomeRecruit>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		
		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String cName = result1.getString("CName");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");
				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				list.add(new HomeRecruit(id, title, cName, pubTime, intro,
						isCollect,origin));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//根据招聘信息的类型进行查找
	public List<HomeRecruit> GetRecruitByType(String UType, String Method,
			String TypeId) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Recruitment items narrowed by TypeId. HomeRecruit receives id, title, cName, pubTime,
		// intro, isCollect, origin in that order, as in GetRecruit and SearchRecruit.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeId", TypeId));

		List<HomeRecruit> list = new ArrayList<HomeRecruit>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		
		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String cName = result1.getString("CName");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");
				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				list.add(new HomeRecruit(id, title, cName, pubTime, intro,
						isCollect,origin));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//注册
	public int Register(String UType, String UserName, String Mobile,
			String UserPass) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The parameters UserName and UserPass hide the static imports, so the caller's new
		// account values are sent, not the stored login. No Method key is sent with this request.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("Mobile", Mobile));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("MHID", MHID));

		// Returns the parsed result code. -1 stands for no reply and for a missing result key, and
		// a server value of -1 passes through unchanged, so callers see those cases alike.
		int result = -1;
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return -1;
		}
		
		try {
			result = Integer.parseInt(json.getString("result"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	//登陆将登陆的信息放在object对象中
	public List<LoginData> Login(String UType, String UserName, String UserPass) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the caller's credentials, not Constant's, because the parameters hide the static
		// imports; no Method key is sent. This method writes nothing back into Constant: it only
		// returns one LoginData per element, built from Resume and LoginId.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("MHID", MHID));

		List<LoginData> list = new ArrayList<LoginData>();

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);

		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");

			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);

				String Resume = result1.getString("Resume");

				// This local LoginId hides the imported Constant.LoginId inside the loop only; the
				// request above was already built, so it is unaffected.
				String LoginId = result1.getString("LoginId");

				list.add(new LoginData(Resume, LoginId));
			}

		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//设置密码（修改密码）
	public String SetPassword(String NPassword) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Authenticates with the stored UserName, UserPass and LoginId and sends the new password
		// as NPassword. Unlike most methods here there is no "null" check, so a JSON null result
		// comes back as the string "null". Java null only means there was no reply or no result
		// key.
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("Method", "SetPassword"));
		params.add(new BasicNameValuePair("NPassword", NPassword));

		String result = null;
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		
		if(json == null){
			return null;
		}
		
		try {
			result = json.getString("result");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	//添加收藏
	public int SetCollect(String UType, String Method, String SourceId,
			String TypeName, String Collect) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the item's SourceId and TypeName, the Collect flag and the stored credentials. The
		// method returns the parsed result code, or -1 when there is no reply or no result key. A
		// non-integer result throws NumberFormatException to the caller.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("SourceId", SourceId));
		params.add(new BasicNameValuePair("TypeName", TypeName));
		params.add(new BasicNameValuePair("Collect", Collect));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));

		int result = -1;
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		
		if(json == null){
			return result;
		}
		
		try {
			result = Integer.parseInt(json.getString("result"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	//设置评论
	public boolean SetComment(String UType, String Method, String SourceId,
			String TypeName, String Title, String Content) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Posts a comment with the stored credentials. Like Buy, it is true only for result 1, and
		// other codes are logged.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SourceId", SourceId));
		params.add(new BasicNameValuePair("TypeName", TypeName));
		params.add(new BasicNameValuePair("Title", Title));
		params.add(new BasicNameValuePair("Content", Content));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		boolean success = false;
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		
		if(json == null){
			return false;
		}
		
		try {
			int result = Integer.parseInt(json.getString("result"));
			if (result == 1) {
				success = true;
			} else {
				success = false;
				Log.v("result=======", "result======" + result);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return success;
	}

	//获得评论
	public List<Comment> GetComment(String UType, String Method,
			String SourceId) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Public comment list for one source item; no credentials are sent. Each entry uses the
		// four-value Comment form (id, content, userName, pubTime), unlike the six-value form
		// GetMyComment builds.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SourceId", SourceId));

		List<Comment> list = new ArrayList<Comment>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");

			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);

				String id = result1.getString("Id");
				String content = result1.getString("Content");
				String userName = result1.getString("UserName");
				String finalPubTime = result1.getString("PubTime");
				list.add(new Comment(id, content, userName, finalPubTime));
			}

		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//搜索框搜索资讯
	public List<HomeInfo> SearchNews(String Method, String SearchType,
			String Keyword) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// UType is fixed to Search, and Method, SearchType and Keyword come from the caller
		// unchanged. Results are parsed into HomeInfo exactly as in GetNews, in the same
		// constructor order.
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));

		List<HomeInfo> list = new ArrayList<HomeInfo>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);

				String id = result1.getString("Id");

				String title = result1.getString("Title");

				String imageUrl = result1.getString("ImageUrl");

				String intro = result1.getString("Intro");

				String pubTime = result1.getString("PubTime");

				String isCollect = result1.getString("IsCollect");

				String origin = result1.getString("Origin");
				list.add(new HomeInfo(id, title, imageUrl, intro, pubTime,
						isCollect,origin));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	/**
	 * 搜索---买卖
	 */
	public List<HomeBusiness> SearchBusiness(String Method, String SearchType,
			String Keyword) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same search request shape as SearchNews, parsed into the nine-value HomeBusiness form
		// used by GetTreadLead.
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));

		List<HomeBusiness> list = new ArrayList<HomeBusiness>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);

				String id = result1.getString("Id");

				String title = result1.getString("Title");

				String cname = result1.getString("CName");

				String pubTime = result1.getString("PubTime");

				String intro = result1.getString("Intro");

				String imageUrl = result1.getString("ImageUrl");

				String isCollect = result1.getString("IsCollect");

				String origin = result1.getString("Origin");

				String typeName = result1.getString("TypeName");

				list.add(new HomeBusiness(id, title, cname, pubTime, intro,
						imageUrl, isCollect,origin,typeName));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	//搜索框搜索公司
	public List<HomeCompany> SearchCompany(String Method, String SearchType,
			String Keyword) {

		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same search request shape; results become HomeCompany objects with the same field order
		// as GetYellow.
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));

		List<HomeCompany> list = new ArrayList<HomeCompany>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);

				String id = result1.getString("Id");

				String title = result1.getString("Title");

				// Logo is read here, where GetYellow and GetYellowByType read Column1 for the same
				// HomeCompany slot.
				String logo = result1.getString("Logo");

				String phone = result1.getString("Phone");

				String address = result1.getString("Address");

				String typeName = result1.getString("TypeName");

				String intro = result1.getString("Intro");

				String isCollect = result1.getString("IsCollect");
				list.add(new HomeCompany(id, title, logo, phone, address,
						typeName, intro, isCollect));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			list = null;
		}
		return list;
	}

	//获得产品类型
	public ArrayList<HashMap<String, Object>> GetProductType(String UType,
			String Method) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Returns only child types as maps keyed Id2 and TypeName2, the same reply fields
		// GetPType2 pairs with their parent.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));

		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject result1 = (JSONObject) result.get(i);
				map.put("Id2", result1.getString("Id2"));
				map.put("TypeName2", result1.getString("TypeName2"));
				list.add(map);
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//搜索展会信息
	public List<HomeExhibition> SearchExhibition(String Method,
			String SearchType, String Keyword, String StartDate, String EndDate) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// StartDate and EndDate go out as the caller's text without any checking here, so their
		// format is set by caller and server alone.
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("StartDate", StartDate));
		params.add(new BasicNameValuePair("EndDate", EndDate));
		params.add(new BasicNameValuePair("MHID", MHID));

		List<HomeExhibition> list = new ArrayList<HomeExhibition>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");
				String imageUrl = result1.getString("ImageUrl");
				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				list.add(new HomeExhibition(id, title, pubTime, intro, imageUrl,
						isCollect,origin));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 搜索---产品
	 */
	public List<HomeProduct> SearchProduct(String Method, String SearchType,
			String Keyword) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Same search request shape, parsed into HomeProduct in the order used by GetProduct.
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("SearchType", SearchType));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));

		List<HomeProduct> list = new ArrayList<HomeProduct>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String cName = result1.getString("CName");
				String price = result1.getString("Price");
				String imageUrl = result1.getString("ImageUrl");
				String intro = result1.getString("Intro");
				String remark = result1.getString("Remark");
				list.add(new HomeProduct(id, title, cName, price, imageUrl,
						intro, remark));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * 搜索---招聘
	 */
	public List<HomeRecruit> SearchRecruit(String Method, String Keyword) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The only search here that sends no SearchType; the elements are parsed as in GetRecruit.
		params.add(new BasicNameValuePair("UType", "Search"));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("Keyword", Keyword));
		params.add(new BasicNameValuePair("MHID", MHID));

		List<HomeRecruit> list = new ArrayList<HomeRecruit>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String cName = result1.getString("CName");
				String pubTime = result1.getString("PubTime");
				String intro = result1.getString("Intro");
				String isCollect = result1.getString("IsCollect");
				String origin = result1.getString("Origin");
				list.add(new HomeRecruit(id, title, cName, pubTime, intro,
						isCollect,origin));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//获得用户信息在用户中心
	public List<UserInfo> GetUserInfo() {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Method is fixed to GetInfo under UType Center. The stored credentials are read at this
		// moment, so the profile returned belongs to whoever is in Constant when the call is made.
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("Method", "GetInfo"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));

		List<UserInfo> list = new ArrayList<UserInfo>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		
		if(json == null){
			return null;
		}
		
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String nickName = result1.getString("NickName");
				String brandType = result1.getString("BrandType");
				String sex = result1.getString("Sex");
				String phone = result1.getString("Phone");
				String imageUrl = result1.getString("ImageUrl");
				String email = result1.getString("Email");
				list.add(new UserInfo(nickName, brandType, sex, phone,
						imageUrl, email));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//设置用户信息
	public boolean SetInfo(String NickName, String BrandType, String Sex,
			String Phone, String ImageUrl, String Email) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the stored credentials with all six profile values. It returns true only when
		// result parses to 1; no reply, a missing result or any other code give false.
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("Method", "SetInfo"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("NickName", NickName));
		params.add(new BasicNameValuePair("BrandType", BrandType));
		params.add(new BasicNameValuePair("Sex", Sex));
		params.add(new BasicNameValuePair("Phone", Phone));
		params.add(new BasicNameValuePair("ImageUrl", ImageUrl));
		params.add(new BasicNameValuePair("Email", Email));

		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return false;
		}
		try {
			int result = Integer.parseInt(json.getString("result"));
			if(result == 1){
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	//获得简历
	public List<UserResume> GetResume() {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Method is fixed to GetResume under UType Center, with the stored credentials. Each
		// element must carry all eight resume fields, or the list becomes null.
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("Method", "GetResume"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		
		Log.v("UserName====", "UserName====" + UserName);

		List<UserResume> list = new ArrayList<UserResume>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String name = result1.getString("Name");
				String age = result1.getString("Age");
				String intention = result1.getString("Intention");
				String workExp = result1.getString("WorkExp");
				String category = result1.getString("Category");
				String mobile = result1.getString("Mobile");
				String email = result1.getString("Email");
				String selfIntro = result1.getString("SelfIntro");
				list.add(new UserResume(name, age, intention, workExp,
						category, mobile, email, selfIntro));
			}
		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//设置简历
	public boolean SetResume(String Name, String Age, String Intention,
			String WorkExp, String Category, String Mobile, String Email,
			String SelfIntro) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Writes all eight resume fields with the stored credentials. The true/false rule is the
		// same as SetInfo: only result 1 is true.
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("Method", "SetResume"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("Name", Name));
		params.add(new BasicNameValuePair("Age", Age));
		params.add(new BasicNameValuePair("Intention", Intention));
		params.add(new BasicNameValuePair("WorkExp", WorkExp));
		params.add(new BasicNameValuePair("Category", Category));
		params.add(new BasicNameValuePair("Mobile", Mobile));
		params.add(new BasicNameValuePair("Email", Email));
		params.add(new BasicNameValuePair("SelfIntro", SelfIntro));
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return false;
		}
		try {
			int result = Integer.parseInt(json.getString("result"));
			if(result == 1){
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

	//获得评论信息
	public List<Comment> GetMyComment() {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The signed-in user's own comments. Each uses the six-value Comment form (id, content,
		// pubTime, title, typeName, sourceId), so an entry also records which item it was made on.
		params.add(new BasicNameValuePair("UType", "Center"));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", "GetComment"));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));

		List<Comment> list = new ArrayList<Comment>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");

			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);

				String id = result1.getString("Id");

				String content = result1.getString("Content");

				String pubTime = result1.getString("PubTime");

				String title = result1.getString("Title");

				String typeName = result1.getString("TypeName");

				String sourceId = result1.getString("SourceId");
				list.add(new Comment(id, content, pubTime, title, typeName,
						sourceId));
			}

		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	//获得详细信息（hashmap存储数据）
	public HashMap<String, String> GetDetail(String UType, String Method,
			String Sid) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Sends the stored credentials and the item's Sid. Returns a lower-case-keyed map for one
		// item, or null on no reply, a null result or any missing required field.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("Sid", Sid));

		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			// Every element writes into the same map, so with several elements each one overwrites
			// the last and the final element wins: for [A, B] the map ends with B's title. An
			// empty array returns an empty map, not null.
			for (int i = 0; i < result.length(); i++) {

				JSONObject result1 = (JSONObject) result.get(i);
				// The UType sets activity_name: News gives TAG_HOMEINFO, TreadLead gives
				// TAG_HOMEBUS and Show gives TAG_HOMEEXH. Any other UType gives an empty string,
				// and a null UType throws NullPointerException.
				String activity_name = "";
				if (UType.equals("News")) {
					activity_name = Constant.TAG_HOMEINFO;
				} else if (UType.equals("TreadLead")) {
					activity_name = Constant.TAG_HOMEBUS;
				} else if (UType.equals("Show")) {
					activity_name = Constant.TAG_HOMEEXH;
				}

				map.put("activity_name", activity_name);
				map.put("id", result1.getString("Id"));
				map.put("title", result1.getString("Title"));
				map.put("imageUrl", result1.getString("ImageUrl"));
				map.put("pubTime", result1.getString("PubTime"));
				map.put("intro", result1.getString("Intro"));
				map.put("isCollect", result1.getString("IsCollect"));
				map.put("origin", result1.getString("Origin"));
				// The three contact keys are added only when all three fields are present. With
				// just LinkMan and Address, none of them is added, so readers of linkman, address
				// or mobile must expect get to return null.
				if (result1.has("LinkMan") && result1.has("Address")
						&& result1.has("Mobile")) {
					map.put("linkman", result1.getString("LinkMan"));
					map.put("address", result1.getString("Address"));
					map.put("mobile", result1.getString("Mobile"));
				}
			}
		} catch (JSONException e) {
			map = null;
			e.printStackTrace();
		}
		return map;
	}

	//获得招聘信息
	public HashMap<String, String> GetDetailRec(String UType, String Method,
			String Sid) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("Sid", Sid));

		HashMap<String, String> map = new HashMap<String, String>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");
			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				// activity_name is always TAG_HOMEREC here. CName replaces ImageUrl and there are
				// no contact keys, but the last-element-wins and empty-map rules of GetDetail
				// still hold.
				String activity_name = Constant.TAG_HOMEREC;
				map.put("activity_name", activity_name);
				map.put("id", result1.getString("Id"));
				map.put("title", result1.getString("Title"));
				map.put("cname", result1.getString("CName"));
				map.put("pubTime", result1.getString("PubTime"));
				map.put("intro", result1.getString("Intro"));
				map.put("isCollect", result1.getString("IsCollect"));
				map.put("origin", result1.getString("Origin"));

			}
		} catch (JSONException e) {
			map = null;
			e.printStackTrace();
		}
		return map;
	}

	/**
	 * 按类型获取收藏箱
	 */
	public List<Collect> GetCollectByType(String UType, String Method,
			String TypeName) {
		// 构建参数
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Lists the user's saved items of one TypeName, using the stored credentials read now.
		// Each element's Sid becomes the Collect's source id, which differs from its own Id.
		params.add(new BasicNameValuePair("UType", UType));
		params.add(new BasicNameValuePair("MHID", MHID));
		params.add(new BasicNameValuePair("Method", Method));
		params.add(new BasicNameValuePair("TypeName", TypeName));
		params.add(new BasicNameValuePair("LoginId", LoginId));
		params.add(new BasicNameValuePair("UserName", UserName));
		params.add(new BasicNameValuePair("UserPass", UserPass));

		List<Collect> list = new ArrayList<Collect>();
		JSONObject json = jsonParser.getJSONFromUrl(URL, params);
		if(json == null){
			return null;
		}
		try {
			if (json.getString("result").equals("null")) {
				return null;
			}
			JSONArray result = (JSONArray) json.get("result");

			for (int i = 0; i < result.length(); i++) {
				JSONObject result1 = (JSONObject) result.get(i);
				String id = result1.getString("Id");
				String title = result1.getString("Title");
				String typeName = result1.getString("TypeName");
				String sourceId = result1.getString("Sid");

				list.add(new Collect(id, title, typeName, sourceId));
			}

		} catch (JSONException e) {
			list = null;
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Reads the stream in chunks of up to 1024 bytes until read returns -1, then returns every
	 * byte joined in order; it blocks until end of stream. A 2500-byte body might arrive as 1024 +
	 * 1024 + 452 bytes. Closing the ByteArrayOutputStream does not affect toByteArray, and the
	 * input stream is not closed here.
	 */
	public static byte[] readInputStream(InputStream in) throws Exception {
		byte[] buffer = new byte[1024];
		int len = 0;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		while ((len = in.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		bos.close();
		return bos.toByteArray();
	}

	/**
	 * Does network I/O on the calling thread, so on Android it must run off the main thread. It
	 * returns the response body, or null after any exception: a malformed path, a failed
	 * connection, or a 4xx/5xx status, since getInputStream throws for those.
	 */
	public static byte[] getImage(String path) {
		byte[] data = null;
		try {
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();

			conn.setRequestMethod("GET");
			// 5000 ms limits only connection setup; no read timeout is set, so a server that
			// stalls mid-body can block readInputStream.
			conn.setConnectTimeout(5000);
			InputStream inStream = conn.getInputStream();

			data = readInputStream(inStream);

		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
}
