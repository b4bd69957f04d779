package com.belralio.mall.bean;

import org.json.JSONObject;

/**
 * 图片上传结果. index, canshuIcon (参数图片) and edit echo what the request sent (set by
 * MallRequest.uploadImage), so the screen knows which photo the reply belongs to.
 */
public class UploadInfoBean extends BaseBean {

	private InfoBean info;
	private boolean canshuIcon;
	private boolean edit;
	private int index = -1;

	@Override
	public void parse(JSONObject jo) throws Exception {
		// photoid may come as a number; it is kept as text, since callers join the ids.
		JSONObject infoJson = getJSONObject(jo, "info");
		info = new InfoBean();
		info.photoid = getString(infoJson, "photoid");
		info.url = getString(infoJson, "url");
	}

	public InfoBean getInfo() {
		return info;
	}

	public boolean isCanshuIcon() {
		return canshuIcon;
	}

	public void setCanshuIcon(boolean canshuIcon) {
		this.canshuIcon = canshuIcon;
	}

	public boolean isEdit() {
		return edit;
	}

	public void setEdit(boolean edit) {
		this.edit = edit;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public static class InfoBean {
		private String photoid;
		private String url;

		public String getPhotoid() {
			return photoid;
		}

		public String getUrl() {
			return url;
		}
	}
}
