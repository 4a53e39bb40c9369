package com.dw.layer;

import java.util.Vector;

/**
 * 属性模式类
 *
 */
public class FeatureSchema {
	Vector<Integer> idxs=null;  //属性索引
	Vector<String> names=null;  //属性名称
	Vector<String> types=null;  //属性类型
	/**
	 * 添加属性信息
	 * 
	 * @param name
	 * @param type
	 */
	public void addAttrInfo(String name,String type)
	{
		if(idxs==null)
			idxs=new Vector<Integer>();
		if(names==null)
			names=new Vector<String>();
		if(types==null)
			types=new Vector<String>();
		names.add(name);
		types.add(type);
		// Each index is the attribute's insertion position, so the three vectors stay parallel;
		// the first attribute added gets index 0.
		idxs.add(Integer.valueOf(idxs.size()));
	}
	/**
	 * 获得属性索引
	 * 
	 * @param name 属性名
	 * @return
	 */
	public int getIdx(String name)
	{
		// Names match ignoring case, and an unknown name gives -1.
		for(int i=0;i<names.size();i++){
			if(names.get(i).toLowerCase().equals(name.toLowerCase()))
				return idxs.get(i).intValue();
		}
		return -1;
	}
	/**
	 * 
	 * 
	 * @param idx 属性索引
	 * @return 属性名
	 */
	public String getName(int idx)
	{
		return names.get(idx);
	}
	/**
	 * 
	 * 
	 * @param idx 属性索引
	 * @return 属性类型
	 */
	public String getType(int idx)
	{
		return types.get(idx);
	}
	/**
	 * 
	 * 
	 * @return 属性个数
	 */
	public int getAttrCnt()
	{
		return names.size();
	}

}
