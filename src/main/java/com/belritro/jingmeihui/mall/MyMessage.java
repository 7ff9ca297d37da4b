/*
 * Plain TitleActivity screen, titled with this activity's label and nothing else added.
 */
package com.belritro.jingmeihui.mall;

public class MyMessage extends TitleActivity {
}
