/*
 * A TitleActivity with no changes: the default layout, titled with this activity's label.
 */
package com.belritro.jingmeihui.mall;

public class CollectShop extends TitleActivity {
}
