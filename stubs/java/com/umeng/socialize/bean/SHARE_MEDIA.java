// Plain stand-in for the Umeng share SDK's platform list, which no registry serves.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
