/*
 * Serializable holder of an image resource id and two texts, which CustomAdapter2 reads directly
 * through its package-private fields.
 */
package com.eltavel.alarmclockll2.setup;

import java.io.Serializable;

/**
 * アイコンとテキストを表示させる用の単純なデータクラス
 *
 */
public class SampleData2 implements Serializable
{
	private static final long serialVersionUID = 1500391318533021375L;

	int resourceId;
	String text;
	String text2;

	public SampleData2(int resourceId, String text, String text2)
	{
		super();
		this.resourceId = resourceId;
		this.text = text;
		this.text2 = text2;
	}

}
