/*
 * Nothing is added to TitleActivity: default layout, label as the title.
 */
package com.belritro.jingmeihui.mall;

public class UserInfo extends TitleActivity {
}
