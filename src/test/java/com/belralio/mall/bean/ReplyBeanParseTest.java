package com.belralio.mall.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The reply beans whose parse reads the reply itself (the others only keep it for Gson).
 */
public class ReplyBeanParseTest {

	@Test
	public void homeDataFillsListsAndKeepsThemOpen() throws Exception {
		HomeData home = new HomeData();
		home.parse(new JSONObject("{\"banner\":[{\"imgurl\":\"http://127.0.0.1/b.jpg\",\"jump\":\"12\"}]}"));

		assertEquals("12", home.mHomeData.getBanner().get(0).getJump());
		// No recommend in the reply: an empty list, which HomeFragment adds to its rows.
		assertTrue(home.mHomeData.getRecommend().isEmpty());
		// HomeFragment puts its local banner in front.
		home.mHomeData.getBanner().add(0, new HomeData.BannerBean());
		assertEquals(2, home.mHomeData.getBanner().size());
	}

	@Test
	public void uploadInfoKeepsPhotoIdAsText() throws Exception {
		UploadInfoBean upload = new UploadInfoBean();
		upload.parse(new JSONObject("{\"info\":{\"photoid\":17,\"url\":\"http://127.0.0.1/p/17.jpg\"}}"));

		assertEquals("17", upload.getInfo().getPhotoid());
		assertEquals("http://127.0.0.1/p/17.jpg", upload.getInfo().getUrl());
	}
}
