/*
 * Declares an empty subclass of TitleActivity, so all its behaviour comes from TitleActivity.
 */
package com.belritro.jingmeihui.mall;

public class ForgetPsw extends TitleActivity {
}
