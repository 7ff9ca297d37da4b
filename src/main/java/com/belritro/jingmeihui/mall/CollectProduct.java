/*
 * Adds nothing to TitleActivity, so it shows that base screen titled with its own activity label.
 */
package com.belritro.jingmeihui.mall;

public class CollectProduct extends TitleActivity {
}
