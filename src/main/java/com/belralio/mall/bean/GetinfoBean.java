/*
 * Carries the seller verification reply in two parts: CompanyBean with the company's details,
 * photos and settlement account, and UserInfoBean with the user's verification state. parse only
 * stores the raw JSON object and sets no typed field itself. The private fields are named after
 * the reply's keys, so they are filled when the object is mapped onto this class by name, and they
 * stay null until then.
 */
package com.belralio.mall.bean;

import java.util.List;

import org.json.JSONObject;

/**
 * 卖家认证信息: the company's data and the user's verification state.
 */
public class GetinfoBean extends BaseBean {

	private CompanyBean company;
	private UserInfoBean userInfo;

	/**
	 * The reply exactly as received; it is the only field that parse sets.
	 */
	JSONObject my_contentJson;

	public JSONObject getMy_contentJson() {
		return my_contentJson;
	}

	@Override
	public void parse(JSONObject jo) throws Exception {
		my_contentJson = jo;
	}

	public CompanyBean getCompany() {
		return company;
	}

	public UserInfoBean getUserInfo() {
		return userInfo;
	}

	public static class CompanyBean {
		private String company_name;
		private String company_type;
		private String company_phone;
		private String company_addr;
		private String manager_name;
		private String manager_phone;
		private String license_num;
		/**
		 * Each photo comes as a pair, a plain field and a _url field; for the other photos the
		 * plain values are ids, per getOther_photo's comment.
		 */
		private String license_photo;
		private String license_photo_url;
		private String manager_idphoto;
		private String manager_idphoto_url;
		private String manager_idphoto_back;
		private String manager_idphoto_back_url;
		private String balance_way;
		private String balance_account;
		private String bank_name;
		private String bank_address;
		private List<String> other_photo;
		private List<String> other_photo_urls;
		/**
		 * agreement_photos_urls holds addresses only, with no matching id list in this class.
		 */
		private List<String> agreement_photos_urls;

		public String getCompany_name() {
			return company_name;
		}

		public String getCompany_type() {
			return company_type;
		}

		public String getCompany_phone() {
			return company_phone;
		}

		public String getCompany_addr() {
			return company_addr;
		}

		public String getManager_name() {
			return manager_name;
		}

		public String getManager_phone() {
			return manager_phone;
		}

		public String getLicense_num() {
			return license_num;
		}

		public String getLicense_photo() {
			return license_photo;
		}

		public String getLicense_photo_url() {
			return license_photo_url;
		}

		public String getManager_idphoto() {
			return manager_idphoto;
		}

		public String getManager_idphoto_url() {
			return manager_idphoto_url;
		}

		public String getManager_idphoto_back() {
			return manager_idphoto_back;
		}

		public String getManager_idphoto_back_url() {
			return manager_idphoto_back_url;
		}

		public String getBalance_way() {
			return balance_way;
		}

		public String getBalance_account() {
			return balance_account;
		}

		public String getBank_name() {
			return bank_name;
		}

		public String getBank_address() {
			return bank_address;
		}

		/** 其他照片的id */
		public List<String> getOther_photo() {
			return other_photo;
		}

		public List<String> getOther_photo_urls() {
			return other_photo_urls;
		}

		public List<String> getAgreement_photos_urls() {
			return agreement_photos_urls;
		}
	}

	/**
	 * Verification state of the current user; sell_status is a String, so compare it with "2", not
	 * with the number 2.
	 */
	public static class UserInfoBean {
		/** 0 未认证, 1 审核中, 2 审核通过, 3 审核失败, 4 禁用 */
		private String sell_status;
		private String sell_fail_intro;
		private String nickname;
		private String telephone;

		public String getSell_status() {
			return sell_status;
		}

		public String getSell_fail_intro() {
			return sell_fail_intro;
		}

		public String getNickname() {
			return nickname;
		}

		public String getTelephone() {
			return telephone;
		}
	}
}
