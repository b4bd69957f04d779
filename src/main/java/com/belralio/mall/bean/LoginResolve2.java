/*
 * Carries the same login fields, type constants and behavior as LoginResolve but is a separate
 * class, so the two cannot stand in for each other. Its parse stores only the response JSONObject
 * and fills no field. Identity, avatar, auth code, password and binding values reach it only
 * through the setters. Before that, the String fields read null and the is_bind_phone and
 * is_bind_email flags read 0.
 */
package com.belralio.mall.bean;

import org.json.JSONObject;

public class LoginResolve2 extends BaseBean{
    
	/**
	 * Phone, register and renew login type tags, equal in value to LoginResolve's constants but
	 * declared separately; this class never reads them.
	 */
	public static final String LOGIN_TYPE_PHONE="phone";
	public static final String LOGIN_TYPE_REGISTER="register";
	public static final String LOGIN_TYPE_RENEW="renew";
	
	private String id;
	private String username;
 	private String nikename;
	private String app_im_uuid;
	private String name;
	private String head_ico;
	private String authcode;
	private String bind_phone;
	private int is_bind_phone;
	private String bind_email;
	private int is_bind_email;
	private String password;   
	
	JSONObject my_contentJson;
	
	@Override
	public void parse(JSONObject jo) throws Exception {
		
		// Assigns the reference itself, so getMy_contentJson returns the same object the caller
		// passed in.
		my_contentJson=jo;
	}
	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getNikename() {
		return nikename;
	}
	public void setNikename(String nikename) {
		this.nikename = nikename;
	}
	public String getApp_im_uuid() {
		return app_im_uuid;
	}
	public void setApp_im_uuid(String app_im_uuid) {
		this.app_im_uuid = app_im_uuid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getHead_ico() {
		return head_ico;
	}
	public void setHead_ico(String head_ico) {
		this.head_ico = head_ico;
	}
	public String getAuthcode() {
		return authcode;
	}
	public void setAuthcode(String authcode) {
		this.authcode = authcode;
	}
	public String getBind_phone() {
		return bind_phone;
	}
	public void setBind_phone(String bind_phone) {
		this.bind_phone = bind_phone;
	}
	public int getIs_bind_phone() {
		return is_bind_phone;
	}
	public void setIs_bind_phone(int is_bind_phone) {
		this.is_bind_phone = is_bind_phone;
	}
	public String getBind_email() {
		return bind_email;
	}
	public void setBind_email(String bind_email) {
		this.bind_email = bind_email;
	}
	public int getIs_bind_email() {
		return is_bind_email;
	}
	public void setIs_bind_email(int is_bind_email) {
		this.is_bind_email = is_bind_email;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
}
