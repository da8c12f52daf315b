/*
 * Serializable pair of an image resource id and a label, both kept in package-private fields.
 */
package com.eltavel.alarmclockll2.setup;

import java.io.Serializable;

/**
 * アイコンとテキストを表示させる用の単純なデータクラス
 *
 */
public class SampleData implements Serializable
{
	private static final long serialVersionUID = 2748068471410505234L;
	int resourceId;
	String text;

	public SampleData(int resourceId, String text)
	{
		super();
		this.resourceId = resourceId;
		this.text = text;
	}

}
