/*
 * Inherits everything from TitleActivity: its default layout, its label as the title, and a back
 * button that finishes it.
 */
package com.belritro.jingmeihui.mall;

public class CartActivity2 extends TitleActivity {
}
