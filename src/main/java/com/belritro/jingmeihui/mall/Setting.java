/*
 * Inherits TitleActivity unchanged: its default layout, its label as the title, and back.
 */
package com.belritro.jingmeihui.mall;

public class Setting extends TitleActivity {
}
